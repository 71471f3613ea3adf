/*
 * Describes one on/off command for a smart switch channel, located by room number, switch number
 * and channel number. It is a mutable bean with only the default constructor.
 */
package com.taltalia.qvweb.device.entity;

public class QvDeviceSmartSwitchControl {
    private int roomNumber;
    private int switchNumber;
    private int switchChannelNumber;
    /**
     * Defaults to false, so a new instance means closed until setOpen(true) is called; its
     * accessors are isOpen and setOpen.
     */
    private boolean isOpen;

    public int getRoomNumber() {
        return roomNumber;
    }

    public int getSwitchChannelNumber() {
        return switchChannelNumber;
    }

    public int getSwitchNumber() {
        return switchNumber;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setRoomNumber(int roomNumber) {
        this.roomNumber = roomNumber;
    }

    public void setSwitchChannelNumber(int switchChannelNumber) {
        this.switchChannelNumber = switchChannelNumber;
    }

    public void setSwitchNumber(int switchNumber) {
        this.switchNumber = switchNumber;
    }

    @Override
    public String toString() {
        return "QvDeviceSmartSwitchControl{" +
                "roomNumber=" + roomNumber +
                ", switchNumber=" + switchNumber +
                ", switchChannelName=" + switchChannelNumber +
                ", isOpen=" + isOpen +
                '}';
    }
}
