/*
 * Wraps a header and a body that carries only a command string, with no content object.
 */
package com.taltalia.qvweb.device.bean.json.request;

public class QvCommonJsonRequest {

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

        public String getCommand() {
            return command;
        }

        public void setCommand(String command) {
            this.command = command;
        }

        /**
         * Builds the body with its command in one step; the no-arg constructor below leaves
         * command null.
         */
        public BodyBean(String command) {
            this.command = command;
        }

        public BodyBean() {
        }
    }
}
