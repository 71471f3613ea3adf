package com.taltalia.core;

import android.content.Context;
import android.text.TextUtils;

import app.device.DeviceRegistry;

import com.google.gson.Gson;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.common.SimpleAuthObserver;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.QvDeviceHelper;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.publico.entity.QvAccountInfo;
import com.taltalia.qvweb.publico.entity.QvDevBindResp;
import com.taltalia.qvweb.publico.entity.QvRespHeader;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.publico.entity.QvUserFreeRegisterResp;
import com.taltalia.qvweb.publico.utils.SpUtil;
import com.taltalia.qvweb.userauth.DownChannelManager;
import com.taltalia.qvweb.userauth.HttpUserAuthManager;
import com.taltalia.qvweb.userauth.QvLocationManager;
import com.taltalia.qvweb.userauth.bean.json.response.GetSubDeviceListResp;
import com.taltalia.qvweb.userauth.bean.request.FriendsAddSharedDevicesReqContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsCancelDeviceShareReqContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsCancelSharedDevicesContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsCancelSharedDevicesNewContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsDeviceAddShareReqContent;
import com.taltalia.qvweb.userauth.bean.response.AccountInfoModifyResp;
import com.taltalia.qvweb.userauth.bean.response.AllDeviceShareToResp;
import com.taltalia.qvweb.userauth.bean.response.DevBindResp;
import com.taltalia.qvweb.userauth.bean.response.DevBindingStatusQueryResp;
import com.taltalia.qvweb.userauth.bean.response.DevDynamicPwdResp;
import com.taltalia.qvweb.userauth.bean.response.DeviceListResp;
import com.taltalia.qvweb.userauth.bean.response.DeviceModifyNameResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsAddResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsAddSharedDevicesResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsApplyListResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsAuthResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsCancelSharedDevicesResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsDefaultShareTimeResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsDeleteResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsDeviceAddShareResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsDeviceSharedListResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsGetDefaultSharePermissionAndTimeResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsGetSharedDevicesResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsListResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsMemoEditResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsSearchResp;
import com.taltalia.qvweb.userauth.bean.response.FriendsShareTimeResp;
import com.taltalia.qvweb.userauth.bean.response.NoLoginShareAcceptResp;
import com.taltalia.qvweb.userauth.bean.response.NoLoginShareCreateResp;
import com.taltalia.qvweb.userauth.bean.response.NoLoginShareGetLinkResp;
import com.taltalia.qvweb.userauth.bean.response.NoLoginShareListResp;
import com.taltalia.qvweb.userauth.bean.response.ShareDeviceAcceptInvitationResp;
import com.taltalia.qvweb.userauth.bean.response.ShareDeviceGetInvitationCodeResp;
import com.taltalia.qvweb.userauth.bean.response.ThirdJoinRegisterResp;
import com.taltalia.qvweb.userauth.bean.response.UserAuthComResp;
import com.taltalia.qvweb.userauth.bean.response.UserFreeRegisterResp;
import com.taltalia.qvweb.userauth.bean.response.UserLoginResp;
import com.taltalia.qvweb.userauth.bean.response.UserPswResetResp;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.ResponseBody;

import org.simpleframework.xml.core.Persister;

/**
 * Implements DownChannelManager's login check and init listener so the channel can ask isLogin and
 * call initComplete; the private constructor and getInstance keep a single instance, and every
 * field below is state shared by all requests made through it.
 */
public class QvUserAuthCore implements DownChannelManager.OnCheckLoginListener, DownChannelManager.onDownChannelInitListener {
    /**
     * 当前登录的用户信息
     */
    private QvUser qvUser;
    /**
     * 需要登录的用户
     */
    private QvUser needLoginUser;
    /**
     * Holds the QvUser last passed to resetUserPwd, with its auth type set, so
     * getPasswordResetResp can resend the same reset request after switching to the region named
     * in a redirect reply.
     */
    private QvUser resetUser;
    /**
     * Seconds allowed for the Rx-based requests, covering both the connection wait and the
     * down-channel reply; setTimeOut changes it only for chains built afterwards, because each
     * chain reads the value when it is assembled.
     */
    private int timeOut = 30;
    /**
     * Seconds allowed by userLogin only; setTimeOut does not touch it, so a login attempt ends
     * with code -10015 after 15 seconds even when timeOut has been raised.
     */
    private int timeOutRead = 15;
    /**
     * 判断是否已经登录
     */
    private boolean islogined;
    /**
     * Created lazily by getInstance under the class lock and never replaced afterwards.
     */
    private static QvUserAuthCore instance;

    /**
     * One Persister shared by all XML reply parsers; every down-channel body that is not a JSON
     * command is read through it, either directly or via readData.
     */
    private Persister persister = new Persister();
    private Gson gson = new Gson();//用于解析非xml格式数据

    //用于请求设备动态密码回调
    private DevDynamicPwdGetCallBack mDevDynamicPwdGetCallBack;
    //用于获取设备列表回调
    private GetDevListCallBack mGetDevListCallBack;
    //用于查询绑定结果回调
    private DevBindingStatusCallBack mDevBindingStatusCallBack;
    //用于登录回调
    private LoginCallBack mLoginCallBack;
    //用于用户注册回调-手机注册获取验证码
    private CallBack mCallBack;
    //用于设备绑定回调
    private DeviceBindCallBack mDeviceBindCallBack;
    //用于设备自由注册回调
    private UserFreeRegisterCallBack mUserFreeRegisterCallBack;
    //用于设备解绑回调
    private DevUnbindCallBack mDevUnbindCallBack;
    //重新登录回调
    private ReLoginCallBack mReLoginCallBack;
    //用于监听到新的动态密码回来后，自动请求动态密码的回调
    private DevDynamicPwdGetCallBack mReceiveDevDynamicPwdGetCallBack;
    private AccountRegisterCallBack mAccountRegisterCallBack;
    private UserAuthCallBack mUserAuthCallBack;
    //用于修改登录密码
    private PasswordModifyCallBack mPasswordModifyCallBack;
    //用于恢复登录密码-通过邮箱方式
    private PasswordModifyCallBack mPasswordResetCallBack;
    //用于恢复登录密码-通过手机方式
    private PasswordModifyCallBack mPasswordResetByPhoneCallBack;
    //用于修改通道名称回调
    private ResponseCallBack mDeviceModifyChannelResponseCallBack;
    //用于设备修改设备名称回调
    private ResponseCallBack mDeviceModifyNameResponseCallBack;
    //用于修改账号注册信息回调
    private ResponseCallBack mModifyAccountInfoCallBack;
    //用于好友认证回调
    private ResponseCallBack mFriendsAuthCallBack;
    /**
     * Slot for getFriendsList; getFriendsListResp fills it with the friends and the unread
     * application count taken from the get-friend-list reply.
     */
    private GetFriendsCallBack mGetFriendsListCallBack;
    /**
     * Slot for getNewFriendsList; answered by the get-friend-apply-list reply, which carries
     * applicants with their apply message and read flag.
     */
    private GetFriendsListCallBack mGetNewFriendsListCallBack;
    //用于删除好友回调
    private ResponseCallBack mFriendsDeleteCallBack;
    //用于修改好友备注回调
    private ResponseCallBack mFriendsMemoEditCallBack;
    //用于设备分享时长设置回调
    private ResponseCallBack mFriendsShareTimeCallBack;
    //用于设备默认分享时长设置回调
    private ResponseCallBack mFriendsDefaultShareTimeCallBack;
    //用于指定好友指定设备分享权限回调
    private ResponseCallBack mFriendsSharePermissionCallBack;
    //用于指定好友所有设备分享权限回调
    private ResponseCallBack mFriendsDefaultSharePermissionCallBack;
    //获取默认设备权限和时间回调
    private DeviceResponseCallBack mFriendsGetDefaultSharePermissionAndTimeCallBack;
    //搜索好友回调
    private FriendsSearchCallBack mFriendsSearchCallBack;
    //添加好友回调
    private ResponseCallBack mFriendsAddCallBack;
    //指定设备指定好友审核分享请求
    private ResponseCallBack mFriendsAuditShareCallBack;
    //设备添加分享回调
    private ResponseCallBack mFriendsAddShareCallBack;
    //取消分享回调
    private ResponseCallBack mFriendsCancelDeviceShareCallBack;
    //删除自己设备回调
    private ResponseCallBack mFriendsDeleteDeviceCallBack;
    //获取设备分享列表回调
    private GetFriendsListCallBack mFriendsDeviceSharedCallBack;
    //获取账号分享设备列表回调
    private GetDevListCallBack mFriendsGetSharedDevice;
    //好友取消设备分享回调
    private ResponseCallBack mFriendsCancelSharedDevicesCallBack;
    // 批量分享给好友回调
    private ResponseCallBack mFriendsAddSharedDevicesCallBack;
    /**
     * Slot for shareDeviceAcceptInvitationCode; the accept-share-invitation reply hands it the
     * header result code, zero or not.
     */
    private ResponseCallBack mShareDeviceAcceptInvitationCallBack;
    /**
     * Slot for shareDeviceGetInvitationCode; the generate-share-invitation reply is turned into a
     * QvDevice carrying the invite page, code, owner and expiry minutes.
     */
    private DeviceResponseCallBack mShareDeviceGetInvitationCodeCallBack;
    //用于免登录分享创建回调
    private NoLoginShareCreateCallBack mNoLoginShareCreateCallBack;
    //用于免登录分享接收回调
    private NoLoginShareAcceptCallBack mNoLoginShareAcceptCallBack;
    //用于免登录分享更新回调
    private NoLoginShareUpdateCallBack mNoLoginShareUpdateCallBack;
    //用于免登录分享删除回调
    private NoLoginShareDeleteCallBack mNoLoginShareDeleteCallBack;
    //用于免登录分享列表回调
    private NoLoginShareListBack      mNoLoginShareListBack;
    //用于免登录分享解绑回调
    private NoLoginShareUnbindBack mNoLoginShareUnbindBack;
    /**
     * Holds the emitter-backed callback built by deviceModifyMemo; the edit-device-memo reply
     * reaches it through dealWithCommonResp.
     */
    private DeviceModifyMemoCallBack mDeviceModifyMemoCallBack;
    //用于免登录分享获取分享链接回调
    private NoLoginShareGetLinkCallBack mNoLoginShareGetLinkCallBack;
    /**
     * Holds the emitter-backed callback built by thirdJoinRegister; the join-register reply
     * reaches it through getThirdJoinRegisterResp.
     */
    private ThirdJoinRegisterCallBack mThirdJoinRegisterCallBack;
    // 获取全部设备分享回调
    private GetAllDeviceShareToCallBack mGetAllDeviceShareToCallBack;
    // 子设备回调
    private GetSubDeviceListCallBack mGetSubDeviceListCallBack;
    /**
     * Emitter-backed slot for setSubDeviceVisibility; its reply is JSON and is parsed by
     * dealWithCommonJsonResp rather than the XML path.
     */
    private SetSubDeviceVisibilityCallBack mSetSubDeviceVisibilityCallback;
    /**
     * Emitter-backed slot for bindHsDevice, answered by the device-bind-hs reply through
     * dealWithCommonResp.
     */
    private BindHsDeviceCallBack mBindHsDeviceCallBack;
    /**
     * Emitter-backed slot for updateHsDevice, answered by the device-info-update-hs reply through
     * dealWithCommonResp.
     */
    private UpdateHsDeviceCallBack mUpdateHsDeviceCallBack;

    /**
     * Private so that getInstance is the only way to reach the object that owns all the callback
     * slots.
     */
    private QvUserAuthCore() {
    }

    /**
     * Pairs the user with the reply header so userLogin's Observable can carry both through a
     * single onNext; the header result may be non-zero, because getLoginResult also reports failed
     * logins through LoginCallBack.onSuccess.
     */
    public static class LoginRet {
        QvUser user;
        QvRespHeader header;

        public LoginRet(QvUser user, QvRespHeader header) {
            this.user = user;
            this.header = header;
        }

        public QvRespHeader getHeader() {
            return header;
        }

        public QvUser getUser() {
            return user;
        }

        public void setHeader(QvRespHeader header) {
            this.header = header;
        }

        public void setUser(QvUser user) {
            this.user = user;
        }
    }

    /**
     * Used for registration, code sending, password reset and password change, all through the
     * shared mCallBack slot; a server-side failure still arrives in onSuccess with a non-zero
     * result in the header, while onFail signals a send failure, a connection failure or an
     * unreadable reply (-1).
     */
    public interface CallBack extends BaseCallBack {
        void onSuccess(QvRespHeader header);
    }

    /**
     * onSuccess runs for every parsed login reply except the redirect case, whatever its result,
     * so the header result must be checked; onFail is left for transport errors and unreadable
     * replies.
     */
    public interface LoginCallBack extends BaseCallBack {
        void onSuccess(QvRespHeader header, QvUser user);
    }

    /**
     * Unlike LoginCallBack, a non-zero login result arrives through onFail with the server's code,
     * which initComplete uses to decide whether to try again.
     */
    public interface ReLoginCallBack extends BaseCallBack {
        void onSuccess(QvRespHeader header, QvUser user);
    }

    /**
     * The int passed to onFail is a server result code, an error code from HttpUserAuthManager or
     * the connection wait, or -1 when a reply body could not be parsed.
     */
    public interface BaseCallBack {
        void onFail(int fail);
    }

    public interface UserFreeRegisterCallBack extends BaseCallBack {
        void onSuccess(QvUserFreeRegisterResp resp);
    }

    public interface ServerDataCallBack extends BaseCallBack {
        void onResult(int err);
    }

    /**
     * onBindDevice is called only for result 0; any other result goes to onFail with the server's
     * code.
     */
    public interface DeviceBindCallBack extends BaseCallBack {
        void onBindDevice(QvDevBindResp devBindResp);
    }

    /**
     * onUnbindDevice receives the server's result code whether or not it is zero; onFail is used
     * for send or connection failures and unreadable replies.
     */
    public interface DevUnbindCallBack extends BaseCallBack {
        void onUnbindDevice(int errCode);
    }

    /**
     * Shared by getDevList and FriendsGetSharedDevices, which hold it in different slots and fill
     * it from different replies.
     */
    public interface GetDevListCallBack extends BaseCallBack {
        void onGetDevList(List<QvDevice> list);
    }

    /**
     * onQueryDevBindingStatus carries the status value from the reply content and is reached only
     * when the header result is 0.
     */
    public interface DevBindingStatusCallBack extends BaseCallBack {
        void onQueryDevBindingStatus(int status);
    }

    public interface UserAuthCallBack extends BaseCallBack {
        void onResult(int result);
    }

    /**
     * onResult also runs when the server result is non-zero; the device it then receives is a
     * fresh QvDevice with none of the reply fields copied in.
     */
    public interface DevDynamicPwdGetCallBack extends BaseCallBack {
        void onResult(QvDevice device);
    }

    public interface AccountRegisterCallBack extends BaseCallBack {
        void onResult(int result);
    }

    public interface PasswordModifyCallBack extends BaseCallBack {
        void onResult(int result);
    }

    /**
     * onResult receives the header's result code as is, so a 0 and a non-zero server result both
     * arrive there.
     */
    public interface ResponseCallBack extends BaseCallBack {
        void onResult(int result);
    }

    /**
     * The count is the unread application count from the friend list reply, or -1 when no reply
     * object was read.
     */
    public interface GetFriendsCallBack extends BaseCallBack {
        void onResult(List<QvUser> list, int count);
    }

    /**
     * Delivers friends built either from the apply list or from a device's shared-to list,
     * depending on which slot holds the callback.
     */
    public interface GetFriendsListCallBack extends BaseCallBack {
        void onResult(List<QvUser> list);
    }

    /**
     * Only the fields present in the matching reply are set on the QvDevice, for example the
     * invite code fields, or the default share weekdays, periods and powers.
     */
    public interface DeviceResponseCallBack extends BaseCallBack {
        void onResult(QvDevice device);
    }

    /**
     * onResult(null) means the reply had no content element; a reply with content and a non-zero
     * result goes to onFail instead.
     */
    public interface FriendsSearchCallBack extends BaseCallBack {
        void onResult(QvUser qvUser);
    }

    public interface OnDataCallBack extends BaseCallBack {
        void onResult(Objects objects);
    }

    /**
     * Turns the connection-wait Observable into two plain callbacks; onFail gets the Throwable,
     * and each caller converts its message into the integer code it reports.
     */
    private interface CheckAuthCallBack {
        void onFail(Throwable e);

        void onSuccess();
    }

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test stops two threads that both passed the outer test from building two
     * instances.
     */
    public static QvUserAuthCore getInstance() {
        if (instance == null) {
            synchronized (QvUserAuthCore.class) {
                if (instance == null) {
                    instance = new QvUserAuthCore();
                }
            }
        }

        return instance;
    }

    /**
     * Single result-code interface extended by several emitter-backed slot types, so
     * dealWithCommonResp and dealWithCommonJsonResp can serve all of them.
     */
    interface QvUserAuthCommonInterface {
        void onResult(int result);
    }

