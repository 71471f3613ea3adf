/*
 * Holds a header and a body whose content pairs a number with a room number, next to the command
 * string. Both values are ints, so an unset one reads as 0. The request is built top-down by
 * setting the header, then the body, then the content.
 */
package com.taltalia.qvweb.device.bean.json.request;

public class DeleteSmartSwitchRequest {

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
             * number and roomnumber are independent fields; nothing here links or validates the
             * two.
             */
            private int number;
            private int roomnumber;

            public int getNumber() {
                return number;
            }

            public int getRoomnumber() {
                return roomnumber;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public void setRoomnumber(int roomnumber) {
                this.roomnumber = roomnumber;
            }
        }
    }
}
