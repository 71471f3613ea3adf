/*
 * Holds one snapshot of a device's battery and charging readings as plain mutable fields with
 * getters and setters. It also gives int constants for the charge source and charge status codes.
 * Nothing checks that a stored code matches one of those constants; callers set and compare the
 * raw ints themselves.
 */
package com.taltalia.qvweb.device.entity;

public class QvDeviceHardwareInfo {
    public static final int CHARGE_SOURCE_UNKNOWN = -1;
    public static final int CHARGE_SOURCE_NONE = 0;
    public static final int CHARGE_SOURCE_5V = 1;// 5V适配器充电
    public static final int CHARGE_SOURCE_9V = 2;// 9V适配器充电
    public static final int CHARGE_SOURCE_SOLAR_PANEL = 3;// 支持太阳能充电

    public static final int CHARGE_STATUS_DISCHARGE = 0;// 未充电状态
    public static final int CHARGE_STATUS_CHARGE = 1;// 充电状态

    private int batQuality;
    private double voltmeterTemp;
    /**
     * Meant to hold one of the CHARGE_SOURCE_ constants; an unset field is 0, which reads as
     * CHARGE_SOURCE_NONE rather than CHARGE_SOURCE_UNKNOWN (-1).
     */
    private int chargeSource;// 充电源切换：5V适配器、9V适配器，太阳能充电
    private int chargeStatus;// 充电状态：充电(1)、未充电(0)

    public int getBatQuality() {
        return batQuality;
    }

    public int getChargeSource() {
        return chargeSource;
    }

    public int getChargeStatus() {
        return chargeStatus;
    }

    public double getVoltmeterTemp() {
        return voltmeterTemp;
    }

    public void setBatQuality(int batQuality) {
        this.batQuality = batQuality;
    }

    public void setChargeSource(int chargeSource) {
        this.chargeSource = chargeSource;
    }

    public void setChargeStatus(int chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    public void setVoltmeterTemp(double voltmeterTemp) {
        this.voltmeterTemp = voltmeterTemp;
    }

    @Override
    public String toString() {
        return "QvDeviceHardwareInfo{" +
                "batQuality=" + batQuality +
                ", voltmeterTemp=" + voltmeterTemp +
                ", chargeSource=" + chargeSource +
                ", chargeStatus=" + chargeStatus +
                '}';
    }
}
