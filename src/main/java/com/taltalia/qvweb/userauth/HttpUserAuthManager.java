/*
 * Builds requests for account, device binding, friend sharing and no-login sharing, and posts them
 * to the user service through Retrofit and RxJava. Each public method gets a QvRequestBody from
 * UserAuthRequestHelper, or from UserAuthJsonRequestHelper for the two sub-device calls, and
 * passes it with the caller's listener to one of two private senders. Each sender gets the API
 * object from RetrofitUtil and wraps the body with link mode 0. It picks the endpoint from
 * SDKConfig's login mode at send time and observes the result on the Android main thread. Within
 * the senders the listener is reached only through onFail(-1) on a stream error, while
 * accountRegister can also fail locally before sending.
 */
package com.taltalia.qvweb.userauth;

import android.text.TextUtils;

import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;
import com.taltalia.qvweb.userauth.api.UserApi;
import com.taltalia.qvweb.userauth.api.UserJsonApi;
import com.taltalia.qvweb.userauth.bean.QvRequestBody;
import com.taltalia.qvweb.userauth.bean.request.Envelope;
import com.taltalia.qvweb.userauth.bean.request.FriendsAddSharedDevicesReqContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsCancelDeviceShareReqContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsCancelSharedDevicesContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsCancelSharedDevicesNewContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsDeviceAddShareReqContent;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 用户认证接口请求
 *
 */
public class HttpUserAuthManager {

    /**
     * Returns the single shared instance, created on first call. Under the holder idiom, JVM class
     * initialisation makes that creation thread-safe without explicit locking.
     */
    public static HttpUserAuthManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * This class is loaded, and its instance built, only when getInstance first reads the field.
     */
    private static class SingletonHolder {
        private static final HttpUserAuthManager instance = new HttpUserAuthManager();
    }

    /**
     * Kept private so getInstance is the only way to reach an instance.
     */
    private HttpUserAuthManager() {}

    /**
     * 账号注册
     * @param activeWay 0：邮箱，1：手机号验证，2：邮箱验证
     */
    public void accountRegister(QvUser user, int activeWay, final OnConnectListener listener) {
        // Holds the registration type chosen by activeWay. It stays null only on the branches that
        // return early, so the request below always gets one of three strings.
        String emailRegisterType = null;
        switch (activeWay) {
            case 0:
                // Way 0 needs an email. TextUtils.isEmpty treats both null and "" as empty, so
                // either case reports -10001 and sends nothing.
                if(TextUtils.isEmpty(user.getEmail())) {
                    LogUtil.e("email is empty");
                    listener.onFail(-10001);
                    return;
                }
                emailRegisterType = "email";
                break;
            // Way 2 runs the same email check as way 0 but asks for the "auth-email" type.
            case 2:
                if(TextUtils.isEmpty(user.getEmail())) {
                    LogUtil.e("email is empty");
                    listener.onFail(-10001);
                    return;
                }
                emailRegisterType = "auth-email";
                break;
            case 1:
                // Way 1 checks the mobile number instead and reports -10002 if it is null or
                // empty.
                if(TextUtils.isEmpty(user.getMobile())) {
                    LogUtil.e("mobile is empty");
                    listener.onFail(-10002);
                    return;
                }
                emailRegisterType = "auth-mobile";
                break;
            // Any other value, for example 3 or -1, is rejected with -10003 before any request is
            // built.
            default:
                LogUtil.e("active way error");
                listener.onFail(-10003);
                return;
        }

        // Reached only after a valid case, so the helper always receives a non-null type string.
        upChannelCommand(UserAuthRequestHelper.getAccountRegisterReqBody(user, emailRegisterType), listener);
    }

    /**
     * 用户登录
     */
    public void userLogin(QvUser user, final OnConnectListener listener) {
        upChannelCommand(UserAuthRequestHelper.getLoginReq(user), listener);
    }

    /**
     * 授权令牌登录
     */
    public void authorizeTokenLogin(QvUser user, final OnConnectListener listener) {
        upChannelCommand(UserAuthRequestHelper.getAuthorizeTokenLoginReq(user), listener);
    }

