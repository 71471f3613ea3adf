/*
 * Builds the XML request bodies for the account, device, friend and sharing commands of the cloud
 * user-auth service. Each public builder gets a header stamped with its command string, the shared
 * FLAG and VERSION, and the client identity from SDKVariates. It pairs that header with a content
 * bean in an Envelope and wraps the envelope in a QvRequestBody with sequence 0. The public
 * getRequestBody(Envelope, int) then sets the current session and sequence, serializes the
 * envelope through the shared Simple XML Persister, prepends the XML declaration and returns an
 * OkHttp RequestBody. VERSION, the persister and contentType are static state shared by every
 * call.
 */
package com.taltalia.qvweb.userauth;

import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.QvDeviceHelper;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.userauth.bean.QvRequestBody;
import com.taltalia.qvweb.userauth.bean.request.AccountInfoModifyReqContent;
import com.taltalia.qvweb.userauth.bean.request.AccountRegisterReqContent;
import com.taltalia.qvweb.userauth.bean.request.AllDeviceShareToContent;
import com.taltalia.qvweb.userauth.bean.request.AuthSimpleReqContent;
import com.taltalia.qvweb.userauth.bean.request.AuthorizeTokenLoginReqContent;
import com.taltalia.qvweb.userauth.bean.request.DevBindReqContent;
import com.taltalia.qvweb.userauth.bean.request.DevDynamicPwdGetReqContent;
import com.taltalia.qvweb.userauth.bean.request.DevListReqContent;
import com.taltalia.qvweb.userauth.bean.request.DevUnbindReqContent;
import com.taltalia.qvweb.userauth.bean.request.DeviceModifyChannelReqContent;
import com.taltalia.qvweb.userauth.bean.request.DeviceModifyMemoReqContent;
import com.taltalia.qvweb.userauth.bean.request.DeviceModifyNameReqContent;
import com.taltalia.qvweb.userauth.bean.request.Envelope;
import com.taltalia.qvweb.userauth.bean.request.FriendsAddReqContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsAddSharedDevicesReqContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsAuthReqContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsCancelDeviceShareReqContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsCancelSharedDevicesContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsCancelSharedDevicesNewContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsDefalutShareTimeContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsDefaultSharePermissionContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsDeleteDeviceReqContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsDeleteDeviceReqNewContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsDeleteReqContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsDeviceAddShareReqContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsDeviceShareAuditReqContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsDeviceSharedListReqContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsGetDefalutShareTimeAndPermissionContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsGetSharedDevicesReqContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsMemoEditReqContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsSearchReqContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsSharePermissionContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsShareTimeContent;
import com.taltalia.qvweb.userauth.bean.request.GetFriendsApplyListReqContent;
import com.taltalia.qvweb.userauth.bean.request.GetFriendsListReqContent;
import com.taltalia.qvweb.userauth.bean.request.Header;
import com.taltalia.qvweb.userauth.bean.request.HsDevBindReqContent;
import com.taltalia.qvweb.userauth.bean.request.HsDevUpdateReqContent;
import com.taltalia.qvweb.userauth.bean.request.LoginReqContent;
import com.taltalia.qvweb.userauth.bean.request.NoLoginShareAcceptReqContent;
import com.taltalia.qvweb.userauth.bean.request.NoLoginShareCreateReqContent;
import com.taltalia.qvweb.userauth.bean.request.NoLoginShareDeleteReqContent;
import com.taltalia.qvweb.userauth.bean.request.NoLoginShareListReqContent;
import com.taltalia.qvweb.userauth.bean.request.NoLoginShareUnbindReqContent;
import com.taltalia.qvweb.userauth.bean.request.NoLoginShareUpdateReqContent;
import com.taltalia.qvweb.userauth.bean.request.ShareDeviceAcceptInvitationReqContent;
import com.taltalia.qvweb.userauth.bean.request.ShareDeviceGetInvitationCodeReqContent;
import com.taltalia.qvweb.userauth.bean.request.ThirdJoinRegisterContent;
import com.taltalia.qvweb.userauth.bean.request.UserAuthByPhoneReqContent;
import com.taltalia.qvweb.userauth.bean.request.UserFreeRegisterReqContent;
import com.taltalia.qvweb.userauth.bean.request.UserPasswordModifyReqContent;
import com.taltalia.qvweb.userauth.bean.request.UserPwdResetByPhoneReqContent;
import com.taltalia.qvweb.userauth.bean.request.UserPwdResetReqContent;

import java.io.StringWriter;
import java.io.Writer;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.simpleframework.xml.core.Persister;

/**
 * Envelope is created as a raw type in every builder, so raw-type and unchecked warnings are
 * silenced for the whole class.
 */
@SuppressWarnings(value = { "rawtypes", "unchecked" })
public class UserAuthRequestHelper {

    // Passed as the first Header argument of every request built here, including the free-register
    // request that builds its header without initHeader.
    public static final String FLAG = "tdkcloud";

    // Public, unlike most command strings here, so code outside this class can refer to the login
    // command by this constant.
    public static final String COMMAND_LOGIN = "login";

