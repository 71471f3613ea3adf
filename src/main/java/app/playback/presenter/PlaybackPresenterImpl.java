/*
 * Runs playback of a local recording through the PlaybackVideoPlayer and AudioPlayerManager
 * singletons, keyed by the player id held in playbackStatus. startLocalPlayback sets url, player
 * id, duration and start time, so it comes first; it also attaches the GL view and starts the
 * player. startProgressUpdates then polls every 500 ms on an io thread and posts player state and
 * time to PlaybackHandler, which formats the time, computes a percent and sets the paused and
 * running flags. Those flags, plus pendingStart as the sound-on flag, decide what pause,
 * pauseRecord and stopPlayback do.
 */
package app.playback.presenter;

import android.os.Handler;
import android.os.Message;

import app.playback.contract.PlaybackModel;
import app.playback.contract.PlaybackPresenter;
import app.playback.contract.PlaybackView;
import app.preview.state.PreviewState;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.publico.entity.QvDateUtil;
import com.taltalia.qvplayer.audio.AudioPlayerManager;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.video.PlaybackVideoPlayer;
import com.taltalia.qvplayer.view.MyGLSurfaceView;
import com.taltalia.ubell.publico.base.LoggingObserver;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class PlaybackPresenterImpl extends BasePresenter<PlaybackModel, PlaybackView> implements PlaybackPresenter {

    /**
     * Static with a weak reference, so queued messages do not keep the presenter alive; a message
     * is dropped once the presenter is gone or its view is detached.
     */
    private static class PlaybackHandler extends Handler {
        private final WeakReference<PlaybackPresenterImpl> presenterRef;

        private PlaybackHandler(PlaybackPresenterImpl p) { presenterRef = new WeakReference<>(p); }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PlaybackPresenterImpl presenter = presenterRef.get();
            if (presenter == null || !presenter.isViewAttached()) return;

            QvDateTime playbackTime = (QvDateTime) msg.obj;
            String time = playbackTime.toStandardFormat();

            // Under an hour the first three characters of the time part are cut, giving the short
            // form that updateDurationDisplay also starts from.
            if (presenter.duration >= 3600) {
                time = time.split(" ")[1];
            } else {
                time = time.split(" ")[1].substring(3);
            }
            presenter.getV().setTimeText(time);

            // Percent of duration, truncated: at 0:00:45 in a 120-second file, 45*100/120 gives
            // 37; with duration 0 the progress is 0.
            int currentSec = playbackTime.getHour() * 3600 + playbackTime.getMinute() * 60 + playbackTime.getSecond();
            int progress;
            if (presenter.duration == 0) {
                progress = presenter.duration;
            } else {
                progress = currentSec * 100 / presenter.duration;
            }
            presenter.getV().updateProgress(progress);

            // Adjust button status
            int state = msg.what;
            // Only states 3 to 6 act; 6 and 4 also set the flags that pause() reads, and 5 clears
            // both so the next pause() starts again from url.
            switch (state) {
                case 3: {
                    presenter.getV().showStopped();
                    break;
                }
                case 6: {
                    presenter.playbackStatus.paused = true;
                    presenter.playbackStatus.running = false;
                    presenter.getV().showPlaying();
                    break;
                }
                case 4: {
                    presenter.playbackStatus.paused = false;
                    presenter.playbackStatus.running = true;
                    presenter.getV().showPaused();
                    break;
                }
                case 5: {
                    presenter.getV().showFinished();
                    presenter.playbackStatus.paused = false;
                    presenter.playbackStatus.running = false;
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Length in seconds as returned by the player; 0 until playback starts.
     */
    private int duration;
    /**
     * File start time in seconds; seekTo adds it to an offset before converting to milliseconds.
     */
    private long startTime;
    private String url;
    private CompositeDisposable disposables = new CompositeDisposable();
    private PlaybackHandler progressHandler = new PlaybackHandler(this);
    private PlaybackVideoPlayer playerController = PlaybackVideoPlayer.getInstance();
    private AudioPlayerManager audioController = AudioPlayerManager.getInstance();
    private PreviewState playbackStatus = new PreviewState();

    public PlaybackPresenterImpl(PlaybackModel m, PlaybackView v) {
        super(m, v);
    }

    private void startProgressPolling() {
        cancelPolling();
        // Any earlier interval is cleared first so only one poll runs at a time.
        Observable.interval(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new LoggingObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        QvDateTime dateTime = PlaybackVideoPlayer.getInstance().getPlaybackTime(playbackStatus.playerId);
                        int status = PlaybackVideoPlayer.getInstance().getPlayerState(playbackStatus.playerId);
                        // A fresh Message per tick carries the state in what and the time in obj,
                        // which handleMessage casts back.
                        Message msg = new Message();
                        msg.what = status;
                        msg.obj = dateTime;
                        progressHandler.sendMessage(msg);
                        LogUtil.i(dateTime.toString());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Storing the subscription lets cancelPolling stop it.
                        disposables.add(d);
                    }
                });
    }

    private void cancelPolling() {
        // clear disposes the current subscriptions but keeps the container usable, so polling can
        // restart later.
        disposables.clear();
    }

    private void setListening(boolean listening) {
        // pendingStart doubles as the sound-on flag; the audio manager is started or stopped to
        // match it.
        playbackStatus.pendingStart = listening;
        if (playbackStatus.pendingStart) {
            audioController.startListeningForPlayBack(playbackStatus.playerId);
        } else {
            audioController.stopListeningForPlayBack(playbackStatus.playerId);
        }
        if (isViewAttached()) getV().setSoundEnabled(playbackStatus.pendingStart);
    }

    @Override
    public void startProgressUpdates() {
        startProgressPolling();
        // Restores audio that pauseRecord stopped while sound was on; startLocalPlayback sets the
        // flag without starting audio, so this call or pause() turns it on.
        if (playbackStatus.pendingStart) {
            audioController.startListeningForPlayBack(playbackStatus.playerId);
        }
    }

    @Override
    public void toggleListening() {
        setListening(!playbackStatus.pendingStart);
    }

    public void updateDurationDisplay() {
        // The length of secToTime's text picks the blank current time: 8 or more characters get
        // 00:00:00, 5 to 7 get 00:00, and shorter texts leave the time unchanged.
        if (duration > 0) {
            String durationText = QvDateUtil.secToTime(duration);
            getV().setDurationText(durationText);

            int len = durationText.length();
            if (len >= 8) {
                getV().setTimeText("00:00:00");
            } else if (len >= 5 && len < 8) {
                getV().setTimeText("00:00");
            }
        }
    }

    @Override
    public void pause() {
        // Acts as a play/pause toggle from the flags. With neither flag set, playback restarts
        // from url and duration is refreshed; running pauses and paused resumes. The flags
        // themselves are updated later by the handler from the polled state.
        if (!playbackStatus.paused && !playbackStatus.running) {
            duration = playerController.startPlayLocalRecord(playbackStatus.playerId, url);
        } else if (playbackStatus.running) {
            playerController.pausePlayRecord(playbackStatus.playerId);
        } else if (playbackStatus.paused) {
            playerController.resumePlayRecord(playbackStatus.playerId);
        }

        // Audio restarts after each toggle whenever sound is on.
        if (playbackStatus.pendingStart)
            audioController.startListeningForPlayBack(playbackStatus.playerId);
    }

    @Override
    public void pauseRecord() {
        // Polling and audio stop but pendingStart is kept, so startProgressUpdates can bring sound
        // back.
        cancelPolling();
        if (playbackStatus.pendingStart) {
            audioController.stopListeningForPlayBack(playbackStatus.playerId);
        }
        // Only a running player is paused; the flags are set here because polling, which would
        // otherwise update them, has just stopped.
        if (playbackStatus.running) {
            playbackStatus.running = false;
            playbackStatus.paused = true;
            playerController.pausePlayRecord(playbackStatus.playerId);
        }
    }

    @Override
    public void stopPlayback() {
        // Stops polling and the player; sound is switched off and the view's sound control cleared
        // only if it was on.
        cancelPolling();
        playerController.stopPlayRecord(playbackStatus.playerId);
        if (playbackStatus.pendingStart) {
            playbackStatus.pendingStart = false;
            audioController.stopListeningForPlayBack(playbackStatus.playerId);
            getV().setSoundEnabled(false);
        }
    }

    @Override
    public void startLocalPlayback(String fileName, MyGLSurfaceView glView) {
        // filer://local/type=rec&format=mp4&filename=test.mp4
        if (fileName.endsWith(".mp4")) {
            url = "filer://local/type=rec&format=mp4&filename=" + fileName;
        } else if (fileName.endsWith(".avi")) {
            url = "filer://local/type=rec&format=avi&filename=" + fileName;
        } else {
            url = "filer://local/type=rec&format=mp4&filename=" + fileName;
        }
        // player id used for local record playback
        playbackStatus.playerId = 6;
        PlaybackVideoPlayer.getInstance().createVideoView(glView, playbackStatus.playerId);

        // Starting play returns the length in seconds, and the start time is read for the same
        // url; seekTo and the handler's percent need both.
        duration = playerController.startPlayLocalRecord(playbackStatus.playerId, url);
        startTime = playerController.getLocalFileStartTime(playbackStatus.playerId, url);

        // Flags say running with sound on, but audio starts only later, in startProgressUpdates or
        // pause.
        playbackStatus.paused = false;
        playbackStatus.running = true;
        playbackStatus.pendingStart = true;

        updateDurationDisplay();
    }

    @Override
    public void seekTo(int progress) {
        // Maps percent to an absolute time: with duration 200 and progress 25, extTime is 50; with
        // startTime 1000 the seek goes to 1050 seconds, i.e. 1050000 ms, formatted in the device's
        // default time zone.
        int extTime = duration * progress / 100;
        long seekTime = (extTime + startTime) * 1000;

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        QvDateTime time = new QvDateTime(dateFormat.format(new Date(seekTime)));

        // Marks the session running before asking the player to play from the new time.
        playbackStatus.running = true;
        playbackStatus.paused = false;

        playerController.seekTimePlay(playbackStatus.playerId, time);
    }

}
