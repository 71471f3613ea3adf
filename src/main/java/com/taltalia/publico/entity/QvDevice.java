/*
 * Holds everything the SDK tracks about one device: login credentials, the address and ports used
 * to reach it, sharing and permission data, network settings, and capability data. Several getters
 * turn a null string into "" and store it, so later reads never see null. Some getters build
 * helper objects on first use: abilities from transparentBasedata and permissions from powers. The
 * model and protocol getters ask QvDeviceHelper to fill themselves in while they are still
 * unknown. updateDeviceInfo merges a dynamic-password response into the object, and getNewInstance
 * makes a copy for independent editing.
 */
package com.taltalia.publico.entity;

import android.text.TextUtils;

import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.QvDeviceHelper;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.userauth.bean.response.DevDynamicPwdResp;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Most fields are plain properties, but a few accessors have side effects and depend on one
 * another, so read the getters before replacing direct field use with them or the reverse.
 */
public class QvDevice {
    //设备类型
    public static final int CLOUD_TYPE_UNKNOWN = 0; //未知
    /**
     * setDeviceCloudTypeInfo only ever sets QV, HS or LT, so CLOUD_TYPE_UNKNOWN remains only until
     * that setter, setCloudType or updateDeviceInfo runs.
     */
    public static final int CLOUD_TYPE_QV = 1; //QV
    public static final int CLOUD_TYPE_HS = 2; //海思
    public static final int CLOUD_TYPE_LT = 3; //乐橙

    /**
     * While protocolType holds this value, getProtocolType asks QvDeviceHelper to fill it in.
     */
    public static final int PROTOCOL_TYPE_UNKNOWN = -1; //协议类型未知
    public static final int PROTOCOL_TYPE_1 = 0; //之前的功能协议
    public static final int PROTOCOL_TYPE_2 = 1; //新增的模块化协议

    //分享状态
    public static final int SHARE_STATE_UNKNOWN = -1; //未知
    /**
     * The numbers do not follow the listed order: waiting is 0, accepted is 1 and ignored is 2.
     */
    public static final int SHARE_STATE_ACCEPT = 1; //接受邀请
    public static final int SHARE_STATE_WAIT_ACCEPT = 0; //待接受
    public static final int SHARE_STATE_IGNORE = 2; //忽略

    //HTTP/HTTPS协议
    public static final int CGI_SCHEME_HTTP = 0;
    /**
     * cgiScheme starts as CGI_SCHEME_UNKNOWN and changes only through setCgiScheme.
     */
    public static final int CGI_SCHEME_HTTPS = 1;
    public static final int CGI_SCHEME_UNKNOWN = -1;

    //云端登陆设备密码的传递类型
    public static final int CGI_TYPE_ENCRYPT_PWD = 1;//密文
    /**
     * cgiType starts as CGI_TYPE_UNKNOWN unless the four-argument cloud constructor supplies a
     * value.
     */
    public static final int CGI_TYPE_CLEAR_PWD = 2; //明文
    public static final int CGI_TYPE_UNKNOWN = 0; //未知

    /**
     * These are the string values expected in shareMode, which is stored and copied exactly as
     * given.
     */
    public static final String SHARE_MODE_WHOLE = "whole";
    public static final String SHARE_MODE_CHANNEL = "channel";
    public static final String SHARE_MODE_SUB_DEV = "subdev";

    /**
     * 设备种类
     */
    public static final int DEVICE_CATEGORY_UNKNOWN = -1;
    /**
     * deviceCategory starts at DEVICE_CATEGORY_UNKNOWN, and nothing here derives it from other
     * fields.
     */
    public static final int DEVICE_CATEGORY_PT_SHAKING = 0;
    public static final int DEVICE_CATEGORY_CUBE = 1;
    public static final int DEVICE_CATEGORY_INNER_DOOR_BELL = 2;
    public static final int DEVICE_CATEGORY_BULLET = 3;
    public static final int DEVICE_CATEGORY_PANORAMIC = 4;
    public static final int DEVICE_CATEGORY_UVR = 5;
    public static final int DEVICE_CATEGORY_V_BULLET = 6;
    public static final int DEVICE_CATEGORY_TUBE = 7;
    public static final int DEVICE_CATEGORY_HEMISPHERE = 8;
    public static final int DEVICE_CATEGORY_CONCH = 9;
    public static final int DEVICE_CATEGORY_FLY_SAUCER = 10;
    public static final int DEVICE_CATEGORY_NVR = 11;
    public static final int DEVICE_CATEGORY_BOX = 12;
    public static final int DEVICE_CATEGORY_OUT_DOOR_BELL = 13;

