/*
 * Wraps a single test alarm message as the content element of a request. The message itself is
 * optional and omitted when null, but inside it all eight fields are mandatory elements. Its five
 * int fields are always written and default to 0, so every field should be set before sending.
 */
package com.taltalia.qvweb.Alarm.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class AlarmTestSendMessageReqContent {
    /**
     * Null leaves content empty, with no msg element.
     */
    @Element(name = "msg", required = false)
    private Message message;

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public AlarmTestSendMessageReqContent(Message message) {
        this.message = message;
    }

    public AlarmTestSendMessageReqContent() {
    }

    @Root(name = "msg", strict = false)
    public static class Message{
        /**
         * Field uid is written as the devid element.
         */
        @Element(name = "devid")
        private String uid;
        /**
         * Field alarmId is written as the id element and is an int here, unlike the string alarm
         * ids in record-state requests.
         */
        @Element(name = "id")
        private int alarmId;
        /**
         * Written as ch; 0 when unset.
         */
        @Element(name = "ch")
        private int channel;
        /**
         * Free-form string; no time format is checked here.
         */
        @Element(name = "time")
        private String time;
        @Element(name = "event")
        private int event;
        @Element(name = "state")
        private int state;
        @Element(name = "info")
        private String info;
        /**
         * Written as savetype; 0 when unset.
         */
        @Element(name = "savetype")
        private int saveType;

        public int getAlarmId() {
            return alarmId;
        }

        public int getChannel() {
            return channel;
        }

        public int getEvent() {
            return event;
        }

        public String getInfo() {
            return info;
        }

        public int getSaveType() {
            return saveType;
        }

        public int getState() {
            return state;
        }

        public String getTime() {
            return time;
        }

        public String getUid() {
            return uid;
        }

        public void setAlarmId(int alarmId) {
            this.alarmId = alarmId;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public void setEvent(int event) {
            this.event = event;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setSaveType(int saveType) {
            this.saveType = saveType;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        /**
         * Argument order is devid, id, ch, time, event, state, info, savetype; each should be
         * given, because all eight elements are required.
         */
        public Message(String uid, int alarmId, int channel, String time, int event, int state, String info, int saveType) {
            this.uid = uid;
            this.alarmId = alarmId;
            this.channel = channel;
            this.time = time;
            this.event = event;
            this.state = state;
            this.info = info;
            this.saveType = saveType;
        }

        public Message() {
        }
    }
}
