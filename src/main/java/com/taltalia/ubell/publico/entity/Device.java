/*
 * Persistable device record holding connection credentials, firmware and status fields, plus three
 * raw encoded strings that it parses on demand into cached helpers: channelsInfo into
 * DeviceChannelsInfo, channelTypes into ChannelTypeSet and transparentBasedata into
 * AbilityChecker. Each cache is built on first use by its getter and then reused.
 * setTransparentBasedata rebuilds its helper at once, while the other two caches keep their old
 * result until the matching clear method is called. getQvDevice copies the connection fields into
 * a new QvDevice.
 */
package com.taltalia.ubell.publico.entity;

import android.text.TextUtils;

import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceAbility;
import com.taltalia.qvlib.util.QvDataUtil;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class Device extends BaseModel {

    private int id;

    //设备名称
    private String deviceName;

    //设备用户名
    private String username = "adminapp";

    //设备密码
    private String password;

    //设备密码到期标识
    private String passwordExpired;

    //CID
    private String cid;

    //设备校验码
    private String authCode;

    //电控密码
    private String unlockPassword;

    //设备授权码
    private String defaultOutAuthcode;

    //设备的数据加密密码
    private String dataEncodeKey;

    //设备透传数据
    private String transparentBasedata;

    private int lockNum;

    //设备通话模式
    private int talkMode = -1;

    //当前通道索引，最小值为1
    private int currentChannel;

    //设备型号
    private int deviceModel;

    private long alarmState;//报警状态

    //设备通道码流及状态
    private String channelsInfo;

    //设备的开关状态，按位存储
    private long deviceSwitchState = 0;

    private String screenInfo;
    // 是否翻转
    private boolean screenFlip;

    //设备来自分享，1为分享
    private int fromShare;

    private String deviceId;

    /**
     * -1 until setStatus is called; no other value is assigned here.
     */
    private int status = -1;

    /**
     * Defaults to the loopback address until setIp replaces it; getQvDevice passes on whatever is
     * current.
     */
    private String ip = "127.0.0.1";

    private int port;

    private int cgiPort;

    /**
     * Stored and returned as is; getQvDevice does not copy it.
     */
    private int previewSteam;

    private int playbackSteam;

    private String coverPic;

    private String mac;

    private String currentVersion;

    private String currentVersionReleaseTime;

    private String latestVersion;

    private String latestVersionReleaseTime;

    private String deviceType;

    //设备升级状态
    private int upgradeStatus;

    private String type;

    private String parentDid;

    private boolean videoSwitch;

    private String url;

    private int mode;

    //官方是否授权，默认为-1
    private int isDefaultOutAuthCode = -1;

    //设备时区
    private String timeZone = "";

    private int tfCardId;//TF卡ID

    private String sdCardState;//TF卡状态

    /**
     * Starts empty rather than null; either way the ChannelTypeSet built from it reports every
     * permission as false.
     */
    private String channelTypes = "";
    private int fps;

    /**
     * Cache built by setTransparentBasedata or on the first getDeviceAbility call; toString prints
     * it as null until then.
     */
    private AbilityChecker deviceAbility;

    //当前设备的通道信息
    private DeviceChannelsInfo deviceChannelsInfo;

    //channelTypes解析结果的缓存
    private ChannelTypeSet channelTypeSet;

    //是否开启移动侦测
    private boolean motionDetection;

    //F1生效时间设置
    private int f1EnableTime = -1;

    public int getLockNum() {
        return lockNum;
    }

    public String getMac() {
        return mac;
    }

    public String getPassword() {
        return password;
    }

    public String getPasswordExpired() {
        return passwordExpired;
    }

    public String getChannelTypes() {
        return this.channelTypes;
    }

    public int getPort() {
        return this.port;
    }

    public int getPreviewSteam() {
        return this.previewSteam;
    }

    public String getScreenInfo() {
        return this.screenInfo;
    }

    public String getSdCardState() {
        return this.sdCardState;
    }

    public int getStatus() {
        return this.status;
    }

    public int getTalkMode() {
        return this.talkMode;
    }

    public int getTfCardId() {
        return this.tfCardId;
    }

    public String getTimeZone() {
        return this.timeZone;
    }

    public String getTransparentBasedata() {
        return this.transparentBasedata;
    }

    public String getUnlockPassword() {
        return this.unlockPassword;
    }

    public int getUpgradeStatus() {
        return this.upgradeStatus;
    }

    public String getUsername() {
        return this.username;
    }

    /**
     * True for any non-empty password; null and empty both count as none.
     */
    public boolean hasPassword() {
        return !TextUtils.isEmpty(password);
    }

    public boolean isOutAuthEnabled() {
        return this.outAuthEnabled;
    }

    private boolean outAuthEnabled;

    /**
     * Each isSwitchBit method reads one bit of deviceSwitchState through QvDataUtil, so it
     * reflects the last setDeviceSwitchState or setSwitchBit call.
     */
    public boolean isSwitchBit31() {
        return QvDataUtil.getLongState(deviceSwitchState, 31);
    }

    public boolean isSwitchBit30() {
        return QvDataUtil.getLongState(deviceSwitchState, 30);
    }

    public boolean isMotionDetection() {
        return motionDetection;
    }

    public boolean isSwitchBit0() {
        return QvDataUtil.getLongState(deviceSwitchState, 0);
    }

    public boolean isScreenFlip() {
        return screenFlip;
    }

    public boolean isFromShare() {
        // Only the value 1 counts as shared; 0, 2 or any other value reads as false.
        return this.fromShare == 1;
    }

    public boolean isVideoSwitch() {
        return videoSwitch;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public QvDevice getQvDevice() {
        // Builds a new QvDevice on each call from the current fields, with cid passed as the umid;
        // channel, status and ability data are not copied, and later setter calls on this Device
        // do not reach an earlier result.
        QvDevice qvDevice = new QvDevice();
        qvDevice.setUsername(this.username);
        qvDevice.setPassword(this.password);
        qvDevice.setIp(this.ip);
        qvDevice.setCgiPort(this.cgiPort);
        qvDevice.setPort(this.port);
        qvDevice.setUmid(this.cid);
        qvDevice.setAuthCode(this.authCode);
        qvDevice.setDataEncodeKey(this.dataEncodeKey);
        qvDevice.setTransparentBasedata(this.transparentBasedata);
        qvDevice.setIsDefaultOutAuthcode(this.isDefaultOutAuthCode);
        qvDevice.setDefaultOutAuthcode(this.defaultOutAuthcode);
        return qvDevice;
    }


    public int getCurrentChannel() {
        return currentChannel;
    }

    public void setCurrentChannel(int currentChannel) {
        // Clamps to a minimum of 1: 0 and -5 both store 1, 3 stores 3. The field starts at 0, so
        // getCurrentChannel returns 0 until this setter runs.
        this.currentChannel = currentChannel < 1 ? 1 : currentChannel;
    }

    public void clearDeviceChannelsInfo() {
        this.deviceChannelsInfo = null;
    }

    public void setDeviceModel(int deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void clearChannelTypeSet() {
        this.channelTypeSet = null;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getCid() {
        return cid;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setDeviceName(String name) {
        this.deviceName = name;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCameraNum() {
        // Goes through the lazy getter, so a null, empty or too short channelsInfo still works and
        // gives the DeviceChannelsInfo defaults of 1 camera and 0 CCTV channels.
        return getDeviceChannelsInfo().getCameraNum();
    }

    public int getCctvNum() {
        return getDeviceChannelsInfo().getCctvNum();
    }

    public void setPassword(String currentPwd) {
        this.password = currentPwd;
    }

    public int getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public ChannelTypeSet getChannelTypeSet() {
        // Parsed from the channelTypes value current at the first call; a later setChannelTypes is
        // not seen until clearChannelTypeSet drops this cache.
        if (channelTypeSet == null) {
            channelTypeSet = new ChannelTypeSet(channelTypes);
        }
        return channelTypeSet;
    }

    public void setSdCardState(String sdCardState) {
        this.sdCardState = sdCardState;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setTransparentBasedata(String transparentBasedata) {
        this.transparentBasedata = transparentBasedata;
        // A null value keeps the previous AbilityChecker; a non-null one rebuilds it with the cid
        // set at this moment, so setCid must come first or the checker holds the old cid.
        if (transparentBasedata != null) {
            deviceAbility = new AbilityChecker(new QvDeviceAbility(cid, transparentBasedata));
        }
    }

    @Override
    public String toString() {
        // Reads the cached helpers directly rather than through their lazy getters, so they print
        // as null until built.
        return "Device{" +
                "deviceName='" + deviceName + '\'' +
                ", username='" + username + '\'' +
                ", password='" + password + '\'' +
                ", passwordExpired='" + passwordExpired + '\'' +
                ", cid='" + cid + '\'' +
                ", authCode='" + authCode + '\'' +
                ", unlockPassword='" + unlockPassword + '\'' +
                ", defaultOutAuthcode='" + defaultOutAuthcode + '\'' +
                ", dataEncodeKey='" + dataEncodeKey + '\'' +
                ", transparentBasedata='" + transparentBasedata + '\'' +
                ", lockNum=" + lockNum +
                ", talkMode=" + talkMode +
                ", currentChannel=" + currentChannel +
                ", deviceModel=" + deviceModel +
                ", alarmState=" + alarmState +
                ", channelsInfo='" + channelsInfo + '\'' +
                ", deviceSwitchState=" + deviceSwitchState +
                ", screenInfo='" + screenInfo + '\'' +
                ", id=" + id +
                ", deviceId='" + deviceId + '\'' +
                ", ip='" + ip + '\'' +
                ", port=" + port +
                ", previewSteam=" + previewSteam +
                ", playbackSteam=" + playbackSteam +
                ", type='" + type + '\'' +
                ", parentDid='" + parentDid + '\'' +
                ", videoSwitch=" + videoSwitch +
                ", screenFlip=" + screenFlip +
                ", url='" + url + '\'' +
                ", mode=" + mode +
                ", status=" + status +
                ", coverPic='" + coverPic + '\'' +
                ", cgiPort=" + cgiPort +
                ", mac='" + mac + '\'' +
                ", currentVersion='" + currentVersion + '\'' +
                ", currentVersionReleaseTime='" + currentVersionReleaseTime + '\'' +
                ", latestVersion='" + latestVersion + '\'' +
                ", latestVersionReleaseTime='" + latestVersionReleaseTime + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", upgradeStatus=" + upgradeStatus +
                ", motionDetection=" + motionDetection +
                ", sdCardState='" + sdCardState + '\'' +
                ", isDefaultOutAuthCode=" + isDefaultOutAuthCode +
                ", timeZone='" + timeZone + '\'' +
                ", tfCardId=" + tfCardId +
                ", deviceAbility=" + deviceAbility +
                ", deviceChannelsInfo=" + deviceChannelsInfo +
                ", fps=" + fps +
                ", f1EnableTime=" + f1EnableTime +
                '}';
    }

    public int getFps() {
        return fps;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getIp() {
        return ip;
    }

    public int getIsDefaultOutAuthCode() {
        return isDefaultOutAuthCode;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public String getLatestVersionReleaseTime() {
        return latestVersionReleaseTime;
    }

    public void setCgiPort(int cgiPort) {
        this.cgiPort = cgiPort;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getChannelsInfo() {
        return channelsInfo;
    }

    public void setScreenFlip(boolean flip) {
        this.screenFlip = flip;
    }

    public void setVideoSwitch(boolean b) {
        videoSwitch = b;
    }

    public void setDefaultOutAuthcode(String defaultOutAuthcode) {
        this.defaultOutAuthcode = defaultOutAuthcode;
    }

    public String getCurrentVersionReleaseTime() {
        return currentVersionReleaseTime;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setPreviewSteam(int previewSteam) {
        this.previewSteam = previewSteam;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public void setLatestVersionReleaseTime(String latestVersionReleaseTime) {
        this.latestVersionReleaseTime = latestVersionReleaseTime;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setUpgradeStatus(int upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }

    public void setPasswordExpired(String passwordExpired) {
        this.passwordExpired = passwordExpired;
    }

    public void setChannelTypes(String channelTypes) {
        // Does not reset channelTypeSet; call clearChannelTypeSet afterwards so getChannelTypeSet
        // parses the new string.
        this.channelTypes = channelTypes;
    }

    public long getDeviceSwitchState() {
        return deviceSwitchState;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setUnlockPassword(String unlockPassword) {
        this.unlockPassword = unlockPassword;
    }

    public int getFromShare() {
        return fromShare;
    }

    public long getAlarmState() {
        return alarmState;
    }

    public void setChannelsInfo(String channelsInfo) {
        // Leaves any cached DeviceChannelsInfo in place; clearDeviceChannelsInfo must follow for
        // getCameraNum, getCctvNum and getDeviceChannelsInfo to see the new data.
        this.channelsInfo = channelsInfo;
    }

    public int getCgiPort() {
        return cgiPort;
    }

    public void setSwitchBit0(boolean state) { //设备开关的bit0
        // QvDataUtil.setLongState returns the new long, which replaces the whole field; bits 30
        // and 31 have their own setters below.
        deviceSwitchState = QvDataUtil.setLongState(deviceSwitchState, 0, state);
    }

    public void setCurrentVersionReleaseTime(String currentVersionReleaseTime) {
        this.currentVersionReleaseTime = currentVersionReleaseTime;
    }

    public void setDataEncodeKey(String dataEncodeKey) {
        this.dataEncodeKey = dataEncodeKey;
    }

    public void setIsDefaultOutAuthCode(int isDefaultOutAuthCode) {
        // The field starts at -1 until this is called; getQvDevice forwards it unchanged.
        this.isDefaultOutAuthCode = isDefaultOutAuthCode;
    }

    public void setLockNum(int lockNum) {
        this.lockNum = lockNum;
    }

    public String getDataEncodeKey() {
        return dataEncodeKey;
    }

    public String getDefaultOutAuthcode() {
        return defaultOutAuthcode;
    }

    public AbilityChecker getDeviceAbility() {
        if (deviceAbility == null) {
            // Built from cid and transparentBasedata as they are at the first call, even if
            // transparentBasedata is still null; only a later non-null setTransparentBasedata
            // replaces it.
            deviceAbility = new AbilityChecker(new QvDeviceAbility(cid, transparentBasedata));
        }
        return deviceAbility;
    }

    public void setTalkMode(int talkMode) {
        // talkMode starts at -1, so getTalkMode returns -1 until this is called.
        this.talkMode = talkMode;
    }

    public void setTfCardId(int tfCardId) {
        this.tfCardId = tfCardId;
    }

    public DeviceChannelsInfo getDeviceChannelsInfo() {
        if (deviceChannelsInfo == null) {
            // With null or empty channelsInfo the result holds only defaults, and isChannelOn,
            // isChannelLocked and isChannelTalkOn return true for any channel.
            deviceChannelsInfo = new DeviceChannelsInfo(channelsInfo);
        }
        return deviceChannelsInfo;
    }

    public int getF1EnableTime() {
        return f1EnableTime;
    }

    public void setAlarmState(long alarmState) {
        this.alarmState = alarmState;
    }

    public void setSwitchBit30(boolean state) { //设备开关的bit第30位
        deviceSwitchState = QvDataUtil.setLongState(deviceSwitchState, 30, state);
    }

    public void setMotionDetection(boolean motionDetection) {
        this.motionDetection = motionDetection;
    }

    public void setF1EnableTime(int f1EnableTime) {
        this.f1EnableTime = f1EnableTime;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setFromShare(int fromShare) {
        this.fromShare = fromShare;
    }

    public void setScreenInfo(String screenInfo) {
        this.screenInfo = screenInfo;
    }

    public void setSwitchBit31(boolean state) { //设备开关的bit第31位
        deviceSwitchState = QvDataUtil.setLongState(deviceSwitchState, 31, state);
    }

    public void setDeviceSwitchState(long deviceSwitchState) {
        // Replaces all bits at once, including any set earlier through setSwitchBit0,
        // setSwitchBit30 or setSwitchBit31.
        this.deviceSwitchState = deviceSwitchState;
    }
}
