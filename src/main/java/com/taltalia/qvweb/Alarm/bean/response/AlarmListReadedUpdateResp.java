/*
 * Binds the <envelope> reply to marking alarms as read. It has a required <header> and an optional
 * <content> that holds unreadcnt. AlarmServerLogoutResp reuses this Content type for its own
 * <content>, so changes here affect how that reply parses as well.
 */
package com.taltalia.qvweb.Alarm.bean.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope")
public class AlarmListReadedUpdateResp {

    @Element(name = "header")
    private RespHeader header;
    /**
     * Null when the reply carries no <content>.
     */
    @Element(name = "content", required = false)
    private Content content;

    public AlarmListReadedUpdateResp() {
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

    public AlarmListReadedUpdateResp(RespHeader header, Content content) {
        this.header = header;
        this.content = content;
    }

    @Root(strict = false)
    public static class Content {
        /**
         * A missing element leaves 0, which cannot be told apart from a real unread count of zero.
         */
        @Element(name = "unreadcnt", required = false)
        private int unreadcnt;

        public Content() {
        }

        public int getUnreadcnt() {
            return unreadcnt;
        }

        public void setUnreadcnt(int unreadcnt) {
            this.unreadcnt = unreadcnt;
        }

        public Content(int unreadcnt) {
            this.unreadcnt = unreadcnt;
        }
    }
}