    // Each constant is the literal command string written into the Header. Where two builders
    // share one constant, they send the same command with differently shaped content.
    private static final String COMMAND_USER_FREE_REGISTER = "dev-bind-register";
    private static final String COMMAND_GET_DEV_DYNAMIC_PWD = "get-device-token";
    private static final String COMMAND_AUTHORIZE_TOKEN_LOGIN = "auth-login";
    private static final String COMMAND_GET_DEV_LIST = "get-device-list";
    private static final String COMMAND_BIND_DEVICE = "device-bind";
    private static final String COMMAND_CHECK_DEV_BINDING_STATUS = "device-bind-check";
    private static final String COMMAND_UNBIND_DEVICE = "device-unbind";

    private static final String COMMAND_GET_DEVICE_SHARE_CONFIG = "get-device-share-config";
    private static final String COMMAND_EDIT_SHARE_POWER = "edit-share-power";
    private static final String COMMAND_EDIT_SHARE_TIME = "edit-share-time";
    private static final String COMMAND_CANCEL_DEVICE_SHARE = "cancel-device-share";

    private static final String COMMAND_FRIEND_AUDIT = "friend-audit";
    private static final String COMMAND_FRIEND_DEL = "friend-del";
    private static final String COMMAND_FRIEND_APPLY = "friend-apply";
    private static final String COMMAND_FRIEND_SEARCH = "friend-search";

    private static final String COMMAND_SEND_LOGIN_AUTH_CODE = "send-login-code";
    private static final String COMMAND_SEND_REGISTER_AUTH_CODE = "send-register-code";
    private static final String COMMAND_RESET_PASSWORD = "reset-password";

    private static final String COMMAND_ACCEPT_SHARE_INVITATION = "accept-share-invitation";
    private static final String COMMAND_GENERATE_SHARE_INVITATION = "generate-share-invitation";
    private static final String COMMAND_RESET_USER_PWD = "apply-password-reset";

    public static final String COMMAND_ALL_DEVICE_SHARE_TO = "get-all-devices-share-to";

    private static final String COMMAND_EDIT_ACCOUNT_INFO = "edit-account-info";
    private static final String COMMAND_ACCOUNT_REGISTER = "account-register";

    public static final String COMMAND_DEVICE_BIND_HS        = "device-bind-hs";
    public static final String COMMAND_DEVICE_INFO_UPDATE_HS = "device-info-update-hs";//设备信息更新

    private static final String COMMAND_EDIT_DEVICE_MEMO = "edit-device-memo";
    private static final String COMMAND_EDIT_DEVICE_NAME = "edit-device-name";
    private static final String COMMAND_EDIT_CHANNEL_NAME = "edit-channel-name";
    // Used by both friendDeleteDevice and friendDelDevice, which send this one command with
    // different device-list shapes.
    private static final String COMMAND_EXIT_DEVICE_SHARE = "exit-device-share";

    private static final String COMMAND_CANCEL_FRIEND_SHARE = "cancel-friend-share";

    private static final String COMMAND_ADD_FRIEND_SHARE = "add-friend-share";
    private static final String COMMAND_ADD_DEVICE_SHARE = "add-device-share";
    private static final String COMMAND_AUDIT_FRIEND_SHARE = "share-device-audit";
    private static final String COMMAND_GET_FRIENDS_SHARE_TO = "get-friends-share-to";

    private static final String COMMAND_EDIT_FRIEND_MEMO = "edit-friend-memo";
    private static final String COMMAND_GET_FRIEND_APPLY_LIST = "get-friend-apply-list";
    private static final String COMMAND_GET_FRIEND_LIST = "get-friend-list";
    private static final String COMMAND_EDIT_PASSWORD = "edit-password";

    private static final String COMMAND_EDIT_DEFAULT_SHARE_POWER = "edit-default-share-power";//编辑默认分享权限
    private static final String COMMAND_EDIT_DEFAULT_SHARE_TIME = "edit-default-share-time";// 编辑默认分享时间

    public static final String COMMAND_NO_LOGIN_SHARE_INVITATION_GENERATE = "generate-nologin-share-invitation";    //根据设备Id生成分享给未注册用户组
    public static final String COMMAND_NO_LOGIN_SHARE_INVITATION_ACCEPT   = "accept-nologin-share-invitation";      //接受未注册用户分享
    public static final String COMMAND_NO_LOGIN_SHARE_INVITATION_LIST     = "get-share-group-list";              //获取分享组列表
    public static final String COMMAND_NO_LOGIN_SHARE_INVITATION_UPDATE   = "update-share-group-config";          //更新分享组设备
    public static final String COMMAND_NO_LOGIN_SHARE_INVITATION_DELETE   = "delete-share-group";                 //删除分享组设备
    public static final String COMMAND_NO_LOGIN_SHARE_LINK                = "get-share-link";                     //获取分享链接
    public static final String COMMAND_NO_LOGIN_SHARE_UNBIND              = "unbind-share-device";                //分享组解绑设备

    public static final String COMMAND_THIRD_JOIN_REGISTER                = "join-register";

    private static final String COMMAND_GET_DEVICE_SHARED = "get-devices-shared";
    // Media type used for every OkHttp body created here. contentType is initialised to it and is
    // not reassigned anywhere in this class.
    private static final String CONTENT_TYPE_XML = "application/xml;charset=utf-8";
    private static final String CONTENT_TYPE_JSON = "application/json;charset=utf-8";
    // Public and mutable. initHeader and getUserFreeRegisterReqBody read it each time they build a
    // header, so it must be assigned before requests are created; otherwise headers carry the
    // empty default.
    public static String VERSION = "";
    // A single Persister instance is reused by getXmlString for every serialization.
    private static Persister persister = new Persister();
    private static String contentType = CONTENT_TYPE_XML;


