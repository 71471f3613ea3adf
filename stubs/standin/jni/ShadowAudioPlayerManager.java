// Stands for the sound side of the native library live_player (AudioPlayerManager's natives), which cannot be had
// here; written from the Java side's calls (AudioPlayerManager's callers: the preview and playback presenters).
package standin.jni;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Turning a player's sound on or off succeeds: the stand-in players decode no audio, so there is nothing to hear.
 * The natives not here (talk, voice data ...) return Robolectric's default, 0: success.
 */
@Implements(className = "com.taltalia.qvplayer.audio.AudioPlayerManager")
public class ShadowAudioPlayerManager {

    @Implementation
    protected int playbackAudioToggle(int channelNo, boolean enable) {
        return 0;
    }
}
