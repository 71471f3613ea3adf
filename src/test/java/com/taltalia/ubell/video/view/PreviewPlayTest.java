/*
 * Plays the preview that PreviewScreen opens and then stops it. Because the default
 * factoryCodeChanged() makes setup wait until the first window plays, the checks can run right
 * away, and only the stop needs polling.
 */
package com.taltalia.ubell.video.view;

import static com.taltalia.ubell.ProgramStart.waitUntil;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.fermax.wibox.R;
import com.taltalia.qvplayer.publico.common.PlayerStatus;
import com.taltalia.qvplayer.video.PreviewVideoPlayer;

import org.junit.Test;

/** The preview plays the device, showing its bit rate, and the play button stops it. */
public class PreviewPlayTest extends PreviewScreen {

    @Test
    public void thePreviewPlaysTheDeviceAndStops() throws Exception {
        // The rate is read without waiting, since playback was already confirmed before this test
        // starts.
        TextView rate = (TextView) window(R.id.tv_speed);
        assertTrue(rate.getVisibility() == View.VISIBLE && rate.getText().toString().endsWith("kB/s"));
        press(R.id.iv_play);
        // All three conditions must hold in the same poll, within 20 seconds: player index 0 is
        // stopped, the toolbar icon is back to the play selector, and the window's own play
        // overlay shows.
        waitUntil(() -> PreviewVideoPlayer.getInstance().getPlayerState(0) == PlayerStatus.PLAYER_STATE_STOP
                && icon(R.id.iv_play) == R.drawable.vertical_preview_play_selector
                && window(R.id.iv_item_play).getVisibility() == View.VISIBLE, 20);
    }
}
