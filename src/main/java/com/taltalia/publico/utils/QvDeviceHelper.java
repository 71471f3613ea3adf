/*
 * Classifies devices into a model, protocol type and category, and turns server device and
 * sub-device responses into QvDevice and QvDeviceAttachmentInfo objects. getDeviceModel reads, in
 * order, the cloud type, then the type string looked up in three shared tables, then the
 * capability data and model string; setDeviceModelInfo and getDeviceList write its result back
 * onto each device. The attachment builders convert two response shapes into the same attachment
 * model, and the sub-device list builder needs channels built before locks and lights so they can
 * find their parent channel. A set of player cores is kept to be told when a device's info
 * changes, and the OEM checks read and cache values in SDKVariates.
 */
package com.taltalia.publico.utils;

import android.text.TextUtils;

import app.device.DeviceRegistry;

import com.google.gson.Gson;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceAbility;
import com.taltalia.qvweb.device.bean.respond.GetDeviceAttachmentResp;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.userauth.bean.json.response.GetSubDeviceListResp;
import com.taltalia.qvweb.userauth.bean.response.DeviceListResp;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class QvDeviceHelper {
    /**
     * Mutable holder for a device's model, protocol type and category, filled with the helper's
     * defaults and then overwritten by getDeviceModel. Model and protocol setters are
     * package-private, so code outside this package can change only the category.
     */
    public static class DeviceInfo {
        private int model;
        private int protocolType;
        private int category;

        public DeviceInfo(int model,int protocolType, int category) {
            this.model = model;
            this.protocolType = protocolType;
            this.category = category;
        }

        void setModel(int model) {
            this.model = model;
        }
        void setProtocolType(int protocolType) {
            this.protocolType = protocolType;
        }
        public void setCategory(int category) {
            this.category = category;
        }

        public int getModel() {
            return model;
        }
        public int getProtocolType() {
            return protocolType;
        }
        public int getCategory() {
            return category;
        }
    }

    /**
     * The constructor is private, so this holder-provided instance is the only QvDeviceHelper; the
     * nested holder class is loaded on first call, giving lazy initialization that the JVM's class
     * loading makes thread-safe.
     */
    public static QvDeviceHelper getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final QvDeviceHelper instance = new QvDeviceHelper();
    }

    /**
     * Each table maps a device type string to its category number; which table matches decides the
     * model (VDP 1, IOT 2, VSU 3 per the note in getDeviceModel). Several keys share a category,
     * for example PT and IOT both give 0 and UVR and XVR both give 5.
     */
    private Map<String, Integer> listIOT;
    private Map<String, Integer> listVDP;
    private Map<String, Integer> listVSU;

    /**
     * Starting values for every DeviceInfo made by getDeviceModel; they survive into the result
     * whenever no rule below overrides them, and can be changed through the setters.
     */
    private int defaultModel = 2;
    private int defaultProtocol = 0;
    private int defaultCategory = 0;

    /**
     * Player cores waiting for device info changes; being a HashSet, adding the same core twice
     * keeps one entry.
     */
    private Set<QvPlayerCore> deviceInfoChangeListenerMap;
    private Gson gson;

    /**
     * Fills the three lookup tables. As written, no key appears in more than one table, so the
     * VSU, VDP, IOT lookup order only decides the outcome if a caller adds a duplicate key through
     * the map getters.
     */
    private QvDeviceHelper() {
        listIOT = new HashMap<>();
        listVDP = new HashMap<>();
        listVSU = new HashMap<>();
        deviceInfoChangeListenerMap = new HashSet<>();
        gson = new Gson();

        listIOT.put("PT", 0);
        listIOT.put("CARD", 1);
        listIOT.put("BULLET", 3);
        listIOT.put("VR", 4);
        listIOT.put("IOT", 0);
        listVDP.put("IDS", 2);
        listVDP.put("ODS", 13);
        listVDP.put("BOX", 12);
        listVSU.put("V-BULLET", 6);
        listVSU.put("TUBE", 7);
        listVSU.put("HEMISPHERE", 8);
        listVSU.put("CONCH", 9);
        listVSU.put("FLYSAUCER", 10);
        listVSU.put("UVR", 5);
        listVSU.put("NVR", 11);
        listVSU.put("XVR", 5);
        listVSU.put("IPC", 6);
    }

    public void setDefaultCategory(int defaultCategory) {
        this.defaultCategory = defaultCategory;
    }

    public void setDefaultProtocol(int defaultProtocol) {
        this.defaultProtocol = defaultProtocol;
    }

    public void setDefaultModel(int defaultModel) {
        this.defaultModel = defaultModel;
    }

    public int getDefaultCategory() {
        return defaultCategory;
    }

    public int getDefaultModel() {
        return defaultModel;
    }

    /**
     * Forwards with a non-HS device (cloud type 1), one channel and an empty model string.
     */
    @Deprecated
    public DeviceInfo getDeviceModel(String type, String transparentBasedata) {
        return getDeviceModel(type, transparentBasedata, false, 1, "");
    }

    @Deprecated
    public DeviceInfo getDeviceModel(String type, String transparentBasedata, boolean isHs, int channelNum) {
        return getDeviceModel(type,transparentBasedata, isHs, channelNum, "");
    }

    @Deprecated
    public DeviceInfo getDeviceModel(String type, String transparentBasedata, boolean isHs, int channelNum,String model) {
        // Converts the HS flag to a cloud type: true gives 2, false gives 1.
        return getDeviceModel(type, transparentBasedata, isHs ? 2 : 1, channelNum, model);
    }

    /**
     * Picks model, protocol and category. Cloud type 2 and 3 are fixed answers; every other value,
     * including 1, goes to the default branch, which tries the type string first and only falls
     * back to the capability data when the type is empty. Whatever is not set stays at the
     * helper's defaults.
     */
    public DeviceInfo getDeviceModel(String type, String transparentBasedata, int cloudType, int channelNum, String model) {
        DeviceInfo deviceInfo = new DeviceInfo(defaultModel,defaultProtocol,defaultCategory);
        Integer category;
        switch (cloudType) {
            default: {
                //model: 1-> vdp 2-> iot 3->vsu
                if (!TextUtils.isEmpty(type)) {
                    // VSU is checked first and is the only table match that also sets protocol
                    // type 1. Example: type "NVR" gives model 3, protocol 1, category 11.
                    category = listVSU.get(type);
                    if (category != null) {
                        deviceInfo.setModel(3);
                        deviceInfo.setProtocolType(1);
                        deviceInfo.setCategory(category);
                        return deviceInfo;
                    }
                    // A VDP match keeps the default protocol. Example: "BOX" gives model 1 and
                    // category 12.
                    category = listVDP.get(type);
                    if (category != null) {
                        deviceInfo.setModel(1);
                        deviceInfo.setCategory(category);
                        return deviceInfo;
                    }
                    // An IOT match falls through to the shared return below; a type in none of the
                    // tables leaves all three defaults untouched.
                    category = listIOT.get(type);
                    if (category != null) {
                        deviceInfo.setModel(2);
                        deviceInfo.setCategory(category);
                    }
                } else if (!TextUtils.isEmpty(transparentBasedata)) {
                    try {
                        // Capability path, reached only when the type is empty; the ability object
                        // is built from the transparent base data and queried by numeric status
                        // index.
                        QvDeviceAbility deviceAbility = new QvDeviceAbility("", transparentBasedata);
                        // Shadows the field of the same name; stays null unless the model string
                        // picks a VSU category, and that null is tested in case 3 below.
                        Integer defaultCategory = null;

                        // The ability check wins over the model string. When it fails and the
                        // model string is empty, the model stays at defaultModel and the switch
                        // below works from that value.
                        if(deviceAbility.getSupportStatus(21)) {
                            deviceInfo.setModel(1);
                        }else if(!TextUtils.isEmpty(model)){
                            // Uppercasing makes the match case-insensitive. NVR/UVR is tested
                            // before IPC, so a string containing both, such as "nvr-ipc", gets
                            // category 5, not 6.
                            model = model.toUpperCase();

                            if(model.contains("NVR") || model.contains("UVR")) {
                                deviceInfo.setModel(3);
                                defaultCategory = 5;
                            } else if (model.contains("IPC")) {
                                deviceInfo.setModel(3);
                                defaultCategory = 6;
                            } else {
                                deviceInfo.setModel(2);
                            }
                        }

                        // Sets the category for the chosen model; a defaultModel outside 1 to 3
                        // matches no case and keeps the default category.
                        switch (deviceInfo.getModel()) {
                            case 1: {
                                // Chooses between the BOX (12) and IDS (2) categories of the VDP
                                // table from one ability flag.
                                int categoryNew = deviceAbility.getSupportStatus(27) ? 12 : 2;
                                deviceInfo.setCategory(categoryNew);
                                break;
                            }
                            case 2: {
                                // The first matching ability rule wins: category 4 (VR in the IOT
                                // table), otherwise 1 (CARD) when the other flag is off, otherwise
                                // 0.
                                if(deviceAbility.getSupportStatus(26)) {
                                    deviceInfo.setCategory(4);
                                }else if (!deviceAbility.getSupportStatus(3)) {
                                    deviceInfo.setCategory(1);
                                } else {
                                    deviceInfo.setCategory(0);
                                }
                                break;
                            }
                            case 3: {
                                deviceInfo.setProtocolType(1);
                                // When the VSU model came from defaultModel rather than the model
                                // string, no category was chosen, so the default category is kept.
                                if(defaultCategory == null) {
                                    break;
                                }

                                deviceInfo.setCategory(defaultCategory);
                                break;
                            }
                        }
                    } catch (Exception e) {
                        // An exception while parsing or querying abilities is only logged; the
                        // DeviceInfo is returned with whatever fields were set before the failure.
                        LogUtil.e(e.toString());
                    }
                }
                break;
            }
            // HS devices are always VSU with protocol 1; one channel or fewer gives category 6,
            // more gives 5. Example: channelNum 4 gives category 5.
            case 2: {//cloudType : 2 -> hs
                deviceInfo.setModel(3);
                deviceInfo.setProtocolType(1);
                deviceInfo.setCategory(channelNum <= 1 ? 6 : 5);
                break;
            }

            // Fixed VDP/IDS classification; protocol stays at the default.
            case 3: {
                deviceInfo.setModel(1);
                deviceInfo.setCategory(2);
                break;
            }
        }
        return deviceInfo;
    }

    /**
     * Same VSU, VDP, IOT lookup order as getDeviceModel, but by type string only; unknown or null
     * types give -1, since HashMap.get returns null for a missing or null key.
     */
    public int getDeviceCategory(String type) {
        Integer category = listVSU.get(type);

        if (category != null)
            return category;

        category = listVDP.get(type);

        if(category != null)
            return category;

        category = listIOT.get(type);

        return category != null ? category : -1;
    }

    /**
     * Classifies the device from its own fields and copies all three results onto it. The device's
     * cloud type, type, channel count, model and base data must be set first, as getDeviceList
     * does; null input is ignored.
     */
    public void setDeviceModelInfo(QvDevice info) {
        if (info == null) return;
        DeviceInfo deviceInfo = getDeviceModel(info.getType(), info.getTransparentBasedata(), info.getCloudType(), info.getChannelNum(),info.getModel());
        info.setDeviceModel(deviceInfo.getModel());
        info.setProtocolType(deviceInfo.getProtocolType());
        info.setDeviceCategory(deviceInfo.getCategory());
    }

    /**
     * Returns the first comma-separated entry of the configured OEM list, or "" when it is null.
     * An input like "," splits into a zero-length array, so the index throws and the caught
     * exception also yields "".
     */
    public String getFirstOemId() {
        if (SDKVariates.OEM_ID == null)
            return "";
        String[] oems = SDKVariates.OEM_ID.split(",");
        String result = "";
        try {
            result = oems[0];
        } catch (Exception e) {
            LogUtil.i(e.toString());
        }
        return result;
    }

    /**
     * Registers a player core to be notified by updateDeviceInfo; callers should pair it with
     * removeDeviceInfoChangeListener.
     */
    public void addDeviceInfoChangeListener(QvPlayerCore playerCore) {
        deviceInfoChangeListenerMap.add(playerCore);
    }

    public void removeDeviceInfoChangeListener(QvPlayerCore playerCore) {
        deviceInfoChangeListenerMap.remove(playerCore);
    }

    /**
     * Notifies only the registered cores whose cid equals the given cid; null entries in the set
     * are skipped.
     */
    public void updateDeviceInfo(String cid) {
        LogUtil.i("updateDeviceInfo: size = " + deviceInfoChangeListenerMap.size());
        for (QvPlayerCore playerCore : deviceInfoChangeListenerMap) {
            if (playerCore == null) continue;
            String playerCid = playerCore.getCid();
            if (playerCid.equals(cid))
                playerCore.updateDeviceInfo();
        }
    }

    /**
     * Builds channel entries numbered from 1 and named after the device. Example: 3 channels on
     * "Gate" give Gate:1, Gate:2, Gate:3. A count of 0 or 1 returns null rather than an empty
     * list.
     */
    public List<QvDevice.Channel> generateChannelInfo(QvDevice info) {
        int channelNum = info.getChannelNum();
        if (channelNum > 1) {
            List<QvDevice.Channel> channelList = new ArrayList<>(channelNum);
            for (int i = 1; i <= channelNum; i++) {
                channelList.add(new QvDevice.Channel(i, info.getDevName() + ":" + i));
            }
            return channelList;
        }
        return null;
    }

    /**
     * Packs the device's username and password as JSON through HsInfo;
     * setHsDeviceInfoFromDynamicPassword reads that form back with the same class.
     */
    public String generateHsDeviceDynamicPassword(QvDevice info) {
        HsInfo hsInfo = new HsInfo(info.getUsername(), info.getPassword());
        return gson.toJson(hsInfo);
    }

    /**
     * Parses an HS dynamic password as JSON credentials onto the device. Empty input leaves the
     * device unchanged, and a parse failure is logged instead of thrown.
     */
    public void setHsDeviceInfoFromDynamicPassword(QvDevice info, String dynamicPassword) {
        if (TextUtils.isEmpty(dynamicPassword))
            return;
        try {
            HsInfo hsInfo = gson.fromJson(dynamicPassword, HsInfo.class);
            info.setUsername(hsInfo.getUser());
            info.setPassword(hsInfo.getPwd());
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }


    /**
     * Builds one QvDevice per server entry, setting the fields that classification reads before
     * classifying it. A null response, content or device list logs an error and yields an empty
     * list; in every case the list is passed to DeviceRegistry.setDevices before it is returned.
     */
    public List<QvDevice> getDeviceList(DeviceListResp response) {
        LogUtil.i("device info: " + response);

        List<QvDevice> infoList = new ArrayList<>();

        if (response == null || response.getContent() == null || response.getContent().getDeviceList() == null) {
            LogUtil.e("param is null");
        } else {
            for (DeviceListResp.Device device : response.getContent().getDeviceList()) {
                QvDevice info = new QvDevice();

                info.setUmid(device.getId());
                info.setDevName(device.getName());
                info.setAuthCode(device.getAuthCode());
                info.setPwdExpiredTime(device.getPasswordExpired());
                info.setDataEncodeKey(device.getDataEncodeKey());
                info.setTransparentBasedata(device.getTransparentBasedata());
                info.setIsDefaultOutAuthcode(device.getIsDefaultOutAuthcode());
                info.setDefaultOutAuthcode(device.getDefaultOutAuthCode());
                info.setFromShare(device.getFromShare());
                info.setAccountId(device.getAccountId());
                info.setMemoName(device.getMemoName());
                info.setPowers(device.getPowers());
                info.setPeriods(device.getPeriods());
                info.setWeekdays(device.getWeekdays());
                info.setIsRead(device.getIsRead());
                info.setShareNum(device.getShareNum());
                info.setShareLimits(device.getShareLimits());
                // A missing share state becomes -1.
                info.setShareState(device.getShareState() != null ? device.getShareState() :  -1);
                info.setModel(device.getModel());
                info.setType(device.getType());
                info.setChannelNum(device.getChannelNum());
                // Authorized channels are copied only when present, so the channel list is left
                // unset otherwise.
                if (device.getAuthChannel() != null) {
                    List<QvDevice.Channel> channelList = new ArrayList<>(device.getAuthChannel().getCount());
                    for (DeviceListResp.Device.Item channel : device.getAuthChannel().getItemList()) {
                        channelList.add(new QvDevice.Channel(channel.getChannel(), channel.getName()));
                    }
                    info.setChannelList(channelList);
                }
                // When the server omits the HS flag, the device is treated as cloud type 1.
                if (device.getIsHsDevice() != null) {
                    info.setDeviceCloudTypeInfo(device.getIsHsDevice());
                } else {
                    info.setCloudType(1);
                }
                // This must follow the cloud type step. Type 1 stores the dynamic password as the
                // password, while other cloud types hold JSON credentials that set both username
                // and password.
                if (info.getCloudType() == 1) {
                    info.setPassword(device.getDynamicPassword());
                } else {
                    setHsDeviceInfoFromDynamicPassword(info, device.getDynamicPassword());
                }
                // Runs after type, channel count, model, cloud type and base data are set, because
                // getDeviceModel reads all of them.
                setDeviceModelInfo(info);

                // Only a non-empty share mode is copied, so the device keeps its own value
                // otherwise.
                if (device.getShareMode() != null && !TextUtils.isEmpty(device.getShareMode())) {
                    info.setShareMode(device.getShareMode());
                }
                infoList.add(info);
            }
        }

        DeviceRegistry.setDevices(infoList);
        return infoList;
    }

    /**
     * Work is deferred until subscription. A non-zero body error is sent through
     * EmitterUtils.onError with no item; otherwise exactly one attachment info is emitted,
     * followed by completion.
     */
    public Observable<QvDeviceAttachmentInfo> getDeviceAttachmentInfo(GetDeviceAttachmentResp response) {
        return Observable.create(new ObservableOnSubscribe<QvDeviceAttachmentInfo>() {
            @Override
            public void subscribe(ObservableEmitter<QvDeviceAttachmentInfo> e) throws Exception {
                GetDeviceAttachmentResp.Body body = response.getBody();
                if (body.getError() != 0) {
                    EmitterUtils.onError(e, body.getError());
                    return;
                }
                e.onNext(getDeviceAttachmentInfoEx(body));
                e.onComplete();
            }
        });
    }

    /**
     * Converts one attachment body into a non-NVR attachment info. Each optional section
     * (channels, elevators, alarm, smart switch) is filled only when present, and the lists are
     * sorted at the end.
     */
    public QvDeviceAttachmentInfo getDeviceAttachmentInfoEx(GetDeviceAttachmentResp.Body body) {
        GetDeviceAttachmentResp.Content content = body.getContent();
        QvDeviceAttachmentInfo attInfo = new QvDeviceAttachmentInfo(false);
        GetDeviceAttachmentResp.ChannelInfo channelInfo = content.getChannelInfo();
        if (channelInfo != null) {
            if (channelInfo.getAbility() != null) {
                // Any positive value turns direct switching on.
                attInfo.setSwitchDirect(channelInfo.getAbility().getSwitchDirectly() > 0);
            }
            QvDeviceAttachmentInfo.Profile profile = new QvDeviceAttachmentInfo.Profile();
            profile.setTotalChannelNum(channelInfo.getTotalNum());
            profile.setCamNum(channelInfo.getCamNum());
            profile.setCctvNum(channelInfo.getCctvNum());
            profile.setIpgNum(channelInfo.getIpgNum());
            profile.setManageNum(channelInfo.getManagenum());
            attInfo.setProfile(profile);

            int subType;
            List<QvDeviceAttachmentInfo.Channel> channels = new ArrayList<>();
            QvDeviceAttachmentInfo.Channel outChannel;
            for (GetDeviceAttachmentResp.Channel channel : channelInfo.getChannelList()) {
                outChannel = new QvDeviceAttachmentInfo.Channel();
                // Maps the channel type string to a sub-type number from 0 to 6; unknown strings
                // get 0, the same as "cam".
                switch (channel.getType()) {
                    case "cam":
                        subType = 0;
                        break;
                    case "cctv":
                        subType = 1;
                        break;
                    case "ipg":
                        subType = 2;
                        break;
                    case "manage":
                        subType = 3;
                        break;
                    case "ep":
                        subType = 4;
                        break;
                    case "iot":
                        subType = 5;
                        break;
                    case "telephone":
                        subType = 6;
                        break;
                    default:
                        subType = 0;
                        break;
                }
                outChannel.setSubType(subType);
                outChannel.setId(channel.getNum());
                outChannel.setName(channel.getName());
                // A missing enable flag or monitor flag counts as enabled, while talk enable is
                // read as a plain number.
                outChannel.setEnable(channel.getEnable() == null || channel.getEnable() > 0);
                outChannel.setTalkEnable(channel.getTalkEnable() > 0);
                outChannel.setCctvType(channel.getCctvType());
                outChannel.setVideo(channel.getMonEnable() == null || channel.getMonEnable() > 0);

                List<QvDeviceAttachmentInfo.Lock> locks = new ArrayList<>();
                QvDeviceAttachmentInfo.Lock subDevice;
                // Each channel carries its own locks; a non-zero enable value means enabled.
                for (GetDeviceAttachmentResp.Lock lock : channel.getLockList()) {
                    subDevice = new QvDeviceAttachmentInfo.Lock();
                    subDevice.setId(lock.getNum());
                    subDevice.setName(lock.getName());
                    subDevice.setEnable(lock.getEnable() != 0);
                    locks.add(subDevice);
                }
                outChannel.setLockList(locks);
                channels.add(outChannel);
            }
            attInfo.setChannelList(channels);
        }

        GetDeviceAttachmentResp.ElevatorInfo elevatorInfo = content.getElevatorInfo();
        if (elevatorInfo != null) {
            List<QvDeviceAttachmentInfo.Elevator> list = new ArrayList<>();
            QvDeviceAttachmentInfo.Elevator subDevice;
            for (GetDeviceAttachmentResp.Elevator elevator : elevatorInfo.getElevatorlist()) {
                subDevice = new QvDeviceAttachmentInfo.Elevator();
                subDevice.setEnable(elevator.getEnable() != 0);
                subDevice.setId(elevator.getNumber());
                list.add(subDevice);
            }
            attInfo.setElevatorList(list);
        }

        GetDeviceAttachmentResp.Alarm alarm = content.getAlarm();
        if (alarm != null) {
            // The alarm section always becomes a single-entry list with arming type 3.
            List<QvDeviceAttachmentInfo.AlarmInfo> list = new ArrayList<>(1);
            QvDeviceAttachmentInfo.AlarmInfo alarmInfo = new QvDeviceAttachmentInfo.AlarmInfo();
            alarmInfo.setEnable(alarm.getEnable() != 0);
            alarmInfo.setMode(alarm.getMode());
            alarmInfo.setNumbers(alarm.getNumbers());
            alarmInfo.setArmingType(3);
            list.add(alarmInfo);
            attInfo.setAlarmInfoList(list);
        }

        GetDeviceAttachmentResp.SmartSwitch smartSwitch = content.getSmartSwitch();
        if (smartSwitch != null) {
            // The smart switch section likewise becomes a single-entry list; its switch count is
            // stored as the total.
            List<QvDeviceAttachmentInfo.SmartSwitch> list = new ArrayList<>(1);
            QvDeviceAttachmentInfo.SmartSwitch smartSwitch1 = new QvDeviceAttachmentInfo.SmartSwitch();
            smartSwitch1.setEnable(smartSwitch.getEnable() != 0);
            smartSwitch1.setRoom(smartSwitch.getRoom());
            smartSwitch1.setTotal(smartSwitch.getSwitchNum());
            list.add(smartSwitch1);
            attInfo.setSmartSwitchList(list);
        }

        attInfo.sortList();
        return attInfo;
    }

    /**
     * A missing header or non-zero result returns null rather than an empty list. Otherwise each
     * content entry becomes an NVR attachment info, in response order.
     */
    public List<QvDeviceAttachmentInfo> getAttachmentInfo(GetSubDeviceListResp response) {
        if (response == null || response.getHeader() == null || response.getHeader().getResult() != 0)
            return null;
        List<GetSubDeviceListResp.ContentBean> list = response.getContent();
        List<QvDeviceAttachmentInfo> outList = new ArrayList<>();
        for (GetSubDeviceListResp.ContentBean child : list) {
            QvDeviceAttachmentInfo deviceAttachmentInfo = getAttachmentInfo(child, true);
            outList.add(deviceAttachmentInfo);
        }
        return outList;
    }

    /**
     * Converts one sub-device list entry. For NVR input, the matching registered device, if any,
     * gets this info attached before the fields below are filled in.
     */
    public QvDeviceAttachmentInfo getAttachmentInfo(GetSubDeviceListResp.ContentBean content, boolean isNvr) {
        QvDeviceAttachmentInfo info = new QvDeviceAttachmentInfo(isNvr);
        info.setUid(content.getDuid());
        if (isNvr) {
            QvDevice qvDevice = DeviceRegistry.findDevice(content.getDuid());
            if (qvDevice != null) qvDevice.setQvDeviceAttachmentInfo(info);
        }

        if (content.getProfile() != null && content.getProfile().getChns() != null) {
            GetSubDeviceListResp.ContentBean.ProfileBean.ChnsBean chns = content.getProfile().getChns();
            // Any positive switch-directly value turns direct switching on.
            if (chns.getAbility() != null)
                info.setSwitchDirect(chns.getAbility().getSwitchdirectly() > 0);
            QvDeviceAttachmentInfo.Profile profile = new QvDeviceAttachmentInfo.Profile();
            profile.setTotalChannelNum(chns.getTotal());
            // Per-type counts come from the catalogs; types not listed here, such as "iot" or
            // "telephone", are ignored and leave their count unset.
            for (GetSubDeviceListResp.ContentBean.ProfileBean.ChnsBean.CatalogsBean catalog : chns.getCatalogs()) {
                switch (catalog.getType()) {
                    case "cam":
                        profile.setCamNum(catalog.getTotal());
                        break;
                    case "ipg":
                        profile.setIpgNum(catalog.getTotal());
                        break;
                    case "manage":
                        profile.setManageNum(catalog.getTotal());
                        break;
                    case "ep":
                        profile.setEpNum(catalog.getTotal());
                        break;
                    case "cctv":
                        profile.setCctvNum(catalog.getTotal());
                        break;
                    default:
                        break;
                }
            }
            info.setProfile(profile);
        }

        // Two passes over the sub-device list. The first builds the "chn" channels and their
        // child-code maps; the second places locks and lights under the channel whose map holds
        // their code, so it must run after the channel list is complete.
        if (content.getSubdevlist() != null) {
            List<QvDeviceAttachmentInfo.Channel> channels = new ArrayList<>();
            QvDeviceAttachmentInfo.Channel channel;
            for (GetSubDeviceListResp.ContentBean.SubdevlistBean subdevlist : content.getSubdevlist()) {
                if (!"chn".equals(subdevlist.getType())) continue;

                if (info.getChannelList() == null) info.setChannelList(new ArrayList<QvDeviceAttachmentInfo.Channel>());
                channel = new QvDeviceAttachmentInfo.Channel();
                initSubDeviceData(channel, subdevlist);
                channel.setTalkEnable(subdevlist.getTalkenable() > 0);
                channel.setVideo(subdevlist.getMonenable() > 0);
                channel.setCctvType(subdevlist.getCctvsrc());
                channel.setEnable(subdevlist.getEnable() > 0);

                int subType;
                // Same sub-type numbering as the attachment body path; unknown or other strings
                // fall back to 0.
                switch (subdevlist.getSubtype()) {
                    case "cam":
                        subType = 0;
                        break;
                    case "cctv":
                        subType = 1;
                        break;
                    case "ipg":
                        subType = 2;
                        break;
                    case "manage":
                        subType = 3;
                        break;
                    case "ep":
                        subType = 4;
                        break;
                    case "iot":
                        subType = 5;
                        break;
                    case "telephone":
                        subType = 6;
                        break;
                    default:
                        subType = 0;
                }
                channel.setSubType(subType);

                if (subdevlist.getChildren() != null) {
                    // Maps each child code to its visibility value; findParentChannel later uses
                    // these keys to attach locks and lights.
                    if (channel.getChildrenVisibilityMap() == null) channel.setChildrenVisibilityMap(new HashMap<String, Integer>());
                    for (GetSubDeviceListResp.ContentBean.SubdevlistBean.ChildrenBean childrenBean : subdevlist.getChildren()) {
                        channel.getChildrenVisibilityMap().put(childrenBean.getCode(), childrenBean.getVisible());
                    }
                }
                channels.add(channel);
            }
            info.setChannelList(channels);

            for (GetSubDeviceListResp.ContentBean.SubdevlistBean subdevlist : content.getSubdevlist()) {
                // Channels were handled in the first pass, and other unknown types are dropped by
                // the default case.
                if (subdevlist.getType().equals("chn")) continue;
                QvDeviceAttachmentInfo.SubDevice subDevice;
                switch (subdevlist.getType()) {
                    case "alarm":
                        // Missing mode and area number become 0, and a missing arming type becomes
                        // 3, matching the fixed value used by the attachment body path.
                        if (info.getAlarmInfoList() == null) info.setAlarmInfoList(new ArrayList<QvDeviceAttachmentInfo.AlarmInfo>());
                        subDevice = new QvDeviceAttachmentInfo.AlarmInfo();
                        initSubDeviceData(subDevice, subdevlist);
                        ((QvDeviceAttachmentInfo.AlarmInfo) subDevice).setMode(subdevlist.getMode() == null ? 0 : subdevlist.getMode());
                        ((QvDeviceAttachmentInfo.AlarmInfo) subDevice).setNumbers(subdevlist.getAreaNum() == null ? 0 : subdevlist.getAreaNum());
                        ((QvDeviceAttachmentInfo.AlarmInfo) subDevice).setArmingType(subdevlist.getArmingType() == null ? 3 : subdevlist.getArmingType());
                        info.getAlarmInfoList().add((QvDeviceAttachmentInfo.AlarmInfo) subDevice);
                        break;
                    case "switchpanel":
                        if (info.getSmartSwitchList() == null) info.setSmartSwitchList(new ArrayList<QvDeviceAttachmentInfo.SmartSwitch>());
                        subDevice = new QvDeviceAttachmentInfo.SmartSwitch();
                        initSubDeviceData(subDevice, subdevlist);
                        info.getSmartSwitchList().add((QvDeviceAttachmentInfo.SmartSwitch) subDevice);
                        break;
                    case "elevator":
                        if (info.getElevatorList() == null) info.setElevatorList(new ArrayList<QvDeviceAttachmentInfo.Elevator>());
                        subDevice = new QvDeviceAttachmentInfo.Elevator();
                        initSubDeviceData(subDevice, subdevlist);
                        info.getElevatorList().add((QvDeviceAttachmentInfo.Elevator) subDevice);
                        break;
                    case "lock":
                        // A lock whose code appears in a channel's child map goes into that
                        // channel's lock list with the channel code as parent; otherwise it goes
                        // into the top-level lock list.
                        QvDeviceAttachmentInfo.Channel lockParentChannel = findParentChannel(channels, subdevlist.getCode());
                        subDevice = new QvDeviceAttachmentInfo.Lock();
                        initSubDeviceData(subDevice, subdevlist);
                        if (lockParentChannel != null) {
                            if (lockParentChannel.getLockList() == null)
                                lockParentChannel.setLockList(new ArrayList<QvDeviceAttachmentInfo.Lock>(2));
                            subDevice.setParentCode(lockParentChannel.getCode());
                            lockParentChannel.getLockList().add((QvDeviceAttachmentInfo.Lock) subDevice);
                        } else {
                            if (info.getLockList() == null)
                                info.setLockList(new ArrayList<QvDeviceAttachmentInfo.Lock>());
                            info.getLockList().add((QvDeviceAttachmentInfo.Lock) subDevice);
                        }

                        break;
                    case "light":
                        QvDeviceAttachmentInfo.Channel lightParentChannel = findParentChannel(channels, subdevlist.getCode());
                        subDevice = new QvDeviceAttachmentInfo.SmartLight();
                        initSubDeviceData(subDevice, subdevlist);
                        // Light sub-types map to numbers: publiclight 3, toplight 0, channellight
                        // 2, backlight 1, anything else 0.
                        switch (subdevlist.getSubtype()) {
                            case "publiclight":
                                ((QvDeviceAttachmentInfo.SmartLight) subDevice).setSubType(3);
                                break;
                            case "toplight":
                                ((QvDeviceAttachmentInfo.SmartLight) subDevice).setSubType(0);
                                break;
                            case "channellight":
                                ((QvDeviceAttachmentInfo.SmartLight) subDevice).setSubType(2);
                                break;
                            case "backlight":
                                ((QvDeviceAttachmentInfo.SmartLight) subDevice).setSubType(1);
                                break;
                            default:
                                ((QvDeviceAttachmentInfo.SmartLight) subDevice).setSubType(0);
                                break;
                        }
                        // Parent placement works the same as for locks: under the owning channel
                        // when found, otherwise in the top-level light list.
                        if (lightParentChannel != null) {
                            if (lightParentChannel.getLightList() == null)
                                lightParentChannel.setLightList(new ArrayList<QvDeviceAttachmentInfo.SmartLight>());
                            subDevice.setParentCode(lightParentChannel.getCode());
                            lightParentChannel.getLightList().add((QvDeviceAttachmentInfo.SmartLight) subDevice);
                        } else {
                            if (info.getSmartLightList() == null)
                                info.setSmartLightList(new ArrayList<QvDeviceAttachmentInfo.SmartLight>());
                            info.getSmartLightList().add((QvDeviceAttachmentInfo.SmartLight) subDevice);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        info.sortList();
        return info;
    }

    /**
     * Linear scan that returns the first channel whose child map contains the code; channels
     * without a map are skipped, and null means no parent.
     */
    private QvDeviceAttachmentInfo.Channel findParentChannel(List<QvDeviceAttachmentInfo.Channel> list, String curCode) {
        for (QvDeviceAttachmentInfo.Channel item : list) {
            if (item.getChildrenVisibilityMap() == null)
                continue;
            if (item.getChildrenVisibilityMap().containsKey(curCode))
                return item;
        }

        return null;
    }

    /**
     * Copies the fields common to every sub-device type. Visibility stays null when the source
     * omits it, so callers see three states: true, false, or unknown.
     */
    private <T extends QvDeviceAttachmentInfo.SubDevice> void initSubDeviceData(T subDevice, GetSubDeviceListResp.ContentBean.SubdevlistBean subdevlist) {
        subDevice.setName(subdevlist.getName());
        subDevice.setCode(subdevlist.getCode());
        subDevice.setId(subdevlist.getId());
        subDevice.setEnable(subdevlist.getEnable() > 0);
        subDevice.setVisibility(subdevlist.getVisible() == null ? null : subdevlist.getVisible() > 0);
        subDevice.setPassword(subdevlist.getDynamicPassword());
        subDevice.setPowers(subdevlist.getPowers());
        subDevice.setPeriods(subdevlist.getPeriods());
        subDevice.setWeekdays(subdevlist.getWeekdays());
    }

    /**
     * check whether this device belongs to specific oem
     * @param oemId specific oem id
     * @return false -> belongs to specific oem <br>
     * true -> not belongs to specific oem
     */
    public boolean isFilterDevice(String oemId) {
        // Decided once and cached in SDKVariates.isFilterOemDevice. Without the new add-device
        // protocol, filtering is always on; with it, filtering is on only when the app's own OEM
        // list does not start with a main OEM id.
        if (SDKVariates.isFilterOemDevice == null) {
            if (!SDKConfig.NEW_ADD_DEVICE_PROTOCOL)
                SDKVariates.isFilterOemDevice = true;
            else
                SDKVariates.isFilterOemDevice = !isMainOem(SDKVariates.OEM_ID);
            LogUtil.i("is filter device: " + SDKVariates.isFilterOemDevice);
        }
        // With filtering on, a main-OEM device passes under the new protocol; otherwise a device
        // passes only if its id is in the configured list. Example: with filtering on and OEM_ID
        // "1301,1302", a device with id "1302" is kept (false) and one with id "1400" is filtered
        // (true).
        if (SDKVariates.isFilterOemDevice) {
            if (isMainOem(oemId)) {
                if (SDKConfig.NEW_ADD_DEVICE_PROTOCOL)
                    return false;
                return !containsOemId(oemId);
            } else {
                return !containsOemId(oemId);
            }
        }
        return false;
    }

    /**
     * Each configured id is trimmed before an exact comparison, but the argument is not, so "
     * 1302" would not match.
     */
    private boolean containsOemId(String oemId) {
        if (SDKVariates.OEM_ID == null) return false;
        for (String id : SDKVariates.OEM_ID.split(",")) {
            if (id.trim().equals(oemId)) return true;
        }
        return false;
    }

    /**
     * A main OEM is one whose first comma-separated entry ends in "0000". Example: "560000,12"
     * gives true; null or empty gives false.
     */
    public boolean isMainOem(String parentOemId) {
        if (TextUtils.isEmpty(parentOemId)) return false;
        String[] oems = parentOemId.split(",");
        boolean result = false;
        try {
            result = oems[0].endsWith("0000");
        } catch (Exception e) {
            LogUtil.i(e.toString());
        }
        return result;
    }

    /**
     * Returns the live table, so changes made by a caller alter later getDeviceModel and
     * getDeviceCategory lookups.
     */
    public Map<String, Integer> getListIOT() {
        return listIOT;
    }

    /**
     * Returns the live VDP table; see getListIOT.
     */
    public Map<String, Integer> getListVDP() {
        return listVDP;
    }

    /**
     * Returns the live VSU table; see getListIOT.
     */
    public Map<String, Integer> getListVSU() {
        return listVSU;
    }
}
