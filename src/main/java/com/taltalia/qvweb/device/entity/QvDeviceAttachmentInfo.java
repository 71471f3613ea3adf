/*
 * Holds one device's sub-devices (channels, smart lights, elevators, alarm zones, smart switches
 * and locks), a count profile and two capability flags. sortList reorders every list in place.
 * Channel and smart-light lists are grouped by subType in a fixed order, and every group, and all
 * other lists, are ordered by id and then by code. Lookups by number scan the channel list, and a
 * lock is found through its channel's own lock list rather than the top-level one. getAllSubDevice
 * flattens the top-level lists into a new list and leaves the lists held here unchanged.
 */
package com.taltalia.qvweb.device.entity;

import com.taltalia.publico.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 设备附件对象
 */
@SuppressWarnings("WeakerAccess")
public class QvDeviceAttachmentInfo {
    private String uid;
    private boolean isFormService;
    private Profile profile;//该设备下统计的通道数量等
    /**
     * Top-level channels; each channel can own its own lock and light lists, which sortList also
     * orders but getAllSubDevice does not add.
     */
    private List<Channel> channelList;
    private List<SmartLight> smartLightList;
    private List<Elevator> elevatorList;
    private List<AlarmInfo> alarmInfoList;
    private List<SmartSwitch> smartSwitchList;
    /**
     * Top-level locks, separate from the channel-owned locks that getLock searches.
     */
    private List<Lock> lockList;

    private boolean switchDirect;// 是否支持直接切换通道
    private boolean isSupportSimultaneousPreview; // 是否支持同时预览

    public QvDeviceAttachmentInfo(boolean isFormService) {
        this.isFormService = isFormService;
    }

    /**
     * Sorts a list in place by id ascending, then by code; lists that are null or have one element
     * are left alone.
     */
    private void reSort(List<? extends SubDevice> list) {
        if (null != list && list.size() > 1) {
            Collections.sort(list, new Comparator<SubDevice>() {
                @Override
                public int compare(SubDevice o1, SubDevice o2) {
                    try {
                        // Example: ids 2 and 5 give 2 - 5 = -3, so the device with id 2 comes
                        // first; code is compared only when ids are equal.
                        if (o1.getId() != o2.getId()) {
                            return o1.getId() - o2.getId();
                        }
                        String c1 = o1.getCode(), c2 = o2.getCode();
                        // A null code sorts before any non-null code, and two null codes count as
                        // equal.
                        if (c1 == null || c2 == null) {
                            return c1 == null ? (c2 == null ? 0 : -1) : 1;
                        }
                        return c1.compareTo(c2);
                    } catch (Exception e) {
                        LogUtil.e(e.toString());
                    }
                    return 1;
                }
            });
        }
    }

    @SafeVarargs
    private final void sort(List<? extends SubDevice>... listArrays) {
        for (List<? extends SubDevice> list : listArrays) {
            if (null == list || list.size() <= 1) {
                continue;
            }
            // 按子类型分组排序，未列出的子类型排在最后
            switch (list.get(0).getType()) {
                case SubDevice.TYPE_CHANNEL:
                    // These subType values 0 to 6 are the same numbers as Channel.TYPE_CAM through
                    // Channel.TYPE_TELEPHONE, so channels come out grouped in that order.
                    sortSubDevice(list, 0, 1, 2, 3, 4, 5, 6);
                    break;
                case SubDevice.TYPE_SMART_LIGHT:
                    // Values 0 to 3 are the SmartLight.SUB_TYPE_* constants: top, back, channel
                    // and public lights in that order.
                    sortSubDevice(list, 0, 1, 2, 3);
                    break;
                default:
                    reSort(list);
                    break;
            }
        }
    }

    /**
     * Rebuilds the list in place. For each listed subType in turn, the matching elements are moved
     * out, sorted by id and code, and appended. Elements whose subType is not listed are sorted
     * the same way and placed last. Example: subTypes 3, 0, 9, 0 with types 0 to 6 give both 0
     * entries, then the 3, then the 9. The list passed in must support remove, clear and addAll.
     */
    private <T extends SubDevice> void sortSubDevice(List<T> list, int... subDeviceTypes) {
        if (null == list) {
            return;
        }
        List<T> tempList = new ArrayList<>(list.size());
        List<T> sortList = new ArrayList<>(list.size());
        for (int type : subDeviceTypes) {
            sortList.clear();
            // An explicit iterator is needed so matched elements can be removed during the scan;
            // each element lands in at most one group.
            for (Iterator<T> iterator = list.iterator(); iterator.hasNext(); ) {
                T subDevice = iterator.next();
                if (subDevice.getSubType() == type) {
                    sortList.add(subDevice);
                    iterator.remove();
                }
            }
            reSort(sortList);
            tempList.addAll(sortList);
        }

        // What remains in the list now has only unlisted subTypes; it is copied before the list is
        // cleared.
        ArrayList<T> copy = new ArrayList<>(list);
        reSort(copy);
        list.clear();
        list.addAll(tempList);
        list.addAll(copy);
    }

