/*
 * Generic form of the header, body, command and content nesting, in which the content type is
 * given as T instead of a fixed ContentBean. Any standalone content class can be plugged in as T
 * without a dedicated request wrapper.
 */
package com.taltalia.qvweb.device.bean.json.request;

public class QvBaseJsonRequest<T> {
    private QvJsonHeader header;
    private BodyBean<T> body;

    public BodyBean<T> getBody() {
        return body;
    }

    public QvJsonHeader getHeader() {
        return header;
    }

    public void setBody(BodyBean<T> body) {
        this.body = body;
    }

    public void setHeader(QvJsonHeader header) {
        this.header = header;
    }

    public static class BodyBean<T> {
        private String command;
        /**
         * Erasure hides T at run time, so a JSON reader must be given the full parameterized type
         * to rebuild content as T.
         */
        private T content;

        public String getCommand() {
            return command;
        }

        public T getContent() {
            return content;
        }

        public void setCommand(String command) {
            this.command = command;
        }

        public void setContent(T content) {
            this.content = content;
        }
    }
}
