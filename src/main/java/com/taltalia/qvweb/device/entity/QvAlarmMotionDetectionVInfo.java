/*
 * Mutable holder for one channel's motion-detection alarm settings: channel number, an on/off
 * flag, sensitivity, a pedsEnable code and a region grid given as a row count, a column count and
 * a list of strings. Values come in through either constructor or the setters and go out through
 * the getters and toString. Nothing is validated or derived, so sensitivity ranges are not
 * enforced here, and neither is any match between the list size and regionRowNum or regionColNum.
 */
package com.taltalia.qvweb.device.entity;

import java.util.ArrayList;
import java.util.List;

public class QvAlarmMotionDetectionVInfo {
    private int channelNo;
    private boolean enabled;
    /**
     * 灵敏度
     */
    private int sensitivity;
    /**
     * -1:无效
     */
    private int pedsEnable = -1;

    /**
     * Row and column counts are stored as given; no code here checks them against regionDataList.
     */
    private int regionRowNum;
    private int regionColNum;
    private List<String> regionDataList;

    /**
     * The no-arg constructor leaves pedsEnable at its -1 initializer, the other ints at 0, enabled
     * false and regionDataList null until set.
     */
    public QvAlarmMotionDetectionVInfo() {
    }

    /**
     * The list reference is stored as passed, not copied, so later changes the caller makes to
     * that list show through this object.
     */
    public QvAlarmMotionDetectionVInfo(int channelNo, boolean enabled, int sensitivity, int pedsEnable, int regionRowNum, int regionColNum, List<String> regionDataList) {
        this.channelNo = channelNo;
        this.enabled = enabled;
        this.sensitivity = sensitivity;
        this.pedsEnable = pedsEnable;
        this.regionRowNum = regionRowNum;
        this.regionColNum = regionColNum;
        this.regionDataList = regionDataList;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public int getPedsEnable() {
        return pedsEnable;
    }

    public int getRegionColNum() {
        return regionColNum;
    }

    /**
     * Lazily creates an empty list on first call, so this getter never returns null; callers can
     * add to the returned list and the additions stay in this object.
     */
    public List<String> getRegionDataList() {
        if (regionDataList == null) {
            regionDataList = new ArrayList<>();
        }
        return regionDataList;
    }

    public int getRegionRowNum() {
        return regionRowNum;
    }

    public int getSensitivity() {
        return sensitivity;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPedsEnable(int pedsEnable) {
        this.pedsEnable = pedsEnable;
    }

    public void setRegionColNum(int regionColNum) {
        this.regionColNum = regionColNum;
    }

    public void setRegionDataList(List<String> regionDataList) {
        this.regionDataList = regionDataList;
    }

    public void setRegionRowNum(int regionRowNum) {
        this.regionRowNum = regionRowNum;
    }

    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    @Override
    public String toString() {
        // Reads the field directly instead of the getter, so it prints null if no list was ever
        // set and getRegionDataList was never called.
        return "QvAlarmMotionDetectionVInfo{" +
                "channelNo=" + channelNo +
                ", enabled=" + enabled +
                ", sensitivity=" + sensitivity +
                ", pedsEnable=" + pedsEnable +
                ", regionRowNum=" + regionRowNum +
                ", regionColNum=" + regionColNum +
                ", regionDataList=" + regionDataList +
                '}';
    }
}
