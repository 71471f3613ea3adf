/*
 * Maps a device's attachment reply from XML through Simple XML. The envelope carries a body with
 * an error code and content, and the content can hold channel info, elevator info, alarm settings
 * and a smart-switch block, each of them optional. Channel info carries device counts, an ability
 * block and a list of channels, and each channel has its own list of locks; elevator info carries
 * a list of elevators. Every class has a no-argument constructor for the persister and a toString
 * that recurses through its children, so printing the envelope dumps the whole tree.
 */
package com.taltalia.qvweb.device.bean.respond;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class GetDeviceAttachmentResp {

    /**
     * Required, so a reply without a body element fails deserialization; everything beneath it is
     * optional.
     */
    @Element
    private Body body;

    public GetDeviceAttachmentResp() {
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    /**
     * Builds its text from Body.toString, which calls each nested toString in turn, so a null
     * content prints as content=null instead of throwing.
     */
    @Override
    public String toString() {
        return "GetDeviceAttachChannelInfoResp{" +
                "body=" + body +
                '}';
    }

    public GetDeviceAttachmentResp(Body body) {
        this.body = body;
    }

    @Root(name = "body", strict = false)
    public static class Body {

        /**
         * Reads as 0 when absent. Content is read independently of this value, and nothing here
         * relates the two.
         */
        @Element(name = "error", required = false)
        private int error;
        @Element(name = "content", required = false)
        private Content content;

        public Body(int error, Content content) {
            this.error = error;
            this.content = content;
        }

        public Content getContent() {
            return content;
        }

        public int getError() {
            return error;
        }

        public void setContent(Content content) {
            this.content = content;
        }

        public void setError(int error) {
            this.error = error;
        }

        public Body() {
        }

        @Override
        public String toString() {
            return "Body{" +
                    "error=" + error +
                    ", content=" + content +
                    '}';
        }
    }

    /**
     * The four blocks are independent, and each is null when its element is missing; a device that
     * reports only channels leaves elevatorInfo, alarm and smartSwitch null.
     */
    @Root(name = "content", strict = false)
    public static class Content {
        @Element(name = "channelinfo", required = false)
        private ChannelInfo channelInfo;
        @Element(name = "elevatorinfo", required = false)
        private ElevatorInfo elevatorInfo;
        @Element(name = "alarm", required = false)
        private Alarm alarm;
        @Element(name = "light", required = false)
        private SmartSwitch smartSwitch;

        public Content() {
        }

        public Alarm getAlarm() {
            return alarm;
        }

        public ChannelInfo getChannelInfo() {
            return channelInfo;
        }

        public ElevatorInfo getElevatorInfo() {
            return elevatorInfo;
        }

        public SmartSwitch getSmartSwitch() {
            return smartSwitch;
        }

        public void setAlarm(Alarm alarm) {
            this.alarm = alarm;
        }

        public void setChannelInfo(ChannelInfo channelInfo) {
            this.channelInfo = channelInfo;
        }

        public void setElevatorInfo(ElevatorInfo elevatorInfo) {
            this.elevatorInfo = elevatorInfo;
        }

        public void setSmartSwitch(SmartSwitch smartSwitch) {
            this.smartSwitch = smartSwitch;
        }

        @Override
        public String toString() {
            return "Content{" +
                    "channelInfo=" + channelInfo +
                    ", elevatorInfo=" + elevatorInfo +
                    ", alarm=" + alarm +
                    ", light=" + smartSwitch +
                    '}';
        }

        /**
         * The light parameter fills the smartSwitch field.
         */
        public Content(ChannelInfo channelInfo, ElevatorInfo elevatorInfo, Alarm alarm, SmartSwitch light) {
            this.channelInfo = channelInfo;
            this.elevatorInfo = elevatorInfo;
            this.alarm = alarm;
            this.smartSwitch = light;
        }
    }

    /**
     * Counts are copied as the device sends them; nothing here checks that totalNum equals the
     * size of channelList or the sum of the per-type counts.
     */
    @Root(name = "channelinfo", strict = false)
    public static class ChannelInfo {
        /**
         * Read from a wrapper element called channelList whose children are the channel entries.
         * The empty list made here stays when the wrapper is absent, so getChannelList returns an
         * empty list rather than null after a read, though the setter and the full constructor can
         * still store null.
         */
        @ElementList(name = "channelList", required = false)
        private List<Channel> channelList = new ArrayList<>();
        @Element(name = "totalnum", required = false)
        private int totalNum;
        @Element(name = "camnum", required = false)
        private int camNum;
        @Element(name = "cctvnum", required = false)
        private int cctvNum;
        @Element(name = "ipgnum", required = false)
        private int ipgNum;
        @Element(name = "managenum", required = false)
        private int managenum;
        @Element(name = "ability", required = false)
        private Ability ability;

        public ChannelInfo() {
        }

        public Ability getAbility() {
            return ability;
        }

        public int getCamNum() {
            return camNum;
        }

        public int getCctvNum() {
            return cctvNum;
        }

        /**
         * Returns the held list itself, so changes the caller makes to it alter this object.
         */
        public List<Channel> getChannelList() {
            return channelList;
        }

        public int getIpgNum() {
            return ipgNum;
        }

        public int getManagenum() {
            return managenum;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setAbility(Ability ability) {
            this.ability = ability;
        }

        public void setCamNum(int camNum) {
            this.camNum = camNum;
        }

        public void setCctvNum(int cctvNum) {
            this.cctvNum = cctvNum;
        }

        public void setChannelList(List<Channel> channelList) {
            this.channelList = channelList;
        }

        public void setIpgNum(int ipgNum) {
            this.ipgNum = ipgNum;
        }

        public void setManagenum(int managenum) {
            this.managenum = managenum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        @Override
        public String toString() {
            return "ChannelInfo{" +
                    "totalNum=" + totalNum +
                    ", camNum=" + camNum +
                    ", cctvNum=" + cctvNum +
                    ", ipgNum=" + ipgNum +
                    ", managenum=" + managenum +
                    ", ability=" + ability +
                    ", channelList=" + channelList +
                    '}';
        }

        /**
         * Parameter order differs from the field order: counts come first, then ability, and the
         * channel list comes last.
         */
        public ChannelInfo(int totalNum, int camNum, int cctvNum, int ipgNum, int managenum, Ability ability, List<Channel> channelList) {
            this.totalNum = totalNum;
            this.camNum = camNum;
            this.cctvNum = cctvNum;
            this.ipgNum = ipgNum;
            this.managenum = managenum;
            this.ability = ability;
            this.channelList = channelList;
        }
    }

    /**
     * Holds one capability value, switchdirectly, as an int; it is 0 both when the device sends 0
     * and when the element is missing.
     */
    @Root(name = "ability", strict = false)
    public static class Ability {

        @Element(name = "switchdirectly", required = false)
        private int switchDirectly;

        public Ability() {
        }

        public int getSwitchDirectly() {
            return switchDirectly;
        }

        public void setSwitchDirectly(int switchDirectly) {
            this.switchDirectly = switchDirectly;
        }

        @Override
        public String toString() {
            return "Ability{" +
                    "switchDirectly=" + switchDirectly +
                    '}';
        }

        public Ability(int switchDirectly) {
            this.switchDirectly = switchDirectly;
        }
    }

    /**
     * One attached channel. monEnable and enable are Integer, so a missing element stays null and
     * can be told apart from 0, while num, talkEnable and cctvType are int and read as 0 when
     * absent.
     */
    @Root(name = "channel", strict = false)
    public static class Channel {
        /**
         * Wrapper element lockinfo holds this channel's locks, and the empty list set here stays
         * when the wrapper is missing.
         */
        @ElementList(name = "lockinfo", required = false)
        private List<Lock> lockList = new ArrayList<>();
        @Element(name = "type", required = false)
        private String type;
        @Element(name = "num", required = false)
        private int num;
        @Element(name = "name", required = false)
        private String name;
        @Element(name = "monenable", required = false)
        private Integer monEnable;
        @Element(name = "talkenable", required = false)
        private int talkEnable;
        @Element(name = "cctvtype", required = false)
        private int cctvType;
        @Element(name = "enable", required = false)
        private Integer enable;

        public Channel() {
        }

        public int getCctvType() {
            return cctvType;
        }

        public Integer getEnable() {
            return enable;
        }

        public List<Lock> getLockList() {
            return lockList;
        }

        public Integer getMonEnable() {
            return monEnable;
        }

        public String getName() {
            return name;
        }

        public int getNum() {
            return num;
        }

        public int getTalkEnable() {
            return talkEnable;
        }

        public String getType() {
            return type;
        }

        public void setCctvType(int cctvType) {
            this.cctvType = cctvType;
        }

        public void setEnable(Integer enable) {
            this.enable = enable;
        }

        public void setLockList(List<Lock> lockList) {
            this.lockList = lockList;
        }

        public void setMonEnable(Integer monEnable) {
            this.monEnable = monEnable;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setTalkEnable(int talkEnable) {
            this.talkEnable = talkEnable;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Prints each lock through the list's own toString, which uses Lock.toString for every
         * entry.
         */
        @Override
        public String toString() {
            return "Channel{" +
                    "type='" + type + '\'' +
                    ", num=" + num +
                    ", name='" + name + '\'' +
                    ", monEnable=" + monEnable +
                    ", talkEnable=" + talkEnable +
                    ", lockList=" + lockList +
                    ", cctvType=" + cctvType +
                    ", enable=" + enable +
                    '}';
        }

        /**
         * Parameter order differs from the field order: lockList comes after talkEnable, and
         * cctvType and enable come last.
         */
        public Channel(String type, int num, String name, Integer monEnable, int talkEnable, List<Lock> lockList, int cctvType, Integer enable) {
            this.type = type;
            this.num = num;
            this.name = name;
            this.monEnable = monEnable;
            this.talkEnable = talkEnable;
            this.lockList = lockList;
            this.cctvType = cctvType;
            this.enable = enable;
        }
    }

    /**
     * One lock on a channel, with a number, a display name and an int enable value that reads 0
     * when absent.
     */
    @Root(name = "lock", strict = false)
    public static class Lock {

        @Element(name = "num", required = false)
        private int num;
        @Element(name = "name", required = false)
        private String name;
        @Element(name = "enable", required = false)
        private int enable;

        public Lock() {
        }

        public int getEnable() {
            return enable;
        }

        public String getName() {
            return name;
        }

        public int getNum() {
            return num;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNum(int num) {
            this.num = num;
        }

        /**
         * Labels num as number, so the printed text does not match the element name num.
         */
        @Override
        public String toString() {
            return "Lock{" +
                    "number=" + num +
                    ", name='" + name + '\'' +
                    ", enable=" + enable +
                    '}';
        }

        public Lock(int num, String name, int enable) {
            this.num = num;
            this.name = name;
            this.enable = enable;
        }
    }

    /**
     * Elevators attached to the device. The elevatorlist wrapper holds the entries, and its empty
     * initial list stays when the wrapper is absent; enable is read from an element named enable
     * because the annotation takes the field name.
     */
    @Root(name = "elevatorinfo", strict = false)
    public static class ElevatorInfo {

        @ElementList(name = "elevatorlist", required = false)
        private List<Elevator> elevatorlist = new ArrayList<>();
        @Element(required = false)
        private int enable;

        public ElevatorInfo() {
        }

        public List<Elevator> getElevatorlist() {
            return elevatorlist;
        }

        public int getEnable() {
            return enable;
        }

        public void setElevatorlist(List<Elevator> elevatorlist) {
            this.elevatorlist = elevatorlist;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }

        @Override
        public String toString() {
            return "ElevatorInfo{" +
                    "enable=" + enable +
                    ", elevatorlist=" + elevatorlist +
                    '}';
        }

        /**
         * Takes enable before the list, the reverse of the field order.
         */
        public ElevatorInfo(int enable, List<Elevator> elevatorlist) {
            this.enable = enable;
            this.elevatorlist = elevatorlist;
        }
    }

    /**
     * One elevator entry; number and enable are read from elements of the same names and default
     * to 0.
     */
    @Root(name = "elevator", strict = false)
    public static class Elevator {

        @Element(required = false)
        private int enable;
        @Element(required = false)
        private int number;

        public Elevator() {
        }

        public int getEnable() {
            return enable;
        }

        public int getNumber() {
            return number;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        @Override
        public String toString() {
            return "Elevator{" +
                    "enable=" + enable +
                    ", number=" + number +
                    '}';
        }

        public Elevator(int enable, int number) {
            this.enable = enable;
            this.number = number;
        }
    }

    /**
     * Alarm settings as three ints read from the enable, mode and numbers elements. All three
     * default to 0, so an absent value and an explicit 0 look the same, and no meaning is given to
     * mode values here.
     */
    @Root(name = "alarm", strict = false)
    public static class Alarm {

        @Element(required = false)
        private int enable;
        @Element(required = false)
        private int mode;
        @Element(required = false)
        private int numbers;

        /**
         * Leaves all three fields at 0, the same values a reply with an empty alarm element
         * produces.
         */
        public Alarm() {
        }

        public int getEnable() {
            return enable;
        }

        public int getMode() {
            return mode;
        }

        public int getNumbers() {
            return numbers;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public void setNumbers(int numbers) {
            this.numbers = numbers;
        }

        @Override
        public String toString() {
            return "Alarm{" +
                    "enable=" + enable +
                    ", mode=" + mode +
                    ", numbers=" + numbers +
                    '}';
        }

        public Alarm(int enable, int mode, int numbers) {
            this.enable = enable;
            this.mode = mode;
            this.numbers = numbers;
        }
    }

    /**
     * Smart-switch block carried under Content's light element; enable, room and the switch count
     * are ints that default to 0 when missing.
     */
    @Root(name = "smartswitch", strict = false)
    public static class SmartSwitch {

        @Element(required = false)
        private int enable;
        @Element(required = false)
        private int room;
        /**
         * The element is named switch, a Java keyword, so the field needs a different name and the
         * annotation maps it back.
         */
        @Element(name = "switch", required = false)
        private int switchNum;

        public SmartSwitch() {
        }

        public int getEnable() {
            return enable;
        }

        public int getRoom() {
            return room;
        }

        public int getSwitchNum() {
            return switchNum;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }

        public void setRoom(int room) {
            this.room = room;
        }

        public void setSwitchNum(int switchNum) {
            this.switchNum = switchNum;
        }

        /**
         * Prints under the label Light with switchNum shown as light, matching the element name
         * used in Content rather than the field names.
         */
        @Override
        public String toString() {
            return "Light{" +
                    "enable=" + enable +
                    ", room=" + room +
                    ", light=" + switchNum +
                    '}';
        }

        public SmartSwitch(int enable, int room, int switchNum) {
            this.enable = enable;
            this.room = room;
            this.switchNum = switchNum;
        }
    }
}
