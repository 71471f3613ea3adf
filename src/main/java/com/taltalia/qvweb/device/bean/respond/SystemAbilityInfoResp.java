/*
 * Maps a device's XML ability reply (envelope, body, content, system, ability) onto nested Simple
 * XML beans and turns the alarm-related parts into a QvDeviceAbilityInfo. The XML library builds
 * each bean through its no-argument constructor and fills the annotated fields; strict=false makes
 * it skip tags that have no field, and every element below body except error is optional. After
 * parsing, convertToQvDeviceAbilityInfo walks body, content, system and ability, reads the
 * alarmability strings through parseAbilityValue and copies the mask_smart integers as they are.
 * The other branches are parsed and exposed through getters but are not read by the conversion:
 * snap, talk, alarmlink, time, rtsp, record, and the optional masks other than mask_smart.
 */
package com.taltalia.qvweb.device.bean.respond;

import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.device.entity.QvDeviceAbilityInfo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The root tag must be envelope. With strict=false, the parser skips tags that have no matching
 * field instead of failing, here and in every nested class below.
 */
@Root(name = "envelope",strict = false)
public class SystemAbilityInfoResp {

    /**
     * Required, so a reply without a body element fails to deserialize. The conversion reads it
     * through getBody() without a null check, so an instance made with the no-argument constructor
     * needs setBody before converting.
     */
    @Element
    private Body body;

    /**
     * Used by the XML library to create the object before it assigns the annotated field.
     */
    public SystemAbilityInfoResp(){

    }

    /**
     * Builds a reply directly from an already assembled Body without XML parsing; the same
     * conversion rules then apply.
     */
    public SystemAbilityInfoResp(Body body) {
        this.body = body;
    }

    /**
     * Returns null when error is non-zero or content, system or ability is missing; otherwise
     * returns a new Alarm filled from whatever alarm branches exist. Example: error 0 and an
     * ability holding only alarm/alarmability/motiondetection with text 1 gives motionDetection 1
     * and alarmIn 0, because null text is parsed to 0. It gives videoLost and videoShelter 0,
     * because their getters return an empty string. Since optional is absent, it returns before
     * any smart field is set.
     */
    private QvDeviceAbilityInfo.Alarm convertToQvDeviceAbilityInfo_Alarm() {
        QvDeviceAbilityInfo.Alarm alarm = null;
        // The checks run left to right and stop at the first failure, so getContent().getSystem()
        // is reached only once error is 0 and content exists. A non-zero error code discards the
        // whole ability tree even if one was parsed.
        if (getBody().getError() == 0 && getBody().getContent() != null && getBody().getContent().getSystem() != null) {
            Ability ability = getBody().getContent().getSystem().getAbility();
            if (ability != null) {
                // From here on the result is non-null even when ability has no alarm or optional
                // child. Only a missing ability, system or content, or a non-zero error, produces
                // null.
                alarm = new QvDeviceAbilityInfo.Alarm();
                Alarm respAlarm = ability.getAlarm();
                // A missing alarm or alarmability leaves the four base flags untouched by this
                // method and moves on to the smart flags.
                if (respAlarm != null) {
                    AlarmAbility alarmAbility = respAlarm.getAlarmAbility();
                    if (alarmAbility != null) {
                        // These four values arrive as text, so each goes through
                        // parseAbilityValue. Malformed or missing text becomes 0 plus an error log
                        // instead of an exception.
                        alarm.setMotionDetection(parseAbilityValue(alarmAbility.getMotionDetection()));
                        alarm.setAlarmIn(parseAbilityValue(alarmAbility.getAlarmIn()));
                        alarm.setVideoLost(parseAbilityValue(alarmAbility.getVideoLost()));
                        alarm.setVideoShelter(parseAbilityValue(alarmAbility.getVideoShelter()));
                    }
                }

                // Without an optional element the smart flags are left as the new Alarm had them,
                // and only the base flags set above are filled.
                if (ability.getOptional() == null){
                    return alarm;
                }

                // Only mask_smart is read from optional; mask_0 and mask_3 are parsed but this
                // conversion does not use them.
                Mask_Smart mask_smart = ability.getOptional().getMask_smart();
                if (mask_smart != null){
                    // These values are already ints from XML parsing, so they are copied as is. An
                    // absent tag leaves the source field at Java's default 0, and that 0 is copied
                    // too.
                    alarm.setCrossLine(mask_smart.getAbility_cross_line());
                    alarm.setAreaIntrusion(mask_smart.getAbility_area_intrusion());
                    alarm.setDynamicTracking(mask_smart.getAbility_dynamic_tracking());
                    alarm.setAreaIn(mask_smart.getAbility_area_in());
                    alarm.setAreaOut(mask_smart.getAbility_area_out());
                    alarm.setAreaMove(mask_smart.getAbility_area_move());
                    alarm.setAreaLeft(mask_smart.getAbility_area_left());
                    alarm.setAreaLose(mask_smart.getAbility_area_lose());
                    alarm.setFaceDetectSimple(mask_smart.getAbility_face_detect_simple());
                    // The source tag is ability_peds, stored as the humanoid flag; for
                    // ability_peds with text 1, setHumanoid receives 1.
                    alarm.setHumanoid(mask_smart.getAbility_peds());
                    alarm.setAreaWander(mask_smart.getAbility_area_wander());
                    alarm.setAreaPark(mask_smart.getAbility_area_park());
                    alarm.setAreaCrowd(mask_smart.getAbility_area_crowd());
                    alarm.setDeFocus(mask_smart.getAbility_defocus());
                    alarm.setSuddenSceneChange(mask_smart.getAbility_suddenscene_change());
                    alarm.setAudioException(mask_smart.getAbility_audio_exception());
                    alarm.setVehicle(mask_smart.getAbility_vehc());
                }
            }
        }
        // Reached with null when the outer check fails or ability is missing. Otherwise it carries
        // the filled Alarm, including the case where optional was present but held no mask_smart.
        return alarm;
    }

