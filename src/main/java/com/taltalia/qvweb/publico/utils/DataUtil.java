package com.taltalia.qvweb.publico.utils;

import com.taltalia.qvlib.util.QvDataUtil;

/**
 * Bit, byte and hex helpers of the SDK. Bits are numbered from the lowest one (bit 0 = 0x01),
 * as in {@link QvDataUtil}; multi-byte numbers of the device protocol are big endian unless said.
 */
public class DataUtil {

    private static class SingletonHolder {
        private static final DataUtil instance = new DataUtil();
    }

    public static DataUtil getInstanse() {
        return SingletonHolder.instance;
    }

    private DataUtil() {
    }

    /**
     * @return the 8 bits of b, element i holding bit i (1 or 0)
     */
    public static byte[] getBooleanArray(byte b) {
        return QvDataUtil.getBooleanArray(b);
    }

    public static boolean getByteState(byte b, int index) {
        return ((b >> index) & 1) == 1;
    }

    public static byte setByteState(byte b, int index, boolean state) {
        return (byte) (state ? b | (1 << index) : b & ~(1 << index));
    }

    public static int setIntState(int value, int index, boolean state) {
        return state ? value | (1 << index) : value & ~(1 << index);
    }

    public static String bytesToHex(byte[] bytes) {
        return QvDataUtil.bytesToHex(bytes);
    }

    /**
     * @return the unsigned 32 bit number in data[offset..offset+3]
     */
    public static long longFrom4Bytes(byte[] data, int offset, boolean littleEndian) {
        long value = 0;
        for (int i = 0; i < 4; i++) {
            int b = data[offset + (littleEndian ? 3 - i : i)] & 0xFF;
            value = (value << 8) | b;
        }
        return value;
    }

    /**
     * @return the 4 bytes of value, big endian
     */
    public byte[] int2bytes(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    /**
     * @return the unsigned big endian number in the first len bytes
     */
    public int bytes2int(byte[] bytes, int len) {
        int value = 0;
        for (int i = 0; i < len; i++) {
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }
}
