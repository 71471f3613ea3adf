/*
 * Describes a request whose body content holds a list of light entries, each giving a room number,
 * a number and a new-name string. Several lights fit in one request by adding entries to the list.
 * The classes only store values: unset ints read 0, and unset strings and lists read null.
 */
package com.taltalia.qvweb.device.bean.json.request;

import java.util.List;

public class ModifyDeviceRoomLightNameRequest {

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
             * The list is kept by reference, and getLights hands back the same list, so callers
             * can append entries after setting it.
             */
            private List<LightsBean> lights;

            public List<LightsBean> getLights() {
                return lights;
            }

            public void setLights(List<LightsBean> lights) {
                this.lights = lights;
            }

            public static class LightsBean {

                /**
                 * Each entry carries roomnumber and number side by side; both default to 0 when
                 * left unset.
                 */
                private int roomnumber;
                private int number;
                private String newname;

                public int getRoomnumber() {
                    return roomnumber;
                }

                public int getNumber() {
                    return number;
                }

                public String getNewname() {
                    return newname;
                }

                public void setRoomnumber(int roomnumber) {
                    this.roomnumber = roomnumber;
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
