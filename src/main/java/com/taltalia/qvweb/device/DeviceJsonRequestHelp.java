/*
 * Builds the request objects that carry commands to a device as JSON. Each builder takes a
 * QvDevice and the values for one call, gets a header from initHeader, puts a fixed command string
 * and an optional content bean into a body, and returns the filled request without sending it.
 * Requests that carry only a command go through getCommonRequest, and initRequest accepts any
 * content object. initHeader picks credentials from the device's connection flags, so the device
 * must be set up before any builder runs. Every call creates new header, body and request objects,
 * and no state is kept between calls.
 */
package com.taltalia.qvweb.device;

import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvlib.util.QvEncrypt;
import com.taltalia.qvweb.device.bean.json.request.AddOrDeleteRoomRequest;
import com.taltalia.qvweb.device.bean.json.request.AddSmartSwitchRequest;
import com.taltalia.qvweb.device.bean.json.request.CallElevatorRequest;
import com.taltalia.qvweb.device.bean.json.request.CreateUnlockQrCodeInfoRequest;
import com.taltalia.qvweb.device.bean.json.request.DeleteSmartSwitchRequest;
import com.taltalia.qvweb.device.bean.json.request.DeleteUnlockQrCodesRequest;
import com.taltalia.qvweb.device.bean.json.request.ModifyDeviceRoomLightNameRequest;
import com.taltalia.qvweb.device.bean.json.request.ModifyDeviceRoomNameRequest;
import com.taltalia.qvweb.device.bean.json.request.ModifySmartSwitchNameRequest;
import com.taltalia.qvweb.device.bean.json.request.ModifyUnlockQrCodeNameRequest;
import com.taltalia.qvweb.device.bean.json.request.QvBaseJsonRequest;
import com.taltalia.qvweb.device.bean.json.request.QvCommonJsonRequest;
import com.taltalia.qvweb.device.bean.json.request.QvJsonHeader;
import com.taltalia.qvweb.device.bean.json.request.SetAlarmStatusRequest;
import com.taltalia.qvweb.device.bean.json.request.SetDeviceInfraredLightRequest;
import com.taltalia.qvweb.device.bean.json.request.SetDevicePIRConfigRequest;
import com.taltalia.qvweb.device.bean.json.request.SetLightStatusRequest;
import com.taltalia.qvweb.device.bean.json.request.SmartSwitchControlRequest;
import com.taltalia.qvweb.device.entity.QvDeviceCreateUnlockQrCodeInfo;
import com.taltalia.qvweb.device.entity.QvDeviceModifyRoomLightName;
import com.taltalia.qvweb.device.entity.QvDeviceModifyRoomName;
import com.taltalia.qvweb.device.entity.QvDeviceModifySmartSwitchName;
import com.taltalia.qvweb.device.entity.QvDeviceModifyUnlockQrCodeName;
import com.taltalia.qvweb.device.entity.QvDevicePIRConfigInfo;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchControl;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder of static factory methods only. The strings below are the values written into each body's
 * command field, and each dedicated builder pairs one of them with its own request type.
 */
public class DeviceJsonRequestHelp {
    /**
     * These command strings are private, so only the builders in this class use them. Changing one
     * changes what the device receives for that request.
     */
    private static final String COMMAND_GET_DEVICE_LIGHT_INFO = "get.light.info";
    private static final String COMMAND_SET_DEVICE_ROOM_LIGHT_NAME = "set.light.name";
    private static final String COMMAND_SET_DEVICE_ROOM_NAME = "set.light.roomname";
    private static final String COMMAND_GET_SMART_SWITCH_INFO = "get.smartswitch.info";
    private static final String COMMAND_SMART_SWITCH_CONTROL = "set.smartswitch.switch";
    private static final String COMMAND_CALL_ELEVATOR = "set.elevator.summonl";
    private static final String COMMAND_SET_ALARM_STATUS = "set.alarm.mode";
    private static final String COMMAND_GET_HARDWARE = "getHWInfo";
    private static final String COMMAND_GET_PIR_CONFIG = "getPIRCfg";
    private static final String COMMAND_GET_UNLOCK_QR_CODE_INFO = "get.qrcode.info";
    private static final String COMMAND_DELETE_UNLOCK_QR_CODES = "get.qrcode.delete";
    private static final String COMMAND_SET_UNLOCK_QR_CODE_INFO = "set.qrcode.create";
    private static final String COMMAND_SET_UNLOCK_QR_CODE_NAME = "set.qrcode.name";
    private static final String COMMAND_SET_PIR_CONFIG = "setPIRCfg";
    private static final String COMMAND_SET_INFRARED_LIGHT_MODE = "setIRMode";
    private static final String COMMAND_ADD_SMART_SWITCH = "set.smartswitch.switchadd";
    private static final String COMMAND_ADD_OR_DELETE_ROOM = "set.smartswitch.roommode";
    private static final String COMMAND_DELETE_SMART_SWITCH = "set.smartswitch.switchdel";
    private static final String COMMAND_MODIFY_SMART_SWITCH_NAME = "set.smartswitch.rename";
    private static final String COMMAND_SET_LIGHT_STATUS = "set.light.mode";