    // getXmlString prepends this to the Persister output, so every serialized body starts with
    // this declaration followed directly by the envelope element.
    private static final String XML_VERSION_ENCODING = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

    // Only the new nickname goes into the content; the account is identified through the session
    // that the header carries.
    public static QvRequestBody AccountInfoModify(String nick) {
        Header header = initHeader(COMMAND_EDIT_ACCOUNT_INFO);
        AccountInfoModifyReqContent body = new AccountInfoModifyReqContent(nick);
        return getRequestBody(new Envelope(header, body));
    }

    // The dynamic password is generated by QvDeviceHelper while the body is built, not when it is
    // sent, so a body kept for later still holds the password computed at this call.
    public static QvRequestBody bindHsDevice(QvDevice qvDevice){
        Header header = initHeader(COMMAND_DEVICE_BIND_HS);
        HsDevBindReqContent hsDevBindReqContent = new HsDevBindReqContent(qvDevice.getUmid(), qvDevice.getDevName(), QvDeviceHelper.getInstance().generateHsDeviceDynamicPassword(qvDevice), qvDevice.getChannelNum(), qvDevice.getModel(), qvDevice.getTransparentBasedata(), qvDevice.getDeviceCloudTypeInfo());
        // The flag is set only for Lt devices: "10" when the device is an Lt encrypted device,
        // "00" otherwise. For any other device the flag is left as HsDevBindReqContent holds it by
        // default.
        if(qvDevice.isLtDevice())
            hsDevBindReqContent.setFlag(qvDevice.isLtEncryptDevice() ? "10" : "00");
        return getRequestBody(new Envelope(header, hsDevBindReqContent));
    }

    // Uses the same fields and the same Lt flag rule as bindHsDevice, except the device name,
    // which the update content does not take. The dynamic password is generated again on each
    // call.
    public static QvRequestBody updateHsDevice(QvDevice qvDevice){
        Header header = initHeader(COMMAND_DEVICE_INFO_UPDATE_HS);
        HsDevUpdateReqContent hsDevUpdateReqContent = new HsDevUpdateReqContent(qvDevice.getUmid(), QvDeviceHelper.getInstance().generateHsDeviceDynamicPassword(qvDevice), qvDevice.getChannelNum(), qvDevice.getModel(), qvDevice.getTransparentBasedata(), qvDevice.getDeviceCloudTypeInfo());
        if(qvDevice.isLtDevice())
            hsDevUpdateReqContent.setFlag(qvDevice.isLtEncryptDevice() ? "10" : "00");
        return getRequestBody(new Envelope(header, hsDevUpdateReqContent));
    }

    // No-argument form: getSimpleHsRequest builds content that holds only the compat device info,
    // with no source, status or conf type.
    public static QvRequestBody getAllDeviceShareTo() {
        return getSimpleHsRequest(COMMAND_ALL_DEVICE_SHARE_TO);
    }

    public static QvRequestBody getAllDeviceShareTo(int deviceSource, String status, String deleteStatus, Integer confType) {
        Header header = initHeader(COMMAND_ALL_DEVICE_SHARE_TO);
        // deviceSource 0 is passed as null instead of 0, and any other value is boxed as is. For
        // example, deviceSource 2 is sent as 2 and deviceSource 0 as null. status, deleteStatus
        // and confType pass through unchanged and may be null.
        AllDeviceShareToContent allDeviceShareToContent = new AllDeviceShareToContent(SDKVariates.getCompatDeviceInfo(), 0 == deviceSource ? null : deviceSource, status, deleteStatus, confType);
        return getRequestBody(new Envelope(header, allDeviceShareToContent));
    }

    public static QvRequestBody getLoginReq(QvUser user) {
        Header header = initHeader(COMMAND_LOGIN);
        // Reads account, password, type and auth code from the user, and adds the current IP
        // region id from QvLocationManager at the time of the call. The password goes in exactly
        // as QvUser holds it; no hashing happens here.
        LoginReqContent body = new LoginReqContent(user.getAccount(), user.getPwd(), user.getType(), user.getAuthCode(),QvLocationManager.getInstance().getCurrentIpRegionId());
        return getRequestBody(new Envelope(header, body));
    }

    // Starts from the no-argument DevBindReqContent and sets only the device id and cloud-type
    // info. Name, auth code and encryption therefore keep their defaults, unlike in
    // getBindDeviceReqBody, which fills them.
    public static QvRequestBody getDevBindingStatusReqBody(QvDevice qvDev) {
        Header header = initHeader(COMMAND_CHECK_DEV_BINDING_STATUS);
        DevBindReqContent body = new DevBindReqContent();
        body.setDeviceId(qvDev.getUmid());
        body.setIsHsDevice(qvDev.getDeviceCloudTypeInfo());
        return getRequestBody(new Envelope(header, body));
    }

