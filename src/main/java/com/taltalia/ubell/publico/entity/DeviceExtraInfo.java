/*
 * Holder for a device's id, type, name, address, port, type code, channel count, status and
 * password. There are no setters, so the values are fixed once built. The no-argument constructor
 * leaves all fields at their defaults.
 */
package com.taltalia.ubell.publico.entity;

public class DeviceExtraInfo {
    private String deviceId;
    private String deviceType;
    private String name;
    private String address;
    private int port;
    private int type;
    private int channelCount;
    private int status;
    private String password;

    public DeviceExtraInfo() {
    }

    /**
     * Only nine of the fifteen arguments are stored. owner, p2, p3, onlineStatus, devicePW and
     * hompPW are accepted and dropped. status and password are taken from the arguments with those
     * names.
     */
    public DeviceExtraInfo(String deviceId, String owner, String name, int port, String address, int channelCount, String deviceType,
                           int p2, String password, int type, int p3, int status, int onlineStatus, String devicePW, String hompPW) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.name = name;
        this.address = address;
        this.port = port;
        this.type = type;
        this.channelCount = channelCount;
        this.status = status;
        this.password = password;
    }

    public String getAddress() {
        return address;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getName() {
        return name;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public int getPort() {
        return port;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getPassword() {
        return password;
    }
}
