/*
 * Decodes a device's channel status block, given as raw bytes or Base64 text, into channel counts
 * and per-channel maps of stream, lock and talk state. parseData reads a 4-byte header, then up to
 * three sections in a fixed order, and builds each map only if the data is long enough for it; a
 * null map makes its query return true for every channel.
 */
package com.taltalia.ubell.publico.entity;

import android.text.TextUtils;

import com.taltalia.qvlib.util.QvBase64;
import com.taltalia.qvlib.util.QvDataUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 设备通道信息。
 */
public class DeviceChannelsInfo {
    private byte[] data;
    /**
     * Kept when the data is null or shorter than 4 bytes; data then stays null as well.
     */
    private int sumNum = 1;
    private int cameraNum = 1;
    private int cctvNum = 0;
    private Map<Integer, Boolean> channelsState = null;
    private Map<Integer, Byte> channelsLockState = null;
    private Map<Integer, Boolean> channelsTalkState = null;

    public DeviceChannelsInfo(byte[] data) {
        parseData(data);
    }

    public DeviceChannelsInfo(String data) {
        byte[] channelsByte = null;
        // Null or empty text skips decoding, so parseData receives null and the defaults stay.
        if (!TextUtils.isEmpty(data)) {
            //解码base64
            channelsByte = QvBase64.decode(data);
        }

        //解析数据
        parseData(channelsByte);
    }

    private void parseData(byte[] data) {
        if (data == null || data.length < 4) {
            return;
        }
        this.data = data;
        // Header bytes are signed Java bytes, so a count above 127 reads as negative; byte 0 is
        // not read.
        sumNum = data[1];//设备的通道总数
        cameraNum = data[2];//摄像头通道数
        cctvNum = data[3];//CCTV通道数

        //获取通道码流开关信息。每个字节的前四个bit和后四个bit分别对应两组通道。
        int sumNumByteLength = (sumNum + 7) / 8;
        // sumNumByteLength is one bit per channel rounded up to whole bytes: 4 channels need
        // (4+7)/8 = 1 byte, 9 need 2.
        if (data.length >= 4 + sumNumByteLength) {
            channelsState = new HashMap<>(sumNum);
            for (int i = 0; i < sumNumByteLength; i++) {
                byte oneByte = data[4 + i];
                byte[] onChannels = QvDataUtil.getBooleanArray(oneByte);
                for (int j = 0; j < onChannels.length; j++) {
                    if (j < 4) {
                        // Keys are 1-based channel numbers: with i = 0 and cameraNum 2, j = 1 maps
                        // to channel 2 and j = 5 to 1 + 0 + 2 + 5 - 4 = 4; the talk bitmap below
                        // uses the same formula.
                        channelsState.put(1 + i * 4 + j, onChannels[j] == 1);
                    }else{
                        channelsState.put(1 + i * 4+ cameraNum + j - 4, onChannels[j] == 1);
                    }
                }
            }
        }

        if (data.length >= 4 + sumNumByteLength + sumNum) {
            channelsLockState = new HashMap<>(sumNum);
            //获取通道锁定状态
            for (int i = 0; i < sumNum; i++) {
                // One whole byte per channel after the stream bitmap; with sumNum 4 these are
                // data[5] to data[8] for channels 1 to 4.
                byte oneByte = data[4 + sumNumByteLength + i];
                channelsLockState.put(1 + i, (Byte) oneByte);
            }
        }

        //获取通道通话状态信息。每个字节的前四个bit和后四个bit分别对应两组通道。
        int talkChannelByteLength = (sumNum + 7) / 8;
        if (data.length >= 4 + sumNumByteLength + sumNum + talkChannelByteLength) {
            channelsTalkState = new HashMap<>();
            for (int i = 0; i < talkChannelByteLength; i++) {
                byte oneByte = data[4 + sumNumByteLength + sumNum + i];
                byte[] talkState = QvDataUtil.getBooleanArray(oneByte);
                for (int j = 0; j < talkState.length; j++) {
                    if (j < 4) {
                        channelsTalkState.put(1 + i * 4 + j, talkState[j] == 1);
                    }else{
                        channelsTalkState.put(1 + i * 4+ cameraNum + j - 4, talkState[j] == 1);
                    }
                }
            }
        }
    }

    public int getCameraNum() {
        return cameraNum;
    }

    public int getCctvNum() {
        return cctvNum;
    }

    public boolean isChannelOn(int channel) {
        return channelsState == null || channelsState.get(channel) == null || channelsState.get(channel);
    }

    public boolean isChannelLocked(int channel,int index) {
        // index is 1-based into the bits of the channel's lock byte, so index 1 reads entry 0 and
        // index 0 throws when a lock byte exists.
        return (channelsLockState == null || channelsLockState.get(channel) == null ||
                QvDataUtil.getBooleanArray(channelsLockState.get(channel))[index - 1] == 1);
    }

    public boolean isChannelTalkOn(int channel) {
        return channelsTalkState == null || channelsTalkState.get(channel) == null || channelsTalkState.get(channel);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DeviceChannelsInfo)) {
            return false;
        }
        DeviceChannelsInfo other = (DeviceChannelsInfo) o;
        // Compares only the raw bytes, so two instances built from null or too short data are
        // equal.
        return Arrays.equals(data, other.data);
    }

    @Override
    public String toString() {
        return "DeviceChannelsInfo{" +
                "data=" + Arrays.toString(data) +
                ", sumNum=" + sumNum +
                ", cameraNum=" + cameraNum +
                ", cctvNum=" + cctvNum +
                ", channelsState=" + channelsState +
                ", channelsLockState=" + channelsLockState +
                ", channelsTalkState=" + channelsTalkState +
                '}';
    }
}
