// Stand-in for voice.encoder.DataEncoder of the sound-wave Wi-Fi configuration library voice.* (not served);
// written from the project's calls: setStringEncoder(StringEncoder) and encodeSSIDWiFi(ssid, password), whose
// bytes VoicePlayer.play sends as tones.
package voice.encoder;

import voice.StringEncoder;

/**
 * Builds the frame a device listens for: a type byte ({@link #TYPE_SSID_WIFI}), the length and bytes of the SSID,
 * the length and bytes of the password, and a checksum byte (the low byte of the sum of all bytes before it).
 * Text becomes bytes through the encoder set with {@link #setStringEncoder}.
 */
public final class DataEncoder {
    public static final int TYPE_SSID_WIFI = 0x01;

    private static StringEncoder stringEncoder = new StringEncoder() {
        @Override
        public String bytes2String(byte[] data, int offset, int len) {
            return new String(data, offset, len);
        }

        @Override
        public byte[] string2Bytes(String str) {
            return str.getBytes();
        }
    };

    private DataEncoder() {
    }

    public static void setStringEncoder(StringEncoder encoder) {
        stringEncoder = encoder;
    }

    public static byte[] encodeSSIDWiFi(String ssid, String password) {
        byte[] ssidBytes = stringEncoder.string2Bytes(ssid == null ? "" : ssid);
        byte[] pwdBytes = stringEncoder.string2Bytes(password == null ? "" : password);
        byte[] frame = new byte[ssidBytes.length + pwdBytes.length + 4];
        int pos = 0;
        frame[pos++] = TYPE_SSID_WIFI;
        frame[pos++] = (byte) ssidBytes.length;
        System.arraycopy(ssidBytes, 0, frame, pos, ssidBytes.length);
        pos += ssidBytes.length;
        frame[pos++] = (byte) pwdBytes.length;
        System.arraycopy(pwdBytes, 0, frame, pos, pwdBytes.length);
        pos += pwdBytes.length;
        int sum = 0;
        for (int i = 0; i < pos; i++) {
            sum += frame[i] & 0xFF;
        }
        frame[pos] = (byte) sum;
        return frame;
    }
}
