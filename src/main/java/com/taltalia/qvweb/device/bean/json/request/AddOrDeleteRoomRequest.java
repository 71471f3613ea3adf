/*
 * Holds one room request as a header plus a body, where the body keeps a command string beside a
 * content object with a number, a room name and a mode. Callers build it top-down by setting the
 * header, then a BodyBean holding the command and its ContentBean. Nothing is checked, so unset
 * ints stay 0 and unset references stay null.
 */
package com.taltalia.qvweb.device.bean.json.request;

public class AddOrDeleteRoomRequest {

    /**
     * Uses the same QvJsonHeader type that the other request wrappers in this package carry.
     */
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
             * number and mode are plain ints, so an omitted value cannot be told apart from an
             * explicit 0 once written out.
             */
            private int number;
            private String roomname;
            private int mode;

            public int getMode() {
                return mode;
            }

            public int getNumber() {
                return number;
            }

            public String getRoomname() {
                return roomname;
            }

            public void setMode(int mode) {
                this.mode = mode;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public void setRoomname(String roomname) {
                this.roomname = roomname;
            }
        }
    }
}
