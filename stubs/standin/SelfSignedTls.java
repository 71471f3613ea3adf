// Part of the stand-ins for the device and the cloud, which can't be had here: both answer the SDK over https
// (SDKConfig.CGI_PROTOCOL, QvLocationManager's service address), and the SDK's clients accept the server's own
// certificate (OkHttpUtil.getSSLCertifcation).
package standin;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * A stand-in server's TLS: a key pair made at start and a self-signed certificate for it, written out in DER by hand
 * (the JDK makes no certificates through public API).
 */
public final class SelfSignedTls {
    private static final char[] KEY_PASSWORD = "standin".toCharArray();
    private static final byte[] SHA256_WITH_RSA = {0x2a, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xf7, 0x0d, 0x01,
            0x01, 0x0b};
    private static final byte[] COMMON_NAME = {0x55, 0x04, 0x03};

    private SelfSignedTls() {
    }

    public static SSLContext create(String commonName) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keys = generator.generateKeyPair();

        byte[] algorithm = der(0x30, cat(der(0x06, SHA256_WITH_RSA), der(0x05, new byte[0])));
        byte[] name = der(0x30, der(0x31, der(0x30, cat(der(0x06, COMMON_NAME), der(0x0c,
                commonName.getBytes("UTF-8"))))));
        long now = System.currentTimeMillis();
        byte[] validity = der(0x30, cat(utcTime(now - 86400000L), utcTime(now + 3650L * 86400000L)));
        byte[] tbs = der(0x30, cat(
                der(0xa0, der(0x02, new byte[]{2})),
                der(0x02, new BigInteger(63, new SecureRandom()).add(BigInteger.ONE).toByteArray()),
                algorithm, name, validity, name, keys.getPublic().getEncoded()));
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(tbs);
        byte[] signature = signer.sign();
        byte[] certificate = der(0x30, cat(tbs, algorithm, der(0x03, cat(new byte[]{0}, signature))));

        Certificate cert = CertificateFactory.getInstance("X.509")
                .generateCertificate(new java.io.ByteArrayInputStream(certificate));
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setKeyEntry("device", keys.getPrivate(), KEY_PASSWORD, new Certificate[]{cert});
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(store, KEY_PASSWORD);
        // the first provider's TLS, as the SDK's client takes it (under Robolectric Conscrypt, whose EC parameters
        // leave the JDK's own TLS unable to start in that JVM)
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, new SecureRandom());
        return context;
    }

    private static byte[] utcTime(long millis) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmmss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return der(0x17, format.format(new Date(millis)).getBytes("US-ASCII"));
    }

    private static byte[] der(int tag, byte[] value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        int length = value.length;
        if (length < 0x80) {
            out.write(length);
        } else {
            int bytes = length > 0xffff ? 3 : length > 0xff ? 2 : 1;
            out.write(0x80 | bytes);
            for (int i = bytes - 1; i >= 0; i--) {
                out.write((length >> (8 * i)) & 0xff);
            }
        }
        out.write(value, 0, value.length);
        return out.toByteArray();
    }

    private static byte[] cat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }
}
