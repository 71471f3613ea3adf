// Stand-in for the device, which can't be had here: its answers to the transparent commands the app sends over a
// playing stream, written from the app's calls (PreviewModelImpl's sendCommand*, ByteFrameUtils' packets) and the
// replies PreviewPresenter reads from PreviewVideoPlayer.onDeviceCallBack.
package standin.device;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * A reply is the command it answers as, then its data: 2 the frame-rate mode [0, mode] (also the answer to
 * setting it with 3 [mode]), 4 the unlock result [0 or 1, lock] for [lock, 0, channel, encrypted, 12 reserved,
 * password], 5 the upgrade state [0, state], 6 the channels' information (count, cameras, CCTVs, streams on, the
 * locks of each channel, talk on). A command the device has no answer for gets an empty reply.
 */
final class StreamCommands {
    /** The door phone has one camera channel with two locks. */
    private static final byte[] CHANNELS = {0, 1, 1, 0, 0x01, 0x03, 0x01};
    private static final int LOCKS = 2;

    private StreamCommands() {
    }

    static byte[] answer(DeviceState s, int command, byte[] data) {
        switch (command) {
            case 2:
                return reply(2, 0, s.fpsMode);
            case 3:
                if (data.length < 1 || data[0] < 0 || data[0] > 2) {
                    return reply(2, 1, s.fpsMode);
                }
                s.fpsMode = data[0];
                return reply(2, 0, s.fpsMode);
            case 4: {
                int lock = data.length > 0 ? data[0] : 0;
                String password = data.length > 16
                        ? new String(Arrays.copyOfRange(data, 16, data.length), StandardCharsets.UTF_8) : "";
                if (lock < 1 || lock > LOCKS || !s.checkUnlockPassword(password)) {
                    return reply(4, 1, lock);
                }
                s.unlockCount++;
                s.lastUnlockedDoor = lock;
                return reply(4, 0, lock);
            }
            case 5:
                return reply(5, 0, s.upgradeStatus);
            case 6: {
                byte[] reply = new byte[CHANNELS.length + 1];
                reply[0] = 6;
                System.arraycopy(CHANNELS, 0, reply, 1, CHANNELS.length);
                return reply;
            }
            default:
                return new byte[0];
        }
    }

    private static byte[] reply(int command, int first, int second) {
        return new byte[]{(byte) command, (byte) first, (byte) second};
    }
}
