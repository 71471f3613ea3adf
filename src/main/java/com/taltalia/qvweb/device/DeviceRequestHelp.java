/*
 * Builds, without sending them, the XML request envelopes for the device CGI. Each public builder
 * pairs one command constant with a content object and passes both to initEnvelope, which adds a
 * header whose credentials initHeader derives from the QvDevice. Commands with no parameters go
 * through getCommonEnvelope, so many getters for different modules return the same
 * Envelope<GetAlarmProgramContent> with an empty content. The class keeps no state: every envelope
 * reflects the device's connection mode, CGI type and credentials at the moment it is built.
 */
package com.taltalia.qvweb.device;

import com.taltalia.publico.entity.QvAlarmConfig;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvlib.util.QvEncrypt;
import com.taltalia.qvplayer.publico.entity.QvSearchParam;
import com.taltalia.qvweb.device.bean.requset.AlarmProgramScheduleContent;
import com.taltalia.qvweb.device.bean.requset.Body;
import com.taltalia.qvweb.device.bean.requset.DeletePTZPresetContent;
import com.taltalia.qvweb.device.bean.requset.DeviceUnlockContent;
import com.taltalia.qvweb.device.bean.requset.EnabledContent;
import com.taltalia.qvweb.device.bean.requset.Envelope;
import com.taltalia.qvweb.device.bean.requset.GetAlarmProgramContent;
import com.taltalia.qvweb.device.bean.requset.GetChannelContent;
import com.taltalia.qvweb.device.bean.requset.GetFpsContent;
import com.taltalia.qvweb.device.bean.requset.GetRecordAlarmContent;
import com.taltalia.qvweb.device.bean.requset.GetRecordContent;
import com.taltalia.qvweb.device.bean.requset.GetSmartLightInfoReqContent;
import com.taltalia.qvweb.device.bean.requset.Header;
import com.taltalia.qvweb.device.bean.requset.ModifyDevOuterAuthCode;
import com.taltalia.qvweb.device.bean.requset.OpenLockContent;
import com.taltalia.qvweb.device.bean.requset.PasswordContent;
import com.taltalia.qvweb.device.bean.requset.Record;
import com.taltalia.qvweb.device.bean.requset.SetAlarmMotionDetectionVContent;
import com.taltalia.qvweb.device.bean.requset.SetAlarmVideoLostVContent;
import com.taltalia.qvweb.device.bean.requset.SetConnectModeContent;
import com.taltalia.qvweb.device.bean.requset.SetCryingDetectionContent;
import com.taltalia.qvweb.device.bean.requset.SetDebugSyncTimeContent;
import com.taltalia.qvweb.device.bean.requset.SetFpsContent;
import com.taltalia.qvweb.device.bean.requset.SetHumanDetectionContent;
import com.taltalia.qvweb.device.bean.requset.SetMotionDetectionContent;
import com.taltalia.qvweb.device.bean.requset.SetNetworkConfigContent;
import com.taltalia.qvweb.device.bean.requset.SetPTZContent;
import com.taltalia.qvweb.device.bean.requset.SetPTZPresetContent;
import com.taltalia.qvweb.device.bean.requset.SetPTZPresetPositionContent;
import com.taltalia.qvweb.device.bean.requset.SetRecordConfigContent;
import com.taltalia.qvweb.device.bean.requset.SetScreenFlipStateContent;
import com.taltalia.qvweb.device.bean.requset.SetSmartLightInfoContent;
import com.taltalia.qvweb.device.bean.requset.SetSmartLightModeContent;
import com.taltalia.qvweb.device.bean.requset.SetSystemGeneralContent;
import com.taltalia.qvweb.device.bean.requset.SetTfCardFormatContent;
import com.taltalia.qvweb.device.bean.requset.SetTimeZoneContent;
import com.taltalia.qvweb.device.bean.requset.SetUnlockPasswordContent;
import com.taltalia.qvweb.device.bean.requset.SetWifiInfoContent;
import com.taltalia.qvweb.device.bean.requset.SummerTimeContent;
import com.taltalia.qvweb.device.bean.requset.VideoProgramContent;
import com.taltalia.qvweb.device.bean.requset.VideoSwitchContent;
import com.taltalia.qvweb.device.common.HttpDeviceConst;
import com.taltalia.qvweb.device.entity.QvAlarmMotionDetectionVInfo;
import com.taltalia.qvweb.device.entity.QvAlarmVideoLostVInfo;
import com.taltalia.qvweb.device.entity.QvDeviceGeneralSettingInfo;
import com.taltalia.qvweb.device.entity.QvDeviceRecordConfigInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备CGI（/tdkcgi）XML请求的构造：header 带鉴权信息，body 带命令与内容。
 * 命令名与 {@link DeviceJsonRequestHelp} 同一套写法：get/set.模块.项目。
 */