    /**
     * Turns ability text into an int. Integer.parseInt accepts an optional sign followed by
     * decimal digits: "1" gives 1 and "-2" gives -2. Null, "", " 1" and values beyond the int
     * range throw NumberFormatException, which is caught, logged and mapped to 0. A caller
     * therefore cannot tell a real 0 from bad or missing input. The method is static and keeps no
     * state.
     */
    private static int parseAbilityValue(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            // Only the exception message is logged, not the name of the field being parsed, so one
            // log line per bad field is all that marks the fallback.
            LogUtil.e(e.getMessage());
            return 0;
        }
    }

    /**
     * Public entry point after deserialization. It creates a fresh QvDeviceAbilityInfo and sets
     * nothing on it except the alarm, which is null when the reply carries an error or lacks the
     * ability section. Each call builds new objects, so results of separate calls are not shared.
     */
    public QvDeviceAbilityInfo convertToQvDeviceAbilityInfo() {
        QvDeviceAbilityInfo qvDeviceAbilityInfo = new QvDeviceAbilityInfo();
        qvDeviceAbilityInfo.setAlarm(convertToQvDeviceAbilityInfo_Alarm());
        return qvDeviceAbilityInfo;
    }

    /**
     * Wraps the status code and the optional payload of the reply.
     */
    @Root(name = "body",strict = false)
    public static class Body{

        /**
         * Required, so a body without error fails to parse. The conversion treats only 0 as
         * success; any other value makes the alarm null.
         */
        @Element(name = "error")
        private int error;

        /**
         * Absent when the device sends no payload; the conversion then yields a null alarm.
         */
        @Element(required = false)
        private Content content;

        /**
         * Needed by the XML library, which builds each nested bean empty and then sets its
         * annotated fields.
         */
        public Body(){

        }

        public Body(int error, Content content) {
            this.error = error;
            this.content = content;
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
    }

    /**
     * Maps the content element, which carries the system subtree.
     */
    @Root(name = "content",strict = false)
    public static class Content {
        /**
         * Optional; when it is absent the conversion returns a null alarm.
         */
        @Element(required = false)
        private System system;

        public System getSystem() {
            return system;
        }

        public void setSystem(System system) {
            this.system = system;
        }

        public Content(){}

        public Content(System system) {
            this.system = system;
        }
    }

    /**
     * Inside SystemAbilityInfoResp the simple name System refers to this nested class. Any use of
     * java.lang.System in this outer class must therefore be written with its full name.
     */
    @Root(name = "system",strict = false)
    public static class System{

        /**
         * The only child mapped under system; a missing ability element also yields a null alarm.
         */
        @Element(required = false)
        private Ability ability;

        public System(){}

        public System(Ability ability) {
            this.ability = ability;
        }

        public Ability getAbility() {
            return ability;
        }

        public void setAbility(Ability ability) {
            this.ability = ability;
        }
    }

    /**
     * Groups the capability sections, each of which stays null when its tag is absent. The
     * conversion reads only optional and alarm from here.
     */
    @Root(name = "ability",strict = false)
    public static class Ability {

        /**
         * Source of mask_smart, the block of integer smart flags. When it is null the conversion
         * returns right after the alarmability values.
         */
        @Element (required = false)
        private Optional optional;

        @Element(required = false)
        private Snap snap;

        @Element(required = false)
        private Talk talk;

        @Element(name = "alarmlink",required = false)
        private AlarmLink alarmLink;

        @Element(required = false)
        private Time time;

        @Element(required = false)
        private Rtsp rtsp;

        @Element(required = false)
        private Record record;

        /**
         * Source of the four alarmability text flags that parseAbilityValue converts.
         */
        @Element(required = false)
        private Alarm alarm;

        public Ability(){}

        /**
         * Builds the ability tree by hand with all eight sections. Pass null for a section that
         * should read as absent, which matches what the parser leaves for a missing tag.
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
    }

    /**
     * Holds the capability masks. Without explicit names, the fields map to the tags mask_4,
     * mask_3 and mask_0; mask_smart is named in its annotation.
     */
    @Root(name = "optional",strict = false)
    public static class Optional{

        @Element(required = false)
        private Mask_4 mask_4;

        @Element(required = false)
        private Mask_3 mask_3;

        @Element(required = false)
        private Mask_0 mask_0;

        @Element (name = "mask_smart",required = false)
        private Mask_Smart mask_smart;

        public Optional(){}

        /**
         * Sets only mask_0; the other masks stay null, as if their tags were absent.
         */
        public Optional(Mask_0 mask_0) {
            this.mask_0 = mask_0;
        }

        public Mask_0 getMask_0() {
            return mask_0;
        }

        public Mask_3 getMask_3() {
            return mask_3;
        }

        public Mask_Smart getMask_smart() {
            return mask_smart;
        }

        public void setMask_0(Mask_0 mask_0) {
            this.mask_0 = mask_0;
        }

        public void setMask_3(Mask_3 mask_3) {
            this.mask_3 = mask_3;
        }

        public void setMask_smart(Mask_Smart mask_smart) {
            this.mask_smart = mask_smart;
        }
    }

    /**
     * Feature flags kept as raw strings; nothing in this class parses them. Each field's tag comes
     * from its annotation name, since the camelCase field names differ from the snake_case tags.
     */
    @Root(name = "mask_0",strict = false)
    public static class Mask_0 {

        @Element(name = "ability_rtsp",required = false)
        private String abilityRtsp;

        @Element(name = "ability_ptz_preset",required = false)
        private String abilityPtzPreset;

        @Element(name = "ability_cloudstorage",required = false)
        private String abilityCloudStorage;

        @Element(name = "ability_cloud_upgrade",required = false)
        private String abilityCloudUpgrade;

        @Element(name = "ability_cloud",required = false)
        private String abilityCloud;

        @Element(name = "ability_ntp",required = false)
        private String abilityNtp; // 是否支持ntp

        @Element(name ="ability_snap",required = false)
        private String abilitySnap; // 是否支持快照

        @Element(name ="ability_abnormal",required = false)
        private String abilityAbnormal;

        @Element(name ="ability_ptz",required = false)
        private String abilityPtz;

        @Element(name ="ability_wifi",required = false)
        private String abilityWifi;

        @Element(name ="ability_automatic_ip",required = false)
        private String abilityAutomaticIp;

        @Element(name ="ability_https",required = false)
        private String abilityHttps;

        public Mask_0() {
        }

        public String getAbilityRtsp() {
            return abilityRtsp;
        }

        public String getAbilityPtzPreset() {
            return abilityPtzPreset;
        }

        public String getAbilityCloudStorage() {
            return abilityCloudStorage;
        }

        public String getAbilityCloudUpgrade() {
            return abilityCloudUpgrade;
        }

        public String getAbilityCloud() {
            return abilityCloud;
        }

        public String getAbilityNtp() {
            return abilityNtp;
        }

        public String getAbilitySnap() {
            return abilitySnap;
        }

        public String getAbilityAbnormal() {
            return abilityAbnormal;
        }

        public String getAbilityPtz() {
            return abilityPtz;
        }

        public String getAbilityWifi() {
            return abilityWifi;
        }

        public String getAbilityAutomaticIp() {
            return abilityAutomaticIp;
        }

        public String getAbilityHttps() {
            return abilityHttps;
        }

        public void setAbilityRtsp(String abilityRtsp) {
            this.abilityRtsp = abilityRtsp;
        }

        public void setAbilityPtzPreset(String abilityPtzPreset) {
            this.abilityPtzPreset = abilityPtzPreset;
        }

        public void setAbilityCloudStorage(String abilityCloudStorage) {
            this.abilityCloudStorage = abilityCloudStorage;
        }

        public void setAbilityCloudUpgrade(String abilityCloudUpgrade) {
            this.abilityCloudUpgrade = abilityCloudUpgrade;
        }

        public void setAbilityCloud(String abilityCloud) {
            this.abilityCloud = abilityCloud;
        }

        public void setAbilityNtp(String abilityNtp) {
            this.abilityNtp = abilityNtp;
        }

        public void setAbilitySnap(String abilitySnap) {
            this.abilitySnap = abilitySnap;
        }

        public void setAbilityAbnormal(String abilityAbnormal) {
            this.abilityAbnormal = abilityAbnormal;
        }

        public void setAbilityPtz(String abilityPtz) {
            this.abilityPtz = abilityPtz;
        }

        public void setAbilityWifi(String abilityWifi) {
            this.abilityWifi = abilityWifi;
        }

        public void setAbilityAutomaticIp(String abilityAutomaticIp) {
            this.abilityAutomaticIp = abilityAutomaticIp;
        }

        public void setAbilityHttps(String abilityHttps) {
            this.abilityHttps = abilityHttps;
        }
    }

    /**
     * Two flags kept as strings. The fields are declared after the accessors but are still bound
     * by their annotation names, since declaration order does not matter to the parser.
     */
    @Root(name = "mask_3",strict = false)
    public static class Mask_3{

        public String getAbility_backward() {
            return ability_backward;
        }

        public String getAbility_zerochannelpreview() {
            return ability_zerochannelpreview;
        }

        public void setAbility_backward(String ability_backward) {
            this.ability_backward = ability_backward;
        }

        public void setAbility_zerochannelpreview(String ability_zerochannelpreview) {
            this.ability_zerochannelpreview = ability_zerochannelpreview;
        }

        @Element(name="ability_backward",required = false)
        private String ability_backward;

        @Element(name="ability_zerochannelpreview",required = false)
        private String ability_zerochannelpreview;


    }

    /**
     * Flags declared as primitive int, so the XML library parses their text itself and
     * parseAbilityValue's fallback to 0 does not cover them. An absent tag leaves the field at 0.
     * With no name given, each tag equals its field name, for example ability_cross_line.
     */
    @Root(name = "mask_smart",strict = false)
    public static class Mask_Smart{
        @Element(required = false)
        private int ability_cross_line;
        @Element(required = false)
        private int ability_area_intrusion;
        @Element(required = false)
        private int ability_dynamic_tracking;
        @Element(required = false)
        private int ability_area_in;
        @Element(required = false)
        private int ability_area_out;
        @Element(required = false)
        private int ability_area_move;
        @Element(required = false)
        private int ability_area_left;
        @Element(required = false)
        private int ability_area_lose;
        @Element(required = false)
        private int ability_face_detect_simple;
        @Element(required = false)
        private int ability_peds;
        @Element(required = false)
        private int ability_area_wander;
        @Element(required = false)
        private int ability_area_park;
        @Element(required = false)
        private int ability_area_crowd;
        @Element(required = false)
        private int ability_defocus;
        /**
         * Copied by the conversion into the vehicle flag.
         */
        @Element(required = false)
        private int ability_vehc;
        @Element(required = false)
        private int ability_suddenscene_change;
        @Element(required = false)
        private int ability_audio_exception;

        public int getAbility_area_crowd() {
            return ability_area_crowd;
        }

        public int getAbility_area_in() {
            return ability_area_in;
        }

        public int getAbility_area_intrusion() {
            return ability_area_intrusion;
        }

        public int getAbility_area_left() {
            return ability_area_left;
        }

        public int getAbility_area_lose() {
            return ability_area_lose;
        }

        public int getAbility_area_move() {
            return ability_area_move;
        }

        public int getAbility_area_out() {
            return ability_area_out;
        }

        public int getAbility_area_park() {
            return ability_area_park;
        }

        public int getAbility_area_wander() {
            return ability_area_wander;
        }

        public int getAbility_audio_exception() {
            return ability_audio_exception;
        }

        public int getAbility_cross_line() {
            return ability_cross_line;
        }

        public int getAbility_defocus() {
            return ability_defocus;
        }

        public int getAbility_dynamic_tracking() {
            return ability_dynamic_tracking;
        }

        public int getAbility_face_detect_simple() {
            return ability_face_detect_simple;
        }

        public int getAbility_peds() {
            return ability_peds;
        }

        public int getAbility_suddenscene_change() {
            return ability_suddenscene_change;
        }

        public int getAbility_vehc() {
            return ability_vehc;
        }

        public void setAbility_area_crowd(int ability_area_crowd) {
            this.ability_area_crowd = ability_area_crowd;
        }

        public void setAbility_area_in(int ability_area_in) {
            this.ability_area_in = ability_area_in;
        }

        public void setAbility_area_intrusion(int ability_area_intrusion) {
            this.ability_area_intrusion = ability_area_intrusion;
        }

        public void setAbility_area_left(int ability_area_left) {
            this.ability_area_left = ability_area_left;
        }

        public void setAbility_area_lose(int ability_area_lose) {
            this.ability_area_lose = ability_area_lose;
        }

        public void setAbility_area_move(int ability_area_move) {
            this.ability_area_move = ability_area_move;
        }

        public void setAbility_area_out(int ability_area_out) {
            this.ability_area_out = ability_area_out;
        }

        public void setAbility_area_park(int ability_area_park) {
            this.ability_area_park = ability_area_park;
        }

        public void setAbility_area_wander(int ability_area_wander) {
            this.ability_area_wander = ability_area_wander;
        }

        public void setAbility_audio_exception(int ability_audio_exception) {
            this.ability_audio_exception = ability_audio_exception;
        }

        public void setAbility_cross_line(int ability_cross_line) {
            this.ability_cross_line = ability_cross_line;
        }

        public void setAbility_defocus(int ability_defocus) {
            this.ability_defocus = ability_defocus;
        }

        public void setAbility_dynamic_tracking(int ability_dynamic_tracking) {
            this.ability_dynamic_tracking = ability_dynamic_tracking;
        }

        public void setAbility_face_detect_simple(int ability_face_detect_simple) {
            this.ability_face_detect_simple = ability_face_detect_simple;
        }

        public void setAbility_peds(int ability_peds) {
            this.ability_peds = ability_peds;
        }

        public void setAbility_suddenscene_change(int ability_suddenscene_change) {
            this.ability_suddenscene_change = ability_suddenscene_change;
        }

        public void setAbility_vehc(int ability_vehc) {
            this.ability_vehc = ability_vehc;
        }
    }


    /**
     * Maps mask_4 with no child fields; because strict=false, whatever it contains is skipped.
     */
    @Root(name = "mask_4",strict = false)
    public static class Mask_4{

    }

    /**
     * Holds the typemask child, which is parsed but not read by the conversion.
     */
    @Root(name = "snap",strict = false)
    public static class Snap  {

        public Snap(){}
        public Snap(TypeMask typeMask) {
            this.typeMask = typeMask;
        }

        @Element(name = "typemask",required = false)
        private TypeMask typeMask;

        public TypeMask getTypeMask() {
            return typeMask;
        }

        public void setTypeMask(TypeMask typeMask) {
            this.typeMask = typeMask;
        }
    }

    /**
     * Keeps the trigger tag text as an unparsed string.
     */
    @Root(name = "typemask",strict = false)
    public static class TypeMask {
        public TypeMask(){}

        public TypeMask(String trigger) {
            this.trigger = trigger;
        }

        public String getTrigger() {
            return trigger;
        }

        public void setTrigger(String trigger) {
            this.trigger = trigger;
        }

        @Element(required = false)
        private String trigger;


    }

    /**
     * Two direction strings plus a codec mask for each direction, read from the tags talkin,
     * talkout, talkinmask and talkoutmask named in the annotations.
     */
    @Root(name = "talk",strict = false)
    public static class Talk {
        public Talk(){}
        public Talk(String talkIn, String talkOut, TalkInMask talkInMask, TalkOutMask talkOutMask) {
            this.talkIn = talkIn;
            this.talkOut = talkOut;
            this.talkInMask = talkInMask;
            this.talkOutMask = talkOutMask;
        }

        @Element(name = "talkin", required = false)
        private String talkIn;

        @Element(name = "talkout", required = false)
        private String talkOut;

        @Element(name = "talkinmask", required = false)
        private TalkInMask talkInMask;

        @Element(name = "talkoutmask", required = false)
        private TalkOutMask talkOutMask;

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
    }

    @Root(name = "talkinmask",strict = false)
    public static class TalkInMask {
        public TalkInMask(){}
        public TalkInMask(String g771a, String pcm8k16b, String g711u) {
            this.g771a = g771a;
            this.pcm8k16b = pcm8k16b;
            this.g711u = g711u;
        }

        /**
         * The field g771a is bound to the g711a tag by its annotation, so the tag name comes from
         * the annotation, not from the field or accessor name. Renaming the field leaves parsing
         * unchanged; changing the annotation name changes which tag is read.
         */
        @Element(name = "g711a",required = false)
        private String g771a;

        @Element(name = "pcm8k16b",required = false)
        private String pcm8k16b;

        @Element(name = "g711u",required = false)
        private String g711u;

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

    }

    /**
     * Same fields and tag names as TalkInMask, as a separate type for the talkoutmask element.
     */
    @Root(name = "talkoutmask",strict = false)
    public static class TalkOutMask {

        public TalkOutMask(){}

        public TalkOutMask(String g771a, String pcm8k16b, String g711u) {
            this.g771a = g771a;
            this.pcm8k16b = pcm8k16b;
            this.g711u = g711u;
        }

        /**
         * As in TalkInMask, the annotation maps this field to the g711a tag.
         */
        @Element(name = "g711a",required = false)
        private String g771a;

        @Element(name = "pcm8k16b",required = false)
        private String pcm8k16b;

        @Element(name = "g711u",required = false)
        private String g711u;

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
    }

    /**
     * Wraps the actionmask child, which is parsed but not read by the conversion.
     */
    @Root(name = "alarmlink",strict = false)
    public static class AlarmLink {

        public AlarmLink(){}

        public AlarmLink(ActionMask actionMask) {
            this.actionMask = actionMask;
        }

        @Element(name = "actionmask",required = false)
        private ActionMask actionMask;

        public ActionMask getActionMask() {
            return actionMask;
        }

        public void setActionMask(ActionMask actionMask) {
            this.actionMask = actionMask;
        }
    }

    /**
     * Three action flags kept as strings.
     */
    @Root(name = "actionmask",strict = false)
    public static class ActionMask {

        public ActionMask(){}
        /**
         * Sets only snap; alarmOut and smartLight stay null until their setters are called.
         */
        public ActionMask(String snap) {
            this.snap = snap;
        }

        @Element(name = "snap",required = false)
        private String snap;

        @Element(name = "alarmout",required = false)
        private String alarmOut;

        @Element(name = "smartlight",required = false)
        private String smartLight;

        public String getAlarmOut() {
            return alarmOut;
        }

        public String getSmartLight() {
            return smartLight;
        }

        public String getSnap() {
            return snap;
        }

        public void setAlarmOut(String alarmOut) {
            this.alarmOut = alarmOut;
        }

        public void setSmartLight(String smartLight) {
            this.smartLight = smartLight;
        }

        public void setSnap(String snap) {
            this.snap = snap;
        }
    }

    /**
     * Wraps the suptimeadjust child.
     */
    @Root(name = "time",strict = false)
    public static class Time {

        public Time(){}

        public Time(SupTimeAdjust supTimeAdjust) {
            this.supTimeAdjust = supTimeAdjust;
        }

        @Element(name = "suptimeadjust",required = false)
        private SupTimeAdjust supTimeAdjust;

        public SupTimeAdjust getSupTimeAdjust() {
            return supTimeAdjust;
        }

        public void setSupTimeAdjust(SupTimeAdjust supTimeAdjust) {
            this.supTimeAdjust = supTimeAdjust;
        }
    }

    /**
     * Holds the ntp text from suptimeadjust as an unparsed string.
     */
    @Root(name = "suptimeadjust",strict = false)
    public static class SupTimeAdjust {

        public SupTimeAdjust(){}

        public SupTimeAdjust(String ntp) {
            this.ntp = ntp;
        }

        @Element(name = "ntp",required = false)
        private String ntp;

        public String getNtp() {
            return ntp;
        }

        public void setNtp(String ntp) {
            this.ntp = ntp;
        }
    }

    /**
     * Keeps the text of the preview tag in the rtsp section.
     */
    @Root(name = "rtsp",strict = false)
    public static class Rtsp {

        public Rtsp(){}

        public Rtsp(String preview) {
            this.preview = preview;
        }

        @Element(name = "preview",required = false)
        private String preview;

        public String getPreview() {
            return preview;
        }

        public void setPreview(String preview) {
            this.preview = preview;
        }
    }

    /**
     * Recording section with four optional children: one text flag and three sub-elements.
     */
    @Root(name = "record",strict = false)
    public static class Record {

        public Record(){}

        /**
         * Sets three of the four children; recStreamType is not a parameter and stays null until
         * setRecStreamType is called.
         */
        public Record(String supportCardRecord, EventGroup eventGroup, EventVideoType eventVideoType) {
            this.supportCardRecord = supportCardRecord;
            this.eventGroup = eventGroup;
            this.eventVideoType = eventVideoType;
        }

        @Element(name = "supportcardrecord",required = false)
        private String supportCardRecord;

        @Element(name = "eventgroup",required = false)
        private EventGroup eventGroup;

        @Element(name="eventvideotype",required = false)
        private EventVideoType eventVideoType;

        @Element(name = "recstreamtype",required = false)
        private RecStreamType recStreamType;

        public EventGroup getEventGroup() {
            return eventGroup;
        }

        public EventVideoType getEventVideoType() {
            return eventVideoType;
        }

        public RecStreamType getRecStreamType() {
            return recStreamType;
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

        public void setRecStreamType(RecStreamType recStreamType) {
            this.recStreamType = recStreamType;
        }

        public void setSupportCardRecord(String supportCardRecord) {
            this.supportCardRecord = supportCardRecord;
        }
    }

    /**
     * Carries the ability_mutex tag, whose name comes from the field because the annotation gives
     * none.
     */
    @Root(name = "recstreamtype",strict = false)
    public static class RecStreamType{

        public RecStreamType(){}

        public RecStreamType(String ability_mutex) {
            this.ability_mutex = ability_mutex;
        }

        @Element(required = false)
        private String ability_mutex;

        public String getAbility_mutex() {
            return ability_mutex;
        }

        public void setAbility_mutex(String ability_mutex) {
            this.ability_mutex = ability_mutex;
        }
    }

    /**
     * Maps a motiondetection tag under eventvideotype. EventGroup maps the same tag under
     * eventgroup, so the two stay separate types tied to different parents.
     */
    @Root(name = "eventvideotype",strict = false)
    public static class EventVideoType {

        public EventVideoType(){}

        public EventVideoType(String motionDetection) {
            this.motionDetection = motionDetection;
        }

        @Element(name = "motiondetection",required = false)
        private String motionDetection;

        public String getMotionDetection() {
            return motionDetection;
        }

        public void setMotionDetection(String motionDetection) {
            this.motionDetection = motionDetection;
        }
    }

    /**
     * Same single motiondetection text field as EventVideoType, bound under the eventgroup
     * element.
     */
    @Root(name = "eventgroup",strict = false)
    public static class EventGroup{

        public EventGroup(){}

        public EventGroup(String motionDetection) {
            this.motionDetection = motionDetection;
        }

        @Element(name = "motiondetection",required = false)
        private String motionDetection;

        public String getMotionDetection() {
            return motionDetection;
        }

        public void setMotionDetection(String motionDetection) {
            this.motionDetection = motionDetection;
        }
    }

    /**
     * Wraps alarmability, the source of the four base alarm flags in the conversion.
     */
    @Root(name = "alarm",strict = false)
    public static class Alarm {

        public Alarm(){}

        public Alarm(AlarmAbility alarmAbility) {
            this.alarmAbility = alarmAbility;
        }

        @Element(name = "alarmability",required = false)
        private AlarmAbility alarmAbility;

        public AlarmAbility getAlarmAbility() {
            return alarmAbility;
        }

        public void setAlarmAbility(AlarmAbility alarmAbility) {
            this.alarmAbility = alarmAbility;
        }

    }

    /**
     * Keeps the four base alarm flags as text; they become ints only through parseAbilityValue
     * during conversion.
     */
    @Root(name = "alarmability",strict = false)
    public static class AlarmAbility {

        public AlarmAbility(){}

        /**
         * Sets motionDetection alone; the other three flags stay null until set.
         */
        public AlarmAbility(String motionDetection) {
            this.motionDetection = motionDetection;
        }

        /**
         * Unlike videolost and videoshelter, alarmIn and motionDetection are returned as stored,
         * so they can reach parseAbilityValue as null; that case also ends as 0 with a log.
         */
        @Element(name = "alarmin",required = false)
        private String alarmIn;

        @Element(name = "motiondetection",required = false)
        private String motionDetection;

        @Element(name = "videolost",required = false)
        private String videoLost;

        @Element(name = "videoshelter",required = false)
        private String videoShelter;

        public String getAlarmIn() {
            return alarmIn;
        }

        public String getMotionDetection() {
            return motionDetection;
        }

        public String getVideoLost() {
            // Replaces a null field with an empty string and stores it, so this getter changes the
            // object: after the first call the field is no longer null, which also affects any
            // later serialization of this object. parseAbilityValue maps the empty string to 0
            // with a log, the same result as null.
            return videoLost == null ? videoLost = "" : videoLost;
        }

        public String getVideoShelter() {
            // Same lazy replacement as getVideoLost: a null videoShelter is stored as an empty
            // string on first read, and it still converts to 0.
            return videoShelter == null ? videoShelter = "" : videoShelter;
        }

        public void setAlarmIn(String alarmIn) {
            this.alarmIn = alarmIn;
        }

        public void setMotionDetection(String motionDetection) {
            this.motionDetection = motionDetection;
        }

        public void setVideoLost(String videoLost) {
            this.videoLost = videoLost;
        }

        public void setVideoShelter(String videoShelter) {
            this.videoShelter = videoShelter;
        }
    }

    /**
     * Returns whatever the parser or setBody stored; both conversion methods dereference it
     * directly.
     */
    public Body getBody() {
        return body;
    }

    /**
     * Replacing the body after parsing changes what the next conversion call reads, since no
     * converted result is cached.
     */
    public void setBody(Body body) {
        this.body = body;
    }
}
