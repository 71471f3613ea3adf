package com.taltalia.qvlib.util;

/**
 * Bit and hex helpers. Bits are numbered from the lowest one: bit 0 is the least significant bit,
 * as the device ability and channel masks are laid out.
 */
public class QvDataUtil {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static boolean getLongState(long value, int bit) {
        return ((value >> bit) & 1L) == 1L;
    }

    public static long setLongState(long value, int bit, boolean state) {
        return state ? value | (1L << bit) : value & ~(1L << bit);
    }

    /**
     * @return the 8 bits of b, element i holding bit i (1 or 0)
     */
    public static byte[] getBooleanArray(byte b) {
        byte[] array = new byte[8];
        for (int i = 0; i < 8; i++) {
            array[i] = (byte) ((b >> i) & 1);
        }
        return array;
    }

    /**
     * @return lower case hex, two digits a byte
     */
    public static String bytesToHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            chars[i * 2] = HEX[(bytes[i] >> 4) & 0x0F];
            chars[i * 2 + 1] = HEX[bytes[i] & 0x0F];
        }
        return new String(chars);
    }

    public static byte[] hextoBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
