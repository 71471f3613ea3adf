/*
 * Decodes a Base64 capability string for one device into a two-byte header (command, length) and
 * an 11-byte array that is read as 88 one-bit flags, where each TYPE_ constant is the position of
 * one flag. setData, which the constructor also runs, decodes the string and copies the bytes in.
 * getSupportStatus and setSupportStatus read and change single flags, and getCloudStorageId reads
 * two entries of byte 6 together. Changes made with setSupportStatus stay in the array until
 * updateData re-encodes header plus array into the string that getData returns, so call updateData
 * before reading getData after a change.
 */
package com.taltalia.publico.entity;

import android.text.TextUtils;

import com.taltalia.publico.utils.Base64;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.publico.utils.DataUtil;

import java.io.Serializable;
import java.util.Arrays;

public class QvDeviceAbility implements Serializable {
    /**
     * Each value is a flag position: byte index type / 8 and bit index type % 8 passed to
     * DataUtil, so TYPE_WIFI (6) is byte 0 bit 6 and TYPE_GUARD (74) is byte 9 bit 2; with 11
     * bytes the usable range is 0 to 87.
     */
    public static final int TYPE_VIDEO_IN = 0;
    public static final int TYPE_AUDIO_OUT = 1;
    public static final int TYPE_AUDIO_IN = 2;
    public static final int TYPE_PTZ = 3;
    public static final int TYPE_CLOUD_STORGE = 4;
    public static final int TYPE_TF_CARD = 5;
    public static final int TYPE_WIFI = 6;
    public static final int TYPE_LAN = 7;
    public static final int TYPE_MOTION = 8;
    public static final int TYPE_PICTURE = 9;
    public static final int TYPE_RECORD = 10;
    public static final int TYPE_AUTH_CODE_LENGTH = 11;
    public static final int TYPE_SHARE_PERMISSION = 12;
    public static final int TYPE_RECORD_SCHEDULE = 13;
    public static final int TYPE_MOTION_SENSITIVITY = 14;
    public static final int TYPE_SUMMER_TIME = 15;
    public static final int TYPE_UNLOCK = 16;
    public static final int TYPE_FPS_MODIFY = 17;
    public static final int TYPE_HANG_UP = 18;
    public static final int TYPE_MULTI_CHANNEL = 19;
    public static final int TYPE_TWO_WAY_TALK = 20;
    public static final int TYPE_CALL = 21;
    public static final int TYPE_STATIC_IP_CONFIG = 22;
    public static final int TYPE_DIRECT_CONNECT = 23;
    public static final int TYPE_ENCRYPY_SHA256 = 24;
    public static final int TYPE_VIDEO_ROTATE = 25;
    public static final int TYPE_FISH_EYE = 26;
    public static final int TYPE_NO_LOGIN_SHARE = 27;
    public static final int TYPE_MOVE_DETECTION = 28;
    public static final int TYPE_PRESET = 29;
    public static final int TYPE_CRY_DETECTION = 30;
    public static final int TYPE_HUMAN_DETECTION = 31;
    public static final int TYPE_FACE_COMPARE = 32;
    public static final int TYPE_SMART_LIGHT = 33;
    public static final int TYPE_ZONE_ALARM = 34;
    public static final int TYPE_HUMAN_TRACE = 35;
    public static final int TYPE_LED_LIGHT = 36;
    public static final int TYPE_ZERO_CHANNEL = 37;
    public static final int TYPE_ALARM_IN = 38;
    public static final int TYPE_ALARM_OUT = 39;
    public static final int TYPE_SINGLE_STREAM_RECORD = 40;
    public static final int TYPE_PLAYBACK_SPEED = 41;
    public static final int TYPE_PLAYBACK_SKIP = 42;
    public static final int TYPE_PLAYBACKWARD = 43;
    public static final int TYPE_REQUEST_AGC = 44;
    public static final int TYPE_WIFI_INFO = 45;
    public static final int TYPE_INDOOR_TALK = 46;
    public static final int TYPE_ATTACHMENT = 47;
    public static final int TYPE_TAMPER_ALARM = 48;
    public static final int TYPE_CLOUD_STORAGE_EVENT = 51;     //event云
    public static final int TYPE_CLOUD_STORAGE_CONTINUOUS_RECORDING = 52;  //连续录像云
    public static final int TYPE_ALEXA = 56;
    public static final int TYPE_KVS_WEB_RTC = 57;
    public static final int TYPE_QV_WEB_RTC = 58;
    public static final int TYPE_GOOGLE_HOME = 60;
    public static final int TYPE_KVS_HLS = 61;
    public static final int TYPE_QV_HLS = 62;
    public static final int TYPE_LOCAL_SDK = 63;
    public static final int TYPE_SUPPORT_BATTERY = 64;
    public static final int TYPE_SUPPORT_PIR = 65;
    public static final int TYPE_SUPPORT_QR_CODE_UNLOCK = 66;
    public static final int TYPE_INFRARED_LIGHT = 67;
    public static final int TYPE_SUPPORT_DATA_RATE = 68;
    public static final int TYPE_CGI_ENCRYPT_AES = 69;
    public static final int TYPE_ALEXA_SUB_STREAM = 70;
    public static final int TYPE_ONLY_ALARM_RECORD = 71;
    public static final int TYPE_HTTP_ENABLE = 72;
    public static final int TYPE_COORDINATE = 73;
    public static final int TYPE_GUARD = 74;

