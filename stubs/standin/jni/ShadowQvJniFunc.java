// Stands for the native library live_player (liblive_player.so: player, record, snapshot, device control), which
// cannot be had here; written from the Java side's calls (QvJniFunc's callers: QvPlayerCore, QvPlayRender,
// QvDeviceCtrlCore, QvDeviceCgiCtrlCore, DeviceFaceService).
package standin.jni;

import com.taltalia.qvplayer.publico.common.PlayerStatus;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The native side of QvJniFunc for the player handles the renderers start and the device handles it opens. The
 * natives not here (ptz, transparent, CGI and face queries ...) return Robolectric's default, 0, the success value
 * their callers check (null for the picture queries: no picture).
 */
@Implements(className = "com.taltalia.qvplayer.jni.QvJniFunc")
public class ShadowQvJniFunc {

    @Implementation
    protected static long deviceCtrlOpen(String umid) {
        return Players.newHandle();
    }

    @Implementation
    protected static long deviceCgiCtrlCreat(String umid) {
        return Players.newHandle();
    }

    @Implementation
    protected static int getPlayerState(long channelHandle) {
        return Players.state(channelHandle);
    }

    @Implementation
    protected static int pausePlayRecord(long channelHandle) {
        return Players.setState(channelHandle, PlayerStatus.PLAYER_STATE_PAUSE);
    }

    @Implementation
    protected static int resumePlayRecord(long channelHandle) {
        return Players.setState(channelHandle, PlayerStatus.PLAYER_STATE_PLAYING);
    }

    @Implementation
    protected static int stopPlay(long channelHandle) {
        return Players.setState(channelHandle, PlayerStatus.PLAYER_STATE_STOP);
    }

    @Implementation
    protected static Object getPlaybackTime(long channelHandle) {
        return Players.playbackTime(channelHandle);
    }

    @Implementation
    protected static int seekTimePlay(long channelHandle,
            @ClassName("com.taltalia.qvplayer.publico.entity.QvDateTime") Object dateTime) {
        return Players.seek(channelHandle, dateTime);
    }

    @Implementation
    protected static int startRecordVideo(long channelHandle, String url, String path) {
        return Players.startRecord(channelHandle, url, path);
    }

    @Implementation
    protected static int stopRecordVideo(long channelHandle) {
        return Players.stopRecord(channelHandle);
    }

    @Implementation
    protected static int snapShot(long playHandle, String path) {
        return Players.snapshot(path) ? 0 : -1;
    }

    @Implementation
    protected static int snapShotCompat(long playHandle, String path) {
        return Players.snapshot(path) ? 0 : -1;
    }
}
