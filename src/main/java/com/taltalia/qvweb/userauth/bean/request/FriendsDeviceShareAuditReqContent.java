/*
 * Carries the body of a request answering a device share: which device, the memo to give it, the
 * accept flag and the mixed-drive flag. Simple XML serializes it as a content element in which
 * every child is optional.
 */
package com.taltalia.qvweb.userauth.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict=false makes Simple ignore any elements in the parsed input that this class does not
 * declare, instead of failing.
 */
@Root(name = "content", strict = false)
public class FriendsDeviceShareAuditReqContent {

    // 设备 ID
    @Element(name = "device-id", required = false)
    private String deviceId;
    // 共享备注名
    @Element(name = "share-memo", required = false)
    private String memo;
    //是否同意
    @Element(name = "share-audit", required = false)
    private int audit;
    //是否是混合盘设备
    @Element(name = "is-hs-device", required = false)
    private Integer isHsDevice;

    /**
     * The no-argument constructor lets Simple create the object when reading. Simple then fills
     * the fields directly and does not go through the setters.
     */
    public FriendsDeviceShareAuditReqContent() {
    }

    public int getAudit() {
        return audit;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Integer getIsHsDevice() {
        return isHsDevice;
    }

    public String getMemo() {
        return memo;
    }

    public void setAudit(int audit) {
        this.audit = audit;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setIsHsDevice(Integer isHsDevice) {
        this.isHsDevice = isHsDevice;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    /**
     * audit is a primitive int, so it is always written, as 0 when unset. A null isHsDevice drops
     * its element from the output.
     */
    public FriendsDeviceShareAuditReqContent(String deviceId, String memo, int audit, Integer isHsDevice) {
        this.deviceId = deviceId;
        this.memo = memo;
        this.audit = audit;
        this.isHsDevice = isHsDevice;
    }
}