    public static final int TYPE_HORIZONTAL_PTZ = 75; // 水平电机
    public static final int TYPE_SUPPORT_CALL_HOLD = 76; // 支持通话hold功能
    public static final int TYPE_SUPPORT_MODIFY_ATTACHMENT_NAME = 77;
    public static final int TYPE_NOT_SUPPORT_SYNC_TIME = 78;    //  设备不支持时间同步
    public static final int TYPE_SUPPORT_ALERT_MODE=79;

    public static final int TYPE_NOT_SUPPORT_AF = 80; // 不支持自动聚焦
    public static final int TYPE_SUPPORT_NEW_ALARM_SETTING=81;
    public static final int TYPE_SOUND_MESSAGE=82;
    public static final int TYPE_RECORD_DOWNLOAD=83;
    public static final int TYPE_PREVIEW_NEW_SHAKE=84;

    /**
     * command and length hold the first two decoded bytes and updateData writes them back
     * unchanged; length is not used to bound the copy into result.
     */
    private byte command;
    public byte length;
    /**
     * Flag bytes, all zero until initData fills them. A payload shorter than 13 bytes leaves the
     * tail at zero, and a later setData overwrites only as many bytes as it brings, so older bytes
     * past that point stay.
     */
    public byte[] result = new byte[11];
    private String data;
    private String uid;

    /**
     * Empty or null data returns before uid is stored, leaving uid null and every flag false.
     */
    public QvDeviceAbility(String uid, String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        this.uid = uid;
        setData(data);
    }