public class DeviceRequestHelp {
    /**
     * Each command is get or set, then a module and an item; the two v1 alarm pairs add a version
     * part. Each builder below uses one command with a fixed content type.
     */
    public static final String COMMAND_GET_QR_CODE = "get.device.qrcode";
    public static final String COMMAND_GET_DEVICE_INFO = "get.device.info";
    public static final String COMMAND_GET_ATTACHMENT_INFO = "get.device.attachment";
    public static final String COMMAND_GET_ALL_INFO = "get.device.allinfo";
    public static final String COMMAND_GET_SECRET = "get.device.secret";
    public static final String COMMAND_SET_OUTER_AUTH_CODE = "set.device.authcode";
    public static final String COMMAND_SET_WIFI_INFO = "set.wifi.info";
    public static final String COMMAND_GET_WIFI_LIST = "get.wifi.list";
    public static final String COMMAND_GET_NETWORK_CONFIG = "get.network.config";
    public static final String COMMAND_SET_NETWORK_CONFIG = "set.network.config";
    public static final String COMMAND_SET_CONNECT_MODE = "set.network.connectmode";
    public static final String COMMAND_GET_SYSTEM_ABILITY = "get.system.ability";
    public static final String COMMAND_GET_SYSTEM_GENERAL = "get.system.general";
    public static final String COMMAND_SET_SYSTEM_GENERAL = "set.system.general";
    public static final String COMMAND_GET_TIME = "get.system.time";
    public static final String COMMAND_SET_TIME = "set.system.time";
    public static final String COMMAND_SET_SUMMER_TIME = "set.system.summertime";
    public static final String COMMAND_SET_DEBUG_SYNC_TIME = "set.debug.synctime";
    /**
     * Starting an upgrade carries no parameters, so setDeviceUpgrade builds it like a get request.
     */
    public static final String COMMAND_SET_UPGRADE = "set.upgrade.start";
    public static final String COMMAND_GET_UPGRADE_STATUS = "get.upgrade.status";
    public static final String COMMAND_GET_UPGRADE_VERSION = "get.upgrade.version";
    public static final String COMMAND_GET_UPGRADE_PROCESS = "get.upgrade.process";
    public static final String COMMAND_GET_MOTION_DETECTION = "get.alarm.motiondetection";
    public static final String COMMAND_SET_MOTION_DETECTION = "set.alarm.motiondetection";
    public static final String COMMAND_GET_ALARM_PROGRAM = "get.alarm.schedule";
    public static final String COMMAND_SET_ALARM_PROGRAM = "set.alarm.schedule";
    public static final String COMMAND_GET_MOVE_DETECTION = "get.alarm.movedetection";
    public static final String COMMAND_SET_MOVE_DETECTION = "set.alarm.movedetection";
    public static final String COMMAND_GET_HUMAN_DETECTION = "get.alarm.humandetection";
    public static final String COMMAND_SET_HUMAN_DETECTION = "set.alarm.humandetection";
    public static final String COMMAND_GET_CRYING_DETECTION = "get.alarm.crydetection";
    public static final String COMMAND_SET_CRYING_DETECTION = "set.alarm.crydetection";
    public static final String COMMAND_GET_ALARM_VIDEO_LOST_V = "get.alarm.videolost.v1";
    public static final String COMMAND_SET_ALARM_VIDEO_LOST_V = "set.alarm.videolost.v1";
    public static final String COMMAND_GET_ALARM_MOTION_DETECTION_V = "get.alarm.motiondetection.v1";
    public static final String COMMAND_SET_ALARM_MOTION_DETECTION_V = "set.alarm.motiondetection.v1";
    public static final String COMMAND_GET_VIDEO_PROGRAM = "get.record.schedule";
    public static final String COMMAND_SET_VIDEO_PROGRAM = "set.record.schedule";
    public static final String COMMAND_GET_RECORD_CONFIG = "get.record.config";
    public static final String COMMAND_SET_RECORD_CONFIG = "set.record.config";
    public static final String COMMAND_GET_RECORD_SESSION = "get.record.session";
    public static final String COMMAND_GET_RECORD_LIST = "get.record.list";
    public static final String COMMAND_GET_RECORD_ALARM = "get.record.alarm";
    public static final String COMMAND_GET_TF_CARD_INFO = "get.tfcard.info";
    public static final String COMMAND_SET_TF_CARD_FORMAT = "set.tfcard.format";
    public static final String COMMAND_GET_TIME_TITLE = "get.video.timetitle";
    public static final String COMMAND_GET_SCREEN_FLIP = "get.video.flip";
    public static final String COMMAND_SET_SCREEN_FLIP = "set.video.flip";
    public static final String COMMAND_GET_VIDEO_SWITCH = "get.video.switch";
    public static final String COMMAND_SET_VIDEO_SWITCH = "set.video.switch";
    public static final String COMMAND_GET_FPS = "get.video.fps";
    public static final String COMMAND_SET_FPS = "set.video.fps";
    public static final String COMMAND_GET_PTZ_POSITION = "get.ptz.position";
    public static final String COMMAND_SET_PTZ_MOVE = "set.ptz.move";
    public static final String COMMAND_GET_PTZ_PRESET = "get.ptz.preset";
    public static final String COMMAND_SET_PTZ_PRESET = "set.ptz.preset";
    public static final String COMMAND_SET_PTZ_PRESET_POSITION = "set.ptz.presetposition";
    /**
     * Deleting presets uses the set prefix with the item presetdel, not a separate delete verb.
     */
    public static final String COMMAND_DELETE_PTZ_PRESET = "set.ptz.presetdel";
    public static final String COMMAND_GET_HUMAN_TRACE = "get.ptz.humantrace";
    public static final String COMMAND_SET_HUMAN_TRACE = "set.ptz.humantrace";
    public static final String COMMAND_SET_LOCK_UNLOCK = "set.lock.unlock";
    public static final String COMMAND_SET_LOCK_OPEN = "set.lock.open";
    public static final String COMMAND_SET_LOCK_PASSWORD = "set.lock.password";
    /**
     * Password checking is also sent under the set prefix, with a PasswordContent.
     */
    public static final String COMMAND_CHECK_LOCK_PASSWORD = "set.lock.checkpassword";
    public static final String COMMAND_GET_SMART_LIGHT_INFO = "get.smartlight.info";
    public static final String COMMAND_SET_SMART_LIGHT_INFO = "set.smartlight.info";
    public static final String COMMAND_SET_SMART_LIGHT_MODE = "set.smartlight.mode";

