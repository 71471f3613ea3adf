/*
 * Empty request content that serializes to a bare content element with no children.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Root;

/**
 * 获取报警布防内容
 */
@Root(name = "content")
public class GetAlarmProgramContent {

    public GetAlarmProgramContent() {
    }
}
