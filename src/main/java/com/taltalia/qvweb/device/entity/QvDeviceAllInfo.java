/*
 * Holds one device's settings and status as a plain mutable object. Callers fill it through the
 * setters and read it back through the getters, and nothing in between validates, converts or
 * derives any value. Seven int fields start at -1 instead of Java's default 0, so the "never set"
 * value depends on the field. The nested Info class is the element type of tfCardInfoList.
 * toString prints most fields but leaves out nine of them: the attachment info, both alarm
 * configs, the five support flags and currentNetworkWired.
 */
package com.taltalia.qvweb.device.entity;

import com.taltalia.publico.entity.QvAlarmConfig;
import com.taltalia.publico.entity.QvNetworkConfigInfo;

import java.util.List;

/**
 * There is only the implicit no-argument constructor, so every instance starts from the field
 * initializers below and is completed through setters. No field is final, and equals and hashCode
 * are not overridden, so two instances holding identical values are still unequal under equals.
 */
public class QvDeviceAllInfo {

    /**
     * This field has no initializer, so it starts at 0, unlike screenFilpState just below. A new
     * object therefore cannot tell an unset angle from an angle of 0.
     */
    private int                              screenFilpAngle;
    /**
     * Starts at -1 until setScreenFilpState runs. Code checking whether this value has been filled
     * in must compare with -1, not 0.
     */
    private int                              screenFilpState          = -1;
    private int                              videoSwitchState         = -1;
    /**
     * totalSum and freeSum both begin at -1. Nothing here ties them to each other or to the total
     * and free values of the entries in tfCardInfoList. Keeping them consistent is up to the code
     * that fills this object.
     */
    private int                              totalSum                 = -1;
    private int                              freeSum                  = -1;
    /**
     * Null until its setter is called. The setter keeps the caller's list object itself, so later
     * changes to that list appear here and in toString.
     */
    private List<Info>                       tfCardInfoList;
    private String                           mac;
    private String                           version;
    private String                           releaseDate;
    private String                           latestVersion;
    private String                           latestReleaseDate;
    private String                           upgradeStatus;
    private String                           model;
    /**
     * Stored independently of moveDetection and supportMotionDetection. No code in this class
     * keeps these three flags in step.
     */
    private boolean                          motionDetectionEnabled;
    private int                              motionDetectionSensitivity;
    private String                           motionDetectionRange;   //运动检测报警区域
    private int                              channelId;
    private String                           timeZone;
    private String                           summerTime;
    /**
     * The field name carries the is prefix, so the accessors are isFormatting() and
     * setFormatting(boolean).
     */
    private boolean                          isFormatting;
    /**
     * Starts at -1. No code checks that the value matches any entry in videoProgramInfos.
     */
    private int                              videoProgram = -1;
    private List<QvDeviceVideoProgramInfo>   videoProgramInfos;
    /**
     * fps starts at -1, but fpsMode below has no initializer and starts at 0.
     */
    private int                              fps = -1;
    private int                              fpsMode;      // 帧率模式
    private String                           dataEncodeKey;// 加密key
    /**
     * Kept as the raw string it was set with; nothing here parses it into the individual support
     * flags further down.
     */
    private String                           devAbility;
    private QvDeviceAttachmentInfo           attachmentInfo;
    /**
     * These five detection flags default to false, and each is set and read on its own.
     */
    private boolean                          moveDetection;
    private boolean                          cryingDetection;
    private int                              cryDetectionSensitivity;
    private boolean                          humanDetection;
    private boolean                          humanTraceInfo;
    /**
     * Its -1 start value sets it apart from the other ints in this group, which start at 0.
     */
    private int                              infraredLightMode = -1;              // 设备红外灯控制模式
    /**
     * Kept alongside the summerTime string. The two are set separately, and nothing keeps one
     * derived from the other.
     */
    private QvDeviceSummerTime               qvDeviceSummerTime;
    private boolean                          ledStatus;                           // true->打开，false->关闭
    private QvNetworkConfigInfo              networkConfigInfo;
    private String                           ssid;
    /**
     * Defaults to 0 and is kept apart from ssid; neither setter checks or updates the other.
     */
    private int                              rssi;
    private QvAlarmConfig                    motionAlarmConfig;                   // 移动侦测报警配置信息
    private QvAlarmConfig                    humanDetectionAlarmConfig;           // 人体侦测报警配置信息
    /**
     * These five support flags and currentNetworkWired default to false and are not printed by
     * toString, so a logged instance never shows them.
     */
    private boolean                          supportCallConfig;                   // 是否支持通话配置
    private boolean                          supportVolumeConfig;                 // 是否支持音量配置
    private boolean                          supportLockTime;
    private boolean                          supportMotionDetection;
    private boolean                          supportHumanDetection;
    private boolean                          currentNetworkWired;