    /**
     * No parameters, so it goes through getCommonEnvelope with an empty content.
     */
    public static Envelope<GetAlarmProgramContent> getDeviceQrCode(QvDevice device) {
        return getCommonEnvelope(device, COMMAND_GET_QR_CODE);
    }

    /**
     * The SSID and Wi-Fi password go in a nested Info object of the content.
     */
    public static Envelope<SetWifiInfoContent> setWifiInfo(QvDevice device, String ssid, String wifiPassword) {
        return initEnvelope(device, COMMAND_SET_WIFI_INFO,
                new SetWifiInfoContent(new SetWifiInfoContent.Info(ssid, wifiPassword)));
    }

    public static Envelope<SetNetworkConfigContent> setNetworkConfig(QvDevice device) {
        // Reads DHCP, IP, subnet mask and gateway from the QvDevice itself, so callers must store
        // the new network values on the device before building this request.
        SetNetworkConfigContent.Network network = new SetNetworkConfigContent.Network(device.isDhcp(), device.getIp(),
                device.getSubmask(), device.getGateway());
        return initEnvelope(device, COMMAND_SET_NETWORK_CONFIG, new SetNetworkConfigContent(network));
    }

    /**
     * Reads the network settings with no parameters; the values come back in the reply.
     */
    public static Envelope<GetAlarmProgramContent> GetNetworkConfig(QvDevice device) {
        return getCommonEnvelope(device, COMMAND_GET_NETWORK_CONFIG);
    }

    /**
     * The device info and all-info reads below are also parameterless, differing only in the
     * command.
     */
    public static Envelope<GetAlarmProgramContent> getDeviceInfo(QvDevice device) {
        return getCommonEnvelope(device, COMMAND_GET_DEVICE_INFO);
    }

    public static Envelope<GetAlarmProgramContent> getAttachmentInfo(QvDevice device) {
        return getCommonEnvelope(device, COMMAND_GET_ATTACHMENT_INFO);
    }

    public static Envelope<GetAlarmProgramContent> getDeviceAllInfo(QvDevice device) {
        return getCommonEnvelope(device, COMMAND_GET_ALL_INFO);
    }

    /**
     * Fills only the enabled flag and the sensitivity, the latter as decimal text, and leaves the
     * other three MotionDetection fields null. Example: enabled true and sensitivity 3 give
     * CGI_TRUE and "3".
     */
    public static Envelope<SetMotionDetectionContent> setMotionDetectionSensitivity(QvDevice device, int id,
                                                                                   boolean enabled, int sensitivity) {
        SetMotionDetectionContent.MotionDetection motionDetection = new SetMotionDetectionContent.MotionDetection(
                toCgiBoolean(enabled), null, String.valueOf(sensitivity), null, null);
        return initEnvelope(device, COMMAND_SET_MOTION_DETECTION,
                new SetMotionDetectionContent(new SetMotionDetectionContent.Channel(id, motionDetection)));
    }

