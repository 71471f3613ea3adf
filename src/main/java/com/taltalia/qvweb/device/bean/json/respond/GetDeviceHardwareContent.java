/*
 * Four primitive ints describing battery level, gauge temperature and charging state and source;
 * any value not set reads as 0, so a real 0 cannot be told apart from a missing one.
 */
package com.taltalia.qvweb.device.bean.json.respond;

/**
 * 设备硬件信息（getHWInfo）：电量、电量计温度（0.1℃）、充电状态与充电来源
 */
public class GetDeviceHardwareContent {

    private int batQuantity;
    /**
     * Scaled by ten: a reading of 253 means 25.3 degrees, so divide by 10.0 for display.
     */
    private int voltameterTemp;
    private int chargeStatus;
    private int chargeSource;

    public int getBatQuantity() {
        return batQuantity;
    }

    public int getChargeSource() {
        return chargeSource;
    }

    public int getChargeStatus() {
        return chargeStatus;
    }

    public int getVoltameterTemp() {
        return voltameterTemp;
    }

    public void setBatQuantity(int batQuantity) {
        this.batQuantity = batQuantity;
    }

    public void setChargeSource(int chargeSource) {
        this.chargeSource = chargeSource;
    }

    public void setChargeStatus(int chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    public void setVoltameterTemp(int voltameterTemp) {
        this.voltameterTemp = voltameterTemp;
    }
}