    public List<AlarmInfo> getAlarmInfoList() {
        return alarmInfoList;
    }

    /**
     * Returns a new list in the order channels, alarms, elevators, switches, locks, lights,
     * skipping null lists; channel-owned locks and lights are not included.
     */
    public List<SubDevice> getAllSubDevice() {
        List<SubDevice> mAllSubDeviceList = new ArrayList<>();

        if (null != getChannelList()) mAllSubDeviceList.addAll(getChannelList());
        if (null != getAlarmInfoList()) mAllSubDeviceList.addAll(getAlarmInfoList());
        if (null != getElevatorList()) mAllSubDeviceList.addAll(getElevatorList());
        if (null != getSmartSwitchList()) mAllSubDeviceList.addAll(getSmartSwitchList());
        if (null != getLockList()) mAllSubDeviceList.addAll(getLockList());
        if (null != getSmartLightList()) mAllSubDeviceList.addAll(getSmartLightList());

        return mAllSubDeviceList;
    }

    /**
     * Linear scan returning the first channel whose id equals channelNum, or null if there is no
     * match or the list is null.
     */
    public Channel getChannel(int channelNum) {

        if (null != getChannelList()) {
            for (Channel channel : getChannelList()) {
                if (channel.getId() == channelNum) {
                    return channel;
                }
            }
        }
        return null;
    }

    public List<Channel> getChannelList() {
        return channelList;
    }

    public List<Elevator> getElevatorList() {
        return elevatorList;
    }

    /**
     * Finds the channel by id, then the first lock in that channel's own lock list with a matching
     * id; null if either step finds nothing.
     */
    public Lock getLock(int channelId, int lockNum) {
        Channel channel = getChannel(channelId);
        if (null != channel && null != channel.getLockList()) {
            for (Lock lock : channel.getLockList()) {
                if (lock.getId() == lockNum) {
                    return lock;
                }
            }
        }
        return null;
    }

    public List<Lock> getLockList() {
        return lockList;
    }

    public Profile getProfile() {
        return profile;
    }

    public List<SmartLight> getSmartLightList() {
        return smartLightList;
    }

    public List<SmartSwitch> getSmartSwitchList() {
        return smartSwitchList;
    }

    public String getUid() {
        return uid;
    }

    /**
     * False when no channel has that id, otherwise the channel's enable flag.
     */
    public boolean isChannelEnable(int channelNum) {
        return ((getChannel(channelNum) != null) && getChannel(channelNum).isEnable());
    }

    public boolean isFormService() {
        return isFormService;
    }

    public boolean isLockEnable(int channelId, int lockNum) {
        return ((getLock(channelId, lockNum)) != null && getLock(channelId, lockNum).isEnable());
    }

    /**
     * Same value as isSwitchDirect.
     */
    public boolean isSupportDirectSwitchChannel() {
        return this.isSwitchDirect();
    }

    public boolean isSupportSimultaneousPreview() {
        return isSupportSimultaneousPreview;
    }

    public boolean isSwitchDirect() {
        return switchDirect;
    }

    /**
     * False when no channel has that id, otherwise the channel's talk flag.
     */
    public boolean isTalkEnable(int channelNum) {
        return ((getChannel(channelNum) != null) && getChannel(channelNum).isTalkEnable());
    }

    public void setAlarmInfoList(List<AlarmInfo> alarmInfoList) {
        this.alarmInfoList = alarmInfoList;
    }

    public void setChannelList(List<Channel> channelList) {
        this.channelList = channelList;
    }

    public void setElevatorList(List<Elevator> elevatorList) {
        this.elevatorList = elevatorList;
    }

    public void setFormService(boolean formService) {
        isFormService = formService;
    }

