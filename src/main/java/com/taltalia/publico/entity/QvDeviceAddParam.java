/*
 * Parameter objects for adding a device. The base holds the uid and display name, and four nested
 * variants add what each kind of add needs: an auth and reset code; a username, password, model,
 * channel count and ability string (two variants); or credentials, ports, channel count and device
 * flags for a direct IP add. Base fields are protected so subclass constructors assign them
 * directly. Each variant has a no-argument constructor for filling by setters plus full
 * constructors, and none of them validates anything.
 */
package com.taltalia.publico.entity;

public class QvDeviceAddParam {
    protected String deviceName;
    protected String uid;

    public String getDeviceName() {
        return deviceName;
    }

    public String getUid() {
        return uid;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Built with the no-argument constructor, both codes stay null until set.
     */
    public static class Cloud extends QvDeviceAddParam {
        private String authCode;
        private String resetCode;

        public Cloud(String uid, String deviceName, String authCode, String resetCode) {
            this.uid = uid;
            this.deviceName = deviceName;
            this.authCode = authCode;
            this.resetCode = resetCode;
        }

        public Cloud() {
        }

        public String getAuthCode() {
            return authCode;
        }

        public String getResetCode() {
            return resetCode;
        }

        public void setAuthCode(String authCode) {
            this.authCode = authCode;
        }

        public void setResetCode(String resetCode) {
            this.resetCode = resetCode;
        }
    }

    /**
     * Same fields as CloudLt but without defaults: the no-argument constructor leaves the strings
     * null and channelNum 0.
     */
    public static class CloudHs extends QvDeviceAddParam {
        private String userName;
        private String password;
        private String model;
        private int channelNum;
        private String abilityInfo;

        public CloudHs() {
        }

        public CloudHs(String uid, String deviceName, String userName, String password, String model, int channelNum, String abilityInfo) {
            this.uid = uid;
            this.deviceName = deviceName;
            this.userName = userName;
            this.password = password;
            this.model = model;
            this.channelNum = channelNum;
            this.abilityInfo = abilityInfo;
        }

        public String getAbilityInfo() {
            return abilityInfo;
        }

        public int getChannelNum() {
            return channelNum;
        }

        public String getModel() {
            return model;
        }

        public String getPassword() {
            return password;
        }

        public String getUserName() {
            return userName;
        }

        public void setAbilityInfo(String abilityInfo) {
            this.abilityInfo = abilityInfo;
        }

        public void setChannelNum(int channelNum) {
            this.channelNum = channelNum;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }

    /**
     * Field initializers set userName to "admin" and channelNum to 1 before any constructor body
     * runs, so the no-argument and four-argument constructors keep those values.
     */
    public static class CloudLt extends QvDeviceAddParam {
        private String userName = "admin";
        private String password;
        private String model;
        private int channelNum = 1;
        private String abilityInfo;

        public CloudLt() {
        }

        /**
         * abilityInfo becomes an empty string here, while the no-argument constructor leaves it
         * null.
         */
        public CloudLt(String uid, String deviceName, String password, String model) {
            this.uid = uid;
            this.deviceName = deviceName;
            this.password = password;
            this.model = model;
            this.abilityInfo = "";
        }

        /**
         * Overwrites both defaults, so passing a null userName or 0 channels replaces "admin" and
         * 1.
         */
        public CloudLt(String uid, String deviceName, String userName, String password, String model, int channelNum, String abilityInfo) {
            this.uid = uid;
            this.deviceName = deviceName;
            this.userName = userName;
            this.password = password;
            this.model = model;
            this.channelNum = channelNum;
            this.abilityInfo = abilityInfo;
        }

        public String getAbilityInfo() {
            return abilityInfo;
        }

        public int getChannelNum() {
            return channelNum;
        }

        public String getModel() {
            return model;
        }

        public String getPassword() {
            return password;
        }

        public String getUserName() {
            return userName;
        }

        public void setAbilityInfo(String abilityInfo) {
            this.abilityInfo = abilityInfo;
        }

        public void setChannelNum(int channelNum) {
            this.channelNum = channelNum;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }

    /**
     * Defaults: isEncryptData false, deviceModel 0, deviceCategory -1; the port fields are not
     * checked against any range.
     */
    public static class Ip extends QvDeviceAddParam {
        private String userName;
        private String password;
        private int streamPort;
        private int httpPort;
        private int httpsPort;
        private int channelNum;
        private boolean isEncryptData = false;
        private int deviceModel = 0;
        private int deviceCategory = -1;

        public Ip() {
        }

        public Ip(String uid, String deviceName, String userName, String password, int streamPort, int httpPort, int httpsPort, int channelNum) {
            // Passes false, 0 and -1, the same values as the field initializers, so this matches
            // the no-argument constructor followed by setters for the eight given values.
            this(uid, deviceName, userName, password, streamPort, httpPort, httpsPort, channelNum, false, 0, -1);
        }

        public Ip(String uid, String deviceName, String userName, String password, int streamPort,
                  int httpPort, int httpsPort, int channelNum, boolean isEncryptData, int deviceModel, int deviceCategory) {
            this.uid = uid;
            this.deviceName = deviceName;
            this.userName = userName;
            this.password = password;
            this.streamPort = streamPort;
            this.httpPort = httpPort;
            this.httpsPort = httpsPort;
            this.channelNum = channelNum;
            this.isEncryptData = isEncryptData;
            this.deviceModel = deviceModel;
            this.deviceCategory = deviceCategory;
        }

        public int getChannelNum() {
            return channelNum;
        }

        public int getDeviceCategory() {
            return deviceCategory;
        }

        public int getDeviceModel() {
            return deviceModel;
        }

        public int getHttpPort() {
            return httpPort;
        }

        public int getHttpsPort() {
            return httpsPort;
        }

        public String getPassword() {
            return password;
        }

        public int getStreamPort() {
            return streamPort;
        }

        public String getUserName() {
            return userName;
        }

        public boolean isEncryptData() {
            return isEncryptData;
        }

        public void setChannelNum(int channelNum) {
            this.channelNum = channelNum;
        }

        public void setDeviceCategory(int deviceCategory) {
            this.deviceCategory = deviceCategory;
        }

        public void setDeviceModel(int deviceModel) {
            this.deviceModel = deviceModel;
        }

        public void setEncryptData(boolean encryptData) {
            isEncryptData = encryptData;
        }

        public void setHttpPort(int httpPort) {
            this.httpPort = httpPort;
        }

        public void setHttpsPort(int httpsPort) {
            this.httpsPort = httpsPort;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setStreamPort(int streamPort) {
            this.streamPort = streamPort;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
