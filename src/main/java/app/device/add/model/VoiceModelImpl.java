/*
 * Sends Wi-Fi credentials to a device as sound through a VoicePlayer. A static block loads the
 * voiceRecog native library and installs a UTF-8 string encoder for DataEncoder before any
 * instance exists. The player is created lazily on the first saveWifiInfo call and discarded by
 * stopPlay, which also resets the LAN search time that was set for playback.
 */
package app.device.add.model;

import app.device.add.contract.VoiceModel;
import app.device.face.DeviceOnlineManager;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.ubell.publico.account.DeviceManager;

import java.io.UnsupportedEncodingException;

import voice.StringEncoder;
import voice.encoder.DataEncoder;
import voice.encoder.VoicePlayer;

/**
 * <p>Title: VoiceModelImpl</p>
 * <p>
 */

public class VoiceModelImpl extends BaseModel implements VoiceModel {

    private VoicePlayer player;

    static {
        System.loadLibrary("voiceRecog");
        DataEncoder.setStringEncoder(new StringEncoder() {
            @Override
            public String bytes2String(byte[] data, int offset, int len) {
                String str = null;
                try {
                    // Decodes as UTF-8 and falls back to the platform default charset if UTF-8 is
                    // reported unsupported.
                    str = new String(data, offset, len, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    LogUtil.printStackTrace(e);
                }
                if (str == null) {
                    str = new String(data, offset, len);
                }
                return str;
            }
            @Override
            public byte[] string2Bytes(String str) {
                byte[] data = null;
                try {
                    // Encoding uses the same order: UTF-8 first, then the platform default as
                    // fallback.
                    data = str.getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                    LogUtil.printStackTrace(e);
                }
                if (data == null) {
                    data = str.getBytes();
                }
                return data;
            }
        });
    }

    private void initPlayer(){
        int serveNbr = 19; //主频率
        int interval =  150; //上下两个子频率的间隔

        int[] freqs = new int[serveNbr];
        // Produces 19 frequencies 150 apart: 4000, 4150 and so on up to 4000 + 18*150 = 6700.
        for (int i=0; i < serveNbr; ++i) {
            freqs[i] = serveNbr == 1 ? 4000 : 4000 + i*interval;//主频率
        }

        player = new VoicePlayer();
        player.setFreqs(freqs);
    }

    @Override
    public int getErrorCode(String umid) {
        return DeviceManager.getInstance().getOnlineStatus(umid);
    }

    @Override
    public void saveWifiInfo(String name,String password) {
        LogUtil.i("voicePlay");
        if (player == null) {
            initPlayer();
        }
        // The LAN search time is set to 150 while the sound plays and back to 0 in stopPlay.
        DeviceOnlineManager.getInstance().setLanSearchTime(150);
        player.play(DataEncoder.encodeSSIDWiFi(name, password), 999, 2000);//播放请求帧
    }

    @Override
    public void stopPlay() {
        // Does nothing when there is no player or it has already stopped, so a second call has no
        // further effect.
        if (player != null && !player.isStopped()) {
            LogUtil.i("voiceStop");
            DeviceOnlineManager.getInstance().setLanSearchTime(0);
            player.stop();
            // Clearing the player makes the next saveWifiInfo build a fresh one.
            player = null;
        }
    }
}