    /**
     * These command strings are public, so code outside the class can use them, for example as the
     * command argument of getCommonRequest or initRequest.
     */
    public static final String COMMAND_GET_SMART_LIGHT = "get.floodlight.switch";
    public static final String COMMAND_SET_SMART_LIGHT = "set.floodlight.switch";
    public static final String COMMAND_GET_VOICE_INFO = "get.voice.message";
    public static final String COMMAND_SET_VOICE_INFO = "set.voice.message";
    public static final String COMMAND_MODIFY_VOICE_INFO_NAME = "set.voice.message.name";
    public static final String COMMAND_DELETE_VOICE_INFO = "set.voice.message.clear";
    public static final String COMMAND_GET_LOCK_INFO = "get.lock.status";
    public static final String COMMAND_SET_LOCK_INFO = "set.lock.status";
    public static final String COMMAND_GET_ALARM_CONFIG = "get.alarm.detailInfo";
    public static final String COMMAND_SET_ALARM_CONFIG = "set.alarm.detailInfo";
    public static final String COMMAND_GET_RESET_CODE = "get.reset.code";
    public static final String COMMAND_GET_VOLUME = "get.audio.outvolume";
    public static final String COMMAND_SET_VOLUME = "set.audio.outvolume";
    public static final String COMMAND_GET_AUDIO_SESSION = "get.audio.session";
    public static final String COMMAND_SET_AUDIO_SESSION = "set.audio.session";
    public static final String COMMAND_SET_SUB_DEVICE_NAME = "set.subdevice.name";

    private static final String CONTENT_TYPE_JSON = "application/json;charset=utf-8";

    /**
     * Sends the light-info command with a header and no content, through getCommonRequest.
     */
    @SuppressWarnings("all")
    static QvCommonJsonRequest getDeviceLightInfo(QvDevice device) {
        return getCommonRequest(device, COMMAND_GET_DEVICE_LIGHT_INFO);
    }

    /**
     * Builds a set.light.mode request. The status is copied unchanged into the content's mode with
     * no range check here, so whatever integer the caller passes is what the device receives.
     */
    @SuppressWarnings("all")
    static SetLightStatusRequest setSetLightStatusRequest(QvDevice device, int status) {
        // initHeader runs first and reads the device, so a null device fails before any request
        // object is built. The builders below start the same way.
        QvJsonHeader jsonHeader = initHeader(device);
        SetLightStatusRequest request = new SetLightStatusRequest();
        request.setHeader(jsonHeader);
        SetLightStatusRequest.BodyBean bodyBean = new SetLightStatusRequest.BodyBean();
        bodyBean.setCommand(COMMAND_SET_LIGHT_STATUS);

        SetLightStatusRequest.BodyBean.ContentBean contentBean = new SetLightStatusRequest.BodyBean.ContentBean();
        contentBean.setMode(status);

        // The content is attached to the body, and the body to the request, only after the content
        // is filled. The returned request is complete.
        bodyBean.setContent(contentBean);
        request.setBody(bodyBean);
        return request;
    }

    /**
     * Same shape as getDeviceLightInfo: a header plus the smart-switch info command and no
     * content.
     */
    @SuppressWarnings("all")
    static QvCommonJsonRequest getDeviceSmartSwitchInfo(QvDevice device) {
        return getCommonRequest(device, COMMAND_GET_SMART_SWITCH_INFO);
    }

