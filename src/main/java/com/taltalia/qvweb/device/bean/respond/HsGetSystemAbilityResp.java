/*
 * Maps a device's system-ability XML reply onto a tree of nested beans with the Simple XML
 * framework. An envelope root holds a body, the body holds a required integer error and an
 * optional content, and content leads through system and ability to groups for masks, snapshots,
 * talk, alarm links, time, RTSP, recording and alarms. Every class is declared with strict =
 * false, so elements the device sends that have no matching field are skipped instead of failing
 * the read. Only the envelope's body and the body's error are required; every other element may be
 * absent and then leaves its field null, so readers must null-check each level from content
 * downward. Capability values below the group level are kept as raw strings and are not
 * interpreted here.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Document root matched to the envelope element; because strict is false, attributes or sibling
 * elements of body that have no field are skipped.
 */
@Root(name = "envelope", strict = false)
public class HsGetSystemAbilityResp {
    /**
     * Required element whose tag defaults to the field name body. A reply lacking it makes the
     * read throw instead of yielding a null body, so getBody() is non-null on any instance that
     * parsed successfully.
     */
    @Element
    private Body body;

    /**
     * The framework creates instances through this no-argument constructor and then writes the
     * annotated private fields directly. The argument constructor below has no parameter
     * annotations, so it serves only code that builds a response by hand.
     */
    public HsGetSystemAbilityResp() {
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    /**
     * Lets code assemble a response without parsing XML. The argument is stored unchecked, so null
     * is accepted here even though a successful parse never produces it.
     */
    public HsGetSystemAbilityResp(Body body) {
        this.body = body;
    }

    /**
     * The error code is mandatory while content may be missing, so a reply that carries only an
     * error still parses, with content left null.
     */
    @Root(name = "body", strict = false)
    public static class Body {
        /**
         * Required primitive int. A missing error element, or text that is not a whole number,
         * makes the whole read fail; no particular value is interpreted in this file.
         */
        @Element(name = "error")
        private int error;

        /**
         * Optional, so getContent() returns null when the device sends no payload.
         */
        @Element(required = false)
        private Content content;

        public Body() {
        }

        public Content getContent() {
            return content;
        }

        public int getError() {
            return error;
        }

        public void setContent(Content content) {
            this.content = content;
        }

        public void setError(int error) {
            this.error = error;
        }

        /**
         * Stores both values unchecked; content may be null, matching a reply that carries only an
         * error.
         */
        public Body(int error, Content content) {
            this.error = error;
            this.content = content;
        }
    }

    /**
     * One-level wrapper around the system element. The annotation is written with its full package
     * name but is the same Root type imported above.
     */
    @org.simpleframework.xml.Root(name = "content", strict = false)
    public static class Content {

        /**
         * The explicit name gives the tag system; when that element is absent, getSystem() returns
         * null.
         */
        @Element(name = "system", required = false)
        private System system;

        public Content() {
        }

        public System getSystem() {
            return system;
        }

        public void setSystem(System system) {
            this.system = system;
        }

        public Content(System system) {
            this.system = system;
        }
    }

    /**
     * Inside HsGetSystemAbilityResp this nested class shadows java.lang.System, so any use of the
     * standard System class in this file must be written fully qualified as java.lang.System.
     */
    @Root(name = "system", strict = false)
    public static class System {
        /**
         * The tag comes from the field name, so this reads the ability element; when it is
         * missing, getAbility() returns null.
         */
        @Element(required = false)
        private Ability ability;

        public System() {
        }

        public Ability getAbility() {
            return ability;
        }

        public void setAbility(Ability ability) {
            this.ability = ability;
        }

        public System(Ability ability) {
            this.ability = ability;
        }
    }

    /**
     * Groups the capability sections. Each of the eight children is optional and independent, so a
     * device that reports only some sections yields an Ability with the others null.
     */
    @Root(name = "ability", strict = false)
    public static class Ability {

        @Element(name = "option", required = false)
        private Optional optional;

        /**
         * The tag comes from the field name, so this reads snap; the same default applies to talk,
         * time, rtsp, record and alarm below.
         */
        @Element(required = false)
        private Snap snap;

        @Element(required = false)
        private Talk talk;

        /**
         * Explicit lower-case name, because without it the field name would make the mapping look
         * for alarmLink.
         */
        @Element(name = "alarmlink", required = false)
        private AlarmLink alarmLink;

        @Element(required = false)
        private Time time;

        @Element(required = false)
        private Rtsp rtsp;

        @Element(required = false)
        private Record record;

        @Element(required = false)
        private Alarm alarm;

        public Ability() {
        }

        public Alarm getAlarm() {
            return alarm;
        }

        public AlarmLink getAlarmLink() {
            return alarmLink;
        }

        public Optional getOptional() {
            return optional;
        }

        public Record getRecord() {
            return record;
        }

        public Rtsp getRtsp() {
            return rtsp;
        }

        public Snap getSnap() {
            return snap;
        }

        public Talk getTalk() {
            return talk;
        }

        public Time getTime() {
            return time;
        }

        public void setAlarm(Alarm alarm) {
            this.alarm = alarm;
        }

        public void setAlarmLink(AlarmLink alarmLink) {
            this.alarmLink = alarmLink;
        }

        public void setOptional(Optional optional) {
            this.optional = optional;
        }

        public void setRecord(Record record) {
            this.record = record;
        }

        public void setRtsp(Rtsp rtsp) {
            this.rtsp = rtsp;
        }

        public void setSnap(Snap snap) {
            this.snap = snap;
        }

        public void setTalk(Talk talk) {
            this.talk = talk;
        }

        public void setTime(Time time) {
            this.time = time;
        }

        /**
         * Stores all eight sections unchecked in the parameter order option, snap, talk, alarm
         * link, time, RTSP, record, alarm. Any of them may be null, just as after parsing a reply
         * that omits that section.
         */
        public Ability(Optional optional, Snap snap, Talk talk, AlarmLink alarmLink, Time time, Rtsp rtsp, Record record, Alarm alarm) {
            this.optional = optional;
            this.snap = snap;
            this.talk = talk;
            this.alarmLink = alarmLink;
            this.time = time;
            this.rtsp = rtsp;
            this.record = record;
            this.alarm = alarm;
        }
    }


    /**
     * Intermediate level that places the flag list at ability/option/mask.
     */
    @Root(name = "optional", strict = false)
    public static class Optional {
        /**
         * Reads the mask element; null when the device omits it.
         */
        @Element(required = false)
        private Mask mask;

        public Optional() {
        }

        public Mask getMask() {
            return mask;
        }

        public void setMask(Mask mask) {
            this.mask = mask;
        }

        public Optional(Mask mask) {
            this.mask = mask;
        }
    }

    /**
     * Flat list of twelve capability entries, each mapped from an ability_* tag to a camel-case
     * string field that is null when its element is absent. The class declares no constructor, so
     * Java supplies the public no-argument one used for instantiation; adding an argument
     * constructor would remove that default unless a no-argument one is written too.
     */
    @Root(name = "mask", strict = false)
    public static class Mask {
        @Element(name = "ability_abnormal", required = false)
        private String abilityAbnormal;
        @Element(name = "ability_automatic_ip", required = false)
        private String abilityAutomaticIp;
        @Element(name = "ability_cloud", required = false)
        private String abilityCloud;
        /**
         * The tag is ability_cloudstorage, with no underscore between cloud and storage, unlike
         * ability_cloud_upgrade below; the field name alone does not show this.
         */
        @Element(name = "ability_cloudstorage", required = false)
        private String abilityCloudStorage;
        @Element(name = "ability_cloud_upgrade", required = false)
        private String abilityCloudUpgrade;
        @Element(name = "ability_https", required = false)
        private String abilityHttps;
        @Element(name = "ability_ntp", required = false)
        private String abilityNtp;
        @Element(name = "ability_ptz", required = false)
        private String abilityPtz;
        @Element(name = "ability_ptz_preset", required = false)
        private String abilityPtzPreset;
        @Element(name = "ability_rtsp", required = false)
        private String abilityRtsp;
        @Element(name = "ability_snap", required = false)
        private String abilitySnap;
        @Element(name = "ability_wifi", required = false)
        private String abilityWifi;

        public String getAbilityAbnormal() {
            return abilityAbnormal;
        }

        public String getAbilityAutomaticIp() {
            return abilityAutomaticIp;
        }

        public String getAbilityCloud() {
            return abilityCloud;
        }

        public String getAbilityCloudStorage() {
            return abilityCloudStorage;
        }

        public String getAbilityCloudUpgrade() {
            return abilityCloudUpgrade;
        }

        public String getAbilityHttps() {
            return abilityHttps;
        }

        public String getAbilityNtp() {
            return abilityNtp;
        }

        public String getAbilityPtz() {
            return abilityPtz;
        }

        public String getAbilityPtzPreset() {
            return abilityPtzPreset;
        }

        public String getAbilityRtsp() {
            return abilityRtsp;
        }

        public String getAbilitySnap() {
            return abilitySnap;
        }

        public String getAbilityWifi() {
            return abilityWifi;
        }

        public void setAbilityAbnormal(String abilityAbnormal) {
            this.abilityAbnormal = abilityAbnormal;
        }

        public void setAbilityAutomaticIp(String abilityAutomaticIp) {
            this.abilityAutomaticIp = abilityAutomaticIp;
        }

        public void setAbilityCloud(String abilityCloud) {
            this.abilityCloud = abilityCloud;
        }

        public void setAbilityCloudStorage(String abilityCloudStorage) {
            this.abilityCloudStorage = abilityCloudStorage;
        }

        public void setAbilityCloudUpgrade(String abilityCloudUpgrade) {
            this.abilityCloudUpgrade = abilityCloudUpgrade;
        }

        public void setAbilityHttps(String abilityHttps) {
            this.abilityHttps = abilityHttps;
        }

        public void setAbilityNtp(String abilityNtp) {
            this.abilityNtp = abilityNtp;
        }

        public void setAbilityPtz(String abilityPtz) {
            this.abilityPtz = abilityPtz;
        }

        public void setAbilityPtzPreset(String abilityPtzPreset) {
            this.abilityPtzPreset = abilityPtzPreset;
        }

        public void setAbilityRtsp(String abilityRtsp) {
            this.abilityRtsp = abilityRtsp;
        }

        public void setAbilitySnap(String abilitySnap) {
            this.abilitySnap = abilitySnap;
        }

        public void setAbilityWifi(String abilityWifi) {
            this.abilityWifi = abilityWifi;
        }
    }

    @Root(name = "msk3", strict = false)
    public static class Mask3 {
        @Element(name = "ability_abnormal", required = false)
        private String abilityAbnormal;
        @Element(name = "ability_automatic_ip", required = false)
        private String abilityAutomaticIp;
        @Element(name = "ability_cloud", required = false)
        private String abilityCloud;
        @Element(name = "ability_cloudstorage", required = false)
        private String abilityCloudStorage;
        @Element(name = "ability_cloud_upgrade", required = false)
        private String abilityCloudUpgrade;
        @Element(name = "ability_https", required = false)
        private String abilityHttps;
        @Element(name = "ability_ntp", required = false)
        private String abilityNtp;
        @Element(name = "ability_ptz", required = false)
        private String abilityPtz;
        @Element(name = "ability_ptz_preset", required = false)
        private String abilityPtzPreset;
        @Element(name = "ability_rtsp", required = false)
        private String abilityRtsp;
        @Element(name = "ability_snap", required = false)
        private String abilitySnap;
        /**
         * The only tag here without the ability_ prefix. Its field keeps the tag's lower-case
         * spelling, so its accessors are getZerochannelpreview and setZerochannelpreview.
         */
        @Element(name = "zerochannelpreview", required = false)
        private String zerochannelpreview;

        public String getAbilityAbnormal() {
            return abilityAbnormal;
        }

        public String getAbilityAutomaticIp() {
            return abilityAutomaticIp;
        }

        public String getAbilityCloud() {
            return abilityCloud;
        }

        public String getAbilityCloudStorage() {
            return abilityCloudStorage;
        }

        public String getAbilityCloudUpgrade() {
            return abilityCloudUpgrade;
        }

        public String getAbilityHttps() {
            return abilityHttps;
        }

        public String getAbilityNtp() {
            return abilityNtp;
        }

        public String getAbilityPtz() {
            return abilityPtz;
        }

        public String getAbilityPtzPreset() {
            return abilityPtzPreset;
        }

        public String getAbilityRtsp() {
            return abilityRtsp;
        }

        public String getAbilitySnap() {
            return abilitySnap;
        }

        public String getZerochannelpreview() {
            return zerochannelpreview;
        }

        public void setAbilityAbnormal(String abilityAbnormal) {
            this.abilityAbnormal = abilityAbnormal;
        }

        public void setAbilityAutomaticIp(String abilityAutomaticIp) {
            this.abilityAutomaticIp = abilityAutomaticIp;
        }

        public void setAbilityCloud(String abilityCloud) {
            this.abilityCloud = abilityCloud;
        }

        public void setAbilityCloudStorage(String abilityCloudStorage) {
            this.abilityCloudStorage = abilityCloudStorage;
        }

        public void setAbilityCloudUpgrade(String abilityCloudUpgrade) {
            this.abilityCloudUpgrade = abilityCloudUpgrade;
        }

        public void setAbilityHttps(String abilityHttps) {
            this.abilityHttps = abilityHttps;
        }

        public void setAbilityNtp(String abilityNtp) {
            this.abilityNtp = abilityNtp;
        }

        public void setAbilityPtz(String abilityPtz) {
            this.abilityPtz = abilityPtz;
        }

        public void setAbilityPtzPreset(String abilityPtzPreset) {
            this.abilityPtzPreset = abilityPtzPreset;
        }

        public void setAbilityRtsp(String abilityRtsp) {
            this.abilityRtsp = abilityRtsp;
        }

        public void setAbilitySnap(String abilitySnap) {
            this.abilitySnap = abilitySnap;
        }

        public void setZerochannelpreview(String zerochannelpreview) {
            this.zerochannelpreview = zerochannelpreview;
        }
    }

    /**
     * Reached as ability/snap; it holds only the nested typemask group.
     */
    @Root(name = "snap", strict = false)
    public static class Snap {
        @Element(name = "typemask", required = false)
        private TypeMask typeMask;

        public Snap() {
        }

        public TypeMask getTypeMask() {
            return typeMask;
        }

        public void setTypeMask(TypeMask typeMask) {
            this.typeMask = typeMask;
        }

        public Snap(TypeMask typeMask) {
            this.typeMask = typeMask;
        }
    }

    /**
     * Leaf of the snap path. The trigger entry is kept as text and is null when absent.
     */
    @Root(name = "typemask", strict = false)
    public static class TypeMask {
        @Element(name = "trigger", required = false)
        private String trigger;

        public TypeMask() {
        }

        public String getTrigger() {
            return trigger;
        }

        public void setTrigger(String trigger) {
            this.trigger = trigger;
        }

        public TypeMask(String trigger) {
            this.trigger = trigger;
        }
    }

    /**
     * Leaf of the alarm-link path ability/alarmlink/actionmask. Its snap entry is a plain string,
     * distinct from the Snap class found under ability/snap.
     */
    @Root(name = "actionmask", strict = false)
    public static class ActionMask {
        @Element(name = "snap", required = false)
        private String snap;

        public ActionMask() {
        }

        public String getSnap() {
            return snap;
        }

        public void setSnap(String snap) {
            this.snap = snap;
        }

        public ActionMask(String snap) {
            this.snap = snap;
        }
    }


    @Root(name = "alarmlink", strict = false)
    public static class AlarmLink {
        /**
         * The explicit name maps the lower-case tag actionmask onto the camel-case field.
         */
        @Element(name = "actionmask", required = false)
        private ActionMask actionMask;

        public AlarmLink() {
        }

        public ActionMask getActionMask() {
            return actionMask;
        }

        public void setActionMask(ActionMask actionMask) {
            this.actionMask = actionMask;
        }

        public AlarmLink(ActionMask actionMask) {
            this.actionMask = actionMask;
        }
    }

    /**
     * Leaf of ability/time/suptimeadjust. The ntp entry is text and is null when absent.
     */
    @Root(name = "suptimeadjust", strict = false)
    public static class SupTimeAdjust {
        @Element(name = "ntp", required = false)
        private String ntp;

        public SupTimeAdjust() {
        }

        public String getNtp() {
            return ntp;
        }

        public void setNtp(String ntp) {
            this.ntp = ntp;
        }

        public SupTimeAdjust(String ntp) {
            this.ntp = ntp;
        }
    }

    @Root(name = "time", strict = false)
    public static class Time {
        /**
         * An explicit tag is needed because the field is camel-case while the element name is all
         * lower case.
         */
        @Element(name = "suptimeadjust", required = false)
        private SupTimeAdjust supTimeAdjust;

        public Time() {
        }

        public SupTimeAdjust getSupTimeAdjust() {
            return supTimeAdjust;
        }

        public void setSupTimeAdjust(SupTimeAdjust supTimeAdjust) {
            this.supTimeAdjust = supTimeAdjust;
        }

        public Time(SupTimeAdjust supTimeAdjust) {
            this.supTimeAdjust = supTimeAdjust;
        }
    }

    /**
     * Single text entry at ability/rtsp/preview.
     */
    @Root(name = "rtsp", strict = false)
    public static class Rtsp {
        @Element(name = "preview", required = false)
        private String preview;

        public Rtsp() {
        }

        public String getPreview() {
            return preview;
        }

        public void setPreview(String preview) {
            this.preview = preview;
        }

        public Rtsp(String preview) {
            this.preview = preview;
        }
    }

    /**
     * The supportcardrecord entry is text, while eventgroup and eventvideotype are nested groups
     * that each hold a motiondetection entry. The parent tag alone decides which class receives
     * that entry.
     */
    @Root(name = "record", strict = false)
    public static class Record {
        @Element(name = "supportcardrecord", required = false)
        private String supportCardRecord;

        @Element(name = "eventgroup", required = false)
        private EventGroup eventGroup;

        @Element(name = "eventvideotype", required = false)
        private EventVideoType eventVideoType;

        public Record() {
        }

        public EventGroup getEventGroup() {
            return eventGroup;
        }

        public EventVideoType getEventVideoType() {
            return eventVideoType;
        }

        public String getSupportCardRecord() {
            return supportCardRecord;
        }

        public void setEventGroup(EventGroup eventGroup) {
            this.eventGroup = eventGroup;
        }

        public void setEventVideoType(EventVideoType eventVideoType) {
            this.eventVideoType = eventVideoType;
        }

        public void setSupportCardRecord(String supportCardRecord) {
            this.supportCardRecord = supportCardRecord;
        }

        /**
         * Parameter order is supportCardRecord, eventGroup, eventVideoType; nulls are kept as
         * given.
         */
        public Record(String supportCardRecord, EventGroup eventGroup, EventVideoType eventVideoType) {
            this.supportCardRecord = supportCardRecord;
            this.eventGroup = eventGroup;
            this.eventVideoType = eventVideoType;
        }
    }

    /**
     * EventGroup, EventVideoType and AlarmAbility each carry the same single motiondetection
     * field. Which one is filled depends only on the parent element the entry is found under.
     */
    @Root(name = "eventgroup", strict = false)
    public static class EventGroup {
        @Element(name = "motiondetection", required = false)
        private String motionDetection;

        public EventGroup() {
        }

        public String getMotionDetection() {
            return motionDetection;
        }

        public void setMotionDetection(String motionDetection) {
            this.motionDetection = motionDetection;
        }

        public EventGroup(String motionDetection) {
            this.motionDetection = motionDetection;
        }
    }

    @Root(name = "eventvideotype", strict = false)
    public static class EventVideoType {
        @Element(name = "motiondetection", required = false)
        private String motionDetection;

        public EventVideoType() {
        }

        public String getMotionDetection() {
            return motionDetection;
        }

        public void setMotionDetection(String motionDetection) {
            this.motionDetection = motionDetection;
        }

        public EventVideoType(String motionDetection) {
            this.motionDetection = motionDetection;
        }
    }


    /**
     * Reached as ability/alarm; its only child is the alarmability group.
     */
    @Root(name = "alarm", strict = false)
    public static class Alarm {
        @Element(name = "alarmability", required = false)
        private AlarmAbility alarmAbility;

        public Alarm() {
        }

        public AlarmAbility getAlarmAbility() {
            return alarmAbility;
        }

        public void setAlarmAbility(AlarmAbility alarmAbility) {
            this.alarmAbility = alarmAbility;
        }

        public Alarm(AlarmAbility alarmAbility) {
            this.alarmAbility = alarmAbility;
        }
    }

    @Root(name = "alarmability", strict = false)
    public static class AlarmAbility {
        /**
         * Read from the motiondetection tag inside alarmability; kept as text and null when
         * absent.
         */
        @Element(name = "motiondetection", required = false)
        private String motionDetection;

        public AlarmAbility() {
        }

        public String getMotionDetection() {
            return motionDetection;
        }

        public void setMotionDetection(String motionDetection) {
            this.motionDetection = motionDetection;
        }

        public AlarmAbility(String motionDetection) {
            this.motionDetection = motionDetection;
        }
    }


    /**
     * The talkin and talkout entries are plain text, while talkinmask and talkoutmask are nested
     * groups listing one entry per format. All four are optional, so any combination may be null.
     */
    @Root(name = "talk", strict = false)
    public static class Talk {
        @Element(name = "talkin", required = false)
        private String talkIn;

        @Element(name = "talkout", required = false)
        private String talkOut;

        @Element(name = "talkinmask", required = false)
        private TalkInMask talkInMask;

        @Element(name = "talkoutmask", required = false)
        private TalkOutMask talkOutMask;

        public Talk() {
        }

        public String getTalkIn() {
            return talkIn;
        }

        public TalkInMask getTalkInMask() {
            return talkInMask;
        }

        public String getTalkOut() {
            return talkOut;
        }

        public TalkOutMask getTalkOutMask() {
            return talkOutMask;
        }

        public void setTalkIn(String talkIn) {
            this.talkIn = talkIn;
        }

        public void setTalkInMask(TalkInMask talkInMask) {
            this.talkInMask = talkInMask;
        }

        public void setTalkOut(String talkOut) {
            this.talkOut = talkOut;
        }

        public void setTalkOutMask(TalkOutMask talkOutMask) {
            this.talkOutMask = talkOutMask;
        }

        /**
         * Argument order is talkIn, talkOut, then the in and out masks.
         */
        public Talk(String talkIn, String talkOut, TalkInMask talkInMask, TalkOutMask talkOutMask) {
            this.talkIn = talkIn;
            this.talkOut = talkOut;
            this.talkInMask = talkInMask;
            this.talkOutMask = talkOutMask;
        }
    }

    /**
     * TalkInMask and TalkOutMask have the same three entries; direction is decided only by whether
     * talkinmask or talkoutmask encloses them.
     */
    @Root(name = "talkinmask", strict = false)
    public static class TalkInMask {
        /**
         * The tag is g711a while the field and its accessors are spelled g771a, and only the
         * explicit name ties them together. Renaming the field keeps the mapping, but changing
         * this name changes which tag is read.
         */
        @Element(name = "g711a", required = false)
        private String g771a;
        @Element(name = "pcm8k16b", required = false)
        private String pcm8k16b;
        @Element(name = "g711u", required = false)
        private String g711u;

        public TalkInMask() {
        }

        public String getG711u() {
            return g711u;
        }

        public String getG771a() {
            return g771a;
        }

        public String getPcm8k16b() {
            return pcm8k16b;
        }

        public void setG711u(String g711u) {
            this.g711u = g711u;
        }

        public void setG771a(String g771a) {
            this.g771a = g771a;
        }

        public void setPcm8k16b(String pcm8k16b) {
            this.pcm8k16b = pcm8k16b;
        }

        /**
         * Argument order follows the fields: g771a (the g711a entry), pcm8k16b, g711u. This
         * differs from the order of the getters.
         */
        public TalkInMask(String g771a, String pcm8k16b, String g711u) {
            this.g771a = g771a;
            this.pcm8k16b = pcm8k16b;
            this.g711u = g711u;
        }
    }

    @Root(name = "talkoutmask", strict = false)
    public static class TalkOutMask {
        /**
         * Same tag-to-field spelling split as in TalkInMask: the element is g711a and the field is
         * g771a.
         */
        @Element(name = "g711a", required = false)
        private String g771a;
        @Element(name = "pcm8k16b", required = false)
        private String pcm8k16b;
        @Element(name = "g711u", required = false)
        private String g711u;

        public TalkOutMask() {
        }

        public String getG711u() {
            return g711u;
        }

        public String getG771a() {
            return g771a;
        }

        public String getPcm8k16b() {
            return pcm8k16b;
        }

        public void setG711u(String g711u) {
            this.g711u = g711u;
        }

        public void setG771a(String g771a) {
            this.g771a = g771a;
        }

        public void setPcm8k16b(String pcm8k16b) {
            this.pcm8k16b = pcm8k16b;
        }

        /**
         * Argument order is g771a, pcm8k16b, g711u, matching the fields rather than the getters.
         */
        public TalkOutMask(String g771a, String pcm8k16b, String g711u) {
            this.g771a = g771a;
            this.pcm8k16b = pcm8k16b;
            this.g711u = g711u;
        }
    }
}
