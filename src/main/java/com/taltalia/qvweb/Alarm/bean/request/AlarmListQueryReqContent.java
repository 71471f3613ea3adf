/*
 * Holds the paging and filter parameters for an alarm-list query as the content element of a
 * request. maxId and the filter are objects and drop out of the XML when null, while the two int
 * page fields are always written, even when never set.
 */
package com.taltalia.qvweb.Alarm.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content")
//请求云报警列表所需参数
public class AlarmListQueryReqContent {

    /**
     * Passed through as a string with no numeric check; null omits the maxid element.
     */
    @Element(name = "maxid", required = false)
    private String maxId; //列表最大ID
    /**
     * Primitive int, so required=false has no effect on writing: an unset page number is sent as
     * 0.
     */
    @Element(name = "pageno", required = false)
    private int pageNum; //页码
    @Element(name = "pagelinenum", required = false)
    private int pageLineNum; //每页行数
    @Element(name = "filter", required = false)
    private AlarmListFilter alarmListFilter;//过滤条件

    public AlarmListFilter getAlarmListFilter() {
        return alarmListFilter;
    }

    public String getMaxId() {
        return maxId;
    }

    public int getPageLineNum() {
        return pageLineNum;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setAlarmListFilter(AlarmListFilter alarmListFilter) {
        this.alarmListFilter = alarmListFilter;
    }

    public void setMaxId(String maxId) {
        this.maxId = maxId;
    }

    public void setPageLineNum(int pageLineNum) {
        this.pageLineNum = pageLineNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    /**
     * Leaves the filter null, so the request carries no filter element and is unfiltered.
     */
    public AlarmListQueryReqContent(String maxId, int pageNum, int pageLineNum) {
        this.maxId = maxId;
        this.pageNum = pageNum;
        this.pageLineNum = pageLineNum;
    }

    public AlarmListQueryReqContent(String maxId, int pageNum, int pageLineNum, AlarmListFilter alarmListFilter) {
        this.maxId = maxId;
        this.pageNum = pageNum;
        this.pageLineNum = pageLineNum;
        this.alarmListFilter = alarmListFilter;
    }

    public AlarmListQueryReqContent() {
    }
}