    public static Envelope<SetMotionDetectionContent> setMotionDetectionSensitivity(QvDevice device, QvAlarmConfig config) {
        // Each boxed config value is checked for null first, because toCgiBoolean would fail on
        // unboxing a null and String.valueOf would produce the text "null". A null stays null in
        // the content. Siren and alarm light are passed without conversion.
        SetMotionDetectionContent.MotionDetection motionDetection = new SetMotionDetectionContent.MotionDetection(
                config.getEnable() == null ? null : toCgiBoolean(config.getEnable()), null,
                config.getSensitivity() == null ? null : String.valueOf(config.getSensitivity()),
                config.getSiren(), config.getAlarmLight());
        return initEnvelope(device, COMMAND_SET_MOTION_DETECTION,
                new SetMotionDetectionContent(new SetMotionDetectionContent.Channel(config.getId(), motionDetection)));
    }

    /**
     * Reads motion detection settings; the setters below write the same module with
     * set.alarm.motiondetection.
     */
    public static Envelope<GetAlarmProgramContent> getMotionDetection(QvDevice device) {
        return getCommonEnvelope(device, COMMAND_GET_MOTION_DETECTION);
    }

    /**
     * Only the enabled flag is set; sensitivity, siren and alarm light stay null.
     */
    public static Envelope<SetMotionDetectionContent> setMotionDetection(QvDevice device, int id, boolean enabled) {
        SetMotionDetectionContent.MotionDetection motionDetection = new SetMotionDetectionContent.MotionDetection(
                toCgiBoolean(enabled), null, null, null, null);
        return initEnvelope(device, COMMAND_SET_MOTION_DETECTION,
                new SetMotionDetectionContent(new SetMotionDetectionContent.Channel(id, motionDetection)));
    }

    /**
     * Starts an upgrade with no parameters, so it is built like a get request.
     */
    public static Envelope<GetAlarmProgramContent> setDeviceUpgrade(QvDevice device) {
        return getCommonEnvelope(device, COMMAND_SET_UPGRADE);
    }

    /**
     * Status, version and progress are separate parameterless reads; callers choose which one to
     * poll while an upgrade runs.
     */
    public static Envelope<GetAlarmProgramContent> getDeviceUpgradeStatus(QvDevice device) {
        return getCommonEnvelope(device, COMMAND_GET_UPGRADE_STATUS);
    }

    public static Envelope<GetAlarmProgramContent> getDeviceLatestVersion(QvDevice device) {
        return getCommonEnvelope(device, COMMAND_GET_UPGRADE_VERSION);
    }

    public static Envelope<GetAlarmProgramContent> getDeviceUpgradeProcess(QvDevice device) {
        return getCommonEnvelope(device, COMMAND_GET_UPGRADE_PROCESS);
    }

    /**
     * Reads the alarm schedule; the matching setter takes a caller-built
     * AlarmProgramScheduleContent unchanged.
     */
    public static Envelope<GetAlarmProgramContent> getAlarmProgram(QvDevice device) {
        return getCommonEnvelope(device, COMMAND_GET_ALARM_PROGRAM);
    }

    public static Envelope<AlarmProgramScheduleContent> setAlarmProgram(QvDevice device, AlarmProgramScheduleContent content) {
        // The content is used as given; no fields are checked or filled here.
        return initEnvelope(device, COMMAND_SET_ALARM_PROGRAM, content);
    }

    public static Envelope<GetAlarmProgramContent> getDeviceVideoProgram(QvDevice device) {
        return getCommonEnvelope(device, COMMAND_GET_VIDEO_PROGRAM);
    }

    public static Envelope<VideoProgramContent> setDeviceVideoProgram(QvDevice device, VideoProgramContent content) {
        // Like the alarm schedule setter, the record schedule content is passed in whole by the
        // caller.
        return initEnvelope(device, COMMAND_SET_VIDEO_PROGRAM, content);
    }

    /**
     * Wi-Fi scan list and storage card info are both parameterless reads.
     */
    public static Envelope<GetAlarmProgramContent> getWifiList(QvDevice device) {
        return getCommonEnvelope(device, COMMAND_GET_WIFI_LIST);
    }

    public static Envelope<GetAlarmProgramContent> getTfCardInfo(QvDevice device) {
        return getCommonEnvelope(device, COMMAND_GET_TF_CARD_INFO);
    }

    /**
     * The disk id is the only value in the format request.
     */
    public static Envelope<SetTfCardFormatContent> setDeviceTfCardFormat(QvDevice device, int diskId) {
        return initEnvelope(device, COMMAND_SET_TF_CARD_FORMAT, new SetTfCardFormatContent(diskId));
    }

    /**
     * Uses get.system.time; both setTimeZone overloads write with the matching set.system.time.
     */
    public static Envelope<GetAlarmProgramContent> getTimeZone(QvDevice device) {
        return getCommonEnvelope(device, COMMAND_GET_TIME);
    }