    /**
     * Copies room, switch and channel numbers from the control object one to one. The content's
     * number field gets the channel number, and the switch number goes in switchnumber.
     */
    @SuppressWarnings("all")
    static SmartSwitchControlRequest smartSwitchControl(QvDevice device, QvDeviceSmartSwitchControl smartSwitchControl) {
        QvJsonHeader jsonHeader = initHeader(device);
        SmartSwitchControlRequest request = new SmartSwitchControlRequest();
        request.setHeader(jsonHeader);
        SmartSwitchControlRequest.BodyBean bodyBean = new SmartSwitchControlRequest.BodyBean();
        bodyBean.setCommand(COMMAND_SMART_SWITCH_CONTROL);

        SmartSwitchControlRequest.BodyBean.ContentBean contentBean = new SmartSwitchControlRequest.BodyBean.ContentBean();
        contentBean.setRoomnumber(smartSwitchControl.getRoomNumber());
        contentBean.setSwitchnumber(smartSwitchControl.getSwitchNumber());
        contentBean.setNumber(smartSwitchControl.getSwitchChannelNumber());
        // The boolean open state becomes an integer: true sends 1 and false sends 0.
        contentBean.setSwitchX(smartSwitchControl.isOpen() ? 1 : 0);

        bodyBean.setContent(contentBean);
        request.setBody(bodyBean);
        return request;
    }

    /**
     * Only the room number goes into the content, so an add carries no switch number.
     */
    @SuppressWarnings("all")
    static AddSmartSwitchRequest addSmartSwitch(QvDevice device, int roomNumber) {
        QvJsonHeader jsonHeader = initHeader(device);
        AddSmartSwitchRequest request = new AddSmartSwitchRequest();
        request.setHeader(jsonHeader);
        AddSmartSwitchRequest.BodyBean bodyBean = new AddSmartSwitchRequest.BodyBean();
        bodyBean.setCommand(COMMAND_ADD_SMART_SWITCH);

        AddSmartSwitchRequest.BodyBean.ContentBean contentBean = new AddSmartSwitchRequest.BodyBean.ContentBean();
        contentBean.setRoomnumber(roomNumber);

        bodyBean.setContent(contentBean);
        request.setBody(bodyBean);
        return request;
    }

    /**
     * Turns each Rename entry into one RenameBean in the same order, so three renames yield three
     * beans. getRenameList must not be null, or the for-each throws a NullPointerException. An
     * empty list sends an empty rename list.
     */
    @SuppressWarnings("all")
    static ModifySmartSwitchNameRequest modifySmartSwitchName(QvDevice device, QvDeviceModifySmartSwitchName modifySmartSwitchName) {
        QvJsonHeader jsonHeader = initHeader(device);
        ModifySmartSwitchNameRequest request = new ModifySmartSwitchNameRequest();
        request.setHeader(jsonHeader);
        ModifySmartSwitchNameRequest.BodyBean bodyBean = new ModifySmartSwitchNameRequest.BodyBean();
        bodyBean.setCommand(COMMAND_MODIFY_SMART_SWITCH_NAME);

        List<ModifySmartSwitchNameRequest.BodyBean.ContentBean.RenameBean> renameList = new ArrayList<>();
        ModifySmartSwitchNameRequest.BodyBean.ContentBean contentBean = new ModifySmartSwitchNameRequest.BodyBean.ContentBean();

        for (QvDeviceModifySmartSwitchName.Rename rename : modifySmartSwitchName.getRenameList()) {
            ModifySmartSwitchNameRequest.BodyBean.ContentBean.RenameBean renameBean = new ModifySmartSwitchNameRequest.BodyBean.ContentBean.RenameBean();
            // The rename type is passed through as renameopt without any check of its value. The
            // channel number goes out as chnnumber.
            renameBean.setRenameopt(rename.getType());
            renameBean.setRoomnumber(rename.getRoomNumber());
            renameBean.setSwitchnumber(rename.getSwitchNumber());
            renameBean.setChnnumber(rename.getSwitchChannelNumber());
            renameBean.setName(rename.getName());

            renameList.add(renameBean);
        }
        contentBean.setRename(renameList);

        bodyBean.setContent(contentBean);
        request.setBody(bodyBean);
        return request;
    }

