/*
 * Binds a device's general-settings reply with Simple XML and flattens it into a
 * QvDeviceGeneralSettingInfo. The reply nests envelope, body, content, system and general. Parsing
 * fills the nested static classes. convertToQvDeviceGeneralSettingInfo then walks body, content,
 * system and general, rebuilds the dstset block as a QvDeviceSummerTime, and passes each
 * value/supported pair on as two separate arguments. The conversion can only run after parsing has
 * filled the tree, and it returns null when the body carries a nonzero error. Every root sets
 * strict to false, so the parser ignores extra elements from the device.
 */
package com.taltalia.qvweb.device.bean.respond;

import com.taltalia.qvweb.device.entity.QvDeviceGeneralSettingInfo;
import com.taltalia.qvweb.device.entity.QvDeviceSummerTime;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class GetSystemGeneralResp {

    @Element
    private Body body;

    /**
     * Reads the parsed tree and returns a flat settings object, or null when the error code is
     * nonzero. With error 0 it expects content, system and general to be present. Inside general
     * it also expects language, datesplit, dateformat, timeformat and videostandard, because each
     * is dereferenced directly and a missing one throws NullPointerException. Only dstset and
     * ability are checked for null: no dstset gives a null summer-time argument, and no ability
     * makes the hostname flag false.
     */
    public QvDeviceGeneralSettingInfo convertToQvDeviceGeneralSettingInfo() {
        // Checked before content is read, because content is optional. Any nonzero code, for
        // example 1 or -1, returns null at once.
        if (this.getBody().getError() != 0) {
            return null;
        }
        // When error is 0 each level from body down to general is assumed to exist. The same
        // general object supplies every field read below.
        Body.Content.System.General general = getBody().getContent().getSystem().getGeneral();
        Body.Content.System.General.Dstset dstset = general.getDstset();
        QvDeviceSummerTime summerTime = null;
        // Without dstset the summer-time argument stays null. With dstset, start and end must both
        // be present, because they are read below without checks.
        if (dstset != null) {
            // A missing type element leaves both strings null rather than throwing, and a null
            // typeValue then falls into the else branch.
            String typeValue = dstset.getType() != null ? dstset.getType().getValue() : null;
            String typeSupported = dstset.getType() != null ? dstset.getType().getSupported() : null;
            String startDay, endDay, startWeek, endWeek;
            // The literal comes first so that a null typeValue is handled: equals returns false
            // and the week branch runs. In date mode the day element of start and end becomes the
            // day value and both week values are "0". For example, a start day of "15" gives
            // startDay "15" and startWeek "0".
            if ("date".equals(typeValue)) {
                startDay = dstset.getStart().getDay();
                endDay = dstset.getEnd().getDay();
                startWeek = "0";
                endWeek = "0";
            } else {
                startDay = "0";
                endDay = "0";
                startWeek = dstset.getStart().getDay();
                endWeek = dstset.getEnd().getDay();
            }
            // The raw week element of start and end is passed alongside the week value derived
            // above, so the constructor receives both. The argument order must match
            // QvDeviceSummerTime's constructor, with all start fields first and then all end
            // fields. Year, month, hour and minute go through unchanged and may be null if their
            // elements were missing.
            summerTime = new QvDeviceSummerTime(dstset.isEnabled(), typeValue, typeSupported,
                    dstset.getStart().getYear(), dstset.getStart().getMonth(), startDay, dstset.getStart().getHour(), dstset.getStart().getMinute(), dstset.getStart().getWeek(), startWeek,
                    dstset.getEnd().getYear(), dstset.getEnd().getMonth(), endDay, dstset.getEnd().getHour(), dstset.getEnd().getMinute(), dstset.getEnd().getWeek(), endWeek);
        }

        // Each wrapper element adds its value and supported strings as two separate arguments, in
        // the order the constructor expects. The last argument is true only when ability exists
        // and support_hostname equals 1. An absent ability, or a value of 0 or 2, gives false, and
        // hostname is passed as read either way.
        return new QvDeviceGeneralSettingInfo(general.getLanguage().getValue(),
                general.getLanguage().getSupported(), general.isAutosynctime(), general.getTimezone(), general.getDatetime()
                , general.getDatesplit().getValue(), general.getDatesplit().getSupported(), general.getDateformat().getValue(),
                general.getDateformat().getSupported(), general.getTimeformat().getValue(),
                general.getTimeformat().getSupported(), summerTime, general.getOnstoragefull(), general.getDeviceid(),
                general.getVideostandard().getValue(), general.getVideostandard().getSupported(),
                general.getHostname(), general.getAbility() != null && general.getAbility().getSupport_hostname() == 1);
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    /**
     * Holds the error code that gates the conversion, plus the optional content subtree.
     */
    @Root(name = "body", strict = false)
    public static class Body {

        /**
         * No required flag, so a body with no error element fails to parse instead of defaulting
         * to 0.
         */
        @Element
        private int error;
        /**
         * Optional; left null when the device sends no content, and then the conversion throws
         * unless error is nonzero.
         */
        @Element(required = false)
        private Content content;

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

        @Root(name = "content", strict = false)
        public static class Content {
            @Element(required = false)
            private System system;

            public System getSystem() {
                return system;
            }

            public void setSystem(System system) {
                this.system = system;
            }

            /**
             * Inside Content and the classes nested in it, the simple name System refers to this
             * class rather than java.lang.System.
             */
            @Root(name = "system", strict = false)
            public static class System {
                @Element(required = false)
                private General general;

                public General getGeneral() {
                    return general;
                }

                public void setGeneral(General general) {
                    this.general = general;
                }

                /**
                 * Holds the flat settings. Every element is optional, so an absent one leaves a
                 * primitive at false or 0 and a reference at null.
                 */
                @Root(name = "general", strict = false)
                public static class General {
                    /**
                     * A missing autosynctime parses as false, the same as an explicit false.
                     */
                    @Element(required = false)
                    private boolean autosynctime;
                    @Element(required = false)
                    private String timezone;
                    @Element(required = false)
                    private Language language;
                    /**
                     * Kept as the device's raw string; no date parsing happens here.
                     */
                    @Element(required = false)
                    private String datetime;
                    @Element(required = false)
                    private Datesplit datesplit;
                    @Element(required = false)
                    private Dateformat dateformat;
                    @Element(required = false)
                    private Timeformat timeformat;
                    @Element(required = false)
                    private Dstset dstset;
                    /**
                     * Forwarded to the converted object as strings, together with deviceid; the
                     * conversion neither validates nor parses them.
                     */
                    @Element(required = false)
                    private String onstoragefull;
                    @Element(required = false)
                    private String deviceid;
                    @Element(required = false)
                    private Videostandard videostandard;
                    /**
                     * Passed through as read even when ability reports no hostname support; the
                     * string and the support flag travel as separate arguments.
                     */
                    @Element(required = false)
                    private String hostname;
                    /**
                     * Only support_hostname is read from this element, to compute the final
                     * boolean argument of the conversion.
                     */
                    @Element(required = false)
                    private Ability ability;

                    public Ability getAbility() {
                        return ability;
                    }

                    public Dateformat getDateformat() {
                        return dateformat;
                    }

                    public Datesplit getDatesplit() {
                        return datesplit;
                    }

                    public String getDatetime() {
                        return datetime;
                    }

                    public String getDeviceid() {
                        return deviceid;
                    }

                    public Dstset getDstset() {
                        return dstset;
                    }

                    public String getHostname() {
                        return hostname;
                    }

                    public Language getLanguage() {
                        return language;
                    }

                    public String getOnstoragefull() {
                        return onstoragefull;
                    }

                    public Timeformat getTimeformat() {
                        return timeformat;
                    }

                    public String getTimezone() {
                        return timezone;
                    }

                    public Videostandard getVideostandard() {
                        return videostandard;
                    }

                    public boolean isAutosynctime() {
                        return autosynctime;
                    }

                    public void setAbility(Ability ability) {
                        this.ability = ability;
                    }

                    public void setAutosynctime(boolean autosynctime) {
                        this.autosynctime = autosynctime;
                    }

                    public void setDateformat(Dateformat dateformat) {
                        this.dateformat = dateformat;
                    }

                    public void setDatesplit(Datesplit datesplit) {
                        this.datesplit = datesplit;
                    }

                    public void setDatetime(String datetime) {
                        this.datetime = datetime;
                    }

                    public void setDeviceid(String deviceid) {
                        this.deviceid = deviceid;
                    }

                    public void setDstset(Dstset dstset) {
                        this.dstset = dstset;
                    }

                    public void setHostname(String hostname) {
                        this.hostname = hostname;
                    }

                    public void setLanguage(Language language) {
                        this.language = language;
                    }

                    public void setOnstoragefull(String onstoragefull) {
                        this.onstoragefull = onstoragefull;
                    }

                    public void setTimeformat(Timeformat timeformat) {
                        this.timeformat = timeformat;
                    }

                    public void setTimezone(String timezone) {
                        this.timezone = timezone;
                    }

                    public void setVideostandard(Videostandard videostandard) {
                        this.videostandard = videostandard;
                    }

                    /**
                     * Same value/supported shape as Datesplit, Dateformat, Timeformat and
                     * Videostandard. Both strings are optional and come back null when absent,
                     * while a missing language element itself makes the conversion throw.
                     */
                    @Root(name = "language", strict = false)
                    public static class Language {
                        @Element(required = false)
                        private String value;
                        @Element(required = false)
                        private String supported;

                        public String getSupported() {
                            return supported;
                        }

                        public String getValue() {
                            return value;
                        }

                        public void setSupported(String supported) {
                            this.supported = supported;
                        }

                        public void setValue(String value) {
                            this.value = value;
                        }
                    }

                    /**
                     * Both strings are forwarded unchanged as two arguments; a missing inner
                     * element passes null through, but a missing datesplit element makes the
                     * conversion throw.
                     */
                    @Root(name = "datesplit", strict = false)
                    public static class Datesplit {
                        @Element(required = false)
                        private String value;
                        @Element(required = false)
                        private String supported;

                        public String getSupported() {
                            return supported;
                        }

                        public String getValue() {
                            return value;
                        }

                        public void setSupported(String supported) {
                            this.supported = supported;
                        }

                        public void setValue(String value) {
                            this.value = value;
                        }
                    }

                    @Root(name = "dateformat", strict = false)
                    public static class Dateformat {
                        @Element(required = false)
                        private String value;
                        @Element(required = false)
                        private String supported;

                        public String getSupported() {
                            return supported;
                        }

                        public String getValue() {
                            return value;
                        }

                        public void setSupported(String supported) {
                            this.supported = supported;
                        }

                        public void setValue(String value) {
                            this.value = value;
                        }
                    }

                    @Root(name = "timeformat", strict = false)
                    public static class Timeformat {
                        @Element(required = false)
                        private String value;
                        @Element(required = false)
                        private String supported;

                        public String getSupported() {
                            return supported;
                        }

                        public String getValue() {
                            return value;
                        }

                        public void setSupported(String supported) {
                            this.supported = supported;
                        }

                        public void setValue(String value) {
                            this.value = value;
                        }
                    }

                    /**
                     * Parsed only when present. Once dstset exists the conversion requires start
                     * and end, while enabled defaults to false and type may be missing.
                     */
                    @Root(name = "dstset", strict = false)
                    public static class Dstset {

                        @Element(required = false)
                        private boolean enabled;
                        @Element(required = false)
                        private Type type;
                        @Element(required = false)
                        private Start start;
                        @Element(required = false)
                        private End end;

                        public End getEnd() {
                            return end;
                        }

                        public Start getStart() {
                            return start;
                        }

                        public Type getType() {
                            return type;
                        }

                        public boolean isEnabled() {
                            return enabled;
                        }

                        public void setEnabled(boolean enabled) {
                            this.enabled = enabled;
                        }

                        public void setEnd(End end) {
                            this.end = end;
                        }

                        public void setStart(Start start) {
                            this.start = start;
                        }

                        public void setType(Type type) {
                            this.type = type;
                        }

                        /**
                         * Its value chooses how the conversion reads the start and end day. Only
                         * the exact string "date" picks date mode, and the comparison is
                         * case-sensitive, so "Date" takes the week path.
                         */
                        @Root(name = "type", strict = false)
                        public static class Type {
                            @Element(required = false)
                            private String value;
                            @Element(required = false)
                            private String supported;

                            public String getSupported() {
                                return supported;
                            }

                            public String getValue() {
                                return value;
                            }

                            public void setSupported(String supported) {
                                this.supported = supported;
                            }

                            public void setValue(String value) {
                                this.value = value;
                            }
                        }

                        /**
                         * Every part is kept as a string. The conversion treats day as either a
                         * day or a week value depending on type, and it forwards week separately.
                         */
                        @Root(name = "start", strict = false)
                        public static class Start {
                            @Element(required = false)
                            private String year;
                            @Element(required = false)
                            private String month;
                            @Element(required = false)
                            private String day;
                            @Element(required = false)
                            private String week;
                            @Element(required = false)
                            private String hour;
                            @Element(required = false)
                            private String minute;

                            public String getDay() {
                                return day;
                            }

                            public String getHour() {
                                return hour;
                            }

                            public String getMinute() {
                                return minute;
                            }

                            public String getMonth() {
                                return month;
                            }

                            public String getWeek() {
                                return week;
                            }

                            public String getYear() {
                                return year;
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
                        }

                        /**
                         * Mirrors Start field for field. The conversion reads its day under the
                         * same type check, so start and end always share one mode.
                         */
                        @Root(name = "end", strict = false)
                        public static class End {
                            @Element(required = false)
                            private String year;
                            @Element(required = false)
                            private String month;
                            @Element(required = false)
                            private String day;
                            @Element(required = false)
                            private String week;
                            @Element(required = false)
                            private String hour;
                            @Element(required = false)
                            private String minute;

                            public String getDay() {
                                return day;
                            }

                            public String getHour() {
                                return hour;
                            }

                            public String getMinute() {
                                return minute;
                            }

                            public String getMonth() {
                                return month;
                            }

                            public String getWeek() {
                                return week;
                            }

                            public String getYear() {
                                return year;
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
                        }
                    }

                    @Root(name = "videostandard", strict = false)
                    public static class Videostandard {
                        @Element(required = false)
                        private String value;
                        @Element(required = false)
                        private String supported;

                        public String getSupported() {
                            return supported;
                        }

                        public String getValue() {
                            return value;
                        }

                        public void setSupported(String supported) {
                            this.supported = supported;
                        }

                        public void setValue(String value) {
                            this.value = value;
                        }
                    }

                    @Root(name = "ability", strict = false)
                    public static class Ability {

                        /**
                         * Defaults to 0 when the element is absent; the conversion compares it
                         * only against exactly 1.
                         */
                        @Element(required = false)
                        private int support_hostname;

                        public int getSupport_hostname() {
                            return support_hostname;
                        }

                        public void setSupport_hostname(int support_hostname) {
                            this.support_hostname = support_hostname;
                        }
                    }
                }
            }
        }
    }
}
