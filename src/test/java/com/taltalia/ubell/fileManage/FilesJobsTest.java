/*
 * Robolectric tests of the files tab, built on real files written into the album and video
 * directories. `setUp` clears the two thumbnail caches' pending task queues by reflection, starts
 * the SDK so those paths are set, and empties both directories. Each test then writes JPEG
 * pictures and MP4s with chosen modification times, opens `MainTabActivity` on the files tab, and
 * reads the sticky-header grid through its adapter wrapper. Screens the app asks to start are
 * taken from the shadow application and built with that same intent. `idle` advances the main
 * looper and sleeps briefly so io-thread work moves on, and the tests loop on it while polling.
 */
package com.taltalia.ubell.fileManage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.fermax.wibox.R;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.ubell.fileManage.view.FMImagePagerActivity;
import com.taltalia.ubell.fileManage.view.FMLocalVideoPlayActivity;
import com.taltalia.ubell.main.view.MainTabActivity;
import com.taltalia.ubell.publico.account.SdkInitializer;
import com.taltalia.ubell.publico.entity.MediaFile;
import com.taltalia.ubell.publico.util.BitmapCache;
import com.taltalia.ubell.publico.util.SecondaryBitmapCache;
import com.taltalia.ubell.publico.widget.stickygridheaders.StickyGridHeadersGridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import standin.jni.Players;
import standin.jni.ShadowQvJniApi;