    /**
     * Room and switch numbers go in separately. The switch number lands in the content's number
     * field.
     */
    @SuppressWarnings("all")
    static DeleteSmartSwitchRequest deleteSmartSwitch(QvDevice device, int roomNumber, int switchNumber) {
        QvJsonHeader jsonHeader = initHeader(device);
        DeleteSmartSwitchRequest request = new DeleteSmartSwitchRequest();
        request.setHeader(jsonHeader);
        DeleteSmartSwitchRequest.BodyBean bodyBean = new DeleteSmartSwitchRequest.BodyBean();
        bodyBean.setCommand(COMMAND_DELETE_SMART_SWITCH);

        DeleteSmartSwitchRequest.BodyBean.ContentBean contentBean = new DeleteSmartSwitchRequest.BodyBean.ContentBean();
        contentBean.setRoomnumber(roomNumber);
        contentBean.setNumber(switchNumber);

        bodyBean.setContent(contentBean);
        request.setBody(bodyBean);
        return request;
    }

    /**
     * The floor number is the only content value and is sent as given.
     */
    @SuppressWarnings("all")
    static CallElevatorRequest setCallElevatorRequest(QvDevice device, int floorNumber) {
        QvJsonHeader jsonHeader = initHeader(device);
        CallElevatorRequest request = new CallElevatorRequest();
        request.setHeader(jsonHeader);
        CallElevatorRequest.BodyBean bodyBean = new CallElevatorRequest.BodyBean();
        bodyBean.setCommand(COMMAND_CALL_ELEVATOR);

        CallElevatorRequest.BodyBean.ContentBean contentBean = new CallElevatorRequest.BodyBean.ContentBean();
        contentBean.setNumber(floorNumber);

        bodyBean.setContent(contentBean);
        request.setBody(bodyBean);
        return request;
    }

    /**
     * The password goes into the content exactly as received, next to the alarm mode. This method
     * does not encode it.
     */
    @SuppressWarnings("all")
    static SetAlarmStatusRequest setSetAlarmStatusRequest(QvDevice device, int alarmOption, String password) {
        QvJsonHeader jsonHeader = initHeader(device);
        SetAlarmStatusRequest request = new SetAlarmStatusRequest();
        request.setHeader(jsonHeader);
        SetAlarmStatusRequest.BodyBean bodyBean = new SetAlarmStatusRequest.BodyBean();
        bodyBean.setCommand(COMMAND_SET_ALARM_STATUS);

        SetAlarmStatusRequest.BodyBean.ContentBean contentBean = new SetAlarmStatusRequest.BodyBean.ContentBean();
        contentBean.setMode(alarmOption);
        contentBean.setPassword(password);

        bodyBean.setContent(contentBean);
        request.setBody(bodyBean);
        return request;
    }

    /**
     * A header plus the hardware-info command and no content.
     */
    @SuppressWarnings("all")
    static QvCommonJsonRequest getHardware(QvDevice device) {
        return getCommonRequest(device, COMMAND_GET_HARDWARE);
    }

    /**
     * A header plus the PIR-config read command. setPIRConfigRequest builds the matching write.
     */
    @SuppressWarnings("all")
    static QvCommonJsonRequest getPIRConfig(QvDevice device) {
        return getCommonRequest(device, COMMAND_GET_PIR_CONFIG);
    }

    /**
     * A header plus the QR-code info command and no content.
     */
    @SuppressWarnings("all")
    static QvCommonJsonRequest getUnlockQrCode(QvDevice device) {
        return getCommonRequest(device, COMMAND_GET_UNLOCK_QR_CODE_INFO);
    }

    /**
     * Wraps each string from qrcodes in its own QrcodesBean and keeps the list order. Duplicates
     * are kept as they are. An empty list yields an empty qrcodes list, and a null list throws a
     * NullPointerException in the loop.
     */
    @SuppressWarnings("all")
    static DeleteUnlockQrCodesRequest setDeleteUnlockQrCodesRequest(QvDevice device, List<String> qrcodes) {
        QvJsonHeader jsonHeader = initHeader(device);
        DeleteUnlockQrCodesRequest request = new DeleteUnlockQrCodesRequest();
        request.setHeader(jsonHeader);
        DeleteUnlockQrCodesRequest.BodyBean bodyBean = new DeleteUnlockQrCodesRequest.BodyBean();
        bodyBean.setCommand(COMMAND_DELETE_UNLOCK_QR_CODES);

        DeleteUnlockQrCodesRequest.BodyBean.ContentBean contentBean = new DeleteUnlockQrCodesRequest.BodyBean.ContentBean();
        List<DeleteUnlockQrCodesRequest.BodyBean.ContentBean.QrcodesBean> qrcodesBeans = new ArrayList<>();
        for (String qrcode : qrcodes) {
            DeleteUnlockQrCodesRequest.BodyBean.ContentBean.QrcodesBean qrcodesBean = new DeleteUnlockQrCodesRequest.BodyBean.ContentBean.QrcodesBean();
            // Each code goes into the bean's newqrcode field. No other field of the bean is set
            // here.
            qrcodesBean.setNewqrcode(qrcode);
            qrcodesBeans.add(qrcodesBean);
        }
        contentBean.setQrcodes(qrcodesBeans);

        bodyBean.setContent(contentBean);
        request.setBody(bodyBean);
        return request;
    }

