/*
 * Describes a request whose content holds enabled, sensitivity and linkRecord ints plus a schedule
 * list, beside the command string. Each schedule entry pairs a week string with a list of time
 * entries, and each time entry has section, start and end strings and its own enabled flag. Data
 * runs from header and body through content and schedule down to time, each level filled by
 * setters and stored by reference. Nothing is validated, so ranges, string formats and list sizes
 * are left to the caller.
 */
package com.taltalia.qvweb.device.bean.json.request;

import java.util.List;

public class SetDevicePIRConfigRequest {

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
             * enabled is an int, so any value is accepted; it sits at the content level, while
             * TimeBean has its own enabled for each time entry.
             */
            private int enabled;
            private int sensitivity;
            /**
             * The only camelCase field in this content; reflection-based mappers key it as
             * linkRecord unless told otherwise.
             */
            private int linkRecord;
            /**
             * Null until set; the list is returned as stored, so changes made through getSchedule
             * affect this request.
             */
            private List<ScheduleBean> schedule;

            public int getEnabled() {
                return enabled;
            }

            public int getSensitivity() {
                return sensitivity;
            }

            public int getLinkRecord() {
                return linkRecord;
            }

            public List<ScheduleBean> getSchedule() {
                return schedule;
            }

            public void setEnabled(int enabled) {
                this.enabled = enabled;
            }

            public void setSensitivity(int sensitivity) {
                this.sensitivity = sensitivity;
            }

            public void setLinkRecord(int linkRecord) {
                this.linkRecord = linkRecord;
            }

            public void setSchedule(List<ScheduleBean> schedule) {
                this.schedule = schedule;
            }

            public static class ScheduleBean {

                /**
                 * Kept as a free-form String; its format is neither parsed nor checked here.
                 */
                private String week;
                private List<TimeBean> time;

                public String getWeek() {
                    return week;
                }

                public List<TimeBean> getTime() {
                    return time;
                }

                public void setWeek(String week) {
                    this.week = week;
                }

                public void setTime(List<TimeBean> time) {
                    this.time = time;
                }

                public static class TimeBean {

                    /**
                     * section, start and end are all Strings, so this class does no time
                     * arithmetic and does not check that start comes before end.
                     */
                    private String section;
                    private String start;
                    private String end;
                    private int enabled;

                    public String getSection() {
                        return section;
                    }

                    public String getStart() {
                        return start;
                    }

                    public String getEnd() {
                        return end;
                    }

                    public int getEnabled() {
                        return enabled;
                    }

                    public void setSection(String section) {
                        this.section = section;
                    }

                    public void setStart(String start) {
                        this.start = start;
                    }

                    public void setEnd(String end) {
                        this.end = end;
                    }

                    public void setEnabled(int enabled) {
                        this.enabled = enabled;
                    }
                }
            }
        }
    }
}
