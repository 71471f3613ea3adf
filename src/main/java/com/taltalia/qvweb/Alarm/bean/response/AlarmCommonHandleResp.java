/*
 * Maps an XML reply whose root is <envelope> onto objects through Simple XML annotations. It holds
 * a required <header>, read as this package's RespHeader, and an optional <content> that carries
 * detail and ifpush. The deserializer creates instances through the no-argument constructors and
 * fills the annotated fields directly, so the setters and full constructors are only for code that
 * builds replies by hand.
 */
package com.taltalia.qvweb.Alarm.bean.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The root is not marked strict = false, so in strict reading any <envelope> child other than
 * header and content is rejected.
 */
@Root(name = "envelope")
public class AlarmCommonHandleResp {

    @Element(name = "header")
    private RespHeader header;

    /**
     * When <content> is absent this stays null, so read getContent() only after checking it.
     */
    @Element(name = "content", required = false)
    private Content content;

    public AlarmCommonHandleResp() {
    }

    public Content getContent() {
        return content;
    }

    public RespHeader getHeader() {
        return header;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public void setHeader(RespHeader header) {
        this.header = header;
    }

    public AlarmCommonHandleResp(RespHeader header, Content content) {
        this.header = header;
        this.content = content;
    }

    @Root(strict = false)
    public static class Content {
        /**
         * Long rather than long, so an absent <detail> leaves null, which is distinguishable from
         * a real 0; ifpush is a primitive and reads as 0 when missing.
         */
        @Element(name = "detail", required = false)
        private Long detail;
        @Element(name = "ifpush", required = false)
        private int ifpush;

        public Content() {
        }

        public Long getDetail() {
            return detail;
        }

        public int getIfpush() {
            return ifpush;
        }

        public void setDetail(Long detail) {
            this.detail = detail;
        }

        public void setIfpush(int ifpush) {
            this.ifpush = ifpush;
        }

        public Content(int ifpush) {
            this.ifpush = ifpush;
        }
    }
}
