/*
 * Carries a header and a body whose content pairs one qrcode string with one name string. Unlike
 * the qr-code deletion request, it holds a single code per request.
 */
package com.taltalia.qvweb.device.bean.json.request;

public class ModifyUnlockQrCodeNameRequest {

    private QvJsonHeader header;
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public QvJsonHeader getHeader() {
        return header;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public void setHeader(QvJsonHeader header) {
        this.header = header;
    }

    public static class BodyBean {

        private String command;
        private ContentBean content;

        public String getCommand() {
            return command;
        }

        public ContentBean getContent() {
            return content;
        }

        public void setCommand(String command) {
            this.command = command;
        }

        public void setContent(ContentBean content) {
            this.content = content;
        }

        public static class ContentBean {

            /**
             * qrcode is a single String field here, while the deletion request uses a newqrcode
             * key inside a list, so the two shapes are not interchangeable.
             */
            private String qrcode;
            private String name;

            public String getQrcode() {
                return qrcode;
            }

            public String getName() {
                return name;
            }

            public void setQrcode(String qrcode) {
                this.qrcode = qrcode;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