    /**
     * Sets the zone and the time together; the other overload sends daylight-saving rules through
     * the same command.
     */
    public static Envelope<SetTimeZoneContent> setTimeZone(QvDevice device, String timeZone, String time) {
        return initEnvelope(device, COMMAND_SET_TIME, new SetTimeZoneContent(new SetTimeZoneContent.Time(timeZone, time)));
    }

    public static Envelope<SetTimeZoneContent> setTimeZone(QvDevice device, SetTimeZoneContent.Dstset dstset) {
        // Same command as the zone-and-time overload, but the Time object carries only a Dstset.
        return initEnvelope(device, COMMAND_SET_TIME, new SetTimeZoneContent(new SetTimeZoneContent.Time(dstset)));
    }

    public static Envelope<SetDebugSyncTimeContent> setDebugSyncTime(QvDevice device, String type, String time) {
        // type and time go into the content as given.
        return initEnvelope(device, COMMAND_SET_DEBUG_SYNC_TIME, new SetDebugSyncTimeContent(type, time));
    }

    public static Envelope<SetConnectModeContent> setConnectMode(QvDevice device, int mode) {
        // The mode number is sent as given, with no mapping.
        return initEnvelope(device, COMMAND_SET_CONNECT_MODE, new SetConnectModeContent(mode));
    }

    /**
     * Sends the search criteria under get.record.session, and getRecordMessage asks for the list
     * with a session id. The param's start and end times must be set, because both are formatted
     * with toStandardFormat.
     */
    public static Envelope<GetRecordContent> getRecordSession(QvDevice device, QvSearchParam param) {
        Record record = new Record();
        // CgiUtils maps the app's media and record types to CGI values; the channel goes as
        // decimal text, e.g. channel 2 as "2".
        record.setFileType(CgiUtils.toCgiFileType(param.getMediaType()));
        record.setOccurType(CgiUtils.toCgiOccurType(param.getRecordType()));
        record.setChannels(String.valueOf(param.getChNo()));
        record.setStartTime(param.getStartTime().toStandardFormat());
        record.setEndTime(param.getEndTime().toStandardFormat());
        return initEnvelope(device, COMMAND_GET_RECORD_SESSION, new GetRecordContent(record));
    }

    /**
     * Only the id is set on the Record; the type, channel and time fields that getRecordSession
     * fills stay unset.
     */
    public static Envelope<GetRecordContent> getRecordMessage(QvDevice device, String sessionId) {
        Record record = new Record();
        record.setId(sessionId);
        return initEnvelope(device, COMMAND_GET_RECORD_LIST, new GetRecordContent(record));
    }

    /**
     * Unlike getRecordSession, it adds the stream type, passes the channel as a number and sends
     * only a start time, with no end.
     */
    public static Envelope<GetRecordAlarmContent> getRecordAlarm(QvDevice device, QvSearchParam param) {
        GetRecordAlarmContent.Record record = new GetRecordAlarmContent.Record(
                CgiUtils.toCgiFileType(param.getMediaType()),
                CgiUtils.toCgiSteamType(param.getStreamType()),
                CgiUtils.toCgiOccurType(param.getRecordType()),
                param.getChNo(),
                param.getStartTime().toStandardFormat());
        return initEnvelope(device, COMMAND_GET_RECORD_ALARM, new GetRecordAlarmContent(record));
    }

    /**
     * GetChannelContent carries just a channel id; the v1 video-lost and motion-detection reads
     * reuse it.
     */
    public static Envelope<GetChannelContent> getDeviceRecordConfigInfo(QvDevice device, int channelId) {
        return initEnvelope(device, COMMAND_GET_RECORD_CONFIG, new GetChannelContent(channelId));
    }

    public static Envelope<SetRecordConfigContent> setDeviceRecordConfigInfo(QvDevice device, QvDeviceRecordConfigInfo info) {
        // The whole info object goes into SetRecordConfigContent; nothing is filtered here.
        return initEnvelope(device, COMMAND_SET_RECORD_CONFIG, new SetRecordConfigContent(info));
    }

    /**
     * Time title and secret are read with no parameters.
     */
    public static Envelope<GetAlarmProgramContent> GetTimeTitle(QvDevice device) {
        return getCommonEnvelope(device, COMMAND_GET_TIME_TITLE);
    }

    public static Envelope<GetAlarmProgramContent> getSecret(QvDevice device) {
        return getCommonEnvelope(device, COMMAND_GET_SECRET);
    }

    public static Envelope<DeviceUnlockContent> deviceUnlock(QvDevice device, int selectLock, int outTime, String newPwd) {
        // The content takes the new password first, then the lock index and the timeout, a
        // different order from this method's parameters.
        return initEnvelope(device, COMMAND_SET_LOCK_UNLOCK, new DeviceUnlockContent(newPwd, selectLock, outTime));
    }