    //设备运行类型
    public static final int DEVICE_MODEL_UNKNOWN = 0;
    /**
     * While deviceModel is DEVICE_MODEL_UNKNOWN (0, also the field's initial value),
     * getDeviceModel asks QvDeviceHelper to fill it in.
     */
    public static final int DEVICE_MODEL_VDP = 1;
    public static final int DEVICE_MODEL_IOT = 2;
    public static final int DEVICE_MODEL_VSU = 3;


    /**
     * Fields not passed in keep their declared defaults, so port stays 34567 and security stays
     * "username".
     */
    public QvDevice(String username, String password, String ip, int cgiPort) {
        this.username = username;
        this.password = password;
        this.ip = ip;
        this.cgiPort = cgiPort;
    }

    /**
     * Same as the four-argument form, but also sets the port.
     */
    public QvDevice(String username, String password, String ip, int port, int cgiPort) {
        this.username = username;
        this.password = password;
        this.ip = ip;
        this.port = port;
        this.cgiPort = cgiPort;
    }

    /**
     * dataEncodeKey and pwdExpiredTime are stored as given; their getters later turn a null into
     * "".
     */
    public QvDevice(String username, String password, String ip, int cgiPort, String umid, String devName, String authCode, String dataEncodeKey, String pwdExpiredTime) {
        this.username = username;
        this.password = password;
        this.ip = ip;
        this.cgiPort = cgiPort;
        this.umid = umid;
        this.devName = devName;
        this.authCode = authCode;
        this.dataEncodeKey = dataEncodeKey;
        this.pwdExpiredTime = pwdExpiredTime;
    }

    /**
     * @param cloudType 云类型
     * @param username  用户名
     * @param password  密码
     * @param cgiType   云端类型
     */
    public QvDevice(int cloudType, String username, String password, int cgiType) {
        // ip, port and cgiPort are not parameters here, so they keep their declared defaults.
        this.cloudType = cloudType;
        this.username = username;
        this.password = password;
        this.cgiType = cgiType;
    }

    /**
     * getNewInstance starts from this empty constructor and copies fields one by one.
     */
    public QvDevice() {
    }

    //用户属性
    private String security = "username";
    //用户名
    private String username = "adminapp";
    //用户密码
    private String password;

    /**
     * These defaults stay in effect for any constructor or copy that does not replace them.
     */
    private String ip = "127.0.0.1";
    private int cgiPort = 443;
    private int port = 34567;
    private boolean localMode = false;
    //对象序列号
    private String umid;
    private String devName;
    private String authCode;

    //dataEncodeKey为非空，数据需要加密
    private String dataEncodeKey;
    /**
     * getPwdExpiredTime returns "" in place of null; updateDeviceInfo replaces the value only with
     * a non-empty one.
     */
    private String pwdExpiredTime;
    private int state;

    /**
     * updateDeviceInfo skips a response value of -1, so an earlier known value is kept.
     */
    private int isDefaultOutAuthcode = -1; //-1表示默认值，未知
    private String defaultOutAuthcode; //默认外触密码
    private String transparentBasedata;
    /**
     * isShareDevice checks for a value above 0, so both -1 and 0 count as not shared.
     */
    private int fromShare = -1;
    private String memoName; // 分享设备别名
    private String accountId; // 分享设备账号id
    private String powers; // 权限
    private String weekdays;
    private String periods; // 时间段
    /**
     * isRead, shareNum and shareLimits use -1 for a value that has not been set.
     */
    private int isRead = -1; //是否被读
    private int shareNum = -1; //被分享帐户数量
    private int shareLimits = -1;
    private int motionDetectionSensitivity; //移动侦测灵敏度
    private String motionDetectionRange; //移动侦测生效区域
    private String oemid; //厂家id
    private String inviteCode;
    private String expireMinutes;

