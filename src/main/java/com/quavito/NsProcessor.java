/*
 * Holds one native noise suppression instance behind a handle. init creates it and keeps any
 * existing handle, process uses it, and release frees it. A release during processing only clears
 * started, and process then calls release itself once it finishes.
 */
package com.quavito;

import com.taltalia.publico.utils.LogUtil;

import java.util.Arrays;

public class NsProcessor {

    boolean started;
    long handle;

    volatile boolean processing;

    public void init() {
        if (handle <= 0)
            handle = WebrtcAudio.initNs2(WebrtcAudio.sampleRate, WebrtcAudio.nsMode);
        if (handle > 0)
            started = true;

        LogUtil.i("init ret: " + handle);
    }

    public synchronized void release() {
        if (handle > 0) {
            LogUtil.i("release");
            started = false;
            if (!processing) {
                long handle = this.handle;
                this.handle = 0;
                WebrtcAudio.releaseNs2(handle);
            }
        }
    }

    public synchronized byte[] process(byte[] input) {
        if (handle <= 0 | input == null) return input;

        processing = true;

        // Each sample takes two bytes. At 8000 Hz a frame is 80 samples, or 160 bytes, so a
        // 400-byte chunk yields two processed frames and keeps its last 80 bytes unchanged.
        int frame = 2 * WebrtcAudio.nsFrameSamples;
        int framesInNearendFrame = input.length / frame;
        byte[] ret = Arrays.copyOf(input, input.length);
        byte[] output = new byte[frame];
        for (int i = 0; i < framesInNearendFrame; ++i) {
            byte[] frameData = Arrays.copyOfRange(input, i * frame, (i + 1) * frame);
            WebrtcAudio.nsProcessNoise2(handle, frameData, output);
            System.arraycopy(output, 0, ret, i * frame, frame);
        }
        processing = false;
        if (!started) {
            release();
        }
        return ret;
    }
}
