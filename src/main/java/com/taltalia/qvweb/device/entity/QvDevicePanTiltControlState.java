/*
 * Plain entity for the pan-tilt state: the current X and Y position plus a min and a max for each
 * axis, all ints. Setters store values as given, so a position outside its range, such as
 * positionX 120 with maxX 100, is kept unchanged.
 */
package com.taltalia.qvweb.device.entity;

/**
 * 云台当前位置及各轴的取值范围
 */
public class QvDevicePanTiltControlState {

    /**
     * All six fields read 0 until set, so a fresh object reports a zero-width range on both axes.
     */
    private int positionX;
    private int positionY;
    private int minX;
    private int maxX;
    private int minY;
    private int maxY;

    public QvDevicePanTiltControlState() {
    }

    public int getMaxX() {
        return maxX;
    }

    public int getMaxY() {
        return maxY;
    }

    public int getMinX() {
        return minX;
    }

    public int getMinY() {
        return minY;
    }

    public int getPositionX() {
        return positionX;
    }

    public int getPositionY() {
        return positionY;
    }

    public void setMaxX(int maxX) {
        this.maxX = maxX;
    }

    public void setMaxY(int maxY) {
        this.maxY = maxY;
    }

    public void setMinX(int minX) {
        this.minX = minX;
    }

    public void setMinY(int minY) {
        this.minY = minY;
    }

    public void setPositionX(int positionX) {
        this.positionX = positionX;
    }

    public void setPositionY(int positionY) {
        this.positionY = positionY;
    }

    @Override
    public String toString() {
        return "QvDevicePanTiltControlState{" +
                "positionX=" + positionX +
                ", positionY=" + positionY +
                ", minX=" + minX +
                ", maxX=" + maxX +
                ", minY=" + minY +
                ", maxY=" + maxY +
                '}';
    }
}
