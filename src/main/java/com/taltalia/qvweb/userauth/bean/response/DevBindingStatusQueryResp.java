/*
 * Maps the reply to a query about a device's binding status. The envelope holds the inherited
 * header and an optional Content with status, current and limits as primitive ints plus three
 * boxed flags. Primitives read as 0 when their element is missing, while the Integer flags stay
 * null, so callers can tell an absent flag from a zero value. toString joins the header's and the
 * content's own text.
 */
package com.taltalia.qvweb.userauth.bean.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class DevBindingStatusQueryResp extends UserAuthComResp {
    /**
     * Null when no content element was returned; toString then prints content=null.
     */
    @Element(name = "content", required = false)
    private Content content;

    public DevBindingStatusQueryResp() {
    }

    public Content getContent() {
        return content;
    }

    @Override
    public RespHeader getHeader() {
        return header;
    }

    public void setContent(Content content) {
        this.content = content;
    }


    @Override
    public void setHeader(RespHeader header) {
        this.header = header;
    }

    /**
     * Relies on the toString of RespHeader and Content. A null header or content prints as null
     * instead of failing, because string concatenation converts null.
     */
    @Override
    public String toString() {
        return "DevBindingStatusQueryResp{" +
                "header=" + header +
                ", content=" + content +
                '}';
    }

    public DevBindingStatusQueryResp(RespHeader header, Content content) {
        this.header = header;
        this.content = content;
    }

    @Root(name = "content", strict = false)
    public static class Content {
        /**
         * status, current and limits are primitives, so a missing element leaves 0; an empty
         * content element, for example, gives status=0, current=0, limits=0.
         */
        @Element(name = "status", required = false)
        private int status;
        @Element(name = "current", required = false)
        private int current;
        @Element(name = "limits", required = false)
        private int limits;
        /**
         * Boxed flags: an absent is-registered, is-weak-binding-supported or is-resetcode-used
         * element leaves null. Unboxing one to int without a check throws NullPointerException.
         */
        @Element(name = "is-registered", required = false)
        private Integer isRegistered;

        /**
         * The Java name isSupportWeakBind differs in word order from the wire name
         * is-weak-binding-supported.
         */
        @Element(name = "is-weak-binding-supported", required = false)
        private Integer isSupportWeakBind;
        @Element(name = "is-resetcode-used", required = false)
        private Integer isResetCodeUsed;

        public Content() {
        }

        public int getCurrent() {
            return current;
        }

        public Integer getIsRegistered() {
            return isRegistered;

        }

        public Integer getIsResetCodeUsed() {
            return isResetCodeUsed;
        }

        public Integer getIsSupportWeakBind() {
            return isSupportWeakBind;
        }

        public int getLimits() {
            return limits;
        }

        public int getStatus() {
            return status;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public void setIsRegistered(Integer isRegistered) {
            this.isRegistered = isRegistered;
        }

        public void setIsResetCodeUsed(Integer isResetCodeUsed) {
            this.isResetCodeUsed = isResetCodeUsed;
        }

        public void setIsSupportWeakBind(Integer isSupportWeakBind) {
            this.isSupportWeakBind = isSupportWeakBind;
        }

        public void setLimits(int limits) {
            this.limits = limits;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        @Override
        public String toString() {
            return "Content{" +
                    "status=" + status +
                    ", current=" + current +
                    ", limits=" + limits +
                    ", isRegistered=" + isRegistered +
                    ", isSupportWeakBind=" + isSupportWeakBind +
                    ", isResetCodeUsed=" + isResetCodeUsed +
                    '}';
        }

        /**
         * Takes the three ints first and then the three flags, in field order; any flag may be
         * passed as null.
         */
        public Content(int status, int current, int limits, Integer isRegistered, Integer isSupportWeakBind, Integer isResetCodeUsed) {
            this.status = status;
            this.current = current;
            this.limits = limits;
            this.isRegistered = isRegistered;
            this.isSupportWeakBind = isSupportWeakBind;
            this.isResetCodeUsed = isResetCodeUsed;
        }
    }
}
