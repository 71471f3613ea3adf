/*
 * Maps the XML reply that carries a device's full settings and status onto plain Java objects with
 * the Simple XML framework. An envelope root holds a body, the body holds an error number and a
 * content element, and content branches into one nested static class per settings group. When
 * reading, the serializer creates each object with its no-argument constructor and then fills each
 * annotated field from the child element named in the annotation, or from the field name where
 * none is given. Every root declares strict as false, so elements these classes do not model are
 * skipped instead of failing the read. No class holds logic: getters, setters and argument
 * constructors only move values, so what any text value means is left to the callers.
 */
package com.taltalia.qvweb.device.bean.respond;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Document root: the reply's outermost element must be named envelope. Because strict is false,
 * any children beside body are ignored rather than rejected.
 */
@Root(name = "envelope", strict = false)
public class DeviceAllInfoResp {
    /**
     * This annotation has no required=false, so an envelope without a body element fails to
     * deserialize instead of yielding an object whose body is null. The element name is taken from
     * the field name, body.
     */
    @Element
    private Body body;

    /**
     * Used by the serializer to build the root before it fills body. An object built this way in
     * code has a null body until setBody is called.
     */
    public DeviceAllInfoResp() {
    }

    public Body getBody() {
        return this.body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    /**
     * For building a reply in code. The serializer does not use this constructor, because its
     * parameter carries no annotation.
     */
    public DeviceAllInfoResp(Body body) {
        this.body = body;
    }

    /**
     * Every flag is a Boolean wrapper rather than a primitive, so a flag missing from the reply
     * stays null and callers can tell not reported apart from false. Any getter here may therefore
     * return null, and unboxing that null straight into a boolean throws a NullPointerException.
     */
    @Root(name = "devicestatus", strict = false)
    public static class DeviceStatus {
        @Element(name = "calling", required = false)
        private Boolean calling;
        /**
         * The element read is spelled detetioninfo. The annotation must keep that exact spelling
         * for the value to be picked up.
         */
        @Element(name = "detetioninfo", required = false)
        private Boolean detetionInfo;
        @Element(name = "humandete", required = false)
        private Boolean humandete;
        @Element(name = "lockstatus", required = false)
        private Boolean lockstatus;
        @Element(name = "volume", required = false)
        private Boolean volume;

        public DeviceStatus() {
        }

        /**
         * Returns null when the calling element was absent, not false.
         */
        public Boolean getCalling() {
            return this.calling;
        }

        public Boolean getDetetionInfo() {
            return this.detetionInfo;
        }

        public Boolean getHumandete() {
            return this.humandete;
        }

        public Boolean getLockstatus() {
            return this.lockstatus;
        }

        public Boolean getVolume() {
            return this.volume;
        }

        public void setCalling(Boolean calling) {
            this.calling = calling;
        }

        public void setDetetionInfo(Boolean detetionInfo) {
            this.detetionInfo = detetionInfo;
        }

        public void setHumandete(Boolean humandete) {
            this.humandete = humandete;
        }

        public void setLockstatus(Boolean lockstatus) {
            this.lockstatus = lockstatus;
        }

        public void setVolume(Boolean volume) {
            this.volume = volume;
        }
    }

    /**
     * Keeps the mode child of the IRMode element as raw text. No set of allowed values is checked
     * here, so whatever text the reply holds reaches callers unchanged.
     */
    @Root(name = "IRMode", strict = false)
    public static class InfraredLight {
        @Element(name = "mode", required = false)
        private String mode;

        public InfraredLight() {
        }

        public String getMode() {
            return this.mode;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public InfraredLight(String mode) {
            this.mode = mode;
        }
    }

    /**
     * All three fields stay text, rssi included, so any numeric use needs parsing by the caller. A
     * missing element leaves its field null.
     */
    @Root(name = "wifiinfo", strict = false)
    public static class WifiInfo {
        @Element(name = "mode", required = false)
        private String mode;
        @Element(name = "ssid", required = false)
        private String ssid;
        @Element(name = "rssi", required = false)
        private String rssi;

        public WifiInfo() {
        }

        public String getMode() {
            return this.mode;
        }

        public String getRssi() {
            return this.rssi;
        }

        public String getSsid() {
            return this.ssid;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public void setRssi(String rssi) {
            this.rssi = rssi;
        }

        public void setSsid(String ssid) {
            this.ssid = ssid;
        }

        /**
         * Arguments run mode, ssid, rssi. All three are Strings, so a call with swapped arguments
         * still compiles.
         */
        public WifiInfo(String mode, String ssid, String rssi) {
            this.mode = mode;
            this.ssid = ssid;
            this.rssi = rssi;
        }
    }

    /**
     * Network settings as reported, with every field kept as a String. Ports are not converted to
     * numbers, so a port value that is not numeric reaches callers as given.
     */
    @Root(name = "network", strict = false)
    public static class NetWork {
        /**
         * The field is named dhcp but reads the element idhcp. Changing the annotation to match
         * the field name would stop the value being read.
         */
        @Element(name = "idhcp", required = false)
        private String dhcp;
        @Element(name = "address", required = false)
        private String address;
        @Element(name = "submask", required = false)
        private String subMask;
        @Element(name = "gateway", required = false)
        private String gateWay;
        @Element(name = "httpport", required = false)
        private String httpPort;
        @Element(name = "httpsport", required = false)
        private String httpsPort;

        public NetWork() {
        }

        public String getAddress() {
            return this.address;
        }

        public String getDhcp() {
            return this.dhcp;
        }

        public String getGateWay() {
            return this.gateWay;
        }

        public String getHttpPort() {
            return this.httpPort;
        }

        public String getHttpsPort() {
            return this.httpsPort;
        }

        public String getSubMask() {
            return this.subMask;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setDhcp(String dhcp) {
            this.dhcp = dhcp;
        }

        public void setGateWay(String gateWay) {
            this.gateWay = gateWay;
        }

        public void setHttpPort(String httpPort) {
            this.httpPort = httpPort;
        }

        public void setHttpsPort(String httpsPort) {
            this.httpsPort = httpsPort;
        }

        public void setSubMask(String subMask) {
            this.subMask = subMask;
        }

        /**
         * Parameter order is dhcp, address, subMask, gateWay, httpPort, httpsPort. All six are
         * Strings, so swapped arguments compile without any warning.
         */
        public NetWork(String dhcp, String address, String subMask, String gateWay, String httpPort, String httpsPort) {
            this.dhcp = dhcp;
            this.address = address;
            this.subMask = subMask;
            this.gateWay = gateWay;
            this.httpPort = httpPort;
            this.httpsPort = httpsPort;
        }
    }

    /**
     * Primitive boolean, so a missing enabled element reads as false and cannot be told apart from
     * an explicit false.
     */
    @Root(name = "humantrace", strict = false)
    public static class HumanTrace {
        @Element(name = "enabled", required = false)
        private boolean enabled;

        public boolean isEnabled() {
            return this.enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public HumanTrace(boolean enabled) {
            this.enabled = enabled;
        }

        public HumanTrace() {
        }
    }

    @Root(name = "ledstatus", strict = false)
    public static class LedStatus {
        @Element(name = "value", required = false)
        private String value;

        public LedStatus() {
        }

        public String getValue() {
            return this.value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public LedStatus(String value) {
            this.value = value;
        }
    }

    /**
     * Mixes types. enabled is a primitive that falls back to false when absent, while the alarm
     * light and whistle flags are Boolean wrappers that stay null when absent.
     */
    @Root(name = "humandetection", strict = false)
    public static class Humandetection {
        @Element(name = "alarmlight_enabled", required = false)
        private Boolean alarmLightEnable;
        @Element(name = "whistle_enabled", required = false)
        private Boolean whistleEnable;
        @Element(name = "enabled", required = false)
        private boolean enabled;

        public Humandetection() {
        }

        public Boolean getAlarmLightEnable() {
            return this.alarmLightEnable;
        }

        public Boolean getWhistleEnable() {
            return this.whistleEnable;
        }

        public boolean isEnabled() {
            return this.enabled;
        }

        /**
         * Stores the given wrapper as is, so null is accepted and means not reported.
         */
        public void setAlarmLightEnable(Boolean enable) {
            this.alarmLightEnable = enable;

        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setWhistleEnable(Boolean whistleEnable) {
            this.whistleEnable = whistleEnable;
        }

        /**
         * Sets only enabled. The alarm light and whistle flags stay null.
         */
        public Humandetection(boolean enabled) {
            this.enabled = enabled;
        }
    }

    /**
     * Both fields are primitives. A missing enabled reads as false and a missing sensitivity as 0,
     * and sensitivity text that does not parse as an int makes the whole read fail.
     */
    @Root(name = "crydetection", strict = false)
    public static class Crydetection {
        @Element(name = "enabled", required = false)
        private boolean enabled;
        @Element(name = "sensitivity", required = false)
        private int sensitivity;

        public Crydetection() {
        }

        public int getSensitivity() {
            return this.sensitivity;
        }

        public boolean isEnabled() {
            return this.enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setSensitivity(int sensitivity) {
            this.sensitivity = sensitivity;
        }

        public Crydetection(boolean enabled, int sensitivity) {
            this.enabled = enabled;
            this.sensitivity = sensitivity;
        }
    }

    /**
     * Primitive flag that reads as false when the element is absent. Unlike the wrapper flags
     * elsewhere, it never returns null.
     */
    @Root(name = "movedetection", strict = false)
    public static class MoveDetection {
        @Element(name = "enabled", required = false)
        private boolean enabled;

        public MoveDetection(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return this.enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public MoveDetection() {
        }
    }

    /**
     * One recording period of a day, kept as three strings for type, start and end. Their format
     * and their order are not checked, so an end before its start passes through unchanged.
     */
    @Root(name = "time1", strict = false)
    public static class VideoTime {
        @Element(name = "type", required = false)
        private String type;
        @Element(name = "start", required = false)
        private String start;
        @Element(name = "end", required = false)
        private String end;

        public VideoTime(String type, String start, String end) {
            this.type = type;
            this.start = start;
            this.end = end;
        }

        public String getEnd() {
            return this.end;
        }

        public String getStart() {
            return this.start;
        }

        public String getType() {
            return this.type;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public void setType(String type) {
            this.type = type;
        }

        public VideoTime() {
        }
    }

    /**
     * Day wrapper holding at most one period, read from its time1 child. Any other child elements
     * of the day are skipped, because strict is false. The seven day classes share this shape and
     * differ only in their names.
     */
    @Root(name = "sunday", strict = false)
    public static class Sunday {
        @Element(name = "time1", required = false)
        private VideoTime time;

        public Sunday(VideoTime time) {
            this.time = time;
        }

        public VideoTime getTime() {
            return this.time;
        }

        public void setTime(VideoTime time) {
            this.time = time;
        }

        public Sunday() {
        }
    }

    /**
     * When this class is read as the saturday child of schedule, the element name comes from the
     * field annotation there. This capitalised root name applies only when the class is read or
     * written as a document root.
     */
    @Root(name = "Saturday", strict = false)
    public static class Saturday {
        @Element(name = "time1", required = false)
        private VideoTime time;

        public Saturday(VideoTime time) {
            this.time = time;
        }

        public VideoTime getTime() {
            return this.time;
        }

        public void setTime(VideoTime time) {
            this.time = time;
        }

        public Saturday() {
        }
    }

    @Root(name = "friday", strict = false)
    public static class Friday {
        @Element(name = "time1", required = false)
        private VideoTime time;

        public Friday(VideoTime time) {
            this.time = time;
        }

        public VideoTime getTime() {
            return this.time;
        }

        public void setTime(VideoTime time) {
            this.time = time;
        }

        public Friday() {
        }
    }

    @Root(name = "thursday", strict = false)
    public static class Thursday {
        @Element(name = "time1", required = false)
        private VideoTime time;

        public Thursday(VideoTime time) {
            this.time = time;
        }

        public VideoTime getTime() {
            return this.time;
        }

        public void setTime(VideoTime time) {
            this.time = time;
        }

        public Thursday() {
        }
    }

    @Root(name = "wednesday", strict = false)
    public static class Wednesday {
        @Element(name = "time1", required = false)
        private VideoTime time;

        public Wednesday(VideoTime time) {
            this.time = time;
        }

        public VideoTime getTime() {
            return this.time;
        }

        public void setTime(VideoTime time) {
            this.time = time;
        }

        public Wednesday() {
        }
    }

    @Root(name = "tuesday", strict = false)
    public static class Tuesday {
        @Element(name = "time1", required = false)
        private VideoTime time;

        public Tuesday(VideoTime time) {
            this.time = time;
        }

        public VideoTime getTime() {
            return this.time;
        }

        public void setTime(VideoTime time) {
            this.time = time;
        }

        public Tuesday() {
        }
    }

    /**
     * Same shape as the other day wrappers. A day element without time1 leaves the period null, so
     * callers must null-check getTime.
     */
    @Root(name = "monday", strict = false)
    public static class Monday {
        @Element(name = "time1", required = false)
        private VideoTime time;

        public Monday(VideoTime time) {
            this.time = time;
        }

        public VideoTime getTime() {
            return this.time;
        }

        public void setTime(VideoTime time) {
            this.time = time;
        }

        public Monday() {
        }
    }

    /**
     * Weekly recording plan with one optional field per day. A day missing from the reply leaves
     * its field null, so code walking the whole week needs a null check for each day.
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

        /**
         * Arguments run Monday to Sunday in that order. Each has its own type, so a misordered
         * call fails to compile.
         */
        public Schedule(Monday monday, Tuesday tuesday, Wednesday wednesday, Thursday thursday, Friday friday, Saturday saturday, Sunday sunday) {
            this.monday = monday;
            this.tuesday = tuesday;
            this.wednesday = wednesday;
            this.thursday = thursday;
            this.friday = friday;
            this.saturday = saturday;
            this.sunday = sunday;
        }

        public Friday getFriday() {
            return this.friday;
        }

        public Monday getMonday() {
            return this.monday;
        }

        public Saturday getSaturday() {
            return this.saturday;
        }

        public Sunday getSunday() {
            return this.sunday;
        }

        public Thursday getThursday() {
            return this.thursday;
        }

        public Tuesday getTuesday() {
            return this.tuesday;
        }

        public Wednesday getWednesday() {
            return this.wednesday;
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

        public void setWednesday(Wednesday time) {
            this.wednesday = time;
        }

        public Schedule() {
        }
    }

    /**
     * Three fields start with initializers, so a reply that omits recordstream, prerecord or
     * redundancy keeps main, 5 and false rather than null. For example, a recordconfig element
     * holding only recordcontrol set to x yields recordstream main, prerecord 5, redundancy false,
     * recordcontrol x and a null schedule.
     */
    @Root(name = "recordconfig", strict = false)
    public static class RecordConfig {
        @Element(name = "recordstream", required = false)
        private String recordstream = "main";
        @Element(name = "prerecord", required = false)
        private String prerecord = "5";
        @Element(name = "redundancy", required = false)
        private String redundancy = "false";
        @Element(name = "recordcontrol", required = false)
        private String recordcontrol;
        @Element(name = "schedule", required = false)
        private Schedule schedule;

        /**
         * Overwrites all five fields, the three defaulted ones included. Passing null here
         * replaces a default with null.
         */
        public RecordConfig(String recordstream, String prerecord, String redundancy, String recordcontrol, Schedule schedule) {
            this.recordstream = recordstream;
            this.prerecord = prerecord;
            this.redundancy = redundancy;
            this.recordcontrol = recordcontrol;
            this.schedule = schedule;
        }

        public String getPrerecord() {
            return this.prerecord;
        }

        public String getRecordcontrol() {
            return this.recordcontrol;
        }

        public String getRecordstream() {
            return this.recordstream;
        }

        public String getRedundancy() {
            return this.redundancy;
        }

        public Schedule getSchedule() {
            return this.schedule;
        }

        public void setPrerecord(String prerecord) {
            this.prerecord = prerecord;
        }

        public void setRecordcontrol(String recordcontrol) {
            this.recordcontrol = recordcontrol;
        }

        public void setRecordstream(String recordstream) {
            this.recordstream = recordstream;
        }

        public void setRedundancy(String redundancy) {
            this.redundancy = redundancy;
        }

        public void setSchedule(Schedule schedule) {
            this.schedule = schedule;
        }

        /**
         * Empty constructor for the serializer. The field initializers run here, which is what
         * supplies the defaults when elements are missing.
         */
        public RecordConfig() {
        }
    }

    /**
     * enabled is kept as the raw element text rather than a boolean, so callers compare strings.
     * sensitivity is a primitive that reads as 0 when absent, while the two alarm flags are
     * Boolean wrappers that stay null.
     */
    @Root(name = "motiondetection", strict = false)
    public static class MotionDetection {
        @Element(name = "enabled", required = false)
        private String enabled;
        @Element(name = "sensitivity", required = false)
        private int sensitivity;
        @Element(name = "range", required = false)
        private String range;
        @Element(name = "whistle_enabled", required = false)
        private Boolean whistleEnable;
        @Element(name = "alarmlight_enabled", required = false)
        private Boolean alarmLightEnable;

        public MotionDetection() {
        }

        public Boolean getAlarmLightEnable() {
            return this.alarmLightEnable;
        }


        public String getEnabled() {
            return this.enabled;
        }

        public String getRange() {
            return this.range;
        }

        public int getSensitivity() {
            return this.sensitivity;
        }

        public Boolean getWhistleEnable() {
            return this.whistleEnable;
        }


        public void setAlarmLightEnable(Boolean alarmLightEnable) {
            this.alarmLightEnable = alarmLightEnable;
        }

        public void setEnabled(String enabled) {
            this.enabled = enabled;
        }

        public void setRange(String range) {
            this.range = range;
        }

        public void setSensitivity(int sensitivity) {
            this.sensitivity = sensitivity;
        }

        public void setWhistleEnable(Boolean whistleEnable) {
            this.whistleEnable = whistleEnable;
        }


        /**
         * Argument order is enabled, sensitivity, range, whistle flag, then alarm light flag. The
         * two trailing Booleans share a type, so swapping them compiles unnoticed.
         */
        public MotionDetection(String enabled, int sensitivity, String range, Boolean whistleEnable, Boolean alarmLightEnable) {
            this.enabled = enabled;
            this.sensitivity = sensitivity;
            this.range = range;
            this.whistleEnable = whistleEnable;
            this.alarmLightEnable = alarmLightEnable;
        }
    }

    /**
     * Groups one channel's motion detection and recording settings under its id. Both nested
     * objects are optional and stay null when their elements are missing.
     */
    @Root(name = "channel", strict = false)
    public static class Channel {
        /**
         * id has no required=false, so a channel element without an id child fails the whole read.
         * Its text must also parse as an int.
         */
        @Element(name = "id")
        private int id;
        @Element(name = "motiondetection", required = false)
        private MotionDetection motionDetection;
        @Element(name = "recordconfig", required = false)
        private RecordConfig recordconfig;

        public Channel() {
        }

        public int getId() {
            return this.id;
        }

        public MotionDetection getMotionDetection() {
            return this.motionDetection;
        }

        public RecordConfig getRecordconfig() {
            return this.recordconfig;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMotionDetection(MotionDetection motionDetection) {
            this.motionDetection = motionDetection;
        }

        public void setRecordconfig(RecordConfig recordconfig) {
            this.recordconfig = recordconfig;
        }

        public Channel(int id, MotionDetection motionDetection, RecordConfig recordconfig) {
            this.id = id;
            this.motionDetection = motionDetection;
            this.recordconfig = recordconfig;
        }
    }

    /**
     * Six date and time parts kept as separate strings with no range checks. A month of 13 or a
     * day of 0 passes through exactly as given.
     */
    @Root(name = "end", strict = false)
    public static class End {
        @Element(name = "year", required = false)
        private String year;
        @Element(name = "month", required = false)
        private String month;
        @Element(name = "day", required = false)
        private String day;
        @Element(name = "hour", required = false)
        private String hour;
        @Element(name = "minute", required = false)
        private String minute;
        @Element(name = "week", required = false)
        private String week;

        public End() {
        }

        public String getDay() {
            return this.day;
        }

        public String getHour() {
            return this.hour;
        }

        public String getMinute() {
            return this.minute;
        }

        public String getMonth() {
            return this.month;
        }

        public String getWeek() {
            return this.week;
        }

        public String getYear() {
            return this.year;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setHour(String hour) {
            this.hour = hour;
        }

        public void setMinute(String minute) {
            this.minute = minute;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public End(String year, String month, String day, String hour, String minute, String week) {
            this.year = year;
            this.month = month;
            this.day = day;
            this.hour = hour;
            this.minute = minute;
            this.week = week;
        }
    }

    /**
     * Same layout as End, read from the start element of dstset. Start and End are separate types,
     * so one cannot be passed where the other is expected even though their fields match.
     */
    @Root(name = "start", strict = false)
    public static class Start {
        @Element(name = "year", required = false)
        private String year;
        @Element(name = "month", required = false)
        private String month;
        @Element(name = "day", required = false)
        private String day;
        @Element(name = "hour", required = false)
        private String hour;
        @Element(name = "minute", required = false)
        private String minute;
        @Element(name = "week", required = false)
        private String week;

        public Start() {
        }

        public String getDay() {
            return this.day;
        }

        public String getHour() {
            return this.hour;
        }

        public String getMinute() {
            return this.minute;
        }

        public String getMonth() {
            return this.month;
        }

        public String getWeek() {
            return this.week;
        }

        public String getYear() {
            return this.year;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setHour(String hour) {
            this.hour = hour;
        }

        public void setMinute(String minute) {
            this.minute = minute;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public Start(String year, String month, String day, String hour, String minute, String week) {
            this.year = year;
            this.month = month;
            this.day = day;
            this.hour = hour;
            this.minute = minute;
            this.week = week;
        }
    }

    /**
     * Pairs a value with a supported text. Both are kept as strings and stay null when absent.
     */
    @Root(name = "type", strict = false)
    public static class Type {
        @Element(name = "value", required = false)
        private String value;
        @Element(name = "supported", required = false)
        private String supported;

        public Type() {
        }

        public String getSupported() {
            return this.supported;
        }

        public String getValue() {
            return this.value;
        }

        public void setSupported(String supported) {
            this.supported = supported;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public Type(String value, String supported) {
            this.value = value;
            this.supported = supported;
        }
    }

    /**
     * enabled is a primitive that reads as false when absent. type, start and end are nested
     * objects that stay null when their elements are missing, so an entry may carry nulls whatever
     * enabled says.
     */
    @Root(name = "dstset", strict = false)
    public static class Dstset {
        @Element(name = "enabled", required = false)
        private boolean enabled;
        @Element(name = "type", required = false)
        private DeviceAllInfoResp.Type type;
        @Element(name = "start", required = false)
        private DeviceAllInfoResp.Start start;
        @Element(name = "end", required = false)
        private DeviceAllInfoResp.End end;

        /**
         * Takes the flag first, then type, start and end. All of them are stored without checks,
         * and nulls included.
         */
        public Dstset(boolean enabled, DeviceAllInfoResp.Type type, DeviceAllInfoResp.Start start, DeviceAllInfoResp.End end) {
            this.enabled = enabled;
            this.type = type;
            this.start = start;
            this.end = end;
        }

        public DeviceAllInfoResp.End getEnd() {
            return this.end;
        }

        public DeviceAllInfoResp.Start getStart() {
            return this.start;
        }

        public DeviceAllInfoResp.Type getType() {
            return this.type;
        }

        public boolean isEnabled() {
            return this.enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setEnd(DeviceAllInfoResp.End end) {
            this.end = end;
        }

        public void setStart(DeviceAllInfoResp.Start start) {
            this.start = start;
        }

        public void setType(DeviceAllInfoResp.Type type) {
            this.type = type;
        }

        public Dstset() {
        }
    }

    /**
     * Reached from content through the field named time, and that field's annotation decides the
     * element name when reading a reply. The latestReleaseTime root name applies only when this
     * class is a document root.
     */
    @Root(name = "latestReleaseTime", strict = false)
    public static class Time {
        @Element(name = "timezone", required = false)
        private String timeZone;
        @Element(name = "datetime", required = false)
        private String datetime;
        @Element(name = "dstset", required = false)
        private DeviceAllInfoResp.Dstset dstset;

        public Time() {
        }

        public String getDatetime() {
            return this.datetime;
        }

        public DeviceAllInfoResp.Dstset getDstset() {
            return this.dstset;
        }

        public String getTimeZone() {
            return this.timeZone;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }

        public void setDstset(DeviceAllInfoResp.Dstset dstset) {
            this.dstset = dstset;
        }

        public void setTimeZone(String timeZone) {
            this.timeZone = timeZone;
        }

        /**
         * Leaves dstset null. Use the three-argument form when a dstset entry is needed.
         */
        public Time(String timeZone, String datetime) {
            this.timeZone = timeZone;
            this.datetime = datetime;
        }

        public Time(String timeZone, String datetime, DeviceAllInfoResp.Dstset dstset) {
            this.timeZone = timeZone;
            this.datetime = datetime;
            this.dstset = dstset;
        }
    }

    /**
     * Identity fields, all kept as text. Only the empty constructor exists, so code building one
     * must fill it through the setters.
     */
    @Root(name = "info", strict = false)
    public static class Info {
        @Element(name = "mac", required = false)
        private String mac;
        @Element(name = "model", required = false)
        private String model;
        @Element(name = "releasedate", required = false)
        private String releaseDate;
        @Element(name = "version", required = false)
        private String version;

        public Info() {
        }

        public String getMac() {
            return this.mac;
        }

        public String getModel() {
            return this.model;
        }

        public String getReleaseDate() {
            return this.releaseDate;
        }

        public String getVersion() {
            return this.version;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setReleaseDate(String releaseDate) {
            this.releaseDate = releaseDate;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    /**
     * One entry of the data list. exist and status stay text, while diskId, total and free are
     * ints that read as 0 when absent. Text that does not parse as an int, including a number past
     * the int range, fails the read; a data element whose total is abc stops the whole reply from
     * loading.
     */
    @Root(name = "data", strict = false)
    public static class Data {
        @Element(name = "exist", required = false)
        private String exist;
        @Element(name = "diskid", required = false)
        private int diskId;
        @Element(name = "status", required = false)
        private String status;
        @Element(name = "total", required = false)
        private int total;
        @Element(name = "free", required = false)
        private int free;

        public Data() {
        }

        public int getDiskId() {
            return this.diskId;
        }

        public String getExist() {
            return this.exist;
        }

        public int getFree() {
            return this.free;
        }

        public String getStatus() {
            return this.status;
        }

        public int getTotal() {
            return this.total;
        }

        public void setDiskId(int diskId) {
            this.diskId = diskId;
        }

        public void setExist(String exist) {
            this.exist = exist;
        }

        public void setFree(int free) {
            this.free = free;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public Data(String exist, int diskId, String status, int total, int free) {
            this.exist = exist;
            this.diskId = diskId;
            this.status = status;
            this.total = total;
            this.free = free;
        }
    }

    /**
     * Inline list: each data element sits directly under datalist with no extra wrapper. The
     * serializer collects them in document order, so two data children yield a list of two Data
     * objects.
     */
    @Root(name = "datalist", strict = false)
    public static class DataList {
        /**
         * Starts as an empty ArrayList, so a datalist with no data children gives an empty list
         * rather than null. The setter and the constructor may still replace it with null.
         */
        @ElementList(inline = true, name = "data", required = false)
        private List<Data> dataList = new ArrayList<>();

        public DataList() {
        }

        public List<Data> getDataList() {
            return this.dataList;
        }

        public void setDataList(List<Data> dataList) {
            this.dataList = dataList;
        }

        public DataList(List<Data> dataList) {
            this.dataList = dataList;
        }
    }

    /**
     * totalSum and freeSum are read from their own elements and are not computed from the entries
     * in dataList, so nothing here keeps the two in step. A missing datalist element leaves
     * dataList null.
     */
    @Root(name = "tfcard", strict = false)
    public static class TfCard {
        @Element(name = "formatting", required = false)
        private String formatting;
        @Element(name = "datalist", required = false)
        private DeviceAllInfoResp.DataList dataList;
        /**
         * Both sums are primitives that read as 0 when absent, so 0 alone does not show that the
         * card reported zero space.
         */
        @Element(name = "totalsum", required = false)
        private int totalSum;
        @Element(name = "freesum", required = false)
        private int freeSum;

        public TfCard() {
        }

        public DeviceAllInfoResp.DataList getDataList() {
            return this.dataList;
        }

        public String getFormatting() {
            return this.formatting;
        }

        public int getFreeSum() {
            return this.freeSum;
        }

        public int getTotalSum() {
            return this.totalSum;
        }

        public void setDataList(DeviceAllInfoResp.DataList dataList) {
            this.dataList = dataList;
        }

        public void setFormatting(String formatting) {
            this.formatting = formatting;
        }

        public void setFreeSum(int freeSum) {
            this.freeSum = freeSum;
        }

        public void setTotalSum(int totalSum) {
            this.totalSum = totalSum;
        }

        /**
         * Argument order is formatting, dataList, totalSum, freeSum. The two ints share a type, so
         * swapping them compiles unnoticed.
         */
        public TfCard(String formatting, DeviceAllInfoResp.DataList dataList, int totalSum, int freeSum) {
            this.formatting = formatting;
            this.dataList = dataList;
            this.totalSum = totalSum;
            this.freeSum = freeSum;
        }
    }

    /**
     * Single text value, null when its element is absent.
     */
    @Root(name = "vionoff", strict = false)
    public static class Vionoff {
        @Element(name = "value", required = false)
        private String value;

        public Vionoff() {
        }

        public String getValue() {
            return this.value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public Vionoff(String value) {
            this.value = value;
        }
    }

    /**
     * Unlike the other single-value wrappers, value is required here. A rotate element without a
     * value child makes the whole read fail.
     */
    @Root(name = "rotate", strict = false)
    public static class Rotate {
        @Element(name = "value")
        private String value;

        public Rotate(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public Rotate() {
        }
    }

    /**
     * Single optional text value that stays null when absent. The annotation applies to the field
     * below despite the blank line between them.
     */
    @Root(name = "mirror", strict = false)
    public static class Mirror {
        @Element(name = "value", required = false)

        private String value;

        public Mirror() {
        }

        public String getValue() {
            return this.value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public Mirror(String value) {
            this.value = value;
        }
    }

    /**
     * Kept apart from Dstset. Content exposes both, and each is read from its own element.
     */
    @Root(name = "summertime", strict = false)
    public static class SummerTime {
        @Element(name = "value", required = false)
        private String value;

        public SummerTime() {
        }

        public String getValue() {
            return this.value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public SummerTime(String value) {
            this.value = value;
        }
    }

    /**
     * Central payload of the reply. Each field reads one optional child, so a reply can carry any
     * subset, and every object-typed getter may return null. Primitive fields cannot signal
     * absence in the same way; for example, content holding only fps set to 15 gives fps 15,
     * fpsMode -1 and nulls for every object field.
     */
    @Root(name = "content", strict = false)
    public static class Content {
        @Element(name = "channel", required = false)
        private Channel channel;
        @Element(name = "crydetection", required = false)
        private Crydetection crydetection;
        /**
         * devability, key and upgradestatus are kept as raw strings with no parsing here.
         */
        @Element(name = "devability", required = false)
        private String devability;
        @Element(name = "fps", required = false)
        private int fps;
        @Element(name = "humandetection", required = false)
        private Humandetection humandetection;
        @Element(name = "humantrace", required = false)
        private HumanTrace humantrace;
        /**
         * No name is given, so the element name is taken from the field name, info.
         */
        @Element(required = false)
        private Info info;
        @Element(name = "IRMode", required = false)
        private InfraredLight infraredLight;
        @Element(name = "key", required = false)
        private String key;
        /**
         * The field name differs from the element it reads: latestReleaseTime comes from
         * releasetime, and latestVersion from version. Changing these annotation names breaks the
         * mapping.
         */
        @Element(name = "releasetime", required = false)
        private String latestReleaseTime;
        @Element(name = "version", required = false)
        private String latestVersion;
        @Element(name = "ledstatus", required = false)
        private LedStatus ledstatus;
        @Element(name = "mirror", required = false)
        private Mirror mirror;
        @Element(name = "movedetection", required = false)
        private MoveDetection moveDetection;
        @Element(name = "network", required = false)
        private NetWork netWork;
        @Element(name = "rotate", required = false)
        private Rotate rotate;
        @Element(name = "devicestatus", required = false)
        private DeviceStatus status;
        @Element(name = "summertime", required = false)
        private SummerTime summertime;
        @Element(name = "tfcard", required = false)
        private TfCard tfCard;
        /**
         * Reads the time element into the Time class, whose own root name is not used here.
         */
        @Element(name = "time", required = false)
        private Time time;
        @Element(name = "upgradestatus", required = false)
        private String upgradeStatus;
        @Element(name = "vionoff", required = false)
        private Vionoff vionoff;
        @Element(name = "wifiinfo", required = false)
        private WifiInfo wifiInfo;
        /**
         * Starts at -1 so callers can tell a missing fpsmode element from an explicit 0. fps has
         * no such marker and reads as 0 when absent.
         */
        @Element(name = "fpsmode", required = false)
        private int fpsMode = -1;
        /**
         * Serializer entry point. fpsMode's initializer runs here, which is how the -1 default
         * takes effect.
         */
        public Content() {
        }

        public Channel getChannel() {
            return this.channel;
        }

        public Crydetection getCrydetection() {
            return this.crydetection;
        }

        public String getDevability() {
            return this.devability;
        }

        public int getFps() {
            return this.fps;
        }

        public int getFpsMode() {
            return this.fpsMode;
        }

        public Humandetection getHumandetection() {
            return this.humandetection;
        }

        public HumanTrace getHumantrace() {
            return this.humantrace;
        }

        public Info getInfo() {
            return this.info;
        }

        public InfraredLight getInfraredLight() {
            return this.infraredLight;
        }

        public String getKey() {
            return this.key;
        }

        public String getLatestReleaseTime() {
            return this.latestReleaseTime;
        }

        public String getLatestVersion() {
            return this.latestVersion;
        }

        public LedStatus getLedstatus() {
            return this.ledstatus;
        }

        public Mirror getMirror() {
            return this.mirror;
        }

        public MoveDetection getMoveDetection() {
            return this.moveDetection;
        }

        public NetWork getNetWork() {
            return this.netWork;
        }

        public Rotate getRotate() {
            return this.rotate;
        }

        public DeviceStatus getStatus() {
            return this.status;
        }

        public SummerTime getSummertime() {
            return this.summertime;
        }

        public TfCard getTfCard() {
            return this.tfCard;
        }

        public Time getTime() {
            return this.time;
        }

        public String getUpgradeStatus() {
            return this.upgradeStatus;
        }

        public Vionoff getVionoff() {
            return this.vionoff;
        }

        public WifiInfo getWifiInfo() {
            return this.wifiInfo;
        }

        public void setChannel(Channel channel) {
            this.channel = channel;
        }

        public void setCrydetection(Crydetection crydetection) {
            this.crydetection = crydetection;
        }

        public void setDevability(String devability) {
            this.devability = devability;
        }

        public void setFps(int fps) {
            this.fps = fps;
        }

        public void setFpsMode(int fpsMode) {
            this.fpsMode = fpsMode;
        }

        public void setHumandetection(Humandetection humandetection) {
            this.humandetection = humandetection;
        }

        public void setHumantrace(HumanTrace humantrace) {
            this.humantrace = humantrace;
        }

        public void setInfo(Info info) {
            this.info = info;
        }

        public void setInfraredLight(InfraredLight infraredLight) {
            this.infraredLight = infraredLight;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setLatestReleaseTime(String latestReleaseTime) {
            this.latestReleaseTime = latestReleaseTime;
        }

        public void setLatestVersion(String latestVersion) {
            this.latestVersion = latestVersion;
        }

        public void setLedstatus(LedStatus ledstatus) {
            this.ledstatus = ledstatus;
        }

        public void setMirror(Mirror mirror) {
            this.mirror = mirror;
        }

        public void setMoveDetection(MoveDetection moveDetection) {
            this.moveDetection = moveDetection;
        }

        public void setNetWork(NetWork netWork) {
            this.netWork = netWork;
        }

        public void setRotate(Rotate rotate) {
            this.rotate = rotate;
        }

        public void setStatus(DeviceStatus status) {
            this.status = status;
        }

        public void setSummertime(SummerTime summertime) {
            this.summertime = summertime;
        }

        public void setTfCard(TfCard tfCard) {
            this.tfCard = tfCard;
        }

        public void setTime(Time time) {
            this.time = time;
        }

        public void setUpgradeStatus(String upgradeStatus) {
            this.upgradeStatus = upgradeStatus;
        }

        public void setVionoff(Vionoff vionoff) {
            this.vionoff = vionoff;
        }

        public void setWifiInfo(WifiInfo wifiInfo) {
            this.wifiInfo = wifiInfo;
        }

    }

    /**
     * Carries the error number next to the content. The two are read independently, so a reply may
     * hold either, both or neither.
     */
    @Root(name = "body", strict = false)
    public static class Body {
        @Element(required = false)
        private Content content;
        /**
         * Primitive int named after the field, error. It reads as 0 when the element is absent, so
         * 0 alone does not prove the element was present.
         */
        @Element(required = false)
        private int error;

        public Body() {
        }

        /**
         * Returns null when the reply had no content element, so callers should check before
         * reading nested settings.
         */
        public Content getContent() {
            return this.content;
        }

        public int getError() {
            return this.error;
        }

        public void setContent(Content content) {
            this.content = content;
        }

        public void setError(int error) {
            this.error = error;
        }

        /**
         * Stores both values as given. A null content here matches what a reply without a content
         * element produces.
         */
        public Body(Content content, int error) {
            this.content = content;
            this.error = error;
        }
    }
}
