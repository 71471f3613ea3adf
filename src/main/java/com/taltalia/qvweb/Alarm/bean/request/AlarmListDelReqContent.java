/*
 * Carries the content of a request that deletes alarm records: the record ids to remove,
 * optionally narrowed by a filter, written by Simple XML as a content element.
 */
package com.taltalia.qvweb.Alarm.bean.request;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "content")
public class AlarmListDelReqContent {

    @Element(name = "filter", required = false)
    private AlarmListFilter alarmListFilter;//过滤条件

    /**
     * Starts as an empty list, so the no-argument constructor never leaves it null; because it is
     * inline, each id is written as its own recordid element directly under content, with no
     * wrapper.
     */
    @ElementList(inline=true, entry="recordid")
    private List<String> list = new ArrayList<>();//列表

    public AlarmListFilter getAlarmListFilter() {
        return alarmListFilter;
    }

    public List<String> getList() {
        return list;
    }

    public void setAlarmListFilter(AlarmListFilter alarmListFilter) {
        this.alarmListFilter = alarmListFilter;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public AlarmListDelReqContent(List<String> list) {
        this.list = list;
    }

    public AlarmListDelReqContent() {
    }
}
