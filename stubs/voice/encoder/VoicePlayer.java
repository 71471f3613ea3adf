// Stand-in for voice.encoder.VoicePlayer of the sound-wave Wi-Fi configuration library voice.* (not served);
// written from the project's calls: new VoicePlayer(), setFreqs(int[19]), play(data, playCount, muteInterval),
// isStopped() and stop().
package voice.encoder;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Sends bytes as a sequence of tones, one tone per symbol, written as 16-bit mono PCM to an {@link AudioTrack}
 * on a thread of its own. Of the 19 frequencies, the first marks the start of a frame, the next 16 carry the
 * half-bytes (high half first), the 18th stands for "same as the tone before" (so two equal half-bytes in a row
 * stay apart) and the last marks the end. The frame is played playCount times, muteInterval ms apart, until
 * {@link #stop()}.
 */
public class VoicePlayer {
    private static final int SAMPLE_RATE = 44100;
    private static final int TONE_MS = 50;
    private static final int FADE_SAMPLES = SAMPLE_RATE * 5 / 1000;
    private static final double AMPLITUDE = 0.8 * Short.MAX_VALUE;

    private int[] freqs = new int[19];
    private final Object lock = new Object();
    private volatile boolean stopped = true;
    private Thread thread;

    public VoicePlayer() {
        for (int i = 0; i < freqs.length; i++) {
            freqs[i] = 4000 + i * 150;
        }
    }

    public void setFreqs(int[] freqs) {
        this.freqs = freqs;
    }

    public boolean isStopped() {
        return stopped;
    }

    public void play(byte[] data, int playCount, int muteInterval) {
        stop();
        final byte[][] tones = toTones(data);
        stopped = false;
        thread = new Thread(() -> {
            int bufferSize = Math.max(AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT), tones[0].length);
            AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
            track.play();
            for (int i = 0; i < playCount && !stopped; i++) {
                long begin = System.currentTimeMillis();
                for (int t = 0; t < tones.length && !stopped; t++) {
                    track.write(tones[t], 0, tones[t].length);
                }
                // a write may return before the tones are heard: wait for their length, then the mute interval
                pause(begin + (long) tones.length * TONE_MS + muteInterval - System.currentTimeMillis());
            }
            track.stop();
            track.release();
            stopped = true;
        }, "VoicePlayer");
        thread.start();
    }

    public void stop() {
        stopped = true;
        synchronized (lock) {
            lock.notifyAll();
        }
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        thread = null;
    }

    private void pause(long ms) {
        long end = System.currentTimeMillis() + ms;
        synchronized (lock) {
            long left;
            while (!stopped && (left = end - System.currentTimeMillis()) > 0) {
                try {
                    lock.wait(left);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    private byte[][] toTones(byte[] data) {
        int[] symbols = new int[data.length * 2 + 2];
        int n = 0;
        symbols[n++] = 0;
        for (byte b : data) {
            symbols[n++] = 1 + ((b >> 4) & 0x0F);
            symbols[n++] = 1 + (b & 0x0F);
        }
        symbols[n++] = freqs.length - 1;
        byte[][] tones = new byte[n][];
        int sent = -1;
        for (int i = 0; i < n; i++) {
            int f = symbols[i] == sent ? freqs.length - 2 : symbols[i];
            tones[i] = tone(freqs[f]);
            sent = f;
        }
        return tones;
    }

    private static byte[] tone(int freq) {
        int samples = SAMPLE_RATE * TONE_MS / 1000;
        byte[] pcm = new byte[samples * 2];
        for (int i = 0; i < samples; i++) {
            double gain = Math.min(1.0, Math.min(i, samples - 1 - i) / (double) FADE_SAMPLES);
            short v = (short) (AMPLITUDE * gain * Math.sin(2 * Math.PI * freq * i / SAMPLE_RATE));
            pcm[i * 2] = (byte) v;
            pcm[i * 2 + 1] = (byte) (v >> 8);
        }
        return pcm;
    }
}
