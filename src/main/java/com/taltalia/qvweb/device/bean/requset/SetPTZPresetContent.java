/*
 * Models the XML body that sets a PTZ preset's name: content holds a single optional presetname
 * element, which is left out when the name is null.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * @Description  设置设备的云台预置位名称
 */
@Root(name = "content")
public class SetPTZPresetContent {
    @Element(name = "presetname", required = false)
    private String presetname;

    public SetPTZPresetContent() {
    }

    public String getPresetname() {
        return presetname;
    }

    public void setPresetname(String presetname) {
        this.presetname = presetname;
    }

    public SetPTZPresetContent(String presetname) {
        this.presetname = presetname;
    }
}