    /**
     * Copies a tree of channels, each holding locks, into matching beans. For example, two
     * channels with three and one locks give two ChannelsBean entries whose lock lists hold three
     * and one LocksBean. Neither the channel list nor any lock list may be null.
     */
    @SuppressWarnings("all")
    static CreateUnlockQrCodeInfoRequest setUnlockQrCodeInfoRequest(QvDevice device, QvDeviceCreateUnlockQrCodeInfo createUnlockQrCodeInfo) {
        QvJsonHeader jsonHeader = initHeader(device);
        CreateUnlockQrCodeInfoRequest request = new CreateUnlockQrCodeInfoRequest();
        request.setHeader(jsonHeader);
        CreateUnlockQrCodeInfoRequest.BodyBean bodyBean = new CreateUnlockQrCodeInfoRequest.BodyBean();
        bodyBean.setCommand(COMMAND_SET_UNLOCK_QR_CODE_INFO);

        CreateUnlockQrCodeInfoRequest.BodyBean.ContentBean contentBean = new CreateUnlockQrCodeInfoRequest.BodyBean.ContentBean();
        contentBean.setName(createUnlockQrCodeInfo.getQrCodeName());
        contentBean.setStarttime(createUnlockQrCodeInfo.getStartTime());
        List<CreateUnlockQrCodeInfoRequest.BodyBean.ContentBean.ChannelsBean> channelsBeans = new ArrayList<>();
        // Channel order and, inside each channel, lock order are kept. A channel with an empty
        // lock list still gets a ChannelsBean with an empty locks list.
        for (QvDeviceCreateUnlockQrCodeInfo.Channel channel : createUnlockQrCodeInfo.getChannelList()) {
            CreateUnlockQrCodeInfoRequest.BodyBean.ContentBean.ChannelsBean channelsBean = new CreateUnlockQrCodeInfoRequest.BodyBean.ContentBean.ChannelsBean();
            channelsBean.setNumber(channel.getChannelNum());
            channelsBean.setName(channel.getChannelName());
            List<CreateUnlockQrCodeInfoRequest.BodyBean.ContentBean.ChannelsBean.LocksBean> locksBeans = new ArrayList<>();
            for (QvDeviceCreateUnlockQrCodeInfo.Lock lock : channel.getLockList()) {
                CreateUnlockQrCodeInfoRequest.BodyBean.ContentBean.ChannelsBean.LocksBean locksBean = new CreateUnlockQrCodeInfoRequest.BodyBean.ContentBean.ChannelsBean.LocksBean();
                locksBean.setNumber(lock.getLockNum());
                locksBean.setName(lock.getName());
                locksBeans.add(locksBean);
            }
            channelsBean.setLocks(locksBeans);
            channelsBeans.add(channelsBean);
        }
        contentBean.setChannels(channelsBeans);
        contentBean.setTimes(createUnlockQrCodeInfo.getTimes());
        // The use count from getUseNum is sent under the content's numbers field, next to times
        // and the name and start time copied earlier.
        contentBean.setNumbers(createUnlockQrCodeInfo.getUseNum());

        bodyBean.setContent(contentBean);
        request.setBody(bodyBean);
        return request;
    }

