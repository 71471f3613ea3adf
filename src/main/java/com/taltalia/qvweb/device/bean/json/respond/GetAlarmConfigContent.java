/*
 * Describes an alarm setup as a type number plus a config that wraps one channel. The channel
 * carries on/off flags, sensitivity and recording settings, a list of id/value levels, a grid
 * region and a schedule. Reading goes from alarmtype to config, then to channel, then to its
 * parts, and any hop may be null, so callers check each level before going deeper. The schedule
 * reuses the ScheduleBean type declared in GetDevicePIRConfigContent, so a change to that class
 * changes the shape of this one too.
 */
package com.taltalia.qvweb.device.bean.json.respond;

import java.util.List;

/**
 * 报警配置（get.alarm.detailInfo 的应答内容，也是 set.alarm.detailInfo 的请求内容）
 */
public class GetAlarmConfigContent {

    /**
     * Boxed, so a missing alarm type stays null; unboxing it straight into an int throws
     * NullPointerException.
     */
    private Integer alarmtype;
    private ConfigBean config;

    public Integer getAlarmtype() {
        return alarmtype;
    }

    public ConfigBean getConfig() {
        return config;
    }

    public void setAlarmtype(Integer alarmtype) {
        this.alarmtype = alarmtype;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    public static class ConfigBean {

        /**
         * A single channel object rather than a list, so this config describes one channel only.
         */
        private ChannelBean channel;

        public ChannelBean getChannel() {
            return channel;
        }

        public void setChannel(ChannelBean channel) {
            this.channel = channel;
        }

        public static class ChannelBean {

            /**
             * All channel settings declared here are boxed Integers, so each may be null; a caller
             * copying them into int variables has to test for null first.
             */
            private Integer id;
            private Integer enabled;
            private Integer sensitivity;
            private Integer whistle_enabled;
            private Integer alarmlight_enabled;
            private Integer move_enabled;
            private Integer record_enabled;
            private Integer record_latch;
            /**
             * Each level is an id paired with a value, and several can be held at once in this
             * list.
             */
            private List<LevellistBean> levellist;
            private RegionBean region;
            /**
             * Shares its element type with GetDevicePIRConfigContent, so both configs build and
             * read schedules through the same class.
             */
            private List<GetDevicePIRConfigContent.ScheduleBean> schedule;

            public Integer getAlarmlight_enabled() {
                return alarmlight_enabled;
            }

            public Integer getEnabled() {
                return enabled;
            }

            public Integer getId() {
                return id;
            }

            public List<LevellistBean> getLevellist() {
                return levellist;
            }

            public Integer getMove_enabled() {
                return move_enabled;
            }

            public Integer getRecord_enabled() {
                return record_enabled;
            }

            public Integer getRecord_latch() {
                return record_latch;
            }

            public RegionBean getRegion() {
                return region;
            }

            public List<GetDevicePIRConfigContent.ScheduleBean> getSchedule() {
                return schedule;
            }

            public Integer getSensitivity() {
                return sensitivity;
            }

            public Integer getWhistle_enabled() {
                return whistle_enabled;
            }

            public void setAlarmlight_enabled(Integer alarmlight_enabled) {
                this.alarmlight_enabled = alarmlight_enabled;
            }

            public void setEnabled(Integer enabled) {
                this.enabled = enabled;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setLevellist(List<LevellistBean> levellist) {
                this.levellist = levellist;
            }

            public void setMove_enabled(Integer move_enabled) {
                this.move_enabled = move_enabled;
            }

            public void setRecord_enabled(Integer record_enabled) {
                this.record_enabled = record_enabled;
            }

            public void setRecord_latch(Integer record_latch) {
                this.record_latch = record_latch;
            }

            public void setRegion(RegionBean region) {
                this.region = region;
            }

            public void setSchedule(List<GetDevicePIRConfigContent.ScheduleBean> schedule) {
                this.schedule = schedule;
            }

            public void setSensitivity(Integer sensitivity) {
                this.sensitivity = sensitivity;
            }

            public void setWhistle_enabled(Integer whistle_enabled) {
                this.whistle_enabled = whistle_enabled;
            }

            /**
             * Unlike the channel flags, id and value are primitive ints, so an entry missing
             * either reads as 0 rather than null.
             */
            public static class LevellistBean {

                private int id;
                private int value;

                public int getId() {
                    return id;
                }

                public int getValue() {
                    return value;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setValue(int value) {
                    this.value = value;
                }
            }

            /**
             * rownum and colnum are primitive ints that default to 0, while datalist holds string
             * entries; nothing here ties the length of the list to either count.
             */
            public static class RegionBean {

                private int rownum;
                private int colnum;
                private List<DatalistBean> datalist;

                public int getColnum() {
                    return colnum;
                }

                public List<DatalistBean> getDatalist() {
                    return datalist;
                }

                public int getRownum() {
                    return rownum;
                }

                public void setColnum(int colnum) {
                    this.colnum = colnum;
                }

                public void setDatalist(List<DatalistBean> datalist) {
                    this.datalist = datalist;
                }

                public void setRownum(int rownum) {
                    this.rownum = rownum;
                }

                /**
                 * Wraps one string per entry; the one-argument constructor lets a caller build the
                 * list in a single pass, for example new DatalistBean(s) for each string s.
                 */
                public static class DatalistBean {

                    private String data;

                    public DatalistBean() {
                    }

                    public DatalistBean(String data) {
                        this.data = data;
                    }

                    public String getData() {
                        return data;
                    }

                    public void setData(String data) {
                        this.data = data;
                    }
                }
            }
        }
    }
}