    private String model; // 设备型号
    private String type;
    /**
     * updateDeviceInfo changes channelNum only when the response has a non-null count, so -1 stays
     * until one arrives.
     */
    private int channelNum = -1; //通道数
    /**
     * 0 equals DEVICE_MODEL_UNKNOWN, so the first getDeviceModel call triggers the helper lookup.
     */
    private int deviceModel = 0;
    private int deviceCategory = DEVICE_CATEGORY_UNKNOWN; // 设备种类

    private String version;
    private String invitePage; // 分享跳转地址
    /**
     * This may be null. clearChannelList empties the list in place, and getNewInstance copies each
     * channel into a new list.
     */
    private List<Channel> channelList; //通道（子）设备列表，NVR等
    /**
     * Built on first getQvDeviceAbility call and kept in step with transparentBasedata there.
     */
    private QvDeviceAbility qvDeviceAbility;
    /**
     * Built on first getQvDevicePermission call, then kept in step with powers by setPowers.
     */
    private QvDevicePermission qvDevicePermission;
    private QvDeviceAttachmentInfo qvDeviceAttachmentInfo;

    /**
     * Neither this flag nor passwordSHA256 is copied by getNewInstance, so a copy has 0 for both.
     */
    private int typeOfPwdEncrypted = 0;  //是否设备返回密码加密
    private int passwordSHA256 = 0;
    /**
     * getProtocolType asks QvDeviceHelper to fill this in while it is unknown.
     */
    private int protocolType = PROTOCOL_TYPE_UNKNOWN;  // 判断使用那种协议版本，默认未知
    private boolean isLanConnect = false;

    private int shareState = SHARE_STATE_UNKNOWN; // 分享设备状态

    private String gateway; // 网关
    private String ipAddress; // IP地址
    private String submask; // 子网掩码
    private boolean dhcp; // 是否DHCP
    private boolean derectMode;
    private int httpPort; // HTTP端口
    private int httpsPort; // HTTPS端口
    /**
     * updateDeviceInfo sets CLOUD_TYPE_HS when the response marks the device that way.
     */
    private int cloudType = CLOUD_TYPE_UNKNOWN;
    private int cgiType = CGI_TYPE_UNKNOWN;
    private int cgiScheme = CGI_SCHEME_UNKNOWN;
    private String shareMode; // 分享类型
    