    /**
     * Identifies the code by getQrCodeInfo, which is sent as the qrcode field, and supplies the
     * new name for it.
     */
    @SuppressWarnings("all")
    static ModifyUnlockQrCodeNameRequest setModifyUnlockQrCodeNameRequest(QvDevice device, QvDeviceModifyUnlockQrCodeName modifyUnlockQrCodeName) {
        QvJsonHeader jsonHeader = initHeader(device);
        ModifyUnlockQrCodeNameRequest request = new ModifyUnlockQrCodeNameRequest();
        request.setHeader(jsonHeader);
        ModifyUnlockQrCodeNameRequest.BodyBean bodyBean = new ModifyUnlockQrCodeNameRequest.BodyBean();
        bodyBean.setCommand(COMMAND_SET_UNLOCK_QR_CODE_NAME);

        ModifyUnlockQrCodeNameRequest.BodyBean.ContentBean contentBean = new ModifyUnlockQrCodeNameRequest.BodyBean.ContentBean();
        contentBean.setQrcode(modifyUnlockQrCodeName.getQrCodeInfo());
        contentBean.setName(modifyUnlockQrCodeName.getName());

        bodyBean.setContent(contentBean);
        request.setBody(bodyBean);
        return request;
    }

    /**
     * Maps the PIR settings into content. The enable and link-record booleans become 1 or 0, and
     * the sensitivity is copied unchanged. When getScheduleList is null, the schedule field is
     * left unset rather than set to an empty list, so such a request carries no schedule at all.
     */
    @SuppressWarnings("all")
    static SetDevicePIRConfigRequest setPIRConfigRequest(QvDevice device, QvDevicePIRConfigInfo pirConfigInfo) {
        QvJsonHeader jsonHeader = initHeader(device);
        SetDevicePIRConfigRequest request = new SetDevicePIRConfigRequest();
        request.setHeader(jsonHeader);
        SetDevicePIRConfigRequest.BodyBean bodyBean = new SetDevicePIRConfigRequest.BodyBean();
        SetDevicePIRConfigRequest.BodyBean.ContentBean contentBean = new SetDevicePIRConfigRequest.BodyBean.ContentBean();
        contentBean.setEnabled(pirConfigInfo.isEnable() ? 1 : 0);
        contentBean.setLinkRecord(pirConfigInfo.isLinkRecord() ? 1 : 0);
        contentBean.setSensitivity(pirConfigInfo.getSensitivity());
        if (pirConfigInfo.getScheduleList() != null) {
            List<SetDevicePIRConfigRequest.BodyBean.ContentBean.ScheduleBean> scheduleList = new ArrayList<>();
            for (QvDevicePIRConfigInfo.Schedule pirSchedule : pirConfigInfo.getScheduleList()) {
                SetDevicePIRConfigRequest.BodyBean.ContentBean.ScheduleBean scheduleBean = new SetDevicePIRConfigRequest.BodyBean.ContentBean.ScheduleBean();
                // Week indices run from 0 for monday to 6 for sunday. For example, week 2 becomes
                // wednesday and week 6 becomes sunday.
                switch (pirSchedule.getWeek()) {
                    case 0:
                        scheduleBean.setWeek("monday");
                        break;
                    case 1:
                        scheduleBean.setWeek("tuesday");
                        break;
                    case 2:
                        scheduleBean.setWeek("wednesday");
                        break;
                    case 3:
                        scheduleBean.setWeek("thursday");
                        break;
                    case 4:
                        scheduleBean.setWeek("friday");
                        break;
                    case 5:
                        scheduleBean.setWeek("saturday");
                        break;
                    case 6:
                        scheduleBean.setWeek("sunday");
                        break;
                    // Any other week value, such as 7 or -1, makes continue skip that schedule
                    // entry entirely. It adds nothing to scheduleList, and the remaining entries
                    // are still processed.
                    default:
                        continue;
                }
                // Each day gets a list holding exactly one time window, always named time1. It
                // carries that entry's enable flag as 1 or 0 and its start and end values as
                // given.
                List<SetDevicePIRConfigRequest.BodyBean.ContentBean.ScheduleBean.TimeBean> timeBeanList = new ArrayList<>(1);
                SetDevicePIRConfigRequest.BodyBean.ContentBean.ScheduleBean.TimeBean timeBean = new SetDevicePIRConfigRequest.BodyBean.ContentBean.ScheduleBean.TimeBean();
                timeBean.setEnabled(pirSchedule.isEnable() ? 1 : 0);
                timeBean.setSection("time1");
                timeBean.setStart(pirSchedule.getStart());
                timeBean.setEnd(pirSchedule.getEnd());
                timeBeanList.add(timeBean);
                scheduleBean.setTime(timeBeanList);
                scheduleList.add(scheduleBean);
            }
            contentBean.setSchedule(scheduleList);
        }
        // In this builder the command is set after the content has been built. It is the setPIRCfg
        // string.
        bodyBean.setCommand(COMMAND_SET_PIR_CONFIG);
        bodyBean.setContent(contentBean);
        request.setBody(bodyBean);
        return request;
    }

