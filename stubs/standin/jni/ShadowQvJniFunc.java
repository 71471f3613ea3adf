// Stands for the native library live_player (liblive_player.so: player, record, snapshot, device control), which
// cannot be had here; written from the Java side's calls (QvJniFunc's callers: QvPlayerCore, QvPlayRender,
// QvDeviceCtrlCore, QvDeviceCgiCtrlCore, DeviceFaceService, AppTaskSyncer).
package standin.jni;

import com.taltalia.qvplayer.publico.common.PlayerStatus;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import standin.device.AlarmPictures;

/**
 * The native side of QvJniFunc for the player handles the renderers start and the device handles it opens. The
 * natives not here (ptz, transparent, CGI and face queries ...) return Robolectric's default, 0, the success value
 * their callers check (null for the picture queries: no picture). A download fetches a picture the stand-in device
 * keeps (found by a search, see ShadowQvJniApi.searchRemoteMedia) into the file the Java side names.
 */
@Implements(className = "com.taltalia.qvplayer.jni.QvJniFunc")
public class ShadowQvJniFunc {
    /** The downloads created, by handle. */
    private static final Map<Long, Download> downloads = new HashMap<>();

    /** A picture on its way to a file, and its progress (0 to 100). */
    private static final class Download {
        final AlarmPictures.Picture picture;
        final File file;
        int progress;

        Download(AlarmPictures.Picture picture, File file) {
            this.picture = picture;
            this.file = file;
        }
    }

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

    /** A download of the first file of a search from the device at the stream address; 0 if it has no such file. */
    @Implementation
    protected static synchronized long fileDownloadCreate(String umid, String path, QvSearchMedia search) {
        AlarmPictures kept = ShadowQvJniApi.picturesAt(umid);
        AlarmPictures.Picture picture = kept == null || search.getFileList().isEmpty() ? null
                : kept.find(search.getFileList().get(0).getFileName());
        if (picture == null) {
            return 0;
        }
        long handle = Players.newHandle();
        downloads.put(handle, new Download(picture, new File(path)));
        return handle;
    }

    /** Writes the picture's bytes to the file: the progress is then 100. -1 if it can't. */
    @Implementation
    protected static synchronized int fileDownloadStart(long downloadHandle) {
        Download download = downloads.get(downloadHandle);
        if (download == null) {
            return -1;
        }
        try {
            Files.write(download.file.toPath(), download.picture.jpeg);
        } catch (IOException e) {
            return -1;
        }
        download.progress = 100;
        return 0;
    }

    @Implementation
    protected static synchronized int fileDownloadGetProgress(long downloadHandle) {
        Download download = downloads.get(downloadHandle);
        return download == null ? -1 : download.progress;
    }

    @Implementation
    protected static synchronized int fileDownloadStop(long downloadHandle) {
        return downloads.remove(downloadHandle) == null ? -1 : 0;
    }
}
