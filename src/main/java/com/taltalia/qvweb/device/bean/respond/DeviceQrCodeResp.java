/*
 * Maps a reply carrying an error code and, inside optional content, a qrcode string. The body is
 * required by its annotation. Content and its qrcode may each be absent and then read back as
 * null.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * @Description: 获取二维码
 */
@Root(name = "envelope", strict = false)
public class DeviceQrCodeResp {

    @Element
    private Body body;

    public DeviceQrCodeResp() {
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public DeviceQrCodeResp(Body body) {
        this.body = body;
    }

    @Root(name = "body", strict = false)
    public static class Body {
        /**
         * This is required, so a missing error element makes the read fail rather than yielding 0.
         */
        @Element(name = "error", required = true)
        private int error;
        @Element(required = false)
        private Content content;

        public Body() {
        }

        public Content getContent() {
            return content;
        }

        public int getError() {
            return error;
        }

        public void setContent(Content content) {
            this.content = content;
        }

        public void setError(int error) {
            this.error = error;
        }

        public Body(int error, Content content) {
            this.error = error;
            this.content = content;
        }
    }

    @Root(name = "content", strict = false)
    public static class Content {

        /**
         * This is stored as the element's text unchanged; no decoding or validation happens here.
         */
        @Element(name = "qrcode", required = false)
        private String qrCode;

        public Content() {
        }

        public String getQrCode() {
            return qrCode;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        /**
         * The parameter named content is the QR code text and is stored in qrCode.
         */
        public Content(String content) {
            this.qrCode = content;
        }
    }
}