    /**
     * Registers this object as the init listener, so initComplete runs when the channel finishes
     * initialising, and installs the message listener; handleDownChannelResponse is reached only
     * through this listener, so no reply is routed here before this call.
     */
    public void initParams(Context context) {
        DownChannelManager.getInstance().setDownChannelInitListener(this);
        DownChannelManager.getInstance().init(context, new DownChannelManager.OnDownChannelListener() {
            @Override
            public void onCookieClear() {
                // A cookie clear is only logged; no login state or callback slot is reset.
                LogUtil.e("onCookieClear");
            }

            @Override
            public void onReceiveMessage(ResponseBody res) {
                handleDownChannelResponse(res);
            }
        });
    }

    /**
     * 启动下行通道
     *
     * @param mode 未使用
     */
    public void start(int mode) {
        // Starts the channel whose messages feed handleDownChannelResponse; replies are handled
        // only once initParams has installed the listener.
        DownChannelManager.getInstance().start();
    }

    /**
     * Connection wait used by requests that act on the logged-in account (devices, friends,
     * shares); it passes true, while checkConnect passes false and serves login, registration and
     * password reset. This object is handed over so the manager can call isLogin.
     */
    private Observable<Long> checkAuthConnect() {
        return DownChannelManager.getInstance().checkConnect(true, this);
    }

    /**
     * Success is signalled on onComplete, so the wrapped Observable has to complete;
     * checkConnect(CheckAuthCallBack) instead signals success on onNext. Both deliver on the
     * Android main thread.
     */
    private void checkAuthConnect(final CheckAuthCallBack callBack) {
        checkAuthConnect().observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Long aLong) {

            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("等待认证服务器重连超时（超时时间：10)");
                callBack.onFail(e);
            }

