package app.preview.contract;

import com.velvelix.mvpart.mvp.IPresenter;
import com.taltalia.qvplayer.view.MyGLSurfaceView;
import com.taltalia.ubell.publico.entity.Device;

public interface PreviewPresenter extends IPresenter {
    void release();

    void startPlayback(int slot, Device device, MyGLSurfaceView surface);

    void showStatusText(String text);

    void updateDeviceInfo(int position, String id);

    void showDeviceId(String id);

    void saveDeviceInfo(int position, String id);

    void onDisconnected(int position);

    void onConnectFailed(int position);

    void switchStream(int type);

    void setAudioEnabled(boolean enable);

    void setSpeakerEnabled(boolean enable);

    void setRecordEnabled(boolean enable);

    void pausePreview();

    void resumePreview();

    void showLoading2();

    void hideLoading2();

    int getStreamType();

    boolean isPlaying();

    void refreshView();

    void stopAllPlayers();

    void showStatusWithCode(String text, int code);

    boolean isTalking();

    boolean hasPermission();

    void showMessage2(int type, String data);

    void stopPreview(int position);

    void showErrorCode(int errorCode);

    void setTitle(int titleRes);

    void onPlayerError(int code);
}
