/*
 * Generic wrapper for a device JSON reply: one body carrying the command name, an int error and a
 * content object whose class is chosen by T, for example GetVolumeContent.
 */
package com.taltalia.qvweb.device.bean.json.respond;

/**
 * Json应答：body 中带错误码与内容
 */
public class QvBaseJsonRespond<T> {
    private BodyBean<T> body;

    public BodyBean<T> getBody() {
        return body;
    }

    public void setBody(BodyBean<T> body) {
        this.body = body;
    }

    public static class BodyBean<T> {
        private String command;
        private int error;
        /**
         * Because of type erasure, the concrete class of T must be supplied from outside when the
         * body is filled; this class only stores the reference.
         */
        private T content;

        public String getCommand() {
            return command;
        }

        public T getContent() {
            return content;
        }

        public int getError() {
            return error;
        }

        public void setCommand(String command) {
            this.command = command;
        }

        public void setContent(T content) {
            this.content = content;
        }

        public void setError(int error) {
            this.error = error;
        }
    }
}
