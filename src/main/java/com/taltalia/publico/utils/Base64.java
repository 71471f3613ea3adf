package com.taltalia.publico.utils;

import com.taltalia.qvlib.util.QvBase64;

/**
 * Base64 of the SDK side (device ability and channel data); the same encoding as {@link QvBase64}.
 */
public class Base64 {

    public static String encode(byte[] data) {
        return QvBase64.encode(data);
    }

    public static byte[] decode(String data) {
        return QvBase64.decode(data);
    }
}