    public static QvRequestBody getBindDeviceReqBody(QvDevice qvDev) {
        Header header = initHeader(COMMAND_BIND_DEVICE);
        int typeOfPwdEncrypted = qvDev.getTypeOfPwdEncrypted();
        // Maps the device's password-encryption code to a name: 1 gives "sha2-256", 0 gives
        // "plain", and any other value, such as 2 or -1, gives an empty string.
        // getUserFreeRegisterReqBody repeats this same mapping.
        String encrypted = typeOfPwdEncrypted == 1 ? "sha2-256" : typeOfPwdEncrypted == 0 ? "plain" : "";
        DevBindReqContent body = new DevBindReqContent(qvDev.getUmid(), qvDev.getDevName(),
                qvDev.getAuthCode(), encrypted);
        return getRequestBody(new Envelope(header, body));
    }

    public static QvRequestBody getDevList(int deviceSource) {
        // Delegates with hasDecoding 0, which the two-argument form turns into null.
        return getDevList(deviceSource, 0);
    }

    public static QvRequestBody getDevList(int deviceSource, int hasDecoding) {
        Header header = initHeader(COMMAND_GET_DEV_LIST);
        // The first five values are fixed as "", 0, 0, 0, "" for every call. deviceSource and
        // hasDecoding each become null when they are 0, so getDevList(0) sends both as null, while
        // getDevList(1, 1) sends 1 and 1.
        DevListReqContent body = new DevListReqContent("", 0, 0, 0, "", 0 == deviceSource ? null : deviceSource, SDKVariates.getCompatDeviceInfo(), 0 == hasDecoding ? null : hasDecoding);
        return getRequestBody(new Envelope(header, body));
    }

    public static QvRequestBody getPasswordModifyReqBody(String oldPwd, String newPwd) {
        Header header = initHeader(COMMAND_EDIT_PASSWORD);
        // Both passwords go into the content exactly as given; no hashing or comparison happens
        // here.
        UserPasswordModifyReqContent body = new UserPasswordModifyReqContent(oldPwd, newPwd);
        return getRequestBody(new Envelope(header, body));
    }

    public static QvRequestBody getDevUnbindReqBody(QvDevice qvDev) {
        Header header = initHeader(COMMAND_UNBIND_DEVICE);
        // Identifies the device by umid plus cloud-type info, the same pair that getDevDynamicPwd
        // and friendDeleteDevice send.
        DevUnbindReqContent body = new DevUnbindReqContent(qvDev.getUmid(), qvDev.getDeviceCloudTypeInfo());
        return getRequestBody(new Envelope(header, body));
    }

    public static QvRequestBody FriendsAuth(String memo, int code) {
        Header header = initHeader(COMMAND_FRIEND_AUDIT);
        FriendsAuthReqContent friendsAuthReqContent = new FriendsAuthReqContent(memo, code);
        return getRequestBody(new Envelope(header, friendsAuthReqContent));
    }

    public static QvRequestBody FriendsAdd(String acct, String nick, String remark, String memo) {
        Header header = initHeader(COMMAND_FRIEND_APPLY);
        FriendsAddReqContent friendsAddReqContent = new FriendsAddReqContent(acct, nick, remark, memo);
        return getRequestBody(new Envelope(header, friendsAddReqContent));
    }

    public static QvRequestBody FriendsDel(String memo, String nick) {
        Header header = initHeader(COMMAND_FRIEND_DEL);
        FriendsDeleteReqContent friendsDeleteReqContent = new FriendsDeleteReqContent(memo, nick);
        return getRequestBody(new Envelope(header, friendsDeleteReqContent));
    }

    public static QvRequestBody friendSearch(String mail) {
        Header header = initHeader(COMMAND_FRIEND_SEARCH);
        FriendsSearchReqContent friendsSearchReqContent = new FriendsSearchReqContent(mail);
        return getRequestBody(new Envelope(header, friendsSearchReqContent));
    }

    // Shares UserAuthByPhoneReqContent with userAuthByPhone; only the command differs,
    // send-login-code here and send-register-code there.
    public static QvRequestBody sendLoginMsgAuthCodeToPhone(String mobilePhone, String countryCode) {
        Header header = initHeader(COMMAND_SEND_LOGIN_AUTH_CODE);
        UserAuthByPhoneReqContent userAuthByPhoneReqContent = new UserAuthByPhoneReqContent(mobilePhone, countryCode);
        return getRequestBody(new Envelope(header, userAuthByPhoneReqContent));
    }

    public static QvRequestBody userAuthByPhone(String mobilePhone, String countryCode) {
        Header header = initHeader(COMMAND_SEND_REGISTER_AUTH_CODE);
        UserAuthByPhoneReqContent userAuthByPhoneReqContent = new UserAuthByPhoneReqContent(mobilePhone, countryCode);
        return getRequestBody(new Envelope(header, userAuthByPhoneReqContent));
    }

    public static QvRequestBody resetUserPwdByPhone(String resetPwd, String mobilePhone, String authCode) {
        Header header = initHeader(COMMAND_RESET_PASSWORD);
        // The content constructor takes the phone number first, then the new password, then the
        // code, which is not the order of this method's parameters.
        UserPwdResetByPhoneReqContent userPwdResetByPhoneReqContent = new UserPwdResetByPhoneReqContent(mobilePhone, resetPwd, authCode);
        return getRequestBody(new Envelope(header, userPwdResetByPhoneReqContent));
    }

