/*
 * Presenter contract for the preview screen. It starts playback of a device into a slot's GL
 * surface and controls an active preview by toggling play, stream type, audio, talk and pausing.
 * It also handles unlock and F1 password checks, reports whether it is playing or talking, and
 * forwards messages and titles to the view.
 */
package app.preview.contract;

import com.velvelix.mvpart.mvp.IPresenter;
import com.taltalia.qvplayer.view.MyGLSurfaceView;
import com.taltalia.ubell.publico.entity.Device;

public interface PreviewPresenter extends IPresenter {
    void release();

    void startPlayback(int slot, Device device, MyGLSurfaceView surface);

    void sendF1(String text);

    void updateDeviceInfo(int position, String id);

    void checkF1Password(String id);

    void unlock(int position, String id);

    void onDisconnected(int position);

    void togglePlay(int position);

    void switchStream(int type);

    void setAudioEnabled(boolean enable);

    void onCallStateChanged(boolean enable);

    void setPreviewEnabled(boolean enable);

    void pausePreview();

    void resumePreview();

    void hangUp();

    void hideLoading2();

    int getStreamType();

    boolean isPlaying();

    void refreshView();

    void toggleSound();

    void checkUnlockPassword(String text, int code);

    boolean isTalking();

    boolean isQuickUnlockEnabled();

    void showMessage2(int type, String data);

    void stopPreview(int position);

    void setStreamType(int errorCode);

    void setTitle(int titleRes);

    void selectWindow(int code);
}
