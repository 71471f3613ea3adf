/*
 * Takes a snapshot and then a short recording from the preview toolbar. Each result is found with
 * PreviewScreen.newest, which returns the last matching file that listFiles gives for the
 * SDKVariates album or video folder, or null when there is none.
 */
package com.taltalia.ubell.video.view;

import static com.taltalia.ubell.ProgramStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.fermax.wibox.R;
import com.taltalia.publico.common.SDKVariates;

import org.junit.Test;

import java.io.File;
import java.time.Duration;

/** A snapshot is a picture in the album, a recording a video file. */
public class PreviewSnapshotRecordTest extends PreviewScreen {

    @Test
    public void aSnapshotIsAPictureInTheAlbumAndARecordingAVideoFile() throws Exception {
        press(R.id.iv_snapshot);
        // Polls for up to 10 seconds until a .jpg appears, because the snapshot is written after
        // the press returns.
        File picture = await(() -> newest(SDKVariates.ALBUM_PATH, ".jpg"), 10);
        assertTrue(picture.length() > 0);

        // recording waits for the device's frame-rate mode, which comes over the stream
        waitUntil(() -> {
            // The press sits inside the condition so it repeats on every poll until the recording
            // timer becomes visible.
            press(R.id.iv_record);
            return preview.findViewById(R.id.ll_recording_time).getVisibility() == View.VISIBLE;
        }, 20);
        // Moves the paused main-looper clock on by 3 seconds and runs what falls due, so the
        // recording has time before it stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        press(R.id.iv_record);
        assertEquals(View.GONE, preview.findViewById(R.id.ll_recording_time).getVisibility());
        // The video file is checked straight after the stop, without a wait.
        File video = newest(SDKVariates.VIDEO_PATH, ".mp4");
        assertTrue(video != null && video.length() > 0);
    }
}
