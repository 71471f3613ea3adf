/*
 * Generic outer wrapper pairing a required header with an optional content body of any type T,
 * written by Simple XML as an envelope element.
 */
package com.taltalia.qvweb.Alarm.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class Envelope<T> {
    @Element(name = "header")
    private Header header;
    /**
     * Null content, as left by the header-only constructor, writes no content element.
     */
    @Element(name = "content", required = false)
    private T content;


    public T getContent() {
        return content;
    }

    public Header getHeader() {
        return header;
    }

    public void setContent(T content) {
        this.content = content;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    /**
     * Header-only form; content stays null.
     */
    public Envelope(Header header) {
        this.header = header;
    }

    public Envelope(Header header, T content) {
        this.header = header;
        this.content = content;
    }

    public Envelope() {
    }
}
