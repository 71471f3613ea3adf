/*
 * Sends requests to a device's CGI interface as JSON and turns the replies into SDK entity
 * objects, each returned as an RxJava Observable. Each public call gives a callback to one of
 * three private sendData overloads. The callback builds the request from a DeviceJsonApi obtained
 * through RetrofitUtil. sendData then unwraps the reply body, turning a missing body into error -1
 * and a nonzero error field into that code. Setters resolve to the integer 0 and getters to a
 * converted entity, while audio upload and file URLs first get a session string from the device
 * and build on it.
 */
package com.taltalia.qvweb.device;

import com.taltalia.publico.QvResetInfo;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.entity.QvAlarmConfig;
import com.taltalia.publico.entity.QvDateUtil;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvweb.device.api.DeviceAudioTransApi;
import com.taltalia.qvweb.device.api.DeviceJsonApi;
import com.taltalia.qvweb.device.bean.json.request.DeleteVoiceInfoContent;
import com.taltalia.qvweb.device.bean.json.request.GetAlarmConfigReqContent;
import com.taltalia.qvweb.device.bean.json.request.GetLockInfoContent;
import com.taltalia.qvweb.device.bean.json.request.ModifyVoiceInfoNameContent;
import com.taltalia.qvweb.device.bean.json.request.SetSmartLightContent;
import com.taltalia.qvweb.device.bean.json.request.SetSubDeviceContent;
import com.taltalia.qvweb.device.bean.json.request.SetVoiceInfoContent;
import com.taltalia.qvweb.device.bean.json.request.SetVolumeContent;
import com.taltalia.qvweb.device.bean.json.respond.CreateUnlockQrCodeInfoContent;
import com.taltalia.qvweb.device.bean.json.respond.GetAlarmConfigContent;
import com.taltalia.qvweb.device.bean.json.respond.GetAudioSessionContent;
import com.taltalia.qvweb.device.bean.json.respond.GetDeviceHardwareContent;
import com.taltalia.qvweb.device.bean.json.respond.GetDeviceLightInfoContent;
import com.taltalia.qvweb.device.bean.json.respond.GetDevicePIRConfigContent;
import com.taltalia.qvweb.device.bean.json.respond.GetDeviceUnlockQrCodeInfoContent;
import com.taltalia.qvweb.device.bean.json.respond.GetResetCodeContent;
import com.taltalia.qvweb.device.bean.json.respond.GetSmartLightInfoContent;
import com.taltalia.qvweb.device.bean.json.respond.GetSmartSwitchInfoContent;
import com.taltalia.qvweb.device.bean.json.respond.GetVoiceInfoContent;
import com.taltalia.qvweb.device.bean.json.respond.GetVolumeContent;
import com.taltalia.qvweb.device.bean.json.respond.QvBaseJsonRespond;
import com.taltalia.qvweb.device.bean.json.respond.QvCommonJsonResp;
import com.taltalia.qvweb.device.bean.trans.QvTransCommonResp;
import com.taltalia.qvweb.device.entity.QvDeviceCreateUnlockQrCodeInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCreateUnlockQrCodeInfoResp;
import com.taltalia.qvweb.device.entity.QvDeviceHardwareInfo;
import com.taltalia.qvweb.device.entity.QvDeviceLightInfo;
import com.taltalia.qvweb.device.entity.QvDeviceLockInfo;
import com.taltalia.qvweb.device.entity.QvDeviceModifyRoomLightName;
import com.taltalia.qvweb.device.entity.QvDeviceModifyRoomName;
import com.taltalia.qvweb.device.entity.QvDeviceModifySmartSwitchName;
import com.taltalia.qvweb.device.entity.QvDeviceModifyUnlockQrCodeName;
import com.taltalia.qvweb.device.entity.QvDevicePIRConfigInfo;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchControl;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchInfo;
import com.taltalia.qvweb.device.entity.QvDeviceUnlockQrCodeInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVoiceInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVolumeInfo;
import com.taltalia.qvweb.device.entity.QvSmartLightInfo;
import com.taltalia.qvweb.publico.utils.OkHttpUtil;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * One shared instance with no fields, so all per-call state lives in the parameters captured by
 * the anonymous callbacks, which is why those parameters are declared final.
 */
public class HttpDeviceJsonManager {
    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private HttpDeviceJsonManager() {

    }

