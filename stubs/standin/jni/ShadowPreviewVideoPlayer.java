// Stands for the live-preview side of the native library live_player (PreviewVideoPlayer's natives), which cannot
// be had here; written from the Java side's calls (PreviewVideoPlayer's callers: PreviewPresenter, PreviewModelImpl).
package standin.jni;

import com.taltalia.qvplayer.publico.common.PlayerStatus;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stopping a preview player stops it (state 5, the status the presenter polls). The device's replies to transparent
 * commands are handed to PreviewVideoPlayer.onDeviceCallBack (see ShadowQvJniApi.transparentEx), which passes them
 * on while a callback is set: registering and clearing the callback on the native side has nothing more to do.
 * switchStream returns Robolectric's default, 0: success.
 */
@Implements(className = "com.taltalia.qvplayer.video.PreviewVideoPlayer")
public class ShadowPreviewVideoPlayer {

    @Implementation
    protected void setDeviceCallBack() {
    }

    @Implementation
    protected void cleanDeviceCallBack() {
    }

    @Implementation
    protected int stopPlay(int playerId) {
        return Players.setState(playerId, PlayerStatus.PLAYER_STATE_STOP);
    }

    @Implementation
    protected int stopAllPlay() {
        return Players.stopAll();
    }
}
