/*
 * Builds the <content> body of a paged device list query. filter and owner are required Strings
 * and must be non-null when written. order, count and page are ints, so they are always written,
 * as 0 when unset. The three trailing Integer flags are optional and are omitted when null.
 */
package com.taltalia.qvweb.userauth.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class DevListReqContent {

    @Element(name = "filter")
    private String filter;

    @Element(name = "order")
    private int order;

    @Element(name = "count")
    private int count;

    @Element(name = "page")
    private int page;

    @Element(name = "owner")
    private String owner;

    /**
     * The field manualAccept is written as the element "manual-accept-device-share".
     */
    @Element(name = "manual-accept-device-share",required = false)
    private Integer manualAccept;

    @Element(name = "is-hs-device-accept",required = false)
    private Integer isHsDeviceAccept;

    @Element(name = "accept-sub-share",required = false)
    private Integer acceptSubShare;

    public DevListReqContent() {
    }

    public Integer getAcceptSubShare() {
        return acceptSubShare;
    }

    public int getCount() {
        return count;
    }

    public String getFilter() {
        return filter;
    }

    public Integer getIsHsDeviceAccept() {
        return isHsDeviceAccept;
    }

    public Integer getManualAccept() {
        return manualAccept;
    }

    public int getOrder() {
        return order;
    }

    public String getOwner() {
        return owner;
    }

    public int getPage() {
        return page;
    }

    public void setAcceptSubShare(Integer acceptSubShare) {
        this.acceptSubShare = acceptSubShare;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setIsHsDeviceAccept(Integer isHsDeviceAccept) {
        this.isHsDeviceAccept = isHsDeviceAccept;
    }

    public void setManualAccept(Integer manualAccept) {
        this.manualAccept = manualAccept;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Takes eight positional arguments, and the three ints sit side by side. For example, new
     * DevListReqContent(f, 0, 20, 1, o, null, null, null) sends order 0, count 20 and page 1.
     * Swapping count and page still compiles.
     */
    public DevListReqContent(String filter, int order, int count, int page, String owner, Integer manualAccept, Integer isHsDeviceAccept, Integer acceptSubShare) {
        this.filter = filter;
        this.order = order;
        this.count = count;
        this.page = page;
        this.owner = owner;
        this.manualAccept = manualAccept;
        this.isHsDeviceAccept = isHsDeviceAccept;
        this.acceptSubShare = acceptSubShare;
    }
}
