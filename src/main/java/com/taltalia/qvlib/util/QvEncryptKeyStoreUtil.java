/*
 * Keeps an AES key in shared preferences, wrapped with an RSA key pair held in AndroidKeyStore,
 * and uses that AES key to encrypt and decrypt strings as hex or Base64. initKeyStore loads the
 * keystore, creates the RSA pair under alias "key2" if it is missing, and below API 28 caches that
 * pair's private key entry. It then runs checkNewKey, which moves a key wrapped under the older
 * alias "key" over to "key2", and then initAesKey, which creates or unwraps the AES key and builds
 * the shared static ciphers. The AES methods use those ciphers, so they only work after
 * initKeyStore; before that, doFinal on a null cipher throws, the exception is caught, and the
 * input comes back unchanged. RsaEncrypt uses a fixed embedded public key and does not touch the
 * keystore.
 */
package com.taltalia.qvlib.util;

import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.text.TextUtils;

import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.common.QvLibConfig;
import com.taltalia.qvlib.helper.QvSpHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

public class QvEncryptKeyStoreUtil {

    public static final String CHARSET = "utf-8";
    //AES密钥算法
    private static final String KEY_ALGORITHM = "AES";
    /**
     * Not final: initKeyStore(String, String, IvParameterSpec) replaces it, and it must be set
     * before initAesKey builds the ciphers from it.
     */
    private static String CIPHER_ALGORITHM = "AES/ECB/PKCS7Padding";
    private static final String AES = "AES";
    //元のキー
    private static final String KEY_STONE_NAME = "key";
    //新しいキー
    private static final String KEY_STONE_NAME_NEW = "key2";
    private static final String SHA1PRNG = "SHA1PRNG";
    //AndroidKeyStore
    private static KeyStore keyStore = null;
    //RSA私钥条目
    private static KeyStore.PrivateKeyEntry privateKeyEntry = null;
    //是否p
    private static boolean isSupportP = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    //AES密鑰長度
    private static final int AES_TYPE = 128;

    //加密工具
    private static Cipher aesEncodeCipher = null;
    /**
     * Built from the same key, algorithm and IV as aesEncodeCipher in initAesKey, but kept as a
     * separate instance for encodeWithAesLog.
     */
    private static Cipher aesEncodeCipherLog = null;
    //解密工具
    private static Cipher aesDecodeCipher = null;

    /**
     * Used only when CIPHER_ALGORITHM contains "CBC"; while it is null, initAesKey initialises the
     * ciphers without an IV.
     */
    private static IvParameterSpec ivParameterSpec;

    /**
     * Raw AES key bytes set by initAesKey; null until then.
     */
    private static byte[] temp = null;

