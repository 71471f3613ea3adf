/*
 * Presenter contract for local recording playback: start, pause, seek, stop, audio toggling and
 * periodic progress updates.
 */
package app.playback.contract;

import com.velvelix.mvpart.mvp.IPresenter;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

public interface PlaybackPresenter extends IPresenter {
    void startProgressUpdates();
    void toggleListening();

    void pause();
    void pauseRecord();

    void startLocalPlayback(String fileName, MyGLSurfaceView glView);
    void seekTo(int progress);

    void stopPlayback();
}