    public static Envelope<SetUnlockPasswordContent> SetUnlockPassword(QvDevice device, String oldPwd, String newPwd) {
        // Old password first, then the new one, the same order as the content's.
        return initEnvelope(device, COMMAND_SET_LOCK_PASSWORD, new SetUnlockPasswordContent(oldPwd, newPwd));
    }

    public static Envelope<PasswordContent> CheckUnlockPassword(QvDevice device, String pwd) {
        return initEnvelope(device, COMMAND_CHECK_LOCK_PASSWORD, new PasswordContent(pwd));
    }

    public static Envelope<OpenLockContent> openLock(QvDevice device, int selectLock, String pwd) {
        // The content takes the password before the lock index, the reverse of this method's
        // parameters.
        return initEnvelope(device, COMMAND_SET_LOCK_OPEN, new OpenLockContent(pwd, selectLock));
    }

    /**
     * Preset list and current PTZ position are both parameterless reads.
     */
    public static Envelope<GetAlarmProgramContent> getPTZPreset(QvDevice device) {
        return getCommonEnvelope(device, COMMAND_GET_PTZ_PRESET);
    }

    public static Envelope<GetAlarmProgramContent> getPTZ(QvDevice device) {
        return getCommonEnvelope(device, COMMAND_GET_PTZ_POSITION);
    }

    public static Envelope<SetPTZPresetPositionContent> setPTZPresetPosition(QvDevice device, SetPTZPresetPositionContent.Ptz ptz) {
        // The caller builds the Ptz value, and it is wrapped unchanged.
        return initEnvelope(device, COMMAND_SET_PTZ_PRESET_POSITION, new SetPTZPresetPositionContent(ptz));
    }

    public static Envelope<SetPTZPresetContent> setPTZPreset(QvDevice device, String name) {
        // Only the preset name is sent.
        return initEnvelope(device, COMMAND_SET_PTZ_PRESET, new SetPTZPresetContent(name));
    }

    public static Envelope<DeletePTZPresetContent> deletePTZPreset(QvDevice device, List<DeletePTZPresetContent.Preset> presetList) {
        // The presets are wrapped in a Presetlist inside the content, and the list is passed on as
        // it is.
        return initEnvelope(device, COMMAND_DELETE_PTZ_PRESET,
                new DeletePTZPresetContent(new DeletePTZPresetContent.Presetlist(presetList)));
    }

    /**
     * @param direction up/down/left/right/stop（见 HttpDeviceConst.CGI_PTZ_*）
     */
    public static Envelope<SetPTZContent> setPTZ(QvDevice device, String direction) {
        // The direction string is wrapped unchanged in a SetPTZContent.
        return initEnvelope(device, COMMAND_SET_PTZ_MOVE, new SetPTZContent(direction));
    }

    public static Envelope<GetAlarmProgramContent> getScreenFlipState(QvDevice device) {
        return getCommonEnvelope(device, COMMAND_GET_SCREEN_FLIP);
    }

    /**
     * @param type  0 不翻转，1 上下翻转
     * @param angle 旋转角度 0/90/180/270，-1 表示不改旋转
     */
    public static Envelope<SetScreenFlipStateContent> setScreenFlipState(QvDevice device, int type, int angle) {
        // Only type 1 gives the up-down flip; 0 and every other value send the close state, e.g.
        // type 2 turns flipping off.
        SetScreenFlipStateContent content = new SetScreenFlipStateContent(new SetScreenFlipStateContent.Mirror(
                type == 1 ? HttpDeviceConst.CGI_SCREEN_FLIP_STATE_UP_DOWN : HttpDeviceConst.CGI_SCREEN_FLIP_STATE_CLOSE));
        // A negative angle sends an empty Rotate. Otherwise the angle is prefixed with r, e.g. 90
        // becomes "r90", and any other number such as 45 passes the same way as "r45".
        content.setRotate(angle < 0 ? new SetScreenFlipStateContent.Rotate() : new SetScreenFlipStateContent.Rotate("r" + angle));
        return initEnvelope(device, COMMAND_SET_SCREEN_FLIP, content);
    }

    public static Envelope<GetAlarmProgramContent> getVideoSwitch(QvDevice device) {
        return getCommonEnvelope(device, COMMAND_GET_VIDEO_SWITCH);
    }

    /**
     * @param type 1 打开视频，0 关闭视频
     */
    public static Envelope<VideoSwitchContent> setVideoSwitch(QvDevice device, int type) {
        // Only 1 switches video on; any other value, not just 0, sends the off value.
        return initEnvelope(device, COMMAND_SET_VIDEO_SWITCH, new VideoSwitchContent(new VideoSwitchContent.Vionoff(
                type == 1 ? HttpDeviceConst.CGI_VIDEO_SWITCH_ON : HttpDeviceConst.CGI_VIDEO_SWITCH_OFF)));
    }