    /**
     * 免登录绑定设备
     */
    public void userFreeRegister(QvDevice device, String token, final OnConnectListener listener) {
        // The token travels beside the device into the request body, unlike bindDevice, which
        // sends the device alone.
        upChannelCommand(UserAuthRequestHelper.getUserFreeRegisterReqBody(device, token), listener);
    }

    /**
     * 绑定设备
     */
    public void bindDevice(QvDevice device, final OnConnectListener listener) {
        upChannelCommand(UserAuthRequestHelper.getBindDeviceReqBody(device), listener);
    }

    /**
     * 查询设备绑定状态
     */
    public void queryDevBindingStatus(QvDevice device, final OnConnectListener listener) {
        upChannelCommand(UserAuthRequestHelper.getDevBindingStatusReqBody(device), listener);
    }

    /**
     * 解除绑定设备
     */
    public void unbindDevice(QvDevice device, final OnConnectListener listener) {
        upChannelCommand(UserAuthRequestHelper.getDevUnbindReqBody(device), listener);
    }

    /**
     * 密码修改
     */
    public void passwordModify(String oldPassword, String newPassword, final OnConnectListener listener) {
        upChannelCommand(UserAuthRequestHelper.getPasswordModifyReqBody(oldPassword, newPassword), listener);
    }

    /**
     * 绑定Hs设备
     */
    public void bindHsDevice(QvDevice device, final OnConnectListener listener) {
        upChannelCommand(UserAuthRequestHelper.bindHsDevice(device), listener);
    }

    /**
     * 更新绑定Hs设备
     */
    public void updateHsDevice(QvDevice device, final OnConnectListener listener) {
        upChannelCommand(UserAuthRequestHelper.updateHsDevice(device), listener);
    }

    /**
     * 获取设备动态密码
     */
    public void getDevDynamicPwd(QvDevice device, final OnConnectListener listener) {
        upChannelCommand(UserAuthRequestHelper.getDevDynamicPwd(device), listener);
    }

    /**
     * 获取设备列表
     * @param interval 上次查询的时间区间
     */
    public void getDevList(int interval, final OnConnectListener listener) {
       // Shorthand overload that always sends an iTimeInterval of 0, so getDevList(5, l) sends the
       // same request as getDevList(5, 0, l).
       getDevList(interval, 0, listener);
    }

    public void getDevList(int interval, int iTimeInterval, final OnConnectListener listener) {
        // Both getDevList overloads end here, so any change to the device list request affects
        // both.
        upChannelCommand(UserAuthRequestHelper.getDevList(interval, iTimeInterval), listener);
    }

    /**
     * 设备修改通道号
     */
    public void deviceModifyChannel(String id, int channel, String chanName, final OnConnectListener listener) {
        upChannelCommand(UserAuthRequestHelper.deviceModifyChannel(id, channel, chanName), listener);
    }

    /**
     * 修改设备名称
     */
    public void deviceModifyName(String id, String deviceName, Integer iTimeInterval, final OnConnectListener listener) {
        // iTimeInterval is a boxed Integer here and in the sharing calls below, so callers may
        // pass null. What the helper does with null is decided there.
        upChannelCommand(UserAuthRequestHelper.deviceModifyName(id, deviceName, iTimeInterval), listener);
    }

    /**
     * 修改设备备注
     */
    public void deviceModifyMemo(String id, Integer iTimeInterval, String memo, final OnConnectListener listener) {
        upChannelCommand(UserAuthRequestHelper.deviceModifyMemo(id, iTimeInterval, memo), listener);
    }

    /**
     * 修改账号信息
     */
    public void AccountinfoModify(String userName, final OnConnectListener listener) {
        upChannelCommand(UserAuthRequestHelper.AccountInfoModify(userName), listener);
    }

    /**
     * 用户重置密码
     */
    public void resetUserPwd(QvUser qvUser, String newPassword, final OnConnectListener listener) {
        upChannelCommand(UserAuthRequestHelper.resetUserPwd(qvUser, newPassword), listener);
    }

