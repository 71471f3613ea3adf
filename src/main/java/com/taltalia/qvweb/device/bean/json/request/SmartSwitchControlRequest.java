/*
 * Unlike the content-only classes, this one wraps its payload in a header and a body, so one
 * object holds the whole message. The body names the command, and its content addresses one switch
 * by room number, switch number and number, together with the switch value.
 */
package com.taltalia.qvweb.device.bean.json.request;

import com.google.gson.annotations.SerializedName;

/**
 * 智能开关通断控制（set.smartswitch.switch）
 */
public class SmartSwitchControlRequest {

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

        /**
         * Every field is a primitive int, so a field left unset still holds 0 and Gson writes it
         * out as 0 rather than leaving it out.
         */
        public static class ContentBean {

            private int roomnumber;
            private int switchnumber;
            private int number;
            /**
             * switch is a Java keyword, so the field is named switchX and mapped back to the JSON
             * key "switch".
             */
            @SerializedName("switch")
            private int switchX;

            public int getNumber() {
                return number;
            }

            public int getRoomnumber() {
                return roomnumber;
            }

            public int getSwitchnumber() {
                return switchnumber;
            }

            public int getSwitchX() {
                return switchX;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public void setRoomnumber(int roomnumber) {
                this.roomnumber = roomnumber;
            }

            public void setSwitchnumber(int switchnumber) {
                this.switchnumber = switchnumber;
            }

            public void setSwitchX(int switchX) {
                this.switchX = switchX;
            }
        }
    }
}
