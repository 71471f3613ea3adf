/*
 * Describes a device's lights as a two-level tree: a list of rooms, each holding a list of lights.
 * Every level is Parcelable so the whole tree can be passed between Android components. Writing
 * the outer object writes its room list with writeTypedList, which calls each Room's
 * writeToParcel, which writes its light list the same way. Reading mirrors this through the nested
 * CREATOR fields, and each level must read its fields in exactly the order it writes them.
 */
package com.taltalia.qvweb.device.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class QvDeviceLightInfo implements Parcelable {
    public static final int STATE_SWITCH = 0;
    public static final int STATE_ONLINE_STATUS = 1;

    /**
     * Starts as an empty list, so a new instance has no rooms rather than null; setRoomList and
     * parcel reading both replace this list object.
     */
    private List<Room> roomList = new ArrayList<>();

    @Override
    public int describeContents() {
        return 0;
    }

    public List<Room> getRoomList() {
        return roomList;
    }

    public void setRoomList(List<Room> roomList) {
        this.roomList = roomList;
    }

    @Override
    public String toString() {
        return "QvDeviceLightInfo{" +
                "roomList=" + roomList +
                '}';
    }

    public static class Room implements Parcelable {
        private int number;
        private String name;
        /**
         * Starts empty like the outer room list; setLightList stores the caller's list itself
         * rather than a copy.
         */
        private List<Light> lightList = new ArrayList<>();

        @Override
        public int describeContents() {
            return 0;
        }

        public List<Light> getLightList() {
            return lightList;
        }

        public String getName() {
            return name;
        }

        public int getNumber() {
            return number;
        }

        public void setLightList(List<Light> lightList) {
            this.lightList = lightList;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        @Override
        public String toString() {
            return "Room{" +
                    "number=" + number +
                    ", name='" + name + '\'' +
                    ", lightList=" + lightList +
                    '}';
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.number);
            dest.writeString(this.name);
            dest.writeTypedList(this.lightList);
        }

        public Room() {
        }

        protected Room(Parcel in) {
            this.number = in.readInt();
            this.name = in.readString();
            // Rebuilds each Light through Light.CREATOR, reading as many entries as writeTypedList
            // recorded.
            this.lightList = in.createTypedArrayList(Light.CREATOR);
        }

        /**
         * Android looks up this static CREATOR field to rebuild a Room, and the outer class passes
         * it to createTypedArrayList when reading the room list.
         */
        public static final Creator<Room> CREATOR = new Creator<Room>() {
            @Override
            public Room createFromParcel(Parcel source) {
                return new Room(source);
            }

            @Override
            public Room[] newArray(int size) {
                return new Room[size];
            }
        };
    }

    public static class Light implements Parcelable {
        private int number;
        private String name;
        /**
         * Stored as a 64-bit value and parceled with writeLong and readLong, so both sides must
         * keep the long type for later fields to stay aligned.
         */
        private long status;
        private int brightness;

        @Override
        public int describeContents() {
            return 0;
        }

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

        @Override
        public String toString() {
            return "Light{" +
                    "number=" + number +
                    ", name='" + name + '\'' +
                    ", status=" + status +
                    ", brightness=" + brightness +
                    '}';
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.number);
            dest.writeString(this.name);
            dest.writeLong(this.status);
            dest.writeInt(this.brightness);
        }

        public Light() {
        }

        protected Light(Parcel in) {
            this.number = in.readInt();
            this.name = in.readString();
            this.status = in.readLong();
            this.brightness = in.readInt();
        }

        public static final Creator<Light> CREATOR = new Creator<Light>() {
            @Override
            public Light createFromParcel(Parcel source) {
                return new Light(source);
            }

            @Override
            public Light[] newArray(int size) {
                return new Light[size];
            }
        };
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the room list is written here; each Room and Light writes its own fields during
        // this call.
        dest.writeTypedList(this.roomList);
    }

    public QvDeviceLightInfo() {
    }

    protected QvDeviceLightInfo(Parcel in) {
        // Reads the room list back through Room.CREATOR, which in turn rebuilds each room's
        // lights.
        this.roomList = in.createTypedArrayList(Room.CREATOR);
    }

    public static final Creator<QvDeviceLightInfo> CREATOR = new Creator<QvDeviceLightInfo>() {
        @Override
        public QvDeviceLightInfo createFromParcel(Parcel source) {
            return new QvDeviceLightInfo(source);
        }

        @Override
        public QvDeviceLightInfo[] newArray(int size) {
            return new QvDeviceLightInfo[size];
        }
    };
}