    public static QvRequestBody shareDeviceAcceptInvitation(String type, Integer powers, String dev, String startTime, String endTime) {
        Header header = initHeader(COMMAND_ACCEPT_SHARE_INVITATION);
        // The content constructor takes powers last, after the end time, although this method
        // receives it second. Keep that order when editing either side.
        ShareDeviceAcceptInvitationReqContent shareDeviceAcceptInvitationReqContent = new ShareDeviceAcceptInvitationReqContent(type, dev, startTime, endTime, powers);
        return getRequestBody(new Envelope(header, shareDeviceAcceptInvitationReqContent));
    }

    public static QvRequestBody shareDeviceGetCode(String arg, Integer extendTimes) {
        Header header = initHeader(COMMAND_GENERATE_SHARE_INVITATION);
        ShareDeviceGetInvitationCodeReqContent shareDeviceGetInvitationCodeReqContent = new ShareDeviceGetInvitationCodeReqContent(arg, extendTimes);
        return getRequestBody(new Envelope(header, shareDeviceGetInvitationCodeReqContent));
    }

    public static QvRequestBody resetUserPwd(QvUser user, String rsa) {
        Header header = initHeader(COMMAND_RESET_USER_PWD);
        // Only the account is read from the user, and rsa is passed through unchanged as the
        // second content field.
        UserPwdResetReqContent userPwdResetReqContent = new UserPwdResetReqContent(user.getAccount(), rsa);
        return getRequestBody(new Envelope(header, userPwdResetReqContent));
    }

    public static QvRequestBody getUserFreeRegisterReqBody(QvDevice qvDevice, String mem) {
        Header.Client client = new Header.Client(SDKVariates.ALARM_CLIENT_ID, SDKVariates.CLIENT_TYPE, SDKVariates.OEM_ID, SDKVariates.APP_ID);
        // Builds its header directly instead of through initHeader. It puts an empty string where
        // initHeader puts SDKVariates.SESSION_ID, so the envelope holds no session until
        // getRequestBody(Envelope, int) copies the current one in.
        Header header = new Header(FLAG, VERSION, COMMAND_USER_FREE_REGISTER, 0, "", "", client);
        int typeOfPwdEncrypted = qvDevice.getTypeOfPwdEncrypted();
        String encrypted = typeOfPwdEncrypted == 1 ? "sha2-256" : typeOfPwdEncrypted == 0 ? "plain" : "";
        // mem is placed third, between the device name and the auth code. The encryption name
        // follows the same 1, 0 or other mapping as getBindDeviceReqBody.
        UserFreeRegisterReqContent body = new UserFreeRegisterReqContent(qvDevice.getUmid(), qvDevice.getDevName(), mem,
                qvDevice.getAuthCode(), encrypted);
        return getRequestBody(new Envelope(header, body));
    }

    public static QvRequestBody getDevDynamicPwd(QvDevice qvDev) {
        Header header = initHeader(COMMAND_GET_DEV_DYNAMIC_PWD);
        DevDynamicPwdGetReqContent body = new DevDynamicPwdGetReqContent(qvDev.getUmid(), qvDev.getDeviceCloudTypeInfo());
        return getRequestBody(new Envelope(header, body));
    }

    public static QvRequestBody getAuthorizeTokenLoginReq(QvUser user) {
        Header header = initHeader(COMMAND_AUTHORIZE_TOKEN_LOGIN);
        // Logs in with the user's stored id and token rather than with account and password.
        AuthorizeTokenLoginReqContent body = new AuthorizeTokenLoginReqContent(user.getId(), user.getToken());
        return getRequestBody(new Envelope(header, body));
    }

    public static QvRequestBody getAccountRegisterReqBody(QvUser user, String code) {
        Header header = initHeader(COMMAND_ACCOUNT_REGISTER);
        // code is the only value not read from the user; it sits between the password and the
        // nickname in the content.
        AccountRegisterReqContent body = new AccountRegisterReqContent(user.getAccount(), user.getEmail(), user.getMobile(),
                user.getPwd(), code, user.getNick(), user.getRealName(), user.getAuthCode());
        return getRequestBody(new Envelope(header, body));
    }

    public static QvRequestBody getFriendsList() {
        Header header = initHeader(COMMAND_GET_FRIEND_LIST);
        // Both friend-list requests carry an empty content bean, so the command in the header is
        // the only thing that separates them.
        return getRequestBody(new Envelope(header, new GetFriendsListReqContent()));
    }

    public static QvRequestBody getNewFriendsList() {
        Header header = initHeader(COMMAND_GET_FRIEND_APPLY_LIST);
        return getRequestBody(new Envelope(header, new GetFriendsApplyListReqContent()));
    }

    public static QvRequestBody friendMemoEdit(String acct, String nick, String mem) {
        Header header = initHeader(COMMAND_EDIT_FRIEND_MEMO);
        FriendsMemoEditReqContent friendsMemoEditReqContent = new FriendsMemoEditReqContent(acct, nick, mem);
        return getRequestBody(new Envelope(header, friendsMemoEditReqContent));
    }

    public static QvRequestBody friendDeviceShared(String sendTime, Integer type) {
        Header header = initHeader(COMMAND_GET_FRIENDS_SHARE_TO);
        FriendsDeviceSharedListReqContent friendsDeviceSharedListReqContent = new FriendsDeviceSharedListReqContent(sendTime, type);
        return getRequestBody(new Envelope(header, friendsDeviceSharedListReqContent));
    }

