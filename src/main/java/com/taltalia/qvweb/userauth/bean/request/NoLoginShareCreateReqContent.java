/*
 * Request body for creating a share group on a device for users without a login: device id, group
 * name, optional group id and a powers string. Simple XML requires device-id, share-group-memo and
 * powers, and omits share-group-id when it is null.
 */
package com.taltalia.qvweb.userauth.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class NoLoginShareCreateReqContent {

    // 设备 ID
    @Element(name = "device-id")
    private String deviceId;

    // 共享组名
    @Element(name = "share-group-memo")
    private String groupName;

    // 共享组 ID
    @Element(name = "share-group-id", required = false)
    private String groupId;

    // 设备操作权限组合
    @Element(name = "powers")
    private String powers;

    /**
     * Lets Simple create the object when reading.
     */
    public NoLoginShareCreateReqContent() {
    }

    /**
     * Passing null for groupId leaves share-group-id out. A null deviceId, groupName or powers
     * makes writing fail.
     */
    public NoLoginShareCreateReqContent(String deviceId, String groupName, String groupId, String powers) {
        this.deviceId = deviceId;
        this.groupName = groupName;
        this.groupId = groupId;
        this.powers = powers;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getPowers() {
        return powers;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setPowers(String powers) {
        this.powers = powers;
    }
}
