/*
 * Holds a user's device permissions, parsed from a comma-separated list of type codes. A null or
 * empty string, or one containing 9999, grants everything through a master flag. Otherwise state
 * maps each of seven known codes to whether it appeared. getPermission checks the master flag
 * before the map, and getPermissionInfo turns the result back into a list. setPermission edits one
 * type.
 */
package com.taltalia.publico.entity;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class QvDevicePermission {

    public static final String ALL_PERMISSION = "0,1,2,3,4,5,9999";
    public static final String TYPE_CONFIG = "0";// 配置
    public static final String TYPE_VIDEO_PREVIEW = "1";// 视频预览
    public static final String TYPE_PTZ = "2";// ptz
    public static final String TYPE_PLAYBACK = "3";// 录像回看
    public static final String TYPE_ALARM_PUSH = "4";// 告警推送
    public static final String TYPE_TALK = "5";// 双向语音
    public static final String TYPE_ALL = "9999";// 表示所有类型
    public static final String TYPE_UNLOCK = "1001";// 门锁

    public static final String WEEKDAY_SUNDAY= "0";//星期日
    public static final String WEEKDAY_MONDAY= "1";//星期一
    public static final String WEEKDAY_TUESDAY= "2";//星期二
    public static final String WEEKDAY_WEDNESDAY= "3";//星期三
    public static final String WEEKDAY_THURSDAY= "4";//星期四
    public static final String WEEKDAY_FRIDAY= "5";//星期五
    public static final String WEEKDAY_SATURDAY= "6";//星期六

    /**
     * Built only by setData for an explicit list, or by setPermission. It stays null while
     * everything is granted from an empty or 9999 string.
     */
    private Map<String,Boolean> state;//String-> Type: 0,1,2,3,4,5,1001  Boolean: true/false
    private boolean isAllPermission = false;//权限总开关
    private String data;

    public QvDevicePermission(String permission) {
        data = permission;
        setData(permission);
    }

    /**
     * 仅当 permission 为 true 时追加类型，多个类型以逗号分隔
     */
    private void appendPermissionInfo(StringBuilder sb, String type, boolean permission) {
        if (!permission) return;
        boolean isEmptySb = sb.length() == 0;
        if (!isEmptySb) {
            sb.append(",");
        }
        sb.append(type);
    }

    /**
     * Exact, case-sensitive match. split does not trim, so "1, 3" yields " 3" and type 3 stays
     * false.
     */
    private boolean findInfo(String[] strings, String s) {
        for (String string : strings) {
            if (string.equals(s)) return true;
        }
        return false;
    }

    public String getData() {
        return data;
    }

    public boolean getPermission(String type) {
        if (isAllPermission) return true;
        Boolean p = null;
        if (null != state) {
            p = state.get(type);
        }
        return p != null && p;
    }

    /**
     * Rebuilds the list in a fixed order, and codes 0, 2 and 5 are emitted whatever their state.
     * For example, data "1,3" gives "0,1,2,3,5".
     */
    public String getPermissionInfo() {
        if (isAllPermission) return ALL_PERMISSION;
        StringBuilder sb = new StringBuilder();
        // 0、2、5 始终包含
        appendPermissionInfo(sb, "0", true);
        appendPermissionInfo(sb, "1", getPermission(TYPE_VIDEO_PREVIEW));
        appendPermissionInfo(sb, "2", true);
        appendPermissionInfo(sb, "3", getPermission(TYPE_PLAYBACK));
        appendPermissionInfo(sb, "4", getPermission(TYPE_ALARM_PUSH));
        appendPermissionInfo(sb, "5", true);
        appendPermissionInfo(sb, "1001", getPermission(TYPE_UNLOCK));
        return sb.toString();
    }

    /**
     * For example, "1,4" grants 1 and 4 and maps 0, 2, 3, 5 and 1001 to false; codes outside the
     * seven are dropped. When the string means all, an older state map is left as it was.
     */
    public void setData(String data) {
        this.data = data;
        if (TextUtils.isEmpty(data)) {//为空时视为拥有全部权限
            isAllPermission = true;
        } else {
            String[] strings = data.split(",");
            if (findInfo(strings, TYPE_ALL)) {
                isAllPermission = true;
            } else {
                isAllPermission = false;
                state = new HashMap<>();
                state.put("0",findInfo(strings, "0"));
                state.put("1",findInfo(strings, "1"));
                state.put("2",findInfo(strings, "2"));
                state.put("3",findInfo(strings, "3"));
                state.put("4",findInfo(strings, "4"));
                state.put("5",findInfo(strings, "5"));
                state.put("1001",findInfo(strings, "1001"));
            }
        }
    }

    /**
     * 设置权限；若尚无各类型状态，则其余类型默认为 true
     */
    public void setPermission(String type, boolean permission) {
        // Granting while everything is granted changes nothing. Revoking ends the all state, and a
        // newly created map starts all true so only the given type is off; for example, from all,
        // setPermission("3", false) leaves every code true except 3. The data string is not
        // updated.
        if (isAllPermission && permission) return;
        isAllPermission = false;
        if (null == state) {
            state = new HashMap<>();
            state.put("0", true);
            state.put("1", true);
            state.put("2", true);
            state.put("3", true);
            state.put("4", true);
            state.put("5", true);
            state.put("1001", true);
        }
        state.put(type, permission);
    }
}