    /**
     * 手机号验证码认证
     */
    public void userAuthByPhone(String mobile, String code, final OnConnectListener listener) {
        upChannelCommand(UserAuthRequestHelper.userAuthByPhone(mobile, code), listener);
    }

    /**
     * 发送验证码到号码短信登录
     */
    public void sendLoginMsgAuthCodeToPhone(String mobile, String areaCode, final OnConnectListener listener) {
        upChannelCommand(UserAuthRequestHelper.sendLoginMsgAuthCodeToPhone(mobile, areaCode), listener);
    }

    /**
     * 第三方注册
     */
    public void thirdJoinRegister(String tpUserId, String nickname, String thirdAuthToken, final OnConnectListener listener) {
        upChannelCommand(UserAuthRequestHelper.thirdJoinRegister(tpUserId, nickname, thirdAuthToken), listener);
    }
    /**
     * 手机号重置密码
     */
    public void resetUserPwdByPhone(String mobile, String code, String newPassword, final OnConnectListener listener) {
        upChannelCommand(UserAuthRequestHelper.resetUserPwdByPhone(mobile, code, newPassword),listener);
    }

    /**
     * 获取分享设备列表
     */
    public void getAllDeviceShareTo(final OnConnectListener listener) {
        upChannelCommand(UserAuthRequestHelper.getAllDeviceShareTo(),listener);
    }

    /**
     * 分享设备接受邀请码
     */
    public void shareDeviceAcceptInvisitationCode(String id, Integer iTimeInterval, String sid, String code, String nickName, final OnConnectListener listener) {
        // The caller passes the invitation code with sid and nickName. All of them go unchanged to
        // shareDeviceAcceptInvitation.
        upChannelCommand(UserAuthRequestHelper.shareDeviceAcceptInvitation(id, iTimeInterval, sid, code, nickName),listener);
    }

    /**
     * 分享设备获取邀请码
     */
    public void shareDeviceGetInvisitationCode(String id, Integer iTimeInterval, final OnConnectListener listener) {
        upChannelCommand(UserAuthRequestHelper.shareDeviceGetCode(id, iTimeInterval),listener);
    }

    public void FriendsSharePermissionModify(String id, Integer iTimeInterval, String permission, String shared, String sid, final OnConnectListener listener) {
        upChannelCommand(UserAuthRequestHelper.FriendsSharePermissionModify(id, iTimeInterval, permission, shared, sid),listener);
    }

    public void FriendsShareTimeModify(String id, String decTime, String device, Integer iTimeInterval, String permission, String shared, final OnConnectListener listener) {
        upChannelCommand(UserAuthRequestHelper.FriendsShareTimeModify(id, decTime, device, iTimeInterval, permission, shared),listener);
    }

    public void FriendsCancelDeviceShare(String id, Integer iTimeInterval, FriendsCancelDeviceShareReqContent.FriendsContent friends, final OnConnectListener listener) {
        // This public method cancels a share through the helper's friendsDeleteDevice, so its name
        // does not match the helper it uses.
        upChannelCommand(UserAuthRequestHelper.friendsDeleteDevice(id, iTimeInterval, friends),listener);
    }

    /**
     * 修改好友默认分享时长
     */
    public void FriendsDefaultShareTimeModify(String id, Integer iTimeInterval, String count, String m, final OnConnectListener listener) {
        upChannelCommand(UserAuthRequestHelper.FriendsDefaultShareTimeModify(id, iTimeInterval, count, m),listener);
    }

    public void FriendsDefaultSharePermissionModify(String id, Integer iTimeInterval, String permission, final OnConnectListener listener) {
        upChannelCommand(UserAuthRequestHelper.FriendsDefaultSharePermissionModify(id, iTimeInterval, permission),listener);
    }

    /**
     * 添加好友分享
     */
    public void FriendsDeviceAddShare(String id, boolean deviceByIndex, Integer iTimeInterval, List<FriendsDeviceAddShareReqContent.Item> listItem, final OnConnectListener listener) {
        // Arguments are reordered for the helper: deviceByIndex comes second here but third in
        // friendDeviceAddShare, after iTimeInterval.
        upChannelCommand(UserAuthRequestHelper.friendDeviceAddShare(id, iTimeInterval, deviceByIndex,listItem),listener);
    }

