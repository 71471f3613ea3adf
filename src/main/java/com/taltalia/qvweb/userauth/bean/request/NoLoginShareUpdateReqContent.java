/*
 * Request body for changing an existing share group, found by its required group id, with optional
 * new powers and group name. Simple XML omits the optional elements when they are null.
 */
package com.taltalia.qvweb.userauth.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class NoLoginShareUpdateReqContent {

    // 共享组 ID
    @Element(name = "share-group-id")
    private String groupId;

    // 设备操作权限组合
    @Element(name = "powers", required = false)
    private String powers;

    // 共享组名
    @Element(name = "share-group-memo", required = false)
    private String groupName;

    /**
     * Lets Simple build the object before filling the fields on read.
     */
    public NoLoginShareUpdateReqContent() {
    }

    /**
     * Only groupId must be non-null; pass null for any value that should be left out of the
     * request.
     */
    public NoLoginShareUpdateReqContent(String groupId, String powers, String groupName) {
        this.groupId = groupId;
        this.powers = powers;
        this.groupName = groupName;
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
