package com.taltalia.qvlib.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes for device passwords.
 */
public class QvEncrypt {

    /**
     * @return the SHA-256 of str (UTF-8) as 64 lower case hex digits
     */
    public static String sha256(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return QvDataUtil.bytesToHex(digest.digest(str.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The password as a device that stores it encrypted ("sha2-256", user adminapp2) expects it:
     * the SHA-256 of the plain password in lower case hex. null stays null.
     */
    public static String EncodeDevicePassword(String password) {
        if (password == null) return null;
        return sha256(password);
    }
}
