/*
 * Maps a device's XML reply about a channel's recording setup onto nested Simple XML classes and
 * turns the parsed tree into a QvDeviceRecordConfigInfo. Parsing fills the tree envelope, body,
 * content, channel, recordconfig, schedule, then seven weekday nodes, each holding up to six time
 * slots of type, start and end strings. convertToQvDeviceRecordConfigInfo walks that tree from the
 * top and returns null when the error code is nonzero or any level down to schedule is absent. It
 * flattens each weekday into a six-entry list that keeps slot positions. The Schedule, Weekday and
 * Time constructors that take entity objects go the other way and build the same tree from a
 * QvRecordSchedule.
 */
package com.taltalia.qvweb.device.bean.respond;

import com.taltalia.qvweb.device.entity.QvDeviceRecordConfigInfo;
import com.taltalia.qvweb.device.entity.QvDeviceRecordConfigInfo.QvRecordSchedule;
import com.taltalia.qvweb.device.entity.QvDeviceRecordConfigInfo.QvScheduleTimeInfo;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * With strict set to false, Simple XML skips elements in the reply that have no matching field
 * instead of failing the read. The root element must be named envelope.
 */
@Root(name = "envelope",strict = false)
public class GetRecordConfigResp {
    /**
     * The body element is required by default, so an envelope without one fails to deserialize.
     * The conversion method therefore calls getBody() without a null check.
     */
    @Element
    private Body body;

    /**
     * Converts one slot and keeps absence distinct from emptiness. A missing timeN element gives
     * null, so the day list still has an entry at that index. A present but empty element gives an
     * info object whose three strings are null.
     */
    private QvScheduleTimeInfo convertToQvScheduleTimeInfo(Body.Content.Channel.Recordconfig.Schedule.Time time){
        if (time == null) return null;
        return new QvScheduleTimeInfo(time.getType(),time.getStart(),time.getEnd());
    }

