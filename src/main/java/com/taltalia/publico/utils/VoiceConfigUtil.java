/*
 * Plays a Wi-Fi SSID and password as sound through the voice encoder library. Static setup loads
 * the "voiceRecog" native library and installs a UTF-8 string encoder into DataEncoder. Play
 * lazily builds one shared player with a fixed frequency table, encodes the credentials and starts
 * playback. Stop halts that player and clears it, so the next Play builds a fresh one.
 */
package com.taltalia.publico.utils;

import java.io.UnsupportedEncodingException;

import voice.StringEncoder;
import voice.encoder.DataEncoder;
import voice.encoder.VoicePlayer;

public class VoiceConfigUtil {

    private final static String DATA_ENCODE = "utf-8";
    private static VoicePlayer player = null;
    private static int interval = 2 * 1000;

	static {
		System.loadLibrary("voiceRecog");
	}

    static {
        DataEncoder.setStringEncoder(new StringEncoder() {

            @Override
            public String bytes2String(byte[] src, int start, int len) {
                String ret = null;

                try {
                    ret = new String(src, start, len, DATA_ENCODE);
                } catch (UnsupportedEncodingException e) {
                    LogUtil.printStackTrace(e);
                }

                // If UTF-8 decoding fails, it falls back to the platform default charset;
                // string2Bytes below does the same.
                return ret == null ? new String(src, start, len) : ret;
            }

            @Override
            public byte[] string2Bytes(String src) {
                byte[] ret = null;

                try {
                    ret = src.getBytes(DATA_ENCODE);
                } catch (UnsupportedEncodingException e) {
                    LogUtil.printStackTrace(e);
                }

                return ret == null ? src.getBytes() : ret;
            }
        });
    }

    public static void Play(String ssid, String pwd) {
        LogUtil.i("start voice send");
        if (player == null) {
            init();
        }

        byte[] data = DataEncoder.encodeSSIDWiFi(ssid, pwd);
        // Reads the interval at call time, so setInterval affects only later Play calls.
        player.play(data, 999, VoiceConfigUtil.interval);
    }

    public static void Stop() {
        LogUtil.i("stop voice send");
        // Returns early when no player exists or it has already stopped; a stopped player is then
        // kept and reused by Play.
        if (player == null || player.isStopped()) {
            return;
        } else {
            player.stop();
            player = null;
        }
    }

    private static void init() {
        int[] freqs = new int[19];
        for (int i = 0; i < 19; i++) {
            // Builds 19 tones spaced 150 Hz apart, from 4000 Hz up to 4000 + 18 * 150 = 6700 Hz.
            freqs[i] = 4000 + i * 150;
        }
        player = new VoicePlayer();
        player.setFreqs(freqs);

    }

    /**
     * 一次发声持续时间内, 多次发送数据的间隔(ms)
     */
    public static void setInterval(int interval) {
        VoiceConfigUtil.interval = interval;
    }


}