    /**
     * Getters return stored references directly. A caller that mutates a returned object or list
     * also changes the state held by this instance.
     */
    public QvDeviceAttachmentInfo getAttachmentInfo() {
        return attachmentInfo;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getCryDetectionSensitivity() {
        return cryDetectionSensitivity;
    }

    public String getDataEncodeKey() {
        return dataEncodeKey;
    }

    public String getDevAbility() {
        return devAbility;
    }

    public int getFps() {
        return fps;
    }

    public int getFpsMode() {
        return fpsMode;
    }

    public int getFreeSum() {
        return freeSum;
    }

    public QvAlarmConfig getHumanDetectionAlarmConfig() {
        return humanDetectionAlarmConfig;
    }

    public int getInfraredLightMode() {
        return infraredLightMode;
    }

    public String getLatestReleaseDate() {
        return latestReleaseDate;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public String getMac() {
        return mac;
    }

    public String getModel() {
        return model;
    }

    public QvAlarmConfig getMotionAlarmConfig() {
        return motionAlarmConfig;
    }

    public String getMotionDetectionRange() {
        return motionDetectionRange;
    }

    public int getMotionDetectionSensitivity() {
        return motionDetectionSensitivity;
    }

    public QvNetworkConfigInfo getNetworkConfigInfo() {
        return networkConfigInfo;
    }

    public QvDeviceSummerTime getQvDeviceSummerTime() {
        return qvDeviceSummerTime;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public int getRssi() {
        return rssi;
    }

    public int getScreenFilpAngle() {
        return screenFilpAngle;
    }

    public int getScreenFilpState() {
        return screenFilpState;
    }

    public String getSsid() {
        return ssid;
    }

    public String getSummerTime() {
        return summerTime;
    }

    /**
     * Returns null if setTfCardInfoList was never called, so callers must check for null before
     * iterating.
     */
    public List<Info> getTfCardInfoList() {
        return tfCardInfoList;
    }

    public String getTimeZone() {
        return timeZone;
    }

    /**
     * Returns -1 until a value is set, as getFreeSum does.
     */
    public int getTotalSum() {
        return totalSum;
    }

    public String getUpgradeStatus() {
        return upgradeStatus;
    }

    public String getVersion() {
        return version;
    }

    public int getVideoProgram() {
        return videoProgram;
    }

    public List<QvDeviceVideoProgramInfo> getVideoProgramInfos() {
        return videoProgramInfos;
    }

    public int getVideoSwitchState() {
        return videoSwitchState;
    }

    public boolean isCryingDetection() {
        return cryingDetection;
    }

    public boolean isCurrentNetworkWired() {
        return currentNetworkWired;
    }

    /**
     * Reads the isFormatting field. Under the getter/setter naming pattern this exposes a boolean
     * property named formatting.
     */
    public boolean isFormatting() {
        return isFormatting;
    }

    public boolean isHumanDetection() {
        return humanDetection;
    }

    public boolean isHumanTraceInfo() {
        return humanTraceInfo;
    }

    public boolean isLedStatus() {
        return ledStatus;
    }

    public boolean isMotionDetectionEnabled() {
        return motionDetectionEnabled;
    }

    public boolean isMoveDetection() {
        return moveDetection;
    }

    public boolean isSupportCallConfig() {
        return supportCallConfig;
    }

    public boolean isSupportHumanDetection() {
        return supportHumanDetection;
    }

    public boolean isSupportLockTime() {
        return supportLockTime;
    }

    public boolean isSupportMotionDetection() {
        return supportMotionDetection;
    }

    public boolean isSupportVolumeConfig() {
        return supportVolumeConfig;
    }

    /**
     * Setters store each argument as given, with no range or null checks. Passing null clears a
     * reference field, and any int is accepted, including -1.
     */
    public void setAttachmentInfo(QvDeviceAttachmentInfo attachmentInfo) {
        this.attachmentInfo = attachmentInfo;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setCryDetectionSensitivity(int cryDetectionSensitivity) {
        this.cryDetectionSensitivity = cryDetectionSensitivity;
    }

    public void setCryingDetection(boolean cryingDetection) {
        this.cryingDetection = cryingDetection;
    }

    public void setCurrentNetworkWired(boolean currentNetworkWired) {
        this.currentNetworkWired = currentNetworkWired;
    }

    public void setDataEncodeKey(String dataEncodeKey) {
        this.dataEncodeKey = dataEncodeKey;
    }

    public void setDevAbility(String devAbility) {
        this.devAbility = devAbility;
    }

    /**
     * Assigns the field without this, which works because the parameter name formatting differs
     * from the field name isFormatting.
     */
    public void setFormatting(boolean formatting) {
        isFormatting = formatting;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setFpsMode(int fpsMode) {
        this.fpsMode = fpsMode;
    }

    public void setFreeSum(int freeSum) {
        this.freeSum = freeSum;
    }

    public void setHumanDetection(boolean humanDetection) {
        this.humanDetection = humanDetection;
    }

    public void setHumanDetectionAlarmConfig(QvAlarmConfig humanDetectionAlarmConfig) {
        this.humanDetectionAlarmConfig = humanDetectionAlarmConfig;
    }

    public void setHumanTraceInfo(boolean humanTraceInfo) {
        this.humanTraceInfo = humanTraceInfo;
    }

    public void setInfraredLightMode(int infraredLightMode) {
        this.infraredLightMode = infraredLightMode;
    }

    public void setLatestReleaseDate(String latestReleaseDate) {
        this.latestReleaseDate = latestReleaseDate;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public void setLedStatus(boolean ledStatus) {
        this.ledStatus = ledStatus;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setMotionAlarmConfig(QvAlarmConfig motionAlarmConfig) {
        this.motionAlarmConfig = motionAlarmConfig;
    }

    public void setMotionDetectionEnabled(boolean motionDetectionEnabled) {
        this.motionDetectionEnabled = motionDetectionEnabled;
    }

    public void setMotionDetectionRange(String motionDetectionRange) {
        this.motionDetectionRange = motionDetectionRange;
    }

    public void setMotionDetectionSensitivity(int motionDetectionSensitivity) {
        this.motionDetectionSensitivity = motionDetectionSensitivity;
    }

    public void setMoveDetection(boolean moveDetection) {
        this.moveDetection = moveDetection;
    }

    public void setNetworkConfigInfo(QvNetworkConfigInfo networkConfigInfo) {
        this.networkConfigInfo = networkConfigInfo;
    }

    public void setQvDeviceSummerTime(QvDeviceSummerTime qvDeviceSummerTime) {
        this.qvDeviceSummerTime = qvDeviceSummerTime;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setScreenFilpAngle(int screenFilpAngle) {
        this.screenFilpAngle = screenFilpAngle;
    }

    public void setScreenFilpState(int screenFilpState) {
        this.screenFilpState = screenFilpState;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setSummerTime(String summerTime) {
        this.summerTime = summerTime;
    }

    public void setSupportCallConfig(boolean supportCallConfig) {
        this.supportCallConfig = supportCallConfig;
    }

    public void setSupportHumanDetection(boolean supportHumanDetection) {
        this.supportHumanDetection = supportHumanDetection;
    }

    public void setSupportLockTime(boolean supportLockTime) {
        this.supportLockTime = supportLockTime;
    }

    public void setSupportMotionDetection(boolean supportMotionDetection) {
        this.supportMotionDetection = supportMotionDetection;
    }

    public void setSupportVolumeConfig(boolean supportVolumeConfig) {
        this.supportVolumeConfig = supportVolumeConfig;
    }

    /**
     * Stores the list reference without copying, so the caller and this object share one list
     * afterwards.
     */
    public void setTfCardInfoList(List<Info> tfCardInfoList) {
        this.tfCardInfoList = tfCardInfoList;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setTotalSum(int totalSum) {
        this.totalSum = totalSum;
    }

    public void setUpgradeStatus(String upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Accepts any int. No check confirms that it refers to an entry in videoProgramInfos.
     */
    public void setVideoProgram(int videoProgram) {
        this.videoProgram = videoProgram;
    }

    public void setVideoProgramInfos(List<QvDeviceVideoProgramInfo> videoProgramInfos) {
        this.videoProgramInfos = videoProgramInfos;
    }

    public void setVideoSwitchState(int videoSwitchState) {
        this.videoSwitchState = videoSwitchState;
    }

    @Override
    public String toString() {
        // Builds the text by string concatenation. Null fields print as "null", string fields are
        // wrapped in single quotes, and lists and nested objects use their own toString. The order
        // differs from the declaration order in places; for example, infraredLightMode is printed
        // last.
        return "QvDeviceAllInfo{"
                + "screenFilpAngle=" + screenFilpAngle
                + ", screenFilpState=" + screenFilpState
                + ", videoSwitchState=" + videoSwitchState
                + ", totalSum=" + totalSum
                + ", freeSum=" + freeSum
                + ", tfCardInfoList=" + tfCardInfoList
                + ", mac='" + mac + '\''
                + ", version='" + version + '\''
                + ", releaseDate='"
                + releaseDate + '\''
                + ", latestVersion='" + latestVersion + '\''
                + ", latestReleaseDate='" + latestReleaseDate + '\''
                + ", upgradeStatus='" + upgradeStatus + '\''
                + ", model='" + model + '\''
                + ", motionDetectionEnabled=" + motionDetectionEnabled
                + ", motionDetectionSensitivity=" + motionDetectionSensitivity
                + ", motionDetectionRange='" + motionDetectionRange + '\''
                + ", channelId=" + channelId
                + ", timeZone='" + timeZone + '\''
                + ", summerTime='" + summerTime + '\''
                + ", isFormatting=" + isFormatting
                + ", videoProgram=" + videoProgram
                + ", videoProgramInfos=" + videoProgramInfos
                + ", fps=" + fps
                + ", fpsMode=" + fpsMode
                + ", dataEncodeKey='" + dataEncodeKey + '\''
                + ", devAbility='" + devAbility + '\''
                + ", moveDetection=" + moveDetection
                + ", cryingDetection=" + cryingDetection
                + ", cryDetectionSensitivity=" + cryDetectionSensitivity
                + ", humanDetection=" + humanDetection
                + ", humanTraceInfo=" + humanTraceInfo
                + ", qvDeviceSummerTime=" + qvDeviceSummerTime
                + ", ledStatus=" + ledStatus
                + ", networkConfigInfo=" + networkConfigInfo
                + ", ssid='" + ssid + '\''
                + ", rssi=" + rssi
                + ", infraredLightMode=" + infraredLightMode
                + '}';
    }

    /**
     * A static nested class, so it holds no reference to an enclosing QvDeviceAllInfo and can be
     * built on its own. It serves as the element type of tfCardInfoList.
     */
    public static class Info {
        /**
         * Its getter is isExist() and its setter is setExist(boolean), so under the getter/setter
         * naming pattern the property reads as exist.
         */
        private boolean isExist;
        private int     id;
        private int     status;
        private int     total;
        private int     free;

        /**
         * Leaves every field at false or 0. This constructor must be declared explicitly, because
         * declaring the five-argument constructor removes the implicit no-argument one.
         */
        public Info() {
        }

        /**
         * Takes its arguments in the order isExist, id, status, total, free. The last four are all
         * ints, so swapping them still compiles. For example, new Info(true, 0, 1, 100, 40) gives
         * total 100 and free 40, while new Info(true, 0, 1, 40, 100) silently reverses the two.
         */
        public Info(boolean isExist, int id, int status, int total, int free) {
            this.isExist = isExist;
            this.id = id;
            this.status = status;
            this.total = total;
            this.free = free;
        }

        /**
         * Returns the value passed as the fifth constructor argument or through setFree. Nothing
         * keeps it at or below getTotal.
         */
        public int getFree() {
            return free;
        }

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public int getTotal() {
            return total;
        }

        public boolean isExist() {
            return isExist;
        }

        /**
         * The setter drops the is prefix from its name while assigning the isExist field directly.
         */
        public void setExist(boolean exist) {
            isExist = exist;
        }

        public void setFree(int free) {
            this.free = free;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        @Override
        public String toString() {
            // Prints all five fields in declaration order, with no quoting because none of them is
            // a string.
            return "Info{"
                    + "isExist=" + isExist
                    + ", id=" + id
                    + ", status=" + status
                    + ", total=" + total
                    + ", free=" + free
                    + '}';
        }
    }
}
