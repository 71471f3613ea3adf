/*
 * Serialized by Simple XML as a content element holding one boolean enabled child.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * @Description  打开/关闭某项功能（移动侦测默认灵敏度、人形跟踪等）
 */
@Root(name = "content")
public class EnabledContent {
    @Element(name = "enabled")
    private boolean enabled;

    /**
     * The no-arg constructor lets Simple XML create the object when reading XML.
     */
    public EnabledContent() {
    }

    public EnabledContent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
