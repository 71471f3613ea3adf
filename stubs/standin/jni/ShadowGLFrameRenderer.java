// Stands for the players of the native library live_player that GLFrameRenderer's natives start (live, remote
// record, local file), which cannot be had here; written from the Java side's calls (PreviewVideoPlayer,
// PlaybackVideoPlayer and PlaybackPresenterImpl, the local video screen).
package standin.jni;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandIn;
import standin.device.StandInDevice;

/**
 * Starts live and remote-record players (their states in Players). Plays a recorded MP4 ("filer://local/type=rec&format=mp4&filename=PATH"): its length and recording time come from
 * the file's movie header (mvhd). The player counts the position as a time of day from the midnight (local time) of
 * the recording day, which is the start time it reports, so the position reads as "HH:mm:ss" from 00:00:00 and a
 * seek to start + seconds lands there. It draws no frames. The natives not here return Robolectric's default, 0.
 */
@Implements(className = "com.taltalia.qvplayer.view.GLFrameRenderer")
public class ShadowGLFrameRenderer {
    private static final long SECONDS_1904_TO_1970 = 2082844800L;

    /**
     * Starts the live player of a preview window: "...@host:port/mode=real&..." reaches the stand-in device that
     * runs on the port (the one its P2P mapping gave); else the player fails to connect.
     */
    @Implementation
    protected int startPlay(int playerId, String url, String token) {
        String uid = deviceAt(url);
        Players.startLive(playerId, uid != null, uid);
        return 0;
    }

    /** The uid of the stand-in device the url's "@host:port/" reaches, null if none. */
    private static String deviceAt(String url) {
        Matcher address = Pattern.compile("@([^:/]+):(\\d+)/").matcher(url);
        return address.find() && address.group(1).equals(StandIn.host())
                ? StandInDevice.uidAt(Integer.parseInt(address.group(2))) : null;
    }

    /** A recording on the device plays as a stream. */
    @Implementation
    protected int playRemoteRecord(int playerId, @ClassName("com.taltalia.qvplayer.publico.entity.QvSearchMedia")
            Object searchMedia, String url) {
        Players.startLive(playerId, true, deviceAt(url));
        return 0;
    }

    @Implementation
    protected int playRemoteRecordByTime(int playerId,
            @ClassName("com.taltalia.qvplayer.publico.entity.QvSearchMedia") Object searchMedia,
            @ClassName("com.taltalia.qvplayer.publico.entity.QvDateTime") Object seekTime, String url) {
        Players.startLive(playerId, true, deviceAt(url));
        return 0;
    }

    /** Starts playing the file from its start; returns its length in seconds, -1 if it can't be read. */
    @Implementation
    protected int playLocalFileRecord(int playerId, String url) {
        long[] header = movieHeader(url);
        if (header == null) {
            return -1;
        }
        Players.playFile(playerId, startTime(header) * 1000, header[1]);
        return (int) ((header[1] + 500) / 1000);
    }

    /** The start time of the file, in seconds since 1970; -1 if it can't be read. */
    @Implementation
    protected long getLocalFileStartTime(String fileName) {
        long[] header = movieHeader(fileName);
        return header == null ? -1 : startTime(header);
    }

    private static long startTime(long[] header) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(header[0]);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis() / 1000;
    }

    /** {recording time, length} in milliseconds from the movie header, or null. */
    private static long[] movieHeader(String url) {
        int name = url.indexOf("filename=");
        File file = new File(name < 0 ? url : url.substring(name + "filename=".length()));
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            return findMovieHeader(in, 0, in.length(), file.lastModified());
        } catch (IOException e) {
            return null;
        }
    }

    private static long[] findMovieHeader(RandomAccessFile in, long from, long to, long modified) throws IOException {
        long at = from;
        while (at + 8 <= to) {
            in.seek(at);
            long size = in.readInt() & 0xffffffffL;
            byte[] type = new byte[4];
            in.readFully(type);
            String name = new String(type, "US-ASCII");
            long body = at + 8;
            if (size == 1) {
                size = in.readLong();
                body += 8;
            } else if (size == 0) {
                size = to - at;
            }
            if (size < 8) {
                return null;
            }
            if (name.equals("moov")) {
                return findMovieHeader(in, body, at + size, modified);
            }
            if (name.equals("mvhd")) {
                int version = in.readUnsignedByte();
                in.skipBytes(3);
                long created = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                if (version == 1) {
                    in.readLong();
                } else {
                    in.readInt();
                }
                long timescale = in.readInt() & 0xffffffffL;
                long duration = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                long createdMillis = created > SECONDS_1904_TO_1970 ? (created - SECONDS_1904_TO_1970) * 1000 : modified;
                return new long[]{createdMillis, timescale == 0 ? 0 : duration * 1000 / timescale};
            }
            at += size;
        }
        return null;
    }
}