    public void setLockList(List<Lock> lockList) {
        this.lockList = lockList;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public void setSmartLightList(List<SmartLight> smartLightList) {
        this.smartLightList = smartLightList;
    }

    public void setSmartSwitchList(List<SmartSwitch> smartSwitchList) {
        this.smartSwitchList = smartSwitchList;
    }

    public void setSupportSimultaneousPreview(boolean supportSimultaneousPreview) {
        isSupportSimultaneousPreview = supportSimultaneousPreview;
    }

    public void setSwitchDirect(boolean switchDirect) {
        this.switchDirect = switchDirect;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Channels are sorted before their owned lists, and each channel in the list must be non-null.
     * Top-level lists are sorted in one call, and any that are null are skipped.
     */
    public void sortList() {
        if (null != channelList) {
            sort(channelList);
            for (Channel channel : channelList) {
                sort(channel.getLockList(), channel.getLightList());
            }
        }
        sort(smartLightList, elevatorList, alarmInfoList, smartSwitchList, lockList);
    }

    /**
     * Alarm zone sub-device; the TYPE_MASK_* values 0 to 3 are the mode numbers for home, away,
     * sleep and custom.
     */
    public static class AlarmInfo extends SubDevice {
        public static final int TYPE_MASK_IN_HOME = 0;     //在家
        public static final int TYPE_MASK_OUT_HOME = 1;    //离家
        public static final int TYPE_MASK_SLEEP = 2;    //睡眠
        public static final int TYPE_MASK_CUSTOM = 3;    //自定义

        private int numbers;//设置防区的某个当前是布防还是撤防
        private int armingType;//设置布撤防的类型
        private int mode;    //0:在家  1: 离家 2:睡眠

        public AlarmInfo() {

        }

        public int getArmingType() {
            return armingType;
        }


        public int getMode() {
            return mode;
        }

        public int getNumbers() {
            return numbers;
        }

        @Override
        protected int getSubDeviceType() {
            return SubDevice.TYPE_ALARM;
        }

        public void setArmingType(int armingType) {
            this.armingType = armingType;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public void setNumbers(int numbers) {
            this.numbers = numbers;
        }

    }

    /**
     * Channel sub-device. TYPE_* values are the subType numbers used when sorting channels, and
     * CCTV_TYPE_* values are for cctvType. It can own its own light and lock lists.
     */
    public static class Channel extends SubDevice {
        public static final int TYPE_CAM = 0;
        public static final int TYPE_CCTV = 1;
        public static final int TYPE_IPG = 2;
        public static final int TYPE_MANAGE = 3;
        public static final int TYPE_EP = 4;
        public static final int TYPE_IOT = 5;
        public static final int TYPE_TELEPHONE = 6;
        public static final int CCTV_TYPE_UNKNOWN = -1;
        public static final int CCTV_TYPE_DIGITAL = 0;    //数字云台
        public static final int CCTV_TYPE_ANALOG = 1;   //模拟云台
        public static final int CCTV_TYPE_WIRELESS = 2;//无线云台
        public static final int CCTV_TYPE_ZERO = 3;//0通道  手机 采集卡等

        private int cctvType;//cctv的类型
        private List<SmartLight> lightList;
        private List<Lock> lockList;
        private boolean talkEnable;
        private boolean video;


        public Channel() {
        }


        public int getCctvType() {
            return cctvType;
        }


        public List<SmartLight> getLightList() {
            return lightList;
        }


        public List<Lock> getLockList() {
            return lockList;
        }

        @Override
        protected int getSubDeviceType() {
            return SubDevice.TYPE_CHANNEL;
        }

        public boolean isTalkEnable() {
            return talkEnable;
        }

        public boolean isVideo() {
            return video;
        }

        public void setCctvType(int cctvType) {
            this.cctvType = cctvType;
        }

        public void setLightList(List<SmartLight> lightList) {
            this.lightList = lightList;
        }

        public void setLockList(List<Lock> lockList) {
            this.lockList = lockList;
        }

        public void setTalkEnable(boolean talkEnable) {
            this.talkEnable = talkEnable;
        }

        public void setVideo(boolean video) {
            this.video = video;
        }
    }

    public static class Elevator extends SubDevice {
        public Elevator() {
        }

        @Override
        protected int getSubDeviceType() {
            return SubDevice.TYPE_ELEVATOR;
        }
    }

    public static class Lock extends SubDevice {

        public Lock() {
        }

        @Override
        protected int getSubDeviceType() {
            return SubDevice.TYPE_LOCK;
        }
    }

    /**
     * Plain counters for the device. The full constructor takes total, cam, cctv, ipg, manage and
     * ep counts in that order.
     */
    public static class Profile {
        private int totalChannelNum;//最顶层的通道对象，只用于统计相关的解码/接收前端数量的对象
        //以下是 ENUM_DEV_TYPE 的 值
        private int camNum;
        private int cctvNum;
        private int ipgNum;
        private int manageNum;
        private int epNum;

        public Profile() {
        }

        public Profile(int totalChannelNum, int camNum, int cctvNum, int ipgNum, int manageNum,
                       int epNum) {
            this.totalChannelNum = totalChannelNum;
            this.camNum = camNum;
            this.cctvNum = cctvNum;
            this.ipgNum = ipgNum;
            this.manageNum = manageNum;
            this.epNum = epNum;
        }

        public int getCamNum() {
            return camNum;
        }

        public int getCctvNum() {
            return cctvNum;
        }

        public int getEpNum() {
            return epNum;
        }

        public int getIpgNum() {
            return ipgNum;
        }

        public int getManageNum() {
            return manageNum;
        }

        public int getTotalChannelNum() {
            return totalChannelNum;
        }

        public void setCamNum(int camNum) {
            this.camNum = camNum;
        }

        public void setCctvNum(int cctvNum) {
            this.cctvNum = cctvNum;
        }

        public void setEpNum(int epNum) {
            this.epNum = epNum;
        }

        public void setIpgNum(int ipgNum) {
            this.ipgNum = ipgNum;
        }

        public void setManageNum(int manageNum) {
            this.manageNum = manageNum;
        }

        public void setTotalChannelNum(int totalChannelNum) {
            this.totalChannelNum = totalChannelNum;
        }
    }

    /**
     * Smart light sub-device; SUB_TYPE_* values are its subType numbers and set its group order in
     * sorting.
     */
    public static class SmartLight extends SubDevice {
        public static final int SUB_TYPE_TOP_LIGHT = 0;      //顶灯
        public static final int SUB_TYPE_BACK_LIGHT = 1;     //背灯
        public static final int SUB_TYPE_CHANNEL_LIGHT = 2;  //通道主灯
        public static final int SUB_TYPE_PUBLIC_LIGHT = 3;   //公共区域灯

        public SmartLight() {
        }

        @Override
        protected int getSubDeviceType() {
            return SubDevice.TYPE_SMART_LIGHT;
        }
    }

    /**
     * Smart switch sub-device with room and total counts.
     */
    public static class SmartSwitch extends SubDevice {
        private int room;
        private int total;

        public SmartSwitch() {
        }

        public int getRoom() {
            return room;
        }

        public int getTotal() {
            return total;
        }

        @Override
        protected int getSubDeviceType() {
            return SubDevice.TYPE_SMART_SWITCH;
        }

        public void setRoom(int room) {
            this.room = room;
        }

        public void setTotal(int total) {
            this.total = total;
        }

    }

    /**
     * Common base for all sub-devices. type is one of the TYPE_* values 0 to 5, set from the
     * subclass at construction. id and then code give the order used by every sort here.
     */
    public static abstract class SubDevice {
        public static final int TYPE_CHANNEL = 0;
        public static final int TYPE_LOCK = 1;
        public static final int TYPE_ELEVATOR = 2;
        public static final int TYPE_ALARM = 3;
        public static final int TYPE_SMART_SWITCH = 4;
        public static final int TYPE_SMART_LIGHT = 5;

        private String code;
        private String name;
        private int id;
        private int type; //0通道 1门锁 2电梯 3防区 4智能开关 5智能灯
        private int subType;//一个子设备可能又会支持多种不同的设备
        private boolean enable;  //是否启用
        private String password;
        private String parentCode;

        /**
         * A Boolean, so it can be null when never set, as distinct from true or false.
         */
        private Boolean visibility;//是否显示
        private Map<String, Integer> childrenVisibilityMap;// <tag,visibility>
        private String periods;
        private String weekdays;
        private String powers;

        /**
         * Calls the abstract getSubDeviceType during construction, which works because every
         * subclass here returns a constant and reads no fields of its own; setType can still
         * change it afterwards.
         */
        public SubDevice() {
            this.setType(getSubDeviceType());
        }

        public Map<String, Integer> getChildrenVisibilityMap() {
            return childrenVisibilityMap;
        }

        public String getCode() {
            return code;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getParentCode() {
            return parentCode;
        }

        /**
         * A null password is replaced by an empty string and stored, so this getter does not
         * return null; getPeriods, getPowers and getWeekdays behave the same way.
         */
        public String getPassword() {
            if (password == null) {
                password = "";
            }
            return password;
        }

        public String getPeriods() {
            if (periods == null) {
                periods = "";
            }
            return periods;
        }


        public String getPowers() {
            if (powers == null) {
                powers = "";
            }
            return powers;
        }

        protected abstract int getSubDeviceType();

        public int getSubType() {
            return subType;
        }

        public int getType() {
            return type;
        }

        public Boolean getVisibility() {
            return visibility;
        }

        public String getWeekdays() {
            if (weekdays == null) {
                weekdays = "";
            }
            return weekdays;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setChildrenVisibilityMap(Map<String, Integer> childrenVisibilityMap) {
            this.childrenVisibilityMap = childrenVisibilityMap;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setParentCode(String parentCode) {
            this.parentCode = parentCode;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setPeriods(String periods) {
            this.periods = periods;
        }

        public void setPowers(String powers) {
            this.powers = powers;
        }

        public void setSubType(int subType) {
            this.subType = subType;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setVisibility(Boolean visibility) {
            this.visibility = visibility;
        }

        public void setWeekdays(String weekdays) {
            this.weekdays = weekdays;
        }
    }
}
