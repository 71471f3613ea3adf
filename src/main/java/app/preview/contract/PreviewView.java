/*
 * View contract the presenter drives to render the preview screen. It shows device lists and
 * status, and for each position the player state, frame rate, bitrate, video size and resolution.
 * It also reports talk, play and record events and enables or disables controls such as capture,
 * snapshot, sound, listen, mute, recording, stream switching, full screen and screen lock.
 */
package app.preview.contract;

import com.velvelix.mvpart.mvp.IView;
import com.taltalia.ubell.publico.entity.Device;

import app.preview.state.PreviewState;

import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public interface PreviewView extends IView {
    void setSpeakerEnabled(boolean enable);

    void showDeviceList(ArrayList<PreviewState> list, List<Device> devices);

    void setPlaybackControls(boolean enable);

    void setLockScreen(boolean lock);

    void setCaptureEnabled(boolean enable);

    void setFullScreen(boolean fullscreen);

    void clearDisplay();

    void showDeviceStatus(int position, Device device);

    void showChannel(int channelId);

    void showDeviceInfo(Device device);

    void showDeviceName(String name);

    void showFrameRate(int fps);

    void showBitrate(int bitrate);

    void showVideoSize(int width, int height);

    /**
     * success is annotated as nullable, so implementations must handle a null value alongside the
     * status code.
     */
    void showTalkState(@Nullable Boolean success, int status);

    void showPlayerRate(int playerRate, int streamRate);

    void showStreamRate(int streamRate);

    void showPlayerState(int position, int state);

    void showPreviewError(int errorCode);

    void onRecordChanged(int status);

    void onPlayStarted();

    void onPlayStopped();

    void onTalkStarted();

    void onTalkStopped();

    void showResolution(int resolution);

    void hideStatusBar();

    void showMessageCode(int code);

    void setStreamSwitchEnabled(boolean enable);

    void setSnapshotEnabled(boolean enable);

    void setSoundEnabled(boolean enable);

    void setListenEnabled(boolean enable);

    void setMuteEnabled(boolean enable);

    void setRecording(boolean enable);

    void setSelectedPosition(int position);
}