    /**
     * Needs at least 5 decoded bytes; null (a failed decode) or shorter input is logged and leaves
     * all fields as they were. Otherwise bytes from index 2 on are copied, capped at 11, so a
     * 20-byte payload uses bytes 2 to 12 and drops the rest. The uid parameter isn't read.
     */
    private void initData(String uid, byte[] data) {
        if (data == null || data.length <= 4) {
            LogUtil.e("format error");
            return;
        }

        try {
            command = data[0];
            length = data[1];
            for (int i = 0; i < data.length - 2 && i < result.length; i++) {
                result[i] = data[i + 2];
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * Combines entries 1 and 2 of the boolean array from byte 6 into a code: neither set gives 0,
     * only entry 1 gives 1, only entry 2 gives 2, both give 3. Any entry other than exactly 0x01
     * counts as unset.
     */
    public int getCloudStorageId() {
        byte[] state = DataUtil.getBooleanArray(result[6]);
        if (!isEnable(state[1]) && !isEnable(state[2])) {
            return 0; //不支持云存储
        } else if (isEnable(state[1]) && !isEnable(state[2])) {
            return 1;
        } else if (!isEnable(state[1]) && isEnable(state[2])) {
            return 2;
        } else if (isEnable(state[1]) && isEnable(state[2])) {
            return 3;
        }
        return 0;
    }

    public String getData() {
        return data;
    }

    /**
     * For example, type 72 gives index 9, digit 0, and type 84 gives index 10, digit 4. Types
     * above 87 index past the array and throw ArrayIndexOutOfBoundsException, which is not caught
     * here.
     */
    public boolean getSupportStatus(int type) {
        int index = type / 8;
        int digitIndex = type % 8;
        return DataUtil.getByteState(result[index], digitIndex);
    }

    /**
     * Inverts flag 72, so a clear bit reads as enabled.
     */
    public boolean isOpenHttpsEnable() {
        return !getSupportStatus(TYPE_HTTP_ENABLE);
    }

    public boolean isSupportAttachmentInfo() {
        return getSupportStatus(TYPE_ATTACHMENT);
    }

    /**
     * 是否支持云存储
     */
    public boolean isSupportCloudStorage() {
        return getCloudStorageId() != 0;
    }

    /**
     * True when flags 17 and 68 agree, both set or both clear; one set with the other clear gives
     * false.
     */
    public boolean isSupportDataRate() {
        return getSupportStatus(TYPE_FPS_MODIFY) == getSupportStatus(TYPE_SUPPORT_DATA_RATE);
    }

    private boolean isEnable(byte state) {
        return state == (byte) 0x01;
    }

    /**
     * The raw string is stored before decoding, so getData returns it even when decoding fails and
     * no flags change.
     */
    public void setData(String data) {
        this.data = data;
        byte[] bytes = null;
        try {
            bytes = Base64.decode(data);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        initData(uid, bytes);
    }

    /**
     * Changes only the in-memory array; an out-of-range type is caught and logged instead of
     * thrown.
     */
    public void setSupportStatus(int type, boolean state) {
        int index = type / 8;
        int digitIndex = type % 8;
        try {
            result[index] = DataUtil.setByteState(result[index], digitIndex, state);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    public void showInfo() {
        LogUtil.i("Ability: " + uid
                + " 1: " + Arrays.toString(DataUtil.getBooleanArray(result[0]))
                + " 2: " + Arrays.toString(DataUtil.getBooleanArray(result[1]))
                + " 3: " + Arrays.toString(DataUtil.getBooleanArray(result[2]))
                + " 4: " + Arrays.toString(DataUtil.getBooleanArray(result[3]))
                + " 5: " + Arrays.toString(DataUtil.getBooleanArray(result[4]))
                + " 6: " + Arrays.toString(DataUtil.getBooleanArray(result[5]))
                + " 7: " + Arrays.toString(DataUtil.getBooleanArray(result[6]))
                + " 8: " + Arrays.toString(DataUtil.getBooleanArray(result[7]))
                + " 9: " + Arrays.toString(DataUtil.getBooleanArray(result[8]))
                + " 10: " + Arrays.toString(DataUtil.getBooleanArray(result[9]))
                + " 11: " + Arrays.toString(DataUtil.getBooleanArray(result[10]))
        );
    }

    /**
     * Always builds 13 bytes, even when the decoded input was shorter, so the string can grow
     * after a round trip.
     */
    public void updateData() {
        int tempLength = result.length + 2;
        byte[] temp = new byte[tempLength];
        temp[0] = command;
        temp[1] = length;
        System.arraycopy(result, 0, temp, 2, result.length);
        data = Base64.encode(temp);
    }
}