/** The files tab: the album grid under dates, deleting, the image pager, local video playback. */
@RunWith(RobolectricTestRunner.class)
public class FilesJobsTest {
    /**
     * This is 86,400,000 ms; `today - 2 * DAY` lands two calendar days earlier at midday.
     */
    private static final long DAY = 24L * 3600 * 1000;
    // midday, so that a few seconds earlier is still the same day
    private final long today = LocalDate.now().atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    /**
     * Both directories are re-read from `SDKVariates` in each `setUp`, after the SDK start has set
     * the paths.
     */
    private File album;
    private File videos;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // With this on, starting an activity the manifest does not declare throws instead of being
        // recorded silently.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShadowQvJniApi.reset();
        // Robolectric empties the main looper between tests, dropping the thumbnail caches' "done" messages; their
        // main thread would wait for those tasks for ever (the process, and so the caches, live on): forget them
        for (Class<?> cache : new Class<?>[]{BitmapCache.class, SecondaryBitmapCache.class}) {
            // `get(null)` reads the static field. A null instance means this process has not made
            // that cache yet, so it has no queue to clear.
            Object instance = field(cache, "instance").get(null);
            if (instance != null) {
                ((Collection<?>) field(cache, "taskQueue").get(instance)).clear();
            }
        }
        // as the first screen does (BaseActivity): the SDK start sets the album paths
        SdkInitializer.getInstance().init();
        // These are read only after `init()`, because the paths are filled in by it.
        album = new File(SDKVariates.ALBUM_PATH);
        videos = new File(SDKVariates.VIDEO_PATH);
        // The check comes before the deletion loop, so a path left unset fails here with a
        // message.
        assertFalse("the album path is set at the start", SDKVariates.ALBUM_PATH.isEmpty());
        for (File dir : new File[]{album, videos}) {
            // `mkdirs` makes `listFiles` return an array for a fresh directory. Only the files
            // directly inside are deleted, and the result of `delete` is not checked.
            dir.mkdirs();
            for (File old : dir.listFiles()) {
                old.delete();
            }
        }
    }

    /**
     * `setAccessible` lets the reflective get below work whatever access the field declares.
     */
    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * This uses the default locale and time zone and yields text such as "yyyy-MM-dd" for midday
     * today, which is the header text the grid test expects.
     */
    private static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Writes a 64×48 JPEG at quality 90 and sets its modification time. The first test expects
     * that time to decide which date header the file falls under, and the assert fails at once if
     * the file system refuses the time.
     */
    private static File picture(File dir, String name, long modified) throws IOException {
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        assertTrue(file.setLastModified(modified));
        return file;
    }

    /** An MP4 whose movie header says how long it lasts, as the recorder (the player stand-in) writes it. */
    private static File video(File dir, String name, int seconds, long modified) throws IOException {
        File file = new File(dir, name);
        // `seconds * 1000L` is computed in long, so the length is passed in milliseconds; 3 gives
        // 3000.
        Players.writeMp4(file, seconds * 1000L);
        assertTrue(file.setLastModified(modified));
        return file;
    }

    /** Lets the main thread run for a moment, and the background work too (the album is read on the io threads). */
    private static void idle(long millis) {
        // `idleFor` moves the looper's clock forward and runs tasks that fall due. The real 20 ms
        // sleep gives background threads time to post their results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Taps the files tab icon, then polls at most 100 rounds of 50 ms looper time plus a 20 ms
     * sleep. It stops as soon as the grid exists and its adapter has any cell. If the album never
     * loads, an empty grid is still returned, because only its existence is asserted.
     */
    private static StickyGridHeadersGridView openFilesTab() {
        FragmentActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        tabs.findViewById(R.id.main_iv_file).performClick();
        StickyGridHeadersGridView grid = null;
        for (int i = 0; i < 100; i++) {
            idle(50);
            grid = tabs.findViewById(R.id.gv_file);
            if (grid != null && grid.getAdapterWrapper() != null && grid.getAdapterWrapper().getCount() > 0) {
                break;
            }
        }
        assertNotNull(grid);
        return grid;
    }

    /** What the grid shows: a header's date, or the file name of an item. */
    private static List<String> cells(StickyGridHeadersGridView grid) {
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < grid.getAdapterWrapper().getCount(); i++) {
            // A negative entry is not a file cell. A header fills a whole row, so only the entry
            // at a row's first column is recorded, and each header appears once; with 3 columns,
            // positions 0 to 2 give one "# date".
            int item = grid.getAdapterWrapper().itemPositions.get(i);
            if (item >= 0) {
                Object file = grid.getAdapterWrapper().getItem(i);
                cells.add(new File(((MediaFile) file).getPath()).getName());
            } else if (i % grid.getNumColumns() == 0) {
                // A header view is built fresh (null convertView) just to read its date text.
                View header = grid.getAdapterWrapper().getView(i, null, grid);
                cells.add("# " + ((TextView) header.findViewById(R.id.header)).getText());
            }
        }
        return cells;
    }

    /** The grid position of the file's cell. */
    private static int cell(StickyGridHeadersGridView grid, String name) {
        // Header cells give a null item and are skipped. The first file with that name wins, and
        // its position is used as both position and id when the listeners are called.
        for (int i = 0; i < grid.getAdapterWrapper().getCount(); i++) {
            Object file = grid.getAdapterWrapper().getItem(i);
            if (file != null && new File(((MediaFile) file).getPath()).getName().equals(name)) {
                return i;
            }
        }
        throw new AssertionError(name + " is not in the grid");
    }

    @Test
    public void picturesAndAVideoShowInTheGridUnderTheirDates() throws IOException {
        // `b.mp4` is 1 s older and `c.jpg` 2 days older. Thanks to the midday base, `a` and `b`
        // share one header, in the order newest first, with a picture and a video mixed together.
        picture(album, "a.jpg", today);
        video(videos, "b.mp4", 3, today - 1000);
        picture(album, "c.jpg", today - 2 * DAY);

        List<String> cells = cells(openFilesTab());

        List<String> expected = new ArrayList<>();
        expected.add("# " + day(today));
        expected.add("a.jpg");
        expected.add("b.mp4");
        expected.add("# " + day(today - 2 * DAY));
        expected.add("c.jpg");
        assertEquals(expected, cells);
    }

    @Test
    public void deletingOneRemovesTheFile() throws IOException {
        File kept = picture(album, "a.jpg", today);
        File gone = picture(album, "c.jpg", today - DAY);
        StickyGridHeadersGridView grid = openFilesTab();
        View root = grid.getRootView();

        // a long tap on the second picture starts the edit mode with it chosen
        int cell = cell(grid, "c.jpg");
        // The listener is called directly with a null view, so no real touch is needed to enter
        // edit mode.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, cell, cell);
        root.findViewById(R.id.iv_file_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // After the confirm, 20 rounds of `idle(50)` give the deletion and the grid's reload time
        // to finish.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 20; i++) {
            idle(50);
        }

        assertFalse(gone.exists());
        assertTrue(kept.exists());
        // `cells` reads the same grid again, so this checks that its adapter was refreshed, not
        // only that the file is gone.
        assertFalse(cells(grid).contains("c.jpg"));
        assertTrue(cells(grid).contains("a.jpg"));
    }

    /** Taps the file's cell, as the user does, and opens the image pager the grid starts. */
    private static Activity openPager(StickyGridHeadersGridView grid, String name) {
        int cell = cell(grid, name);
        // Calling the click listener makes the app ask for the pager. `started` then takes that
        // request, and the pager is built from the grid's own intent.
        grid.getOnItemClickListener().onItemClick(grid, null, cell, cell);
        return Robolectric.buildActivity(FMImagePagerActivity.class, started(FMImagePagerActivity.class)).setup().get();
    }

    /**
     * Takes the next start request from the shadow application and fails if it is for another
     * screen.
     */
    private static Intent started(Class<? extends Activity> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void thePagerOpensAtTheChosenItem() throws IOException {
        picture(album, "a.jpg", today);
        picture(album, "b.jpg", today - 1000);
        picture(album, "c.jpg", today - 2000);

        // Ordered newest first, `b.jpg` is the second of three pictures, so the pager should open
        // at index 1.
        ViewPager pages = openPager(openFilesTab(), "b.jpg").findViewById(R.id.vp_main);

        assertEquals(1, pages.getCurrentItem());
        assertEquals(3, pages.getAdapter().getCount());
        // The page is changed and then the looper is idled before the pager's position is checked.
        pages.setCurrentItem(2);
        idle(100);
        assertEquals(2, pages.getCurrentItem());
    }

    @Test
    public void aLocalVideoPlaysToItsEnd() throws IOException {
        video(videos, "b.mp4", 3, today);
        Activity pager = openPager(openFilesTab(), "b.mp4");
        idle(100);
        pager.findViewById(R.id.iv_video_bg).performClick();
        ActivityController<FMLocalVideoPlayActivity> screen =
                Robolectric.buildActivity(FMLocalVideoPlayActivity.class, started(FMLocalVideoPlayActivity.class)).setup();
        Activity player = screen.get();
        SeekBar progress = player.findViewById(R.id.sb_player);
        try {
            // The 3 s MP4 header gives a total of "00:03".
            assertEquals("00:03", ((TextView) player.findViewById(R.id.tv_total)).getText().toString());
            // The test polls for at most 8 s of wall time until the bar reaches 100, then idles
            // 600 ms more. After that it expects the end state: full progress, current time
            // "00:03", and the background image shown again.
            long end = System.currentTimeMillis() + 8000;
            while (System.currentTimeMillis() < end && progress.getProgress() < 100) {
                idle(100);
            }
            idle(600);
            assertEquals(100, progress.getProgress());
            assertEquals("00:03", ((TextView) player.findViewById(R.id.tv_current)).getText().toString());
            assertEquals(View.VISIBLE, player.findViewById(R.id.iv_video_bg).getVisibility());
        } finally {
            // leaving the screen stops the player and its progress polling
            screen.pause().stop().destroy();
        }
    }

    /** The phone turned while the files tab shows: the activity comes back on the files tab, not the device tab. */
    @Test
    public void theFilesTabStaysShownWhenThePhoneTurns() {
        // `recreate` rebuilds the activity as a configuration change does. The check is that the
        // files grid, not the device list, is the view shown afterwards.
        ActivityController<MainTabActivity> tabs = Robolectric.buildActivity(MainTabActivity.class).setup();
        tabs.get().findViewById(R.id.main_iv_file).performClick();
        idle(100);
        tabs.recreate();
        idle(100);
        assertTrue(tabs.get().findViewById(R.id.gv_file).isShown());
        assertFalse(tabs.get().findViewById(R.id.srl_device).isShown());
    }
}
