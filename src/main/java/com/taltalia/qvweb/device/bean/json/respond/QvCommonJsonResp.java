/*
 * Reply wrapper for commands whose body has only a command name and an int error, so it needs no
 * type parameter.
 */
package com.taltalia.qvweb.device.bean.json.respond;

/**
 * 通用Json应答：body 中只有错误码
 */
public class QvCommonJsonResp {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        private String command;
        /**
         * An int, so a reply without an error value reads 0, the same as an explicit 0.
         */
        private int error;

        public String getCommand() {
            return command;
        }

        public int getError() {
            return error;
        }

        public void setCommand(String command) {
            this.command = command;
        }

        public void setError(int error) {
            this.error = error;
        }
    }
}
