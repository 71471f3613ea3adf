/*
 * Persisted task record for the tb_app_task table, mapped column by column by AppTaskAdapter: a
 * type code, the uid and channel it concerns, and three int plus three String argument slots whose
 * use is left to each type.
 */
package com.taltalia.ubell.publico.entity;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class AppTask extends BaseModel {

    /**
     * Boxed so an unsaved task can have no id; the adapter's insert query leaves id out so SQLite
     * assigns it, and updateAutoIncrement writes the new value back through setId.
     */
    private Integer id;      // 任务主键
    private int type;       // 业务类型
    private String uid;     // 业务相关的UID
    private int channel;    // 业务相关的通道
    private int arg1;  // 业务需要使用的参数
    private int arg2;  // 业务需要使用的参数
    private int arg3;  // 业务需要使用的参数
    private String arg4;  // 业务需要使用的参数
    private String arg5;  // 业务需要使用的参数
    private String arg6;  // 业务需要使用的参数

    public void setId(Integer id) {
        this.id = id;
    }

    public int getArg2() {
        return arg2;
    }

    public int getArg3() {
        return arg3;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getArg6() {
        return arg6;
    }

    public int getChannel() {
        return channel;
    }

    /**
     * Null until the task is inserted, or when it was loaded from a row whose id column yields
     * null.
     */
    public Integer getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public int getArg1() {
        return arg1;
    }

    public void setArg2(int arg2) {
        this.arg2 = arg2;
    }

    public void setArg3(int arg3) {
        this.arg3 = arg3;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getArg5() {
        return arg5;
    }

    public void setArg1(int arg1) {
        this.arg1 = arg1;
    }

    public void setArg5(String arg5) {
        this.arg5 = arg5;
    }

    public void setArg6(String arg6) {
        this.arg6 = arg6;
    }

    public String getArg4() {
        return arg4;
    }

    public void setArg4(String arg4) {
        this.arg4 = arg4;
    }
}
