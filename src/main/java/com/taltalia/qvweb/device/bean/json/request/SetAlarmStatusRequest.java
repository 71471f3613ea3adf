/*
 * Carries a header and a body whose content combines an int mode with a password string, beside
 * the command. It nests header, body and content like the sibling requests and stores values
 * without checking them.
 */
package com.taltalia.qvweb.device.bean.json.request;

public class SetAlarmStatusRequest {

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

            private int mode;
            /**
             * A second password travels here in the content, separate from the one in
             * QvJsonHeader; the two fields are not linked in this code.
             */
            private String password;

            public int getMode() {
                return mode;
            }

            public String getPassword() {
                return password;
            }

            public void setMode(int mode) {
                this.mode = mode;
            }

            public void setPassword(String password) {
                this.password = password;
            }
        }
    }
}