            @Override
            public void onComplete() {
                callBack.onSuccess();
            }
        });
    }

    private Observable<Long> checkConnect() {
        return DownChannelManager.getInstance().checkConnect(false, this);
    }

    /**
     * Throws IllegalStateException on the caller's thread, before any connection wait or request,
     * when SDKConfig.AUTH_MANAGER_V2 is set; getDevDynamicPwd and receiveDevDynamicPwd call it.
     */
    private void checkAuthVersion() {
        if (SDKConfig.AUTH_MANAGER_V2) throw new IllegalStateException("auth manager version v2, this function not available");
    }

    /**
     * Success comes from onNext here rather than onComplete, so onSuccess runs once for each value
     * the wait emits.
     */
    private void checkConnect(final CheckAuthCallBack callBack) {
        checkConnect().observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Long aLong) {
                callBack.onSuccess();
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("等待认证服务器重连超时（超时时间：10s）");
                callBack.onFail(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 登录前可以通过传入登录账号，获取groupId，保证tcp管理器连接正确
     * @param account
     */
    public void checkLoginAccountInfo(QvUser account){
        // Looks up the region group saved for this account name, which is written after a
        // successful login or free registration; with no saved entry the current group is left
        // unchanged.
        QvAccountInfo qvAccountInfo = SpUtil.getInstance().getAccountInfo(account.getAccount());
        if(null != qvAccountInfo){
            // The address group id is read only for the log line; the switch uses the account's
            // own saved group.
            int addressGroupId = SpUtil.getInstance().getAddressGroupId();
            int loginGroupId = qvAccountInfo.getGroupId();
            LogUtil.i("now group id = " + addressGroupId + " , account group id = " + loginGroupId);
            QvLocationManager.getInstance().switchToTargetGroup(loginGroupId);
        }
    }

    //切换到当前分组
    public void connectNewGroup(){
        // Called before requests made without an existing account (registration, registration
        // codes, free registration, third-party join, and share acceptance that creates an
        // account), so they use the group QvLocationManager treats as current instead of one saved
        // for an account.
        QvLocationManager.getInstance().switchToCurrent();
    }

    /**
     * 恢复默认服务器地址
     */
    public void clearCache() {
        // Only the stored group id changes to 0; this method requests no group switch itself.
        SpUtil.getInstance().setAddressGroupId(0);
    }

    /**
     * Called by DownChannelManager after initialisation and by reLogin; logs in qvUser again, the
     * user from the last successful login or setRetryUser, and retries every 5 seconds until a
     * login succeeds, a stop code comes back or qvUser is cleared.
     */
    @Override
    public void initComplete() {
        final QvUser retryUser = qvUser;
        if(retryUser == null){
            LogUtil.e("未有账号, 不重新登录");
            return;
        }else{
            LogUtil.e("重新登录");
            ReLoginCallBack callBack = new ReLoginCallBack() {
                // Captures the callback itself; inside the anonymous Observer below, this refers
                // to the Observer, so the field lets every retry pass the same callback and keep
                // the chain going.
                ReLoginCallBack callBack = this;
                @Override
                public void onFail(int fail) {
                    LogUtil.e("重新登录失败: " + fail);
                    // Codes -999 and 100100003 end the chain; any other code, including
                    // connection-wait failures, schedules another attempt. Example: -1 from an
                    // unreadable reply retries after 5 s, while 100100003 stops at once.
                    if (fail != -999 && fail != 100100003) {
                        LogUtil.e("尝试重新登录");
                        // The timer runs on the io scheduler but is observed on the main thread,
                        // so each retry starts userReLogin on the main thread.
                        Observable.timer(5, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Long aLong) {
                                // Reads the field when the timer fires rather than retryUser, so
                                // cleanQvUser during the wait stops the chain, and a user set
                                // meanwhile by setRetryUser or a login is the one retried.
                                if (qvUser != null) {
                                    userReLogin(qvUser, callBack);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                LogUtil.e(e.toString());
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    }
                }

                @Override
                public void onSuccess(QvRespHeader header, QvUser user) {
                    // Success is only logged; the user and login flag were already updated by
                    // getLoginResult.
                    LogUtil.e("重新登录成功");
                }
            };
            // qvUser is the same object as retryUser at this point.
            userReLogin(qvUser, callBack);
        }
    }

    /**
     * Reads the whole body as text and dispatches on the first command marker it contains; XML
     * replies are recognised by the full <command>name</command> element, JSON replies by the
     * quoted command name. A body with no known marker is dropped, and a body that cannot be read
     * leaves cmd empty, which matches nothing.
     */
    private void handleDownChannelResponse(ResponseBody res) {
        if (res == null) {
            LogUtil.i("response is null");
            return;
        }

        String cmd = "";
        try {
            // A response body can be consumed only once, so the text is kept in cmd and handed to
            // the chosen parser.
            cmd = res.string();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        // Matching the whole element rather than the bare name keeps similar commands apart:
        // "<command>login</command>" is not a substring of "<command>auth-login</command>", and
        // edit-share-time does not match edit-default-share-time.
        if (cmd.contains("<command>login</command>")) {
            getLoginResult(cmd);
        } else if (cmd.contains("<command>auth-login</command>")) {
            getLoginResult(cmd);
        } else if (cmd.contains("<command>get-device-list</command>")) {
            getDeviceList(cmd);
        } else if (cmd.contains("<command>device-bind</command>")) {
            getBindDevResult(cmd);
        } else if (cmd.contains("<command>dev-bind-register</command>")) {
            getUserFreeRegister(cmd);
        } else if (cmd.contains("<command>device-bind-check</command>")) {
            queryDevBindingResult(cmd);
        } else if (cmd.contains("<command>device-unbind</command>")) {
            getUnbindDevResult(cmd);
        } else if (cmd.contains("<command>account-register</command>")) {
            getAccountRegister(cmd);
        } else if (cmd.contains("<command>edit-password</command>")) {
            getPasswordModifyResp(cmd);
        } else if (cmd.contains("<command>get-device-token</command>")) {
            getDevDynamicPwdResp(cmd);
        } else if (cmd.contains("<command>apply-password-reset</command>")) {
            getPasswordResetResp(cmd);
        } else if (cmd.contains("<command>send-register-code</command>")) {
            getAuthCodeByPhoneResp(cmd);
        } else if (cmd.contains("<command>send-login-code</command>")) {
            getAuthCodeByPhoneResp(cmd);
        } else if (cmd.contains("<command>reset-password</command>")) {
            getPasswordResetByPhoneResp(cmd);
        } else if (cmd.contains("<command>edit-device-name</command>")) {
            getDeviceModifyNameResp(cmd);
        } else if (cmd.contains("<command>edit-channel-name</command>")) {
            getDeviceModifyChannelResp(cmd);
        } else if (cmd.contains("<command>friend-apply</command>")) {
            getFriendsAddResp(cmd);
        } else if (cmd.contains("<command>friend-audit</command>")) {
            getFriendsAuthResp(cmd);
        } else if (cmd.contains("<command>friend-del</command>")) {
            getFriendsDelResp(cmd);
        } else if (cmd.contains("<command>get-friend-list</command>")) {
            getFriendsListResp(cmd);
        } else if (cmd.contains("<command>edit-friend-memo</command>")) {
            getFriendMemoNameEditResp(cmd);
        } else if (cmd.contains("<command>friend-search</command>")) {
            getFriendSearchResp(cmd);
        } else if (cmd.contains("<command>get-friend-apply-list</command>")) {
            getFriendsApplyListResp(cmd);
        } else if (cmd.contains("<command>add-friend-share</command>")) {
            getFriendAddShareResp(cmd);
        } else if (cmd.contains("<command>exit-device-share</command>")) {
            getFriendDeleteDeviceResp(cmd);
        } else if (cmd.contains("<command>cancel-friend-share</command>")) {
            getFriendCancelDeviceResp(cmd);
        } else if (cmd.contains("<command>get-friends-share-to</command>")) {
            getFriendsDeviceSharedListResp(cmd);
        } else if (cmd.contains("<command>edit-account-info</command>")) {
            getAccountInfoModifyResp(cmd);
        } else if (cmd.contains("<command>edit-share-time</command>")) {
            getFriendsShareTimeModifyResp(cmd);
        } else if (cmd.contains("<command>edit-default-share-time</command>")) {
            getFriendsDefaultShareTimeModifyResp(cmd);
        } else if (cmd.contains("<command>edit-default-share-power</command>")) {
            getFriendsDefaultSharePermissionModifyResp(cmd);
        } else if (cmd.contains("<command>edit-share-power</command>")) {
            getFriendsSharePermissionModifyResp(cmd);
        } else if (cmd.contains("<command>get-device-share-config</command>")) {
            getFriendsDefaultSharePermissionAndTimeResp(cmd);
        } else if (cmd.contains("<command>get-devices-shared</command>")) {
            getFriendsSharedDevicesResp(cmd);
        } else if (cmd.contains("<command>add-device-share</command>")) {
            getFriendsAddShareDevicesResp(cmd);
        } else if (cmd.contains("<command>cancel-device-share</command>")) {
            getFriendsCancelShareDevicesResp(cmd);
        } else if (cmd.contains("<command>generate-share-invitation</command>")) {
            getShareDevicesInvitationCodeResp(cmd);
        } else if (cmd.contains("command>accept-share-invitation</command>")) {
            getShareDevicesAcceptInvitationResp(cmd);
        } else if (cmd.contains("<command>generate-nologin-share-invitation</command>")) {
            getNoLoginShareCreateResp(cmd);
        } else if (cmd.contains("<command>accept-nologin-share-invitation</command>")) {
            getNoLoginShareAcceptResp(cmd);
        } else if (cmd.contains("<command>update-share-group-config</command>")) {
            // Share-group update, delete and unbind, device memo edit and the hs bind and update
            // replies carry only a header, so one generic parser serves them, each with its own
            // slot.
            dealWithCommonResp(mNoLoginShareUpdateCallBack, cmd);
        } else if (cmd.contains("<command>delete-share-group</command>")) {
            dealWithCommonResp(mNoLoginShareDeleteCallBack, cmd);
        } else if (cmd.contains("<command>unbind-share-device</command>")) {
            dealWithCommonResp(mNoLoginShareUnbindBack, cmd);
        } else if (cmd.contains("<command>get-share-group-list</command>")) {
            getNoLoginShareListResp(cmd);
        } else if (cmd.contains("<command>edit-device-memo</command>")) {
            dealWithCommonResp(mDeviceModifyMemoCallBack, cmd);
        } else if (cmd.contains("<command>get-share-link</command>")) {
            getNoLoginShareGetLinkResp(cmd);
        } else if (cmd.contains("<command>join-register</command>")) {
            getThirdJoinRegisterResp(cmd);
        } else if (cmd.contains("<command>share-device-audit</command>")) {
            getFriendAuditShareResp(cmd);
        } else if (cmd.contains("<command>get-all-devices-share-to</command>")) {
            getAllDeviceShareToResp(cmd);
        } else if (cmd.contains("\"get-subdev-list\"")) {
            getSubDeviceListResp(cmd);
        } else if (cmd.contains("\"set-subdev-visibility\"")) {
            dealWithCommonJsonResp(mSetSubDeviceVisibilityCallback, cmd);
        } else if (cmd.contains("<command>device-bind-hs</command>")) {
            dealWithCommonResp(mBindHsDeviceCallBack, cmd);
        } else if (cmd.contains("<command>device-info-update-hs</command>")) {
            dealWithCommonResp(mUpdateHsDeviceCallBack, cmd);
        }
    }

    /**
     * Drops the reply when no slot is waiting; otherwise reports the header result, or -1 when the
     * body cannot be parsed or has no header. The slot is not cleared here; the Rx methods that
     * own these slots clear them only on error.
     */
    private void dealWithCommonResp(QvUserAuthCommonInterface callBack, String cmd) {
        if (callBack == null) return;
        UserAuthComResp userAuthComResp = readData(UserAuthComResp.class, cmd);
        if (userAuthComResp == null || userAuthComResp.getHeader() == null) callBack.onResult(-1);
        else callBack.onResult(userAuthComResp.getHeader().getResult());
    }

    /**
     * Same as dealWithCommonResp but parses with Gson; used for the set-subdev-visibility reply.
     */
    private void dealWithCommonJsonResp(QvUserAuthCommonInterface callBack, String cmd) {
        if (callBack == null) return;
        UserAuthComResp userAuthComResp = readJsonData(UserAuthComResp.class, cmd);
        if (userAuthComResp == null || userAuthComResp.getHeader() == null) callBack.onResult(-1);
        else callBack.onResult(userAuthComResp.getHeader().getResult());
    }

    //解析xml数据，失败返回null
    private <T> T readData(Class<? extends T> clazz, String cmd) {
        // Any parse exception is logged and turned into null, which each caller maps to -1; the
        // cast is unchecked and relies on clazz matching T.
        Object result;
        try {
            result = persister.read(clazz, cmd);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            result = null;
        }
        return (T) result;
    }

    //解析json数据，失败返回null
    private <T> T readJsonData(Class<? extends T> clazz, String cmd) {
        // Gson counterpart of readData with the same null-on-failure contract.
        Object result;
        try {
            result = gson.fromJson(cmd, clazz);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            result = null;
        }
        return (T) result;
    }

    public void setRetryUser(QvUser user) {
        // Sets the user initComplete will log in again; islogined and needLoginUser are left as
        // they are.
        qvUser = user;
    }

    /**
     * Affects only Rx chains assembled after this call; userLogin uses timeOutRead instead.
     */
    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    /**
     * 说明:
     * <p>获取设备列表</p>
     *
     * @param callBack 回调接口
     */
    public void getDevList(GetDevListCallBack callBack) {
        // Both manualAccept and acceptChannelShare are sent as 0.
        getDevList(0, 0, callBack);
    }

    /**
     * 说明:
     * <p>获取设备列表</p>
     *
     * @param manualAccept 手动接收分享
     * @param callBack     回调接口
     */
    public void getDevList(int manualAccept, GetDevListCallBack callBack) {
        // acceptChannelShare is sent as 0.
        getDevList(manualAccept, 0, callBack);
    }

    /**
     * 说明:
     * <p>获取设备列表</p>
     *
     * @param manualAccept       手动接收分享
     * @param acceptChannelShare 手动接收多通道子设备分享
     * @param callBack           回调接口
     */
    public void getDevList(int manualAccept, int acceptChannelShare, final GetDevListCallBack callBack) {
        // Waits for checkAuthConnect, installs a one-shot slot that feeds the emitter, then sends;
        // the get-device-list reply reaches the slot through getDeviceList. The timeout covers the
        // wait and the reply together, and results come back on the main thread through the
        // SimpleAuthObserver built from the callback.
        checkAuthConnect().flatMap(new Function<Long, ObservableSource<List<QvDevice>>>() {
            @Override
            public ObservableSource<List<QvDevice>> apply(Long aLong) throws Exception {
                return Observable.create(new ObservableOnSubscribe<List<QvDevice>>() {
                    @Override
                    public void subscribe(final ObservableEmitter<List<QvDevice>> e) throws Exception {
                        // The slot is set before the request is sent, so a reply arriving right
                        // away still finds it.
                        mGetDevListCallBack = new GetDevListCallBack() {
                            @Override
                            public void onFail(int fail) {
                                EmitterUtils.onError(e, fail);
                            }

                            @Override
                            public void onGetDevList(List<QvDevice> list) {
                                e.onNext(list);
                                e.onComplete();
                            }
                        };

                        // A send failure errors the emitter, which clears the slot through
                        // doOnError below.
                        HttpUserAuthManager.getInstance().getDevList(manualAccept, acceptChannelShare,
                                new HttpUserAuthManager.OnConnectListener() {
                                    @Override
                                    public void onFail(int errCode) {
                                        EmitterUtils.onError(e, errCode);
                                    }
                                });
                    }
                });
            }
        }).timeout(timeOut, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Clearing on any error, including a timeout, makes getDeviceList ignore a
                        // reply that arrives afterwards.
                        mGetDevListCallBack = null;
                    }
                })
                .subscribe(new SimpleAuthObserver<List<QvDevice>>(callBack) {
                    @Override
                    public void onNext(List<QvDevice> value) {
                        // Cleared before the user callback runs, so a callback that starts another
                        // getDevList installs its new slot without it being wiped afterwards by
                        // this one.
                        mGetDevListCallBack = null;
                        callBack.onGetDevList(value);
                    }
                });
    }

    /**
     * 说明:
     * <p>获取设备动态密码</p>
     *
     * @param qvDevice 设备信息
     * @param callBack 回调接口
     */
    public void getDevDynamicPwd(final QvDevice qvDevice, final DevDynamicPwdGetCallBack callBack) {
        // Callback-style request: the slot is filled before the version check and the connection
        // wait, and the get-device-token reply is delivered by getDevDynamicPwdResp, which also
        // notifies the standing receiveDevDynamicPwd listener. No Rx timeout is applied on this
        // path.
        mDevDynamicPwdGetCallBack = callBack;
        checkAuthVersion();
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().getDevDynamicPwd(qvDevice, new HttpUserAuthManager.OnConnectListener() {
                    @Override
                    public void onFail(int errCode) {
                        callBack.onFail(errCode);
                        mDevDynamicPwdGetCallBack = null;
                    }
                });
            }

            @Override
            public void onFail(Throwable e) {
                // The connection error's message is converted into the code handed to onFail; the
                // slot is then cleared so a later reply is not forwarded to this caller.
                callBack.onFail(Integer.valueOf(e.getMessage()));
                mDevDynamicPwdGetCallBack = null;
            }
        });
    }

    /**
     * 说明:
     * <p>设置接收设备动态密码的回调</p>
     */
    public void receiveDevDynamicPwd(DevDynamicPwdGetCallBack callBack) {
        // Installs a standing listener that receives every get-device-token reply, including
        // replies to getDevDynamicPwd; the parser never clears it, and passing null removes it.
        checkAuthVersion();
        mReceiveDevDynamicPwdGetCallBack = callBack;
    }

    /**
     * 说明:
     * <p>修改设备备注名称</p>
     *
     * @param uid  设备ID，或者序列号
     * @param name 设备 名称
     * @return 结果码
     */
    public Observable<Integer> deviceModifyMemo(String uid, String name) {
        // Delegates with a null hsChn.
        return deviceModifyMemo(uid, null, name);
    }

    /**
     * Returns a cold Observable: nothing is sent until it is subscribed. The edit-device-memo
     * reply's header result is emitted as a value, so a non-zero server result is not an error;
     * send failures, connection failures and timeouts end in onError. No observeOn is applied, so
     * values arrive on the thread that delivers the reply, and a timeout error on RxJava's
     * computation scheduler.
     */
    public Observable<Integer> deviceModifyMemo(final String uid, final Integer hsChn, final String name) {
        return checkAuthConnect().flatMap(new Function<Long, ObservableSource<Integer>>() {
            @Override
            public ObservableSource<Integer> apply(Long aLong) throws Exception {
                return Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(final ObservableEmitter<Integer> e) throws Exception {
                        mDeviceModifyMemoCallBack = new DeviceModifyMemoCallBack() {
                            @Override
                            public void onResult(int result) {
                                e.onNext(result);
                                e.onComplete();
                            }
                        };
                        HttpUserAuthManager.getInstance().deviceModifyMemo(uid, hsChn, name,
                                new HttpUserAuthManager.OnConnectListener() {
                                    @Override
                                    public void onFail(int errCode) {

                                        EmitterUtils.onError(e, errCode);
                                    }
                                });
                    }
                });
            }
        }).timeout(timeOut, TimeUnit.SECONDS)
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Clears the slot on error so dealWithCommonResp drops a reply that
                        // arrives late.
                        mDeviceModifyMemoCallBack = null;
                    }
                });
    }

    /**
     * 说明:
     * <p>修改设备名称</p>
     *
     * @param uid  设备ID，或者序列号
     * @param name 设备 名称
     * @param callBack 回调 {@link ResponseCallBack#onResult(int)}
     */
    public void deviceModifyName(String uid, String name, ResponseCallBack callBack) {
        // Delegates with a null hsChn.
        deviceModifyName(uid, name, null, callBack);
    }

    /**
     * The edit-device-name reply is parsed by getDeviceModifyNameResp, which reports the header
     * result through onResult and -1 through onFail; this method clears the slot only on failure.
     */
    public void deviceModifyName(final String uid, final String name, final Integer hsChn, final ResponseCallBack callBack) {
        mDeviceModifyNameResponseCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().deviceModifyName(uid, name, hsChn, new HttpUserAuthManager.OnConnectListener() {
                    @Override
                    public void onFail(int errCode) {
                        callBack.onFail(errCode);
                        mDeviceModifyNameResponseCallBack = null;
                    }
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.valueOf(e.getMessage()));
                mDeviceModifyNameResponseCallBack = null;
            }
        });
    }

    /**
     * 说明:
     * <p>修改通道名称</p>
     *
     * @param uid         设备ID，或者序列号
     * @param channelId   通道ID
     * @param channelName 通道名称
     * @param callBack    回调 {@link ResponseCallBack#onResult(int)}
     */
    public void deviceModifyChannel(final String uid, final int channelId, final String channelName, final ResponseCallBack callBack) {
        // Same flow as deviceModifyName, answered by the edit-channel-name reply through
        // getDeviceModifyChannelResp.
        mDeviceModifyChannelResponseCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().deviceModifyChannel(uid, channelId, channelName, new HttpUserAuthManager.OnConnectListener() {
                    @Override
                    public void onFail(int errCode) {
                        callBack.onFail(errCode);
                        mDeviceModifyChannelResponseCallBack = null;
                    }
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.valueOf(e.getMessage()));
                mDeviceModifyChannelResponseCallBack = null;
            }
        });
    }

    /** 说明:
     *  <p>用户登陆</p>
     * @param qvUser 用户信息
     * @param callBack 回调
     */
    public void userLogin(final QvUser qvUser, final LoginCallBack callBack) {
        // Clears islogined, remembers the user for getLoginResult, switches to the account's saved
        // region group, waits with checkConnect and sends the login; the reply arrives through
        // getLoginResult as a LoginRet. Errors become codes: a timeout gives -10015, an error
        // whose message is a number gives that number, anything else -1.
        LogUtil.i("login status = " + islogined);
        islogined = false;
        // getLoginResult copies this user into qvUser on success and uses it for the redirect
        // re-login.
        needLoginUser = qvUser;
        // Runs before the connection wait so the channel connects to the group saved for this
        // account rather than the one used before.
        checkLoginAccountInfo(qvUser);
        checkConnect()
                .flatMap(new Function<Long, ObservableSource<LoginRet>>() {
                    @Override
                    public ObservableSource<LoginRet> apply(Long aLong) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<LoginRet>() {
                            @Override
                            public void subscribe(final ObservableEmitter<LoginRet> e) throws Exception {
                                // getLoginResult calls onSuccess for non-zero results as well, so
                                // a LoginRet with a failure header is emitted and the chain
                                // completes normally.
                                mLoginCallBack = new LoginCallBack() {
                                    @Override
                                    public void onFail(int fail) {
                                        EmitterUtils.onError(e, fail);
                                    }

                                    @Override
                                    public void onSuccess(QvRespHeader header, QvUser user) {
                                        e.onNext(new LoginRet(user, header));
                                        e.onComplete();
                                    }
                                };

                                HttpUserAuthManager.getInstance().userLogin(qvUser, new HttpUserAuthManager.OnConnectListener() {
                                    @Override
                                    public void onFail(int errCode) {
                                        EmitterUtils.onError(e, errCode);
                                    }
                                });
                            }
                        });
                    }
                }).timeout(timeOutRead, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Cleared on error so a late login reply is not forwarded; after a
                        // successful login the slot stays set.
                        mLoginCallBack = null;
                    }
                }).subscribe(new Observer<LoginRet>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(LoginRet value) {
                callBack.onSuccess(value.header, value.user);
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.printStackTrace(e);
                mLoginCallBack = null;
                int errCode = 0;

                // Raised by the timeOutRead limit applied above.
                if(e instanceof TimeoutException){
                    LogUtil.i("time out");
                    errCode = -10015;
                }else {
                    try {
                        // Example: an emitter error whose message is "100100003" becomes
                        // 100100003; a non-numeric or null message throws NumberFormatException
                        // and falls to -1.
                        errCode = Integer.parseInt(e.getMessage());
                    } catch (Exception ex) {
                        LogUtil.e(ex.getMessage());
                        errCode = -1;
                    }
                }

                callBack.onFail(errCode);
            }

            @Override
            public void onComplete() {
                // Completion follows the single LoginRet and needs no action.
                LogUtil.i("login on complete");
            }
        });
    }

    /** 说明:
     *  <p>token认证登陆</p>
     * @param qvUser 用户信息
     * @param callBack 回调
     */
    public void authorizeTokenLogin(final QvUser qvUser, final LoginCallBack callBack) {
        // Callback-style token login: unlike userLogin it does not switch to the account's saved
        // group and applies no Rx timeout, and it stores the caller's callback directly in
        // mLoginCallBack, so getLoginResult calls it for the auth-login reply, including non-zero
        // results through onSuccess.
        LogUtil.i("login status = " + islogined);
        islogined = false;
        needLoginUser = qvUser;
        mLoginCallBack = callBack;
        checkConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().authorizeTokenLogin(qvUser, new HttpUserAuthManager.OnConnectListener() {
                    @Override
                    public void onFail(int errCode) {
                        callBack.onFail(errCode);
                        mLoginCallBack = null;
                    }
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.valueOf(e.getMessage()));
                mLoginCallBack = null;
            }
        });
    }

    /** 说明:
     * <p>用户注册</p>
     * @param account 注册账号信息
     * @param type 激活方式
     * @param callBack 回调
     */
    public void accountRegister(final QvUser account, final int type, final CallBack callBack) {
        // Switches to the current group, since the new account has no saved region yet, then sends
        // the registration; the account-register reply is delivered by getComResp through
        // mCallBack, which is shared with the other code and password requests.
        mCallBack = callBack;
        connectNewGroup();
        checkConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().accountRegister(account, type, new HttpUserAuthManager.OnConnectListener() {
                    @Override
                    public void onFail(int errCode) {
                        callBack.onFail(errCode);
                        mCallBack = null;
                    }
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.valueOf(e.getMessage()));
                mCallBack = null;
            }
        });
    }

    /**
     * 说明:
     * <p>发送登录验证码</p>
     * @param account 登录帐号, 手机号或者邮箱号
     * @param type 发送方式
     * @param callBack 回调接口
     */
    public void sendLoginMsgAuthCodeToPhone(final String account, final String type , final CallBack callBack){
        // Sends the login code without switching group; the send-login-code reply arrives through
        // getComResp and the shared mCallBack, so any other mCallBack request made before this
        // reply replaces this caller.
        mCallBack = callBack;
        checkConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().sendLoginMsgAuthCodeToPhone(account, type, new HttpUserAuthManager.OnConnectListener() {
                    @Override
                    public void onFail(int errCode) {
                        callBack.onFail(errCode);
                        mCallBack = null;
                    }
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.valueOf(e.getMessage()));
                mCallBack = null;
            }
        });
    }

    /**
     * 说明:
     * <p>发送注册验证码</p>
     *
     * @param account 手机号,
     * @param type    发送方式
     * @param callBack 回调接口
     */
    public void sendAuthCodeToPhone(final String account, final String type, final CallBack callBack) {
        // Registration codes go to the current group first, as in accountRegister; the
        // send-register-code reply shares getComResp and mCallBack.
        mCallBack = callBack;
        connectNewGroup();
        checkConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().userAuthByPhone(account, type, new HttpUserAuthManager.OnConnectListener() {
                    @Override
                    public void onFail(int errCode) {
                        callBack.onFail(errCode);
                        mCallBack = null;
                    }
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.valueOf(e.getMessage()));
                mCallBack = null;
            }
        });
    }

    /** 说明:
     * <p>用户密码验证AuthCode方式修改</p>
     */
    public void resetUserPwdByPhone(final String account, final String authCode, final String password, final CallBack callBack) {
        // The reset-password reply is delivered by getComResp through mCallBack with result, ext
        // fields and command.
        mCallBack = callBack;
        checkConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().resetUserPwdByPhone(account, authCode, password, new HttpUserAuthManager.OnConnectListener() {
                    @Override
                    public void onFail(int errCode) {
                        callBack.onFail(errCode);
                        mCallBack = null;
                    }
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.valueOf(e.getMessage()));
                mCallBack = null;
            }
        });
    }

    /**
     * 说明:
     *<p>用户密码验证修改</p>
     * @param resetAccount 信息
     * @param type 修改方式
     * @param callBack 回调接口
     */
    public void resetUserPwd(final QvUser resetAccount, final String type, final CallBack callBack) {
        // resetUser is the same object as resetAccount, so setting the auth type also changes the
        // caller's QvUser; getPasswordResetResp reads both back when it resends the request after
        // a redirect.
        mCallBack = callBack;
        resetUser = resetAccount;
        resetUser.setAuthType(type);
        checkConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().resetUserPwd(resetAccount, type, new HttpUserAuthManager.OnConnectListener() {
                    @Override
                    public void onFail(int errCode) {
                        callBack.onFail(errCode);
                        mCallBack = null;
                    }
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.valueOf(e.getMessage()));
                mCallBack = null;
            }
        });
    }

    /** 说明:
     *  <p>重新登陆</p>
     * @param qvUser 用户信息
     * @param reLoginCallBack 回调
     */
    public void userReLogin(final QvUser qvUser, final ReLoginCallBack reLoginCallBack) {
        // Clears islogined, stores the callback in mReLoginCallBack, switches to the account's
        // saved group, waits with checkConnect and sends a token or a password login.
        // needLoginUser is not changed, so on success getLoginResult stores needLoginUser when one
        // is set from an earlier login, otherwise keeps the current qvUser, rather than the
        // argument.
        LogUtil.i("login status = " + islogined);
        islogined = false;
        mReLoginCallBack = reLoginCallBack;
        checkLoginAccountInfo(qvUser);
        checkConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                // Token login is chosen only when SDKConfig.getLoginMode() returns 3 and the user
                // has a non-empty token; otherwise the account and password login is sent.
                if (SDKConfig.getLoginMode() == 3
                        && !TextUtils.isEmpty(qvUser.getToken())) {
                    LogUtil.i("authorize token reLogin");
                    HttpUserAuthManager.getInstance().authorizeTokenLogin(qvUser, new HttpUserAuthManager.OnConnectListener() {
                        @Override
                        public void onFail(int errCode) {
                            // The callback can be null because the redirect branch of
                            // getLoginResult passes the current mReLoginCallBack along, which is
                            // null when the redirect followed a plain login.
                            if (reLoginCallBack != null) {
                                reLoginCallBack.onFail(errCode);
                            }
                            mReLoginCallBack = null;
                        }
                    });
                } else {
                    LogUtil.i("user account relogin");
                    HttpUserAuthManager.getInstance().userLogin(qvUser, new HttpUserAuthManager.OnConnectListener() {
                        @Override
                        public void onFail(int errCode) {
                            if (reLoginCallBack != null) {
                                reLoginCallBack.onFail(errCode);
                            }
                            mReLoginCallBack = null;
                        }
                    });
                }

            }

            @Override
            public void onFail(Throwable e) {
                // Same null case as above; the error message is converted to the reported code.
                if (reLoginCallBack != null) {
                    reLoginCallBack.onFail(Integer.valueOf(e.getMessage()));
                }
                mReLoginCallBack = null;
            }
        });
    }

    /**
     * 说明:
     *<p>绑定设备  需要登陆</p>
     *
     * @param qvDevice 设备信息
     * @param deviceBindCallBack 回调接口
     */
    public void bindDevice(final QvDevice qvDevice, final DeviceBindCallBack deviceBindCallBack) {
        // The device-bind reply is handled by getBindDevResult, which turns result 0 into a
        // QvDevBindResp and any other result into onFail with that code.
        mDeviceBindCallBack = deviceBindCallBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().bindDevice(qvDevice, new HttpUserAuthManager.OnConnectListener() {
                    @Override
                    public void onFail(int errCode) {
                        deviceBindCallBack.onFail(errCode);
                        mDeviceBindCallBack = null;
                    }
                });
            }

            @Override
            public void onFail(Throwable e) {
                deviceBindCallBack.onFail(Integer.valueOf(e.getMessage()));
                mDeviceBindCallBack = null;
            }
        });
    }

    /**
     * Cold Observable; the device-bind-hs reply reaches the slot through dealWithCommonResp, so
     * the header result is emitted as a value, 0 or not, and -1 means the reply could not be
     * parsed.
     */
    public Observable<Integer> bindHsDevice(final QvDevice device) {
        return checkAuthConnect().flatMap(new Function<Long, ObservableSource<Integer>>() {
            @Override
            public ObservableSource<Integer> apply(Long aLong) throws Exception {
                return Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(final ObservableEmitter<Integer> e) throws Exception {
                        mBindHsDeviceCallBack = new BindHsDeviceCallBack() {
                            @Override
                            public void onResult(int result) {
                                e.onNext(result);
                                e.onComplete();
                            }
                        };
                        HttpUserAuthManager.getInstance().bindHsDevice(device, new HttpUserAuthManager.OnConnectListener() {
                            @Override
                            public void onFail(int errCode) {
                                EmitterUtils.onError(e, errCode);
                            }
                        });
                    }
                });
            }
        }).timeout(timeOut, TimeUnit.SECONDS)
            .doOnError(new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Clears the slot on error so a late device-bind-hs reply is dropped.
                    mBindHsDeviceCallBack = null;
                }
            });
    }

    /**
     * Same flow as bindHsDevice, answered by the device-info-update-hs reply.
     */
    public Observable<Integer> updateHsDevice(final QvDevice device) {
        return checkAuthConnect().flatMap(new Function<Long, ObservableSource<Integer>>() {
            @Override
            public ObservableSource<Integer> apply(Long aLong) throws Exception {
                return Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(final ObservableEmitter<Integer> e) throws Exception {
                        mUpdateHsDeviceCallBack = new UpdateHsDeviceCallBack() {
                            @Override
                            public void onResult(int result) {
                                e.onNext(result);
                                e.onComplete();
                            }
                        };
                        HttpUserAuthManager.getInstance().updateHsDevice(device, new HttpUserAuthManager.OnConnectListener() {
                            @Override
                            public void onFail(int errCode) {
                                EmitterUtils.onError(e, errCode);
                            }
                        });
                    }
                });
            }
        }).timeout(timeOut, TimeUnit.SECONDS)
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mUpdateHsDeviceCallBack = null;
                    }
                });
    }

    /**
     * 说明:
     *<p>用户自由注册  不需要登陆</p>
     * @param qvDevice 设备信息
     * @param password 密码
     * @param callBack 回调接口
     */
    public void userFreeRegister(final QvDevice qvDevice, final String password, final UserFreeRegisterCallBack callBack) {
        // Switches to the current group and waits without the account check; on result 0
        // getUserFreeRegister saves the new account with the current region id before notifying
        // the callback.
        mUserFreeRegisterCallBack = callBack;
        connectNewGroup();
        checkConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().userFreeRegister(qvDevice, password, new HttpUserAuthManager.OnConnectListener() {
                    @Override
                    public void onFail(int errCode) {
                        callBack.onFail(errCode);
                        mUserFreeRegisterCallBack = null;
                    }
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.valueOf(e.getMessage()));
                mUserFreeRegisterCallBack = null;
            }
        });
    }

    /**
     * 说明:
     * 解绑设备, 需要登陆
     * @param qvDevice 设备信息
     * @param callBack 回调接口
     */
    public void unbindDevice(final QvDevice qvDevice, final DevUnbindCallBack callBack) {
        // The device-unbind reply is parsed by getUnbindDevResult, which passes the header result
        // to onUnbindDevice.
        mDevUnbindCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().unbindDevice(qvDevice, new HttpUserAuthManager.OnConnectListener() {
                    @Override
                    public void onFail(int errCode) {
                        callBack.onFail(errCode);
                        mDevUnbindCallBack = null;
                    }
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.valueOf(e.getMessage()));
                mDevUnbindCallBack = null;
            }
        });
    }

    /**
     * 说明:
     * <p>查询设备绑定状态  需要登陆</p>
     * @param qvDevice 设备信息
     * @param devBindingStatusCallBack 回调接口
     */
    public void queryDevBindingStatus(final QvDevice qvDevice , final DevBindingStatusCallBack devBindingStatusCallBack){
        // The device-bind-check reply is parsed by queryDevBindingResult, which delivers the
        // status only for result 0.
        mDevBindingStatusCallBack = devBindingStatusCallBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().queryDevBindingStatus(qvDevice, new HttpUserAuthManager.OnConnectListener() {
                    @Override
                    public void onFail(int errCode) {
                        devBindingStatusCallBack.onFail(errCode);
                        mDevBindingStatusCallBack = null;
                    }
                });
            }

            @Override
            public void onFail(Throwable e) {
                devBindingStatusCallBack.onFail(Integer.valueOf(e.getMessage()));
                mDevBindingStatusCallBack = null;
            }
        });
    }

    /**
     * Builds the bind result only for header result 0. A missing or non-numeric channel count
     * falls back to 1: "4" gives 4, while "" or "x4" gives 1. Any parse error, including a missing
     * header or content, ends in onFail(-1), and the slot is not cleared after delivery.
     */
    private void getBindDevResult(String cmd){
        if(mDeviceBindCallBack == null){
            LogUtil.e("mDeviceBindCallBack is null");
            return;
        }
        try {
            // persister.read throws on malformed XML, which lands in the outer catch.
            DevBindResp devBindResp = persister.read(DevBindResp.class, cmd);
            if(devBindResp.getHeader().getResult() == 0){
                DevBindResp.Content content = devBindResp.getContent();
                int channelNum = 1;
                if(!TextUtils.isEmpty(content.getChannelNum())){
                    try{
                        channelNum = Integer.parseInt(content.getChannelNum());
                    }catch (Exception e){
                        // channelNum keeps its value of 1 when the text is not a number.
                        LogUtil.e(e.toString());
                    }
                }
                QvDevBindResp qvDevBindResp = new QvDevBindResp(content.getDynamicPwd(), content.getPwdExpired(),
                        content.getDataEncodeKey(), content.getTransparentBasedata(),
                        content.getIsDefaultOutAuthcode(), content.getDefaultOutAuthCode(),
                        content.getAuthCode(), content.getModel(), content.getType(), channelNum);
                mDeviceBindCallBack.onBindDevice(qvDevBindResp);
            }else {
                mDeviceBindCallBack.onFail(devBindResp.getHeader().getResult());
            }
        }catch (Exception e){
            LogUtil.printStackTrace(e);
            mDeviceBindCallBack.onFail(-1);
        }
    }

    /**
     * The header result goes to onUnbindDevice even when non-zero; an unreadable body or missing
     * header gives onFail(-1).
     */
    private void getUnbindDevResult(String cmd){
        //解绑设备结果
        if(mDevUnbindCallBack == null){
            LogUtil.e("mDevUnbindCallBack is null");
            return;
        }
        try{
            UserAuthComResp userAuthComResp = persister.read(UserAuthComResp.class, cmd);
            mDevUnbindCallBack.onUnbindDevice(userAuthComResp.getHeader().getResult());
        }catch (Exception e){
            LogUtil.printStackTrace(e);
            mDevUnbindCallBack.onFail(-1);
        }
    }

    //用户注册结果
    private void getUserFreeRegister(String cmd){
        // On result 0 builds the register response with the same channel-count fallback as
        // getBindDevResult, saves the new account with the current region id and then notifies;
        // other results go to onFail with the code, parse errors with -1.
        if(mUserFreeRegisterCallBack == null){
            LogUtil.e("mUserFreeRegisterCallBack is null");
            return;
        }
        try{
            UserFreeRegisterResp response = persister.read(UserFreeRegisterResp.class, cmd);
            if(response.getHeader().getResult() == 0){
                UserFreeRegisterResp.Content content = response.getContent();
                int channelNum = 1;
                if(!TextUtils.isEmpty(content.getChannelNum())){
                    try{
                        channelNum = Integer.parseInt(content.getChannelNum());
                    }catch (Exception e){
                        LogUtil.e(e.toString());
                    }
                }
                QvUserFreeRegisterResp userFreeRegisterResp = new QvUserFreeRegisterResp(content.getAccount(), content.getDynamicPwd(), content.getPwdExpired(),
                        content.getDataEncodeKey(), content.getTransparentbasedata(),
                        content.getIsDefaultOutAuthcode(), content.getDefaultOutAuthCode(),
                        content.getAuthCode(), content.getModel(), content.getType(), channelNum);
                // Saving the account with its region lets checkLoginAccountInfo switch to this
                // group when the new account later logs in.
                QvAccountInfo qvAccountInfo = new QvAccountInfo();
                qvAccountInfo.setGroupId(QvLocationManager.getInstance().getCurrentRegionId());
                qvAccountInfo.setAccount(content.getAccount());
                SpUtil.getInstance().setAccountInfo(qvAccountInfo);
                mUserFreeRegisterCallBack.onSuccess(userFreeRegisterResp);
            }else {
                mUserFreeRegisterCallBack.onFail(response.getHeader().getResult());
            }
        }catch (Exception e){
            LogUtil.printStackTrace(e);
            mUserFreeRegisterCallBack.onFail(-1);
        }
    }

    /**
     * Handles login and auth-login replies for userLogin, authorizeTokenLogin and userReLogin. It
     * records session and account ids, then takes one of three paths: result 0 marks the user
     * logged in and notifies both callbacks; result 100101000 moves to the region given in the
     * reply and logs in again; any other result goes to LoginCallBack.onSuccess and
     * ReLoginCallBack.onFail. Parse errors report -1.
     */
    private void getLoginResult(String cmd) {
        if(mLoginCallBack == null && mReLoginCallBack == null){
            LogUtil.e("mLoginCallBack is null");
            return;
        }

        try{
            UserLoginResp resp = persister.read(UserLoginResp.class, cmd);
            LogUtil.i("login result = " + resp.getHeader().getResult());

            // Session and account ids are stored in SDKVariates before the result is examined, so
            // failed replies that carry them update them too.
            if(resp.getHeader().getSession() != null){
                SDKVariates.SESSION_ID = resp.getHeader().getSession().getId();
            }

            if(resp.getContent() != null){
                SDKVariates.ACCOUNT_ID = resp.getContent().getAccountId();
            }

            QvRespHeader respHeader = new QvRespHeader();
            int result = resp.getHeader().getResult();
            respHeader.setResult(result);
            respHeader.setExtcode(resp.getHeader().getExtcode());
            respHeader.setExtmsg(resp.getHeader().getExtmsg());
            if(result == 0){
                // The only place the login flag becomes true; every login method clears it before
                // sending.
                islogined = true;
                // Prefers the user from the latest login attempt; needLoginUser is not cleared, so
                // it remains the preferred user for later replies as well.
                if(needLoginUser != null){
                    qvUser = needLoginUser;
                }else {
                    LogUtil.i("needLoginUser is null");
                }
                // When neither needLoginUser nor qvUser is set, this line throws and the catch
                // reports -1 to the callbacks.
                qvUser.setId(resp.getContent().getAccountId());
                qvUser.setNick(resp.getContent().getNick());
                // Token and expiry are replaced only when the reply carries a token, so a token
                // from an earlier login survives a reply without one.
                if (!TextUtils.isEmpty(resp.getContent().getToken())) {
                    qvUser.setToken(resp.getContent().getToken());
                    qvUser.setExpire(resp.getContent().getExpire());
                }
                // Saves the account with the current region so the next checkLoginAccountInfo for
                // this account reconnects to this group.
                QvAccountInfo qvAccountInfo = new QvAccountInfo();
                qvAccountInfo.setAccount(qvUser.getAccount());
                qvAccountInfo.setGroupId(QvLocationManager.getInstance().getCurrentRegionId());
                SpUtil.getInstance().setAccountInfo(qvAccountInfo);

                // Publishes the user to DeviceRegistry and resets alarm state before starting the
                // alarm-server login.
                DeviceRegistry.setUser(qvUser);
                QvAlarmCore.getInstance().clear();

                // The alarm login runs on its own; its outcome is only logged and neither delays
                // nor changes the login result reported below.
                QvAlarmCore.getInstance().loginAlarm().subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer value) {
                        LogUtil.i("报警服务器初始化成功 " + value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.printStackTrace(e);
                        LogUtil.i("报警服务器初始化失败: ");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

                // Both callbacks can be notified for the same reply; the re-login one is taken and
                // cleared so it fires once, while mLoginCallBack stays set.
                if(mLoginCallBack != null){
                    mLoginCallBack.onSuccess(respHeader, qvUser);
                }
                if(mReLoginCallBack != null){
                    takeReLoginCallBack().onSuccess(respHeader, qvUser);
                }
            }else if (result == 100101000) {
                // Worked path: a reply with ipRegionId 2 saves group 2 for the account, switches
                // the channel to group 2 and sends the login again through userReLogin with the
                // current re-login callback; the second reply comes back here, and a still-set
                // mLoginCallBack from userLogin receives its outcome.
                int groupId = resp.getContent().getIpRegionId();
                // Uses the pending login user when there is one, otherwise the current user.
                QvUser redirectUser = needLoginUser != null ? needLoginUser : qvUser;
                SpUtil.getInstance().setAccountInfo(new QvAccountInfo(redirectUser.getAccount(), groupId));
                restartDownChannel(3, groupId);
                userReLogin(redirectUser, mReLoginCallBack);
            }else{
                // A non-zero result reaches the plain login callback through onSuccess, with the
                // code in the header.
                if(mLoginCallBack != null){
                    mLoginCallBack.onSuccess(respHeader, qvUser);
                }
                if (mReLoginCallBack != null) {
                    takeReLoginCallBack().onFail(result);
                }
            }
        }catch (Exception e){
            // Reached on unreadable XML or a missing header, content or user.
            LogUtil.printStackTrace(e);
            if(mLoginCallBack != null){
                mLoginCallBack.onFail(-1);
            }
            if (mReLoginCallBack != null) {
                takeReLoginCallBack().onFail(-1);
            }
        }
    }

    /** The pending re-login callback, cleared so that no later response reaches it again. */
    private ReLoginCallBack takeReLoginCallBack() {
        ReLoginCallBack reLoginCallBack = mReLoginCallBack;
        mReLoginCallBack = null;
        return reLoginCallBack;
    }

    /**
     * Handles every get-device-token reply and always builds a QvDevice. For result 0 it copies
     * the reply fields, picks the cloud type, sets the password or hs fields from the dynamic
     * password, updates the registry copy and persists it when key or password changed. Both the
     * one-shot and the standing listener are then notified, and only the one-shot slot is cleared.
     */
    private void getDevDynamicPwdResp(String cmd) {
        LogUtil.d("getDevDynamicPwdResp");
        //获取设备动态密码
        try {
            DevDynamicPwdResp response = persister.read(DevDynamicPwdResp.class, cmd);
            // Created before the result check, so a non-zero result still reaches the listeners as
            // an empty device.
            QvDevice device = new QvDevice();
            if (response.getHeader().getResult() == 0) {
                DevDynamicPwdResp.Content content = response.getContent();
                if (content != null) {
                    device.setUmid(content.getDeviceid());
                    device.setDataEncodeKey(content.getDataEncodeKey());
                    device.setPwdExpiredTime(content.getPwdExpired());
                    device.setTransparentBasedata(content.getTransparentBasedata());
                    device.setIsDefaultOutAuthcode(content.getIsDefaultOutAuthcode());
                    device.setDefaultOutAuthcode(content.getDefaultOutAuthCode());
                    device.setPowers(content.getPowers());
                    device.setWeekdays(content.getWeekdays());
                    device.setPeriods(content.getPeriods());
                    device.setAuthCode(content.getAuthCode());
                    // The device keeps its default channel count when the reply has none.
                    if(content.getChannelNum() != null) {
                        device.setChannelNum(content.getChannelNum());
                    }
                    // The registry's own copy of the device, used for the cloud type and the
                    // change check below; null when the device is unknown.
                    QvDevice innerDevice = DeviceRegistry.findDevice(content.getDeviceid());

                    // Cloud type comes from the reply's isHsDevice flag when present; otherwise an
                    // unknown device gets type 1 and a known one keeps its registry type.
                    if (null != content.getIsHsDevice()) device.setDeviceCloudTypeInfo(content.getIsHsDevice()); // 更新hs设备类型
                    else if (null == innerDevice) device.setCloudType(1);
                    else device.setCloudType(innerDevice.getCloudType()); // 否则原设备类型不变

                    // Type 1 uses the dynamic password as the device password; for any other type
                    // QvDeviceHelper derives the hs device fields from it instead.
                    if (device.getCloudType() == 1) {
                        device.setPassword(content.getDynamicPwd());
                    } else {
                        QvDeviceHelper.getInstance().setHsDeviceInfoFromDynamicPassword(device, content.getDynamicPwd());
                    }

                    // Example: registry key "K" and password "P" with reply key "K" and resulting
                    // password "P" gives false; a different key, a different password or a null
                    // stored value gives true.
                    boolean isUpdateDb = false;
                    if (innerDevice != null) {
                        if (innerDevice.getDataEncodeKey() != null
                                && innerDevice.getDataEncodeKey().equals(content.getDataEncodeKey())
                                && innerDevice.getPassword() != null
                                && innerDevice.getPassword().equals(device.getPassword())) {
                            // 数据库信息未变化
                            isUpdateDb = false;
                        } else {
                            isUpdateDb = true;
                        }
                        // The registry copy is updated from the reply either way; only the
                        // database write depends on isUpdateDb.
                        innerDevice.updateDeviceInfo(content);
                    }

                    if (isUpdateDb) {
                        // innerDevice is non-null here because isUpdateDb can only become true
                        // inside the innerDevice != null branch.
                        QvDeviceHelper.getInstance().updateDeviceInfo(innerDevice.getUmid());
                    }
                }
            }

            if (mDevDynamicPwdGetCallBack != null) {
                mDevDynamicPwdGetCallBack.onResult(device);
            }
            if (mReceiveDevDynamicPwdGetCallBack != null) {
                mReceiveDevDynamicPwdGetCallBack.onResult(device);
            }
            // Only the one-shot request slot is cleared; the standing listener stays registered.
            mDevDynamicPwdGetCallBack = null;

        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            if (mDevDynamicPwdGetCallBack != null) {
                mDevDynamicPwdGetCallBack.onFail(-1);
            }
            if (mReceiveDevDynamicPwdGetCallBack != null) {
                mReceiveDevDynamicPwdGetCallBack.onFail(-1);
            }
        }
    }

    /**
     * Parses the get-device-list reply on the io scheduler and delivers on the main thread. Result
     * 0 produces the list through QvDeviceHelper; result 100100001 also starts a re-login of
     * qvUser when logged in, and every non-zero result ends as onFail with that code.
     */
    private void getDeviceList(final String cmd) {
        if(mGetDevListCallBack == null){
            LogUtil.e("mGetDevListCallBack is null");
            return;
        }

        Observable.create(new ObservableOnSubscribe<List<QvDevice>>() {
            @Override
            public void subscribe(ObservableEmitter<List<QvDevice>> e) throws Exception {
                // Exceptions thrown here go to onError below; unless their message parses as an
                // integer they are reported as -1.
                DeviceListResp resp = persister.read(DeviceListResp.class, cmd);
                if (resp.getHeader().getResult() == 0) {
                    List<QvDevice> deviceList = QvDeviceHelper.getInstance().getDeviceList(resp);
                    e.onNext(deviceList);
                    e.onComplete();
                }else {
                    if(resp.getHeader().getResult() == 100100001){
                        LogUtil.i("session id not consistency");
                        if(isLogin()){
                            // reLogin runs initComplete, which logs qvUser in again with its own
                            // retry chain; this list request still fails with the reply's code.
                            reLogin();
                        }
                    }
                    EmitterUtils.onError(e, resp.getHeader().getResult());
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<QvDevice>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<QvDevice> value) {
                // Checked again because getDevList may have cleared the slot after a timeout or
                // error while parsing ran on the io thread.
                if(mGetDevListCallBack != null){
                    mGetDevListCallBack.onGetDevList(value);
                }
            }

            @Override
            public void onError(Throwable e) {
                Integer errCode  = null;
                try{
                    errCode = Integer.parseInt(e.getMessage());
                }catch (Exception ex){
                    LogUtil.e(ex.toString());
                }
                if(errCode == null){
                    LogUtil.printStackTrace(e);
                }
                if(mGetDevListCallBack != null){
                    mGetDevListCallBack.onFail(errCode == null ? -1 : errCode);
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Account registration, password change, code sending and phone reset replies all go to
     * getComResp and mCallBack, so the callback stored by the latest of those requests receives
     * the reply.
     */
    private void getAccountRegister(String cmd) {
        //账号注册结果
        getComResp(cmd);
    }

    /**
     * Passes the server result on as is; the slot is not cleared after delivery.
     */
    private void getDeviceModifyNameResp(String cmd) {
        //修改设备名称
        if(mDeviceModifyNameResponseCallBack == null){
            return;
        }
        try{
            DeviceModifyNameResp resp = persister.read(DeviceModifyNameResp.class, cmd);
            mDeviceModifyNameResponseCallBack.onResult(resp.getHeader().getResult());
        }catch (Exception e){
            LogUtil.printStackTrace(e);
            mDeviceModifyNameResponseCallBack.onFail(-1);
        }
    }

    /**
     * Reads only the generic header and passes its result on; the slot stays set.
     */
    private void getDeviceModifyChannelResp(String cmd) {
        //修改设备通道名称
        if(mDeviceModifyChannelResponseCallBack == null){
            return;
        }
        try{
            UserAuthComResp resp = persister.read(UserAuthComResp.class, cmd);
            mDeviceModifyChannelResponseCallBack.onResult(resp.getHeader().getResult());
        }catch (Exception e){
            LogUtil.printStackTrace(e);
            mDeviceModifyChannelResponseCallBack.onFail(-1);
        }
    }

    private void getPasswordModifyResp(String cmd) {
        //修改密码回调结果
        getComResp(cmd);
    }

    private void getAuthCodeByPhoneResp(String cmd) {
        //获取验证码结果
        getComResp(cmd);
    }

    private void getPasswordResetByPhoneResp(String cmd) {
        //通过手机号重置密码
        getComResp(cmd);
    }

    /**
     * For result 100101000 the stored reset request is resent to the region named in the reply
     * with the same mCallBack; any other result goes to onSuccess with result, extcode and extmsg,
     * without the command field that getComResp fills in.
     */
    private void getPasswordResetResp(String cmd) {
        //重置登录密码结果，需要重定向时切换分组后重新请求
        if(mCallBack == null){
            return;
        }
        try{
            UserPswResetResp resp = persister.read(UserPswResetResp.class, cmd);
            int errCode = resp.getHeader().getResult();

            if (errCode == 100101000) {
                restartDownChannel(3, resp.getContent().getRedirectRegionId());
                // Depends on resetUser from resetUserPwd; without it the call throws and the catch
                // reports -1.
                resetUserPwd(resetUser, resetUser.getAuthType(), mCallBack);
            }else {
                QvRespHeader respHeader = new QvRespHeader();
                respHeader.setResult(resp.getHeader().getResult());
                respHeader.setExtcode(resp.getHeader().getExtcode());
                respHeader.setExtmsg(resp.getHeader().getExtmsg());
                mCallBack.onSuccess(respHeader);
            }
        }catch (Exception e){
            LogUtil.printStackTrace(e);
            mCallBack.onFail(-1);
        }
    }

    /**
     * Copies result, extcode, extmsg and command into a QvRespHeader; the command lets callers
     * sharing mCallBack tell the replies apart. The slot is not cleared.
     */
    private void getComResp(String cmd) {
        if(mCallBack == null){
            LogUtil.e("mCallBack is null");
            return;
        }
        try{
            UserAuthComResp response = persister.read(UserAuthComResp.class, cmd);
            QvRespHeader respHeader = new QvRespHeader();
            respHeader.setResult(response.getHeader().getResult());
            respHeader.setExtcode(response.getHeader().getExtcode());
            respHeader.setExtmsg(response.getHeader().getExtmsg());
            respHeader.setCommand(response.getHeader().getCommand());
            mCallBack.onSuccess(respHeader);
        }catch (Exception e){
            LogUtil.printStackTrace(e);
            mCallBack.onFail(-1);
        }
    }

    /**
     * 查询设备绑定状态结果
     * @param cmd
     */
    private void queryDevBindingResult(String cmd){
        // Header result 0 delivers the status; any other result goes to onFail with that code, and
        // a missing header throws inside the try and ends as onFail(-1).
        if(mDevBindingStatusCallBack == null){
            LogUtil.e("mDevBindingStatusCallBack is null");
            return;
        }
        try{
            DevBindingStatusQueryResp resp = persister.read(DevBindingStatusQueryResp.class, cmd);
            if(resp.getHeader() == null || resp.getHeader().getResult() != 0){
                mDevBindingStatusCallBack.onFail(resp.getHeader().getResult());
            }else {
                mDevBindingStatusCallBack.onQueryDevBindingStatus(resp.getContent().getStatus());
            }
        }catch (Exception e){
            LogUtil.printStackTrace(e);
            mDevBindingStatusCallBack.onFail(-1);
        }
    }

    /**
     * Answers DownChannelManager's login check, since this object is passed to checkConnect;
     * islogined is cleared at the start of each login and set only when a login reply has result
     * 0.
     */
    @Override
    public boolean isLogin(){
        return islogined;
    }

    /** 说明:
     *  <p>当前是否已经登陆</>
     * @return  true-已经登陆   false-未登陆
     */
    public boolean isLoginSuccess () {
        // Reads the same flag as isLogin.
        return islogined;
    }

    /** 说明:
     *  <p>清除当前保存的私人信息</p>
     */
    public void cleanQvUser(){
        // Clearing qvUser also ends initComplete's retry chain at its next timer; islogined is
        // left unchanged.
        needLoginUser = null;
        qvUser = null;
    }

    /** 说明:
     *  <p>获取当前登陆后的用户信息</p>
     */
    public QvUser getQvUser () {
        // Null until a successful login or setRetryUser, and again after cleanQvUser.
        return qvUser;
    }

    /**
     * 说明:
     * <p>停止下行通道</p>
     */
    public void stop() {
        // Stops the channel; pending slots are left as they are.
        DownChannelManager.getInstance().stop();
    }

    //修改密码
    public void passwordModify(String oldPassword, String newPassword, final CallBack callBack){
        // The edit-password reply is delivered by getComResp through the shared mCallBack.
        mCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().passwordModify(oldPassword, newPassword, new HttpUserAuthManager.OnConnectListener() {
                    @Override
                    public void onFail(int errCode) {
                        callBack.onFail(errCode);
                        mCallBack = null;
                    }
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.valueOf(e.getMessage()));
                mCallBack = null;
            }
        });
    }

    /**
     * 修改账号信息
     * @param nick 用户昵称
     */
    public void AccountInfoModify(final String nick, final ResponseCallBack callBack) {
        // The edit-account-info reply is parsed by getAccountInfoModifyResp, which reports the
        // header result.
        mModifyAccountInfoCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance()
                        .AccountinfoModify(nick, new HttpUserAuthManager.OnConnectListener() {
                            @Override
                            public void onFail(int errCode) {
                                callBack.onFail(errCode);
                                mModifyAccountInfoCallBack = null;
                            }
                        });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.valueOf(e.getMessage()));
                mModifyAccountInfoCallBack = null;
            }
        });
    }

    /**
     * 获取展示好友列表
     */
    public void getFriendsList(final GetFriendsCallBack callBack) {
        // The get-friend-list reply is parsed by getFriendsListResp into users plus an unread
        // application count.
        mGetFriendsListCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.valueOf(e.getMessage()));
                mGetFriendsListCallBack = null;
            }

            @Override
            public void onSuccess() {
                HttpUserAuthManager
                        .getInstance()
                        .getFriendsList(new HttpUserAuthManager.OnConnectListener() {
                            @Override
                            public void onFail(int errCode) {
                                callBack.onFail(errCode);
                                mGetFriendsListCallBack = null;
                            }
                        });
            }
        });
    }

    /**
     * The get-friend-apply-list reply is parsed by getFriendsApplyListResp into applicants.
     */
    public void getNewFriendsList(final GetFriendsListCallBack callBack) {
        mGetNewFriendsListCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.valueOf(e.getMessage()));
                mGetNewFriendsListCallBack = null;
            }

            @Override
            public void onSuccess() {
                HttpUserAuthManager
                        .getInstance()
                        .getNewFriendsList(new HttpUserAuthManager.OnConnectListener() {
                            @Override
                            public void onFail(int errCode) {
                                callBack.onFail(errCode);
                                mGetNewFriendsListCallBack = null;
                            }
                        });
            }
        });
    }

    /**
     * 删除好友
     *
     * @param accountId 好友ID
     * @param account   好友账户
     */
    public void FriendsDelete(final String accountId, final String account, final ResponseCallBack callBack) {
        // The friend-del reply is parsed by getFriendsDelResp, which reports the header result.
        mFriendsDeleteCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance()
                        .FriendsDel(accountId, account, new HttpUserAuthManager.OnConnectListener() {
                            @Override
                            public void onFail(int errCode) {
                                callBack.onFail(errCode);
                                mFriendsDeleteCallBack = null;
                            }
                        });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.valueOf(e.getMessage()));
                mFriendsDeleteCallBack = null;
            }
        });
    }

    /**
     * The edit-friend-memo reply is parsed by getFriendMemoNameEditResp, which reports the header
     * result.
     */
    public void FriendsMemoNameEdit(final String accountId, final String account, final String memoName, final ResponseCallBack callBack) {
        mFriendsMemoEditCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance()
                        .FriendsMemoEdit(accountId, account, memoName, new HttpUserAuthManager.OnConnectListener() {
                            @Override
                            public void onFail(int errCode) {
                                callBack.onFail(errCode);
                                mFriendsMemoEditCallBack = null;
                            }
                        });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.valueOf(e.getMessage()));
                mFriendsMemoEditCallBack = null;
            }
        });
    }

    public void FriendsDefaultShareTimeModify(String deviceId, String weekdays, String periods, final ResponseCallBack callBack) {
        // Delegates with a null isHsDevice.
        FriendsDefaultShareTimeModify(deviceId, null, weekdays, periods, callBack);
    }

    /**
     * The edit-default-share-time reply reports the header result through
     * getFriendsDefaultShareTimeModifyResp.
     */
    public void FriendsDefaultShareTimeModify(final String deviceId, final Integer isHsDevice, final String weekdays, final String periods, final ResponseCallBack callBack) {
        mFriendsDefaultShareTimeCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance()
                        .FriendsDefaultShareTimeModify(deviceId, isHsDevice, weekdays, periods, new HttpUserAuthManager.OnConnectListener() {
                            @Override
                            public void onFail(int errCode) {
                                callBack.onFail(errCode);
                                mFriendsDefaultShareTimeCallBack = null;
                            }
                        });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.valueOf(e.getMessage()));
                mFriendsDefaultShareTimeCallBack = null;
            }
        });
    }

    /**
     * 编辑权限设置
     *
     * @param accountId
     * @param account
     * @param deviceId
     * @param weekdays
     * @param periods
     */
    public void FriendsShareTimeModify(String accountId, String account, String deviceId, String weekdays, String periods, final ResponseCallBack callBack) {
        // Delegates with a null isHsDevice.
        FriendsShareTimeModify(accountId, account, deviceId, null, weekdays, periods, callBack);
    }

    /**
     * The edit-share-time reply reports the header result through getFriendsShareTimeModifyResp.
     */
    public void FriendsShareTimeModify(final String accountId, final String account, final String deviceId, final Integer isHsDevice, final String weekdays, final String periods, final ResponseCallBack callBack) {
        mFriendsShareTimeCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance()
                        .FriendsShareTimeModify(accountId, account, deviceId, isHsDevice, weekdays, periods, new HttpUserAuthManager.OnConnectListener() {
                            @Override
                            public void onFail(int errCode) {
                                callBack.onFail(errCode);
                                mFriendsShareTimeCallBack = null;
                            }
                        });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.valueOf(e.getMessage()));
                mFriendsShareTimeCallBack = null;
            }
        });
    }

    /**
     * 设备默认分享权限设置
     *
     * @param deviceId
     * @param powers
     */
    public void FriendsDefaultSharePermissionModify(String deviceId, String powers, final ResponseCallBack callBack) {
        // Delegates with a null isHsDevice.
        FriendsDefaultSharePermissionModify(deviceId, null, powers, callBack);
    }

    /**
     * The edit-default-share-power reply reports the header result through
     * getFriendsDefaultSharePermissionModifyResp.
     */
    public void FriendsDefaultSharePermissionModify(final String deviceId, final Integer isHsDevice, final String powers, final ResponseCallBack callBack) {
        mFriendsDefaultSharePermissionCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance()
                        .FriendsDefaultSharePermissionModify(deviceId, isHsDevice, powers, new HttpUserAuthManager.OnConnectListener() {
                            @Override
                            public void onFail(int errCode) {
                                callBack.onFail(errCode);
                                mFriendsDefaultSharePermissionCallBack = null;
                            }
                        });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.valueOf(e.getMessage()));
                mFriendsDefaultSharePermissionCallBack = null;
            }
        });
    }

    /**
     * 指定好友分享权限设置
     *
     * @param accountId
     * @param account
     */
    public void FriendsSharePermissionModify(String accountId, String account, String deviceId, String powers, final ResponseCallBack callBack) {
        // The null isHsDevice goes in the second position, matching the longer overload's
        // parameter order.
        FriendsSharePermissionModify(accountId, null, account, deviceId, powers, callBack);
    }

    /**
     * The edit-share-power reply reports the header result through
     * getFriendsSharePermissionModifyResp.
     */
    public void FriendsSharePermissionModify(final String accountId, final Integer isHsDevice, final String account, final String deviceId, final String powers, final ResponseCallBack callBack) {
        mFriendsSharePermissionCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance()
                        .FriendsSharePermissionModify(accountId, isHsDevice, account, deviceId, powers, new HttpUserAuthManager.OnConnectListener() {
                            @Override
                            public void onFail(int errCode) {
                                callBack.onFail(errCode);
                                mFriendsSharePermissionCallBack = null;
                            }
                        });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.valueOf(e.getMessage()));
                mFriendsSharePermissionCallBack = null;
            }
        });
    }

    /**
     * 获取默认分享时间和权限
     *
     * @param deviceId
     */
    public void FriendsGetDefaultSharePermissionAndTime(String deviceId, final DeviceResponseCallBack callBack) {
        // Delegates with a null isHsDevice.
        FriendsGetDefaultSharePermissionAndTime(deviceId, null, callBack);
    }

    /**
     * The get-device-share-config reply is parsed by getFriendsDefaultSharePermissionAndTimeResp,
     * which fills defaults for empty fields.
     */
    public void FriendsGetDefaultSharePermissionAndTime(final String deviceId, final Integer isHsDevice, final DeviceResponseCallBack callBack) {
        mFriendsGetDefaultSharePermissionAndTimeCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance()
                        .FriendsGetDefaultSharePermissionAndTime(deviceId, isHsDevice, new HttpUserAuthManager.OnConnectListener() {
                            @Override
                            public void onFail(int errCode) {
                                callBack.onFail(errCode);
                                mFriendsGetDefaultSharePermissionAndTimeCallBack = null;
                            }
                        });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.valueOf(e.getMessage()));
                mFriendsGetDefaultSharePermissionAndTimeCallBack = null;
            }
        });
    }

    /**
     * 搜索好友
     *
     * @param account
     */
    public void FriendsSearch(final String account, final FriendsSearchCallBack callBack) {
        // The friend-search reply is parsed by getFriendSearchResp into a single QvUser or null.
        mFriendsSearchCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance()
                        .FriendsSearch(account, new HttpUserAuthManager.OnConnectListener() {

                            @Override
                            public void onFail(int errCode) {
                                callBack.onFail(errCode);
                                mFriendsSearchCallBack = null;
                            }
                        });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.valueOf(e.getMessage()));
                mFriendsSearchCallBack = null;
            }
        });
    }

    /**
     * 添加好友
     *
     * @param accountId
     * @param account
     */
    public void FriendsAdd(final String accountId, final String account, final String memoName, final String applyMessage, final ResponseCallBack callBack) {
        // The friend-apply reply reports the header result through getFriendsAddResp.
        mFriendsAddCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance()
                        .FriendsAdd(accountId, account, memoName, applyMessage, new HttpUserAuthManager.OnConnectListener() {
                            @Override
                            public void onFail(int errCode) {
                                callBack.onFail(errCode);
                                mFriendsAddCallBack = null;
                            }
                        });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.valueOf(e.getMessage()));
                mFriendsAddCallBack = null;
            }
        });
    }

    /**
     * 指定好友删除指定设备
     *
     * @param items
     */
    public void FriendsDeleteDevice(final List<String> items, final ResponseCallBack callBack) {
        // Shares mFriendsDeleteDeviceCallBack with friendDeleteDevice; both are answered by the
        // exit-device-share reply, so when both are pending only the later caller is notified.
        mFriendsDeleteDeviceCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance()
                        .FriendsDeleteDevice(items, new HttpUserAuthManager.OnConnectListener() {
                            @Override
                            public void onFail(int errCode) {
                                callBack.onFail(errCode);
                                mFriendsDeleteDeviceCallBack = null;
                            }
                        });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.valueOf(e.getMessage()));
                mFriendsDeleteDeviceCallBack = null;
            }
        });
    }

    /**
     * 指定设备分享
     *
     * @param deviceId
     * @param items
     */
    public void FriendsDeviceAddShare(String deviceId, List<FriendsDeviceAddShareReqContent.Item> items, final ResponseCallBack callBack) {
        // Delegates with autoBeFriend false and a null isHsDevice.
        FriendsDeviceAddShare(deviceId, false, null, items, callBack);
    }

    /**
     * The add-friend-share reply reports the header result through getFriendAddShareResp.
     */
    public void FriendsDeviceAddShare(final String deviceId, final boolean autoBeFriend, final Integer isHsDevice, final List<FriendsDeviceAddShareReqContent.Item> items, final ResponseCallBack callBack) {
        mFriendsAddShareCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().FriendsDeviceAddShare(deviceId, autoBeFriend, isHsDevice, items, new HttpUserAuthManager.OnConnectListener() {
                    @Override
                    public void onFail(int errCode) {
                        callBack.onFail(errCode);
                        mFriendsAddShareCallBack = null;
                    }
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.valueOf(e.getMessage()));
                mFriendsAddShareCallBack = null;
            }
        });
    }

    /**
     * 指定好友指定设备审核分享请求
     *
     * @param deviceId
     * @param memoName
     * @param cancel   审核结果
     */
    public void FriendsDeviceAuditShare(String deviceId, String memoName, int cancel, final ResponseCallBack callBack) {
        // Delegates with a null isHsDevice.
        FriendsDeviceAuditShare(deviceId, null, memoName, cancel, callBack);
    }

    /**
     * The share-device-audit reply reports the header result through getFriendAuditShareResp.
     */
    public void FriendsDeviceAuditShare(final String deviceId, final Integer isHsDevice, final String memoName, final int cancel, final ResponseCallBack callBack) {
        mFriendsAuditShareCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().FriendsDeviceAuditShare(deviceId, isHsDevice, memoName, cancel, new HttpUserAuthManager.OnConnectListener() {
                    @Override
                    public void onFail(int errCode) {
                        callBack.onFail(errCode);
                        mFriendsAuditShareCallBack = null;
                    }
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.parseInt(e.getMessage()));
                mFriendsAuditShareCallBack = null;
            }
        });
    }

    /**
     * 指定设备取消分享
     *
     * @param deviceId
     * @param items
     */
    public void FriendsCancelDeviceShare(String deviceId, FriendsCancelDeviceShareReqContent.FriendsContent items, final ResponseCallBack callBack) {
        // Delegates with a null isHsDevice.
        FriendsCancelDeviceShare(deviceId, null, items, callBack);
    }

    /**
     * The cancel-friend-share reply reports the header result through getFriendCancelDeviceResp.
     */
    public void FriendsCancelDeviceShare(final String deviceId, final Integer isHsDevice, final FriendsCancelDeviceShareReqContent.FriendsContent items, final ResponseCallBack callBack) {
        mFriendsCancelDeviceShareCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().FriendsCancelDeviceShare(deviceId, isHsDevice, items, new HttpUserAuthManager.OnConnectListener() {
                    @Override
                    public void onFail(int errCode) {
                        callBack.onFail(errCode);
                        mFriendsCancelDeviceShareCallBack = null;
                    }
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.valueOf(e.getMessage()));
                mFriendsCancelDeviceShareCallBack = null;
            }
        });
    }

    /**
     * 自己删除分享给自己设备的列表
     *
     * @param items
     */
    public void friendDeleteDevice(List<QvDevice> items, final ResponseCallBack callBack) {
        // Same slot and exit-device-share reply as FriendsDeleteDevice, but takes QvDevice items.
        mFriendsDeleteDeviceCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance()
                        .friendDeleteDevice(items, new HttpUserAuthManager.OnConnectListener() {
                            @Override
                            public void onFail(int errCode) {
                                callBack.onFail(errCode);
                                mFriendsDeleteDeviceCallBack = null;
                            }
                        });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.valueOf(e.getMessage()));
                mFriendsDeleteDeviceCallBack = null;
            }
        });
    }

    /**
     * 查询设备分享给好友
     *
     * @param deviceId
     */
    public void FriendsDeviceShared(String deviceId, final GetFriendsListCallBack callBack) {
        // Delegates with a null isHsDevice.
        FriendsDeviceShared(deviceId, null, callBack);
    }

    /**
     * The get-friends-share-to reply is mapped to QvUser entries by
     * getFriendsDeviceSharedListResp.
     */
    public void FriendsDeviceShared(final String deviceId, final Integer isHsDevice, final GetFriendsListCallBack callBack) {
        mFriendsDeviceSharedCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().FriendsDeviceShared(deviceId, isHsDevice, new HttpUserAuthManager.OnConnectListener() {
                    @Override
                    public void onFail(int errCode) {
                        callBack.onFail(errCode);
                        mFriendsDeviceSharedCallBack = null;
                    }
                });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.valueOf(e.getMessage()));
                mFriendsDeviceSharedCallBack = null;
            }
        });
    }

    /**
     * 查询好友分享设备
     *
     * @param accountId
     * @param account
     */
    public void FriendsGetSharedDevices(final String accountId, final String account, final GetDevListCallBack callBack) {
        // The get-devices-shared reply is mapped to QvDevice entries by
        // getFriendsSharedDevicesResp.
        mFriendsGetSharedDevice = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance()
                        .FriendsGetSharedDevices(accountId, account, new HttpUserAuthManager.OnConnectListener() {
                            @Override
                            public void onFail(int errCode) {
                                callBack.onFail(errCode);
                                mFriendsGetSharedDevice = null;
                            }
                        });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.valueOf(e.getMessage()));
                mFriendsGetSharedDevice = null;
            }
        });
    }

    /**
     * 指定好友取消所有设备分享
     *
     * @param accountId
     * @param account
     */
    public void FriendsCancelSharedDevices(final String accountId, final String account, final FriendsCancelSharedDevicesContent.Devices devices, final ResponseCallBack callBack) {
        // The two overloads differ only in the device list type; both use the same slot and are
        // answered by the cancel-device-share reply.
        mFriendsCancelSharedDevicesCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance()
                        .FriendsCancelSharedDevices(accountId, account, devices, new HttpUserAuthManager.OnConnectListener() {
                            @Override
                            public void onFail(int errCode) {
                                callBack.onFail(errCode);
                                mFriendsCancelSharedDevicesCallBack = null;
                            }
                        });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.valueOf(e.getMessage()));
                mFriendsCancelSharedDevicesCallBack = null;
            }
        });
    }

    public void FriendsCancelSharedDevices(final String accountId, final String account, final FriendsCancelSharedDevicesNewContent.Devices devices, final ResponseCallBack callBack) {
        mFriendsCancelSharedDevicesCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance()
                        .FriendsCancelSharedDevices(accountId, account, devices, new HttpUserAuthManager.OnConnectListener() {
                            @Override
                            public void onFail(int errCode) {
                                callBack.onFail(errCode);
                                mFriendsCancelSharedDevicesCallBack = null;
                            }
                        });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.valueOf(e.getMessage()));
                mFriendsCancelSharedDevicesCallBack = null;
            }
        });
    }

    /**
     * @Description: 好友批量添加分享
     * @param accountId
     * @param account
     * @param devices
     */
    public void FriendsAddSharedDevices(final String accountId, final String account, final FriendsAddSharedDevicesReqContent.Devices devices, final ResponseCallBack callBack) {
        // Delegates with autoBeFriend 0.
        FriendsAddSharedDevices(accountId, account, devices, 0, callBack);
    }

    /**
     * The add-device-share reply reports the header result through getFriendsAddShareDevicesResp.
     */
    public void FriendsAddSharedDevices(final String accountId, final String account, final FriendsAddSharedDevicesReqContent.Devices devices, int autoBeFriend, final ResponseCallBack callBack) {
        mFriendsAddSharedDevicesCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance()
                        .FriendsAddSharedDevices(accountId, account, devices, autoBeFriend, new HttpUserAuthManager.OnConnectListener() {
                            @Override
                            public void onFail(int errCode) {
                                callBack.onFail(errCode);
                                mFriendsAddSharedDevicesCallBack = null;
                            }
                        });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.valueOf(e.getMessage()));
                mFriendsAddSharedDevicesCallBack = null;
            }
        });
    }

    /**
     * 接受设备分享邀请
     */
    public void shareDeviceAcceptInvitationCode(String deviceId, String ownId, String invitationCode, String wayFrom, final ResponseCallBack callBack) {
        // Delegates with a null isHsDevice.
        shareDeviceAcceptInvitationCode(deviceId, null, ownId, invitationCode, wayFrom, callBack);
    }

    /**
     * The accept-share-invitation reply reports the header result through
     * getShareDevicesAcceptInvitationResp.
     */
    public void shareDeviceAcceptInvitationCode(final String deviceId, final Integer isHsDevice, final String ownId, final String invitationCode, final String wayFrom, final ResponseCallBack callBack) {
        mShareDeviceAcceptInvitationCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance()
                        .shareDeviceAcceptInvisitationCode(deviceId, isHsDevice, ownId, invitationCode, wayFrom, new HttpUserAuthManager.OnConnectListener() {
                            @Override
                            public void onFail(int errCode) {
                                callBack.onFail(errCode);
                                mShareDeviceAcceptInvitationCallBack = null;
                            }
                        });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.valueOf(e.getMessage()));
                mShareDeviceAcceptInvitationCallBack = null;
            }
        });
    }

    /**
     * 获取设备分享邀请码
     */
    public void shareDeviceGetInvitationCode(String deviceId, final DeviceResponseCallBack callBack) {
        // Delegates with a null isHsDevice.
        shareDeviceGetInvitationCode(deviceId, null, callBack);
    }

    /**
     * The generate-share-invitation reply is turned into a QvDevice by
     * getShareDevicesInvitationCodeResp.
     */
    public void shareDeviceGetInvitationCode(final String deviceId, final Integer isHsDevice, final DeviceResponseCallBack callBack) {
        mShareDeviceGetInvitationCodeCallBack = callBack;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance()
                        .shareDeviceGetInvisitationCode(deviceId, isHsDevice, new HttpUserAuthManager.OnConnectListener() {
                            @Override
                            public void onFail(int errCode) {
                                callBack.onFail(errCode);
                                mShareDeviceGetInvitationCodeCallBack = null;
                            }
                        });
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(Integer.valueOf(e.getMessage()));
                mShareDeviceGetInvitationCodeCallBack = null;
            }
        });
    }

    //获取好友认证信息
    private void getFriendsAuthResp(String cmd) {
        // Answers FriendsAuth through the friend-audit reply, passing the header result as is.
        if (mFriendsAuthCallBack == null) {
            return;
        }
        try {
            FriendsAuthResp resp = persister.read(FriendsAuthResp.class, cmd);
            mFriendsAuthCallBack.onResult(resp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsAuthCallBack.onFail(-1);
        }
    }

    //获取好友新申请列表信息
    private void getFriendsApplyListResp(String cmd) {
        // Converts each applicant into a QvUser with id, nick, memo, status, account, apply
        // message and read flag; an empty list gives an empty result, while a missing content or
        // list throws and ends as onFail(-1).
        if (mGetNewFriendsListCallBack == null) {
            return;
        }
        try {
            FriendsApplyListResp resp = persister.read(FriendsApplyListResp.class, cmd);
            List<FriendsApplyListResp.Item> respList = new ArrayList<>();
            if (resp != null) {
                respList.addAll(resp.getContent().getFriends().getFriendsList());
            }
            List<QvUser> qvUsers = new ArrayList<>();
            for (FriendsApplyListResp.Item item : respList) {
                QvUser qvUser = new QvUser();
                qvUser.setId(item.getAccountId());
                qvUser.setNick(item.getNick());
                qvUser.setMemoName(item.getMemoName());
                qvUser.setStatus(item.getStatus());
                qvUser.setAccount(item.getAccount());
                qvUser.setMsg(item.getApplyMessage());
                qvUser.setIsRead(item.getIsRead());
                qvUsers.add(qvUser);
            }
            mGetNewFriendsListCallBack.onResult(qvUsers);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mGetNewFriendsListCallBack.onFail(-1);
        }
    }

    //获取好友列表信息
    private void getFriendsListResp(String cmd) {
        // The unread count stays -1 only when no reply object was read; otherwise it comes from
        // the friends element along with the list.
        if (mGetFriendsListCallBack == null) {
            return;
        }
        try {
            FriendsListResp resp = persister.read(FriendsListResp.class, cmd);
            List<FriendsListResp.Item> respList = new ArrayList<>();
            int unreadCount = -1;
            if (resp != null) {
                FriendsListResp.Friends friends = resp.getContent().getFriends();
                unreadCount = friends.getUnreadApply();
                respList.addAll(friends.getFriendsList());
            }
            List<QvUser> qvUsers = new ArrayList<>();
            for (FriendsListResp.Item item : respList) {
                QvUser qvUser = new QvUser();
                qvUser.setId(item.getAccountId());
                qvUser.setNick(item.getNick());
                qvUser.setMemoName(item.getMemoName());
                qvUser.setStatus(item.getStatus());
                qvUser.setAccount(item.getAccount());
                qvUsers.add(qvUser);
            }
            mGetFriendsListCallBack.onResult(qvUsers, unreadCount);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mGetFriendsListCallBack.onFail(-1);
        }
    }

    //修改好友备注信息
    private void getFriendMemoNameEditResp(String cmd) {

        // Passes the header result on; an unreadable body gives onFail(-1).
        if (mFriendsMemoEditCallBack == null) {
            return;
        }
        try {
            FriendsMemoEditResp resp = persister.read(FriendsMemoEditResp.class, cmd);
            mFriendsMemoEditCallBack.onResult(resp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsMemoEditCallBack.onFail(-1);
        }
    }


    //删除好友
    private void getFriendsDelResp(String cmd) {
        // Passes the header result on; an unreadable body gives onFail(-1).
        if (mFriendsDeleteCallBack == null) {
            return;
        }
        try {
            FriendsDeleteResp resp = persister.read(FriendsDeleteResp.class, cmd);
            mFriendsDeleteCallBack.onResult(resp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsDeleteCallBack.onFail(-1);
        }
    }

    //修改设备分享时间
    private void getFriendsShareTimeModifyResp(String cmd) {

        // Passes the header result on; an unreadable body gives onFail(-1).
        if (mFriendsShareTimeCallBack == null) {
            return;
        }
        try {
            FriendsShareTimeResp resp = persister.read(FriendsShareTimeResp.class, cmd);
            mFriendsShareTimeCallBack.onResult(resp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsShareTimeCallBack.onFail(-1);
        }

    }

    //修改设备默认分享时间
    private void getFriendsDefaultShareTimeModifyResp(String cmd) {
        // Passes the header result on; an unreadable body gives onFail(-1).
        if (mFriendsDefaultShareTimeCallBack == null) {
            return;
        }
        try {
            FriendsDefaultShareTimeResp resp = persister.read(FriendsDefaultShareTimeResp.class, cmd);
            mFriendsDefaultShareTimeCallBack.onResult(resp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsDefaultShareTimeCallBack.onFail(-1);
        }
    }

    //修改设备指定好友默认分享权限
    private void getFriendsSharePermissionModifyResp(String cmd) {
        // The reply is read with the share-time response class and only its header result is used.
        if (mFriendsSharePermissionCallBack == null) {
            return;
        }

        try {
            FriendsShareTimeResp resp = persister.read(FriendsShareTimeResp.class, cmd);
            mFriendsSharePermissionCallBack.onResult(resp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsSharePermissionCallBack.onFail(-1);
        }

    }

    //修改设备默认分享权限
    private void getFriendsDefaultSharePermissionModifyResp(String cmd) {
        // Also read with the share-time response class; only the header result is used.
        if (mFriendsDefaultSharePermissionCallBack == null) {
            return;
        }
        try {
            FriendsShareTimeResp resp = persister.read(FriendsShareTimeResp.class, cmd);
            mFriendsDefaultSharePermissionCallBack.onResult(resp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsDefaultSharePermissionCallBack.onFail(-1);
        }

    }

    //获取默认分享权限和时间段
    private void getFriendsDefaultSharePermissionAndTimeResp(String cmd) {
        // A non-zero result goes to onFail. For result 0 each empty field gets a fixed default
        // while non-empty ones are kept; for example empty weekdays with periods
        // "08:00:00-18:00:00" yields weekdays "0,1,2,3,4,5,6" and the given periods.
        if (mFriendsGetDefaultSharePermissionAndTimeCallBack == null) {
            return;
        }
        try {
            FriendsGetDefaultSharePermissionAndTimeResp resp = persister.read(FriendsGetDefaultSharePermissionAndTimeResp.class, cmd);
            int result = resp.getHeader().getResult();
            if (result != 0) {
                mFriendsGetDefaultSharePermissionAndTimeCallBack.onFail(result);
                return;
            }
            FriendsGetDefaultSharePermissionAndTimeResp.FriendsRespContent content = resp.getContent();
            QvDevice qvDevice = new QvDevice();
            qvDevice.setUmid(content.getDeviceId());
            if (TextUtils.isEmpty(content.getWeekdays())) {
                qvDevice.setWeekdays("0,1,2,3,4,5,6");
            } else {
                qvDevice.setWeekdays(content.getWeekdays());
            }
            if (TextUtils.isEmpty(content.getPeriods())) {
                qvDevice.setPeriods("00:00:00-23:59:59");
            } else {
                qvDevice.setPeriods(content.getPeriods());
            }
            if (TextUtils.isEmpty(content.getPowers())) {
                qvDevice.setPowers("0,1,2,3,4,5");
            } else {
                qvDevice.setPowers(content.getPowers());
            }

            mFriendsGetDefaultSharePermissionAndTimeCallBack.onResult(qvDevice);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsGetDefaultSharePermissionAndTimeCallBack.onFail(-1);
        }

    }

    //搜索好友
    private void getFriendSearchResp(String cmd) {
        // A reply without content gives onResult(null) before the result is looked at; with
        // content, a non-zero result goes to onFail and result 0 yields a QvUser.
        if (mFriendsSearchCallBack == null) {
            return;
        }
        try {
            FriendsSearchResp resp = persister.read(FriendsSearchResp.class, cmd);
            FriendsSearchResp.Content content = resp.getContent();
            if (content == null) {
                mFriendsSearchCallBack.onResult(null);
                return;
            }

            int result = resp.getHeader().getResult();
            if (result != 0) {
                mFriendsSearchCallBack.onFail(result);
                return;
            }

            QvUser qvUser = new QvUser();
            qvUser.setNick(content.getNick());
            qvUser.setAccount(content.getAccount());
            qvUser.setAvatar(content.getAvatar());
            qvUser.setId(content.getAccountId());
            qvUser.setMemoName(content.getMemoName());
            qvUser.setStatus(content.getStatus());

            mFriendsSearchCallBack.onResult(qvUser);

        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsSearchCallBack.onFail(-1);
        }
    }

    //添加好友
    private void getFriendsAddResp(String cmd) {
        // Passes the header result on; an unreadable body gives onFail(-1).
        if (mFriendsAddCallBack == null) {
            return;
        }
        try {
            FriendsAddResp resp = persister.read(FriendsAddResp.class, cmd);
            mFriendsAddCallBack.onResult(resp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsAddCallBack.onFail(-1);

        }
    }

    //指定设备添加分享回调
    private void getFriendAddShareResp(String cmd) {
        // Passes the header result on; an unreadable body gives onFail(-1).
        if (mFriendsAddShareCallBack == null) {
            return;
        }
        try {
            FriendsDeviceAddShareResp resp = persister.read(FriendsDeviceAddShareResp.class, cmd);
            mFriendsAddShareCallBack.onResult(resp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsAddShareCallBack.onFail(-1);
        }

    }

    //指定设备指定好友审核分享请求
    private void getFriendAuditShareResp(String cmd) {
        // Reads only the generic header and passes its result on.
        if (mFriendsAuditShareCallBack == null) {
            return;
        }
        try {
            UserAuthComResp resp = persister.read(UserAuthComResp.class, cmd);
            mFriendsAuditShareCallBack.onResult(resp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsAuditShareCallBack.onFail(-1);
        }
    }

    //指定设备取消分享回调
    private void getFriendCancelDeviceResp(String cmd) {
        // The cancel reply is read with the add-share response class; only the header result is
        // used.
        if (mFriendsCancelDeviceShareCallBack == null) {
            return;
        }
        try {
            FriendsDeviceAddShareResp resp = persister.read(FriendsDeviceAddShareResp.class, cmd);
            mFriendsCancelDeviceShareCallBack.onResult(resp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsCancelDeviceShareCallBack.onFail(-1);
        }

    }

    //自己删除分享给自己设备
    private void getFriendDeleteDeviceResp(String cmd) {
        // Also read with the add-share response class; only the header result is used.
        if (mFriendsDeleteDeviceCallBack == null) {
            return;
        }
        try {
            FriendsDeviceAddShareResp resp = persister.read(FriendsDeviceAddShareResp.class, cmd);
            mFriendsDeleteDeviceCallBack.onResult(resp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsDeleteDeviceCallBack.onFail(-1);
        }

    }

    //获取设备被分享列表回调
    private void getFriendsDeviceSharedListResp(String cmd) {
        // Maps each shared-to entry to a QvUser with id, memo, account, powers, weekdays and
        // periods; share state is set only when present, so otherwise QvUser's own default
        // remains.
        if (mFriendsDeviceSharedCallBack == null) {
            return;
        }
        try {
            FriendsDeviceSharedListResp resp = persister.read(FriendsDeviceSharedListResp.class, cmd);
            List<FriendsDeviceSharedListResp.Item> respList = new ArrayList<>();
            if (resp != null) {
                respList.addAll(resp.getContent().getFriends().getFriendsList());
            }
            List<QvUser> qvUsers = new ArrayList<>();
            for (FriendsDeviceSharedListResp.Item item : respList) {
                QvUser qvUser = new QvUser();
                qvUser.setId(item.getAccountId());
                qvUser.setMemoName(item.getMemoName());
                qvUser.setAccount(item.getAccount());
                qvUser.setPowers(item.getPowers());
                qvUser.setWeekdays(item.getWeekdays());
                qvUser.setPeriods(item.getPeriods());
                if (item.getShareState() != null) {
                    qvUser.setShareState(item.getShareState());
                }
                qvUsers.add(qvUser);
            }
            mFriendsDeviceSharedCallBack.onResult(qvUsers);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsDeviceSharedCallBack.onFail(-1);
        }

    }

    //获取账号分享设备列表回调
    private void getFriendsSharedDevicesResp(String cmd) {
        // A non-zero result goes to onFail; result 0 maps each device to a QvDevice with id, name,
        // schedule, powers and cloud type info, and an empty list yields an empty result.
        if (mFriendsGetSharedDevice == null) {
            return;
        }
        try {
            FriendsGetSharedDevicesResp resp = persister.read(FriendsGetSharedDevicesResp.class, cmd);
            int result = resp.getHeader().getResult();
            if (result != 0) {
                mFriendsGetSharedDevice.onFail(result);
                return;
            }
            List<FriendsGetSharedDevicesResp.Item> items = resp.getContent().getDevices().getDeviceList();
            List<QvDevice> qvDeviceList = new ArrayList<>();
            for (FriendsGetSharedDevicesResp.Item item : items) {
                QvDevice device = new QvDevice();
                device.setUmid(item.getDeviceId());
                device.setDevName(item.getDeviceName());
                device.setWeekdays(item.getWeekdays());
                device.setPeriods(item.getPeriods());
                device.setPowers(item.getPowers());
                device.setDeviceCloudTypeInfo(item.getIsHsDevice());
                qvDeviceList.add(device);
            }

            mFriendsGetSharedDevice.onGetDevList(qvDeviceList);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsGetSharedDevice.onFail(-1);
        }

    }

    //取消指定好友所有设备分享回调
    private void getFriendsCancelShareDevicesResp(String cmd) {
        // Passes the header result on; an unreadable body gives onFail(-1).
        if (mFriendsCancelSharedDevicesCallBack == null) {
            return;
        }
        try {
            FriendsCancelSharedDevicesResp resp = persister.read(FriendsCancelSharedDevicesResp.class, cmd);
            mFriendsCancelSharedDevicesCallBack.onResult(resp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsCancelSharedDevicesCallBack.onFail(-1);
        }

    }

    //批量添加分享
    private void getFriendsAddShareDevicesResp(String cmd) {
        // Passes the header result on; an unreadable body gives onFail(-1).
        if (mFriendsAddSharedDevicesCallBack == null) {
            return;
        }
        try {
            FriendsAddSharedDevicesResp resp = persister.read(FriendsAddSharedDevicesResp.class, cmd);
            mFriendsAddSharedDevicesCallBack.onResult(resp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mFriendsAddSharedDevicesCallBack.onFail(-1);
        }
    }

    //接受设备分享邀请回调
    private void getShareDevicesAcceptInvitationResp(String cmd) {
        // Passes the header result on; an unreadable body gives onFail(-1).
        if (mShareDeviceAcceptInvitationCallBack == null) {
            return;
        }
        try {
            ShareDeviceAcceptInvitationResp resp = persister.read(ShareDeviceAcceptInvitationResp.class, cmd);
            mShareDeviceAcceptInvitationCallBack.onResult(resp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mShareDeviceAcceptInvitationCallBack.onFail(-1);
        }
    }

    //获取设备分享邀请码回调
    private void getShareDevicesInvitationCodeResp(String cmd) {
        // A non-zero result goes to onFail; result 0 copies invite page, device id, owner id (as
        // account id), invite code and expiry minutes into a new QvDevice.
        if (mShareDeviceGetInvitationCodeCallBack == null) {
            return;
        }
        try {
            ShareDeviceGetInvitationCodeResp resp = persister.read(ShareDeviceGetInvitationCodeResp.class, cmd);
            int result = resp.getHeader().getResult();
            if (result != 0) {
                mShareDeviceGetInvitationCodeCallBack.onFail(result);
                return;
            }
            ShareDeviceGetInvitationCodeResp.Content content = resp.getContent();
            QvDevice qvDevice = new QvDevice();
            qvDevice.setInvitePage(content.getInvitePage());
            qvDevice.setUmid(content.getDeviceId());
            qvDevice.setAccountId(content.getOwnerId());
            qvDevice.setInviteCode(content.getInviteCode());
            qvDevice.setExpireMinutes(content.getExpireMinutes());
            mShareDeviceGetInvitationCodeCallBack.onResult(qvDevice);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mShareDeviceGetInvitationCodeCallBack.onFail(-1);
        }
    }

    //获取账号信息回调
    private void getAccountInfoModifyResp(String cmd) {
        // Parses with AccountInfoModifyResp, held as its UserAuthComResp type, and reports the
        // header result.
        if (mModifyAccountInfoCallBack == null) {
            return;
        }
        try {
            UserAuthComResp resp = persister.read(AccountInfoModifyResp.class, cmd);
            mModifyAccountInfoCallBack.onResult(resp.getHeader().getResult());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            mModifyAccountInfoCallBack.onFail(-1);
        }
    }

    /**
     * The account argument is only logged; the switch uses the region id as the target group.
     */
    public void restartDownChannel(int account, int regionId){
        LogUtil.i("restartDownChannel: " + account + " " + regionId);
        QvLocationManager.getInstance().switchToTargetGroup(regionId);
    }

    /**
     * Package-private entry used by getDeviceList; it runs the same re-login and retry chain as
     * initComplete.
     */
    void reLogin() {
        initComplete();
    }

    /**
     * Cold Observable. The generate-nologin-share-invitation reply is emitted as the whole parsed
     * response; the 0 or -1 passed to the slot only says whether the XML parsed, and the response
     * header is not checked here, so the subscriber reads its result itself.
     */
    public Observable<NoLoginShareCreateResp> noLoginShareCreate(final String deviceId, final String memoName,
                                                                 final String wayFrom, final String defaultSharePower) {
        return checkAuthConnect()
                .flatMap(new Function<Long, ObservableSource<NoLoginShareCreateResp>>() {
                    @Override
                    public ObservableSource<NoLoginShareCreateResp> apply(Long aLong) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<NoLoginShareCreateResp>() {
                            @Override
                            public void subscribe(final ObservableEmitter<NoLoginShareCreateResp> e) throws Exception {
                                mNoLoginShareCreateCallBack = new NoLoginShareCreateCallBack() {
                                    @Override
                                    public void onResult(int result, NoLoginShareCreateResp resp) {
                                        if (result == 0) {
                                            e.onNext(resp);
                                            e.onComplete();
                                        } else EmitterUtils.onError(e, result);
                                    }
                                };
                                HttpUserAuthManager.getInstance().noLoginShareInvitationCreate(deviceId, memoName,
                                        wayFrom, defaultSharePower, new HttpUserAuthManager.OnConnectListener() {
                                            @Override
                                            public void onFail(int errCode) {
                                                EmitterUtils.onError(e, errCode);
                                            }
                                        });
                            }
                        });
                    }
                }).timeout(timeOut, TimeUnit.SECONDS)
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mNoLoginShareCreateCallBack = null;
                    }
                });
    }

    /**
     * When needCreate is non-zero the current group is chosen and the wait skips the login check;
     * otherwise checkAuthConnect is used. Successful parses are emitted whole, and unreadable
     * replies end with error -1.
     */
    public Observable<NoLoginShareAcceptResp> noLoginShareInvitationAccept(String deviceId,
                                                                           String encryptInvitationCode,
                                                                           String friendsGroupId,
                                                                           String defaultSharePower,
                                                                           final int needCreate,
                                                                           String memoName) {
        if (needCreate != 0) {
            // Runs when the method is called, not when the Observable is subscribed.
            connectNewGroup();
        }

        // Wraps the choice of connection wait in a flatMap so it is made at subscription rather
        // than when the method returns.
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                emitter.onNext(0);
                emitter.onComplete();
            }
        }).flatMap(new Function<Integer, ObservableSource<Long>>() {
            @Override
            public ObservableSource<Long> apply(Integer integer) throws Exception {
                return needCreate != 0 ? checkConnect() : checkAuthConnect();
            }
        }).flatMap(new Function<Long, ObservableSource<NoLoginShareAcceptResp>>() {
            @Override
            public ObservableSource<NoLoginShareAcceptResp> apply(Long aLong) throws Exception {
                return Observable.create(new ObservableOnSubscribe<NoLoginShareAcceptResp>() {
                    @Override
                    public void subscribe(final ObservableEmitter<NoLoginShareAcceptResp> e) throws Exception {
                        mNoLoginShareAcceptCallBack = new NoLoginShareAcceptCallBack() {
                            @Override
                            public void onResult(int result, NoLoginShareAcceptResp resp) {
                                if (result == 0) {
                                    e.onNext(resp);
                                    e.onComplete();
                                } else EmitterUtils.onError(e, result);
                            }
                        };
                        HttpUserAuthManager.getInstance().noLoginShareInvitationAccept(deviceId, encryptInvitationCode,
                                friendsGroupId, defaultSharePower, needCreate, memoName, new HttpUserAuthManager.OnConnectListener() {
                                    @Override
                                    public void onFail(int errCode) {
                                        EmitterUtils.onError(e, errCode);
                                    }
                                });
                    }
                });
            }
        }).timeout(timeOut, TimeUnit.SECONDS)
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mNoLoginShareAcceptCallBack = null;
                    }
                });
    }
    /**
     * The update-share-group-config reply's header result is emitted as a value by
     * dealWithCommonResp, -1 when unreadable.
     */
    public Observable<Integer> noLoginShareInvitationUpdate(final String friendsGroupId, final String defaultSharePower, final String memoName) {
        return checkAuthConnect().flatMap(new Function<Long, ObservableSource<Integer>>() {
            @Override
            public ObservableSource<Integer> apply(Long aLong) throws Exception {
                return Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(final ObservableEmitter<Integer> e) throws Exception {
                        mNoLoginShareUpdateCallBack = new NoLoginShareUpdateCallBack() {
                            @Override
                            public void onResult(int result) {
                                e.onNext(result);
                                e.onComplete();
                            }
                        };
                        HttpUserAuthManager.getInstance().noLoginShareInvitationUpdate(friendsGroupId, defaultSharePower, memoName, new HttpUserAuthManager.OnConnectListener() {
                            @Override
                            public void onFail(int errCode) {
                                EmitterUtils.onError(e, errCode);
                            }
                        });
                    }
                });
            }
        }).timeout(timeOut, TimeUnit.SECONDS)
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mNoLoginShareUpdateCallBack = null;
                    }
                });
    }

    /**
     * The delete-share-group reply's header result is emitted as a value, -1 when unreadable.
     */
    public Observable<Integer> noLoginShareInvitationDelete(final String friendsGroupId) {
        return checkAuthConnect().flatMap(new Function<Long, ObservableSource<Integer>>() {
            @Override
            public ObservableSource<Integer> apply(Long aLong) throws Exception {
                return Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(final ObservableEmitter<Integer> e) throws Exception {
                        mNoLoginShareDeleteCallBack = new NoLoginShareDeleteCallBack() {
                            @Override
                            public void onResult(int result) {
                                e.onNext(result);
                                e.onComplete();
                            }
                        };
                        HttpUserAuthManager.getInstance().noLoginShareInvitationDelete(friendsGroupId, new HttpUserAuthManager.OnConnectListener() {
                            @Override
                            public void onFail(int errCode) {
                                EmitterUtils.onError(e, errCode);
                            }
                        });
                    }
                });
            }
        }).timeout(timeOut, TimeUnit.SECONDS)
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mNoLoginShareDeleteCallBack = null;
                    }
                });
    }

    /**
     * The get-share-group-list reply is emitted whole when it parses; unreadable replies end with
     * error -1.
     */
    public Observable<NoLoginShareListResp> noLoginShareInvitationList(final String deviceId) {
        return checkAuthConnect().flatMap(new Function<Long, ObservableSource<NoLoginShareListResp>>() {
            @Override
            public ObservableSource<NoLoginShareListResp> apply(Long aLong) throws Exception {
                return Observable.create(new ObservableOnSubscribe<NoLoginShareListResp>() {
                    @Override
                    public void subscribe(final ObservableEmitter<NoLoginShareListResp> e) throws Exception {
                        mNoLoginShareListBack = new NoLoginShareListBack() {
                            @Override
                            public void onResult(int result, NoLoginShareListResp resp) {
                                if (result == 0) {
                                    e.onNext(resp);
                                    e.onComplete();
                                } else EmitterUtils.onError(e, result);
                            }
                        };
                        HttpUserAuthManager.getInstance().noLoginShareInvitationList(deviceId, new HttpUserAuthManager.OnConnectListener() {
                            @Override
                            public void onFail(int errCode) {
                                EmitterUtils.onError(e, errCode);
                            }
                        });
                    }
                });
            }
        }).timeout(timeOut, TimeUnit.SECONDS)
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mNoLoginShareListBack = null;
                    }
                });
    }

    /**
     * The unbind-share-device reply's header result is emitted as a value, -1 when unreadable.
     */
    public Observable<Integer> noLoginShareUnbind(final String deviceId) {
        return checkAuthConnect().flatMap(new Function<Long, ObservableSource<Integer>>() {
            @Override
            public ObservableSource<Integer> apply(Long aLong) throws Exception {
                return Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(final ObservableEmitter<Integer> e) throws Exception {
                        mNoLoginShareUnbindBack = new NoLoginShareUnbindBack() {
                            @Override
                            public void onResult(int result) {
                                e.onNext(result);
                                e.onComplete();
                            }
                        };
                        HttpUserAuthManager.getInstance().noLoginShareUnbind(deviceId, new HttpUserAuthManager.OnConnectListener() {
                            @Override
                            public void onFail(int errCode) {
                                EmitterUtils.onError(e, errCode);
                            }
                        });
                    }
                });
            }
        }).timeout(timeOut, TimeUnit.SECONDS)
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mNoLoginShareUnbindBack = null;
                    }
                });
    }

    /**
     * The get-share-link reply is emitted whole when it parses; unreadable replies end with error
     * -1.
     */
    public Observable<NoLoginShareGetLinkResp> noLoginShareGetLink() {
        return checkAuthConnect().flatMap(new Function<Long, ObservableSource<NoLoginShareGetLinkResp>>() {
            @Override
            public ObservableSource<NoLoginShareGetLinkResp> apply(Long aLong) throws Exception {
                return Observable.create(new ObservableOnSubscribe<NoLoginShareGetLinkResp>() {
                    @Override
                    public void subscribe(final ObservableEmitter<NoLoginShareGetLinkResp> e) throws Exception {
                        mNoLoginShareGetLinkCallBack = new NoLoginShareGetLinkCallBack() {
                            @Override
                            public void onResult(int result, NoLoginShareGetLinkResp resp) {
                                if (result == 0) {
                                    e.onNext(resp);
                                    e.onComplete();
                                } else EmitterUtils.onError(e, result);
                            }
                        };
                        HttpUserAuthManager.getInstance().noLoginShareGetLink(new HttpUserAuthManager.OnConnectListener() {
                            @Override
                            public void onFail(int errCode) {
                                EmitterUtils.onError(e, errCode);
                            }
                        });
                    }
                });
            }
        }).timeout(timeOut, TimeUnit.SECONDS)
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mNoLoginShareGetLinkCallBack = null;
                    }
                });
    }

    /**
     * Reports 0 with the response when it parses, -1 with null otherwise; the slot stays set.
     */
    private void getNoLoginShareCreateResp(String cmd) {
        if (mNoLoginShareCreateCallBack == null) return;
        NoLoginShareCreateResp resp = readData(NoLoginShareCreateResp.class, cmd);
        mNoLoginShareCreateCallBack.onResult(resp != null ? 0 : -1, resp);
    }

    /**
     * Same parse-only result as the create parser.
     */
    private void getNoLoginShareAcceptResp(String cmd) {
        if (mNoLoginShareAcceptCallBack == null) return;
        NoLoginShareAcceptResp resp = readData(NoLoginShareAcceptResp.class, cmd);
        mNoLoginShareAcceptCallBack.onResult(resp != null ? 0 : -1, resp);
    }

    /**
     * Same parse-only result as the create parser.
     */
    private void getNoLoginShareListResp(String cmd) {
        if (mNoLoginShareListBack == null) return;
        NoLoginShareListResp resp = readData(NoLoginShareListResp.class, cmd);
        mNoLoginShareListBack.onResult(resp != null ? 0 : -1, resp);
    }

    /**
     * Same parse-only result as the create parser.
     */
    private void getNoLoginShareGetLinkResp(String cmd) {
        if (mNoLoginShareGetLinkCallBack == null) return;
        NoLoginShareGetLinkResp resp = readData(NoLoginShareGetLinkResp.class, cmd);
        mNoLoginShareGetLinkCallBack.onResult(resp != null ? 0 : -1, resp);
    }

    /**
     * Chooses the current group at call time and waits without the login check; the join-register
     * reply is emitted whole when it parses, otherwise the chain errors with -1.
     */
    public Observable<ThirdJoinRegisterResp> thirdJoinRegister(final String appId, final String username, final String password) {
        connectNewGroup();
        return checkConnect()
                .flatMap(new Function<Long, ObservableSource<ThirdJoinRegisterResp>>() {
                    @Override
                    public ObservableSource<ThirdJoinRegisterResp> apply(Long aLong) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<ThirdJoinRegisterResp>() {
                            @Override
                            public void subscribe(final ObservableEmitter<ThirdJoinRegisterResp> e) throws Exception {
                                mThirdJoinRegisterCallBack = new ThirdJoinRegisterCallBack() {
                                    @Override
                                    public void onResult(int result, ThirdJoinRegisterResp resp) {
                                        if (result == 0) {
                                            e.onNext(resp);
                                            e.onComplete();
                                        } else EmitterUtils.onError(e, result);
                                    }
                                };
                                HttpUserAuthManager.getInstance().thirdJoinRegister(appId, username, password, new HttpUserAuthManager.OnConnectListener() {
                                    @Override
                                    public void onFail(int errCode) {
                                        EmitterUtils.onError(e, errCode);
                                    }
                                });
                            }
                        });
                    }
                }).timeout(timeOut, TimeUnit.SECONDS)
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mThirdJoinRegisterCallBack = null;
                    }
                });
    }

    /**
     * Reports 0 with the response when it parses, -1 with null otherwise.
     */
    private void getThirdJoinRegisterResp(String cmd) {
        if (mThirdJoinRegisterCallBack == null) return;
        ThirdJoinRegisterResp resp = readData(ThirdJoinRegisterResp.class, cmd);
        mThirdJoinRegisterCallBack.onResult(resp != null ? 0 : -1, resp);
    }

    /**
     * Builds a map from device id to the friends it is shared with, including powers, schedule and
     * share state, in reply order thanks to LinkedHashMap; a repeated device id keeps only its
     * last entry. A null parse errors with -1, a non-zero header result with that code.
     */
    public Observable<Map<String, List<QvUser>>> getAllDeviceShareTo() {
        return checkAuthConnect()
                .flatMap(new Function<Long, ObservableSource<Map<String, List<QvUser>>>>() {
                    @Override
                    public ObservableSource<Map<String, List<QvUser>>> apply(Long aLong) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<Map<String, List<QvUser>>>() {
                            @Override
                            public void subscribe(final ObservableEmitter<Map<String, List<QvUser>>> e) throws Exception {
                                mGetAllDeviceShareToCallBack = new GetAllDeviceShareToCallBack() {
                                    @Override
                                    public void onResult(AllDeviceShareToResp resp) {
                                        if (resp == null) {
                                            EmitterUtils.onError(e, -1);
                                        } else if (resp.getHeader().getResult() != 0) {
                                            EmitterUtils.onError(e, resp.getHeader().getResult());
                                        } else {
                                            Map<String, List<QvUser>> allShare = new LinkedHashMap<>();
                                            for (AllDeviceShareToResp.Device device : resp.getContent().getDevices()) {
                                                List<QvUser> list = new ArrayList<>(device.getFriends().size());
                                                for (AllDeviceShareToResp.Friend friendItem : device.getFriends()) {
                                                    QvUser qvUser = new QvUser();
                                                    qvUser.setAccount(friendItem.getAccount());
                                                    qvUser.setId(friendItem.getAccountId());
                                                    qvUser.setMemoName(friendItem.getMemoName());
                                                    qvUser.setPowers(friendItem.getPowers());
                                                    qvUser.setWeekdays(friendItem.getWeekdays());
                                                    qvUser.setPeriods(friendItem.getPeriods());
                                                    qvUser.setShareState(friendItem.getShareState());
                                                    list.add(qvUser);
                                                }
                                                allShare.put(device.getDeviceId(), list);
                                            }
                                            e.onNext(allShare);
                                            e.onComplete();
                                        }
                                    }
                                };
                                HttpUserAuthManager.getInstance().getAllDeviceShareTo(new HttpUserAuthManager.OnConnectListener() {
                                    @Override
                                    public void onFail(int errCode) {
                                        EmitterUtils.onError(e, errCode);
                                    }
                                });
                            }
                        });
                    }
                }).timeout(timeOut, TimeUnit.SECONDS)
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mGetAllDeviceShareToCallBack = null;
                    }
                });
    }

    /**
     * Passes a null parse straight on; the slot's callback turns it into error -1.
     */
    private void getAllDeviceShareToResp(String cmd) {
        if (mGetAllDeviceShareToCallBack == null) return;
        AllDeviceShareToResp resp = readData(AllDeviceShareToResp.class, cmd);
        mGetAllDeviceShareToCallBack.onResult(resp);
    }

    /**
     * Receives the Gson-parsed reply, which is null when the JSON could not be read.
     */
    interface GetSubDeviceListCallBack {
        void onResult(GetSubDeviceListResp resp);
    }

    /**
     * The get-subdev-list JSON reply is converted by QvDeviceHelper.getAttachmentInfo; a null list
     * from it ends the chain with error -1.
     */
    public Observable<List<QvDeviceAttachmentInfo>> getSubDeviceList(final List<String> umidList) {
        return checkAuthConnect()
                .flatMap(new Function<Long, ObservableSource<List<QvDeviceAttachmentInfo>>>() {
                    @Override
                    public ObservableSource<List<QvDeviceAttachmentInfo>> apply(Long aLong) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<List<QvDeviceAttachmentInfo>>() {
                            @Override
                            public void subscribe(final ObservableEmitter<List<QvDeviceAttachmentInfo>> e) throws Exception {
                                mGetSubDeviceListCallBack = new GetSubDeviceListCallBack() {
                                    @Override
                                    public void onResult(GetSubDeviceListResp resp) {
                                        List<QvDeviceAttachmentInfo> list = QvDeviceHelper.getInstance().getAttachmentInfo(resp);
                                        if (list != null) {
                                            e.onNext(list);
                                            e.onComplete();
                                        } else {
                                            EmitterUtils.onError(e, -1);
                                        }
                                    }
                                };
                                HttpUserAuthManager.getInstance().getSubDeviceList(umidList, new HttpUserAuthManager.OnConnectListener() {
                                    @Override
                                    public void onFail(int errCode) {
                                        EmitterUtils.onError(e, errCode);
                                    }
                                });
                            }
                        });
                    }
                }).timeout(timeOut, TimeUnit.SECONDS)
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mGetSubDeviceListCallBack = null;
                    }
                });
    }

    /**
     * Extends the common interface so dealWithCommonJsonResp can serve this slot.
     */
    interface SetSubDeviceVisibilityCallBack extends QvUserAuthCommonInterface { }

    /**
     * The set-subdev-visibility JSON reply's header result is emitted as a value, -1 when it
     * cannot be read.
     */
    public Observable<Integer> setSubDeviceVisibility(final String parent, final List<QvDeviceAttachmentInfo.SubDevice> subDevices) {
        return checkAuthConnect()
                .flatMap(new Function<Long, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(Long aLong) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(final ObservableEmitter<Integer> e) throws Exception {
                                mSetSubDeviceVisibilityCallback = new SetSubDeviceVisibilityCallBack() {
                                    @Override
                                    public void onResult(int result) {
                                        e.onNext(result);
                                        e.onComplete();
                                    }
                                };
                                HttpUserAuthManager.getInstance().setSubDeviceVisibility(parent, subDevices, new HttpUserAuthManager.OnConnectListener() {
                                    @Override
                                    public void onFail(int errCode) {
                                        EmitterUtils.onError(e, errCode);
                                    }
                                });
                            }
                        });
                    }
                }).timeout(timeOut, TimeUnit.SECONDS)
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mSetSubDeviceVisibilityCallback = null;
                    }
                });
    }

    /**
     * Hands the parsed reply, possibly null, to the slot without checking it.
     */
    private void getSubDeviceListResp(String cmd) {
        if (mGetSubDeviceListCallBack == null) return;
        GetSubDeviceListResp resp = readJsonData(GetSubDeviceListResp.class, cmd);
        mGetSubDeviceListCallBack.onResult(resp);
    }

    /**
     * The int is 0 when the reply parsed and -1 otherwise.
     */
    interface ThirdJoinRegisterCallBack { void onResult(int errorCode, ThirdJoinRegisterResp resp); }
    /**
     * Receives the parsed reply, or null when it could not be read.
     */
    interface GetAllDeviceShareToCallBack { void onResult(AllDeviceShareToResp resp); }

    /**
     * Result-code slot types below share QvUserAuthCommonInterface so the generic parsers can
     * serve them.
     */
    interface DeviceModifyMemoCallBack extends QvUserAuthCommonInterface {}

    interface NoLoginShareUnbindBack extends QvUserAuthCommonInterface {}

    interface NoLoginShareUpdateCallBack extends QvUserAuthCommonInterface {}

    /**
     * The int is 0 when the reply parsed and -1 otherwise.
     */
    interface NoLoginShareAcceptCallBack { void onResult(int errorCode, NoLoginShareAcceptResp resp); }

    interface NoLoginShareListBack { void onResult(int errorCode, NoLoginShareListResp resp); }

    interface NoLoginShareCreateCallBack { void onResult(int errorCode, NoLoginShareCreateResp resp); }

    interface NoLoginShareDeleteCallBack extends QvUserAuthCommonInterface {}

    interface NoLoginShareGetLinkCallBack { void onResult(int errorCode, NoLoginShareGetLinkResp resp); }

    interface BindHsDeviceCallBack extends QvUserAuthCommonInterface {}

    interface UpdateHsDeviceCallBack extends QvUserAuthCommonInterface {}

    /**
     * 修改好友认证信息
     * @param friendId 被申请者id
     * @param auth 审核结果
     * @param resultCallback 结果回调
     */
    public void FriendsAuth(String friendId, int auth, ResponseCallBack resultCallback) {
        // The friend-audit reply reports the header result through getFriendsAuthResp; this method
        // clears the slot only on failure.
        mFriendsAuthCallBack = resultCallback;
        checkAuthConnect(new CheckAuthCallBack() {
            @Override
            public void onSuccess() {
                HttpUserAuthManager.getInstance().FriendsAuth(friendId, auth, new HttpUserAuthManager.OnConnectListener() {
                    @Override
                    public void onFail(int errCode) {
                        resultCallback.onFail(errCode);
                        mFriendsAuthCallBack = null;
                    }
                });
            }

            @Override
            public void onFail(Throwable e) {
                resultCallback.onFail(Integer.valueOf(e.getMessage()));
                mFriendsAuthCallBack = null;
            }
        });
    }
}
