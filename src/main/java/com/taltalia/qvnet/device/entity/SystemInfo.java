/*
 * Holds a device's MAC, total, analog and digital channel counts, audio and alarm port counts,
 * version, release date and model. Nothing in this class assigns the fields, and toString prints
 * them all.
 */
package com.taltalia.qvnet.device.entity;

public class SystemInfo {

    private String mac;
    private int channelNum;
    private int analogNum;
    private int digitalNum;
    private int audioInPortNum;
    private int audioOutPortNum;
    private int alarmInPortNum;
    private int alarmOutPortNum;
    private String version;
    private String releaseDate;
    private String model;

    @Override
    public String toString() {
        // Wraps the string fields in single quotes; a null string prints as null inside the
        // quotes.
        return "QvSystemInfo{" +
                "mac='" + mac + '\'' +
                ", channelNum=" + channelNum +
                ", analogNum=" + analogNum +
                ", digitalNum=" + digitalNum +
                ", audioInPortNum=" + audioInPortNum +
                ", audioOutPortNum=" + audioOutPortNum +
                ", alarmInPortNum=" + alarmInPortNum +
                ", alarmOutPortNum=" + alarmOutPortNum +
                ", version='" + version + '\'' +
                ", releaseDate='" + releaseDate + '\'' +
                ", model='" + model + '\'' +
                '}';
    }
}
