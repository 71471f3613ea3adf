// Stand-in for the device's network setup (a new door phone, not yet on a network), which can't be had here, written
// from the app's calls: at its access point the app logs in with admin/admin and sends set.wifi.info
// (DeviceLoginObserver), or it plays the network as a sound wave (VoiceModelImpl: DataEncoder.encodeSSIDWiFi with the
// last four characters of the uid before the Wi-Fi password, played by VoicePlayer), then waits for the device to
// come online (WifiConfigPresenter, DeviceOnlineWaitPresenter).
package standin.device;

import android.media.AudioFormat;
import android.media.AudioTrack;

import org.robolectric.shadows.ShadowAudioTrack;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * A new device is off every network: offline and not found on the LAN, answering only at its access point, where it
 * takes the factory login. It listens for the sound wave the phone plays (the phone's speaker is the
 * {@link android.media.AudioTrack} output: 50 ms tones at 4000 + 150 * i Hz, i = 0 the frame's start, 1..16 a
 * half-byte, 17 "the same again", 18 the end). Once it has a network, from either, it restarts onto it and comes
 * online {@link #JOIN_SECONDS} later (a real device takes that long), and reports itself to the cloud.
 */
final class DeviceSetup implements ShadowAudioTrack.OnAudioDataWrittenListener {
    static final int JOIN_SECONDS = 10;
    private static final int SAMPLE_RATE = 44100;
    private static final int TONE_SAMPLES = SAMPLE_RATE * 50 / 1000;
    private static final int SYMBOLS = 19;

    private final DeviceState state;
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "standin-device-setup");
        thread.setDaemon(true);
        return thread;
    });
    private final ByteArrayOutputStream heard = new ByteArrayOutputStream();
    private final ByteArrayOutputStream frame = new ByteArrayOutputStream();
    private boolean inFrame;
    private int high = -1;
    private int lastSymbol = -1;

    DeviceSetup(DeviceState state) {
        this.state = state;
        ShadowAudioTrack.addAudioDataListener(this);
    }

    void stop() {
        ShadowAudioTrack.removeAudioDataListener(this);
        timer.shutdownNow();
    }

    /** The device was given a network: it joins it after a while. */
    void learned(String ssid, String psk) {
        synchronized (state) {
            state.wifiSsid = ssid;
            state.wifiPsk = psk;
            state.wifiMode = "wifi";
        }
        timer.schedule(() -> {
            synchronized (state) {
                state.joined = true;
            }
            StandInDevice.reportToCloud(state.uid);
        }, JOIN_SECONDS, TimeUnit.SECONDS);
    }

    @Override
    public synchronized void onAudioDataWritten(AudioTrack track, byte[] audioData, AudioFormat format) {
        synchronized (state) {
            if (state.joined) {
                return;
            }
        }
        heard.write(audioData, 0, audioData.length);
        byte[] pcm = heard.toByteArray();
        int used = 0;
        while (pcm.length - used >= TONE_SAMPLES * 2) {
            hear(strongest(pcm, used));
            used += TONE_SAMPLES * 2;
        }
        heard.reset();
        heard.write(pcm, used, pcm.length - used);
    }

    /** The symbol whose frequency is strongest in the tone at offset (Goertzel). */
    private static int strongest(byte[] pcm, int offset) {
        int best = 0;
        double bestPower = -1;
        for (int symbol = 0; symbol < SYMBOLS; symbol++) {
            double coeff = 2 * Math.cos(2 * Math.PI * (4000 + 150 * symbol) / SAMPLE_RATE);
            double s1 = 0;
            double s2 = 0;
            for (int i = 0; i < TONE_SAMPLES; i++) {
                int at = offset + i * 2;
                short sample = (short) ((pcm[at] & 0xFF) | (pcm[at + 1] << 8));
                double s0 = sample + coeff * s1 - s2;
                s2 = s1;
                s1 = s0;
            }
            double power = s1 * s1 + s2 * s2 - coeff * s1 * s2;
            if (power > bestPower) {
                bestPower = power;
                best = symbol;
            }
        }
        return best;
    }

    private void hear(int symbol) {
        int value = symbol == SYMBOLS - 2 ? lastSymbol : symbol;
        lastSymbol = value;
        if (value == 0) {
            inFrame = true;
            frame.reset();
            high = -1;
        } else if (value == SYMBOLS - 1) {
            if (inFrame) {
                read(frame.toByteArray());
            }
            inFrame = false;
        } else if (inFrame && value > 0) {
            if (high < 0) {
                high = value - 1;
            } else {
                frame.write((high << 4) | (value - 1));
                high = -1;
            }
        }
    }

    /** type 1, ssid length, ssid, password length, password, checksum; the password starts with the uid's end. */
    private void read(byte[] data) {
        if (data.length < 4 || data[0] != 1) {
            return;
        }
        int sum = 0;
        for (int i = 0; i < data.length - 1; i++) {
            sum += data[i] & 0xFF;
        }
        int ssidLength = data[1] & 0xFF;
        if ((byte) sum != data[data.length - 1] || 2 + ssidLength >= data.length - 1) {
            return;
        }
        int pwdLength = data[2 + ssidLength] & 0xFF;
        if (3 + ssidLength + pwdLength != data.length - 1) {
            return;
        }
        String ssid = new String(data, 2, ssidLength, StandardCharsets.UTF_8);
        String pwd = new String(data, 3 + ssidLength, pwdLength, StandardCharsets.UTF_8);
        String uidEnd = state.uid.substring(state.uid.length() - 4);
        if (pwd.startsWith(uidEnd)) {
            learned(ssid, pwd.substring(4));
        }
    }
}
