/*
 * Holds motion detection settings (an on/off flag, a sensitivity number, a range string and an id)
 * as a mutable bean. It has an empty constructor and two constructors that fill every field.
 */
package com.taltalia.qvweb.device.entity;

public class QvDeviceMotionDetectionInfo {
    private boolean enabled;
    private int sensitivity;
    /**
     * Kept as an opaque string; this class neither parses nor validates it.
     */
    private String range;
    private int id;

    public int getId() {
        return id;
    }

    public String getRange() {
        return range;
    }

    public int getSensitivity() {
        return sensitivity;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    @Override
    public String toString() {
        return "QvDeviceMotionDetectionInfo{" +
                "enabled=" + enabled +
                ", sensitivity=" + sensitivity +
                ", range='" + range + '\'' +
                ", id=" + id +
                '}';
    }

    public QvDeviceMotionDetectionInfo() {
    }

    /**
     * Fills all four fields in declaration order, with the enabled flag first and the id last.
     */
    public QvDeviceMotionDetectionInfo(boolean enabled, int sensitivity, String range, int id) {
        this.enabled = enabled;
        this.sensitivity = sensitivity;
        this.range = range;
        this.id = id;
    }

    public QvDeviceMotionDetectionInfo(boolean enabled, String enableStr, int sensitivity, String range, int id) {
        this.enabled = enabled;
        this.sensitivity = sensitivity;
        this.range = range;
        this.id = id;
    }
}
