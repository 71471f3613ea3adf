/*
 * Runs captured microphone audio through optional native noise suppression, echo cancellation and
 * gain control, using the audio sent for playback as the echo reference. setModules picks the
 * stages, init creates their native state and opens dump files, and release frees them.
 * processOutput feeds playback chunks into a far-end buffer. processInput then rewrites each
 * captured chunk in place. All settings and state are static and shared by every caller.
 */
package com.quavito;

import com.taltalia.publico.utils.LogUtil;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class WebrtcAudio {
    static boolean logEnabled = false;
    static boolean dumpEnabled = false;
    static String dumpPath = "";

    private static volatile boolean running = false;
    private static volatile boolean outputReceived = false;

    /**
     * The frame sizes below are derived from this value when the class is initialized, so changing
     * it later does not resize them.
     */
    static int sampleRate = 8000;
    // AECM参数
    private static short aecmFarendDelay = 50;
    /**
     * At 8000 Hz, 160 samples are 20 ms, or 320 bytes per echo cancellation frame.
     */
    private static short farendFrameSamples = 160;

    // 降噪参数
    static int nsFrameSamples = sampleRate / 100;
    static int nsMode = 2;

    // AGC参数
    private static int agcFrameSamples = sampleRate / 100;
    private static int agcMinLevel = 0;
    private static int agcMaxLevel = 255;

    // AGC配置参数
    private static int limiterEnabled = 1;
    private static int targetLevelDbfs = 0;
    private static int compressionGainDb = 15;

    /**
     * Holds far-end bytes not yet passed on in whole frames. Pending bytes plus a new chunk must
     * fit in 3072 bytes, or put throws BufferOverflowException.
     */
    private static ByteBuffer farendBuffer = ByteBuffer.allocate(3072);

    private static boolean aecmEnabled = false;
    private static boolean nsEnabled = false;
    private static boolean agcEnabled = false;

    private static native void CreateAecm();

    private static native int initAecm(int nSamplesIn);

    private static native int BufferFarendEx(byte[] farendNearBuf, int farendSamples);

    private static native int AecmSetConfig();

    private static native void releaseNs();

    private static native int FreeAecm();

    private static native int AecmProcessEx(byte[] nearend, byte[] nearendClean, byte[] output,
                                            short nrOfSamples, short msInSndCardBuf);

    private static native int initAgc(int minLevel, int maxLevel, int agcMode);

    private static native int agcProcessEx(byte[] audioMicBuff, byte[] audioOutBuff, int samples);

    private static native int initNs(int sampleRate, int mode);

    private static native void releasesAgc();

    private static native void nsProcessNoiseEx(byte[] buffIn, byte[] buffOut);

    static native long initNs2(int sampleRate, int mode);

    static native void nsProcessNoise2(long ssp, byte[] buffIn, byte[] buffOut);

    static native void releaseNs2(long ssp);

    private static native int agcSetConfig(int targetLevelDbfs, int compressionGaindB, int limiterEnable);

    static {
        // Every native method above needs this library, which is loaded once when the class is
        // initialized.
        System.loadLibrary("WebrtcAudio");
    }

    /**
     * Only stores the choices. They take effect at the next init, and release reads them again to
     * decide what to free.
     */
    public static void setModules(boolean aecmEnabled, boolean agcEnabled, boolean nsEnabled) {
        WebrtcAudio.aecmEnabled = aecmEnabled;
        WebrtcAudio.agcEnabled = agcEnabled;
        WebrtcAudio.nsEnabled = nsEnabled;
    }

    private static void initAecmModule() {
        CreateAecm();
        Logger.logInfo("aecm create");
        int ret = initAecm(sampleRate);
        Logger.logInfo("aecm init : " + ret);
        ret = AecmSetConfig();
        Logger.logInfo("aecm set config : " + ret);
    }

    /**
     * Denoises each frame of 2 * nsFrameSamples bytes into a copy. A trailing partial frame keeps
     * the original bytes, and input itself is not modified.
     */
    private static byte[] nsProcess(byte[] input) {
        if (input == null) return null;
        int frame = 2 * nsFrameSamples;
        int framesInNearendFrame = input.length / frame;
        byte[] ret = Arrays.copyOf(input, input.length);
        byte[] output = new byte[frame];
        for (int i = 0; i < framesInNearendFrame; ++i) {
            byte[] frameData = Arrays.copyOfRange(input, i * frame, (i + 1) * frame);
            nsProcessNoiseEx(frameData, output);
            System.arraycopy(output, 0, ret, i * frame, frame);
        }
        return ret;
    }

    public static synchronized void processInput(byte[] input) throws IOException {
        Logger.logInfo("processInput: " + input.length);
        // Captured audio is dropped until init has run and a playback chunk has arrived since
        // then.
        if (!running || !outputReceived) {
            Logger.logInfo("filter");
            return;
        }

        byte[] nsInputBuf = null;

        AudioDumper.getInstance().writeStart(input);
        // The stages run in the order noise suppression, echo cancellation, gain control. The
        // start file gets the raw chunk, and each other dump file gets the chunk after its stage.
        if (nsEnabled) {
            nsInputBuf = nsProcess(input);
            AudioDumper.getInstance().writeNs(nsInputBuf);
            // When noise suppression is the only stage, its result is copied back here because no
            // later stage writes into input.
            if (!aecmEnabled && !agcEnabled) {
                System.arraycopy(nsInputBuf, 0, input, 0, nsInputBuf.length);
            }
        }
        if (aecmEnabled) {
            // Echo cancellation reads the raw input as the near end and the denoised copy, if any,
            // as the clean signal. It writes its result over input.
            aecmProcess(input, nsInputBuf);
            AudioDumper.getInstance().writeAecm(input);
        }

        if (agcEnabled) {
            // Without echo cancellation the denoised copy is the newest signal, so gain control
            // works on it and the result is copied back. Otherwise input already holds the latest
            // output.
            if (nsEnabled && !aecmEnabled) {
                agcProcess(nsInputBuf);
                if (nsInputBuf != null) {
                    System.arraycopy(nsInputBuf, 0, input, 0, nsInputBuf.length);
                }
            } else {
                agcProcess(input);
            }
            AudioDumper.getInstance().writeAgc(input);
        }
    }

    public static void init() {
        Logger.logError("init");
        if (running) {
            Logger.logInfo("filter");
            return;
        }
        if (aecmEnabled) {
            initAecmModule();
        }
        running = true;
        // Reset so that processInput waits for fresh playback audio after every start.
        outputReceived = false;
        if (agcEnabled) {
            initAgc2();
        }
        if (nsEnabled) {
            initNsModule();
        }
        // Files for the raw stage and the far-end stream are always opened, plus one file per
        // enabled module. A failure to open is only logged.
        if (dumpEnabled) {
            AudioDumper.getInstance().setDirectory(dumpPath);
            try {
                AudioDumper.getInstance().open(true, aecmEnabled, nsEnabled, agcEnabled, true);
            } catch (IOException e) {
                LogUtil.e(e.toString());
            }
        }
    }

    private static void initAgc2() {
        int agcInit = initAgc(agcMinLevel, agcMaxLevel, sampleRate);
        Logger.logInfo("Agc init : " + agcInit);
        int agcCfg = agcSetConfig(targetLevelDbfs, compressionGainDb, limiterEnabled);
        Logger.logInfo("Agc setConfig : " + agcCfg);
    }

    private static void freeNs() {
        releaseNs();
        Logger.logInfo("ns free");

    }

    private static void initNsModule() {
        int ret = initNs(sampleRate, nsMode);
        Logger.logInfo("ns init : " + ret);
    }

    public static synchronized void release() {
        Logger.logInfo("release");
        if (!running) {
            Logger.logInfo("filter");
            return;
        }
        running = false;
        // Drops pending far-end bytes so they are not mixed into the next session.
        farendBuffer.clear();
        if (agcEnabled) {
            freeAgc();
        }
        if (aecmEnabled) {
            freeAecm();
        }
        if (nsEnabled) {
            freeNs();
        }
        if (dumpEnabled) {
            try {
                AudioDumper.getInstance().close();
            } catch (IOException e) {
                LogUtil.e(e.toString());
            }
        }
    }

    /**
     * Appends the chunk, flips the buffer to read mode, and passes each whole 320-byte frame to
     * the native side. compact then moves the remainder to the front and returns to write mode.
     * For example, 500 new bytes with nothing pending send one frame and keep 180 bytes. Returns
     * the last native result, or -1 if no whole frame was available.
     */
    private static int bufferFarend(byte[] farend) {
        farendBuffer.put(farend);
        int aecmFrame = 2 * farendFrameSamples;
        // 分帧传入缓存
        byte[] frameData = new byte[aecmFrame];
        farendBuffer.flip();
        int ret = -1;
        while (farendBuffer.limit() - farendBuffer.position() >= aecmFrame) {
            farendBuffer.get(frameData, 0, aecmFrame);
            ret = BufferFarendEx(frameData, farendFrameSamples);
            Logger.logDebug("Aecm_buffer" + ret + " position: " + farendBuffer.position());
        }
        farendBuffer.compact();
        return ret;
    }

    /**
     * Applies gain in place, one 160-byte frame at a time at 8000 Hz. Null input returns -1, and a
     * trailing partial frame is left unchanged.
     */
    private static int agcProcess(byte[] input) {
        int ret = -1;
        if (input == null) return ret;
        int frames = 2 * agcFrameSamples;
        int framesInNearendFrame = input.length / frames;
        byte[] output = new byte[frames];
        for (int i = 0; i < framesInNearendFrame; ++i) {
            byte[] frameData = Arrays.copyOfRange(input, i * frames, (i + 1) * frames);
            ret = agcProcessEx(frameData, output, agcFrameSamples);
            System.arraycopy(output, 0, input, i * frames, frames);
            Logger.logDebug("agc process : " + ret);
        }
        return ret;
    }

    private static void freeAgc() {
        releasesAgc();
        Logger.logInfo("agc free");
    }

    /**
     * Overwrites nearend one frame at a time and passes aecmFarendDelay as the sound card buffer
     * delay in ms. For a 1000-byte chunk, three 320-byte frames are processed and the last 40
     * bytes stay as they were.
     */
    private static int aecmProcess(byte[] nearend, byte[] nearendNs) {
        int frame = 2 * farendFrameSamples;

        int framesInNearendFrame = nearend.length / frame;

        int ret = -1;

        byte[] output = new byte[frame];

        for (int i = 0; i < framesInNearendFrame; ++i) {

            byte[] frameData = Arrays.copyOfRange(nearend, i * frame, (i + 1) * frame);

            byte[] frameDataNs = null;

            if (nearendNs != null) {

                frameDataNs = Arrays.copyOfRange(nearendNs, i * frame, (i + 1) * frame);

            }

            ret = AecmProcessEx(frameData, frameDataNs, output, farendFrameSamples, aecmFarendDelay);

            System.arraycopy(output, 0, nearend, i * frame, frame);

        }
        Logger.logDebug("aecm process : " + ret);
        return ret;
    }

    public static synchronized void processOutput(byte[] output) {
        Logger.logInfo("processOutput: " + output.length);
        if (!running) {
            Logger.logInfo("filter");
            return;
        }
        // This is set even when echo cancellation is off, which lets processInput run without that
        // stage.
        outputReceived = true;
        if (aecmEnabled) {
            try {
                // The far-end chunk goes to the dumper's input file before it is buffered.
                AudioDumper.getInstance().writeInput(output);
            } catch (IOException e) {
                LogUtil.e(e.toString());
            }
            bufferFarend(output);
        }
    }

    private static int freeAecm() {
        Logger.logInfo("aecm free");
        return FreeAecm();
    }
}
