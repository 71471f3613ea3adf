/*
 * Writes one int disk id as a content element in Simple XML.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * @Description  格式化设备的TF卡
 */
@Root(name = "content")
public class SetTfCardFormatContent {
    /**
     * The Java field is diskId but the XML element is diskid, so renaming the field leaves the
     * written XML unchanged.
     */
    @Element(name = "diskid")
    private int diskId;

    public SetTfCardFormatContent() {
    }

    public SetTfCardFormatContent(int diskId) {
        this.diskId = diskId;
    }

    public int getDiskId() {
        return diskId;
    }

    public void setDiskId(int diskId) {
        this.diskId = diskId;
    }
}
