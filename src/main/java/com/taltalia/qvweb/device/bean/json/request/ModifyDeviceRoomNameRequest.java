/*
 * Carries a header and a body whose content is a list of room entries, each pairing a number with
 * a new-name string, so one request can hold several rooms. Values flow in through setters from
 * the outer request down to each RoomsBean, with no checks.
 */
package com.taltalia.qvweb.device.bean.json.request;

import java.util.List;

public class ModifyDeviceRoomNameRequest {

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
             * Null until set; an empty list is stored as is, which gives a request with no rooms.
             */
            private List<RoomsBean> rooms;

            public List<RoomsBean> getRooms() {
                return rooms;
            }

            public void setRooms(List<RoomsBean> rooms) {
                this.rooms = rooms;
            }

            public static class RoomsBean {

                private int number;
                /**
                 * Taken verbatim; null or empty strings are not rejected here.
                 */
                private String newname;

                public int getNumber() {
                    return number;
                }

                public String getNewname() {
                    return newname;
                }

                public void setNumber(int number) {
                    this.number = number;
                }

                public void setNewname(String newname) {
                    this.newname = newname;
                }
            }
        }
    }
}
