// Stands for the native library WebrtcAudio (libWebrtcAudio.so: echo cancelling, noise suppression and gain
// control of the talk-back audio), which cannot be had here; written from the Java side's calls (WebrtcAudio,
// NsProcessor, AudioPlayerManager).
package standin.jni;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Every step succeeds and leaves the sound as it was: the processing calls copy their input to their output.
 * System.loadLibrary in WebrtcAudio's static initializer does nothing once the class is instrumented.
 */
@Implements(className = "com.quavito.WebrtcAudio")
public class ShadowWebrtcAudio {
    private static long lastNsHandle;

    @Implementation
    protected static void CreateAecm() {
    }

    @Implementation
    protected static int initAecm(int nSamplesIn) {
        return 0;
    }

    @Implementation
    protected static int AecmSetConfig() {
        return 0;
    }

    @Implementation
    protected static int BufferFarendEx(byte[] farendNearBuf, int farendSamples) {
        return 0;
    }

    @Implementation
    protected static int AecmProcessEx(byte[] nearend, byte[] nearendClean, byte[] output, short nrOfSamples,
            short msInSndCardBuf) {
        byte[] input = nearendClean != null ? nearendClean : nearend;
        System.arraycopy(input, 0, output, 0, Math.min(input.length, output.length));
        return 0;
    }

    @Implementation
    protected static int FreeAecm() {
        return 0;
    }

    @Implementation
    protected static int initAgc(int minLevel, int maxLevel, int agcMode) {
        return 0;
    }

    @Implementation
    protected static int agcSetConfig(int targetLevelDbfs, int compressionGaindB, int limiterEnable) {
        return 0;
    }

    @Implementation
    protected static int agcProcessEx(byte[] audioMicBuff, byte[] audioOutBuff, int samples) {
        System.arraycopy(audioMicBuff, 0, audioOutBuff, 0, Math.min(audioMicBuff.length, audioOutBuff.length));
        return 0;
    }

    @Implementation
    protected static void releasesAgc() {
    }

    @Implementation
    protected static int initNs(int sampleRate, int mode) {
        return 0;
    }

    @Implementation
    protected static void nsProcessNoiseEx(byte[] buffIn, byte[] buffOut) {
        System.arraycopy(buffIn, 0, buffOut, 0, Math.min(buffIn.length, buffOut.length));
    }

    @Implementation
    protected static void releaseNs() {
    }

    /** A noise suppressor for NsProcessor: a handle above 0. */
    @Implementation
    protected static synchronized long initNs2(int sampleRate, int mode) {
        return ++lastNsHandle;
    }

    @Implementation
    protected static void nsProcessNoise2(long ssp, byte[] buffIn, byte[] buffOut) {
        System.arraycopy(buffIn, 0, buffOut, 0, Math.min(buffIn.length, buffOut.length));
    }

    @Implementation
    protected static void releaseNs2(long ssp) {
    }
}
