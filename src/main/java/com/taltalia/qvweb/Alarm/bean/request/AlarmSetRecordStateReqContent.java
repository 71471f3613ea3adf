/*
 * Carries the content of a request that sets one state value on a batch of alarm records, each
 * record naming a device id and an alarm id. The state is a single int applied to the whole list,
 * not set per record.
 */
package com.taltalia.qvweb.Alarm.bean.request;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "content")
//设置云报警状态所需参数
public class AlarmSetRecordStateReqContent {

    /**
     * Inline, so each Record becomes its own record element directly under content; the list
     * starts empty, so the no-argument constructor gives zero records rather than null.
     */
    @ElementList(inline = true, name = "record")
    private List<Record> recordList = new ArrayList<>();
    /**
     * Required primitive, so it is always written, as 0 if never set.
     */
    @Element(name = "state")
    private int state;

    public List<Record> getRecordList() {
        return recordList;
    }

    public int getState() {
        return state;
    }

    public void setRecordList(List<Record> recordList) {
        this.recordList = recordList;
    }


    public void setState(int state) {
        this.state = state;
    }

    public AlarmSetRecordStateReqContent(int state, List<Record> recordList) {
        this.state = state;
        this.recordList = recordList;
    }

    public AlarmSetRecordStateReqContent() {
    }

    /**
     * One record reference; both ids are optional and omitted when null.
     */
    @Root(name = "record", strict = false)
    public static class Record {

        /**
         * Field cid is written as the devid element.
         */
        @Element(name = "devid", required = false)
        private String cid;
        @Element(name = "alarmid", required = false)
        private String alarmId;

        /**
         * Has no Simple annotation, so it never reaches the XML; it stays 0 when the two-argument
         * constructor is used.
         */
        private int cloudType; //非xml元素

        public String getAlarmId() {
            return alarmId;
        }

        public String getCid() {
            return cid;
        }

        public int getCloudType() {
            return cloudType;
        }

        public void setAlarmId(String alarmId) {
            this.alarmId = alarmId;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public void setCloudType(int cloudType) {
            this.cloudType = cloudType;
        }

        public Record(String cid, String alarmId) {
            this.cid = cid;
            this.alarmId = alarmId;
        }

        public Record(String cid, String alarmId, int cloudType) {
            this.cid = cid;
            this.alarmId = alarmId;
            this.cloudType = cloudType;
        }

        public Record() {
        }
    }
}