    public static QvRequestBody friendDeviceAddShare(String sendTime, Integer confType, boolean delLocalShare, List<FriendsDeviceAddShareReqContent.Item> items) {
        Header header = initHeader(COMMAND_ADD_FRIEND_SHARE);
        // The nested FriendsContent gets items.size() as its count along with that same list, so
        // the count always matches the items sent; a null list throws NullPointerException here.
        // delLocalShare is encoded as 1 for true and 0 for false.
        FriendsDeviceAddShareReqContent friendsDeviceAddShareReqContent = new FriendsDeviceAddShareReqContent(sendTime, new FriendsDeviceAddShareReqContent.FriendsContent(items.size(), items), delLocalShare ? 1 : 0, confType);

        return getRequestBody(new Envelope(header, friendsDeviceAddShareReqContent));
    }

    public static QvRequestBody friendDeviceAuditShare(String sendTime, Integer confType, String acct, final int authState) {
        Header header = initHeader(COMMAND_AUDIT_FRIEND_SHARE);
        // The audit state is passed exactly as given, together with the target account and conf
        // type.
        FriendsDeviceShareAuditReqContent friendsDeviceShareAuditReqContent = new FriendsDeviceShareAuditReqContent(sendTime, acct, authState, confType);
        return getRequestBody(new Envelope(header, friendsDeviceShareAuditReqContent));
    }

    public static QvRequestBody friendDeleteDevice(List<QvDevice> devices) {
        Header header = initHeader(COMMAND_EXIT_DEVICE_SHARE);

        // Builds the device list by hand. The count is set to devices.size() first, then one
        // Device with umid and cloud-type info is appended per entry. An empty list sends count 0
        // with no devices, and a device listed twice is sent twice.
        FriendsDeleteDeviceReqNewContent.Devices devices1 = new FriendsDeleteDeviceReqNewContent.Devices();
        devices1.setCount(devices.size());
        for (QvDevice device : devices) {
            devices1.getDeviceList().add(new FriendsDeleteDeviceReqNewContent.Device(device.getUmid(), device.getDeviceCloudTypeInfo()));
        }

        FriendsDeleteDeviceReqNewContent friendsDeleteDeviceReqContent = new FriendsDeleteDeviceReqNewContent(devices1);
        return getRequestBody(new Envelope(header, friendsDeleteDeviceReqContent));
    }

    public static QvRequestBody friendDelDevice(List<String> deviceIds) {
        Header header = initHeader(COMMAND_EXIT_DEVICE_SHARE);
        // Sends the same exit-device-share command as friendDeleteDevice, but with bare device ids
        // and no cloud-type info; the count is deviceIds.size().
        FriendsDeleteDeviceReqContent content = new FriendsDeleteDeviceReqContent(new FriendsDeleteDeviceReqContent.Devices(deviceIds.size(), deviceIds));
        return getRequestBody(new Envelope(header, content));
    }

    public static QvRequestBody deviceModifyName(String deviceId, String devName, Integer type) {
        Header header = initHeader(COMMAND_EDIT_DEVICE_NAME);
        DeviceModifyNameReqContent deviceModifyNameReqContent = new DeviceModifyNameReqContent(deviceId, devName, type);
        return getRequestBody(new Envelope(header, deviceModifyNameReqContent));
    }

    public static QvRequestBody deviceModifyMemo(String deviceId, Integer type, String memo) {
        Header header = initHeader(COMMAND_EDIT_DEVICE_MEMO);
        // The content takes memo before type, the reverse of this method's parameter order.
        DeviceModifyMemoReqContent deviceModifyMemoReqContent = new DeviceModifyMemoReqContent(deviceId, memo, type);
        return getRequestBody(new Envelope(header, deviceModifyMemoReqContent));
    }

    public static QvRequestBody deviceModifyChannel(String deviceId, int channel, String newChannelName) {
        Header header = initHeader(COMMAND_EDIT_CHANNEL_NAME);
        // channel selects which of the device's channels gets newChannelName.
        DeviceModifyChannelReqContent deviceModifyChannelReqContent = new DeviceModifyChannelReqContent(deviceId, channel, newChannelName);
        return getRequestBody(new Envelope(header, deviceModifyChannelReqContent));
    }

    public static QvRequestBody FriendsDefaultSharePermissionModify(String targetAcct, Integer sharePer, String expireTime) {
        Header header = initHeader(COMMAND_EDIT_DEFAULT_SHARE_POWER);
        // The content receives expireTime before sharePer, the reverse of this method's order.
        FriendsDefaultSharePermissionContent friendsDefaultSharePermissionContent = new FriendsDefaultSharePermissionContent(targetAcct, expireTime, sharePer);
        return getRequestBody(new Envelope(header, friendsDefaultSharePermissionContent));
    }

    public static QvRequestBody FriendsDefaultShareTimeModify(String targetAcct, Integer share_hours, String share_start_time, String share_end_time) {
        Header header = initHeader(COMMAND_EDIT_DEFAULT_SHARE_TIME);
        // share_hours is passed last, after the start and end times, unlike in the method
        // signature.
        FriendsDefalutShareTimeContent friendsDefalutShareTimeContent = new FriendsDefalutShareTimeContent(targetAcct, share_start_time, share_end_time, share_hours);
        return getRequestBody(new Envelope(header, friendsDefalutShareTimeContent));

    }


