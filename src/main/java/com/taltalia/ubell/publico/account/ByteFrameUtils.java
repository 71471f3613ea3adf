/*
 * Encodes and decodes the short byte frames exchanged with a device. The reply parsers check a
 * minimum length, and several also need a leading zero result byte; they return -1 when a reply is
 * absent or malformed. The builders return fresh arrays: either one or two command bytes, or a
 * 16-byte header followed by UTF-8 JSON. Every method is static and no state is kept; the parsers
 * share only the null-and-length guard.
 */
package com.taltalia.ubell.publico.account;

import com.taltalia.qvlib.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class ByteFrameUtils {

    /**
     * Accepts only a reply of at least two bytes whose first byte is 0. The second byte is
     * returned as is when it is 0, 1 or 2, so both [0, 3] and [1, 1] give -1.
     */
    public static int parseStatusCode(byte[] buf) {
        if (!hasMinLength(buf, 2) || buf[0] != 0) {
            return -1;
        }
        switch (buf[1]) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return -1;
        }
    }

    /**
     * Any first byte outside 0 to 2 maps to 10 rather than -1, so -1 here means only a null or
     * empty buffer.
     */
    public static int parseTypeCode(byte[] buf) {
        if (!hasMinLength(buf, 1)) {
            return -1;
        }

        switch (buf[0]) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 10;
        }
    }

    /**
     * Needs two bytes although it returns only the first. Bytes are read signed, so 0x80 to 0xFF
     * come back as negative ints.
     */
    public static int parseFirstByte(byte[] buf) {
        if (!hasMinLength(buf, 2)) {
            return -1;
        }
        return buf[0];
    }

    public static int parseSecondByte(byte[] buf) {
        if (!hasMinLength(buf, 2) || buf[0] != 0) {
            return -1;
        }
        return buf[1];
    }

    /**
     * Layout is byte 0 type, byte 1 zero, byte 2 mode, byte 3 secure flag (1 or 0), bytes 4 to 15
     * zero, then the payload. Ints are cut to their low 8 bits, and json must not be null. For
     * json "{}" the array is 18 bytes.
     */
    public static byte[] buildRequestPacket(int type, int mode, boolean secure, String json) {
        byte[] payloadBytes;
        try {
            payloadBytes = json.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            LogUtil.printStackTrace(e);
            payloadBytes = json.getBytes();
        }

        byte[] reserved = new byte[12];
        Arrays.fill(reserved, (byte) 0x00);

        ByteBuffer buffer = ByteBuffer.allocate(16 + payloadBytes.length);
        buffer.put((byte) type)
                .put((byte) 0x00)
                .put((byte) mode)
                .put((byte) (secure ? 1 : 0))
                .put(reserved)
                .put(payloadBytes);
        return buffer.array();
    }

    private static boolean hasMinLength(byte[] buf, int minLength) {
        return buf != null && buf.length >= minLength;
    }

    /**
     * Each call returns a new one-byte array holding 0, so callers may change it freely.
     */
    public static byte[] zeroPayload() {
        return new byte[]{0x00};
    }

    /**
     * States 1 and 2 pass through as that byte; any other value, negative ones included, becomes
     * 0.
     */
    public static byte[] buildModePacket(int state) {
        byte[] data = new byte[1];
        switch (state) {
            case 1:
                data[0] = 1;
                break;
            case 2:
                data[0] = 2;
                break;
            default:
                data[0] = 0;
                break;
        }
        return data;
    }

    public static byte[] defaultPayload() {
        byte[] data = new byte[1];
        data[0] = 0;
        return data;
    }

    public static byte[] emptyPayload() {
        return new byte[]{0};
    }

    /** The reason the device hung up (QvPlayerCore.HANG_UP_TYPE_*), -1 if none given. */
    public static int parseHangUpType(byte[] buf) {
        if (!hasMinLength(buf, 1)) {
            return -1;
        }
        return buf[0];
    }

    /**
     * The cast keeps only the low 8 bits, so channel 257 is sent as 1.
     */
    public static byte[] buildChannelCommand(int channelNo) {
        return new byte[]{(byte) channelNo};
    }

    public static byte[] buildTypeFlagCommand(int channelNo, boolean flag) {
        return new byte[]{(byte) channelNo, (byte) (flag ? 1 : 0)};
    }

    /** The value of a channel's setting from its reply [result, channel, value, ...], -1 on failure or no reply. */
    public static int getResultCode(int channelNo, byte[] buf) {
        if (!hasMinLength(buf, 3) || buf[0] != 0 || buf[1] != channelNo) {
            return -1;
        }
        return buf[2];
    }

    /** The setting to send back: the channel's reply to the query with the value replaced, [channel, value, ...]. */
    public static byte[] buildPacketFrom(byte[] query, int channelNo, int value) {
        // query must hold at least three bytes. Its first (result) byte is dropped: for query [0,
        // 5, 9, 4], channel 2 and value 7, the copy [5, 9, 4] becomes [2, 7, 4].
        byte[] data = Arrays.copyOfRange(query, 1, query.length);
        data[0] = (byte) channelNo;
        data[1] = (byte) value;
        return data;
    }

    /** The result of setting a channel from its reply [result, channel], -1 with no reply. */
    public static int getResultCodeInt(int channelNo, byte[] buf) {
        // Unlike getResultCode, the first byte need not be 0 because it is the result itself, so
        // [3, 2] for channel 2 gives 3.
        if (!hasMinLength(buf, 2) || buf[1] != channelNo) {
            return -1;
        }
        return buf[0];
    }
}
