/*
 * Carries the details of a device change (user name, device name and password, serial, and two
 * counts) fixed at construction, since there are no setters; only name, password and user name
 * have getters, while the serial and both counts show up only in toString.
 */
package app.device.bean;

public class DeviceModifyInfo {

    private String deviceName;
    private String devicePassword;
    private String userName;
    private String deviceSerial;
    private int userCameraNum;
    private int userCctvNum;

    /**
     * Arguments start with userName, unlike the field order, so callers must pass the user name
     * first.
     */
    public DeviceModifyInfo(String userName, String deviceName, String devicePassword, String deviceSerial, int userCameraNum, int userCctvNum) {
        this.userName = userName;
        this.deviceName = deviceName;
        this.devicePassword = devicePassword;
        this.deviceSerial = deviceSerial;
        this.userCameraNum = userCameraNum;
        this.userCctvNum = userCctvNum;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDevicePassword() {
        return devicePassword;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public String toString() {
        return "DeviceModifyInfo{" +
                "userName='" + userName + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", devicePassword='" + devicePassword + '\'' +
                ", deviceSerial='" + deviceSerial + '\'' +
                ", userCameraNum=" + userCameraNum +
                ", userCctvNum=" + userCctvNum +
                '}';
    }
}
