package com.taltalia.qvweb.publico.utils;

import android.text.TextUtils;

import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvlib.util.QvDataUtil;
import com.taltalia.qvlib.util.QvEncryptKeyStoreUtil;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS padding) of the SDK's stored values, written as lower case hex like
 * {@link QvEncryptKeyStoreUtil}. The key is the one given to {@link #initAesKey(byte[])}
 * (QvCore.setAesKey); until one is given, the app's key store key is used.
 */
public class EncryptUtil {

    private static final String CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding";

    private static Cipher encodeCipher;
    private static Cipher decodeCipher;

    public static synchronized void initAesKey(byte[] aes) {
        SecretKeySpec key = new SecretKeySpec(aes, "AES");
        try {
            Cipher encode = Cipher.getInstance(CIPHER_ALGORITHM);
            encode.init(Cipher.ENCRYPT_MODE, key);
            Cipher decode = Cipher.getInstance(CIPHER_ALGORITHM);
            decode.init(Cipher.DECRYPT_MODE, key);
            encodeCipher = encode;
            decodeCipher = decode;
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    public static synchronized String encodeWithAes(String str) {
        if (encodeCipher == null) {
            return QvEncryptKeyStoreUtil.encodeWithAes(str);
        }
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            return QvDataUtil.bytesToHex(encodeCipher.doFinal(str.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return str;
    }

    /**
     * @return the plain text of a value from {@link #encodeWithAes(String)}; a value that is not
     * encrypted hex comes back as it is
     */
    public static synchronized String decodeWithAes(String str) {
        if (decodeCipher == null) {
            return QvEncryptKeyStoreUtil.decodeWithAes(str);
        }
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        if (str.length() % 32 != 0) {
            return str;
        }
        try {
            return new String(decodeCipher.doFinal(QvDataUtil.hextoBytes(str)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return str;
    }
}