    /**
     * Clears the same list object that setChannelList stored, so any other holder of that list
     * also sees it emptied. A null list is left as it is.
     */
    public void clearChannelList(){
        if (getChannelList() != null){
           getChannelList().clear();
        }
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAuthCode() {
        return authCode;
    }

    public int getCgiPort() {
        return cgiPort;
    }

    public int getCgiScheme() {
        return cgiScheme;
    }

    public int getCgiType() {
        return cgiType;
    }

    public List<Channel> getChannelList() {
        return channelList;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public int getCloudType() {
        return cloudType;
    }

    public String getDataEncodeKey() {
        // The "" is stored, so this getter never returns null. The field comment ties a non-empty
        // key to encrypted data.
        if (dataEncodeKey == null) {
            dataEncodeKey = "";
        }
        return dataEncodeKey;
    }

    public String getDefaultOutAuthcode() {
        return defaultOutAuthcode;
    }

    public String getDevName() {
        return devName;
    }

    public int getDeviceCategory() {
        return deviceCategory;
    }

    /**
     * Reverse of setDeviceCloudTypeInfo: LT gives 2 and HS gives 1, but only while the matching
     * SDKVariates compat flag is on. Any other case gives null, including QV and unknown. Example:
     * an LT device with the compat flag off gives null, and passing that null back to
     * setDeviceCloudTypeInfo sets CLOUD_TYPE_QV.
     */
    public Integer getDeviceCloudTypeInfo() {
        switch (getCloudType()) {
            case CLOUD_TYPE_LT: {
                if (SDKVariates.isCompatLtDevice()) {
                    return 2;
                }
                break;
            }
            case CLOUD_TYPE_HS: {
                if (SDKVariates.isCompatHsDevice()) {
                    return 1;
                }
                break;
            }
        }
        return null;
    }

    /**
     * Returns the field after the helper call, so the result can still be DEVICE_MODEL_UNKNOWN if
     * the helper leaves it unset.
     */
    public int getDeviceModel() {
        if (deviceModel == DEVICE_MODEL_UNKNOWN) {
            QvDeviceHelper.getInstance().setDeviceModelInfo(this);
        }
        return deviceModel;
    }

    public String getExpireMinutes() {
        return expireMinutes;
    }

    public int getFromShare() {
        return fromShare;
    }

    public String getGateway() {
        return gateway;
    }

    public int getHttpPort() {
        return httpPort;
    }

    public int getHttpsPort() {
        return httpsPort;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getInvitePage() {
        return invitePage;
    }

    public String getIp() {
        return ip;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public int getIsDefaultOutAuthcode() {
        return isDefaultOutAuthcode;
    }

    public int getIsRead() {
        return isRead;
    }

    public String getMemoName() {
        return memoName;
    }

    public String getModel() {
        // The "" is stored, and setModel never stores "UNDEF", so a reader gets either a real
        // model or "".
        if (model == null) {
            model = "";
        }
        return model;
    }

    public String getMotionDetectionRange() {
        return motionDetectionRange;
    }

    public int getMotionDetectionSensitivity() {
        return motionDetectionSensitivity;
    }

    /**
     * Returns a separate object with the same values, so the copy can be edited without changing
     * this device.
     */
    public QvDevice getNewInstance() {
        QvDevice device = new QvDevice();
        device.setSecurity(security);
        device.setUsername(username);
        device.setPassword(password);
        device.setIp(ip);
        device.setCgiPort(cgiPort);
        device.setPort(port);
        device.setLocalMode(localMode);
        device.setUmid(umid);
        device.setDevName(devName);
        device.setAuthCode(authCode);
        device.setPwdExpiredTime(pwdExpiredTime);
        device.setDataEncodeKey(dataEncodeKey);
        device.setState(state);
        device.setIsDefaultOutAuthcode(isDefaultOutAuthcode);
        device.setDefaultOutAuthcode(defaultOutAuthcode);
        device.setTransparentBasedata(transparentBasedata);
        device.setFromShare(fromShare);
        device.setAccountId(accountId);
        device.setMemoName(memoName);
        device.setPowers(powers);
        device.setWeekdays(weekdays);
        device.setPeriods(periods);
        device.setIsRead(isRead);
        device.setShareNum(shareNum);
        device.setShareLimits(shareLimits);
        device.setMotionDetectionSensitivity(motionDetectionSensitivity);
        device.setMotionDetectionRange(motionDetectionRange);
        device.setOemid(oemid);
        device.setInviteCode(inviteCode);
        device.setExpireMinutes(expireMinutes);
        device.setModel(model);
        device.setType(type);
        device.setChannelNum(channelNum);
        device.setDeviceModel(deviceModel);
        device.setCloudType(cloudType);
        device.setCgiType(cgiType);
        device.setCgiScheme(cgiScheme);
        device.setProtocolType(protocolType);
        device.setShareState(shareState);
        device.setDeviceCategory(deviceCategory);
        device.setVersion(version);
        device.setShareMode(shareMode);
        device.setGateway(gateway);
        device.setIpAddress(ipAddress);
        device.setSubmask(submask);
        device.setDhcp(dhcp);
        device.setDerectMode(derectMode);
        device.setHttpPort(httpPort);
        device.setHttpsPort(httpsPort);
        // Ability and attachment info are passed by reference, so the copy shares those objects.
        // qvDevicePermission is not set, so the copy's getQvDevicePermission builds a new one from
        // the copied powers.
        device.setQvDeviceAbility(qvDeviceAbility);
        device.setQvDeviceAttachmentInfo(qvDeviceAttachmentInfo);
        // Each channel is copied through Channel.getNewInstance, so editing the copy's channels
        // leaves the source's channels unchanged. A null list stays null in the copy.
        if (channelList != null) {
            List<Channel> list = new ArrayList<>(channelList.size());
            for (Channel channel : channelList) {
                list.add(channel.getNewInstance());
            }
            device.setChannelList(list);
        }
        return device;
    }

    public String getOemid() {
        return oemid;
    }

    public String getPassword() {
        // The "" is stored, so callers never get a null password.
        if (password == null) {
            password = "";
        }
        return password;
    }

    public int getPasswordSHA256() {
        return passwordSHA256;
    }

    public String getPeriods() {
        return periods;
    }

    public int getPort() {
        return port;
    }

    public String getPowers() {
        return powers;
    }

    public int getProtocolType() {
        // The same helper call as getDeviceModel. If the helper cannot decide, the value stays
        // PROTOCOL_TYPE_UNKNOWN.
        if (protocolType == PROTOCOL_TYPE_UNKNOWN) {
            QvDeviceHelper.getInstance().setDeviceModelInfo(this);
        }
        return protocolType;
    }

    public String getPwdExpiredTime() {
        if (pwdExpiredTime == null) {
            pwdExpiredTime = "";
        }
        return pwdExpiredTime;
    }

    public QvDeviceAbility getQvDeviceAbility() {
        // The first call builds the object from umid and transparentBasedata as they are at that
        // moment. A later umid change does not reach it.
        if (qvDeviceAbility == null) {
            qvDeviceAbility = new QvDeviceAbility(umid, transparentBasedata);
        }
        // Later base data is pushed in only when it is non-empty and different. A null or empty
        // transparentBasedata never clears data already held by the ability object.
        if (!TextUtils.isEmpty(transparentBasedata) && !transparentBasedata.equals(qvDeviceAbility.getData())) {
            qvDeviceAbility.setData(transparentBasedata);
        }
        return qvDeviceAbility;
    }

    public QvDeviceAttachmentInfo getQvDeviceAttachmentInfo() {
        return qvDeviceAttachmentInfo;
    }

    public QvDevicePermission getQvDevicePermission() {
        // Later powers changes reach this object through setPowers, not through this getter.
        if (qvDevicePermission == null) {
            qvDevicePermission = new QvDevicePermission(powers);
        }
        return qvDevicePermission;
    }

    public String getSecurity() {
        return security;
    }

    public int getShareLimits() {
        return shareLimits;
    }

    public String getShareMode() {
        return shareMode;
    }

    public int getShareNum() {
        return shareNum;
    }

    public int getShareState() {
        return shareState;
    }

    public int getState() {
        return state;
    }

    public String getSubmask() {
        return submask;
    }

    public String getTransparentBasedata() {
        // Storing "" here makes the field non-null. After this runs, isLtEncryptDevice reads the
        // ability object and no longer falls back to true.
        if (transparentBasedata == null){
            transparentBasedata = "";
        }
        return transparentBasedata;
    }

    public String getType() {
        // The "" is stored, and setType never stores "UNDEF", so the result is a real type or "".
        if (type == null) {
            type = "";
        }
        return type;
    }

    public int getTypeOfPwdEncrypted() {
        return typeOfPwdEncrypted;
    }

    public String getUmid() {
        return umid;
    }

    public String getUsername() {
        return username;
    }

    public String getVersion() {
        return version;
    }

    public String getWeekdays() {
        return weekdays;
    }

    public boolean isDerectMode() {
        return derectMode;
    }

    public boolean isDhcp() {
        return dhcp;
    }

    public boolean isHsDevice() {
        // Reads the field through getCloudType, which has no side effects.
        return getCloudType() == CLOUD_TYPE_HS;
    }

    public boolean isLanConnect() {
        return isLanConnect;
    }

    public boolean isLocalMode() {
        return localMode;
    }

    public boolean isLtDevice() {
        return getCloudType() == CLOUD_TYPE_LT;
    }

    public boolean isLtEncryptDevice() {
        // A device with no base data is treated as encrypted.
        boolean isEncrypt = true; //未知都用加密数据
        if (transparentBasedata != null) {
            // Only a null field takes the else path. An empty string still goes through the
            // ability lookup.
            isEncrypt = getQvDeviceAbility().getSupportStatus(69);
        } else {
            LogUtil.e("ability info is null!");
        }
        LogUtil.i("is encrypt: " + isEncrypt);
        return isEncrypt;
    }

    public boolean isShareDevice() {
        // True only for a positive fromShare, so both -1 and 0 give false.
        return getFromShare() > 0;
    }

    public boolean isVsuDevice() {
        // Reads the field directly, so unlike getDeviceModel it does not trigger the helper fill.
        // It returns false while the model is still unknown.
        return deviceModel == DEVICE_MODEL_VSU;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setCgiPort(int cgiPort) {
        this.cgiPort = cgiPort;
    }

    public void setCgiScheme(int cgiScheme) {
        this.cgiScheme = cgiScheme;
    }

    public void setCgiType(int cgiType) {
        this.cgiType = cgiType;
    }

    public void setChannelList(List<Channel> channelList) {
        this.channelList = channelList;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    public void setCloudType(int cloudType) {
        this.cloudType = cloudType;
    }

    public void setDataEncodeKey(String dataEncodeKey) {
        this.dataEncodeKey = dataEncodeKey;
    }

    public void setDefaultOutAuthcode(String defaultOutAuthcode) {
        this.defaultOutAuthcode = defaultOutAuthcode;
    }

    public void setDerectMode(boolean derectMode) {
        this.derectMode = derectMode;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }
    public void setDeviceCategory(int deviceCategory) {
        this.deviceCategory = deviceCategory;
    }

    public void setDeviceCloudTypeInfo(Integer info) {
        // Maps 1 to HS and 2 to LT, and maps null or any other number to QV. It never sets
        // CLOUD_TYPE_UNKNOWN.
        if (info == null) {
            setCloudType(CLOUD_TYPE_QV);
        } else {
            switch (info) {
                case 1:
                    setCloudType(CLOUD_TYPE_HS);
                    break;
                case 2:
                    setCloudType(CLOUD_TYPE_LT);
                    break;
                default:
                    setCloudType(CLOUD_TYPE_QV);
                    break;
            }
        }
    }

    public void setDeviceModel(int deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDhcp(boolean dhcp) {
        this.dhcp = dhcp;
    }

    public void setExpireMinutes(String expireMinutes) {
        this.expireMinutes = expireMinutes;
    }

    public void setFromShare(int fromShare) {
        this.fromShare = fromShare;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setHttpPort(int httpPort) {
        this.httpPort = httpPort;
    }

    public void setHttpsPort(int httpsPort) {
        this.httpsPort = httpsPort;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setInvitePage(String invitePage) {
        this.invitePage = invitePage;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setIsDefaultOutAuthcode(int isDefaultOutAuthcode) {
        this.isDefaultOutAuthcode = isDefaultOutAuthcode;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setLanConnect(boolean isLanConnect) {
        this.isLanConnect = isLanConnect;
    }

    public void setLocalMode(boolean localMode) {
        this.localMode = localMode;
    }

    public void setMemoName(String memoName) {
        this.memoName = memoName;
    }

    public void setModel(String model) {
        // "UNDEF" is ignored, so the earlier model value is kept and not overwritten.
        if ("UNDEF".equals(model)) {
            return;
        }
        this.model = model;
    }

    public void setMotionDetectionRange(String motionDetectionRange) {
        this.motionDetectionRange = motionDetectionRange;
    }

    public void setMotionDetectionSensitivity(int motionDetectionSensitivity) {
        this.motionDetectionSensitivity = motionDetectionSensitivity;
    }

    public void setOemid(String oemid) {
        this.oemid = oemid;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPasswordSHA256(int passwordSHA256) {
        this.passwordSHA256 = passwordSHA256;
    }

    public void setPeriods(String periods) {
        this.periods = periods;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setPowers(String powers) {
        this.powers = powers;
        // Updates the permission object only if it was already built. If it was not,
        // getQvDevicePermission later builds it from this new value.
        if (qvDevicePermission != null && !Objects.equals(qvDevicePermission.getData(), powers)){
            qvDevicePermission.setData(powers);
        }
    }

    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    public void setPwdExpiredTime(String pwdExpiredTime) {
        this.pwdExpiredTime = pwdExpiredTime;
    }

    public void setQvDeviceAbility(QvDeviceAbility qvDeviceAbility) {
        this.qvDeviceAbility = qvDeviceAbility;
    }

    public void setQvDeviceAttachmentInfo(QvDeviceAttachmentInfo qvDeviceAttachmentInfo) {
        this.qvDeviceAttachmentInfo = qvDeviceAttachmentInfo;
    }

    public void setSecurity(String security) {
        this.security = security;
    }

    public void setShareLimits(int shareLimits) {
        this.shareLimits = shareLimits;
    }

    public void setShareMode(String shareMode) {
        this.shareMode = shareMode;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public void setShareState(int shareState) {
        this.shareState = shareState;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSubmask(String submask) {
        this.submask = submask;
    }

    public void setTransparentBasedata(String transparentBasedata) {
        this.transparentBasedata = transparentBasedata;
    }

    public void setType(String type) {
        // Same "UNDEF" rule as setModel: the earlier type value is kept.
        if ("UNDEF".equals(type)) {
            return;
        }
        this.type = type;
    }

    public void setTypeOfPwdEncrypted(int typeOfPwdEncrypted) {
        this.typeOfPwdEncrypted = typeOfPwdEncrypted;
    }

    public void setUmid(String umid) {
        this.umid = umid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWeekdays(String weekdays) {
        this.weekdays = weekdays;
    }

    /**
     * content must not be null, since it is used without a check. Most fields change only when the
     * response holds a non-empty or non-default value, so earlier data survives partial responses.
     * powers, weekdays and periods are always overwritten, even with null.
     */
    public void updateDeviceInfo(DevDynamicPwdResp.Content content) {
        if (!TextUtils.isEmpty(content.getDataEncodeKey())) {
            dataEncodeKey = content.getDataEncodeKey();
        }
        if (!TextUtils.isEmpty(content.getPwdExpired())) {
            pwdExpiredTime = content.getPwdExpired();
        }
        // For an HS device the dynamic password goes to QvDeviceHelper and is not written to
        // password directly. For other devices, a non-empty dynamic password replaces the stored
        // one.
        if (content.getIsHsDevice() != null && content.getIsHsDevice() == 1) {
            cloudType = CLOUD_TYPE_HS;
            QvDeviceHelper.getInstance().setHsDeviceInfoFromDynamicPassword(this, content.getDynamicPwd());
        } else if (!TextUtils.isEmpty(content.getDynamicPwd())) {
            password = content.getDynamicPwd();
        }
        if (!TextUtils.isEmpty(content.getTransparentBasedata())) {
            transparentBasedata = content.getTransparentBasedata();
        }
        // -1 means the response has no value, so the current setting is kept.
        if (content.getIsDefaultOutAuthcode() != -1) {
            isDefaultOutAuthcode = content.getIsDefaultOutAuthcode();
        }
        // Only null is skipped here, so an empty string from the response does replace the stored
        // authcode.
        if (content.getDefaultOutAuthCode() != null) {
            defaultOutAuthcode = content.getDefaultOutAuthCode();
        }
        if (!TextUtils.isEmpty(content.getAuthCode())) {
            authCode = content.getAuthCode();
        }
        // Goes through setPowers, not a direct assignment, so an already-built permission object
        // gets the new powers.
        setPowers(content.getPowers());
        weekdays = content.getWeekdays();
        periods = content.getPeriods();
        // A null channel count leaves the previous value, for example the initial -1.
        if (content.getChannelNum() != null) {
            channelNum = content.getChannelNum();
        }
    }

    /**
     * One channel of a multi-channel device such as an NVR, kept in QvDevice.channelList.
     */
    public static class Channel {
        private int channel;
        private String name;
        private int channelType;

        public static final int CHANNEL_TYPE_ANALOG = 1;
        public static final int CHANNEL_TYPE_DIGITAL = 2;
        public static final int CHANNEL_TYPE_NORMAL = 3;
        public static final int CHANNEL_TYPE_ZERO = 4;

        /**
         * This constructor always sets CHANNEL_TYPE_NORMAL. The no-arg constructor leaves
         * channelType at 0, which matches none of the four constants.
         */
        public Channel(int channel, String name) {
            this.channel = channel;
            this.name = name;
            this.channelType = CHANNEL_TYPE_NORMAL;
        }

        public Channel() {
        }

        public int getChannel() {
            return channel;
        }

        public int getChannelType() {
            return channelType;
        }

        public String getName() {
            return name;
        }

        public Channel getNewInstance() {
            // The constructor resets the type to NORMAL, so the source type has to be set again on
            // the next line. Without that, every copied channel would become NORMAL.
            Channel channel = new Channel(getChannel(), getName());
            channel.setChannelType(this.channelType);
            return channel;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public void setChannelType(int channelType) {
            this.channelType = channelType;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