    /**
     * Returns the one instance. The holder class below is loaded, and the instance built, only on
     * the first call, and JVM class initialization makes that step thread-safe without explicit
     * locking.
     */
    public static HttpDeviceJsonManager getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final HttpDeviceJsonManager instance = new HttpDeviceJsonManager();
    }

    /**
     * Callback for requests whose reply has no content to convert; sendData for this type checks
     * only the body and its error field.
     */
    private interface SSendCallback {
        ObservableSource<QvCommonJsonResp> onSend(DeviceJsonApi json);
    }

    /**
     * Callback for requests whose reply content of type T becomes a single result R. onRespond
     * runs only after the body is known to be non-null with error 0, and its return value is
     * emitted once before completion.
     */
    private interface SendCallback<T, R> {
        ObservableSource<QvBaseJsonRespond<T>> onSend(DeviceJsonApi json);

        R onRespond(T content);
    }

    /**
     * Variant of SendCallback for replies that can still fail after a zero error field. onRespond
     * receives the emitter and must itself call onNext and onComplete or signal an error, because
     * sendData emits nothing for it.
     */
    private interface SendCallback2<T, R> {
        ObservableSource<QvBaseJsonRespond<T>> onSend(DeviceJsonApi json);

        void onRespond(ObservableEmitter<R> emitter, T content);
    }

    /**
     * Reads the talk and prompt output volumes. A section missing from the reply leaves that part
     * of the result unset, while a section that is present but has missing numbers gets 0 for
     * each; for example talk {max 10, level 4} with no min becomes Info(10, 0, 4).
     */
    public Observable<QvDeviceVolumeInfo> getVolumeInfo(final QvDevice device) {
        return sendData(device, new SendCallback<GetVolumeContent, QvDeviceVolumeInfo>() {
            @Override
            public ObservableSource<QvBaseJsonRespond<GetVolumeContent>> onSend(DeviceJsonApi json) {
                return json.getVolumeInfo(DeviceJsonRequestHelp.getCommonRequest(device, "get.audio.outvolume"));
            }

            @Override
            public QvDeviceVolumeInfo onRespond(GetVolumeContent content) {
                QvDeviceVolumeInfo info = new QvDeviceVolumeInfo();

                GetVolumeContent.TalkBean talk = content.getTalk();
                if (talk != null) {
                    info.setTalk(new QvDeviceVolumeInfo.Info(
                            talk.getMax_level() != null ? talk.getMax_level() : 0,
                            talk.getMin_level() != null ? talk.getMin_level() : 0,
                            talk.getLevel() != null ? talk.getLevel() : 0
                    ));
                }

                GetVolumeContent.PromptBean prompt = content.getPrompt();
                if (prompt != null) {
                    info.setPrompt(new QvDeviceVolumeInfo.Info(
                            prompt.getMax_level() != null ? prompt.getMax_level() : 0,
                            prompt.getMin_level() != null ? prompt.getMin_level() : 0,
                            prompt.getLevel() != null ? prompt.getLevel() : 0
                    ));
                }

                return info;
            }
        });
    }

    /**
     * Writes output volumes. Only the current level of each section is sent, so max and min in
     * info are ignored, and a null talk or prompt leaves that section out of the request. Resolves
     * to 0 on success.
     */
    public Observable<Integer> setVolumeInfo(final QvDevice device, final QvDeviceVolumeInfo info) {
        return sendData(device, new SSendCallback() {
            @Override
            public ObservableSource<QvCommonJsonResp> onSend(DeviceJsonApi json) {
                SetVolumeContent content = new SetVolumeContent();
                if (info.getTalk() != null) {
                    SetVolumeContent.TalkBean talk = new SetVolumeContent.TalkBean();
                    talk.setLevel(info.getTalk().getLevel());
                    content.setTalk(talk);
                }

                if (info.getPrompt() != null) {
                    SetVolumeContent.PromptBean prompt = new SetVolumeContent.PromptBean();
                    prompt.setLevel(info.getPrompt().getLevel());
                    content.setPrompt(prompt);
                }
                return json.setVolumeInfo(DeviceJsonRequestHelp.initRequest(device, "set.audio.outvolume", content));
            }
        });
    }

    /**
     * Reads the PIR sensor settings together with its weekly schedule.
     */
    public Observable<QvDevicePIRConfigInfo> getPIRConfig(final QvDevice device) {
        return sendData(device, new SendCallback<GetDevicePIRConfigContent, QvDevicePIRConfigInfo>() {

            @Override
            public ObservableSource<QvBaseJsonRespond<GetDevicePIRConfigContent>> onSend(DeviceJsonApi json) {
                return json.getPIRConfig(DeviceJsonRequestHelp.getPIRConfig(device));
            }

            @Override
            public QvDevicePIRConfigInfo onRespond(GetDevicePIRConfigContent content) {
                // The reply's enable and link-record flags are integers and only the value 1
                // counts as true, so 2 or -1 both become false; sensitivity passes through
                // unchanged.
                QvDevicePIRConfigInfo info = new QvDevicePIRConfigInfo(
                        content.getEnabled() == 1,
                        content.getSensitivity(),
                        content.getLinkRecord() == 1
                );

                // Without a schedule array the schedule list stays unset rather than becoming an
                // empty list.
                if (content.getSchedule() != null) {
                    List<QvDevicePIRConfigInfo.Schedule> scheduleList = new ArrayList<>();
                    for (GetDevicePIRConfigContent.ScheduleBean bean : content.getSchedule()) {
                        // Only the first time section of each day is read, so the time list must
                        // hold at least one entry and any further sections are dropped. Here the
                        // enabled flag is true for any positive value, unlike the == 1 test above.
                        GetDevicePIRConfigContent.ScheduleBean.TimeBean timeBean = bean.getTime().get(0);
                        QvDevicePIRConfigInfo.Schedule schedule = new QvDevicePIRConfigInfo.Schedule();
                        schedule.setEnable(timeBean.getEnabled() > 0);
                        schedule.setStart(timeBean.getStart());
                        schedule.setEnd(timeBean.getEnd());
                        // Day names map to 0 for monday through 6 for sunday, and any other
                        // string, including a different case such as Monday, becomes -1.
                        // getAlarmConfig uses the same mapping and setAlarmConfig reverses it.
                        switch (bean.getWeek()) {
                            case "monday":
                                schedule.setWeek(0);
                                break;
                            case "tuesday":
                                schedule.setWeek(1);
                                break;
                            case "wednesday":
                                schedule.setWeek(2);
                                break;
                            case "thursday":
                                schedule.setWeek(3);
                                break;
                            case "friday":
                                schedule.setWeek(4);
                                break;
                            case "saturday":
                                schedule.setWeek(5);
                                break;
                            case "sunday":
                                schedule.setWeek(6);
                                break;
                            default:
                                schedule.setWeek(-1);
                        }
                        scheduleList.add(schedule);
                    }
                    info.setScheduleList(scheduleList);
                }

                return info;
            }
        });
    }

    /**
     * Sends PIR settings. The whole request body is assembled by
     * DeviceJsonRequestHelp.setPIRConfigRequest, and the call resolves to 0 on success.
     */
    public Observable<Integer> setPIRConfig(final QvDevice device, final QvDevicePIRConfigInfo info) {
        return sendData(device, new SSendCallback() {
            @Override
            public ObservableSource<QvCommonJsonResp> onSend(DeviceJsonApi json) {
                return json.setPIRConfig(DeviceJsonRequestHelp.setPIRConfigRequest(device, info));
            }
        });
    }

    /**
     * Reads the voice messages stored on the device, the selected file and the playback mode.
     */
    public Observable<QvDeviceVoiceInfo> getVoiceInfo(final QvDevice device) {
        return sendData(device, new SendCallback<GetVoiceInfoContent, QvDeviceVoiceInfo>() {

            @Override
            public ObservableSource<QvBaseJsonRespond<GetVoiceInfoContent>> onSend(DeviceJsonApi json) {
                return json.getVoiceInfo(DeviceJsonRequestHelp.getCommonRequest(device, "get.voice.message"));
            }

            @Override
            public QvDeviceVoiceInfo onRespond(GetVoiceInfoContent content) {
                QvDeviceVoiceInfo info = new QvDeviceVoiceInfo();
                // A missing current file id becomes 0.
                info.setCurrentFileId(getIntegerValue(content.getCurrenrVoiceFileid()));

                // "auto" gives 0 and "manul" gives 1, the same strings setVoiceInfo writes. A null
                // or any other value leaves the mode as the new info object holds it.
                if (content.getMode() != null) {
                    switch (content.getMode()) {
                        case "auto":
                            info.setMode(0);
                            break;
                        case "manul":
                            info.setMode(1);
                            break;
                        default:
                            break;
                    }
                }

                // The file list is created only when the reply has one, so callers can tell an
                // absent list (null) from an empty one. Entries keep the device's order, and a
                // missing id becomes 0.
                if (content.getFilelist() != null) {
                    info.setFileList(new ArrayList<>());
                    for (GetVoiceInfoContent.FilelistBean bean : content.getFilelist()) {
                        QvDeviceVoiceInfo.File file = new QvDeviceVoiceInfo.File();
                        file.setId(getIntegerValue(bean.getFileid()));
                        file.setName(bean.getName());
                        info.getFileList().add(file);
                    }
                }
                return info;
            }
        });
    }


    /**
     * Reads the detailed configuration of one alarm type. type is sent in the request and is also
     * the fallback type when the reply omits it.
     */
    public Observable<QvAlarmConfig> getAlarmConfig(final QvDevice device, final int type) {
        return sendData(device, new SendCallback<GetAlarmConfigContent, QvAlarmConfig>() {

            @Override
            public ObservableSource<QvBaseJsonRespond<GetAlarmConfigContent>> onSend(DeviceJsonApi json) {

                GetAlarmConfigReqContent reqContent = new GetAlarmConfigReqContent();
                reqContent.setAlarmType(type);
                return json.getAlarmConfig(DeviceJsonRequestHelp.initRequest(device, "get.alarm.detailInfo", reqContent));
            }

            @Override
            public QvAlarmConfig onRespond(GetAlarmConfigContent content) {

                QvAlarmConfig alarmConfig = new QvAlarmConfig();
                if (content.getAlarmtype() != null) {
                    alarmConfig.setType(content.getAlarmtype());
                } else {
                    alarmConfig.setType(type);
                }

                // All per-channel fields, including record, region and schedule, are read only
                // when both config and channel are present; otherwise the result carries only the
                // type.
                if (content.getConfig() != null && content.getConfig().getChannel() != null) {
                    GetAlarmConfigContent.ConfigBean.ChannelBean bean = content.getConfig().getChannel();
                    alarmConfig.setId(getIntegerValue(bean.getId()));
                    // getBooleanValue(Integer) maps 1 to true, 0 to false and anything else, or
                    // null, to null, so a setting the device does not report stays null instead of
                    // false.
                    alarmConfig.setEnable(getBooleanValue(bean.getEnabled()));
                    alarmConfig.setSensitivity(bean.getSensitivity());
                    alarmConfig.setSiren(getBooleanValue(bean.getWhistle_enabled()));
                    alarmConfig.setAlarmLight(getBooleanValue(bean.getAlarmlight_enabled()));
                    alarmConfig.setTrack(getBooleanValue(bean.getMove_enabled()));

                    // The record object exists only when the reply has a record flag. It starts
                    // with an empty, mutable level list that the loop below fills.
                    if (bean.getRecord_enabled() != null) {
                        alarmConfig.setRecord(new QvAlarmConfig.Record(
                                getBooleanValue(bean.getRecord_enabled()),
                                bean.getRecord_latch(),
                                new ArrayList<>()
                        ));
                    }


                    // Levels and the region are parsed only inside this block. A reply with no
                    // level list, or with levels but no record flag, therefore produces neither a
                    // level list nor a region.
                    if (bean.getLevellist() != null && alarmConfig.getRecord() != null) {
                        // A negative record latch skips the levels but not the region handling
                        // below. Example: latch 5 with levels [{1,10},{2,20}] yields two Level
                        // entries in that order.
                        if (bean.getRecord_latch() >= 0) {
                            for (GetAlarmConfigContent.ConfigBean.ChannelBean.LevellistBean bean1 : bean.getLevellist()) {
                                alarmConfig.getRecord().getLevelList().add(
                                        new QvAlarmConfig.Level(bean1.getId(), bean1.getValue())
                                );
                            }
                        }

                        if (bean.getRegion() != null) {

                            int row = bean.getRegion().getRownum();
                            int col = bean.getRegion().getColnum();
                            List<GetAlarmConfigContent.ConfigBean.ChannelBean.RegionBean.DatalistBean> datalist = bean.getRegion().getDatalist();

                            // the declared grid must be covered by the rows the device actually sent
                            boolean regionValid = row >= 0 && col >= 0;
                            // Only row > 0 is checked against the data; row 0 with a non-negative
                            // col passes and yields an empty grid. For row > 0, the first row
                            // strings must exist and the longest of them must be at least col
                            // wide. Example: row 2, col 3 with strings "101" and "1" gives maxCol
                            // 3, so the region is accepted.
                            if (regionValid && row > 0) {
                                int maxCol = 0;
                                if (datalist != null && datalist.size() >= row) {
                                    for (int i = 0; i < row; i++) {
                                        maxCol = Math.max(maxCol, datalist.get(i).getData().length());
                                    }
                                    regionValid = col <= maxCol;
                                } else {
                                    regionValid = false;
                                }
                            }

                            // A region that fails the check is left out entirely rather than
                            // clipped to fit.
                            if (regionValid) {
                                int[][] regionData = new int[row][col];

                                // each row is a string of '0'/'1' cells; rows shorter than col stay all zero
                                if (datalist != null && datalist.size() >= row) {
                                    for (int i = 0; i < row; i++) {
                                        if (datalist.get(i).getData().length() >= col) {
                                            for (int j = 0; j < col; j++) {
                                                // Any character other than '0' marks a cell, so
                                                // "1x0" gives [1, 1, 0]. In the example above, row 0
                                                // becomes [1, 0, 1].
                                                regionData[i][j] = datalist.get(i).getData().charAt(j) != '0' ? 1 : 0;
                                            }
                                        }
                                    }
                                }

                                alarmConfig.setRegion(new QvAlarmConfig.Region(
                                        row, col, regionData
                                ));
                            }
                        }
                    }


                    // Schedules reuse the PIR schedule bean and the same parsing rules as
                    // getPIRConfig: only the first time section is read, a positive enabled value
                    // means on, and day names map to 0 through 6, or to -1 for any other name.
                    if (bean.getSchedule() != null) {
                        List<QvAlarmConfig.Schedule> scheduleList = new ArrayList<>();
                        for (GetDevicePIRConfigContent.ScheduleBean scheduleBean : bean.getSchedule()) {
                            GetDevicePIRConfigContent.ScheduleBean.TimeBean timeBean = scheduleBean.getTime().get(0);
                            QvAlarmConfig.Schedule schedule = new QvAlarmConfig.Schedule();
                            schedule.setEnable(timeBean.getEnabled() > 0);
                            schedule.setStart(timeBean.getStart());
                            schedule.setEnd(timeBean.getEnd());
                            switch (scheduleBean.getWeek()) {
                                case "monday":
                                    schedule.setWeek(0);
                                    break;
                                case "tuesday":
                                    schedule.setWeek(1);
                                    break;
                                case "wednesday":
                                    schedule.setWeek(2);
                                    break;
                                case "thursday":
                                    schedule.setWeek(3);
                                    break;
                                case "friday":
                                    schedule.setWeek(4);
                                    break;
                                case "saturday":
                                    schedule.setWeek(5);
                                    break;
                                case "sunday":
                                    schedule.setWeek(6);
                                    break;
                                default:
                                    schedule.setWeek(-1);
                            }

                            scheduleList.add(schedule);
                        }

                        alarmConfig.setScheduleList(scheduleList);
                    }
                }
                return alarmConfig;
            }
        });
    }

    /**
     * Writes an alarm configuration, reusing the reply bean type as the request body so the field
     * layout matches what getAlarmConfig reads. Resolves to 0 on success.
     */
    public Observable<Integer> setAlarmConfig(final QvDevice device, final QvAlarmConfig info) {
        return sendData(device, new SSendCallback() {
            @Override
            public ObservableSource<QvCommonJsonResp> onSend(DeviceJsonApi json) {
                GetAlarmConfigContent content = new GetAlarmConfigContent();
                content.setAlarmtype(info.getType());

                GetAlarmConfigContent.ConfigBean configBean = new GetAlarmConfigContent.ConfigBean();
                content.setConfig(configBean);

                GetAlarmConfigContent.ConfigBean.ChannelBean channelBean = new GetAlarmConfigContent.ConfigBean.ChannelBean();
                configBean.setChannel(channelBean);


                channelBean.setId(info.getId());
                // Boolean settings go out as 1 or 0 through toCgiIntBoolean, and a null setting
                // stays null in the bean.
                channelBean.setEnabled(toCgiIntBoolean(info.getEnable()));
                channelBean.setSensitivity(info.getSensitivity());
                channelBean.setWhistle_enabled(toCgiIntBoolean(info.getSiren()));
                channelBean.setAlarmlight_enabled(toCgiIntBoolean(info.getAlarmLight()));
                channelBean.setMove_enabled(toCgiIntBoolean(info.getTrack()));

                // Without a record object in info, neither the record flag nor the latch is set on
                // the channel.
                if (info.getRecord() != null) {
                    channelBean.setRecord_enabled(toCgiIntBoolean(info.getRecord().isEnable()));
                    channelBean.setRecord_latch(info.getRecord().getRecordLatch());
                }

                // The grid is written row by row: each cell above 0 becomes '1' and anything else
                // '0', so [[1, 0, 2], [0, 0, 0]] becomes "101" and "000". The row and column
                // counts sent come from the region object, while the strings follow the actual
                // array sizes.
                if (info.getRegion() != null) {
                    GetAlarmConfigContent.ConfigBean.ChannelBean.RegionBean regionBean = new GetAlarmConfigContent.ConfigBean.ChannelBean.RegionBean();
                    channelBean.setRegion(regionBean);
                    regionBean.setRownum(info.getRegion().getRowNum());
                    regionBean.setColnum(info.getRegion().getColNum());
                    int[][] region = info.getRegion().getData();
                    List<GetAlarmConfigContent.ConfigBean.ChannelBean.RegionBean.DatalistBean> regionList = new ArrayList<>(regionBean.getRownum());
                    regionBean.setDatalist(regionList);
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < region.length; i++) {
                        // The builder is reused across rows, so it is cleared before each row is
                        // built.
                        sb.delete(0, sb.length());
                        for (int j = 0; j < region[i].length; j++) {
                            sb.append(region[i][j] > 0 ? '1' : '0');
                        }
                        regionList.add(new GetAlarmConfigContent.ConfigBean.ChannelBean.RegionBean.DatalistBean(sb.toString()));
                    }
                }

                if (info.getScheduleList() != null) {
                    List<GetDevicePIRConfigContent.ScheduleBean> scheduleList = new ArrayList<>();
                    for (QvAlarmConfig.Schedule schedule : info.getScheduleList()) {
                        GetDevicePIRConfigContent.ScheduleBean scheduleBean = new GetDevicePIRConfigContent.ScheduleBean();
                        // Week numbers 0 to 6 map back to monday through sunday.
                        switch (schedule.getWeek()) {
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
                            default:
                                // Skips to the next schedule, so a schedule with any other week
                                // number, such as the -1 produced for an unknown day name, is left
                                // out of the request.
                                continue;
                        }

                        // Each day is written with a single time section labelled time1, which is
                        // the one section getAlarmConfig reads back.
                        List<GetDevicePIRConfigContent.ScheduleBean.TimeBean> times = new ArrayList<>(1);
                        GetDevicePIRConfigContent.ScheduleBean.TimeBean time = new GetDevicePIRConfigContent.ScheduleBean.TimeBean();
                        time.setEnabled(schedule.isEnable() ? 1 : 0);
                        time.setSection("time1");
                        time.setStart(schedule.getStart());
                        time.setEnd(schedule.getEnd());
                        times.add(time);
                        scheduleBean.setTime(times);
                        scheduleList.add(scheduleBean);
                    }

                    channelBean.setSchedule(scheduleList);
                }

                return json.setAlarmConfig(DeviceJsonRequestHelp.initRequest(device, "set.alarm.detailInfo", content));
            }
        });
    }

    /**
     * Builds an HTTP URL for downloading a stored voice file. A fresh session is fetched with
     * get.audio.session and placed in the path before the file id, for example
     * .../tdkfile/audio/<session>/7 for file id 7. Any failure of the session request becomes the
     * error of this Observable.
     */
    public Observable<String> getAudioFileUrl(final QvDevice device, final QvDeviceVoiceInfo.File file) {
        return getAudioSession(device).map(new Function<String, String>() {
            @Override
            public String apply(@NonNull String s) throws Exception {
                return SDKConfig.CGI_PROTOCOL + "://" + device.getIp() + ":" + device.getCgiPort() + "/tdkfile/audio/" + s + "/" + file.getId();
            }
        });
    }

    /**
     * Same pattern for a recording: the session, then the record type converted by
     * CgiUtils.toCgiOccurType, then the file name, as path segments under tdkfile/video.
     */
    public Observable<String> getRecordFileUrl(final QvDevice device, final QvMediaFile file) {
        return getAudioSession(device).map(new Function<String, String>() {
            @Override
            public String apply(@NonNull String s) throws Exception {
                return SDKConfig.CGI_PROTOCOL + "://" + device.getIp() + ":" + device.getCgiPort() + "/tdkfile/video/" + s + "/" + CgiUtils.toCgiOccurType(file.getRecordType()) + "/" + file.getFileName();
            }
        });
    }

    /**
     * Selects the playback mode and the current voice file. Mode 0 sends "auto" and mode 1 sends
     * "manul"; any other mode leaves the mode field unset, but the file id is still sent.
     */
    public Observable<Integer> setVoiceInfo(final QvDevice device, final int mode, final int currentFileId) {
        return sendData(device, new SSendCallback() {
            @Override
            public ObservableSource<QvCommonJsonResp> onSend(DeviceJsonApi json) {
                SetVoiceInfoContent content = new SetVoiceInfoContent();

                switch (mode) {
                    case 0:
                        content.setMode("auto");
                        break;
                    case 1:
                        content.setMode("manul");
                        break;
                }

                content.setVoice(new SetVoiceInfoContent.VoiceBean(currentFileId));
                return json.setVoiceInfo(DeviceJsonRequestHelp.initRequest(device, "set.voice.message", content));
            }
        });
    }

    /**
     * Removes voice files by id, one entry per file in list order; names are not used. An empty
     * list sends an empty file list.
     */
    public Observable<Integer> deleteVoiceInfo(final QvDevice device, final List<QvDeviceVoiceInfo.File> fileList) {
        return sendData(device, new SSendCallback() {
            @Override
            public ObservableSource<QvCommonJsonResp> onSend(DeviceJsonApi json) {
                DeleteVoiceInfoContent content = new DeleteVoiceInfoContent();
                List<DeleteVoiceInfoContent.FilelistBean> list = new ArrayList<>(fileList.size());
                for (QvDeviceVoiceInfo.File file : fileList) {
                    list.add(new DeleteVoiceInfoContent.FilelistBean(file.getId()));
                }
                content.setFilelist(list);
                return json.deleteVoiceInfo(DeviceJsonRequestHelp.initRequest(device, "set.voice.message.clear", content));
            }
        });
    }

    /**
     * Renames voice files. Each file's id selects the file and its name is sent as the new name,
     * in list order.
     */
    public Observable<Integer> modifyVoiceInfoName(final QvDevice device, final List<QvDeviceVoiceInfo.File> fileList) {
        return sendData(device, new SSendCallback() {
            @Override
            public ObservableSource<QvCommonJsonResp> onSend(DeviceJsonApi json) {
                ModifyVoiceInfoNameContent content = new ModifyVoiceInfoNameContent();
                List<ModifyVoiceInfoNameContent.FilelistBean> list = new ArrayList<>(fileList.size());
                for (QvDeviceVoiceInfo.File file : fileList) {
                    list.add(new ModifyVoiceInfoNameContent.FilelistBean(file.getId(), file.getName()));
                }
                content.setFilelist(list);
                return json.modifyVoiceInfoName(DeviceJsonRequestHelp.initRequest(device, "set.voice.message.name", content));
            }
        });
    }

    /**
     * Renames a single sub-device identified by code, sent as a one-entry sub-device list.
     */
    public Observable<Integer> setSubDeviceName(final QvDevice device, final String code, final String name) {
        return sendData(device, new SSendCallback() {
            @Override
            public ObservableSource<QvCommonJsonResp> onSend(DeviceJsonApi json) {
                SetSubDeviceContent content = new SetSubDeviceContent();
                List<SetSubDeviceContent.SubDevListBean> subDevList = new ArrayList<>(1);
                SetSubDeviceContent.SubDevListBean subDev = new SetSubDeviceContent.SubDevListBean();
                subDev.setCode(code);
                subDev.setName(name);
                subDevList.add(subDev);
                content.setSubDevList(subDevList);
                return json.setSubDeviceName(DeviceJsonRequestHelp.initRequest(device, "set.subdevice.name", content));
            }
        });
    }

    /**
     * Thin wrappers like this one leave request building to DeviceJsonRequestHelp and return
     * sendData's Integer stream, which emits 0 on success or fails with the device's error code.
     */
    public Observable<Integer> setLightStatus(final QvDevice device, final int status) {
        return sendData(device, new SSendCallback() {
            @Override
            public ObservableSource<QvCommonJsonResp> onSend(DeviceJsonApi json) {
                return json.setLightStatus(DeviceJsonRequestHelp.setSetLightStatusRequest(device, status));
            }
        });
    }

    /**
     * deviceId is passed to the request helper separately from the QvDevice, which selects the
     * connection.
     */
    public Observable<Integer> setAlarmStatus(final QvDevice device, final int status, final String deviceId) {
        return sendData(device, new SSendCallback() {
            @Override
            public ObservableSource<QvCommonJsonResp> onSend(DeviceJsonApi json) {
                return json.setAlarmStatus(DeviceJsonRequestHelp.setSetAlarmStatusRequest(device, status, deviceId));
            }
        });
    }

    /**
     * Creates an unlock QR code and returns the new code data plus the URL from the reply.
     */
    public Observable<QvDeviceCreateUnlockQrCodeInfoResp> createUnlockQrCodeInfo(final QvDevice device, final QvDeviceCreateUnlockQrCodeInfo info) {
        return sendData(device, new SendCallback<CreateUnlockQrCodeInfoContent, QvDeviceCreateUnlockQrCodeInfoResp>() {

            @Override
            public ObservableSource<QvBaseJsonRespond<CreateUnlockQrCodeInfoContent>> onSend(DeviceJsonApi json) {
                return json.SetUnlockQrCodeInfo(DeviceJsonRequestHelp.setUnlockQrCodeInfoRequest(device, info));
            }

            @Override
            public QvDeviceCreateUnlockQrCodeInfoResp onRespond(CreateUnlockQrCodeInfoContent content) {
                // This local shadows the info parameter, so from here on info means the result
                // object.
                QvDeviceCreateUnlockQrCodeInfoResp info = new QvDeviceCreateUnlockQrCodeInfoResp();
                info.setQrCodeInfo(content.getNewqrcode());
                info.setUrl(content.getUrl());
                return info;
            }

        });
    }

    /**
     * Reads all unlock QR codes with their channels and locks. The loops iterate the qrcodes,
     * channels and locks arrays directly, so each must be present in the reply.
     */
    public Observable<QvDeviceUnlockQrCodeInfo> getUnlockQrCodeInfo(final QvDevice device) {
        return sendData(device, new SendCallback<GetDeviceUnlockQrCodeInfoContent, QvDeviceUnlockQrCodeInfo>() {

            @Override
            public ObservableSource<QvBaseJsonRespond<GetDeviceUnlockQrCodeInfoContent>> onSend(DeviceJsonApi json) {
                return json.getUnlockQrCodeInfo(DeviceJsonRequestHelp.getUnlockQrCode(device));
            }

            @Override
            public QvDeviceUnlockQrCodeInfo onRespond(GetDeviceUnlockQrCodeInfoContent content) {
                QvDeviceUnlockQrCodeInfo info = new QvDeviceUnlockQrCodeInfo();
                info.setUrl(content.getUrl());
                for (GetDeviceUnlockQrCodeInfoContent.QrcodesBean bean : content.getQrcodes()) {
                    QvDeviceUnlockQrCodeInfo.QrCode qrCode = new QvDeviceUnlockQrCodeInfo.QrCode();
                    qrCode.setQrCodeName(bean.getName());
                    for (GetDeviceUnlockQrCodeInfoContent.QrcodesBean.ChannelsBean channelsBean : bean.getChannels()) {
                        QvDeviceUnlockQrCodeInfo.Channel channel = new QvDeviceUnlockQrCodeInfo.Channel();
                        channel.setChannelNum(channelsBean.getNumber());
                        channel.setChannelName(channelsBean.getName());
                        for (GetDeviceUnlockQrCodeInfoContent.QrcodesBean.ChannelsBean.LocksBean locksBean : channelsBean.getLocks()) {
                            QvDeviceUnlockQrCodeInfo.Lock lock = new QvDeviceUnlockQrCodeInfo.Lock();
                            lock.setLockNum(locksBean.getNumber());
                            lock.setLockDescribe(locksBean.getName());
                            lock.setNumbers(locksBean.getUsenum());
                            channel.getLockList().add(lock);
                        }
                        qrCode.getChannelList().add(channel);
                    }

                    qrCode.setStartTime(bean.getStarttime());
                    qrCode.setTimes(bean.getTimes());
                    // The device's remaining period is used when present; otherwise the remaining
                    // minutes are derived from the start time and the duration in minutes.
                    if (bean.getRemainperiod() != null) {
                        qrCode.setValidTime(bean.getRemainperiod());
                    } else {
                        // Computes (start in UTC millis + times minutes - now) in minutes, plus
                        // one. Example: a start 10 minutes ago with times 30 leaves 20 minutes,
                        // giving 21; a code whose time has run out gives at most 1.
                        qrCode.setValidTime((QvDateUtil.getStringToUtcDate(qrCode.getStartTime()) +
                                qrCode.getTimes() * 60 * 1000 - System.currentTimeMillis()) / (60 * 1000) + 1);
                    }
                    qrCode.setQrCodeInfo(bean.getQrcodeinfo());
                    info.getQrCodeList().add(qrCode);
                }

                return info;
            }
        });
    }

    /**
     * Deletes unlock QR codes given as a list of strings, which the helper turns into the request.
     */
    public Observable<Integer> deleteUnlockQrCodes(final QvDevice device, final List<String> unlockQrCodeList) {
        return sendData(device, new SSendCallback() {
            @Override
            public ObservableSource<QvCommonJsonResp> onSend(DeviceJsonApi json) {
                return json.deleteUnlockQrCodes(DeviceJsonRequestHelp.setDeleteUnlockQrCodesRequest(device, unlockQrCodeList));
            }
        });
    }

    /**
     * Renames an unlock QR code; which code and its new name are both carried in info.
     */
    public Observable<Integer> modifyUnlockQrCodeName(final QvDevice device, final QvDeviceModifyUnlockQrCodeName info) {
        return sendData(device, new SSendCallback() {
            @Override
            public ObservableSource<QvCommonJsonResp> onSend(DeviceJsonApi json) {
                return json.modifyUnlockQrCodeName(DeviceJsonRequestHelp.setModifyUnlockQrCodeNameRequest(device, info));
            }
        });
    }

    /**
     * Reads rooms, their smart switches and each switch's channels into nested lists, keeping the
     * device's order. The room, switch and channel arrays are iterated directly, so each must be
     * present.
     */
    public Observable<QvDeviceSmartSwitchInfo> getDeviceSmartSwitchInfo(final QvDevice device) {
        return sendData(device, new SendCallback<GetSmartSwitchInfoContent, QvDeviceSmartSwitchInfo>() {

            @Override
            public ObservableSource<QvBaseJsonRespond<GetSmartSwitchInfoContent>> onSend(DeviceJsonApi json) {
                return json.getDeviceSmartSwitchInfo(DeviceJsonRequestHelp.getDeviceSmartSwitchInfo(device));
            }

            @Override
            public QvDeviceSmartSwitchInfo onRespond(GetSmartSwitchInfoContent content) {
                QvDeviceSmartSwitchInfo info = new QvDeviceSmartSwitchInfo();
                info.setAddStatus(content.getAddStatus());
                for (GetSmartSwitchInfoContent.RoomBean roomBean : content.getRoom()) {
                    QvDeviceSmartSwitchInfo.Room room = new QvDeviceSmartSwitchInfo.Room();
                    room.setNumber(roomBean.getNumber());
                    room.setName(roomBean.getName());
                    for (GetSmartSwitchInfoContent.RoomBean.SwitchsBean switchsBean : roomBean.getSwitchs()) {
                        QvDeviceSmartSwitchInfo.Switch status = new QvDeviceSmartSwitchInfo.Switch();
                        status.setNumber(switchsBean.getNumber());
                        status.setName(switchsBean.getName());
                        // Online and channel state are integers, and any nonzero value counts as
                        // true.
                        status.setOnline(switchsBean.getOnline() != 0);
                        status.setSwitchChannelTotal(switchsBean.getSwitchchntotal());
                        for (GetSmartSwitchInfoContent.RoomBean.SwitchsBean.SwitchchnBean switchchnBean : switchsBean.getSwitchchn()) {
                            QvDeviceSmartSwitchInfo.SwitchChannel channel = new QvDeviceSmartSwitchInfo.SwitchChannel();
                            channel.setName(switchchnBean.getName());
                            channel.setNumber(switchchnBean.getNumber());
                            channel.setState(switchchnBean.getState() != 0);
                            status.getSwitchChannelList().add(channel);
                        }
                        room.getSwitchList().add(status);
                    }
                    info.getRoomList().add(room);
                }

                return info;
            }
        });
    }

    /**
     * Reads rooms and their lights, passing status and brightness through unconverted. As with the
     * switch info, the room and light arrays must be present.
     */
    public Observable<QvDeviceLightInfo> getDeviceLightInfo(final QvDevice device) {
        return sendData(device, new SendCallback<GetDeviceLightInfoContent, QvDeviceLightInfo>() {
            @Override
            public ObservableSource<QvBaseJsonRespond<GetDeviceLightInfoContent>> onSend(DeviceJsonApi json) {
                return json.getDeviceLightInfo(DeviceJsonRequestHelp.getDeviceLightInfo(device));
            }

            @Override
            public QvDeviceLightInfo onRespond(GetDeviceLightInfoContent content) {
                QvDeviceLightInfo info = new QvDeviceLightInfo();
                for (GetDeviceLightInfoContent.RoomBean roomBean : content.getRoom()) {
                    QvDeviceLightInfo.Room room = new QvDeviceLightInfo.Room();
                    room.setNumber(roomBean.getNumber());
                    room.setName(roomBean.getName());
                    for (GetDeviceLightInfoContent.RoomBean.LightsBean lightsBean : roomBean.getLights()) {
                        QvDeviceLightInfo.Light status = new QvDeviceLightInfo.Light();
                        status.setNumber(lightsBean.getNumber());
                        status.setName(lightsBean.getName());
                        status.setStatus(lightsBean.getStatus());
                        status.setBrightness(lightsBean.getBrightness());
                        room.getLightList().add(status);
                    }
                    info.getRoomList().add(room);
                }

                return info;
            }
        });
    }

    /**
     * The infrared, elevator, room, light-name and switch calls below follow the same pattern:
     * DeviceJsonRequestHelp builds the request and only the reply's error code is checked.
     */
    public Observable<Integer> setInfraredLight(final QvDevice device, final int status) {
        return sendData(device, new SSendCallback() {
            @Override
            public ObservableSource<QvCommonJsonResp> onSend(DeviceJsonApi json) {
                return json.setInfraredLight(DeviceJsonRequestHelp.setInfraredLight(device, status));
            }
        });
    }

    public Observable<Integer> callElevator(final QvDevice device, final int type) {
        return sendData(device, new SSendCallback() {
            @Override
            public ObservableSource<QvCommonJsonResp> onSend(DeviceJsonApi json) {
                return json.callElevator(DeviceJsonRequestHelp.setCallElevatorRequest(device, type));
            }
        });
    }

    /**
     * action, roomName and roomNum are handed to the helper as they are; the helper decides what
     * each value of action means.
     */
    public Observable<Integer> addOrDeleteRoom(final QvDevice device, final boolean action, final String roomName, final int roomNum) {
        return sendData(device, new SSendCallback() {
            @Override
            public ObservableSource<QvCommonJsonResp> onSend(DeviceJsonApi json) {
                return json.addOrDeleteRoom(DeviceJsonRequestHelp.addOrDeleteRoom(device, action, roomName, roomNum));
            }
        });
    }

    public Observable<Integer> modifyDeviceRoomName(final QvDevice device, final List<QvDeviceModifyRoomName> info) {
        return sendData(device, new SSendCallback() {
            @Override
            public ObservableSource<QvCommonJsonResp> onSend(DeviceJsonApi json) {
                return json.modifyDeviceRoomName(DeviceJsonRequestHelp.setModifyDeviceRoomNameRequest(device, info));
            }
        });
    }

    public Observable<Integer> modifyDeviceRoomLightName(final QvDevice device, final List<QvDeviceModifyRoomLightName> info) {
        return sendData(device, new SSendCallback() {
            @Override
            public ObservableSource<QvCommonJsonResp> onSend(DeviceJsonApi json) {
                return json.modifyDeviceRoomLightName(DeviceJsonRequestHelp.setModifyDeviceRoomLightNameRequest(device, info));
            }
        });
    }

    public Observable<Integer> addSmartSwitch(final QvDevice device, final int roomNum) {
        return sendData(device, new SSendCallback() {
            @Override
            public ObservableSource<QvCommonJsonResp> onSend(DeviceJsonApi json) {
                return json.addSmartSwitch(DeviceJsonRequestHelp.addSmartSwitch(device, roomNum));
            }
        });
    }

    public Observable<Integer> deleteSmartSwitch(final QvDevice device, final int roomNum, final int switchNum) {
        return sendData(device, new SSendCallback() {
            @Override
            public ObservableSource<QvCommonJsonResp> onSend(DeviceJsonApi json) {
                return json.deleteSmartSwitch(DeviceJsonRequestHelp.deleteSmartSwitch(device, roomNum, switchNum));
            }
        });
    }

    public Observable<Integer> modifySmartSwitchName(final QvDevice device, final QvDeviceModifySmartSwitchName smartSwitchInfo) {
        return sendData(device, new SSendCallback() {
            @Override
            public ObservableSource<QvCommonJsonResp> onSend(DeviceJsonApi json) {
                return json.modifySmartSwitchName(DeviceJsonRequestHelp.modifySmartSwitchName(device, smartSwitchInfo));
            }
        });
    }

    public Observable<Integer> smartSwitchControl(final QvDevice device, final QvDeviceSmartSwitchControl info) {
        return sendData(device, new SSendCallback() {
            @Override
            public ObservableSource<QvCommonJsonResp> onSend(DeviceJsonApi json) {
                return json.smartSwitchControl(DeviceJsonRequestHelp.smartSwitchControl(device, info));
            }
        });
    }

    /**
     * Reads battery and charging data.
     */
    @SuppressWarnings("WeakerAccess")
    public Observable<QvDeviceHardwareInfo> getHardwareInfo(final QvDevice device) {
        return sendData(device, new SendCallback<GetDeviceHardwareContent, QvDeviceHardwareInfo>() {

            @Override
            public ObservableSource<QvBaseJsonRespond<GetDeviceHardwareContent>> onSend(DeviceJsonApi json) {

                return json.getHardwareInfo(DeviceJsonRequestHelp.getHardware(device));
            }

            @Override
            public QvDeviceHardwareInfo onRespond(GetDeviceHardwareContent content) {
                QvDeviceHardwareInfo info = new QvDeviceHardwareInfo();
                info.setBatQuality(content.getBatQuantity());
                // The temperature is cast to double before dividing by 10, so 253 becomes 25.3
                // instead of being truncated to 25.
                info.setVoltmeterTemp((double) content.getVoltameterTemp() / 10);
                info.setChargeStatus(content.getChargeStatus());

                // Charge sources 0 to 3 pass through, and anything else becomes -1.
                switch (content.getChargeSource()) {
                    case 0:
                        info.setChargeSource(0);
                        break;
                    case 1:
                        info.setChargeSource(1);
                        break;
                    case 2:
                        info.setChargeSource(2);
                        break;
                    case 3:
                        info.setChargeSource(3);
                        break;
                    default:
                        info.setChargeSource(-1);
                        break;
                }

                // Replaces the status set above: 0 and 1 pass through, and any other value becomes
                // 0, so 2 is reported as 0.
                switch (content.getChargeStatus()) {
                    case 0:
                        info.setChargeStatus(0);
                        break;
                    case 1:
                        info.setChargeStatus(1);
                        break;
                    default:
                        info.setChargeStatus(0);
                        break;
                }

                return info;
            }
        });
    }

    /**
     * Reads floodlight settings for each light code.
     */
    public Observable<List<QvSmartLightInfo>> getSmartLightInfo(final QvDevice device) {
        return sendData(device, new SendCallback<GetSmartLightInfoContent, List<QvSmartLightInfo>>() {
            @Override
            public ObservableSource<QvBaseJsonRespond<GetSmartLightInfoContent>> onSend(DeviceJsonApi json) {
                return json.getSmartLightInfo(DeviceJsonRequestHelp.getCommonRequest(device, "get.floodlight.switch"));
            }

            @Override
            public List<QvSmartLightInfo> onRespond(GetSmartLightInfoContent content) {
                // The light array must be present. When it is empty, the immutable
                // Collections.emptyList is returned, so callers cannot add to the result in that
                // case.
                if (content.getLight().size() < 1) {
                    return Collections.emptyList();
                }

                List<QvSmartLightInfo> list = new ArrayList<>(content.getLight().size());

                for (GetSmartLightInfoContent.LightBean bean : content.getLight()) {
                    // Status strings map "on" to 0, "off" to 1 and "auto" to 2. A null or unknown
                    // status keeps the default 1, the same as off.
                    int status = 1;
                    if (bean.getStatus() != null) {
                        switch (bean.getStatus()) {
                            case "auto":
                                status = 2;
                                break;
                            case "on":
                                status = 0;
                                break;
                            case "off":
                                status = 1;
                                break;
                        }
                    }

                    QvSmartLightInfo info = new QvSmartLightInfo(
                            bean.getCode(),
                            status,
                            bean.getBrightness(),
                            bean.getDuration()
                    );
                    list.add(info);
                }

                return list;
            }
        });
    }

    /**
     * Writes floodlight settings, one bean per info in list order. Status is converted back
     * through getLightStatus, while brightness and duration pass through unchanged.
     */
    public Observable<Integer> setSmartLightInfo(final QvDevice device, final List<QvSmartLightInfo> infoList) {
        return sendData(device, new SSendCallback() {
            @Override
            public ObservableSource<QvCommonJsonResp> onSend(DeviceJsonApi json) {
                SetSmartLightContent content = new SetSmartLightContent();
                List<SetSmartLightContent.LightBean> list = new ArrayList<>(infoList.size());

                for (QvSmartLightInfo info : infoList) {
                    list.add(
                            new SetSmartLightContent.LightBean(
                                    info.getCode(),
                                    getLightStatus(info.getStatus()),
                                    info.getBrightness(),
                                    info.getDuration()
                            )
                    );
                }
                content.setLight(list);

                return json.setSmartLightInfo(DeviceJsonRequestHelp.initRequest(device, "set.floodlight.switch", content));
            }
        });
    }

    /**
     * Reverses the parsing in getSmartLightInfo: 0 gives "on", 2 gives "auto", and 1 or any other
     * number gives "off"; null stays null. Round trip example: reading "auto" gives 2, which is
     * written back as "auto".
     */
    private String getLightStatus(Integer status) {
        if (status == null) {
            return null;
        }

        switch (status) {
            case 1:
                return "off";
            case 2:
                return "auto";
            case 0:
                return "on";
            default:
                return "off";
        }
    }

    /**
     * Reads each lock's id, name and open-time range.
     */
    @SuppressWarnings("WeakerAccess")
    public Observable<List<QvDeviceLockInfo>> getLockInfo(final QvDevice device) {
        return sendData(device, new SendCallback<GetLockInfoContent, List<QvDeviceLockInfo>>() {
            @Override
            public ObservableSource<QvBaseJsonRespond<GetLockInfoContent>> onSend(DeviceJsonApi json) {
                return json.getLockInfo(DeviceJsonRequestHelp.getCommonRequest(device, "get.lock.status"));
            }

            @Override
            public List<QvDeviceLockInfo> onRespond(GetLockInfoContent content) {
                List<QvDeviceLockInfo> list = new ArrayList<>();

                // Without a lock array the result is an empty list, never null.
                if (content.getLock() != null) {
                    for (GetLockInfoContent.LockBean bean : content.getLock()) {
                        QvDeviceLockInfo info = new QvDeviceLockInfo();
                        // The info is added before it is filled in; the list holds the reference,
                        // so the fields set below still appear in it.
                        list.add(info);

                        info.setId(getIntegerValue(bean.getId()));
                        info.setName(bean.getName());
                        if (bean.getTime() != null) {
                            QvDeviceLockInfo.Time time = new QvDeviceLockInfo.Time();
                            // A missing min, max or value becomes 0.0.
                            time.setMin(getDoubleValue(bean.getTime().getMin()));
                            time.setMax(getDoubleValue(bean.getTime().getMax()));
                            time.setCurrent(getDoubleValue(bean.getTime().getValue()));

                            info.setTime(time);
                        }
                    }
                }

                return list;
            }
        });
    }

    /**
     * Writes lock settings using the reply bean type as the request body. For each lock only the
     * id, name and current time value are sent, not min or max.
     */
    @SuppressWarnings("WeakerAccess")
    public Observable<Integer> setLockInfo(final QvDevice device, final List<QvDeviceLockInfo> list) {
        return sendData(device, new SSendCallback() {
            @Override
            public ObservableSource<QvCommonJsonResp> onSend(DeviceJsonApi json) {
                GetLockInfoContent content = new GetLockInfoContent();
                List<GetLockInfoContent.LockBean> lockBeanList = new ArrayList<>(list.size());
                content.setLock(lockBeanList);

                for (QvDeviceLockInfo info : list) {
                    GetLockInfoContent.LockBean bean = new GetLockInfoContent.LockBean();
                    bean.setName(info.getName());

                    bean.setId(info.getId());
                    if (info.getTime() != null) {
                        bean.setTime(new GetLockInfoContent.LockBean.TimeBean());
                        bean.getTime().setValue(info.getTime().getCurrent());
                    }

                    lockBeanList.add(bean);
                }
                return json.setLockInfo(DeviceJsonRequestHelp.initRequest(device, "set.lock.status", content));
            }
        });
    }

    /**
     * Fetches the reset code and wraps it unchanged in QvResetInfo.
     */
    public Observable<QvResetInfo> getResetCode(final QvDevice device) {
        return sendData(device, new SendCallback<GetResetCodeContent, QvResetInfo>() {
            @Override
            public ObservableSource<QvBaseJsonRespond<GetResetCodeContent>> onSend(DeviceJsonApi json) {
                return json.getResetCode(DeviceJsonRequestHelp.getCommonRequest(device, "get.reset.code"));
            }

            @Override
            public QvResetInfo onRespond(GetResetCodeContent content) {
                return new QvResetInfo(content.getCode());
            }
        });
    }

    /**
     * sendData for replies without content. It first gets a DeviceJsonApi for the device from
     * RetrofitUtil, then lets the callback issue its request, then checks the reply. The check
     * runs inside Observable.create, so a failure reaches the subscriber as onError instead of
     * being thrown.
     */
    private Observable<Integer> sendData(final QvDevice device, final SSendCallback callback) {
        return RetrofitUtil.getDeviceJsonApi(device).flatMap(new Function<DeviceJsonApi, ObservableSource<QvCommonJsonResp>>() {
            @Override
            public ObservableSource<QvCommonJsonResp> apply(@NonNull final DeviceJsonApi json) throws Exception {
                return callback.onSend(json);
            }
        }).flatMap(new Function<QvCommonJsonResp, ObservableSource<Integer>>() {
            @Override
            public ObservableSource<Integer> apply(@NonNull final QvCommonJsonResp respond) throws Exception {
                return Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Integer> emitter) throws Exception {
                        // A reply without a body is logged and reported as error -1.
                        if (respond.getBody() == null) {
                            LogUtil.e("body is null!");
                            EmitterUtils.onError(emitter, -1);
                            return;
                        }

                        // Any nonzero device error code goes to EmitterUtils.onError, and nothing
                        // is emitted.
                        if (respond.getBody().getError() != 0) {
                            EmitterUtils.onError(emitter, respond.getBody().getError());
                            return;
                        }

                        // Reached only when the error is 0, so this overload always emits 0 and
                        // then completes.
                        emitter.onNext(respond.getBody().getError());
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    /**
     * sendData for replies with content. It runs the same body and error checks as above, then the
     * callback's onRespond converts the body content.
     */
    private <T, R> Observable<R> sendData(final QvDevice device, final SendCallback<T, R> callback) {
        return RetrofitUtil.getDeviceJsonApi(device).flatMap(new Function<DeviceJsonApi, ObservableSource<QvBaseJsonRespond<T>>>() {
            @Override
            public ObservableSource<QvBaseJsonRespond<T>> apply(@NonNull final DeviceJsonApi json) throws Exception {
                return callback.onSend(json);
            }
        }).flatMap(new Function<QvBaseJsonRespond<T>, ObservableSource<R>>() {
            @Override
            public ObservableSource<R> apply(@NonNull final QvBaseJsonRespond<T> respond) throws Exception {
                return Observable.create(new ObservableOnSubscribe<R>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<R> emitter) throws Exception {
                        if (respond.getBody() == null) {
                            LogUtil.e("body is null!");
                            EmitterUtils.onError(emitter, -1);
                            return;
                        }

                        if (respond.getBody().getError() != 0) {
                            EmitterUtils.onError(emitter, respond.getBody().getError());
                            return;
                        }

                        // onRespond runs inside subscribe, so an exception thrown while converting
                        // is delivered to the subscriber through onError by Observable.create.
                        // Converters receive whatever getContent returns.
                        emitter.onNext(callback.onRespond(respond.getBody().getContent()));
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    /**
     * sendData for SendCallback2. After the same checks it hands the emitter to onRespond, which
     * alone decides whether to emit a value, complete or fail.
     */
    private <T, R> Observable<R> sendData(final QvDevice device, final SendCallback2<T, R> callback) {
        return RetrofitUtil.getDeviceJsonApi(device).flatMap(new Function<DeviceJsonApi, ObservableSource<QvBaseJsonRespond<T>>>() {
            @Override
            public ObservableSource<QvBaseJsonRespond<T>> apply(@NonNull final DeviceJsonApi json) throws Exception {
                return callback.onSend(json);
            }
        }).flatMap(new Function<QvBaseJsonRespond<T>, ObservableSource<R>>() {
            @Override
            public ObservableSource<R> apply(@NonNull final QvBaseJsonRespond<T> respond) throws Exception {
                return Observable.create(new ObservableOnSubscribe<R>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<R> emitter) throws Exception {
                        if (respond.getBody() == null) {
                            LogUtil.e("body is null!");
                            EmitterUtils.onError(emitter, -1);
                            return;
                        }

                        if (respond.getBody().getError() != 0) {
                            EmitterUtils.onError(emitter, respond.getBody().getError());
                            return;
                        }
                        // No onComplete is called here, so the callback has to end the stream
                        // itself or it never terminates.
                        callback.onRespond(emitter, respond.getBody().getContent());
                    }
                });
            }
        });
    }

    /**
     * Uploads a local audio file as a new voice message. It first opens a session with
     * set.audio.session, then posts the session string and the file as multipart form data to the
     * device's CGI base URL, and resolves to 0 when the upload reply's error is 0. name is passed
     * as both the first and second argument of OkHttpUtil.createFormData.
     */
    @SuppressWarnings("WeakerAccess")
    public Observable<Integer> addVoiceFile(final QvDevice device, final String name, final File file) {
        return setAudioSession(device).flatMap(new Function<String, ObservableSource<QvTransCommonResp>>() {
            @Override
            public ObservableSource<QvTransCommonResp> apply(@NonNull final String s) throws Exception {
                DeviceAudioTransApi fileApi = null;

                // A failure while creating the upload API is only logged here; the null check
                // below turns it into error -10016.
                try {
                    fileApi = RetrofitUtil.getFileTransRetrofit(
                            SDKConfig.CGI_PROTOCOL + "://" + device.getIp() + ":" + device.getCgiPort() + "/"
                    ).create(DeviceAudioTransApi.class);
                } catch (Exception e) {
                    LogUtil.printStackTrace(e);
                }

                if (fileApi == null) {
                    LogUtil.e("file api is null!");
                    return Observable.error(new Throwable(String.valueOf(-10016)));
                }

                // The file body and the session body are both typed multipart/form-data, and the
                // session travels as its own request body next to the file part.
                RequestBody requestBody = RequestBody.create(
                        MediaType.parse("multipart/form-data"), file
                );

                MultipartBody.Part formData = OkHttpUtil.createFormData(name, name, requestBody);
                RequestBody r = RequestBody.create(MediaType.parse("multipart/form-data"), s);

                return fileApi.uploadAudioFile(r, formData);
            }
        }).flatMap(new Function<QvTransCommonResp, ObservableSource<Integer>>() {
            @Override
            public ObservableSource<Integer> apply(@NonNull final QvTransCommonResp qvTransCommonResp) throws Exception {
                return Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Integer> emitter) throws Exception {
                        // The upload reply carries its error at the top level rather than inside a
                        // body, so only that field is checked.
                        if (qvTransCommonResp.getError() == 0) {
                            emitter.onNext(0);
                            emitter.onComplete();
                        } else {
                            EmitterUtils.onError(emitter, qvTransCommonResp.getError());
                        }
                    }
                });
            }
        });
    }

    /**
     * Requests a session for downloads. The session string is emitted as it is, without any check
     * of its value.
     */
    private Observable<String> getAudioSession(final QvDevice device) {
        return sendData(device, new SendCallback<GetAudioSessionContent, String>() {
            @Override
            public ObservableSource<QvBaseJsonRespond<GetAudioSessionContent>> onSend(DeviceJsonApi json) {
                return json.getAudioSession(DeviceJsonRequestHelp.getCommonRequest(device, "get.audio.session"));
            }

            @Override
            public String onRespond(GetAudioSessionContent content) {
                return content.getSession();
            }
        });
    }

    /**
     * Opens a session for uploads through SendCallback2, so the reply can still be rejected after
     * a zero error. A file id of "-1" becomes error -10027; otherwise the session is emitted and
     * the stream completes.
     */
    private Observable<String> setAudioSession(final QvDevice device) {
        return sendData(device, new SendCallback2<GetAudioSessionContent, String>() {
            @Override
            public ObservableSource<QvBaseJsonRespond<GetAudioSessionContent>> onSend(DeviceJsonApi json) {
                return json.setAudioSession(DeviceJsonRequestHelp.getCommonRequest(device, "set.audio.session"));
            }

            @Override
            public void onRespond(ObservableEmitter<String> emitter, GetAudioSessionContent content) {
                if ("-1".equals(content.getFileid())) {
                    EmitterUtils.onError(emitter, -10027);
                } else {
                    emitter.onNext(content.getSession());
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * Reads an integer flag as a three-state Boolean: 0 is false, 1 is true, and any other value
     * such as 2, or null, gives null.
     */
    private Boolean getBooleanValue(Integer value) {
        if (value == null) {
            return null;
        }

        switch (value) {
            case 0:
                return false;
            case 1:
                return true;
            default:
                return null;
        }
    }

    /**
     * Turns a Boolean into "true" or "false", keeping null as null.
     */
    private String toCgiBoolean(Boolean value) {
        return value != null ? value ? "true" : "false" : null;
    }

    /**
     * Turns a Boolean into 1 or 0 as the alarm request expects; null stays null so the field can
     * remain unset.
     */
    private Integer toCgiIntBoolean(Boolean value) {
        return value != null ? value ? 1 : 0 : null;
    }

    /**
     * Only the exact lower-case "true" gives true, while "TRUE" or "1" give false, and null stays
     * null.
     */
    private Boolean getBooleanValue(String value) {
        if (value != null) {
            return "true".equals(value);
        }
        return null;
    }

    /**
     * Unboxes an Integer with 0 for null, which avoids a NullPointerException when a reply field
     * is missing.
     */
    private int getIntegerValue(Integer value) {
        return getIntegerValue(value, 0);
    }

    private int getIntegerValue(Integer value, int def) {
        return value != null ? value : def;
    }

    /**
     * Same as the Integer version for Double, with 0.0 as the default.
     */
    private double getDoubleValue(Double value) {
        return getDoubleValue(value, 0.0);
    }

    private double getDoubleValue(Double value, double def) {
        return value != null ? value : def;
    }
}
