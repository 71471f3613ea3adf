// Stands for the native library live_player (liblive_player.so: player, record, snapshot), which cannot be had
// here; written from the Java side's calls (QvJniApi's callers: QvCore, VideoPlayer, PreviewVideoPlayer,
// PlaybackVideoPlayer, QvRender, QvPlayRender).
package standin.jni;

import com.taltalia.qvplayer.publico.common.PlayerStatus;
import com.taltalia.qvplayer.video.PreviewVideoPlayer;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;

import standin.device.StandInDevice;

/**
 * The native side of QvJniApi for the players the app numbers itself (player ids). System.loadLibrary in its static
 * initializer does nothing once the class is instrumented. A player id the app never started is ready (state 0).
 * The natives not here (init, showLog, transparent, searchRemoteMedia, getPlayerRate ...) return Robolectric's
 * default, 0: success, an empty search, no stream rate.
 */
@Implements(className = "com.taltalia.qvplayer.jni.QvJniApi")
public class ShadowQvJniApi {

    @Implementation
    protected static int startPlaybackRecord(int channelHandle, String url, String path) {
        return Players.startRecord(channelHandle, url, path);
    }

    @Implementation
    protected static int stopPlayBackRecord(int channelHandle) {
        return Players.stopRecord(channelHandle);
    }

    @Implementation
    protected static int startRecordVideo(int channelHandle, String url, String path) {
        return Players.startRecord(channelHandle, url, path);
    }

    @Implementation
    protected static int stopRecordVideo(int channelHandle) {
        return Players.stopRecord(channelHandle);
    }

    @Implementation
    protected static int pausePlayRecord(int channelHandle) {
        return Players.setState(channelHandle, PlayerStatus.PLAYER_STATE_PAUSE);
    }

    @Implementation
    protected static int resumePlayRecord(int channelHandle) {
        return Players.setState(channelHandle, PlayerStatus.PLAYER_STATE_PLAYING);
    }

    @Implementation
    protected static int stopPlayRecord(int channelHandle) {
        return Players.setState(channelHandle, PlayerStatus.PLAYER_STATE_STOP);
    }

    @Implementation
    protected static Object getPlaybackTime(int channelHandle) {
        return Players.playbackTime(channelHandle);
    }

    @Implementation
    protected static int seekTimePlay(int channelHandle,
            @ClassName("com.taltalia.qvplayer.publico.entity.QvDateTime") Object dateTime) {
        return Players.seek(channelHandle, dateTime);
    }

    @Implementation
    protected static boolean snapshot(int channelHandle, String path) {
        return Players.snapshot(path);
    }

    @Implementation
    protected static int getPlayerState(int channelHandle) {
        return Players.stateOfId(channelHandle);
    }

    /**
     * A command to the device over a playing stream: the stand-in device the stream comes from answers it from its
     * state, and its reply comes back through PreviewVideoPlayer.onDeviceCallBack as the native side calls it. -1
     * without a stream.
     */
    @Implementation
    protected static int transparentEx(int playHandle, int command, byte[] param, int paramLength) {
        if (!Players.isPlaying(playHandle)) {
            return -1;
        }
        byte[] reply = StandInDevice.streamCommand(Players.uid(playHandle), command, Arrays.copyOf(param, paramLength));
        if (reply == null) {
            return -1;
        }
        if (reply.length > 0) {
            PreviewVideoPlayer.getInstance().onDeviceCallBack(playHandle, reply[0], Arrays.copyOfRange(reply, 1, reply.length));
        }
        return 0;
    }

    /** Robolectric calls no resetter of a shadow listed in robolectric.properties: tests call this to start anew. */
    public static void reset() {
        Players.reset();
    }
}
