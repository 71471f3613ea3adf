/*
 * Pairs a version string with its release time as a mutable bean, built empty for setters or
 * filled by the two-argument constructor; toString quotes both values.
 */
package com.taltalia.qvweb.device.entity;

public class QvDeviceLatestVersionInfo {
    private String version;
    private String releaseTime;

    public String getReleaseTime() {
        return releaseTime;
    }

    public String getVersion() {
        return version;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "QvDeviceLatestVersionInfo{" +
                "version='" + version + '\'' +
                ", releaseTime='" + releaseTime + '\'' +
                '}';
    }

    public QvDeviceLatestVersionInfo() {
    }

    /**
     * Both arguments are strings, so the compiler does not check the order of version and then
     * release time.
     */
    public QvDeviceLatestVersionInfo(String version, String releaseTime) {
        this.version = version;
        this.releaseTime = releaseTime;
    }
}