    /**
     * Maps the integer lightMode to the mode words the device expects, using the existing
     * comments' meaning for 0, 1 and 2.
     */
    @SuppressWarnings("all")
    static SetDeviceInfraredLightRequest setInfraredLight(QvDevice device, int lightMode) {
        QvJsonHeader jsonHeader = initHeader(device);
        SetDeviceInfraredLightRequest request = new SetDeviceInfraredLightRequest();
        request.setHeader(jsonHeader);
        SetDeviceInfraredLightRequest.BodyBean bodyBean = new SetDeviceInfraredLightRequest.BodyBean();
        bodyBean.setCommand(COMMAND_SET_INFRARED_LIGHT_MODE);
        SetDeviceInfraredLightRequest.BodyBean.ContentBean contentBean = new SetDeviceInfraredLightRequest.BodyBean.ContentBean();
        // Any value other than 1 or 2 falls to the default, so 0, 3 or -1 all send on.
        switch (lightMode) {
            case 2: //自动
                contentBean.setMode("auto");
                break;
            case 1: //关闭
                contentBean.setMode("off");
                break;
            case 0: //打开
            default:
                contentBean.setMode("on");
                break;
        }

        bodyBean.setContent(contentBean);
        request.setBody(bodyBean);
        return request;
    }

    /**
     * Builds one LightsBean per input entry, in order, each with its room number, light number and
     * new name. The list must not be null, and an empty list sends no lights.
     */
    @SuppressWarnings("all")
    static ModifyDeviceRoomLightNameRequest setModifyDeviceRoomLightNameRequest(QvDevice device, List<QvDeviceModifyRoomLightName> modifyRoomLightNameList) {
        QvJsonHeader jsonHeader = initHeader(device);
        ModifyDeviceRoomLightNameRequest request = new ModifyDeviceRoomLightNameRequest();
        request.setHeader(jsonHeader);
        ModifyDeviceRoomLightNameRequest.BodyBean bodyBean = new ModifyDeviceRoomLightNameRequest.BodyBean();
        bodyBean.setCommand(COMMAND_SET_DEVICE_ROOM_LIGHT_NAME);

        ModifyDeviceRoomLightNameRequest.BodyBean.ContentBean contentBean = new ModifyDeviceRoomLightNameRequest.BodyBean.ContentBean();
        List<ModifyDeviceRoomLightNameRequest.BodyBean.ContentBean.LightsBean> lightsBeans = new ArrayList<>();
        for (QvDeviceModifyRoomLightName modifyRoomLightName : modifyRoomLightNameList) {
            ModifyDeviceRoomLightNameRequest.BodyBean.ContentBean.LightsBean lightsBean = new ModifyDeviceRoomLightNameRequest.BodyBean.ContentBean.LightsBean();
            lightsBean.setRoomnumber(modifyRoomLightName.getRoomNum());
            lightsBean.setNumber(modifyRoomLightName.getLightNum());
            lightsBean.setNewname(modifyRoomLightName.getNewName());
            lightsBeans.add(lightsBean);
        }
        contentBean.setLights(lightsBeans);

        bodyBean.setContent(contentBean);
        request.setBody(bodyBean);
        return request;
    }

    /**
     * Works like setModifyDeviceRoomLightNameRequest but per room. Each entry gives a room number,
     * sent as number, and a new name. A null list throws in the loop.
     */
    @SuppressWarnings("all")
    static ModifyDeviceRoomNameRequest setModifyDeviceRoomNameRequest(QvDevice device, List<QvDeviceModifyRoomName> modifyRoomNameList) {
        QvJsonHeader jsonHeader = initHeader(device);
        ModifyDeviceRoomNameRequest request = new ModifyDeviceRoomNameRequest();
        request.setHeader(jsonHeader);
        ModifyDeviceRoomNameRequest.BodyBean bodyBean = new ModifyDeviceRoomNameRequest.BodyBean();
        bodyBean.setCommand(COMMAND_SET_DEVICE_ROOM_NAME);
        ModifyDeviceRoomNameRequest.BodyBean.ContentBean contentBean = new ModifyDeviceRoomNameRequest.BodyBean.ContentBean();
        List<ModifyDeviceRoomNameRequest.BodyBean.ContentBean.RoomsBean> roomsBeans = new ArrayList<>();
        for (QvDeviceModifyRoomName modifyRoomName : modifyRoomNameList) {
            ModifyDeviceRoomNameRequest.BodyBean.ContentBean.RoomsBean roomsBean = new ModifyDeviceRoomNameRequest.BodyBean.ContentBean.RoomsBean();
            roomsBean.setNumber(modifyRoomName.getRoomNum());
            roomsBean.setNewname(modifyRoomName.getNewName());
            roomsBeans.add(roomsBean);
        }
        contentBean.setRooms(roomsBeans);

        bodyBean.setContent(contentBean);
        request.setBody(bodyBean);
        return request;
    }

