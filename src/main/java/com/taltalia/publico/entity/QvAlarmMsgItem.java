/*
 * Holds one alarm message as twenty independent fields, with no logic beyond access and printing.
 * The long constructor fills seventeen of them in declaration order, from id through sourceName.
 * cloudType, resUrl and subResUrl can only be changed through their setters. If time follows the
 * "yyyy-MM-dd HH:mm:ss" pattern, QvDateUtil.getStringToDate can turn it into milliseconds.
 */
package com.taltalia.publico.entity;

public class QvAlarmMsgItem {
    private String id;
    private String alarmId;
    private String devId;
    private int chNum;
    private String chName;
    private int event;
    private String time;
    private int alarmState;
    private String alarmInfo;
    private int msgState;
    private int msgSaveType;
    private int section;
    private int sensorChannel;
    private String sensorId;
    private String sensorName;
    private String source;
    private String sourceName;
    /**
     * The field initializer runs before either constructor body, and neither constructor assigns
     * this field. It is therefore 1 after any construction until setCloudType changes it.
     */
    private int cloudType = 1;
    private String resUrl;
    private String subResUrl;

    /**
     * Leaves every String field null and every int field 0, except cloudType, which is 1.
     */
    public QvAlarmMsgItem() {
    }

    /**
     * The parameter order follows the field order, so a swapped pair of same-typed arguments, such
     * as chNum and event or sensorId and sensorName, compiles and silently lands in the wrong
     * field. The three fields declared after sourceName keep their defaults: cloudType 1, and
     * resUrl and subResUrl null.
     */
    public QvAlarmMsgItem(
            String id,
            String alarmId,
            String devId,
            int chNum,
            String chName,
            int event,
            String time,
            int alarmState,
            String alarmInfo,
            int msgState,
            int msgSaveType,
            int section,
            int sensorChannel,
            String sensorId,
            String sensorName,
            String source,
            String sourceName) {
        this.id = id;
        this.alarmId = alarmId;
        this.devId = devId;
        this.chNum = chNum;
        this.chName = chName;
        this.event = event;
        this.time = time;
        this.alarmState = alarmState;
        this.alarmInfo = alarmInfo;
        this.msgState = msgState;
        this.msgSaveType = msgSaveType;
        this.section = section;
        this.sensorChannel = sensorChannel;
        this.sensorId = sensorId;
        this.sensorName = sensorName;
        this.source = source;
        this.sourceName = sourceName;
    }

    public String getAlarmId() {
        return alarmId;
    }

    public String getAlarmInfo() {
        return alarmInfo;
    }

    public int getAlarmState() {
        return alarmState;
    }

    public String getChName() {
        return chName;
    }

    public int getChNum() {
        return chNum;
    }

    /**
     * Returns 1 unless setCloudType has run, because no constructor assigns it.
     */
    public int getCloudType() {
        return cloudType;
    }

    public String getDevId() {
        return devId;
    }

    public int getEvent() {
        return event;
    }

    public String getId() {
        return id;
    }

    public int getMsgSaveType() {
        return msgSaveType;
    }

    public int getMsgState() {
        return msgState;
    }

    /**
     * Null unless setResUrl has been called, because neither constructor takes this value.
     */
    public String getResUrl() {
        return resUrl;
    }

    public int getSection() {
        return section;
    }

    public int getSensorChannel() {
        return sensorChannel;
    }

    public String getSensorId() {
        return sensorId;
    }

    public String getSensorName() {
        return sensorName;
    }

    public String getSource() {
        return source;
    }

    public String getSourceName() {
        return sourceName;
    }

    /**
     * Like resUrl, only setSubResUrl fills this field.
     */
    public String getSubResUrl() {
        return subResUrl;
    }

    public String getTime() {
        return time;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public void setAlarmInfo(String alarmInfo) {
        this.alarmInfo = alarmInfo;
    }

    public void setAlarmState(int alarmState) {
        this.alarmState = alarmState;
    }

    public void setChName(String chName) {
        this.chName = chName;
    }

    public void setChNum(int chNum) {
        this.chNum = chNum;
    }

    /**
     * The only way to move cloudType away from its initial 1.
     */
    public void setCloudType(int cloudType) {
        this.cloudType = cloudType;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMsgSaveType(int msgSaveType) {
        this.msgSaveType = msgSaveType;
    }

    public void setMsgState(int msgState) {
        this.msgState = msgState;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public void setSensorChannel(int sensorChannel) {
        this.sensorChannel = sensorChannel;
    }

    public void setSensorId(String sensorId) {
        this.sensorId = sensorId;
    }

    public void setSensorName(String sensorName) {
        this.sensorName = sensorName;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setSubResUrl(String subResUrl) {
        this.subResUrl = subResUrl;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // String fields are printed inside single quotes, so a null field and the literal text
        // "null" both appear as 'null'. Int fields are printed bare.
        return "QvAlarmMsgItem{" +
                "id='" + id + '\'' +
                ", alarmId='" + alarmId + '\'' +
                ", devId='" + devId + '\'' +
                ", chNum=" + chNum +
                ", chName='" + chName + '\'' +
                ", event=" + event +
                ", time='" + time + '\'' +
                ", alarmState=" + alarmState +
                ", alarmInfo='" + alarmInfo + '\'' +
                ", msgState=" + msgState +
                ", msgSaveType=" + msgSaveType +
                ", section=" + section +
                ", sensorChannel=" + sensorChannel +
                ", sensorId='" + sensorId + '\'' +
                ", sensorName='" + sensorName + '\'' +
                ", source='" + source + '\'' +
                ", sourceName='" + sourceName + '\'' +
                ", cloudType=" + cloudType +
                ", resUrl='" + resUrl + '\'' +
                ", subResUrl='" + subResUrl + '\'' +
                '}';
    }
}