    /**
     * 获取已分享设备
     */
    public void FriendsDeviceShared(String id, Integer iTimeInterval, final OnConnectListener listener) {
        upChannelCommand(UserAuthRequestHelper.friendDeviceShared(id, iTimeInterval),listener);
    }

    /**
     * Takes whole QvDevice objects. FriendsDeleteDevice below differs only in the case of its
     * first letter and takes plain id strings, through a different helper.
     */
    public void friendDeleteDevice(List<QvDevice> devices, final OnConnectListener listener){
        upChannelCommand(UserAuthRequestHelper.friendDeleteDevice(devices),listener);
    }

    public void FriendsDeleteDevice(List<String> ids, final OnConnectListener listener){
        // Sends the id list through friendDelDevice, a different helper from the one used by
        // friendDeleteDevice above.
        upChannelCommand(UserAuthRequestHelper.friendDelDevice(ids),listener);
    }

    /**
     * 获取好友列表
     */
    public void getFriendsList(final OnConnectListener listener) {
        upChannelCommand(UserAuthRequestHelper.getFriendsList(),listener);
    }

    /**
     * 获取新好友列表
     */
    public void getNewFriendsList(final OnConnectListener listener){
        upChannelCommand(UserAuthRequestHelper.getNewFriendsList(),listener);
    }

    /**
     * 好友查找
     */
    public void FriendsSearch(String id, final OnConnectListener listener) {
        upChannelCommand(UserAuthRequestHelper.friendSearch(id),listener);
    }

    /**
     * 好友添加
     *
     * @param userId  好友的用户名
     * @param sid  group中引用
     * @param groupName  group名称
     * @param gid  组id
     */
    public void FriendsAdd(String userId, String sid,String groupName, String gid, final OnConnectListener listener) {
        upChannelCommand(UserAuthRequestHelper.FriendsAdd(userId, sid,groupName,gid),listener);
    }

    /**
     * 好友授权
     */
    public void FriendsAuth(String id, int GZExpire, final OnConnectListener listener) {
        // GZExpire is passed as a primitive int, so unlike the boxed interval arguments it can
        // never be null.
        upChannelCommand(UserAuthRequestHelper.FriendsAuth(id, GZExpire),listener);
    }

    /**
     * 获取好友默认分享时长与次数
     */
    public void FriendsGetDefaultSharePermissionAndTime(String id, Integer iTimeInterval, final OnConnectListener listener) {
        upChannelCommand(UserAuthRequestHelper.FriendsGetDefaultSharePermissionAndTime(id, iTimeInterval),listener);
    }

    public void FriendsGetSharedDevices(String id, String sid, final OnConnectListener listener) {
        upChannelCommand(UserAuthRequestHelper.FriendsGetSharedDevices(id, sid),listener);
    }

    public void FriendsAddSharedDevices(String id, String sid, FriendsAddSharedDevicesReqContent.Devices devices, int confirm, final OnConnectListener listener) {
        // confirm is forwarded unchanged as an int. Its allowed values are decided by the helper
        // and the server.
        upChannelCommand(UserAuthRequestHelper.FriendsAddSharedDevices(id, sid, devices, confirm),listener);
    }

    /**
     * 关闭“其他人分享”
     */
    public void FriendsCancelSharedDevices(String id, String sid, FriendsCancelSharedDevicesNewContent.Devices device, final OnConnectListener listener) {
        // This overload and the next share one name and arity. Java picks between them at compile
        // time from the Devices type, either FriendsCancelSharedDevicesNewContent or
        // FriendsCancelSharedDevicesContent.
        upChannelCommand(UserAuthRequestHelper.FriendsCancelSharedDevices(id, sid, device),listener);
    }

    public void FriendsCancelSharedDevices(String id, String sid, FriendsCancelSharedDevicesContent.Devices device, final OnConnectListener listener) {
        upChannelCommand(UserAuthRequestHelper.FriendsCancelSharedDevices(id, sid, device),listener);
    }

