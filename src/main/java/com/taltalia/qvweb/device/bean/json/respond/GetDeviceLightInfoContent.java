/*
 * Lists rooms, each with a number, a name and its lights; each light has its own number, name,
 * status and brightness. Lights are nested inside their room, so a light is reached through its
 * room entry rather than from a flat list.
 */
package com.taltalia.qvweb.device.bean.json.respond;

import java.util.List;

/**
 * 房间灯光信息（get.light.info）
 */
public class GetDeviceLightInfoContent {

    private List<RoomBean> room;

    public List<RoomBean> getRoom() {
        return room;
    }

    public void setRoom(List<RoomBean> room) {
        this.room = room;
    }

    public static class RoomBean {

        /**
         * Room and light numbers are primitive ints, so an entry without one reads as 0.
         */
        private int number;
        private String name;
        /**
         * The getter returns this same list, so edits made through it change the room's lights
         * directly.
         */
        private List<LightsBean> lights;

        public List<LightsBean> getLights() {
            return lights;
        }

        public String getName() {
            return name;
        }

        public int getNumber() {
            return number;
        }

        public void setLights(List<LightsBean> lights) {
            this.lights = lights;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public static class LightsBean {

            private int number;
            private String name;
            /**
             * status is a long, wider than the int fields around it, so values beyond the int
             * range fit without overflow.
             */
            private long status;
            private int brightness;

            public int getBrightness() {
                return brightness;
            }

            public String getName() {
                return name;
            }

            public int getNumber() {
                return number;
            }

            public long getStatus() {
                return status;
            }

            public void setBrightness(int brightness) {
                this.brightness = brightness;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public void setStatus(long status) {
                this.status = status;
            }
        }
    }
}
