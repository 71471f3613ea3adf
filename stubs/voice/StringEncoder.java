// Stand-in for voice.StringEncoder of the sound-wave Wi-Fi configuration library voice.* (not served);
// written from the project's calls: VoiceConfigUtil and VoiceModelImpl give DataEncoder one that turns text into
// bytes and back in UTF-8.
package voice;

public interface StringEncoder {
    String bytes2String(byte[] data, int offset, int len);

    byte[] string2Bytes(String str);
}
