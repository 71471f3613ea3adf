/*
 * Reports where a device upgrade stands: a status code from the constants below, a version string
 * and a time string. All three are filled through the constructor or setters and read back
 * unchanged.
 */
package com.taltalia.qvweb.device.entity;

public class QvDeviceUpgradeStatusInfo {
    // 最大进度
    public static final int MAX_PROGRESS = 100; // 下载进度最大100
    // 查询升级状态类型
    public static final int DEVICE_UPGRADE_STATUS_QUERYING = 1; // 正在查询升级状态
    public static final int DEVICE_UPGRADE_STATUS_DOWNLOADING = 2; // 正在下载升级文件
    public static final int DEVICE_UPGRADE_STATUS_NETWORK_ABNORMAL = 3; // 异常_网络异常
    public static final int DEVICE_UPGRADE_STATUS_NEW_VERSION = 4; // 有了新版本
    public static final int DEVICE_UPGRADE_STATUS_ALREADY_IS_NEW_VERSION = 5; // 已经是最新版本
    public static final int DEVICE_UPGRADE_STATUS_OTHER_ERRORS = 6; // 异常_其它错误
    public static final int DEVICE_UPGRADE_STATUS_DOWNLOADED = 7; // 升级文件下载完了
    public static final int DEVICE_UPGRADE_STATUS_DOWNLOAD_FAILED = 8; // 下载失败
    /**
     * Equals the default of an int field, so an object built with the no-argument constructor
     * reads as this status until setStatus is called.
     */
    public static final int DEVICE_UPGRADE_STATUS_INIT = 0;

    private int status; // 查询升级状态类型   int
    private String version; // 升级新版本:  string
    private String time;

    public QvDeviceUpgradeStatusInfo() {
    }

    /**
     * Stores all three values as given, with no check that status is one of the listed codes.
     */
    public QvDeviceUpgradeStatusInfo(int status, String version, String time) {
        this.status = status;
        this.version = version;
        this.time = time;
    }

    public int getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public String getVersion() {
        return version;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "QvDeviceUpgradeStatusInfo{" +
                "status=" + status +
                ", version='" + version + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
