// Stands for the native library live_player (liblive_player.so: player, record, snapshot), which cannot be had
// here; written from the Java side's calls (QvJniApi's callers: QvCore, VideoPlayer, PreviewVideoPlayer,
// PlaybackVideoPlayer, QvRender, QvPlayRender, QvDeviceCore).
package standin.jni;

import com.taltalia.qvplayer.publico.common.PlayerStatus;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvplayer.publico.entity.QvSearchParam;
import com.taltalia.qvplayer.video.PreviewVideoPlayer;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandIn;
import standin.device.AlarmPictures;
import standin.device.StandInDevice;

/**
 * The native side of QvJniApi for the players the app numbers itself (player ids). System.loadLibrary in its static
 * initializer does nothing once the class is instrumented. A player id the app never started is ready (state 0).
 * The natives not here (init, showLog, transparent, getPlayerRate ...) return Robolectric's default, 0: success, no
 * stream rate.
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

    /**
     * Searches the media of the device at the stream address ("quii://user:password@host:port/..."): the pictures the
     * stand-in device keeps (AlarmPictures) on the channel between the times asked, when pictures are asked for.
     * -18 when none is found (QvDeviceCore.getRecordEx reads it as no records), -1 when no device answers there.
     */
    @Implementation
    protected static int searchRemoteMedia(String deviceSN, QvSearchParam searchParam, int sockType, String checkCode,
            QvSearchMedia searchMedia) {
        AlarmPictures kept = picturesAt(deviceSN);
        if (kept == null) {
            return -1;
        }
        if (searchParam.getMediaType() == QvMediaFile.MEDIA_TYPE_PIC) {
            for (AlarmPictures.Picture picture : kept.search(searchParam.getChNo(),
                    searchParam.getStartTime().toStandardFormat(), searchParam.getEndTime().toStandardFormat())) {
                QvMediaFile file = new QvMediaFile();
                file.setMediaType((short) QvMediaFile.MEDIA_TYPE_PIC);
                file.setRecordType(QvSearchParam.QV_REC_EVENT);
                file.setChNo(picture.channel);
                file.setFileName(picture.name);
                file.setStartTime(new QvDateTime(picture.time));
                file.setEndTime(new QvDateTime(picture.time));
                file.setFileSize(picture.jpeg.length);
                file.setUrl(deviceSN);
                searchMedia.getFileList().add(file);
            }
        }
        searchMedia.setCount(searchMedia.getFileList().size());
        return searchMedia.getFileList().isEmpty() ? -18 : 0;
    }

    /** The pictures of the stand-in device a stream address reaches through its P2P mapping, null if none. */
    static AlarmPictures picturesAt(String url) {
        Matcher address = Pattern.compile("@([^:/]+):(\\d+)/").matcher(url);
        return address.find() && address.group(1).equals(StandIn.host())
                ? StandInDevice.picturesAt(Integer.parseInt(address.group(2))) : null;
    }

    /** Robolectric calls no resetter of a shadow listed in robolectric.properties: tests call this to start anew. */
    public static void reset() {
        Players.reset();
    }
}
