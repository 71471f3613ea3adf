/*
 * Serializes to a content element holding one enabletime integer with Simple XML; the no-arg
 * constructor lets the library build it when reading, leaving enableTime at 0.
 */
package com.taltalia.ubell.publico.sdk.device.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content")
public class SetF1FunctionContent {

    @Element(name = "enabletime")
    private int enableTime;

    public SetF1FunctionContent() {
        super();
    }

    public SetF1FunctionContent(int enableTime) {
        super();
        this.enableTime = enableTime;
    }

    public int getEnableTime() {
        return enableTime;
    }

    public void setEnableTime(int enableTime) {
        this.enableTime = enableTime;
    }
}