    public static Envelope<SetFpsContent> setFps(QvDevice device, ArrayList<SetFpsContent.Channel> channels, int fpsMode) {
        // The channel list and the FPS mode go into the content as they are.
        return initEnvelope(device, COMMAND_SET_FPS, new SetFpsContent(channels, fpsMode));
    }

    public static Envelope<GetFpsContent> getFps(QvDevice device, int channelId, int stream) {
        // Asks for one channel's frame rate on one stream.
        return initEnvelope(device, COMMAND_GET_FPS, new GetFpsContent(new GetFpsContent.Channel(channelId, stream)));
    }

    public static Envelope<SetSmartLightInfoContent> setSmartLightInfo(QvDevice device, String name, int room, int num, long state) {
        // Name, room, number and state go into the content in parameter order.
        return initEnvelope(device, COMMAND_SET_SMART_LIGHT_INFO, new SetSmartLightInfoContent(name, room, num, state));
    }

    public static Envelope<SetSmartLightModeContent> setSmartLightMode(QvDevice device, int mode, int room, int num) {
        // The content takes mode, room and number in that order.
        return initEnvelope(device, COMMAND_SET_SMART_LIGHT_MODE, new SetSmartLightModeContent(mode, room, num));
    }

    public static Envelope<GetSmartLightInfoReqContent> getSmartLightInfo(QvDevice device, int room) {
        // Only the room number is sent.
        return initEnvelope(device, COMMAND_GET_SMART_LIGHT_INFO, new GetSmartLightInfoReqContent(room));
    }

    public static Envelope<SetSystemGeneralContent> setDeviceGeneralSettingInfo(QvDevice device, QvDeviceGeneralSettingInfo info) {
        // The whole general-settings object goes into SetSystemGeneralContent.
        return initEnvelope(device, COMMAND_SET_SYSTEM_GENERAL, new SetSystemGeneralContent(info));
    }

    public static Envelope<GetAlarmProgramContent> getDeviceGeneralSettingInfo(QvDevice device) {
        return getCommonEnvelope(device, COMMAND_GET_SYSTEM_GENERAL);
    }

    public static Envelope<EnabledContent> setMoveDetectionInfo(QvDevice device, boolean enabled) {
        // EnabledContent holds just a boolean; the human trace setter uses the same type.
        return initEnvelope(device, COMMAND_SET_MOVE_DETECTION, new EnabledContent(enabled));
    }

    public static Envelope<GetAlarmProgramContent> getMoveDetectionInfo(QvDevice device) {
        return getCommonEnvelope(device, COMMAND_GET_MOVE_DETECTION);
    }

    /**
     * Reads the device's ability set with no parameters.
     */
    public static Envelope<GetAlarmProgramContent> getSystemAbilityInfo(QvDevice device) {
        return getCommonEnvelope(device, COMMAND_GET_SYSTEM_ABILITY);
    }

    /**
     * @param isOpen 1 打开夏令时，其他关闭
     */
    public static Envelope<SummerTimeContent> setSummerTime(QvDevice device, int isOpen) {
        // Only 1 turns daylight saving on; any other value sends the off value.
        return initEnvelope(device, COMMAND_SET_SUMMER_TIME, new SummerTimeContent(new SummerTimeContent.SummerTime(
                isOpen == 1 ? HttpDeviceConst.CGI_SUMMER_TIME_ON : HttpDeviceConst.CGI_SUMMER_TIME_OFF)));
    }

    public static Envelope<GetAlarmProgramContent> getHumanTraceInfo(QvDevice device) {
        return getCommonEnvelope(device, COMMAND_GET_HUMAN_TRACE);
    }

    public static Envelope<EnabledContent> setHumanTraceInfo(QvDevice device, boolean enabled) {
        return initEnvelope(device, COMMAND_SET_HUMAN_TRACE, new EnabledContent(enabled));
    }

    public static Envelope<GetAlarmProgramContent> getHumanDetection(QvDevice device) {
        return getCommonEnvelope(device, COMMAND_GET_HUMAN_DETECTION);
    }

    public static Envelope<SetHumanDetectionContent> setHumanDetection(QvDevice device, boolean enabled) {
        // Sends only the enabled flag; siren and alarm light are null.
        return initEnvelope(device, COMMAND_SET_HUMAN_DETECTION,
                new SetHumanDetectionContent(new SetHumanDetectionContent.Humandetection(enabled, null, null)));
    }

    public static Envelope<SetHumanDetectionContent> setHumanDetection(QvDevice device, QvAlarmConfig config) {
        // Unlike the motion detection config overload, the config's enable value is passed as it
        // is, not through toCgiBoolean or a null check.
        return initEnvelope(device, COMMAND_SET_HUMAN_DETECTION, new SetHumanDetectionContent(
                new SetHumanDetectionContent.Humandetection(config.getEnable(), config.getSiren(), config.getAlarmLight())));
    }

