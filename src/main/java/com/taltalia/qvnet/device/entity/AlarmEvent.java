/*
 * Holds an alarm event type code and whether it is enabled; there are no setters, so both values
 * are fixed at construction.
 */
package com.taltalia.qvnet.device.entity;

public class AlarmEvent {

    private int eventType;
    private boolean enable = false;

    /**
     * Leaves the event disabled.
     */
    public AlarmEvent(int eventType) {
        this(eventType, false);
    }

    public AlarmEvent(int eventType, boolean enable) {
        this.eventType = eventType;
        this.enable = enable;
    }

    public int getEventType() {
        return eventType;
    }

    public boolean isEnable() {
        return enable;
    }

    @Override
    public String toString() {
        // Uses the label QvAlarmEvent and the key isEnable, which differ from the class and field
        // names.
        return "QvAlarmEvent{" +
                "eventType=" + eventType +
                ", isEnable=" + enable +
                '}';
    }
}
