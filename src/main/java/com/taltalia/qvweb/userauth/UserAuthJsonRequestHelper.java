/*
 * Builds request bodies for cloud JSON commands on devices and sub-devices. Each public builder
 * fills a content bean from device, user or sub-device data and wraps it in an Envelope. The
 * Envelope's Header comes from initHeader with the command name, client IDs and the session ID
 * from SDKVariates, and is then wrapped in a QvRequestBody. A separate getRequestBody overload
 * refreshes the session and sequence number on an existing envelope. VERSION is static and read
 * each time a header is built, so it must be set before requests are built.
 */
package com.taltalia.qvweb.userauth;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.userauth.bean.QvRequestBody;
import com.taltalia.qvweb.userauth.bean.json.request.AcceptSubDevsShareInviteReqContent;
import com.taltalia.qvweb.userauth.bean.json.request.BindDeviceV2Content;
import com.taltalia.qvweb.userauth.bean.json.request.GenerateSubDevsShareInviteReqContent;
import com.taltalia.qvweb.userauth.bean.json.request.GetSubDeviceListReqContent;
import com.taltalia.qvweb.userauth.bean.json.request.SetSubDeviceVisibilityReqContent;
import com.taltalia.qvweb.userauth.bean.json.request.ShareSubDevicesReqContent;
import com.taltalia.qvweb.userauth.bean.request.Envelope;
import com.taltalia.qvweb.userauth.bean.request.Header;

import java.util.ArrayList;
import java.util.List;

public class UserAuthJsonRequestHelper {

    private static final String COMMAND_BIND_DEVICE_V2 = "device-bind-v2";
    private static final String COMMAND_GET_SUB_DEVICE = "get-subdev-list";
    private static final String COMMAND_SET_SUB_DEVICE_VISIBILITY = "set-subdev-visibility";
    private static final String COMMAND_SHARE_SUB_DEVICES = "share-subdevs";
    private static final String COMMAND_GENERATE_SUB_DEVS_SHARE_INVITATION = "generate-subdevs-share-invitation";
    private static final String COMMAND_ACCEPT_SUB_DEVS_SHARE_INVITATION = "accept-subdevs-share-invitation";

    public static final String FLAG = "tdkcloud";
    /**
     * Empty by default; its value when initHeader runs goes into every header.
     */
    public static String VERSION = "";
    private static final String CONTENT_TYPE_JSON = "application/json;charset=utf-8";
    private static Gson gson = new Gson();

    /**
     * duid must be a decimal integer, or Integer.parseInt throws NumberFormatException.
     */
    public static QvRequestBody acceptSubDevsShareInvite(String qrCode, String duid, String channel, String subcode) {
        AcceptSubDevsShareInviteReqContent content = new AcceptSubDevsShareInviteReqContent(qrCode,
                Integer.parseInt(duid), channel, subcode);
        Envelope<?> envelope = new Envelope<>(initHeader(COMMAND_ACCEPT_SUB_DEVS_SHARE_INVITATION), content);
        return getRequestBody(envelope);
    }

    public static QvRequestBody bindDeviceV2(QvDevice device, String resetCode) {
        BindDeviceV2Content content = new BindDeviceV2Content();
        // A flag of 1 sends "sha2-256"; any other value sends "plain".
        content.setEncway(device.getTypeOfPwdEncrypted() == 1 ? "sha2-256" : "plain");
        content.setDuid(device.getUmid());
        content.setDevicename(device.getDevName());
        content.setAuthcode(device.getAuthCode());
        // A nonempty reset code sets bindtype to 1 and sends the code; otherwise both keep the
        // bean's defaults.
        if(!TextUtils.isEmpty(resetCode)){
            content.setBindtype(1);
            content.setResetcode(resetCode);
        }
        Envelope<?> bindEnvelope = new Envelope<>(initHeader(COMMAND_BIND_DEVICE_V2), content);
        return getRequestBody(bindEnvelope);
    }

    /**
     * Builds one item per sub-device, using its id as the channel plus its code, name, powers and
     * schedule; the invite memo is the parent device's name, and an empty list gives an empty item
     * list.
     */
    public static QvRequestBody generateSubDevsShareInvite(QvDevice device, List<? extends QvDeviceAttachmentInfo.SubDevice> devList) {
        GenerateSubDevsShareInviteReqContent content = new GenerateSubDevsShareInviteReqContent();
        content.setDuid(device.getUmid());
        content.setMemo(device.getDevName());

        List<GenerateSubDevsShareInviteReqContent.Item> items = new ArrayList<>();
        for (QvDeviceAttachmentInfo.SubDevice subDevice: devList) {
            GenerateSubDevsShareInviteReqContent.Item item = new GenerateSubDevsShareInviteReqContent.Item();
            item.setChannel(subDevice.getId());
            item.setSubcode(subDevice.getCode());
            item.setSubmemo(subDevice.getName());
            item.setPowers(subDevice.getPowers());
            item.setWeekdays(subDevice.getWeekdays());
            item.setPeriods(subDevice.getPeriods());
            items.add(item);
        }

        content.setItems(items);
        Envelope<?> envelope = new Envelope<>(initHeader(COMMAND_GENERATE_SUB_DEVS_SHARE_INVITATION), content);
        return getRequestBody(envelope);
    }