    public static Envelope<GetAlarmProgramContent> getCryingDetection(QvDevice device) {
        return getCommonEnvelope(device, COMMAND_GET_CRYING_DETECTION);
    }

    public static Envelope<SetCryingDetectionContent> setCryingDetection(QvDevice device, SetCryingDetectionContent content) {
        // Caller-built content, wrapped unchanged.
        return initEnvelope(device, COMMAND_SET_CRYING_DETECTION, content);
    }

    /**
     * @param accountId   账号id
     * @param oldAuthCode 原连接密钥
     * @param newAuthCode 新连接密钥
     */
    public static Envelope<ModifyDevOuterAuthCode> modifyDevOuterAuthCode(QvDevice device, String accountId,
                                                                         String oldAuthCode, String newAuthCode) {
        // The content takes the old and new auth codes first and the account id last, a different
        // order from this method's parameters.
        return initEnvelope(device, COMMAND_SET_OUTER_AUTH_CODE, new ModifyDevOuterAuthCode(oldAuthCode, newAuthCode, accountId));
    }

    /**
     * @param isEncode 密钥是否按设备密码的方式编码后下发
     */
    public static Envelope<ModifyDevOuterAuthCode> modifyDevOuterAuthCode(QvDevice device, String accountId,
                                                                         String oldAuthCode, String newAuthCode, boolean isEncode) {
        // Same as the four-argument overload, with isEncode forwarded to the content.
        return initEnvelope(device, COMMAND_SET_OUTER_AUTH_CODE,
                new ModifyDevOuterAuthCode(oldAuthCode, newAuthCode, accountId, isEncode));
    }

    public static Envelope<GetChannelContent> getAlarmVideoLostV(QvDevice device, int channelNo) {
        // The v1 reads send only a channel number, while the v1 writes send the whole info object.
        return initEnvelope(device, COMMAND_GET_ALARM_VIDEO_LOST_V, new GetChannelContent(channelNo));
    }

    public static Envelope<SetAlarmVideoLostVContent> setAlarmVideoLostV(QvDevice device, QvAlarmVideoLostVInfo info) {
        return initEnvelope(device, COMMAND_SET_ALARM_VIDEO_LOST_V, new SetAlarmVideoLostVContent(info));
    }

    public static Envelope<GetChannelContent> getAlarmMotionDetectionV(QvDevice device, int channelNo) {
        return initEnvelope(device, COMMAND_GET_ALARM_MOTION_DETECTION_V, new GetChannelContent(channelNo));
    }

    public static Envelope<SetAlarmMotionDetectionVContent> setAlarmMotionDetectionV(QvDevice device, QvAlarmMotionDetectionVInfo info) {
        // Same pattern as setAlarmVideoLostV, for the v1 motion detection command.
        return initEnvelope(device, COMMAND_SET_ALARM_MOTION_DETECTION_V, new SetAlarmMotionDetectionVContent(info));
    }

    /**
     * 不带参数的请求：body 的 content 必须存在，用空的 {@code <content/>}
     */
    public static Envelope<GetAlarmProgramContent> getCommonEnvelope(QvDevice device, String command) {
        // A new empty content is made on each call, and every parameterless command, whatever its
        // module, uses this same content type.
        return initEnvelope(device, command, new GetAlarmProgramContent());
    }

    public static <T> Envelope<T> initEnvelope(QvDevice device, String command, T content) {
        // The header is rebuilt from the device on every call, so changed credentials apply to the
        // next envelope built.
        return new Envelope<>(initHeader(device), new Body<>(command, content));
    }

    /**
     * 与 {@link DeviceJsonRequestHelp#initHeader(QvDevice)} 同样的鉴权：局域网/本地模式用连接密钥登录；
     * 明文类型（CGI_TYPE_CLEAR_PWD）的设备不带 passwordencode
     */
    protected static Header initHeader(QvDevice device) {
        // For every CGI type other than CGI_TYPE_CLEAR_PWD, passwordencode is "1".
        String passwordEncode = device.getCgiType() == QvDevice.CGI_TYPE_CLEAR_PWD ? null : "1";
        if (device.isLanConnect() || device.isLocalMode()) {
            // A fixed user name goes with the auth code encoded by QvEncrypt.EncodeDevicePassword;
            // the security value comes from the device in both branches.
            return new Header(device.getSecurity(), "adminapp2", QvEncrypt.EncodeDevicePassword(device.getAuthCode()),
                    passwordEncode);
        }
        // Otherwise the device's own username and password are sent, and the password is not
        // encoded here.
        return new Header(device.getSecurity(), device.getUsername(), device.getPassword(), passwordEncode);
    }

    private static String toCgiBoolean(boolean value) {
        // Maps to the CGI's true and false constants from HttpDeviceConst.
        return value ? HttpDeviceConst.CGI_TRUE : HttpDeviceConst.CGI_FALSE;
    }
}
