// Stand-in for the device, which can't be had here, written from the SDK's calls (DeviceRequestHelp,
// DeviceJsonRequestHelp, HttpDeviceManager, HttpDeviceJsonManager, DeviceCgiClient and the beans they read).
package standin.device;

import com.google.gson.JsonObject;
import com.taltalia.qvlib.util.QvEncrypt;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * What the device knows, kept in memory while it runs. Its password is its auth code (the connection key): the
 * app logs in with EncodeDevicePassword(auth code) as user adminapp (DeviceLoginObserver) or adminapp2 on the LAN
 * (DeviceRequestHelp.initHeader), so the device keeps it encoded and changes it with set.device.authcode.
 */
final class DeviceState {
    /** The header's password is wrong (HttpDeviceStatus.DEVICE_PASSWORD_ERROR). */
    static final int ERROR_AUTH = -4;
    /** The unlock password is wrong (DeviceCgiClient.enableF1Function reads -3 as the incorrect password). */
    static final int ERROR_UNLOCK_PASSWORD = -3;
    /** A command's content is missing or wrong. */
    static final int ERROR_PARAMETER = -2;

    static final int UPGRADE_NONE = 0;
    static final int UPGRADE_CHECKING = 1;
    static final int UPGRADE_RUNNING = 2;
    static final int UPGRADE_AVAILABLE = 4;
    /** The upgrade process a finished upgrade reports (UpgradeModelImpl ends its polling on it). */
    static final int PROCESS_DONE = -2;
    static final int PROCESS_STEP = 20;

    final String uid;
    /** The port its server listens on (StandInDevice.port). */
    int port;
    /** The auth code as it was last set (the device tells the cloud this one), and as the device checks it. */
    String authCode;
    String passwordHash;
    /** The password the cloud gave the device for remote logins (StandInDevice.setDynamicPassword). */
    String dynamicPassword;
    /** What the device can do, as QvDeviceAbility numbers them: preview, audio out and in, wifi, picture search,
     * unlock, fps, two-way talk, call, unlock password. */
    final int[] abilities = {0, 1, 2, 6, 9, 16, 17, 20, 21, 27};
    /** The pictures it took when it rang or saw motion (StandInDevice.ring). */
    final AlarmPictures alarms = new AlarmPictures();
    final String dataKey = UUID.randomUUID().toString().replace("-", "");

    String name = "Door phone";
    final String model = "SI-DP100";
    final String mac = "02:00:5e:00:53:01";
    String version = "V1.0.0";
    String releaseDate = "2026-01-15";
    String latestVersion = "V1.1.0";
    String latestReleaseDate = "2026-06-01";
    int upgradeStatus = UPGRADE_AVAILABLE;
    int upgradeProcess;

    /** As it comes, its own auth code, until set.lock.password changes it (PasswordModifyPresenter.saveUnlockPassword). */
    String unlockPassword;
    int unlockCount;
    int lastUnlockedDoor = -1;
    int f1EnableTime = 5;
    boolean f1Enabled;
    /** Whether a guard station answers the device's call to it (set.guard.call). */
    boolean guardAnswers = true;

    /** Frame rate of channel 0 for the streams 0 (main) and 1 (sub), and the mode it was set with. */
    final int[][] fps = {{20, 20}};
    int fpsMode;

    String timeZone = "gmt+00:00";
    long clockOffset;
    boolean dstEnabled;
    String summerTime = "off";
    boolean autoSyncTime = true;

    String mirror = "close";
    String rotate = "r0";
    String videoSwitch = "video_on";
    String ledStatus = "led_on";
    String infraredMode = "auto";

    String motionEnabled = "true";
    int motionSensitivity = 50;
    String motionRange = "";
    Boolean motionWhistle = Boolean.FALSE;
    Boolean motionAlarmLight = Boolean.FALSE;
    boolean humanDetection = true;
    Boolean humanWhistle = Boolean.FALSE;
    Boolean humanAlarmLight = Boolean.FALSE;
    boolean moveDetection;
    boolean cryDetection;
    int crySensitivity = 50;
    boolean humanTrace;

    String wifiMode = "wifi";
    String wifiSsid = "StandIn-Net";
    String wifiPsk = "standin-psk";
    /** On a network (false: a new device, see DeviceSetup, reachable only at its access point). */
    boolean joined = true;
    /** The networks around the device: ssid to {rssi, open (1) or encrypted (0)}. */
    final Map<String, String[]> wifiAround = new LinkedHashMap<>();
    boolean dhcp = true;
    String address;
    String subMask = "255.255.255.0";
    String gateway;
    int connectMode;

    /** What set.* commands without a model of their own (XML and JSON) were last given, by module. */
    final Map<String, Object> settings = new HashMap<>();
    final Map<String, JsonObject> jsonSettings = new HashMap<>();
    final Set<String> audioSessions = new HashSet<>();
    final Map<String, Long> uploads = new LinkedHashMap<>();

    DeviceState(String uid, String password, String host) {
        this.uid = uid;
        this.authCode = password;
        this.unlockPassword = password;
        this.passwordHash = QvEncrypt.EncodeDevicePassword(password);
        this.address = host;
        this.gateway = host;
        wifiAround.put(wifiSsid, new String[]{"-45", "0"});
        wifiAround.put("Neighbour-5G", new String[]{"-67", "0"});
        wifiAround.put("Cafe-Open", new String[]{"-80", "1"});
    }

    /**
     * @param encoded the header says passwordencode (the password comes as EncodeDevicePassword of the plain one)
     */
    boolean checkPassword(String password, boolean encoded) {
        if (password == null) {
            return false;
        }
        if (!joined && "admin".equals(password)) {
            return true; // the factory login at the access point of a new device
        }
        return passwordHash.equalsIgnoreCase(encoded ? password : QvEncrypt.EncodeDevicePassword(password))
                || password.equals(dynamicPassword);
    }

    /** The abilities as the device reports them to the cloud (QvDeviceAbility's data: command, length, bits). */
    String transparentAbility() {
        byte[] data = new byte[13];
        data[1] = 11;
        for (int ability : abilities) {
            data[2 + ability / 8] |= (byte) (1 << (ability % 8));
        }
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    /** The app sends the unlock password plain or encoded (when the device supports encryption). */
    boolean checkUnlockPassword(String password) {
        return password != null && (password.equals(unlockPassword)
                || password.equalsIgnoreCase(QvEncrypt.EncodeDevicePassword(unlockPassword)));
    }

    long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    /** A query of the upgrade moves a running upgrade on; at 100 the device runs the new version. */
    void advanceUpgrade() {
        if (upgradeStatus != UPGRADE_RUNNING) {
            return;
        }
        upgradeProcess = Math.min(100, upgradeProcess + PROCESS_STEP);
        if (upgradeProcess >= 100) {
            version = latestVersion;
            releaseDate = latestReleaseDate;
            upgradeStatus = UPGRADE_NONE;
        }
    }
}
