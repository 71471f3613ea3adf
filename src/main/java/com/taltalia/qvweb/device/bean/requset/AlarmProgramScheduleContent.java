/*
 * Models the content element of a motion-detection arming schedule request for the Simple XML
 * framework. The nesting is content, then channel, then motiondetection, then schedule, then one
 * element per weekday, with a single time1 slot under each day. A caller builds it from the inside
 * out: AlarmProgramTime values go into day objects, the days into a Schedule, that into
 * Motiondetection, then into Channel, then into this class. Every element is optional, so any null
 * level is left out of the written XML. The nested roots are non-strict, so unknown elements are
 * skipped when device XML is read into these classes.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 报警布防/撤防 内容
 */
@Root(name = "content")
public class AlarmProgramScheduleContent {
    /**
     * Optional, so a null channel produces an empty content element.
     */
    @Element(name = "channel", required = false)
    private Channel channel;

    /**
     * Stores the given channel as it is, so passing null gives the same output as the no-arg
     * constructor.
     */
    public AlarmProgramScheduleContent(Channel channel) {
        this.channel = channel;
    }

    /**
     * Simple XML needs this constructor to create the class when reading XML.
     */
    public AlarmProgramScheduleContent() {
    }

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }


    /**
     * Names the device channel the schedule applies to and carries its motion-detection settings.
     */
    @Root(name = "channel", strict = false)
    public static class Channel {
        /**
         * Starts at 1, so a Channel built with the no-arg constructor targets channel 1. Because
         * it is a primitive, it is always written, even when left at 1.
         */
        @Element(name = "id", required = false)
        private int id = 1;
        /**
         * When this is null, the channel element contains only id.
         */
        @Element(name = "motiondetection", required = false)
        private Motiondetection motiondetection;
        public Channel() {
        }

        /**
         * Lets the caller pick the channel; for example, new Channel(2, md) writes id 2 instead of
         * the default 1.
         */
        public Channel(int id, Motiondetection motiondetection) {
            this.id = id;
            this.motiondetection = motiondetection;
        }
        public int getId() {
            return id;
        }

        public Motiondetection getMotiondetection() {
            return motiondetection;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMotiondetection(Motiondetection motiondetection) {
            this.motiondetection = motiondetection;
        }
    }

    /**
     * Wrapper whose only role is to place the schedule under a motiondetection element.
     */
    @Root(name = "motiondetection", strict = false)
    public static class Motiondetection {
        @Element(name = "schedule", required = false)
        private Schedule schedule;

        public Motiondetection() {
        }

        public Schedule getSchedule() {
            return schedule;
        }

        public void setSchedule(Schedule schedule) {
            this.schedule = schedule;
        }

        public Motiondetection(Schedule schedule) {
            this.schedule = schedule;
        }
    }

    /**
     * Each day field is written under the name in its annotation. A null day is omitted, so a
     * request can carry only some days.
     */
    @Root(name = "schedule", strict = false)
    public static class Schedule {
        @Element(name = "monday", required = false)
        private Monday monday;
        @Element(name = "tuesday", required = false)
        private Tuesday tuesday;
        @Element(name = "wednesday", required = false)
        private Wednesday wednesday;
        @Element(name = "thursday", required = false)
        private Thursday thursday;
        @Element(name = "friday", required = false)
        private Friday friday;
        @Element(name = "saturday", required = false)
        private Saturday saturday;
        @Element(name = "sunday", required = false)
        private Sunday sunday;
        public Schedule() {
        }

        /**
         * Arguments run Monday to Sunday in that order. Pass null for any day that should not
         * appear in the XML.
         */
        public Schedule(Monday monday, Tuesday tuesday,
                        Wednesday wednesday, Thursday thursday,
                        Friday friday, Saturday saturday, Sunday sunday) {
            this.monday = monday;
            this.tuesday = tuesday;
            this.wednesday = wednesday;
            this.thursday = thursday;
            this.friday = friday;
            this.saturday = saturday;
            this.sunday = sunday;
        }

        public Friday getFriday() {
            return friday;
        }

        public Monday getMonday() {
            return monday;
        }

        public Saturday getSaturday() {
            return saturday;
        }

        public Sunday getSunday() {
            return sunday;
        }

        public Thursday getThursday() {
            return thursday;
        }

        public Tuesday getTuesday() {
            return tuesday;
        }

        public Wednesday getWednesday() {
            return wednesday;
        }

        public void setFriday(Friday friday) {
            this.friday = friday;
        }

        public void setMonday(Monday monday) {
            this.monday = monday;
        }

        public void setSaturday(Saturday saturday) {
            this.saturday = saturday;
        }

        public void setSunday(Sunday sunday) {
            this.sunday = sunday;
        }

        public void setThursday(Thursday thursday) {
            this.thursday = thursday;
        }

        public void setTuesday(Tuesday tuesday) {
            this.tuesday = tuesday;
        }

        public void setWednesday(Wednesday wednesday) {
            this.wednesday = wednesday;
        }
    }

    /**
     * The Monday to Sunday holders all have the same shape. Each writes its one AlarmProgramTime
     * as a single time1 element, so only one time window per day can be expressed.
     */
    @Root(name = "monday", strict = false)
    public static class Monday {
        /**
         * The field annotation supplies the element name, so this is written as time1.
         */
        @Element(name = "time1", required = false)
        private AlarmProgramTime time;

        public Monday() {

        }

        /**
         * Wraps one slot so it can be passed straight into the Schedule constructor.
         */
        public Monday(AlarmProgramTime time) {
            this.time = time;
        }

        public AlarmProgramTime getTime() {
            return time;
        }

        public void setTime(AlarmProgramTime time) {
            this.time = time;
        }
    }

    @Root(name = "tuesday", strict = false)
    public static class Tuesday {
        @Element(name = "time1", required = false)
        private AlarmProgramTime time;

        public Tuesday() {

        }

        public Tuesday(AlarmProgramTime time) {
            this.time = time;
        }

        public AlarmProgramTime getTime() {
            return time;
        }

        public void setTime(AlarmProgramTime time) {
            this.time = time;
        }
    }

    @Root(name = "wednesday", strict = false)
    public static class Wednesday {
        @Element(name = "time1", required = false)
        private AlarmProgramTime time;

        public Wednesday() {

        }

        public Wednesday(AlarmProgramTime time) {
            this.time = time;
        }

        public AlarmProgramTime getTime() {
            return time;
        }

        public void setTime(AlarmProgramTime time) {
            this.time = time;
        }
    }

    @Root(name = "thursday", strict = false)
    public static class Thursday {
        @Element(name = "time1", required = false)
        private AlarmProgramTime time;

        public Thursday() {

        }

        public Thursday(AlarmProgramTime time) {
            this.time = time;
        }

        public AlarmProgramTime getTime() {
            return time;
        }

        public void setTime(AlarmProgramTime time) {
            this.time = time;
        }
    }

    @Root(name = "friday", strict = false)
    public static class Friday {
        @Element(name = "time1", required = false)
        private AlarmProgramTime time;

        public Friday() {

        }

        public Friday(AlarmProgramTime time) {
            this.time = time;
        }

        public AlarmProgramTime getTime() {
            return time;
        }

        public void setTime(AlarmProgramTime time) {
            this.time = time;
        }
    }

    @Root(name = "Saturday", strict = false)
    public static class Saturday {
        @Element(name = "time1", required = false)
        private AlarmProgramTime time;

        public Saturday() {

        }

        public Saturday(AlarmProgramTime time) {
            this.time = time;
        }

        public AlarmProgramTime getTime() {
            return time;
        }

        public void setTime(AlarmProgramTime time) {
            this.time = time;
        }
    }

    @Root(name = "sunday", strict = false)
    public static class Sunday {
        @Element(name = "time1", required = false)
        private AlarmProgramTime time;

        public Sunday() {

        }

        public Sunday(AlarmProgramTime time) {
            this.time = time;
        }

        public AlarmProgramTime getTime() {
            return time;
        }

        public void setTime(AlarmProgramTime time) {
            this.time = time;
        }
    }

    /**
     * One time window. enabled, start and end are kept and written as plain strings, and their
     * format is not checked here.
     */
    @Root(name = "time1", strict = false)
    public static class AlarmProgramTime {
        /**
         * Any of the three may be null, in which case that child element is dropped from time1.
         */
        @Element(name = "enabled", required = false)
        private String enabled;
        @Element(name = "start", required = false)
        private String start;
        @Element(name = "end", required = false)
        private String end;

        public AlarmProgramTime() {
        }

        /**
         * Argument order is enabled, start, end. Swapping start and end still compiles because all
         * three are strings.
         */
        public AlarmProgramTime(String enabled, String start, String end) {
            this.enabled = enabled;
            this.start = start;
            this.end = end;
        }

        public String getEnabled() {
            return enabled;
        }

        public String getEnd() {
            return end;
        }

        public String getStart() {
            return start;
        }

        public void setEnabled(String enabled) {
            this.enabled = enabled;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public void setStart(String start) {
            this.start = start;
        }
    }
}
