/*
 * Generic envelope holding a command name and a typed content object, which Simple XML writes as
 * command and content elements.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;

/**
 * 请求对应的Body部分
 */
public class Body<T> {
    /**
     * Required, so writing a Body whose command is null makes Simple XML fail rather than omit the
     * element.
     */
    @Element
    private String command;
    /**
     * Also required, so content must be set before writing. Its children come from the annotations
     * of the runtime type.
     */
    @Element(name = "content")
    private T content;

    public Body() {
    }

    public String getCommand() {
        return command;
    }

    public T getContent() {
        return content;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setContent(T content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "Body{" +
                "command='" + command + '\'' +
                ", content=" + content +
                '}';
    }

    public Body(String command, T content) {
        this.command = command;
        this.content = content;
    }
}