    /**
     * 字符串加密
     *
     * @param info 需要加密串
     * @return 加密后的字符串
     */
    public static String encryptWithRsa(String info) {
        // Empty input, missing key material and any failure all return the input unchanged, so the
        // return value alone does not show whether encryption happened.
        if (TextUtils.isEmpty(info)) {
            LogUtil.i("content is empty");
            return info;
        }

        // Below API 28 only the cached entry is needed; from API 28 only the loaded keyStore is
        // needed, and the public key is read from the "key2" certificate on each call.
        if (!isSupportP) {
            if (privateKeyEntry == null) {
                LogUtil.i("encrypt null");
                return info;
            }
        }
        else if (keyStore == null) {
            LogUtil.i("encrypt null");
            return info;
        }

        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            if (isSupportP) {
                cipher.init(Cipher.ENCRYPT_MODE, keyStore.getCertificate(KEY_STONE_NAME_NEW).getPublicKey());
            }
            else {
                cipher.init(Cipher.ENCRYPT_MODE, privateKeyEntry.getCertificate().getPublicKey());
            }
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            CipherOutputStream cipherOutputStream = new CipherOutputStream(
                    outputStream, cipher);
            cipherOutputStream.write(info.getBytes("UTF-8"));
            // Closing the stream is what runs the cipher's final step; without it outputStream
            // would stay empty.
            cipherOutputStream.close();
            byte[] vals = outputStream.toByteArray();
            String ename = QvBase64.encode(vals);
            return ename;
        }
        catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return info;
    }

    /**
     * Unlike encryptWithRsa, this throws on failure instead of returning the input, and a null
     * info throws at getBytes.
     */
    public static String RsaEncrypt(String info) throws Exception {
        String pubKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCaEp8bdq/s2BAQv7nK41a8E9ALeirPAKa2en8X60qtQRWFeiDYWhURRlyxoU8VHGuZSvAvT/CHfnE8jKsMJkVrkcjV1ayT34iTW8RAXjoGKXWCv4cevGlUB0D2rskgeSkOJMZVksCyNAO12apDfcg0xbFlLb+Su3n0zYKLsNt2EwIDAQAB";

        byte[] keyBytes;
        keyBytes = QvBase64.decode(pubKey);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(keySpec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        byte[] vals = cipher.doFinal(info.getBytes(CHARSET));
        return QvBase64.encode(vals);
    }

    /*
     *旧キーをチェック
     *旧キーで保存されたAESキーを復号し、新しいキーで再暗号化する
     */
    private static void checkNewKey() {
        // Holds the AES key as wrapped under the old "key" alias; an empty value or "0" means
        // there is nothing to migrate.
        String encryptStr = QvSpHelper.getInstance().getOldLocalAesKey();

        if (!TextUtils.isEmpty(encryptStr)) {
            if (encryptStr.equals("0")) {
                return;
            }
            LogUtil.i("checkNewKey start");

            if (keyStore == null) {
                LogUtil.e("keyStore is null");
                return;
            }

            KeyStore.PrivateKeyEntry oldPrivateKeyEntry = null;
            // Below API 28 the old pair is read as a full entry; if it is absent, the method
            // returns and the old value stays stored, so the next initKeyStore tries again.
            if (!isSupportP) {
                try {
                    oldPrivateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(KEY_STONE_NAME, null);
                }
                catch (Exception e) {
                    LogUtil.printStackTrace(e);
                }
                if (oldPrivateKeyEntry == null) {
                    LogUtil.e("oldPrivateKeyEntry is null");
                    return;
                }
            }

            String decryptStr = null;
            try {
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                if (isSupportP) {
                    String alias = KEY_STONE_NAME;
                    // From API 28 the old private key is fetched straight by alias, with no entry
                    // lookup first.
                    cipher.init(Cipher.DECRYPT_MODE, keyStore.getKey(alias, null));
                }
                else {
                    cipher.init(Cipher.DECRYPT_MODE, oldPrivateKeyEntry.getPrivateKey());
                }
                CipherInputStream cipherInputStream = new CipherInputStream(
                        new ByteArrayInputStream(QvBase64.decode(encryptStr)), cipher);
                // Decrypted bytes are read one by one into a list and then copied into an array,
                // because the output length is not known in advance.
                ArrayList<Byte> values = new ArrayList<>();
                int nextByte;
                while ((nextByte = cipherInputStream.read()) != -1) {
                    values.add((byte) nextByte);
                }

                byte[] bytes = new byte[values.size()];
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = values.get(i);
                }

                decryptStr = new String(bytes, 0, bytes.length, "utf-8");

            }
            catch (Exception e) {
                LogUtil.printStackTrace(e);
            }

            if (decryptStr == null) {
                LogUtil.e("decryptStr is null");
                return;
            }

            // The key is stored rewrapped under "key2" before the old value is cleared; the
            // cleared "" makes later calls return at the isEmpty check.
            QvSpHelper.getInstance().setLocalAesKey(encryptWithRsa(decryptStr));
            QvSpHelper.getInstance().setOldLocalAesKey("");
            LogUtil.i("checkNewKey end");
        }
    }


    /**
     * 获取当前的aes key
     *
     * @return
     */
    public static byte[] get() {
        // Returns the shared array itself, so a caller that changes it also changes the key bytes
        // held here.
        if (temp == null) {
            return null;
        }
        return temp;
    }

    public static String getCipherAlgorithm() {
        return CIPHER_ALGORITHM;
    }

    /**
     * 创建aes key
     *
     * @return
     */
    private static byte[] createAesKey() {
        // A 128-bit key gives 16 bytes; returns null if generation throws.
        byte[] keyBytes = null;
        try {
            // 端末の暗号化機能を使用して、ランダム鍵を生成
            KeyGenerator keyGenerator = KeyGenerator.getInstance(AES);
            // The random source depends on the SDK: the default SHA1PRNG from API 28,
            // CryptoProvider on APIs 24–27 (SDK > M), the provider named "Crypto" on APIs 17–23,
            // and the default below that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                keyGenerator.init(AES_TYPE, SecureRandom.getInstance(SHA1PRNG));
            }
            else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                keyGenerator.init(AES_TYPE, SecureRandom.getInstance(SHA1PRNG, new CryptoProvider()));
            }
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                keyGenerator.init(AES_TYPE, SecureRandom.getInstance(SHA1PRNG, "Crypto"));
            }
            else {
                keyGenerator.init(AES_TYPE, SecureRandom.getInstance(SHA1PRNG));
            }
            SecretKey secretKey = keyGenerator.generateKey();
            keyBytes = secretKey.getEncoded();
        }
        catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return keyBytes;
    }

    /**
     * 创建新的密钥
     *
     * @param alias 密钥的别名
     */
    private static void createNewKeys(String alias) {
        // An empty alias does nothing; an alias that already exists is kept, so the pair is
        // generated once and reused on later launches.
        if (!"".equals(alias)) {
            try {
                // 如果密钥不存在，则创建一个
                if (!keyStore.containsAlias(alias)) {
                    LogUtil.i("create key store");
                    // 密钥有效期的开始和结束日期
                    Calendar start = Calendar.getInstance();
                    Calendar end = Calendar.getInstance();
                    // The certificate runs from now until 30 years on, with serial number 1.
                    end.add(Calendar.YEAR, 30);
                    KeyPairGeneratorSpec spec = null;
                    // Below API 18 spec stays null and initialize is skipped; initKeyStore calls
                    // this method only from API 18 on.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        spec = new KeyPairGeneratorSpec.Builder(QvBaseApp.getInstance())
                                .setAlias(alias)
                                .setSubject(new X500Principal(
                                        "CN=Sample Name, O=Android Authority"))
                                .setSerialNumber(BigInteger.ONE).setStartDate(start.getTime()).setEndDate(end.getTime())
                                .build();
                    }
                    KeyPairGenerator kpGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        kpGenerator.initialize(spec);
                    }
                    kpGenerator.generateKeyPair();
                }
            }
            catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        }
    }

    /**
     * 解密十六进制字符串
     *
     * @param str
     * @return
     * @throws NullPointerException
     */
    public static synchronized String decodeWithAes(String str) throws NullPointerException {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        else {

            // Hex input must be whole AES blocks, and each 16-byte block is 32 hex chars; for
            // example 5 bytes of plaintext pad to 16 bytes (32 chars) and 20 bytes pad to 32 bytes
            // (64 chars). Any other length is returned as is.
            if (str.length() % 32 != 0) {
                LogUtil.i("string size error : " + str.length());
                return str;
            }

        }

        String decode = str;

        try {
            byte[] dec = QvDataUtil.hextoBytes(str);

            // doFinal resets the shared cipher to its initialised state so it can be reused;
            // static synchronized methods all lock on the class, which keeps callers from using
            // one cipher instance at the same time.
            byte[] raw = aesDecodeCipher.doFinal(dec);
            decode = new String(raw, CHARSET);
        }
        catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return decode;
    }

    /**
     * 解密Base64字符串
     *
     * @param sValue
     * @return
     * @throws NullPointerException
     */
    public static synchronized String decodeWithAesEx(String sValue) throws NullPointerException {
        if (TextUtils.isEmpty(sValue)) {
            return "";
        }
        String decode = sValue;

        try {
            // Base64 counterpart of decodeWithAes, with no length check; bad input or padding is
            // caught and the input is returned.
            byte[] data = QvBase64.decode(sValue);
            byte[] raw = aesDecodeCipher.doFinal(data);
            decode = new String(raw, CHARSET);
        }
        catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return decode;
    }

    /**
     * - encode string
     *
     * @param str
     * @return
     */
    public static synchronized String encodeWithAes(String str) throws NullPointerException {
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        String encode = str;

        try {
            byte[] textBytes = str.getBytes(CHARSET);
            byte[] encrypted = aesEncodeCipher.doFinal(textBytes);
            // Produces the hex form that decodeWithAes reads back.
            encode = QvDataUtil.bytesToHex(encrypted);
        }
        catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        return encode;
    }

    /**
     * - encode string
     *
     * @param sValue
     * @return
     */
    public static synchronized String encodeWithAesEx(String sValue) throws NullPointerException {
        if (TextUtils.isEmpty(sValue)) {
            return "";
        }
        String encode = sValue;


        try {
            byte[] textBytes = sValue.getBytes(CHARSET);
            byte[] encrypted = aesEncodeCipher.doFinal(textBytes);
            // Produces the Base64 form that decodeWithAesEx reads back.
            encode = QvBase64.encode(encrypted);
        }
        catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return encode;
    }

    /**
     * - encode string日志
     *
     * @param str
     * @return
     */
    public static synchronized String encodeWithAesLog(String str) throws NullPointerException {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String encode = str;
        try {
            byte[] textBytes = str.getBytes(CHARSET);
            // Same key and mode as encodeWithAesEx, so for equal input it gives the same Base64
            // output.
            byte[] encrypted = aesEncodeCipherLog.doFinal(textBytes);
            encode = QvBase64.encode(encrypted);
        }
        catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return encode;
    }

    /**
     * - decode string
     *
     * @param sValue
     * @return
     */
    public static String decryptWithRsa(String sValue) {

        // Mirrors encryptWithRsa: from API 28 the "key2" private key is fetched per call, below
        // that the cached entry is used, and empty input, missing keys or failure return the input
        // unchanged.
        if (TextUtils.isEmpty(sValue)) {
            return sValue;
        }

        if (!isSupportP) {
            if (privateKeyEntry == null) {
                return sValue;
            }
        }
        else if (keyStore == null) {
            return sValue;
        }


        try {
            Cipher output = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            if (isSupportP) {
                String alias = KEY_STONE_NAME_NEW;
                output.init(Cipher.DECRYPT_MODE, keyStore.getKey(alias, null));
            }
            else {
                output.init(Cipher.DECRYPT_MODE, privateKeyEntry.getPrivateKey());
            }
            CipherInputStream cipherInputStream = new CipherInputStream(
                    new ByteArrayInputStream(QvBase64.decode(sValue)), output);

            ArrayList<Byte> values = new ArrayList<Byte>();
            int nextByte;
            while ((nextByte = cipherInputStream.read()) != -1) {
                values.add((byte) nextByte);
            }

            byte[] bytes = new byte[values.size()];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = values.get(i);
            }
            return new String(bytes, 0, bytes.length, "utf-8");
        }
        catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return sValue;
    }


    /**
     * Registers a provider named "Crypto", version 1.0, that maps SecureRandom.SHA1PRNG to the
     * Harmony implementation class by name; createAesKey uses it on APIs 24–27.
     */
    public static class CryptoProvider extends Provider {
        public CryptoProvider() {
            super("Crypto", 1.0, "HARMONY (SHA1 digest; SecureRandom; SHA1withDSA signature)");
            put("SecureRandom." + SHA1PRNG, "org.apache.harmony.security.provider.crypto.SHA1PRNG_SecureRandomImpl");
            put("SecureRandom." + SHA1PRNG + " ImplementedIn", "Software");
        }
    }

    private static void initAesKey() {
        LogUtil.i("init aes key");
        // When no usable key is stored ("0" or empty), a new one is generated, Base64-encoded,
        // RSA-wrapped and saved before being read back below.
        if ( QvSpHelper.getInstance().getLocalAesKey().equals("0") || TextUtils.isEmpty(QvSpHelper.getInstance().getLocalAesKey())) {
            byte[] localKey = createAesKey();
            if (QvLibConfig.IS_SHOW_ENCRYPT_LOG) {
                LogUtil.i("set aes key");
            }
            String encStr = encryptWithRsa(QvBase64.encode(localKey));
            QvSpHelper.getInstance().setLocalAesKey(encStr);
        }
        // The stored value goes through RSA unwrap and then Base64 decode; temp holds the
        // resulting raw bytes.
        temp = QvBase64.decode(decryptWithRsa(QvSpHelper.getInstance().getLocalAesKey()));
        if (QvLibConfig.IS_SHOW_ENCRYPT_LOG) {
            LogUtil.i("get aes key");
        }
        SecretKeySpec sks2 = new SecretKeySpec(temp, KEY_ALGORITHM);
        // The IV is used only if one was supplied and the algorithm names CBC; otherwise all three
        // ciphers are initialised with the key alone.
        if (ivParameterSpec != null && CIPHER_ALGORITHM.contains("CBC")) {
            if (QvLibConfig.IS_SHOW_ENCRYPT_LOG) {
                LogUtil.i("init aes key cbc");
            }
            try {
                aesEncodeCipher = Cipher.getInstance(CIPHER_ALGORITHM);
                aesEncodeCipher.init(Cipher.ENCRYPT_MODE, sks2, ivParameterSpec);
                aesEncodeCipherLog = Cipher.getInstance(CIPHER_ALGORITHM);
                aesEncodeCipherLog.init(Cipher.ENCRYPT_MODE, sks2, ivParameterSpec);
                aesDecodeCipher = Cipher.getInstance(CIPHER_ALGORITHM);
                aesDecodeCipher.init(Cipher.DECRYPT_MODE, sks2, ivParameterSpec);
            }
            catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        }
        else {
            if (QvLibConfig.IS_SHOW_ENCRYPT_LOG) {
                LogUtil.i("init aes key no cbc");
            }
            try {
                aesEncodeCipher = Cipher.getInstance(CIPHER_ALGORITHM);
                aesEncodeCipher.init(Cipher.ENCRYPT_MODE, sks2);
                aesEncodeCipherLog = Cipher.getInstance(CIPHER_ALGORITHM);
                aesEncodeCipherLog.init(Cipher.ENCRYPT_MODE, sks2);
                aesDecodeCipher = Cipher.getInstance(CIPHER_ALGORITHM);
                aesDecodeCipher.init(Cipher.DECRYPT_MODE, sks2);
            }
            catch (Exception e) {
                LogUtil.printStackTrace(e);
            }

        }
    }

    /**
     * Catches runtime failures from initAesKey as well, such as SecretKeySpec rejecting a null
     * key, so initKeyStore does not throw.
     */
    private static void initKey() {
        try {
            initAesKey();
        }
        catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    public static void initKeyStore(String cipherAlg, String oldLocalKey, IvParameterSpec spec) {
        // An empty oldLocalKey leaves any stored old key as it is; the algorithm and IV are set
        // first so that initAesKey, reached through the no-arg overload, uses them.
        if (!TextUtils.isEmpty(oldLocalKey)) {
            QvSpHelper.getInstance().setOldLocalAesKey(oldLocalKey);
        }
        CIPHER_ALGORITHM = cipherAlg;
        ivParameterSpec = spec;
        initKeyStore();
    }

    public static void initKeyStore() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            // AndroidKeyStore is loaded with a null parameter; if this fails, keyStore may stay
            // null and later steps stop at their null checks.
            keyStore.load(null);
        }
        catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        // Below API 18 nothing happens after loading, so the AES ciphers stay null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            createNewKeys(KEY_STONE_NAME_NEW);
            //获取私钥条目
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                try {
                    String alias = KEY_STONE_NAME_NEW;
                    privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(alias, null);
                    if (QvLibConfig.IS_SHOW_ENCRYPT_LOG) {
                        LogUtil.i("init aes key" + privateKeyEntry.toString());
                    }
                }
                catch (Exception e) {
                    LogUtil.printStackTrace(e);
                }
            }
            //检查是否有旧的
            checkNewKey();
            // Runs after checkNewKey so that a migrated key is already stored under "key2";
            // otherwise initAesKey would find no key and generate a new one.
            initKey();
        }
    }
}
