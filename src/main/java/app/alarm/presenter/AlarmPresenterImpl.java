package app.alarm.presenter;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import app.alarm.contract.AlarmModel;
import app.alarm.contract.AlarmPresenter;
import app.alarm.contract.AlarmView;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.publico.utils.QvBluetoothHelper;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.ubell.publico.base.LoggingObserver;
import com.taltalia.ubell.publico.util.AppConfig;
import com.taltalia.ubell.push.entity.AlarmMessageInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlarmPresenterImpl extends BasePresenter<AlarmModel, AlarmView> implements AlarmPresenter{

    private AlarmMessageInfo alarmInfo;
    private MediaPlayer mediaPlayer;
    private Vibrator vibrator;
    private CompositeDisposable disposables = new CompositeDisposable();

    public AlarmPresenterImpl(AlarmModel m, AlarmView v) {
        super(m, v);
        EventBus.getDefault().register(this);

        // refuse the call automatically when nobody answers within 30 seconds
        Observable.timer(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoggingObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        LogUtil.i("auto refuse");
                        refuseCall();
                    }
                });
    }

    private void startRinging() {
        stopRinging();
        try {
            AssetFileDescriptor fd = getV().getActivity().getAssets().openFd("ring/Dual_ring.mp3");
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            mediaPlayer.setAudioStreamType(QvBluetoothHelper.getInstance().isConnectHeadset() ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_RING);
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    private void stopRinging() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void releaseResources() {
        EventBus.getDefault().unregister(this);
        disposables.clear();
        stopRinging();
        stopVibrate();
    }

    private void startVibrate() {
        stopVibrate();

        long[] pattern = new long[]{100, 1000, 100, 1000};
        vibrator = (Vibrator) QvBaseApp.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build();
            vibrator.vibrate(pattern, 2, attributes);
        }
    }

    private void stopVibrate() {
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }

    @Override
    public void acceptCall() {
        LogUtil.i("accept");
        releaseResources();
        getM().saveAlarm(alarmInfo);
        getV().showCallAccepted();
    }

    @Override
    public void refuseCall() {
        LogUtil.i("refuse");
        releaseResources();
        if (isViewAttached()) getV().finishPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceive(AlarmMessageInfo alarmMessageInfo) {
        LogUtil.i("onMessageReceive: " + alarmMessageInfo.toString());
        if (alarmMessageInfo.getAlarmEvent() == 20 && alarmMessageInfo.getCid().equals(alarmInfo.getCid())) {
            getV().showCallEnded();
            refuseCall();
        }
    }

    @Override
    public void saveAlarm(AlarmMessageInfo alarmInfo) {
        this.alarmInfo = alarmInfo;
        if (AppConfig.getDefaultInstance().isNotificationSound()) startRinging();
        if (AppConfig.getDefaultInstance().isVibrationEnabled()) startVibrate();
        getV().showCameraInfo(alarmInfo.getCameraName(), alarmInfo.getChannel());
    }
}