    // Two overloads send the same cancel-device-share command. Java picks one by the static type
    // of devices: FriendsCancelSharedDevicesContent.Devices here, and the New variant in the next
    // method.
    public static QvRequestBody FriendsCancelSharedDevices(String sendTime, String unshareType, FriendsCancelSharedDevicesContent.Devices devices) {
        Header header = initHeader(COMMAND_CANCEL_DEVICE_SHARE);
        FriendsCancelSharedDevicesContent friendsCancelSharedDevicesContent = new FriendsCancelSharedDevicesContent(sendTime, unshareType, devices);
        return getRequestBody(new Envelope(header, friendsCancelSharedDevicesContent));
    }

    public static QvRequestBody FriendsCancelSharedDevices(String sendTime, String unshareType, FriendsCancelSharedDevicesNewContent.Devices devices) {
        Header header = initHeader(COMMAND_CANCEL_DEVICE_SHARE);
        FriendsCancelSharedDevicesNewContent friendsCancelSharedDevicesContent = new FriendsCancelSharedDevicesNewContent(sendTime, unshareType, devices);
        return getRequestBody(new Envelope(header, friendsCancelSharedDevicesContent));
    }


    public static QvRequestBody friendsDeleteDevice(String sendTime, Integer deviceType, FriendsCancelDeviceShareReqContent.FriendsContent friendsContent) {
        // Despite the method name, this sends cancel-friend-share, not exit-device-share as
        // friendDeleteDevice does.
        Header header = initHeader(COMMAND_CANCEL_FRIEND_SHARE);
        FriendsCancelDeviceShareReqContent friendsCancelDeviceShareReqContent = new FriendsCancelDeviceShareReqContent(sendTime, deviceType, friendsContent);
        return getRequestBody(new Envelope(header, friendsCancelDeviceShareReqContent));

    }


    public static QvRequestBody FriendsGetSharedDevices(String sendTime, String deviceType) {
        Header header = initHeader(COMMAND_GET_DEVICE_SHARED);
        // deviceType is a String here but an Integer in FriendsGetDefaultSharePermissionAndTime.
        // The compat device info is attached, as in the other device-list requests.
        FriendsGetSharedDevicesReqContent friendsGetSharedDevicesReqContent =  new FriendsGetSharedDevicesReqContent(sendTime, deviceType, SDKVariates.getCompatDeviceInfo());
       return getRequestBody(new Envelope(header, friendsGetSharedDevicesReqContent));
    }

    public static QvRequestBody FriendsGetDefaultSharePermissionAndTime(String sendTime, Integer deviceType) {
        Header header = initHeader(COMMAND_GET_DEVICE_SHARE_CONFIG);
        FriendsGetDefalutShareTimeAndPermissionContent friendsGetDefalutShareTimeAndPermissionContent = new FriendsGetDefalutShareTimeAndPermissionContent(sendTime, deviceType);
        return getRequestBody(new Envelope(header, friendsGetDefalutShareTimeAndPermissionContent));
    }

    public static QvRequestBody FriendsAddSharedDevices(String sendTime, String targetAcct,
                                                        FriendsAddSharedDevicesReqContent.Devices devices, int PlayPermission)
    {
        Header header = initHeader(COMMAND_ADD_DEVICE_SHARE);
        // PlayPermission is a primitive int, so a value is always sent and it cannot be null.
        FriendsAddSharedDevicesReqContent friendsAddSharedDevicesReqContent = new FriendsAddSharedDevicesReqContent(sendTime, targetAcct, devices, PlayPermission);
        return getRequestBody(new Envelope(header, friendsAddSharedDevicesReqContent));

    }

    public static QvRequestBody FriendsSharePermissionModify(String targetAcct, Integer sharePer, String deviceId, String startTime, String expireTime) {
        Header header = initHeader(COMMAND_EDIT_SHARE_POWER);
        // The content receives deviceId before the times and sharePer last, not in the order of
        // the method parameters.
        FriendsSharePermissionContent friendsSharePermissionContent = new FriendsSharePermissionContent(targetAcct, deviceId, startTime, expireTime, sharePer);
        return getRequestBody(new Envelope(header, friendsSharePermissionContent));
    }

    public static QvRequestBody FriendsShareTimeModify(String targetAcct, String deviceId, String oldStartTime, Integer sharePer, String startTime, String expireTime) {
        Header header = initHeader(COMMAND_EDIT_SHARE_TIME);
        // The current start time, oldStartTime, is sent alongside the new startTime and
        // expireTime, and sharePer is placed last in the content.
        FriendsShareTimeContent friendsShareTimeContent = new FriendsShareTimeContent(targetAcct, deviceId, oldStartTime, startTime, expireTime, sharePer);
        return getRequestBody(new Envelope(header, friendsShareTimeContent));
    }

    public static QvRequestBody noLoginShareInvitationCreate(String friendId, String timeRange, String timeSpan, String shareAcctLimit) {
        Header header = initHeader(COMMAND_NO_LOGIN_SHARE_INVITATION_GENERATE);
        // Ranges, spans and the account limit are strings passed straight to the content without
        // parsing or range checks.
        NoLoginShareCreateReqContent noLoginShareCreateReqContent = new NoLoginShareCreateReqContent(friendId, timeRange, timeSpan, shareAcctLimit);
        return getRequestBody(new Envelope(header, noLoginShareCreateReqContent));
    }

