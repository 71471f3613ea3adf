/*
 * Describes the optional filter shared by alarm-list queries and deletions, nesting device ids,
 * event types and a start/end period. Every part is optional, so a null part is left out of the
 * XML, and strict=false makes reading skip child elements this class does not declare. Device and
 * Event each wrap a list of strings and offer a single-value constructor that builds a one-element
 * list, while Period holds a plain pair of strings.
 */
package com.taltalia.qvweb.Alarm.bean.request;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "filter", strict=false)
public class AlarmListFilter {

    @Element(name = "devid", required = false)
    private Device device;//设备id过滤
    @Element(name = "event", required = false)
    private Event event;//事件类型过滤
    @Element(name = "peroid", required = false)
    private Period period;  //时间段过滤

    public Device getDevice() {
        return device;
    }
    public Event getEvent() {
        return event;
    }
    public Period getPeriod() {
        return period;
    }

    public void setDevice(Device device) {
        this.device = device;
    }
    public void setEvent(Event event) {
        this.event = event;
    }
    public void setPeriod(Period period) {
        this.period = period;
    }

    public AlarmListFilter(Device device, Event event, Period period) {
        this.device = device;
        this.event = event;
        this.period = period;
    }

    public AlarmListFilter() {
    }

    /**
     * Device part: its ids are written inline as id elements directly inside devid; after the
     * no-argument constructor the list is null and the part writes no id children.
     */
    @Root(strict=false)
    public static class Device{
        @ElementList(inline=true, entry="id",required = false)
        private List<String> idList;

        /**
         * Wraps one id in a one-element list, so filtering by device X yields exactly one id
         * child.
         */
        public Device(String deviceId){
            idList =  new ArrayList<>(1);
            idList.add(deviceId);
        }

        public Device(List<String> idList) {
            this.idList = idList;
        }

        public Device() {
        }
    }

    /**
     * Event part: its types are written inline as type elements, one per entry, with no wrapper
     * element.
     */
    @Root(strict=false)
    public static class Event{

        @ElementList(inline=true, entry="type", required = false)
        private List<String> typeList;

        /**
         * 只按单个事件类型过滤
         *
         * @param type 事件类型
         */
        public Event(String type){
            typeList =  new ArrayList<>(1);
            typeList.add(type);
        }

        public Event(List<String> typeList) {
            this.typeList = typeList;
        }

        public Event() {
        }

        public List<String> getTypeList() {
            return typeList;
        }
    }

    /**
     * Period part: start and end are sent exactly as given, and no format or ordering check is
     * made here; either may be null and is then omitted.
     */
    @Root(strict=false)
    public static class Period{

        @Element(name = "start", required = false)
        private String start;
        @Element(name = "end", required = false)
        private String end;

        public String getEnd() {
            return end;
        }

        public String getStart() {
            return start;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public Period(String start, String end) {
            this.start = start;
            this.end = end;
        }

        public Period() {
        }
    }
}
