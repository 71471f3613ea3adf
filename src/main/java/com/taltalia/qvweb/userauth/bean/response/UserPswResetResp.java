/*
 * Reads a password-reset reply: the inherited header and an optional content giving the reset way,
 * an error string and a redirect region id. The header getter and setter only call the base
 * versions.
 */
package com.taltalia.qvweb.userauth.bean.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope",strict = false)
public class UserPswResetResp extends UserAuthComResp{
    @Element(name = "content",required = false)
    private Content content;

    public Content getContent() {
        return content;
    }

    @Override
    public RespHeader getHeader() {
        return super.getHeader();
    }

    public void setContent(Content content) {
        this.content = content;
    }

    @Override
    public void setHeader(RespHeader header) {
        super.setHeader(header);
    }

    public UserPswResetResp() {}

    /**
     * Unlike the sibling response classes, this constructor takes content first and header second.
     */
    public UserPswResetResp(Content content, RespHeader header) {
        this.content = content;
        this.header = header;
    }

    @Root(name = "content",strict = false)
    public static class Content{
        @Element(name = "reset-way",required = false)
        private String resetWay;
        @Element(name = "err-string",required = false)
        private String errString;
        /**
         * This is an int element, so a missing redirect-region-id reads as 0.
         */
        @Element(name = "redirect-region-id",required = false)
        private int redirectRegionId;

        public Content() {

        }

        /**
         * The two-argument form leaves redirectRegionId at 0, the same value an absent element
         * produces.
         */
        public Content(String resetWay, String errString) {
            this.resetWay = resetWay;
            this.errString = errString;
        }

        public Content(String resetWay, String errString, int redirectRegionId) {
            this.resetWay = resetWay;
            this.errString = errString;
            this.redirectRegionId = redirectRegionId;
        }

        public String getErrString() {
            return errString;
        }

        public int getRedirectRegionId() {
            return redirectRegionId;
        }

        public String getResetWay() {
            return resetWay;
        }

        public void setErrString(String errString) {
            this.errString = errString;
        }

        public void setRedirectRegionId(int redirectRegionId) {
            this.redirectRegionId = redirectRegionId;
        }

        public void setResetWay(String resetWay) {
            this.resetWay = resetWay;
        }

        @Override
        public String toString() {
            // Prints resetWay and errString only; redirectRegionId is not included. A null
            // errString prints inside the quotes, as errString='null'.
            return "Content{" +
                    "resetWay='" + resetWay + '\'' +
                    ", errString='" + errString + '\'' +
                    '}';
        }
    }

}