    public static QvRequestBody noLoginShareInvitationAccept(String deviceID, String account, String localMemo, String expires, int permission, String shareID) {
        Header header = initHeader(COMMAND_NO_LOGIN_SHARE_INVITATION_ACCEPT);
        // permission is a primitive int and is always sent; the other five values are passed as
        // given and may be null.
        NoLoginShareAcceptReqContent noLoginShareAcceptReqContent = new NoLoginShareAcceptReqContent(deviceID, account, localMemo, expires, permission, shareID);
        return getRequestBody(new Envelope(header, noLoginShareAcceptReqContent));
    }

    public static QvRequestBody noLoginShareInvitationUpdate(String shareID, String localMemo, String groupChannelsLimit) {
        Header header = initHeader(COMMAND_NO_LOGIN_SHARE_INVITATION_UPDATE);
        NoLoginShareUpdateReqContent noLoginShareUpdateReqContent = new NoLoginShareUpdateReqContent(shareID, localMemo, groupChannelsLimit);
        return getRequestBody(new Envelope(header, noLoginShareUpdateReqContent));
    }

    public static QvRequestBody noLoginShareInvitationList(String groupChannelsLimit) {
        Header header = initHeader(COMMAND_NO_LOGIN_SHARE_INVITATION_LIST);
        NoLoginShareListReqContent noLoginShareListReqContent = new NoLoginShareListReqContent(groupChannelsLimit);

        return getRequestBody(new Envelope(header, noLoginShareListReqContent));
    }

    public static QvRequestBody noLoginShareInvitationDelete(String groupId) {
        Header header = initHeader(COMMAND_NO_LOGIN_SHARE_INVITATION_DELETE);
        NoLoginShareDeleteReqContent noLoginShareDeleteReqContent = new NoLoginShareDeleteReqContent(groupId);
        return getRequestBody(new Envelope(header, noLoginShareDeleteReqContent));
    }

    public static QvRequestBody noLoginShareGetLink() {
        // The envelope built by getSimpleRequest holds the header and a null content.
        return getSimpleRequest(COMMAND_NO_LOGIN_SHARE_LINK);
    }

    public static QvRequestBody noLoginShareUnbind(String deviceID) {
        Header header = initHeader(COMMAND_NO_LOGIN_SHARE_UNBIND);
        NoLoginShareUnbindReqContent noLoginShareUnbindReqContent = new NoLoginShareUnbindReqContent(deviceID);
        return getRequestBody(new Envelope(header, noLoginShareUnbindReqContent));

    }

    public static QvRequestBody thirdJoinRegister(String systemID, String sysAcct, String secretKey) {
        Header header = initHeader(COMMAND_THIRD_JOIN_REGISTER);
        // All three values, including secretKey, are written into the content as given and
        // serialized with the rest of the envelope.
        ThirdJoinRegisterContent thirdJoinRegisterContent = new ThirdJoinRegisterContent(systemID, sysAcct, secretKey);
        return getRequestBody(new Envelope(header, thirdJoinRegisterContent));

    }

    // Defers serialization. The QvRequestBody holds the envelope with sequence 0, and in this
    // class XML is produced only by getRequestBody(Envelope, int).
    private static QvRequestBody getRequestBody(Envelope<?> envelope) {
        return new QvRequestBody(envelope, 0);
    }

    public static RequestBody getRequestBody(Envelope<?> envelope, int seq) {
        // Overwrites the session with the current SDKVariates.SESSION_ID at this point. A body
        // built before login, or one carrying the empty session from getUserFreeRegisterReqBody,
        // therefore gets whatever session is current now.
        envelope.getHeader().setSession(SDKVariates.SESSION_ID);
        // Replaces the 0 that initHeader and getUserFreeRegisterReqBody put in the header with the
        // caller's sequence number.
        envelope.getHeader().setSeq(seq);
        // The string is encoded by OkHttp using the UTF-8 charset named in contentType. A
        // serialization failure reaches the caller as IllegalStateException from getXmlString.
        return RequestBody.create(MediaType.parse(contentType), getXmlString(envelope));
    }

    private static Header initHeader(String command) {
        // The client ids, VERSION and session are read from static fields on every call, so a
        // change to them takes effect for the next header built.
        Header.Client client = new Header.Client(SDKVariates.ALARM_CLIENT_ID, SDKVariates.CLIENT_TYPE, SDKVariates.OEM_ID, SDKVariates.APP_ID);
        return new Header(FLAG, VERSION, command, 0, SDKVariates.SESSION_ID, "", client);
    }

    private static String getXmlString(Object contentBody) {
        String xml = "";
        try {
            Writer writer = new StringWriter();
            persister.write(contentBody, writer);
            xml = writer.toString();
            writer.close();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            throw new IllegalStateException("Unable to serialize request envelope", e);
        }
        return XML_VERSION_ENCODING + xml;
    }

    private static QvRequestBody getSimpleHsRequest(String command){
        Header header = initHeader(command);
        // Used only by the no-argument getAllDeviceShareTo; the content carries just the compat
        // device info.
        AuthSimpleReqContent content = new AuthSimpleReqContent(SDKVariates.getCompatDeviceInfo());
        return getRequestBody(new Envelope(header, content));
    }

    private static QvRequestBody getSimpleRequest(String command){
        Header header = initHeader(command);
        // Used by noLoginShareGetLink. The content is null, so any data the request sends comes
        // from the header.
        return getRequestBody(new Envelope(header, null));
    }
}
