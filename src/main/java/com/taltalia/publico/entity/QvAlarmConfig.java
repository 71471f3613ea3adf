/*
 * Models one alarm configuration as plain mutable holders: top-level switches and a sensitivity,
 * plus a Record with a latch and a list of Level id/value pairs, a Region grid of ints, and a list
 * of weekly Schedule entries. Copying runs top-down. QvAlarmConfig.newInstance calls newInstance
 * on its record, on its region and on each schedule, so a completed copy shares no arrays, lists
 * or nested objects with its source. Getters and setters hand out and store references directly,
 * so edits made through them reach the live object.
 */
package com.taltalia.publico.entity;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QvAlarmConfig {

    /**
     * A mutable id/value pair. Record.newInstance copies it field by field, because both fields
     * can change after construction.
     */
    public static class Level {
        private int id;
        private int value;

        public Level(int id, int value) {
            this.id = id;
            this.value = value;
        }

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

        @NonNull
        @Override
        public String toString() {
            return "Level{" +
                    "id=" + id +
                    ", value=" + value +
                    '}';
        }
    }

    public static class Record {
        private boolean enable;
        private int recordLatch;
        /**
         * The constructor and setLevelList store the caller's list object itself, so later changes
         * to that list show up here.
         */
        private List<Level> levelList;

        public Record(boolean enable, int recordLatch, List<Level> levelList) {
            this.enable = enable;
            this.recordLatch = recordLatch;
            this.levelList = levelList;
        }

        public List<Level> getLevelList() {
            return levelList;
        }

        public int getRecordLatch() {
            return recordLatch;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public void setLevelList(List<Level> levelList) {
            this.levelList = levelList;
        }

        public void setRecordLatch(int recordLatch) {
            this.recordLatch = recordLatch;
        }

        /**
         * Builds a new ArrayList sized to levelList and rebuilds each Level, keeping null entries
         * as null at the same position. For example, [Level(1,5), null] becomes [new Level(1,5),
         * null]. levelList must be non-null, because its size() is read first.
         */
        public Record newInstance() {
            List<Level> levels = new ArrayList<>(levelList.size());
            for (Level level : levelList) {
                levels.add(level == null ? null : new Level(level.getId(), level.getValue()));
            }
            return new Record(enable, recordLatch, levels);
        }

        @NonNull
        @Override
        public String toString() {
            return "Record{" +
                    "enable=" + enable +
                    ", recordLatch=" + recordLatch +
                    ", levelList=" + levelList +
                    '}';
        }
    }

    /**
     * rowNum and colNum are kept exactly as given and are not derived from the dimensions of data.
     */
    public static class Region {
        private int rowNum;
        private int colNum;
        private int[][] data;

        public Region(int rowNum, int colNum, int[][] data) {
            this.rowNum = rowNum;
            this.colNum = colNum;
            this.data = data;
        }

        public int getColNum() {
            return colNum;
        }

        public int[][] getData() {
            return data;
        }

        public int getRowNum() {
            return rowNum;
        }

        /**
         * Cloning the outer array alone would give a new array that still points at the same row
         * arrays. The loop therefore replaces each non-null row with its own clone, so writing
         * copy[r][c] never changes the source. Null rows stay null. Two levels of cloning are
         * enough because int cells are copied by value. data must be non-null.
         */
        public Region newInstance() {
            int[][] copy = (int[][]) data.clone();
            for (int i = 0; i < copy.length; i++) {
                if (copy[i] != null) {
                    copy[i] = copy[i].clone();
                }
            }
            return new Region(rowNum, colNum, copy);
        }

        public void setColNum(int colNum) {
            this.colNum = colNum;
        }

        public void setData(int[][] data) {
            this.data = data;
        }

        public void setRowNum(int rowNum) {
            this.rowNum = rowNum;
        }

        @NonNull
        @Override
        public String toString() {
            return "Region{" +
                    "rowNum=" + rowNum +
                    ", colNum=" + colNum +
                    ", data=" + Arrays.deepToString(data) +
                    '}';
        }
    }

    /**
     * One weekly time window. start and end are kept as strings and are not parsed here.
     */
    public static class Schedule {
        /**
         * Days are numbered from 0 for Monday to 6 for Sunday, unlike java.util.Calendar, where
         * SUNDAY is 1 and MONDAY is 2.
         */
        public static final int MONDAY = 0;
        public static final int TUESDAY = 1;
        public static final int WEDNESDAY = 2;
        public static final int THURSDAY = 3;
        public static final int FRIDAY = 4;
        public static final int SATURDAY = 5;
        public static final int SUNDAY = 6;

        private boolean enable;
        private int week;
        private String start;
        private String end;

        public Schedule() {
        }

        public Schedule(boolean enable, int week, String start, String end) {
            this.enable = enable;
            this.week = week;
            this.start = start;
            this.end = end;
        }

        public String getEnd() {
            return end;
        }

        public String getStart() {
            return start;
        }

        public int getWeek() {
            return week;
        }

        public boolean isEnable() {
            return enable;
        }

        /**
         * Sharing start and end is enough for an independent copy, because String is immutable.
         */
        public Schedule newInstance() {
            return new Schedule(enable, week, start, end);
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public void setWeek(int week) {
            this.week = week;
        }

        @NonNull
        @Override
        public String toString() {
            return "Schedule{" +
                    "enable=" + enable +
                    ", week=" + week +
                    ", start='" + start + '\'' +
                    ", end='" + end + '\'' +
                    '}';
        }
    }

    /**
     * type and id are primitives and default to 0. The other scalar fields are wrappers, so they
     * stay null until set, which lets an unset flag be told apart from false or 0.
     */
    private int type;
    private Boolean enable;
    private int id;
    private Integer sensitivity;
    private Boolean track;
    private Boolean siren;
    private Boolean alarmLight;
    private Record record;
    private Region region;
    private List<Schedule> scheduleList;

    public QvAlarmConfig() {
    }

    /**
     * Sets only these four fields. type, id, track, record, region and scheduleList keep their
     * defaults until a setter runs.
     */
    public QvAlarmConfig(Boolean enable, Integer sensitivity, Boolean siren, Boolean alarmLight) {
        this.enable = enable;
        this.sensitivity = sensitivity;
        this.siren = siren;
        this.alarmLight = alarmLight;
    }

    public Boolean getAlarmLight() {
        return alarmLight;
    }

    public Boolean getEnable() {
        return enable;
    }

    public int getId() {
        return id;
    }

    public Record getRecord() {
        return record;
    }

    public Region getRegion() {
        return region;
    }

    public List<Schedule> getScheduleList() {
        return scheduleList;
    }

    public Integer getSensitivity() {
        return sensitivity;
    }

    public Boolean getSiren() {
        return siren;
    }

    public Boolean getTrack() {
        return track;
    }

    public int getType() {
        return type;
    }

    /**
     * The wrapper fields are shared as they are, because Boolean and Integer are immutable. record
     * and region are deep-copied only when present; otherwise they stay null in the copy. A null
     * scheduleList stays null, and an empty one gives a new empty list.
     */
    public QvAlarmConfig newInstance() {
        QvAlarmConfig alarmConfig = new QvAlarmConfig(enable, sensitivity, siren, alarmLight);
        alarmConfig.setType(type);
        alarmConfig.setId(id);
        if (record != null) {
            alarmConfig.setRecord(record.newInstance());
        }
        if (region != null) {
            alarmConfig.setRegion(region.newInstance());
        }
        alarmConfig.setTrack(track);

        if (scheduleList != null) {
            // This local shadows the field of the same name, which is why the loop reads
            // this.scheduleList explicitly.
            List<Schedule> scheduleList = new ArrayList<>();
            for (Schedule schedule : this.scheduleList) {
                scheduleList.add(schedule.newInstance());
            }
            alarmConfig.setScheduleList(scheduleList);
        }
        return alarmConfig;
    }

    public void setAlarmLight(Boolean alarmLight) {
        this.alarmLight = alarmLight;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRecord(Record record) {
        this.record = record;
    }

    public void setRegion(Region region) {
        this.region = region;
    }

    public void setScheduleList(List<Schedule> scheduleList) {
        this.scheduleList = scheduleList;
    }

    public void setSensitivity(Integer sensitivity) {
        this.sensitivity = sensitivity;
    }

    public void setSiren(Boolean siren) {
        this.siren = siren;
    }

    public void setTrack(Boolean track) {
        this.track = track;
    }

    public void setType(int type) {
        this.type = type;
    }

    @NonNull
    @Override
    public String toString() {
        return "QvAlarmConfig{" +
                "type=" + type +
                ", enable=" + enable +
                ", sensitivity=" + sensitivity +
                ", track=" + track +
                ", siren=" + siren +
                ", alarmLight=" + alarmLight +
                ", record=" + record +
                ", region=" + region +
                '}';
    }
}