    /**
     * Returns null on any error code or missing level; otherwise returns channel id, recording
     * fields and a seven-day schedule of six slots per day. Missing weekday objects are filled in
     * on the parsed schedule itself, so calling this mutates the tree that getBody() returns.
     */
    public QvDeviceRecordConfigInfo convertToQvDeviceRecordConfigInfo() {
        // Any nonzero code returns null before content is read; content is optional and may be
        // absent in such replies.
        int error = getBody().getError();
        if (error != 0) return null;
        // The checks go from the outermost level inward because each getter is called on the
        // object returned by the check before it, and a null at any level would otherwise throw.
        if (getBody().getContent()==null)    return null;
        if (getBody().getContent().getChannel() == null) return null;
        if (getBody().getContent().getChannel().getRecordconfig() == null) return null;

        // These locals are taken only after every level up to recordconfig is known to be
        // non-null.
        Body.Content.Channel channel = getBody().getContent().getChannel();
        Body.Content.Channel.Recordconfig recordconfig = channel.getRecordconfig();
        Body.Content.Channel.Recordconfig.Schedule schedule = recordconfig.getSchedule();
        // Without a schedule the whole result is null, even when the recording fields alongside it
        // were parsed.
        if (schedule == null) return null;
        // A missing weekday is replaced with an empty instance whose six slots are all null, so
        // the per-day conversions below can dereference it. A day absent from the XML then yields
        // six null entries. Friday is not filled in here; it is guarded slot by slot further down.
        if (schedule.getSunday() == null) schedule.setSunday(new Body.Content.Channel.Recordconfig.Schedule.Sunday());
        if (schedule.getMonday() == null) schedule.setMonday(new Body.Content.Channel.Recordconfig.Schedule.Monday());
        if (schedule.getTuesday() == null) schedule.setTuesday(new Body.Content.Channel.Recordconfig.Schedule.Tuesday());
        if (schedule.getWednesday() == null) schedule.setWednesday(new Body.Content.Channel.Recordconfig.Schedule.Wednesday());
        if (schedule.getThursday() == null) schedule.setThursday(new Body.Content.Channel.Recordconfig.Schedule.Thursday());
        if (schedule.getSaturday() == null) schedule.setSaturday(new Body.Content.Channel.Recordconfig.Schedule.Saturday());

        // Example: if the sunday element holds only time1 and time3, these six calls give info1,
        // null, info3, null, null, null.
        QvScheduleTimeInfo sunTime1 = convertToQvScheduleTimeInfo(schedule.getSunday().getTime1());
        QvScheduleTimeInfo sunTime2 = convertToQvScheduleTimeInfo(schedule.getSunday().getTime2());
        QvScheduleTimeInfo sunTime3 = convertToQvScheduleTimeInfo(schedule.getSunday().getTime3());
        QvScheduleTimeInfo sunTime4 = convertToQvScheduleTimeInfo(schedule.getSunday().getTime4());
        QvScheduleTimeInfo sunTime5 = convertToQvScheduleTimeInfo(schedule.getSunday().getTime5());
        QvScheduleTimeInfo sunTime6 = convertToQvScheduleTimeInfo(schedule.getSunday().getTime6());
        // Each day list always gets exactly six entries, and null entries are kept. Index 0 holds
        // time1 and index 5 holds time6, so a consumer can read a slot number from its position.
        List<QvScheduleTimeInfo> sundayTimeList = new ArrayList<>(6);
        sundayTimeList.add(sunTime1);
        sundayTimeList.add(sunTime2);
        sundayTimeList.add(sunTime3);
        sundayTimeList.add(sunTime4);
        sundayTimeList.add(sunTime5);
        sundayTimeList.add(sunTime6);

        // Monday follows the same pattern as Sunday. The fill-in above guarantees that getMonday()
        // is non-null here.
        QvScheduleTimeInfo monTime1 = convertToQvScheduleTimeInfo(schedule.getMonday().getTime1());
        QvScheduleTimeInfo monTime2 = convertToQvScheduleTimeInfo(schedule.getMonday().getTime2());
        QvScheduleTimeInfo monTime3 = convertToQvScheduleTimeInfo(schedule.getMonday().getTime3());
        QvScheduleTimeInfo monTime4 = convertToQvScheduleTimeInfo(schedule.getMonday().getTime4());
        QvScheduleTimeInfo monTime5 = convertToQvScheduleTimeInfo(schedule.getMonday().getTime5());
        QvScheduleTimeInfo monTime6 = convertToQvScheduleTimeInfo(schedule.getMonday().getTime6());
        List<QvScheduleTimeInfo> mondayTimeList = new ArrayList<>(6);
        mondayTimeList.add(monTime1);
        mondayTimeList.add(monTime2);
        mondayTimeList.add(monTime3);
        mondayTimeList.add(monTime4);
        mondayTimeList.add(monTime5);
        mondayTimeList.add(monTime6);

        // Tuesday, made non-null by the fill-in above, is flattened the same way.
        QvScheduleTimeInfo tuesTime1 = convertToQvScheduleTimeInfo(schedule.getTuesday().getTime1());
        QvScheduleTimeInfo tuesTime2 = convertToQvScheduleTimeInfo(schedule.getTuesday().getTime2());
        QvScheduleTimeInfo tuesTime3 = convertToQvScheduleTimeInfo(schedule.getTuesday().getTime3());
        QvScheduleTimeInfo tuesTime4 = convertToQvScheduleTimeInfo(schedule.getTuesday().getTime4());
        QvScheduleTimeInfo tuesTime5 = convertToQvScheduleTimeInfo(schedule.getTuesday().getTime5());
        QvScheduleTimeInfo tuesTime6 = convertToQvScheduleTimeInfo(schedule.getTuesday().getTime6());
        List<QvScheduleTimeInfo> tuesdayTimeList = new ArrayList<>(6);
        tuesdayTimeList.add(tuesTime1);
        tuesdayTimeList.add(tuesTime2);
        tuesdayTimeList.add(tuesTime3);
        tuesdayTimeList.add(tuesTime4);
        tuesdayTimeList.add(tuesTime5);
        tuesdayTimeList.add(tuesTime6);

        // Wednesday is flattened in the same way, with absent slots kept as null entries.
        QvScheduleTimeInfo wedTime1 = convertToQvScheduleTimeInfo(schedule.getWednesday().getTime1());
        QvScheduleTimeInfo wedTime2 = convertToQvScheduleTimeInfo(schedule.getWednesday().getTime2());
        QvScheduleTimeInfo wedTime3 = convertToQvScheduleTimeInfo(schedule.getWednesday().getTime3());
        QvScheduleTimeInfo wedTime4 = convertToQvScheduleTimeInfo(schedule.getWednesday().getTime4());
        QvScheduleTimeInfo wedTime5 = convertToQvScheduleTimeInfo(schedule.getWednesday().getTime5());
        QvScheduleTimeInfo wedTime6 = convertToQvScheduleTimeInfo(schedule.getWednesday().getTime6());
        List<QvScheduleTimeInfo> wednesdayTimeList = new ArrayList<>(6);
        wednesdayTimeList.add(wedTime1);
        wednesdayTimeList.add(wedTime2);
        wednesdayTimeList.add(wedTime3);
        wednesdayTimeList.add(wedTime4);
        wednesdayTimeList.add(wedTime5);
        wednesdayTimeList.add(wedTime6);


        // Thursday, also made non-null by the fill-in, follows the same six-slot pattern.
        QvScheduleTimeInfo thuTime1 = convertToQvScheduleTimeInfo(schedule.getThursday().getTime1());
        QvScheduleTimeInfo thuTime2 = convertToQvScheduleTimeInfo(schedule.getThursday().getTime2());
        QvScheduleTimeInfo thuTime3 = convertToQvScheduleTimeInfo(schedule.getThursday().getTime3());
        QvScheduleTimeInfo thuTime4 = convertToQvScheduleTimeInfo(schedule.getThursday().getTime4());
        QvScheduleTimeInfo thuTime5 = convertToQvScheduleTimeInfo(schedule.getThursday().getTime5());
        QvScheduleTimeInfo thuTime6 = convertToQvScheduleTimeInfo(schedule.getThursday().getTime6());
        List<QvScheduleTimeInfo> thursdayTimeList = new ArrayList<>(6);
        thursdayTimeList.add(thuTime1);
        thursdayTimeList.add(thuTime2);
        thursdayTimeList.add(thuTime3);
        thursdayTimeList.add(thuTime4);
        thursdayTimeList.add(thuTime5);
        thursdayTimeList.add(thuTime6);

        // Friday was not given an empty instance above, so each slot tests for null here. An
        // absent friday element still produces six null entries, the same outcome as the other
        // days.
        Body.Content.Channel.Recordconfig.Schedule.Friday friday = schedule.getFriday();
        QvScheduleTimeInfo friTime1 = friday == null ? null : convertToQvScheduleTimeInfo(friday.getTime1());
        QvScheduleTimeInfo friTime2 = friday == null ? null : convertToQvScheduleTimeInfo(friday.getTime2());
        QvScheduleTimeInfo friTime3 = friday == null ? null : convertToQvScheduleTimeInfo(friday.getTime3());
        QvScheduleTimeInfo friTime4 = friday == null ? null : convertToQvScheduleTimeInfo(friday.getTime4());
        QvScheduleTimeInfo friTime5 = friday == null ? null : convertToQvScheduleTimeInfo(friday.getTime5());
        QvScheduleTimeInfo friTime6 = friday == null ? null : convertToQvScheduleTimeInfo(friday.getTime6());
        // Even when the friday element is absent, this list gets six entries.
        List<QvScheduleTimeInfo> fridayTimeList = new ArrayList<>(6);
        fridayTimeList.add(friTime1);
        fridayTimeList.add(friTime2);
        fridayTimeList.add(friTime3);
        fridayTimeList.add(friTime4);
        fridayTimeList.add(friTime5);
        fridayTimeList.add(friTime6);

        // Saturday is non-null because of the fill-in above, and it completes the week.
        QvScheduleTimeInfo satTime1 = convertToQvScheduleTimeInfo(schedule.getSaturday().getTime1());
        QvScheduleTimeInfo satTime2 = convertToQvScheduleTimeInfo(schedule.getSaturday().getTime2());
        QvScheduleTimeInfo satTime3 = convertToQvScheduleTimeInfo(schedule.getSaturday().getTime3());
        QvScheduleTimeInfo satTime4 = convertToQvScheduleTimeInfo(schedule.getSaturday().getTime4());
        QvScheduleTimeInfo satTime5 = convertToQvScheduleTimeInfo(schedule.getSaturday().getTime5());
        QvScheduleTimeInfo satTime6 = convertToQvScheduleTimeInfo(schedule.getSaturday().getTime6());
        List<QvScheduleTimeInfo> saturdayTimeList = new ArrayList<>(6);
        saturdayTimeList.add(satTime1);
        saturdayTimeList.add(satTime2);
        saturdayTimeList.add(satTime3);
        saturdayTimeList.add(satTime4);
        saturdayTimeList.add(satTime5);
        saturdayTimeList.add(satTime6);

        // The seven lists are passed Sunday first through Saturday. Schedule(QvRecordSchedule)
        // reads them back through the per-day getters of the same object.
        QvRecordSchedule qvRecordSchedule = new QvRecordSchedule(sundayTimeList,mondayTimeList,tuesdayTimeList
                ,wednesdayTimeList,thursdayTimeList,fridayTimeList,saturdayTimeList);

        // Optional elements that were absent keep Java defaults. The channel id, prerecord and
        // packetlength become 0, redundancy becomes false, and recordstream and recordcontrol
        // become null. Those values pass into the entity unchanged.
        return new QvDeviceRecordConfigInfo(channel.getId(),recordconfig.getRecordstream(),
                recordconfig.getPrerecord(),recordconfig.isRedundancy(),recordconfig.getPacketlength(),
                recordconfig.getRecordcontrol(),qvRecordSchedule);
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    /**
     * The body pairs a mandatory error code with optional content, so a reply that carries only an
     * error still parses.
     */
    @Root(name = "body", strict = false)
    public static class Body {
        /**
         * Content is optional, so a reply carrying only the error code still deserializes, with
         * this field left null.
         */
        @Element(required = false)
        private Content content;

        /**
         * The error element has the default required=true, so a body without it makes the read
         * fail. The conversion treats 0 as success.
         */
        @Element
        private int error;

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
         * Wraps the single channel element. The no-argument constructor lets Simple XML
         * instantiate it while reading.
         */
        @Root(name = "content", strict = false)
        public static class Content {
            @Element(required = false)
            private Channel channel;

            public Content() {
            }

            public Channel getChannel() {
                return channel;
            }

            public void setChannel(Channel channel) {
                this.channel = channel;
            }

            /**
             * Builds content directly around a channel when assembling a tree in code instead of
             * parsing one.
             */
            public Content(Channel channel) {
                this.channel = channel;
            }

            /**
             * Carries one channel's id together with its recording configuration.
             */
            @Root(name = "channel", strict = false)
            public static class Channel {
                /**
                 * A primitive int: when the id element is absent it stays 0, which cannot be told
                 * apart from a real id of 0.
                 */
                @Element(required = false)
                private int id;

                @Element(required = false)
                private Recordconfig recordconfig;

                public Channel() {
                }

                public int getId() {
                    return id;
                }

                public Recordconfig getRecordconfig() {
                    return recordconfig;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setRecordconfig(Recordconfig recordconfig) {
                    this.recordconfig = recordconfig;
                }

                /**
                 * Builds a channel in code. A null recordconfig here makes conversion return null.
                 */
                public Channel(int id, Recordconfig recordconfig) {
                    this.id = id;
                    this.recordconfig = recordconfig;
                }

                /**
                 * Holds the recording parameters and the weekly schedule. Every child element is
                 * optional, so absent numbers read as 0, absent booleans as false and absent
                 * strings as null.
                 */
                @Root(name = "recordconfig", strict = false)
                public static class Recordconfig {
                    @Element(required = false)
                    private String recordstream;

                    /**
                     * Read as an int, so an absent element yields 0.
                     */
                    @Element(required = false)
                    private int prerecord;

                    /**
                     * An absent element leaves this false, the same as an explicit false.
                     */
                    @Element(required = false)
                    private boolean redundancy;

                    @Element(required = false)
                    private int packetlength;

                    @Element(required = false)
                    private String recordcontrol;

                    /**
                     * Optional in the XML, but conversion returns null when it is missing, so the
                     * schedule is effectively required for a usable result.
                     */
                    @Element(required = false)
                    private Schedule schedule;

                    public Recordconfig() {
                    }

                    public int getPacketlength() {
                        return packetlength;
                    }

                    public int getPrerecord() {
                        return prerecord;
                    }

                    public String getRecordcontrol() {
                        return recordcontrol;
                    }

                    public String getRecordstream() {
                        return recordstream;
                    }

                    public Schedule getSchedule() {
                        return schedule;
                    }

                    public boolean isRedundancy() {
                        return redundancy;
                    }

                    public void setPacketlength(int packetlength) {
                        this.packetlength = packetlength;
                    }

                    public void setPrerecord(int prerecord) {
                        this.prerecord = prerecord;
                    }

                    public void setRecordcontrol(String recordcontrol) {
                        this.recordcontrol = recordcontrol;
                    }

                    public void setRecordstream(String recordstream) {
                        this.recordstream = recordstream;
                    }

                    public void setRedundancy(boolean redundancy) {
                        this.redundancy = redundancy;
                    }

                    public void setSchedule(Schedule schedule) {
                        this.schedule = schedule;
                    }

                    /**
                     * Sets all six fields as given, without checks. A null schedule is accepted
                     * here and only matters at conversion.
                     */
                    public Recordconfig(String recordstream, int prerecord, boolean redundancy, int packetlength, String recordcontrol, Schedule schedule) {
                        this.recordstream = recordstream;
                        this.prerecord = prerecord;
                        this.redundancy = redundancy;
                        this.packetlength = packetlength;
                        this.recordcontrol = recordcontrol;
                        this.schedule = schedule;
                    }

                    /**
                     * Seven optional weekday elements, each a separate Weekday subclass. Each
                     * field's name gives its element name, sunday through saturday.
                     */
                    @Root(name = "schedule", strict = false)
                    public static class Schedule {
                        /**
                         * Sunday is the first day both in this element order and in the lists that
                         * conversion builds.
                         */
                        @Element(required = false)
                        private Sunday sunday;
                        @Element(required = false)
                        private Monday monday;
                        @Element(required = false)
                        private Tuesday tuesday;
                        @Element(required = false)
                        private Wednesday wednesday;
                        @Element(required = false)
                        private Thursday thursday;
                        @Element(required = false)
                        private Friday friday;
                        @Element(required = false)
                        private Saturday saturday;

                        /**
                         * Used by Simple XML when reading. Days the reply omits stay null until
                         * conversion fills them in.
                         */
                        public Schedule() {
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

                        /**
                         * Takes day objects as given; any of them may be null.
                         */
                        public Schedule(Sunday sunday, Monday monday, Tuesday tuesday, Wednesday wednesday, Thursday thursday, Friday friday, Saturday saturday) {
                            this.sunday = sunday;
                            this.monday = monday;
                            this.tuesday = tuesday;
                            this.wednesday = wednesday;
                            this.thursday = thursday;
                            this.friday = friday;
                            this.saturday = saturday;
                        }

                        /**
                         * Builds all seven day objects from an entity schedule, so none of them is
                         * null afterwards. A day whose list is null or shorter than six becomes a
                         * day with every slot null.
                         */
                        public Schedule(QvRecordSchedule qvRecordSchedule) {
                            this(
                                    new Sunday(qvRecordSchedule.getSundayScheduleList()),
                                    new Monday(qvRecordSchedule.getMondayScheduleList()),
                                    new Tuesday(qvRecordSchedule.getTuesdayScheduleList()),
                                    new Wednesday(qvRecordSchedule.getWednesdayScheduleList()),
                                    new Thursday(qvRecordSchedule.getThursdayScheduleList()),
                                    new Friday(qvRecordSchedule.getFridayScheduleList()),
                                    new Saturday(qvRecordSchedule.getSaturdayScheduleList())
                            );
                        }

                        /**
                         * Day subclasses add only a root name and constructors that delegate to
                         * Weekday. The six slots and their handling are inherited.
                         */
                        @Root(name = "saturday", strict = false)
                        public static class Saturday extends Weekday {
                            public Saturday() {
                            }

                            public Saturday(Time1 time1, Time2 time2, Time3 time3, Time4 time4, Time5 time5, Time6 time6) {
                                super(time1, time2, time3, time4, time5, time6);
                            }

                            /**
                             * Converts a six-entry list through Weekday's rules: fewer than six
                             * entries leaves every slot null.
                             */
                            public Saturday(List<QvScheduleTimeInfo> scheduleList) {
                                super(scheduleList);
                            }
                        }

                        /**
                         * Friday has the same shape as the other days. Conversion handles a
                         * missing friday element with per-slot null checks.
                         */
                        @Root(name = "friday", strict = false)
                        public static class Friday extends Weekday {
                            public Friday() {
                            }

                            public Friday(Time1 time1, Time2 time2, Time3 time3, Time4 time4, Time5 time5, Time6 time6) {
                                super(time1, time2, time3, time4, time5, time6);
                            }

                            /**
                             * Same list rules as the other days: the first six entries map in
                             * order to time1 through time6.
                             */
                            public Friday(List<QvScheduleTimeInfo> scheduleList) {
                                super(scheduleList);
                            }
                        }

                        /**
                         * Thursday shares Weekday's six slots and list rules.
                         */
                        @Root(name = "thursday", strict = false)
                        public static class Thursday extends Weekday {
                            public Thursday() {
                            }

                            public Thursday(Time1 time1, Time2 time2, Time3 time3, Time4 time4, Time5 time5, Time6 time6) {
                                super(time1, time2, time3, time4, time5, time6);
                            }

                            public Thursday(List<QvScheduleTimeInfo> scheduleList) {
                                super(scheduleList);
                            }
                        }

                        /**
                         * Wednesday has the same structure as the other days.
                         */
                        @Root(name = "wednesday", strict = false)
                        public static class Wednesday extends Weekday {
                            public Wednesday() {
                            }

                            public Wednesday(Time1 time1, Time2 time2, Time3 time3, Time4 time4, Time5 time5, Time6 time6) {
                                super(time1, time2, time3, time4, time5, time6);
                            }

                            public Wednesday(List<QvScheduleTimeInfo> scheduleList) {
                                super(scheduleList);
                            }
                        }

                        /**
                         * Tuesday has the same structure as the other days.
                         */
                        @Root(name = "tuesday", strict = false)
                        public static class Tuesday extends Weekday {
                            public Tuesday() {
                            }

                            public Tuesday(Time1 time1, Time2 time2, Time3 time3, Time4 time4, Time5 time5, Time6 time6) {
                                super(time1, time2, time3, time4, time5, time6);
                            }

                            public Tuesday(List<QvScheduleTimeInfo> scheduleList) {
                                super(scheduleList);
                            }
                        }

                        /**
                         * Monday has the same structure as the other days.
                         */
                        @Root(name = "monday", strict = false)
                        public static class Monday extends Weekday {
                            public Monday() {
                            }

                            public Monday(Time1 time1, Time2 time2, Time3 time3, Time4 time4, Time5 time5, Time6 time6) {
                                super(time1, time2, time3, time4, time5, time6);
                            }

                            public Monday(List<QvScheduleTimeInfo> scheduleList) {
                                super(scheduleList);
                            }
                        }

                        /**
                         * Sunday has the same structure as the other days.
                         */
                        @Root(name = "sunday", strict = false)
                        public static class Sunday extends Weekday {
                            public Sunday() {
                            }

                            public Sunday(Time1 time1, Time2 time2, Time3 time3, Time4 time4, Time5 time5, Time6 time6) {
                                super(time1, time2, time3, time4, time5, time6);
                            }

                            public Sunday(List<QvScheduleTimeInfo> scheduleList) {
                                super(scheduleList);
                            }
                        }

                        /**
                         * Six optional slots, each typed by its own Time subclass. Its field names
                         * give the element names time1 through time6.
                         */
                        public static abstract class Weekday {
                            /**
                             * A slot left null means its element was absent; conversion maps it to
                             * a null list entry.
                             */
                            @Element(required = false)
                            private Time1 time1;

                            @Element(required = false)
                            private Time2 time2;

                            @Element(required = false)
                            private Time3 time3;

                            @Element(required = false)
                            private Time4 time4;

                            @Element(required = false)
                            private Time5 time5;

                            @Element(required = false)
                            private Time6 time6;

                            /**
                             * Leaves all six slots null until Simple XML fills them during a read.
                             */
                            public Weekday() {
                            }

                            public Time1 getTime1() {
                                return time1;
                            }

                            public Time2 getTime2() {
                                return time2;
                            }

                            public Time3 getTime3() {
                                return time3;
                            }

                            public Time4 getTime4() {
                                return time4;
                            }

                            public Time5 getTime5() {
                                return time5;
                            }

                            public Time6 getTime6() {
                                return time6;
                            }

                            public void setTime1(Time1 time1) {
                                this.time1 = time1;
                            }

                            public void setTime2(Time2 time2) {
                                this.time2 = time2;
                            }

                            public void setTime3(Time3 time3) {
                                this.time3 = time3;
                            }

                            public void setTime4(Time4 time4) {
                                this.time4 = time4;
                            }

                            public void setTime5(Time5 time5) {
                                this.time5 = time5;
                            }

                            public void setTime6(Time6 time6) {
                                this.time6 = time6;
                            }

                            /**
                             * Stores the six slots as given, nulls included.
                             */
                            public Weekday(Time1 time1, Time2 time2, Time3 time3, Time4 time4, Time5 time5, Time6 time6) {
                                this.time1 = time1;
                                this.time2 = time2;
                                this.time3 = time3;
                                this.time4 = time4;
                                this.time5 = time5;
                                this.time6 = time6;
                            }

                            /**
                             * Maps list index 0 to time1 through index 5 to time6. Example: a
                             * seven-entry list fills every slot and ignores the seventh entry; a
                             * five-entry list fills none.
                             */
                            public Weekday(List<QvScheduleTimeInfo> scheduleList) {
                                // A null or short list leaves every slot null, so no partial day
                                // is built and no index beyond the list is read.
                                if (scheduleList == null || scheduleList.size()<6) return;
                                // A null entry still creates a Time1, whose three fields are all
                                // null. The slot object is therefore non-null even though it holds
                                // no data.
                                time1 = new Time1(scheduleList.get(0));
                                time2 = new Time2(scheduleList.get(1));
                                time3 = new Time3(scheduleList.get(2));
                                time4 = new Time4(scheduleList.get(3));
                                time5 = new Time5(scheduleList.get(4));
                                time6 = new Time6(scheduleList.get(5));
                            }
                        }

                        /**
                         * Slot subclasses exist so each of the six fields has a concrete type.
                         * Their fields and conversion are inherited from Time.
                         */
                        @Root(name = "time6", strict = false)
                        public static class Time6 extends Time {
                            public Time6() {
                            }

                            public Time6(String type, String start, String end) {
                                super(type, start, end);
                            }

                            /**
                             * Delegates to Time. A null info gives a slot object whose fields are
                             * all null.
                             */
                            public Time6(QvScheduleTimeInfo scheduleTimeInfo) {
                                super(scheduleTimeInfo);
                            }
                        }

                        /**
                         * Same as the other slots, typed for the fifth field.
                         */
                        @Root(name = "time5", strict = false)
                        public static class Time5 extends Time {
                            public Time5() {
                            }

                            public Time5(String type, String start, String end) {
                                super(type, start, end);
                            }

                            public Time5(QvScheduleTimeInfo scheduleTimeInfo) {
                                super(scheduleTimeInfo);
                            }
                        }

                        /**
                         * Same as the other slots, typed for the fourth field.
                         */
                        @Root(name = "time4", strict = false)
                        public static class Time4 extends Time {
                            public Time4() {
                            }

                            public Time4(String type, String start, String end) {
                                super(type, start, end);
                            }

                            public Time4(QvScheduleTimeInfo scheduleTimeInfo) {
                                super(scheduleTimeInfo);
                            }
                        }

                        /**
                         * Same as the other slots, typed for the third field.
                         */
                        @Root(name = "time3", strict = false)
                        public static class Time3 extends Time {
                            public Time3() {
                            }

                            public Time3(String type, String start, String end) {
                                super(type, start, end);
                            }

                            public Time3(QvScheduleTimeInfo scheduleTimeInfo) {
                                super(scheduleTimeInfo);
                            }
                        }

                        /**
                         * Same as the other slots, typed for the second field.
                         */
                        @Root(name = "time2", strict = false)
                        public static class Time2 extends Time {
                            public Time2() {
                            }

                            public Time2(String type, String start, String end) {
                                super(type, start, end);
                            }

                            public Time2(QvScheduleTimeInfo scheduleTimeInfo) {
                                super(scheduleTimeInfo);
                            }
                        }

                        /**
                         * Same as the other slots, typed for the first field.
                         */
                        @Root(name = "time1", strict = false)
                        public static class Time1 extends Time {
                            public Time1() {
                            }

                            public Time1(String type, String start, String end) {
                                super(type, start, end);
                            }

                            public Time1(QvScheduleTimeInfo scheduleTimeInfo) {
                                super(scheduleTimeInfo);
                            }
                        }

                        /**
                         * One slot of three optional strings, passed through as text without
                         * parsing. Any string whose element is absent reads as null.
                         */
                        public static abstract class Time {
                            @Element(required = false)
                            private String type;

                            @Element(required = false)
                            private String start;

                            @Element(required = false)
                            private String end;


                            /**
                             * Leaves all three strings null until a read fills them.
                             */
                            public Time() {
                            }

                            public String getEnd() {
                                return end;
                            }

                            public String getStart() {
                                return start;
                            }

                            public String getType() {
                                return type;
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

                            /**
                             * Stores the three strings as given, without validation.
                             */
                            public Time(String type, String start, String end) {
                                this.type = type;
                                this.start = start;
                                this.end = end;
                            }

                            /**
                             * A null info leaves all three strings null but still yields an
                             * object. Reading such a slot back gives an info holding nulls, not a
                             * null entry.
                             */
                            public Time(QvScheduleTimeInfo scheduleTimeInfo) {
                                if (scheduleTimeInfo == null) return;
                                type = scheduleTimeInfo.getType();
                                start = scheduleTimeInfo.getStart();
                                end = scheduleTimeInfo.getEnd();
                            }
                        }
                    }
                }
            }
        }
    }
}
