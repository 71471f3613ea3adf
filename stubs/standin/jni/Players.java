// Stands for the players of the native library live_player (liblive_player.so), which cannot be had here;
// written from the Java side's calls (QvJniApi, QvJniFunc, QvPlayerCore, VideoPlayer, PlaybackVideoPlayer).
package standin.jni;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.taltalia.qvplayer.publico.common.PlayerStatus;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The state the stand-in keeps per player handle: its state (connecting, then playing; paused, stopped), the media
 * time it plays at, and the recording it writes. A handle the stand-in has not seen yet is a player that has just
 * been started.
 */
public final class Players {
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final long SECONDS_1904_TO_1970 = 2082844800L;

    private static final Map<Long, Player> players = new HashMap<>();
    private static long lastHandle;

    private Players() {
    }

    private static final class Player {
        int state = PlayerStatus.PLAYER_STATE_CONNECTING;
        long mediaMillis = System.currentTimeMillis();
        long playingSince = -1;
        File recordFile;
        long recordStart;
        /** Where a file player's media ends; -1 for a stream. */
        long endMillis = -1;
        /** The uid of the stand-in device a stream comes from, null if none. */
        String uid;

        long mediaTime() {
            long time = playingSince < 0 ? mediaMillis : mediaMillis + System.currentTimeMillis() - playingSince;
            return endMillis >= 0 ? Math.min(time, endMillis) : time;
        }

        void setState(int newState) {
            mediaMillis = mediaTime();
            playingSince = newState == PlayerStatus.PLAYER_STATE_PLAYING ? System.currentTimeMillis() : -1;
            state = newState;
        }
    }

    private static Player get(long handle) {
        Player player = players.get(handle);
        if (player == null) {
            player = new Player();
            players.put(handle, player);
        }
        return player;
    }

    static synchronized long newHandle() {
        return ++lastHandle;
    }

    static synchronized void reset() {
        players.clear();
        lastHandle = 0;
    }

    /** A player reports connecting once, then plays; a file player stops at the file's end. */
    static synchronized int state(long handle) {
        Player player = get(handle);
        if (player.state == PlayerStatus.PLAYER_STATE_PLAYING && player.endMillis >= 0
                && player.mediaTime() >= player.endMillis) {
            player.setState(PlayerStatus.PLAYER_STATE_STOP);
        }
        int state = player.state;
        if (state == PlayerStatus.PLAYER_STATE_CONNECTING) {
            player.setState(PlayerStatus.PLAYER_STATE_PLAYING);
        }
        return state;
    }

    /** An app-numbered player (QvJniApi's player ids) that was never started is ready: state 0. */
    static synchronized int stateOfId(long playerId) {
        return players.containsKey(playerId) ? state(playerId) : PlayerStatus.PLAYER_STATE_READY;
    }

    /** A live player of the device's stream starts connecting, then plays; it fails to connect when unreachable. */
    static synchronized void startLive(long handle, boolean reachable, String uid) {
        Player player = new Player();
        player.uid = uid;
        player.state = reachable ? PlayerStatus.PLAYER_STATE_CONNECTING : PlayerStatus.PLAYER_STATE_CONNECT_FAIL;
        players.put(handle, player);
    }

    static synchronized int stopAll() {
        for (Player player : players.values()) {
            player.setState(PlayerStatus.PLAYER_STATE_STOP);
        }
        return 0;
    }

    /** The uid of the stand-in device the player's stream comes from, null if none. */
    static synchronized String uid(long handle) {
        Player player = players.get(handle);
        return player == null ? null : player.uid;
    }

    static synchronized boolean isPlaying(long handle) {
        Player player = players.get(handle);
        return player != null && player.state == PlayerStatus.PLAYER_STATE_PLAYING;
    }

    static synchronized int setState(long handle, int state) {
        get(handle).setState(state);
        return 0;
    }

    /** A file player: plays the media from startMillis for durationMillis, then stops. */
    static synchronized void playFile(long handle, long startMillis, long durationMillis) {
        Player player = new Player();
        player.mediaMillis = startMillis;
        player.endMillis = startMillis + durationMillis;
        player.setState(PlayerStatus.PLAYER_STATE_PLAYING);
        players.put(handle, player);
    }

    /** The media time as a QvDateTime (built by its "yyyy-MM-dd HH:mm:ss" constructor, as the Java side does). */
    static synchronized Object playbackTime(long handle) {
        String time = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH).format(new Date(get(handle).mediaTime()));
        try {
            Class<?> type = Class.forName("com.taltalia.qvplayer.publico.entity.QvDateTime", true,
                    Players.class.getClassLoader());
            return type.getConstructor(String.class).newInstance(time);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Seeking plays on from the given QvDateTime. */
    static synchronized int seek(long handle, Object dateTime) {
        try {
            String time = (String) dateTime.getClass().getMethod("toStandardFormat").invoke(dateTime);
            Player player = get(handle);
            player.mediaMillis = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH).parse(time).getTime();
            player.playingSince = -1;
            player.setState(PlayerStatus.PLAYER_STATE_PLAYING);
            return 0;
        } catch (ReflectiveOperationException | ParseException e) {
            return -1;
        }
    }

    /**
     * A snapshot of the picture, a small JPEG (PNG if the name asks for it). The Java side may put the file name
     * after "&filename=" behind the folder, or give the folder only: the picture is then named by the time.
     */
    static boolean snapshot(String path) {
        File file = new File(path.replace("&filename=", ""));
        if (path.endsWith(File.separator) || file.isDirectory()) {
            file = new File(file, System.currentTimeMillis() + ".jpg");
        }
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        Bitmap bitmap = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.DKGRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(path.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG,
                    90, out);
        } catch (IOException e) {
            return false;
        } finally {
            bitmap.recycle();
        }
    }

    /** Starts recording into dir/name: the file is there from the start, finished as an MP4 on stop. */
    static synchronized int startRecord(long handle, String dir, String name) {
        Player player = get(handle);
        if (player.recordFile != null) {
            return -1;
        }
        File file = new File(dir, name);
        try {
            writeMp4(file, 0);
        } catch (IOException e) {
            return -1;
        }
        player.recordFile = file;
        player.recordStart = System.currentTimeMillis();
        return 0;
    }

    /** The stand-in has no frames to store: the MP4 holds the movie header with the time recorded. */
    static synchronized int stopRecord(long handle) {
        Player player = get(handle);
        File file = player.recordFile;
        if (file == null) {
            return -1;
        }
        player.recordFile = null;
        try {
            writeMp4(file, System.currentTimeMillis() - player.recordStart);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    public static void writeMp4(File file, long durationMillis) throws IOException {
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        int created = (int) (System.currentTimeMillis() / 1000 + SECONDS_1904_TO_1970);
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeInt(24);
            out.writeBytes("ftypisom");
            out.writeInt(0x200);
            out.writeBytes("isommp41");
            out.writeInt(8);
            out.writeBytes("mdat");
            out.writeInt(8 + 108);
            out.writeBytes("moov");
            out.writeInt(108);
            out.writeBytes("mvhd");
            out.writeInt(0);
            out.writeInt(created);
            out.writeInt(created);
            out.writeInt(1000);
            out.writeInt((int) durationMillis);
            out.writeInt(0x00010000);
            out.writeShort(0x0100);
            out.write(new byte[10]);
            int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
            for (int value : matrix) {
                out.writeInt(value);
            }
            out.write(new byte[24]);
            out.writeInt(1);
        }
    }
}
