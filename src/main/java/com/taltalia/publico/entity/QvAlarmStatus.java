/*
 * Packs the on/off state of many alarm types into one long, alongside a share flag and an enable
 * flag. setStatus and getStatus both turn a 1-based location into a 0-based index for DataUtils,
 * and setStatus returns this so calls can be chained. getNewInstance copies all three fields.
 * Since they are primitives, the copy and the original change independently afterwards.
 */
package com.taltalia.publico.entity;

import com.taltalia.publico.utils.DataUtils;

public class QvAlarmStatus {

    /**
     * The decimal constants here and the hex ones below never collide. Together they use each
     * value from 1 to 50 exactly once; for example, TYPE_CALL 0x13 is 19 and TYPE_LICENSE_PLATE
     * 0x32 is 50.
     */
    public static final int TYPE_DEVICE_MALFUNCTION = 1;         //设备故障
    public static final int TYPE_MOTION_DECTION = 2;             //移动侦测
    public static final int TYPE_VIDEO_OCCLUSION = 3;            //视频遮挡
    public static final int TYPE_VIDEO_LOSS = 4;                 //视频丢失
    public static final int TYPE_PROBE = 5;                      //探头告警
    public static final int TYPE_DOOR_BELL = 7;                  //门铃告警
    public static final int TYPE_DISK_ERROR = 8;                 //硬盘出错
    public static final int TYPE_DISK_FULL = 9;                  //硬盘已满
    public static final int TYPE_CROSS_LINE_DETECTION = 10;     //越界检测
    public static final int TYPE_REGIONAL_INVASION = 11;        //区域入侵
    public static final int TYPE_REGIONAL_ENTRY = 12;           //区域进入
    public static final int TYPE_REGIONAL_LEAVE = 13;           //区域离开
    public static final int TYPE_ITEM_LEFT = 14;                //物品遗留
    public static final int TYPE_ITEM_PICKING = 15;             //物品移取
    public static final int TYPE_AUDIO_INPUT_IS_ABNORMAL = 31;  //声音输入异常
    public static final int TYPE_SOUND_INTENSITY_RISES = 32;    //音频突变（声音强度达到阈值）
    public static final int TYPE_SOUND_INTENSITY_REDUCE = 33;   //音频突变（声音强度低于阈值）
    public static final int TYPE_GAS = 34;                      //煤气浓度过高
    public static final int TYPE_SMOKE = 35;                    //烟雾浓度过高
    public static final int TYPE_WATER = 36;                    //水浸
    public static final int TYPE_CUSTOM = 37;                   //自定义
    public static final int TYPE_INDOOR_UNIT_CALL = 38;         //呼叫室内单元
    public static final int TYPE_INDOOR_UNIT_ANSWERED = 39;     //室内单元应答

    public static final int  TYPE_CALL =            0x13;      //呼叫事件
    public static final int  TYPE_CALL_ACCEPTED =   0x14;      //呼叫接受事件
    public static final int  TYPE_CRY_DETECTION =   0x15;      //哭声检测
    public static final int  TYPE_TAMPER =          0x12;      //防拆告警
    public static final int  TYPE_DOOR_MAGNETIC =   0x10;      //门磁告警
    public static final int  TYPE_INFRARED =        0x11;      //红外告警
    public static final int  TYPE_MOBILE_TRACKING = 0x16;      //移动追踪
    public static final int  TYPE_HUMANOID_DETECTION = 0x17;   //人形检测
    public static final int  TYPE_MOVE_QUICKLY = 0x18;         //快速移动
    public static final int  TYPE_FACE_DETECTION = 0x19;       //人脸检测
    public static final int  TYPE_EXCURSE_DETECTION = 0x1A;    //徘徊检测
    public static final int  TYPE_ALARM_IN = 0x28;             //本地告警输入
    public static final int  TYPE_HUMAN_BODY_INDUCTION = 0x6;     //人体感应


    public static final int  TYPE_NO_HARD_DISK =        0x29;  //无硬盘告警
    public static final int  TYPE_FACE_COMPARE =        0x2B;  //人脸比对
    public static final int  TYPE_SOUND_MUTATION =      0x2A;  //音频突变
    public static final int  TYPE_STRANGER =            0x2C;  //陌生人检测
    public static final int  TYPE_MANAGER_CALL =        0x2D;  //管理员呼叫
    public static final int  TYPE_MANAGER_CALL_RECEIVED=0x2E;  //管理员来电接听
    public static final int  TYPE_CALL_FROM =           0x2F;  //有来电
    public static final int  TYPE_LOW_POWER =           0x30;  //低电量
    public static final int  TYPE_CAR_SHAPE =           0x31;  //车行检测
    public static final int  TYPE_LICENSE_PLATE =        0x32;  //车牌检测
    public static final int  TYPE_VIRTUAL_FOCUS_DETECTION = 0x1D;   //虚拟感应告警
    public static final int  TYPE_SCENE_CHANGE =            0x1E;   //场景变更

    public static final int  TYPE_PARKING_DETECTION = 0x1B;      //泊车
    public static final int  TYPE_PEOPLE_GATHER = 0x1C;          //人群聚集



    /**
     * Long.MAX_VALUE has every bit set except the sign bit. A default-constructed object therefore
     * starts with bits 0 to 62 set and bit 63 clear.
     */
    private long detail = Long.MAX_VALUE;
    private boolean ifShare;
    /**
     * Stays true for the no-argument constructor. The three-argument constructor overwrites
     * detail, ifShare and enable.
     */
    private boolean enable = true;

    /**
     * 获取当前告警开启的状态
     */
    public long getDetail() {
        return detail;
    }

    public QvAlarmStatus(long detail, boolean ifShare, boolean enable) {
        this.detail = detail;
        this.ifShare = ifShare;
        this.enable = enable;
    }

    public QvAlarmStatus() {

    }

    /**
     * Subtracts one before calling DataUtils.bitSet, so location 1 reaches index 0 and
     * TYPE_DISK_FULL (9) reaches index 8. The returned this lets several settings chain on one
     * object.
     */
    public QvAlarmStatus setStatus(int location, boolean value) {
        detail = DataUtils.bitSet(detail, location - 1, value);
        return this;
    }

    /**
     * Applies the same minus-one shift as setStatus, so a value written for a location reads back
     * under that same location.
     */
    public boolean getStatus(int location) {
        return DataUtils.bitGet(detail,location - 1);
    }
    public boolean getIfShare() {
        return ifShare;
    }

    /**
     * Passes the current detail, ifShare and enable to the full constructor. Later setStatus calls
     * on either object do not affect the other.
     */
    public QvAlarmStatus getNewInstance(){
        return new QvAlarmStatus(detail,ifShare,enable);
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setIfShare(boolean ifShare) {
        this.ifShare = ifShare;
    }
}
