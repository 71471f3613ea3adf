/*
 * Carries a device's identifying text fields (MAC, version, release date and model) as a mutable
 * bean. It can be built empty and filled by setters, or filled at once by the four-argument
 * constructor.
 */
package com.taltalia.qvweb.device.entity;

public class QvDeviceInfo {
    private String mac;
    private String version;
    private String releaseDate;
    private String model;

    public String getMac() {
        return mac;
    }

    public String getModel() {
        return model;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getVersion() {
        return version;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "QvDeviceInfo{" +
                "mac='" + mac + '\'' +
                ", version='" + version + '\'' +
                ", releaseDate='" + releaseDate + '\'' +
                ", model='" + model + '\'' +
                '}';
    }

    public QvDeviceInfo() {
    }

    /**
     * Arguments map to fields in order, with the third filling releaseDate; all four are strings,
     * so a swapped argument would not be caught by the compiler.
     */
    public QvDeviceInfo(String mac, String version, String realeseDate, String model) {
        this.mac = mac;
        this.version = version;
        this.releaseDate = realeseDate;
        this.model = model;
    }
}