    private static String getJsonString(Object value){
        return gson.toJson(value);
    }

    /**
     * Every builder passes 1 as the second QvRequestBody argument.
     */
    private static QvRequestBody getRequestBody(Envelope<?> bindEnvelope) {
        return new QvRequestBody(bindEnvelope, 1);
    }

    /**
     * The envelope carries a null content.
     */
    private static QvRequestBody getSimpleRequest(String command) {
        return getRequestBody(new Envelope<>(initHeader(command), null));
    }

    /**
     * Passes 0, so acceptSubShare ends up null.
     */
    public static QvRequestBody getSubDeviceList(List<String> list) {
        return getSubDeviceList(list,0);
    }

    /**
     * The session ID and client IDs are copied when the header is built; if the session changes
     * later, getRequestBody(envelope, seq) refreshes it.
     */
    private static Header initHeader(String command) {
        Header.Client client = new Header.Client(SDKVariates.ALARM_CLIENT_ID, SDKVariates.CLIENT_TYPE, SDKVariates.OEM_ID, SDKVariates.APP_ID);
        return new Header(FLAG, VERSION, command, 0, SDKVariates.SESSION_ID, "", client);
    }

    public static QvRequestBody setSubDeviceVisibility(String deviceId, List<QvDeviceAttachmentInfo.SubDevice> devList) {
        SetSubDeviceVisibilityReqContent content = new SetSubDeviceVisibilityReqContent();
        content.setDuid(deviceId);
        List<SetSubDeviceVisibilityReqContent.ItemsBean> items = new ArrayList<>();
        for (QvDeviceAttachmentInfo.SubDevice subDevice : devList) {
            SetSubDeviceVisibilityReqContent.ItemsBean item = new SetSubDeviceVisibilityReqContent.ItemsBean();
            // Visibility that is null or false is sent as 0, and true as 1.
            item.setVisible((subDevice.getVisibility() == null || !subDevice.getVisibility()) ? 0 : 1);
            item.setParentsubcode(subDevice.getParentCode());
            item.setSubcode(subDevice.getCode());
            items.add(item);
        }
        content.setItems(items);
        Envelope<?> envelope = new Envelope<>(initHeader(COMMAND_SET_SUB_DEVICE_VISIBILITY), content);
        return getRequestBody(envelope);
    }

    public static QvRequestBody shareSubDevices(QvDevice device, QvUser user, List<? extends QvDeviceAttachmentInfo.SubDevice> list) {
        ShareSubDevicesReqContent content = new ShareSubDevicesReqContent();
        content.setDuid(device.getUmid());
        content.setMemo(device.getDevName());
        // The user id must be a decimal integer, or Integer.parseInt throws.
        content.setUuid(Integer.parseInt(user.getId()));

        List<ShareSubDevicesReqContent.Items> items = new ArrayList<>();
        for (QvDeviceAttachmentInfo.SubDevice subDevice: list) {
            ShareSubDevicesReqContent.Items item = new ShareSubDevicesReqContent.Items();
            // Devices that support attachment info identify a sub-device by subcode with channel
            // null; others use channel id with subcode null, so exactly one of the two is set.
            if (device.getQvDeviceAbility().isSupportAttachmentInfo()){
                item.setSubcode(subDevice.getCode());
                item.setChannel(null);
            } else {
                item.setSubcode(null);
                item.setChannel(subDevice.getId());
            }
            item.setSubmemo(subDevice.getName());
            item.setPowers(subDevice.getPowers());
            item.setWeekdays(subDevice.getWeekdays());
            item.setPeriods(subDevice.getPeriods());
            items.add(item);
        }
        content.setItems(items);
        Envelope<?> envelope = new Envelope<>(initHeader(COMMAND_SHARE_SUB_DEVICES), content);
        return getRequestBody(envelope);
    }

    /**
     * Changes the given envelope in place and returns that same object.
     */
    public static Envelope getRequestBody(Envelope<?> envelope, int seq){
        envelope.getHeader().setSession(SDKVariates.SESSION_ID);
        envelope.getHeader().setSeq(seq);
        return envelope;
    }

    public static QvRequestBody getSubDeviceList(List<String> list, int isRequestChannel) {
        GetSubDeviceListReqContent content = new GetSubDeviceListReqContent();
        content.setDeviceid(list);
        // Only 1 is sent; any other value, e.g. 0 or 2, becomes null.
        content.setAcceptSubShare(isRequestChannel == 1 ? isRequestChannel : null);
        return getRequestBody(new Envelope<>(initHeader(COMMAND_GET_SUB_DEVICE), content));
    }
}