    /**
     * One command serves both actions. isAdd true sends mode 1 and false sends mode 0, and the
     * room name and number go with it in both cases.
     */
    @SuppressWarnings("all")
    static AddOrDeleteRoomRequest addOrDeleteRoom(QvDevice device, boolean isAdd, String roomName, int roomNumber) {
        QvJsonHeader jsonHeader = initHeader(device);
        AddOrDeleteRoomRequest request = new AddOrDeleteRoomRequest();
        request.setHeader(jsonHeader);
        AddOrDeleteRoomRequest.BodyBean bodyBean = new AddOrDeleteRoomRequest.BodyBean();
        bodyBean.setCommand(COMMAND_ADD_OR_DELETE_ROOM);
        AddOrDeleteRoomRequest.BodyBean.ContentBean contentBean = new AddOrDeleteRoomRequest.BodyBean.ContentBean();
        contentBean.setMode(isAdd ? 1 : 0);
        contentBean.setRoomname(roomName);
        contentBean.setNumber(roomNumber);

        bodyBean.setContent(contentBean);
        request.setBody(bodyBean);
        return request;
    }

    /**
     * Used for commands that need no parameters. The body is built from the command string alone
     * and no content is set, so any command string, including the public ones above, can be sent
     * this way. A null device fails inside initHeader.
     */
    @SuppressWarnings("all")
    public static QvCommonJsonRequest getCommonRequest(QvDevice device, String command) {
        QvJsonHeader jsonHeader = initHeader(device);
        QvCommonJsonRequest request = new QvCommonJsonRequest();
        request.setHeader(jsonHeader);
        QvCommonJsonRequest.BodyBean bodyBean = new QvCommonJsonRequest.BodyBean(command);
        request.setBody(bodyBean);
        return request;
    }

    /**
     * Chooses credentials by connection path. When the device reports a LAN connection or local
     * mode, the fixed username is used, and the password is the device's auth code passed through
     * QvEncrypt.EncodeDevicePassword. Otherwise the device's stored username and password are
     * copied. The security value is copied in both cases.
     */
    protected static QvJsonHeader initHeader(QvDevice device) {
        QvJsonHeader header = new QvJsonHeader();
        header.setSecurity(device.getSecurity());
        // If either flag is true, the local branch is taken, even when the device also holds a
        // username and password.
        if (device.isLanConnect() || device.isLocalMode()) {
            header.setUsername("adminapp2");
            header.setPassword(QvEncrypt.EncodeDevicePassword(device.getAuthCode()));
            header.setPasswordencode(1);
        } else {
            header.setUsername(device.getUsername());
            header.setPassword(device.getPassword());
            // passwordencode is 1 in both branches, so this flag does not distinguish the two
            // credential paths.
            header.setPasswordencode(1);
        }
        return header;
    }

    /**
     * Generic form of the builders above for any content type T. The body gets the given command
     * and content, and the header comes from initHeader. Callers can supply their own content bean
     * without a dedicated request class, and this method does not inspect or change the content.
     */
    public static <T> QvBaseJsonRequest<T> initRequest(QvDevice device, String command, T content) {
        QvJsonHeader jsonHeader = initHeader(device);
        QvBaseJsonRequest<T> request = new QvBaseJsonRequest<>();
        QvBaseJsonRequest.BodyBean<T> bodyBean = new QvBaseJsonRequest.BodyBean<>();
        bodyBean.setContent(content);
        bodyBean.setCommand(command);
        request.setBody(bodyBean);
        request.setHeader(jsonHeader);
        return request;
    }
}
