/*
 * Holds the command markers for the alarm client's login, record-list query, device-state query
 * and device-state update requests, each stored as a complete command element text.
 */
package com.taltalia.qvweb.Alarm.bean;

public class UserAlarmConst {
    public static final String COMMAND_ALARM_LOGIN = "<command>client-login</command>";
    public static final String COMMAND_ALARM_LIST_QUERY = "<command>client-query-recordlist</command>";
    public static final String COMMAND_ALARM_STATE_QUERY = "<command>client-query-dev</command>";
    public static final String COMMAND_ALARM__STATE_SETTING = "<command>client-update-dev</command>";
}