    public void FriendsDeviceAuditShare(String id, Integer iTimeInterval, String shared, int result, final OnConnectListener listener) {
        // result is an int flag forwarded with the shared id to friendDeviceAuditShare.
        upChannelCommand(UserAuthRequestHelper.friendDeviceAuditShare(id, iTimeInterval, shared,result),listener);
    }

    /**
     * 修改用户好友备注信息
     */
    public void FriendsMemoEdit(String id, String memo, String shared, final OnConnectListener listener) {
        upChannelCommand(UserAuthRequestHelper.friendMemoEdit(id, memo,shared),listener);
    }

    /**
     * 删除好友
     */
    public void FriendsDel(String id, String shared, final OnConnectListener listener) {

        upChannelCommand(UserAuthRequestHelper.FriendsDel(id, shared),listener);
    }

    /**
     * Main sender for every form-style request in this class. It only subscribes; the network work
     * runs on whatever scheduler RetrofitUtil's stream uses.
     */
    private void upChannelCommand(QvRequestBody qvRequestBody, final OnConnectListener listener){
        // flatMap builds the body only once RetrofitUtil emits the API object, that is, after
        // subscription. An exception thrown in apply then ends the stream through onError instead
        // of reaching the caller.
        RetrofitUtil.getUserApi().flatMap(new Function<UserApi, ObservableSource<ResponseBody>>() {
            @Override
            public ObservableSource<ResponseBody> apply(UserApi mUserApi) throws Exception {
                // Link mode is fixed at 0 for every request sent through this method.
                int linkMode = 0;
                RequestBody body = UserAuthRequestHelper.getRequestBody(qvRequestBody.getRequestBody(), linkMode);
                // The login mode is read on every send, so a change to SDKConfig affects later
                // requests but not ones already subscribed. Mode 1 goes to the free-login
                // endpoint, 3 to upChannelForDeli, 2 to the third-party endpoint, and any other
                // value, such as 0, to the plain upChannel.
                int loginMode = SDKConfig.getLoginMode();
                switch (loginMode) {
                    case 1:
                        return  mUserApi.upChannelForFreeLogin(body);
                    case 3:
                        return  mUserApi.upChannelForDeli(body);
                    case 2:
                        return  mUserApi.upChannelForThird(body);
                    default:
                        return  mUserApi.upChannel(body);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {

            }

            @Override
            public void onError(Throwable e) {
                LogUtil.printStackTrace(e);
                // Every stream error is reported as -1, apart from the -10001 to -10003 codes
                // accountRegister raises before sending.
                listener.onFail(-1);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * JSON variant of upChannelCommand with the same flow and login-mode routing. The helper
     * returns an Envelope object instead of an okhttp RequestBody, and UserJsonApi takes it
     * directly. Only getSubDeviceList and setSubDeviceVisibility call it.
     */
    private void upChannelJsonCommand(QvRequestBody qvRequestBody, final OnConnectListener listener){
        RetrofitUtil.getUserJsonApi().flatMap(new Function<UserJsonApi, ObservableSource<ResponseBody>>() {
            @Override
            public ObservableSource<ResponseBody> apply(UserJsonApi mUserApi) throws Exception {
                int linkMode = 0;
                // Link mode is fixed at 0 here too, so both senders wrap requests the same way.
                Envelope envelope = UserAuthJsonRequestHelper.getRequestBody(qvRequestBody.getRequestBody(), linkMode);
                // The same mode mapping as the form sender, but applied to UserJsonApi's methods:
                // 1 free-login, 3 upChannelForDeli, 2 third-party, anything else upChannel.
                int loginMode = SDKConfig.getLoginMode();
                switch (loginMode) {
                    case 1:
                        return  mUserApi.upChannelForFreeLogin(envelope);
                    case 3:
                        return  mUserApi.upChannelForDeli(envelope);
                    case 2:
                        return  mUserApi.upChannelForThird(envelope);
                    default:
                        return  mUserApi.upChannel(envelope);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {

            }

            @Override
            public void onError(Throwable e) {
                // As in the form sender, the error is logged and reported as -1 on the main
                // thread.
                LogUtil.printStackTrace(e);
                listener.onFail(-1);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取免登录分享链接
     */
    public void noLoginShareGetLink(final OnConnectListener listener){
        // Needs no arguments, so the request depends only on what the helper builds.
        upChannelCommand(UserAuthRequestHelper.noLoginShareGetLink(),listener);
    }

    /**
     * 对授权分享接口发送用户认证请求
     * @param src：操作的源，AuthAPI：发送到鉴权服务的分享请求，NatAPI：发送到NAT服务的分享请求)
     */
    public void noLoginShareInvitationAccept(String shid, String invitationCode, String name, String telNumbers, int handle, String src, final OnConnectListener listener) {
        // src is passed through unchanged. Per the parameter notes, it selects whether the request
        // targets the auth service or the NAT service.
        upChannelCommand(UserAuthRequestHelper.noLoginShareInvitationAccept(shid, invitationCode, name, telNumbers, handle, src), listener);
    }

    /**
     * 创建邀请接口，并返回邀请码以及邀请码ID
     * @param shid：被分享的设备
     * @param name：被分享人姓名
     * @param address：邮件或手机号
     */
    public void noLoginShareInvitationCreate(String shid, String name, String address, String src, final OnConnectListener listener) {
        // shid, name, address and src go to the helper in the same order they arrive.
        upChannelCommand(UserAuthRequestHelper.noLoginShareInvitationCreate(shid, name, address, src), listener);
    }

    /**
     * 删除指定的授权分享的邀请码或者取消分享关系（当关系的字段为1，即完成配对后，再删除邀请码的话，那就是取消了分享。）。
     * @param invisitationId：邀请码ID
     */
    public void noLoginShareInvitationDelete(String invisitationId, final OnConnectListener listener) {
        // The same call deletes a pending invitation or cancels a completed share. Which one
        // happens depends on the relationship state held by the server, not on anything checked
        // here.
        upChannelCommand(UserAuthRequestHelper.noLoginShareInvitationDelete(invisitationId), listener);
    }

    /** 获取指定设备的认证分享的列表
     * @param shid：设备shid
     */
    public void noLoginShareInvitationList(String shid, final OnConnectListener listener) {
        upChannelCommand(UserAuthRequestHelper.noLoginShareInvitationList(shid), listener);
    }

    /**
     * 更新授权分享邀请信息
     * @param invisitationId：邀请码ID
     */
    public void noLoginShareInvitationUpdate(String invisitationId, String name, String memo, final OnConnectListener listener) {
        // Updates name and memo for an invitation by its id, not by device shid.
        upChannelCommand(UserAuthRequestHelper.noLoginShareInvitationUpdate(invisitationId, name, memo), listener);
    }

    /**
     * 解除授权分享绑定
     */
    public void noLoginShareUnbind(String invisitationId, final OnConnectListener listener) {
        // Unbinding is also keyed by the invitation id, like delete and update.
        upChannelCommand(UserAuthRequestHelper.noLoginShareUnbind(invisitationId), listener);
    }

    public void getSubDeviceList(List<String> ids, final OnConnectListener listener) {
        // Sent through the JSON sender, unlike the calls above, so the list of ids is packed into
        // an Envelope.
        upChannelJsonCommand(UserAuthJsonRequestHelper.getSubDeviceList(ids),listener);
    }

    public void setSubDeviceVisibility(String id, List<QvDeviceAttachmentInfo.SubDevice> subDeviceVisibility, final OnConnectListener listener) {
        // Sends the device id with the full list of sub-device entries through the JSON sender.
        upChannelJsonCommand(UserAuthJsonRequestHelper.setSubDeviceVisibility(id, subDeviceVisibility),listener);
    }

    /**
     * Callers implement this to receive failure codes. Codes raised in this class are -1 for any
     * stream error and -10001, -10002 or -10003 for accountRegister input errors.
     */
    public interface OnConnectListener {

        /**
         * 错误返回
         */
        void onFail(int errorCode);
    }

}
