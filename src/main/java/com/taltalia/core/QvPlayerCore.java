package com.taltalia.core;

import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewTreeObserver;

import app.device.DeviceConnector;
import app.device.DeviceManager;
import app.device.DeviceRegistry;
import app.device.face.DeviceOnlineManager;

import com.eapil.lib.EapilRender;
import com.eapil.lib.EapilSingleFishPlayerType;
import com.google.gson.Gson;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvChannelAbility;
import com.taltalia.publico.entity.QvDateUtil;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceAbility;
import com.taltalia.publico.entity.QvDeviceCache;
import com.taltalia.publico.entity.QvDeviceChannelsInfo;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;
import com.taltalia.publico.entity.QvDeviceOsdInfo;
import com.taltalia.publico.entity.QvDeviceRecordInfo;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.NetworkPortUtil;
import com.taltalia.publico.utils.QvDeviceHelper;
import com.taltalia.qvlib.util.QvEncrypt;
import com.taltalia.publico.utils.ThreadPoolExecutorUtil;
import com.taltalia.qvplayer.audio.AudioPlayerManager;
import com.taltalia.qvplayer.jni.QvJniApi;
import com.taltalia.qvplayer.jni.QvJniFunc;
import com.taltalia.qvplayer.publico.data.QvPlayParams;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvPlayRender;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvplayer.view.GLFrameRenderer;
import com.taltalia.qvplayer.view.MyGLSurfaceView;
import com.taltalia.ubell.publico.account.ByteFrameUtils;
import com.taltalia.qvweb.device.bean.respond.GetDeviceAttachmentResp;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.device.entity.QvDeviceTimeTitleInfo;
import com.taltalia.qvweb.publico.utils.DataUtil;
import com.taltalia.qvweb.publico.utils.QvCacheSpUtil;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;
import com.taltalia.qvweb.userauth.bean.json.response.GetSubDeviceListResp;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.simpleframework.xml.core.Persister;

public class QvPlayerCore extends QvBasePlayCore {
    /**
     * Sets the cloud-account parameters. Unlike the IP overloads, it assigns the stream
     * unconditionally and leaves the connect mode and the encrypted-data flag as they were.
     */
    public void initPlayParam(String cid, String password, String dataKey, int channelNo, int stream) {
        mCid = cid;
        mPassword = password;
        mDataEncodeKey = dataKey;
        mChannelNo = channelNo;
        mStream = stream;
    }

    /**
     * Configures a connection that authenticates with an auth code. The code is encoded with
     * QvEncrypt before it is stored, and a stream of 0 or less keeps the current stream. The
     * encrypted flag is set, so playFormIpConnect fetches a data key over CGI before playing when
     * the connect mode is on.
     */
    public void initPlayParam(boolean isIpConnectMode, String cid, String ip, String authCode, int streamPort, int cgiPort, int channelNo, int stream) {
        setIsIpConnectMode(isIpConnectMode);
        mCid = cid;
        mIp = ip;
        mAuthCode = QvEncrypt.EncodeDevicePassword(authCode);
        mStreamPort = streamPort;
        mCgiPort = cgiPort;
        mChannelNo = channelNo;
        // The constructors pass -1 here, so the default STREAM_SUB is kept.
        if (stream > 0) {
            mStream = stream;
        }
        setIsEncryptData(true);
    }

    /**
     * User/password variant. It clears the encrypted flag, so playFormIpConnect plays straight
     * away with these credentials and an empty data key.
     */
    public void initPlayParam(boolean isIpConnectMode, String cid, String ip, String user, String password, int streamPort, int cgiPort, int channelNo, int stream) {
        setIsIpConnectMode(isIpConnectMode);
        mCid = cid;
        mIp = ip;
        mUserName = user;
        mPassword = password;
        mStreamPort = streamPort;
        mCgiPort = cgiPort;
        mChannelNo = channelNo;
        if (stream > 0) {
            mStream = stream;
        }
        setIsEncryptData(false);
    }

    /**
     * Values of playMode. startPlay(QvDateTime) sends preview and remote playback to playRunnable
     * on a pool thread, and local playback straight to the renderer on the calling thread.
     */
    public static final int PLAY_MODE_PREVIEW = 0;
    public static final int PLAY_MODE_REMOTE_PLAYBACK = 1;
    public static final int PLAY_MODE_LOCAL_PLAYBACK = 2;

    /**
     * Stream numbers as written into the ids= part of the preview URL. setPlaybackList derives one
     * as file stream type plus one, and the fish-eye title lookup compares mStream minus one with
     * a title's stream type.
     */
    public static final int STREAM_ALL = -1;
    public static final int STREAM_MAIN = 1;
    public static final int STREAM_SUB = 2;
    public static final int STREAM_THIRD = 3;

    /**
     * Direction and speed values for setPlaybackSpeed, which hands its arguments to the native
     * player unchanged.
     */
    public static final int PLAYBACK_MODE_FORWARD = 1;
    public static final int PLAYBACK_MODE_REWIND = -1;
    public static final int PLAYBACK_SPEED_NORMAL = 1;
    public static final int PLAYBACK_SPEED_FAST_2 = 2;
    public static final int PLAYBACK_SPEED_FAST_4 = 4;
    public static final int PLAYBACK_SPEED_FAST_8 = 8;
    public static final int PLAYBACK_SPEED_FAST_16 = 16;

    public static final int SMART_LIGHT_OFF = 0;
    public static final int SMART_LIGHT_MANUAL_OPEN = 1;
    public static final int SMART_LIGHT_AUTO = 2;

    /**
     * vsuTalkStart maps TALK_DEV_TYPE_XVR to the NVR talk channel 0xFFFF and any other type to the
     * current channel number.
     */
    public static final int TALK_DEV_TYPE_IPC = 0;              // 普通摄像头
    public static final int TALK_DEV_TYPE_XVR = 1;              // NVR

    /**
     * The getTalkState value that counts as an open talk link; startSendTalkData and
     * isTalkConnected compare against it.
     */
    public static final int TALK_CONNECT_OPEN_SUCCESS = 4;

    /**
     * Values given to DeviceConnectTypeListener. The LAN and IP routes report 3 explicitly, while
     * the cloud route reports whatever QvJniApi.getDevConnMode returns for the cid.
     */
    public static final int CONNECT_TYPE_P2P = 1;
    public static final int CONNECT_TYPE_FORWARD = 2;
    public static final int CONNECT_TYPE_DIRECT = 3;

    /**
     * Passed on to MyGLSurfaceView.setShowMode by setWindowShownMode.
     */
    public static final int MODE_WINDOW_FULL = 0;
    public static final int MODE_WINDOW_RATION = 1;

    /**
     * Kept in previewStrategy and pushed to the native player on each preview start and on each
     * setPreviewStrategy call while a handle exists.
     */
    public static final int PREVIEW_STRATEGY_LIVE = 0;
    public static final int PREVIEW_STRATEGY_PLAY = 1;

    // ptz
    public static final int PTZ_PROTOCOL_TRANSPARENT = 1;       // 透明协议
    public static final int PTZ_PROTOCOL_COMMUNAL = 2;          // 公用协议（默认）
    public static final int PTZ_PROTOCOL_OLD_PRIVATE = 3;       // 老私有协议

    /**
     * Command codes for ptzControl. With the transparent protocol only codes 0 to 4 are sent. With
     * the communal protocol every code reaches the native call. The old private protocol sends 9
     * and 10 over CGI and the rest through QvDeviceCtrlCore.
     */
    public static final int PTZ_CMD_UP = 0;
    public static final int PTZ_CMD_DOWN = 1;
    public static final int PTZ_CMD_LEFT = 2;
    public static final int PTZ_CMD_RIGHT = 3;
    public static final int PTZ_CMD_STOP = 4;
    public static final int PTZ_CMD_LEFT_UP = 5;
    public static final int PTZ_CMD_LEFT_DOWN = 6;
    public static final int PTZ_CMD_RIGHT_UP = 7;
    public static final int PTZ_CMD_RIGHT_DOWN = 8;

    public static final int PTZ_CMD_SET_PRESET = 9;
    public static final int PTZ_CMD_DELETE_PRESET = 10;
    public static final int PTZ_CMD_GOTO_PRESET = 11;

    public static final int PTZ_CMD_ZOOM_IN = 12;
    public static final int PTZ_CMD_ZOOM_OUT = 13;
    public static final int PTZ_CMD_FOCUS_NEAR = 14;
    public static final int PTZ_CMD_FOCUS_FAR = 15;
    public static final int PTZ_CMD_IRIS_OPEN = 16;
    public static final int PTZ_CMD_IRIS_CLOSE = 17;

    /**
     * setPlayView compares its type against the QvPlayParams constants rather than these.
     */
    public static final int PLAY_TYPE_OF_COMMON = 0;
    public static final int PLAY_TYPE_OF_FISH_EYES = 1;
    public static final int PLAY_FIX_TYPE_OF_WALL_INSTALL = 0;
    public static final int PLAY_FIX_TYPE_OF_UPSIDE_DOWN_INSTALL = 1;
    public static final int PLAY_FIX_TYPE_OF_POSITIVE_INSTALL = 2;

    /**
     * Hang-up reasons as delivered to onDeviceHangUp. They are parsed from reply 1 by
     * ByteFrameUtils.parseHangUpType and only forwarded when non-negative.
     */
    public static final int HANG_UP_TYPE_ACTIVE_DISCONNECT = 0;
    public static final int HANG_UP_TYPE_CHANNEL_BUSY = 1;
    public static final int HANG_UP_TYPE_CHANNEL_OFFLINE = 2;
    public static final int HANG_UP_TYPE_CONNECT_NUM_MAX = 3;

    public static final int HANG_UP_TYPE_STEAM_NOT_SUPPORT = 4;
    public static final int HANG_UP_TYPE_VIDEO_ENCODE_OFF = 5;
    public static final int HANG_UP_TYPE_PREVIEW_TIMEOUT = 6;
    public static final int HANG_UP_TYPE_PREVIEW_BATTERY = 7;
    public static final int HANG_UP_TYPE_LOCK = 8;


    /**
     * Levels for setFps, which packs the level with ByteFrameUtils.buildModePacket and sends it as
     * device order 3.
     */
    public static final int FPS_MODE_HIGH = 0;
    public static final int FPS_MODE_MIDDLE = 1;
    public static final int FPS_MODE_LOW = 2;

    /**
     * Port placed in the play and talk URLs. On the cloud route it is refreshed from
     * NetworkPortUtil by getDevStreamPort, and buildTalkConnection does nothing while it is 0.
     */
    private int mStreamPort = 34567;
    /**
     * CGI port used by getEncodeKey and getDeviceInfo. A value of 443 makes getCgiPort skip the
     * port lookup entirely.
     */
    private int mCgiPort = 0;
    private QvDeviceCtrlCore mDeviceCtrlCore;
    private QvDeviceAbility mAbility;
    /**
     * Native player handle returned by the renderer; 0 means there is no player, and almost every
     * control method checks that first. Access goes through getAddr and setAddr, which synchronize
     * on object.
     */
    public volatile long mAddr = 0;
    private String mCid = "";
    private String mUserName = "adminapp";
    private String mPassword = "";
    private String mIp = "127.0.0.1";
    private String mDataEncodeKey = "";
    private String mPasswordExpiredTime = "";
    private int mStream = STREAM_SUB;
    private String talkUrl = "";
    private int mChannelNo = 1;

    private String localVideoUrl = "";//本地文件播放的地址

    private QvDateTime mDatePlaybackStart = null;
    private GLSurfaceView mGLSurfaceView;
    private QvSearchMedia mQvSearchMedia;
    /**
     * True from construction until startPlay(QvDateTime) or startPlayLocalVideo clears it, and set
     * again by stop. The open-ended port loops poll it from pool threads, which is why it is
     * volatile.
     */
    private volatile boolean isStop = true;
    /**
     * Set by the private startPlay so that a later arrival is ignored, for instance the slower of
     * the LAN and online attempts. Only stop clears it.
     */
    private boolean isPlaying = false;
    /**
     * True while a LAN attempt and an online attempt run side by side. The first setPlayFail only
     * clears it, which leaves the other attempt free to start play.
     */
    private boolean isDoubleRequest = false;
    private QvPlayRender mRender;
    private boolean isListening = false;
    private volatile boolean isTalking = false;
    private boolean isRecording = false;
    private boolean isPausing = false;
    /**
     * Makes buildTalkConnection and breakTalkConnection act once per link.
     */
    private boolean isBuildTalkConnect = false;
    /**
     * When true, every preview start also opens the talk link in advance.
     */
    private boolean isPreConnectTalkConnect = true;
    private String recordUrl = null;
    /**
     * Null until the first fish-eye setup. Setting it to 0 marks the layout listener as installed,
     * so only one is added per instance; after that it holds the last width seen.
     */
    private Integer lastGLWidth = null;
    /**
     * Cached time-title layouts for fish-eye views. They are filled from QvCacheSpUtil in
     * setFishOsdInfo or from setLocalVideoFOSD.
     */
    private List<QvDeviceTimeTitleInfo> fishOsdList = null;
    private int mPtzProtocol = PTZ_PROTOCOL_COMMUNAL;
    /**
     * Set by setSteamPort or setCgiPort. It makes playRunnable use playFormOnline with the stored
     * password and key instead of looking the device up.
     */
    private boolean isSetPort = false;
    private boolean isIpConnectMode = false;

    private int previewStrategy = PREVIEW_STRATEGY_LIVE;
    /**
     * Holds the subscriptions of the start sequence: port waits, key fetches and the online play
     * chain. stop clears it so pending steps are disposed, and the loops check isDisposed before
     * emitting.
     */
    private CompositeDisposable disposablePlay = new CompositeDisposable();
    /**
     * Created on first use by startSendTalkData for its talk-state poll. Cleared by
     * stopSendTalkData and vsuTalkStop.
     */
    private CompositeDisposable disposableTalk;

    /**
     * Time at which native state 19 was first seen in an unbroken run; 0 means no run is being
     * timed. Any other state, a stopped player or a missing handle resets it.
     */
    private long lastBufferingTime = 0;
    /**
     * Last native state seen, so the side effects in getPlayerState run only when the state
     * changes.
     */
    private int lastPlayState = 0;

    /**
     * The command a callDeviceOrderFunc caller is waiting on, or -1 when none is.
     */
    private volatile int currDevOrder = -1;
    private volatile byte[] currDevOrderData = null;
    private Lock devOrderLock = new ReentrantLock();
    private Condition devOrderCondition = devOrderLock.newCondition();

    public boolean isTalking() {
        return isTalking;
    }

    /**
     * Sends a transparent command and blocks the caller until onDeviceCallBack sees a reply with
     * the same command number, or until SDKConfig.VIDEO_CHANNEL_ORDER_TIMEOUT seconds pass. The
     * method is synchronized, so only one request is outstanding at a time. It returns the reply
     * bytes; it returns null without a player, on timeout or on interrupt.
     */
    public synchronized byte[] callDeviceOrderFunc(int order, byte[] data) {
        LogUtil.i("callDeviceOrderFunc Send: " + "cmd: " + order + " data: " + Arrays.toString(data));
        if (getAddr() == 0) {
            return null;
        }
        // The send happens while the lock is held. A fast reply must take the same lock to signal,
        // so it waits until await releases it, and the answer is never signalled before anyone is
        // waiting.
        devOrderLock.lock();
        currDevOrder = order;
        // Cleared before sending, so a timeout yields null rather than an earlier reply.
        currDevOrderData = null;
        transparentEx(order, data);
        try {
            LogUtil.d("deviceOrder condition await before cmd = "+ order);
            // On timeout nothing has set currDevOrderData, so the caller receives null.
            devOrderCondition.await(SDKConfig.VIDEO_CHANNEL_ORDER_TIMEOUT, TimeUnit.SECONDS);
            LogUtil.d("deviceOrder condition await after cmd = "+ order);
        } catch (InterruptedException e) {
            LogUtil.printStackTrace(e);
        } finally {
            devOrderLock.unlock();
        }
        return currDevOrderData;
    }

    /**
     * Handles every transparent reply by command number. It first wakes a matching
     * callDeviceOrderFunc caller. Then, when a DeviceCallBack is set, it parses replies 16 and 18
     * (attachment info) on an io thread and dispatches the rest through RxJavaUtils.Wait. Some
     * replies trigger the next order: 5 sends 6, and 6, 16 and 18 send 2. Started from
     * onPlayComplete, this gives a version, channel info, fps sequence.
     */
    public void onDeviceCallBack(final int cmd, final byte[] data) {
        // Reply 8 is never logged, and 16 and 18 are logged without their payload.
        if (cmd != 8) {
            if (cmd != 16 && cmd != 18) {
                LogUtil.i("Transparent Receive: " + "cmd: " + cmd + " data: " + Arrays.toString(data));
            } else {
                LogUtil.i("Transparent Receive: " + "cmd: " + cmd);
            }
        }
        // 线程安全
        if (currDevOrder != -1 && currDevOrder == cmd) {
            LogUtil.d("deviceOrder onDeviceCallBack currDevOrder = "+ currDevOrder + ",data = "+  Arrays.toString(data));
            devOrderLock.lock();
            currDevOrder = -1;
            currDevOrderData = data;
            devOrderCondition.signal();
            devOrderLock.unlock();
        }

        // Without a DeviceCallBack, none of the parsing below runs and none of the follow-up
        // orders are sent.
        if (deviceCallBack == null) {
            return;
        }
        // Reply 16 is XML. It is read into GetDeviceAttachmentResp with Simple XML's Persister on
        // an io thread, converted by QvDeviceHelper and delivered on the main thread; failures are
        // only logged.
        if (cmd == 16) {
            Observable.create(new ObservableOnSubscribe<GetDeviceAttachmentResp>() {
                @Override
                public void subscribe(ObservableEmitter<GetDeviceAttachmentResp> emitter) throws Exception {
                    Persister persister = new Persister();
                    String message = new String(data, StandardCharsets.UTF_8);
                    LogUtil.i("info: " + message);
                    GetDeviceAttachmentResp deviceAttachmentResp = persister.read(GetDeviceAttachmentResp.class, message);
                    emitter.onNext(deviceAttachmentResp);
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io())
                    .flatMap(new Function<GetDeviceAttachmentResp, ObservableSource<QvDeviceAttachmentInfo>>() {
                        @Override
                        public ObservableSource<QvDeviceAttachmentInfo> apply(GetDeviceAttachmentResp resp) throws Exception {
                            return QvDeviceHelper.getInstance().getDeviceAttachmentInfo(resp);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<QvDeviceAttachmentInfo>() {
                        @Override
                        public void onError(Throwable e) {
                            LogUtil.printStackTrace(e);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            compositeDisposable.add(d);
                        }

                        @Override
                        public void onNext(QvDeviceAttachmentInfo attachmentInfo) {
                            if (deviceCallBack == null) {
                                return;
                            }
                            deviceCallBack.onGetAttachmentInfo(attachmentInfo);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
            // Order 2 goes out right after the parse is scheduled, without waiting for it to
            // finish.
            sendDeviceOrder(2, ByteFrameUtils.defaultPayload());
            return;
        } else if (cmd == 18) {
            // Reply 18 must begin with the bytes 0 and 1. A shorter or different reply is logged,
            // and only order 2 is sent.
            if (data.length < 2 || data[0] != 0 || data[1] != 1) {
                LogUtil.i("data info error, data = " + Arrays.toString(data));
                sendDeviceOrder(2, ByteFrameUtils.defaultPayload());
                return;
            } else {
                Observable.create(new ObservableOnSubscribe<QvDeviceAttachmentInfo>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<QvDeviceAttachmentInfo> emitter) throws Exception {
                        // Everything after the two header bytes is read as UTF-8 JSON; a 50-byte
                        // reply, for example, yields a 48-byte string starting at offset 2.
                        int byteSize = data.length - 2;
                        String message = new String(data, 2, byteSize, StandardCharsets.UTF_8);
                        GetSubDeviceListResp.ContentBean attachmentResp = null;
                        Gson gson = new Gson();
                        // A Gson failure leaves attachmentResp null, which becomes an onError with
                        // code -1 through EmitterUtils.
                        try {
                            attachmentResp = gson.fromJson(message, GetSubDeviceListResp.ContentBean.class);
                        } catch (Exception e) {
                            LogUtil.e(emitter.toString());
                        }
                        LogUtil.d("data content: " + message.replace("\n", "").replace("\t", ""));
                        if (attachmentResp != null) {
                            QvDeviceAttachmentInfo attachmentInfo = QvDeviceHelper.getInstance().getAttachmentInfo(attachmentResp, false);
                            emitter.onNext(attachmentInfo);
                            emitter.onComplete();
                        } else {
                            EmitterUtils.onError(emitter, -1);
                        }
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<QvDeviceAttachmentInfo>() {
                            @Override
                            public void onError(@NonNull Throwable e) {
                                LogUtil.e(e.toString());
                            }

                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                compositeDisposable.add(d);
                            }

                            @Override
                            public void onNext(@NonNull QvDeviceAttachmentInfo attachmentInfo) {
                                if (deviceCallBack == null) {
                                    return;
                                }
                                deviceCallBack.onGetAttachmentInfo(attachmentInfo);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                sendDeviceOrder(2, ByteFrameUtils.defaultPayload());
                return;
            }
        }

        // The remaining replies are dispatched through RxJavaUtils.Wait with no delay. The
        // callback is checked again inside, because it may have been removed by then.
        RxJavaUtils.Wait(0, new RxJavaUtils.WaitCallBack() {
            @Override
            public void onWait() {
                if (deviceCallBack == null) {
                    return;
                }
                switch (cmd) {
                    // Reply 5: the version from the second byte is reported when it is
                    // non-negative. Order 6 with a zero payload then asks for channel info.
                    case 5:
                        int version = ByteFrameUtils.parseSecondByte(data);
                        if (version >= 0) {
                            deviceCallBack.onGetVersion(version);
                        }
                        sendDeviceOrder(6, ByteFrameUtils.zeroPayload());
                        break;
                    // Reply 6 needs at least 4 bytes. Depending on
                    // SDKConfig.OLD_CHANNEL_INFO_PROTOCOL it is reported as channel info or
                    // converted to attachment info, and order 2 follows either way.
                    case 6:
                        if (data != null && data.length >= 4) {
                            QvDeviceChannelsInfo channelsInfo = new QvDeviceChannelsInfo(data);
                            channelsInfo.setUid(getCid());
                            if (SDKConfig.OLD_CHANNEL_INFO_PROTOCOL) {
                                deviceCallBack.onGetChannelsInfo(channelsInfo);
                            } else {
                                deviceCallBack.onGetAttachmentInfo(channelsInfo.toQvDeviceAttachmentInfo());
                            }
                        }
                        sendDeviceOrder(2, ByteFrameUtils.defaultPayload());
                        break;
                    // Reply 3 is consumed without any callback.
                    case 3:
                        break;
                    case 4:
                        int unlockResult = ByteFrameUtils.parseFirstByte(data);
                        deviceCallBack.onUnlockRet(unlockResult);
                        break;
                    // Reply 2 is reported as fps only when the parsed status code is non-negative.
                    case 2:
                        int fps = ByteFrameUtils.parseStatusCode(data);
                        if (fps >= 0) {
                            deviceCallBack.onGetFps(fps);
                        }
                        break;
                    case 1:
                        int hangUpType = ByteFrameUtils.parseHangUpType(data);
                        if(hangUpType >= 0) {
                            deviceCallBack.onDeviceHangUp(hangUpType);
                        }
                        break;
                    // Reply 14 is passed on only when it has at least 3 bytes, byte 0 is 0 and
                    // byte 1 equals this channel. The ability is built from byte 2 alone.
                    case 14:
                        if (data.length >= 3 && data[0] == 0) {
                            if (data[1] == mChannelNo) {
                                deviceCallBack.onGetChannelAbility(new QvChannelAbility(Arrays.copyOfRange(data, 2, 3)));
                            } else {
                                LogUtil.i("channel num not match");
                            }
                        }
                        break;
                    // The OSD info is reported only when QvDeviceOsdInfo finds something in the
                    // bytes.
                    case 7:
                        QvDeviceOsdInfo deviceOsdInfo = new QvDeviceOsdInfo(data);
                        if (deviceOsdInfo.isExist()) {
                            deviceCallBack.onGetOsdInfo(deviceOsdInfo);
                        }
                        break;
                    //直接切换通道返回
                    case 9: {
                        // Needs 4 bytes. A byte 0 of 0 means passed; byte 2 goes in as the
                        // channel, byte 1 as the talk state, and a byte 3 of 1 as talk-and-listen,
                        // matching the order of the onDirectSwitchChannel parameters.
                        if (data.length >= 4) {
                            boolean isPass = (int) data[0] == 0;
                            deviceCallBack.onDirectSwitchChannel(isPass, data[2], data[1], (int) data[3] == 1);
                        }
                    }
                    break;
                    //录像时间块返回，随后同样上报通道类型
                    case 10: {
                        // Reply 10 reports valid record blocks. With no break it also runs the
                        // channel-type step of reply 11 on the same bytes.
                        QvDeviceRecordInfo recordInfo = new QvDeviceRecordInfo(data, getAddr());
                        if (recordInfo.isValid()) {
                            deviceCallBack.onGetRecordInfo(recordInfo);
                        }
                    }
                    // fall through
                    case 11:
                        // The channel type is the second byte and needs at least 2 bytes.
                        if (data != null && data.length >= 2) {
                            int channelType = ByteFrameUtils.parseSecondByte(data);
                            deviceCallBack.onGetChannelType(channelType);
                        }
                        break;
                    //时间戳返回
                    case 8:
                        // The first four bytes are read by DataUtil.longFrom4Bytes and multiplied
                        // by 1000, so a read value of 1700 is reported as 1700000.
                        if (data.length >= 4) {
                            long timeStamp = DataUtil.longFrom4Bytes(data, 0, true);
                            deviceCallBack.onGetOsdTimestamp(timeStamp * 1000);
                        }
                        break;
                    //不用同步osd时间
                    case 17: {
                        // Only byte 0 is forwarded.
                        deviceCallBack.onGetNotNeedOSd(data[0]);
                    }
                    break;
                    //透传回调
                    default:
                        // Every command not listed, including new ones, goes to onCustomFunction
                        // with its raw bytes.
                        deviceCallBack.onCustomFunction(cmd, data);
                }
            }
        });
    }

    /**
     * No-op implementation, so callers override only the callbacks they need. setDeviceCallBack
     * takes this class rather than the interface.
     */
    public static class DeviceCallBackImp implements DeviceCallBack {

        @Override
        public void onGetVersion(int version) {

        }

        @Override
        public void onGetChannelType(int type) {

        }

        @Override
        public void onUnlockRet(int ret) {

        }

        @Override
        public void onGetChannelsInfo(QvDeviceChannelsInfo info) {

        }

        @Override
        public void onGetAttachmentInfo(QvDeviceAttachmentInfo info) {

        }

        @Override
        public void onGetFps(int fps) {

        }

        @Override
        public void onDeviceHangUp(int type) {

        }

        @Override
        public void onGetOsdInfo(QvDeviceOsdInfo info) {

        }

        @Override
        public void onGetChannelAbility(QvChannelAbility ability) {

        }

        @Override
        public void onCustomFunction(int cmd, byte[] bytes) {

        }

        @Override
        public void onGetOsdTimestamp(long timeStamp) {

        }

        @Override
        public void onGetRecordInfo(QvDeviceRecordInfo recordInfo) {

        }

        @Override
        public void onGetNotNeedOSd(int type) {

        }

        @Override
        public void onDirectSwitchChannel(boolean isPass, int channel, int talkState, boolean bTalkAndListen) {

        }
    }

    /**
     * Callbacks for parsed replies. onDeviceCallBack calls them, and setFishOsdInfo also calls
     * onGetOsdInfo from an io thread.
     */
    public interface DeviceCallBack {
        void onGetVersion(int version);

        void onGetChannelType(int type);

        void onUnlockRet(int ret);

        void onGetChannelsInfo(QvDeviceChannelsInfo info);

        void onGetAttachmentInfo(QvDeviceAttachmentInfo info);

        void onGetFps(int fps);

        void onDeviceHangUp(int type);

        void onGetOsdInfo(QvDeviceOsdInfo info);

        void onGetChannelAbility(QvChannelAbility ability);

        void onCustomFunction(int cmd, byte[] data);

        void onGetOsdTimestamp(long timeStamp);

        void onGetRecordInfo(QvDeviceRecordInfo recordInfo);

        void onGetNotNeedOSd(int type);

        void onDirectSwitchChannel(boolean isPass, int channel, int talkState, boolean bTalkAndListen);
    }

    /**
     * Auth code as sent to the device. The constructors and initPlayParam encode it with QvEncrypt
     * first, while setAuthCode stores its argument unchanged.
     */
    private String mAuthCode;

    /**
     * The user, password and IP set here are replaced by the private startPlay with the values of
     * whichever route actually plays.
     */
    public QvPlayerCore(String cid, String userName, String password, String ip, String dataKey) {
        mCid = cid;
        mUserName = userName;
        mPassword = password;
        mIp = ip;
        mDataEncodeKey = dataKey;
    }

    public QvPlayerCore(String cid, String password, String dataKey) {
        mCid = cid;
        mPassword = password;
        mDataEncodeKey = dataKey;
    }

    /**
     * IP constructors go through initPlayParam with the connect mode on and stream -1, so the
     * default sub stream is kept.
     */
    public QvPlayerCore(String cid, String ip, String authCode, int streamPort, int cgiPort, int channelNo) {
        initPlayParam(true, cid, ip, authCode, streamPort, cgiPort, channelNo, -1);
    }

    public QvPlayerCore(String cid, String ip, String user, String password, int streamPort, int cgiPort, int channelNo) {
        initPlayParam(true, cid, ip, user, password, streamPort, cgiPort, channelNo, -1);
    }

    public QvPlayerCore(String cid, String password, String dataKey, int channelNo) {
        mCid = cid;
        mPassword = password;
        mDataEncodeKey = dataKey;
        mChannelNo = channelNo;
    }

    public QvPlayerCore(String cid, int channelNo) {
        mCid = cid;
        mChannelNo = channelNo;
    }

    public QvPlayerCore(String cid) {
        mCid = cid;
    }

    /**
     * IP constructor without a cid. The encrypted flag keeps its default of true, so
     * playFormIpConnect fetches a key over CGI.
     */
    public QvPlayerCore(String ip, String authCode, int streamPort, int cgiPort, int channelNo) {
        setIsIpConnectMode(true);
        mChannelNo = channelNo;
        mAuthCode = QvEncrypt.EncodeDevicePassword(authCode);
        mStreamPort = streamPort;
        mCgiPort = cgiPort;
        mIp = ip;
    }

    /**
     * IP直连
     * @param ip IP地址
     * @param authCode Authcode认证码
     */
    public QvPlayerCore(String ip, String authCode) {
        // Fixes the stream port at 34567 and the CGI port at 443; with 443, getCgiPort skips the
        // port lookup.
        setIsIpConnectMode(true);
        mAuthCode = QvEncrypt.EncodeDevicePassword(authCode);
        mStreamPort = 34567;
        mCgiPort = 443;
        mIp = ip;
    }

    public QvPlayerCore() {

    }

    /**
     * When set before a start, startPlay and startPlayLocalVideo begin the 500 ms state poll.
     */
    public void setIsWatchPlayState(boolean player) {
        mIsWatchPlayState = player;
    }

    /**
     * Port lookups sleep in a loop, so the async variants run them on the shared pool and only
     * refresh the stored port.
     */
    private Runnable mStreamPortRunnable = new Runnable() {
        @Override
        public void run() {
            getDevStreamPort();
        }
    };

    public void asyncGetDevStreamPort() {
        ThreadPoolExecutorUtil.getInstance().referThread(mStreamPortRunnable);
    }

    private Runnable mCgiPortRunnable = new Runnable() {
        @Override
        public void run() {
            getDevCgiPort();
        }
    };

    public void asyncGetDevCgiPort() {
        ThreadPoolExecutorUtil.getInstance().referThread(mCgiPortRunnable);
    }

    public int getDevStreamPort() {
        return getDevStreamPort(true);
    }

    /**
     * Polls NetworkPortUtil every 300 ms. With isTimeout it tries CONNECT_DEVICE_TIMEOUT * 3
     * times, so a timeout of 10 gives 30 tries and about 9 s of sleeping. Without it, it loops
     * until stop sets isStop, and it returns at once if already stopped. A found port is stored;
     * otherwise, or after an interrupted sleep, the previous mStreamPort is returned.
     */
    public int getDevStreamPort(boolean isTimeout) {
        Integer port = null;
        if (isTimeout) {
            int timeout = SDKConfig.CONNECT_DEVICE_TIMEOUT * 3;
            while (timeout > 0) {
                timeout--;
                port = NetworkPortUtil.getDevicePort(mCid, true);
                if (port != null) {
                    break;
                }
                try {
                    Thread.sleep(300);
                } catch (Exception e) {
                    LogUtil.e(e.toString());
                    return mStreamPort;
                }
            }
        } else {
            while (!isStop) {
                port = NetworkPortUtil.getDevicePort(mCid, true);
                if (port != null) {
                    break;
                }
                try {
                    Thread.sleep(300);
                } catch (Exception e) {
                    LogUtil.e(e.toString());
                    return mStreamPort;
                }
            }
        }
        if (port != null) {
            mStreamPort = port;
        }
        return mStreamPort;
    }

    public int getDevCgiPort() {
        return getDevCgiPort(true);
    }

    /**
     * Same polling scheme as getDevStreamPort, but for the CGI port; the result lands in mCgiPort
     * and is logged.
     */
    public int getDevCgiPort(boolean isTimeout) {
        Integer port = null;
        if (isTimeout) {
            int timeout = SDKConfig.CONNECT_DEVICE_TIMEOUT * 3;
            while (timeout > 0) {
                timeout--;
                port = NetworkPortUtil.getDevCgiPort(mCid, true);
                if (port != null) {
                    break;
                }
                try {
                    Thread.sleep(300);
                } catch (Exception e) {
                    LogUtil.e(e.toString());
                    return mCgiPort;
                }

            }
        } else {
            while (!isStop) {
                port = NetworkPortUtil.getDevCgiPort(mCid, true);
                if (port != null) {
                    break;
                }
                try {
                    Thread.sleep(300);
                } catch (Exception e) {
                    LogUtil.e(e.toString());
                    return mCgiPort;
                }
            }
        }

        if (port != null) {
            mCgiPort = port;
        }
        LogUtil.i("getDevCgiPort: " + mCid + " = " + mCgiPort);
        return mCgiPort;
    }

    /**
     * Delegates to NetworkPortUtil for this cid.
     */
    public boolean resetPort() {
        return NetworkPortUtil.resetPort(mCid);
    }

    /**
     * Emits a single 0 once the CGI port is known, so it can lead a flatMap chain; a port of 443
     * counts as known. Otherwise it polls until the port is found or play stops, and it emits
     * nothing if disposed in the meantime.
     */
    private Observable<Integer> getCgiPort() {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                if (mCgiPort == 443) {
                    emitter.onNext(0);
                    emitter.onComplete();
                    return;
                }
                getDevCgiPort(false);
                if (emitter.isDisposed())
                    return;
                emitter.onNext(0);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    // 设备支持鱼眼时，同步鱼眼时间标题
    private void checkFishEye() {
        // Acts only when the device's support status 26 is set; mAbility comes from getDeviceData.
        // The first call installs a stream-change listener and a layout listener that both redraw
        // the time title. It then either reuses fishOsdList or fetches titles over CGI, caches
        // them per cid and applies them.
        if (mAbility != null && mAbility.getSupportStatus(26)) {
            LogUtil.i("start check fish eye support");
            if (lastGLWidth == null) {
                lastGLWidth = 0;
                setFishEyeOnStreamChangedListener(new QvPlayRender.OnStreamChangedListener() {
                    @Override
                    public void onChanged() {
                        setFishOsdInfo();
                    }
                });
                mGLSurfaceView.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // The stored width starts at 0, so the first layout pass with a
                                // real width triggers a redraw.
                                if (mGLSurfaceView.getWidth() != lastGLWidth) {
                                    LogUtil.i("mGLSurfaceView's width has been changed");
                                    setFishOsdInfo();
                                    lastGLWidth = mGLSurfaceView.getWidth();
                                }
                            }
                        }
                );
            }
            // The fetched list is stored only in QvCacheSpUtil. setFishOsdInfo then loads it from
            // there, because fishOsdList itself is not assigned in this branch.
            if (fishOsdList == null) {
                LogUtil.i("start get fish eye osd info ");
                getCgiPort().flatMap(new Function<Integer, ObservableSource<List<QvDeviceTimeTitleInfo>>>() {
                    @Override
                    public ObservableSource<List<QvDeviceTimeTitleInfo>> apply(Integer integer) throws Exception {
                        LogUtil.i("get cgiPort success then start get fish osd info");
                        // getDeviceInfo reflects the connection values stored by the current
                        // start, including the CGI port just resolved.
                        return QvDeviceCore.getInstance().getDeviceTimeTitle(getDeviceInfo());
                    }
                }).subscribe(new Observer<List<QvDeviceTimeTitleInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposablePlay.add(d);
                    }

                    @Override
                    public void onNext(List<QvDeviceTimeTitleInfo> list) {
                        LogUtil.i("get fish eye osd info success");
                        QvCacheSpUtil.getInstance().setFishEyeOsd(mCid, list);
                        setFishOsdInfo();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("get fish eye osd info failed");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
                return;
            }
            setFishOsdInfo();
        }
    }

    private void setFishEyeOnStreamChangedListener(QvPlayRender.OnStreamChangedListener listener) {
        // Before setPlayView creates mRender, the listener is silently dropped.
        if (mRender != null) {
            mRender.setOnFishEyeStreamChangedListener(listener);
        }
    }

    public void setOnStreamChangedListener(int type, QvPlayRender.OnStreamChangedListener listener) {
        if (mRender != null) {
            mRender.setOnStreamChangedListener(listener);
        }
    }

    /**
     * Chooses the route on a pool thread. Explicit ports play through playFormOnline with the
     * stored password and key; IP mode goes to playFormIpConnect; otherwise the device is looked
     * up and played through the cloud route. If LAN auto connect is on and the device is
     * LAN-online with a direct mode and an auth code, a LAN attempt starts together with an online
     * attempt delayed by 2 s, and isPlaying lets only the first to arrive play.
     */
    private Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            if (isSetPort) {
                playFormOnline(mPassword, mPasswordExpiredTime, mDataEncodeKey, 0);
            } else if (isIpConnectMode) {
                playFormIpConnect();
            } else {
                // getDeviceData also refreshes mAbility, which checkFishEye and the preview URL
                // read later.
                final QvDevice device = getDeviceData();
                if (device == null) {
                    LogUtil.e("device is null");
                    setPlayFail();
                    return;
                }

                //web自动内网穿透
                if (SDKConfig.SUPPORT_AUTO_LAN_CONNECT) {
                    QvDeviceOnlineStatus status = DeviceOnlineManager.getInstance().getDeviceStatus(mCid);
                    if (status != null && status.isLanOnline() && status.getDirectMode() > 0) {
                        if (!TextUtils.isEmpty(device.getAuthCode())) {
                            // Set before both attempts start, so whichever fails first does not
                            // end the other.
                            isDoubleRequest = true;
                            String encodeAuthCode = QvEncrypt.EncodeDevicePassword(device.getAuthCode());
                            playFormLan(status, encodeAuthCode);
                            playFormOnline(getSubDevicePassword(device), device.getPwdExpiredTime(), device.getDataEncodeKey(), 2);
                            return;
                        }
                    }
                }

                playFormOnline(getSubDevicePassword(device), device.getPwdExpiredTime(), device.getDataEncodeKey(), 0);
            }
        }
    };

    /**
     * For a device shared in "subdev" mode, the password of attachment channel mChannelNo is used;
     * for any other device, the device password is used.
     */
    private String getSubDevicePassword(QvDevice device) {
        return device.isShareDevice() && "subdev".equals(device.getShareMode()) ? device.getQvDeviceAttachmentInfo().getChannel(mChannelNo).getPassword() : device.getPassword();
    }

    /**
     * Fetches the data key over CGI at the device's LAN address with the fixed user adminapp2,
     * then plays directly on port 34567. If stop runs during the fetch, the result is dropped.
     */
    private void playFormLan(final QvDeviceOnlineStatus status, final String authCode) {
        LogUtil.i("playFormLan");
        getEncodeKey(status.getLocalIp(), "adminapp2", authCode, status.getLocalPort(), new LoadListener<String>() {
            @Override
            public void onResult(QvResult<String> result) {
                if (isStop) {
                    return;
                }
                if (result.retSuccess()) {
                    showConnectType(3);
                    startPlay("adminapp2", authCode, status.getLocalIp(), 34567, result.getResult());
                } else {
                    setPlayFail();
                }
            }
        });
    }

    /**
     * With encrypted data, it refreshes the auth code from the registry when the device is known,
     * and starts at once if a key is cached for this IP and auth code. It still asks the device
     * for the current key. A first key starts play; a changed key is cached and play restarts; an
     * unchanged key does nothing more; 401 stops and reports -29; any other failure goes to
     * setPlayFail.
     */
    private void playFormIpConnect() {
        LogUtil.i("playFormIpConnect mIsEncryptData = " + mIsEncryptData);
        if (mIsEncryptData) {
            QvDevice device = DeviceRegistry.findDevice(mCid);
            if (device != null) {
                mAuthCode = QvEncrypt.EncodeDevicePassword(device.getAuthCode());
            } else {
                LogUtil.i("not found device, cid:" + mCid + " ,ip: " + mIp);
            }

            String encodeKey = QvCacheSpUtil.getInstance().getAppDeviceIpDataCache(mIp, mAuthCode);
            if (!TextUtils.isEmpty(encodeKey)) {
                showConnectType(3);
                startPlay("adminapp2", mAuthCode, mIp, mStreamPort, encodeKey);
            }

            getEncodeKey(mIp, "adminapp2", mAuthCode, mCgiPort, new LoadListener<String>() {
                @Override
                public void onResult(QvResult<String> result) {
                    switch (result.getCode()) {
                        case 0: {
                            String dataEncodeKey = result.getResult();
                            // The private startPlay stores the key it used, so this is empty only
                            // when no cached key started play above. If the cached key played and
                            // the device now returns another, the new key is cached and play
                            // restarts.
                            if (TextUtils.isEmpty(mDataEncodeKey)) {
                                QvCacheSpUtil.getInstance().setAppDeviceIpDataCache(mIp, mAuthCode, dataEncodeKey);
                                showConnectType(3);
                                startPlay("adminapp2", mAuthCode, mIp, mStreamPort, dataEncodeKey);
                            } else if (!mDataEncodeKey.equals(dataEncodeKey)) {
                                LogUtil.i("encode key change");
                                QvCacheSpUtil.getInstance().setAppDeviceIpDataCache(mIp, mAuthCode, dataEncodeKey);
                                // stop() resets isPlaying and isStop, which the restart needs
                                // before another startPlay can get through.
                                if (!isStop) {
                                    stop();
                                    startPlay();
                                }
                            }
                            break;
                        }
                        case 401: {
                            LogUtil.i("auth code error");
                            stop();
                            if (playStatusListener != null) {
                                RxJavaUtils.Wait(0, new RxJavaUtils.WaitCallBack() {
                                    @Override
                                    public void onWait() {
                                        playStatusListener.onQuery(-29);
                                    }
                                });
                            }
                            break;
                        }
                        default: {
                            setPlayFail();
                            break;
                        }
                    }
                }
            });
        } else {
            // Plain user/password devices play immediately with no data key.
            showConnectType(3);
            startPlay(mUserName, mPassword, mIp, mStreamPort, "");
        }
    }

    /**
     * Asks the device for its secret over CGI using a temporary QvDevice, and reports the data key
     * as a successful result. An error whose message is "401" becomes result code 401, and
     * anything else becomes -1. The subscription is kept in disposablePlay, so stop cancels a
     * pending fetch.
     */
    private void getEncodeKey(String ip, String username, String password, int cgiPort, final LoadListener<String> listener) {
        QvDevice device = new QvDevice();
        device.setIp(ip);
        device.setUsername(username);
        device.setPassword(password);
        device.setCgiPort(cgiPort);
        QvDeviceCore.getInstance().getDeviceSecret(device).subscribe(new Observer<QvDevice>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposablePlay.add(d);
            }

            @Override
            public void onNext(QvDevice device) {
                String dataEncodeKey = device.getDataEncodeKey();
                listener.onResult(new QvResult<>(dataEncodeKey));
            }

            @Override
            public void onError(Throwable e) {
                if ("401".equals(e.getMessage())) {
                    LogUtil.i("auth code error");
                    listener.onResult(new QvResult<String>(401));
                } else {
                    LogUtil.printStackTrace(e);
                    listener.onResult(new QvResult<String>(-1));
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Returns the stream to use for a connection type, or null to keep the current one.
     * showConnectType applies it before the URL is built.
     */
    public interface DeviceConnectTypeListener {
        Integer onConnect(int type);
    }

    private void showConnectType(int type) {
        if (deviceConnectTypeListener != null) {
            Integer stream = deviceConnectTypeListener.onConnect(type);
            if (stream != null) {
                mStream = stream;
            }
        }
    }

    private void showConnectType() {
        showConnectType(QvJniApi.getDevConnMode(mCid));
    }

    private void playFormOnline(final String password, final String pwdExpiredTime, final String dataKey, final int delaySeconds) {
        LogUtil.i("playFormOnline");
        Observable.timer(delaySeconds, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Long, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(final Long aLong) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(final ObservableEmitter<Integer> observableEmitter) throws Exception {
                                // Already playing: it completes without emitting, so onNext never
                                // starts a second player.
                                if (isPlaying) {
                                    LogUtil.i("playing...");
                                    observableEmitter.onComplete();
                                    return;
                                }
                                int streamPort = getDevStreamPort(false);
                                // stop disposes this emitter through disposablePlay, so the result
                                // of a stopped start is dropped.
                                if (observableEmitter.isDisposed()) {
                                    LogUtil.i("disposed");
                                    return;
                                }
                                if (isStop || streamPort <= 0) {
                                    observableEmitter.onNext(-1);
                                } else if (cloudType == 2 || (getDeviceData() != null&&getDeviceData().getDeviceModel() == 3)){
                                    observableEmitter.onNext(0);
                                }else {
                                    //判断是否过期
                                    long expiredTime = QvDateUtil.getStringToUtcDate(pwdExpiredTime) - System.currentTimeMillis();
                                    if (expiredTime > 0) {
                                        observableEmitter.onNext(0);
                                    } else {
                                        LogUtil.e("password is expired, expired time: " + expiredTime);
                                        DeviceManager.getInstance().authorize(mCid, new SimpleLoadListener() {
                                            @Override
                                            public void onResult(int result) {
                                                observableEmitter.onNext(1);
                                                observableEmitter.onComplete();
                                            }
                                        });
                                        // It returns without completing here, because the
                                        // authorize callback emits 1 and completes the emitter
                                        // itself.
                                        return;
                                    }
                                }
                                observableEmitter.onComplete();
                            }
                        });
                    }
                })
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposablePlay.add(d);
                    }

                    @Override
                    public void onNext(Integer type) {
                        switch (type) {
                            case 1: {
                                QvDevice device = getDeviceData();
                                if (device == null) {
                                    setPlayFail();
                                    return;
                                }
                                showConnectType();
                                startPlay("adminapp", getSubDevicePassword(device), "127.0.0.1", mStreamPort, device.getDataEncodeKey());
                                break;
                            }
                            case 0: {
                                showConnectType();
                                // Cloud type 2 keeps the configured user name; all other types log
                                // in as adminapp.
                                startPlay(cloudType == 2 ? mUserName : "adminapp", password, "127.0.0.1", mStreamPort, dataKey);
                                break;
                            }
                            default: {
                                setPlayFail();
                                break;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.printStackTrace(e);
                        setPlayFail();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void setPlayFail() {
        LogUtil.i("setPlayFail");
        if (isDoubleRequest) {
            isDoubleRequest = false;
            LogUtil.i("double request");
        } else {
            startPlay("null", "null", "127.0.0.1", 1, "null");
        }
    }

    public long getAddr() {
        //使用同步防止多线程修改mAddr导致数据不一致。
        synchronized (object) {
            return mAddr;
        }
    }

    private void setAddr(long mAddr) {
        synchronized (object) {
            this.mAddr = mAddr;
        }
    }

    public boolean isEncryptData() {
        return mIsEncryptData;
    }

    public void setIsEncryptData(boolean value) {
        this.mIsEncryptData = value;
    }

    private Object object = new Object();
    /**
     * Defaults to 1. A value of 2 changes behaviour in several places: ap=1 in the URLs, the
     * configured user name on the cloud route, no password-expiry check, NVR talk channel 0, talk
     * counted as connected without waiting, and smart light handled through QvDeviceCtrlCore.
     */
    private int cloudType = 1;

    public void setCloudType(int type) {
        cloudType = type;
    }

    public int getCloudType() {
        return cloudType;
    }

    public void setPlayView(GLSurfaceView glSurfaceView) {
        setPlayView(glSurfaceView, 0);
    }

    /**
     * Must run before playing, because the mRender created here is what starts the native player.
     * Common and unknown types get a GLFrameRenderer drawn on demand; the fish-eye type gets an
     * EapilRender with its own EGL context factory, wall installation and ball mode, and keeps the
     * view's default render mode. OpenGL ES 2 is requested before setRenderer, and GLSurfaceView
     * accepts only one setRenderer per view.
     */
    public void setPlayView(GLSurfaceView glSurfaceView, int type) {
        if (glSurfaceView == null)
            return;
        glSurfaceView.setEGLContextClientVersion(2);
        if (type == QvPlayParams.PLAYTYPEOFCOMMON) { // 普通播放
            GLFrameRenderer glFrameRenderer = new GLFrameRenderer(glSurfaceView);
            glSurfaceView.setRenderer(glFrameRenderer);
            glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            mRender = new QvPlayRender(glFrameRenderer, QvPlayParams.PLAYTYPEOFCOMMON);
        } else if (type == QvPlayParams.PLAYTYPEOFFISHEYES) { // 鱼眼播放
            EapilRender eapilRender = new EapilRender(glSurfaceView.getContext().getApplicationContext());
            eapilRender.initRender();
            if (glSurfaceView instanceof MyGLSurfaceView) {
                ((MyGLSurfaceView) glSurfaceView).setFishEyesRender(eapilRender);
            }
            mRender = new QvPlayRender(eapilRender, QvPlayParams.PLAYTYPEOFFISHEYES);
            glSurfaceView.setEGLContextFactory(eapilRender.new EapilGLContextFactory());
            glSurfaceView.setRenderer(eapilRender.new EapilGLSurfaceRender());
            eapilRender.setVideoType("1111111111", "768 768 768 1536 1536 T: 7");
            eapilRender.renderSetSingleFishFixType(QvPlayParams.PLAYFIXTYPEOFWALLINSTALL);
            eapilRender.renderSetSingleFishPlayerType(EapilSingleFishPlayerType.SINGLEFISH_BALL_MODE);
        } else { // 不知道的类型进行普通播放
            GLFrameRenderer glFrameRenderer = new GLFrameRenderer(glSurfaceView);
            glSurfaceView.setRenderer(glFrameRenderer);
            glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            mRender = new QvPlayRender(glFrameRenderer, 0);
        }
        // Only MyGLSurfaceView instances are handed to the render, which setWindowShownMode also
        // relies on.
        if (glSurfaceView instanceof MyGLSurfaceView) {
            mRender.setSurfaceView((MyGLSurfaceView) glSurfaceView);
        }
        mGLSurfaceView = glSurfaceView;
    }

    public GLSurfaceView getPlayView() {
        return mGLSurfaceView;
    }

    @Override
    public void setPlaybackList(QvSearchMedia qvFiles) {
        this.mQvSearchMedia = qvFiles;
        playMode = PLAY_MODE_REMOTE_PLAYBACK;
        if (qvFiles.getFileList() == null || qvFiles.getFileList().size() < 1) {
            LogUtil.i("list is null ");
        } else {
            mStream = qvFiles.getFileList().get(0).getStreamType() + 1;
            LogUtil.i("stream=" + mStream);
        }

    }

    /**
     * @param pause: 0 反向播放  ，1 正向播放
     * @param speed: 1、2、4、8、16
     */
    public int setPlaybackSpeed(int pause, int speed) {
        // Without a player it returns -10016, like the other control methods here; otherwise it
        // returns the native result.
        if (getAddr() != 0) {
            return QvJniFunc.setPlaybackSpeed(getAddr(), pause, speed);
        }
        return -10016;
    }

    /**
     * 获取本地录制文件总时间
     */
    @Override
    public int getLocalVideoTotalTime() {
        // Reads the length of the file in localVideoUrl and needs a live handle; without one it
        // returns 0.
        if (getAddr() != 0) {
            return mRender.getLocalFileTotalTime(localVideoUrl);
        }
        return 0;
    }

    /**
     * 获取本地录制文件开始时间
     */
    @Override
    public long getLocalVideoStartTime() {
        if (getAddr() != 0) {
            return mRender.getLocalFileStartTime(localVideoUrl);
        }
        return 0;
    }

    @Override
    public QvDateTime getCurrentPlayTime() {
        // Returns null rather than a time when no player exists.
        if (getAddr() != 0) {
            return QvJniFunc.getPlaybackTime(getAddr());
        }
        return null;
    }

    /**
     * 将播放器切换到指定时间开始播放
     *
     * @param dataTime
     */
    @Override
    public void seekPlayTime(QvDateTime dataTime) {
        // A seek leaves the player running, so the paused flag is cleared first.
        isPausing = false;
        QvJniFunc.seekTimePlay(getAddr(), dataTime);
    }

    /**
     * 设置流类型
     *
     * @param stream 1：主码流 2：子码流 3：第三码流
     */
    public int setStream(int stream) {
        // The stream is stored even without a player, so the next preview URL uses it; with a
        // handle it switches at once. Without a handle it returns -5.
        mStream = stream;
        if (getAddr() > 0) {
            int ret = QvJniFunc.switchStream(getAddr(), stream);
            return ret;
        }
        return -5;
    }

    public int getStream() {
        return mStream;
    }

    @Override
    public void setLocalPlayPath(String path) {
        playMode = PLAY_MODE_LOCAL_PLAYBACK;
        if (path.endsWith(".mp4")) {
            localVideoUrl = "filer://local/type=rec&format=mp4&filename=" + path;
        } else if (path.endsWith(".avi")) {
            localVideoUrl = "filer://local/type=rec&format=avi&filename=" + path;
        } else {
            localVideoUrl = "filer://local/type=rec&format=mp4&filename=" + path;
        }
    }

    /**
     * @param url
     * @Description 本地播放 avi/mp4
     */
    @Override
    public void startPlayLocalVideo(String url) {
        // Starts local playback on the calling thread without checking isStop. For fish-eye
        // renders it installs the same one-time layout listener as checkFishEye and places the
        // time title from fishOsdList, which setLocalVideoFOSD can fill beforehand.
        setLocalPlayPath(url);
        if (mIsWatchPlayState)
            startGetPlayState();
        isStop = false;
        isPausing = false;
        if (mRender.getRenderType() == QvPlayParams.PLAYTYPEOFFISHEYES) {
            if (lastGLWidth == null) {
                lastGLWidth = 0;
                mGLSurfaceView.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (mGLSurfaceView.getWidth() != lastGLWidth) {
                                    LogUtil.i("mGLSurfaceView's width has been changed");
                                    setLocalVideoFishOsdInfo();
                                    lastGLWidth = mGLSurfaceView.getWidth();
                                }
                            }
                        }
                );
            }
            setLocalVideoFishOsdInfo();
        }
        setAddr(mRender.startPlayLocalVideoRecord(localVideoUrl));
    }

    @Override
    public int getPlayerState() {
        // Maps the player to a state. It returns 2 or 5 while stopped, depending on isWaitToPlay,
        // and 2 without a handle; otherwise it returns the native state. State 19 held for more
        // than 15 s becomes -47: first seen at t and still 19 at t+16 s gives -47.
        if (isStop) {
            lastBufferingTime = 0;
            return isWaitToPlay ? 2 : 5;
        }
        if (getAddr() == 0) {
            lastBufferingTime = 0;
            return 2;
        }
        int state = 0;
        if (getAddr() > 0) {
            state = QvJniFunc.getPlayerState(getAddr());
        }
        // 超过15s缓存无视频流为无视频
        if (state == 19) // 画面假死状态
        {
            if (lastBufferingTime == 0) {
                lastBufferingTime = System.currentTimeMillis();
            }
            if (System.currentTimeMillis() - lastBufferingTime > 15 * 1000) {
                return -47;
            }
        } else {
            lastBufferingTime = 0;
        }


        // Runs only on a change. Outside IP mode, states -34 and -2 drop the stored port for this
        // cid. The first state 4 of a cloud type 2 device lets the compat manager correct its
        // parameters, once per uid for the whole process.
        if (lastPlayState != state) {
            lastPlayState = state;
            if (!isIpConnectMode) {
                if (state == -34 || state == -2)
                {
                    NetworkPortUtil.deletePort(mCid);
                }
            }
            if (state == 4 && cloudType == 2 && !SDKVariates.getCheckedDevUidList().contains(mCid)) {
                SDKVariates.getCheckedDevUidList().add(mCid);
                QvDevice device = getDeviceData();
                if (device != null) {
                    SDKVariates.getCompatManager().correctDeviceParam(device, new LoadListener<QvDevice>() {
                        @Override
                        public void onResult(QvResult<QvDevice> result) {
                            LogUtil.d("QvPlayerCore correctDeviceParam ret = " + result.getCode());
                        }
                    });
                }
            }
        }
        return state;
    }

    @Override
    public long getPlayerStreamBitRate() {
        // A handle of 0 or less reports a bit rate of 0.
        return getAddr() > 0 ? QvJniFunc.getPlayerStreamBitRate(getAddr()) : 0;
    }

    public void setCid(String cid) {
        mCid = cid;
    }

    public String getCid() {
        return mCid;
    }

    public void setChannelNo(int no) {
        mChannelNo = no;
    }

    public int getChannelNo() {
        return mChannelNo;
    }

    public void setUserName(String username) {
        mUserName = username;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setIp(String ip) {
        mIp = ip;
    }

    public String getIp() {
        return mIp;
    }

    public void setSteamPort(int port) {
        // Setting either port explicitly switches playRunnable to the stored-credentials route.
        isSetPort = true;
        mStreamPort = port;
    }

    public void setCgiPort(int port) {
        isSetPort = true;
        mCgiPort = port;
    }

    public void setDataEncodeKey(String dataEncodeKey) {
        mDataEncodeKey = dataEncodeKey;
    }

    public void setAuthCode(String authCode) {
        this.mAuthCode = authCode;
    }

    public String getDataEncodeKey() {
        return mDataEncodeKey;
    }

    /**
     * Created on first use and reused for login, PTZ, smart light and HTTPS queries.
     */
    public QvDeviceCtrlCore getDeviceCtrlCore() {
        if (mDeviceCtrlCore == null) {
            this.mDeviceCtrlCore = new QvDeviceCtrlCore();
        }
        return mDeviceCtrlCore;
    }

    public void setDeviceCtrlCore(QvDeviceCtrlCore ctrlCore) {
        mDeviceCtrlCore = ctrlCore;
    }

    /**
     * Reports -10007 at once when no player exists. Otherwise it logs in through QvDeviceCtrlCore
     * on an io thread with the stored credentials and reports the result on the main thread, or
     * reports 0 if already logged in. Login errors reach no listener.
     */
    public void deviceOpen(final SimpleLoadListener listener) {
        if (getAddr() == 0) {
            listener.onResult(-10007);
            return;
        }
        if (!getDeviceCtrlCore().isLoginDevice()) {
            Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                    emitter.onNext(getDeviceCtrlCore().openDevice(mUserName, mPassword, mIp, mStreamPort, cloudType));
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            compositeDisposable.add(d);
                        }

                        @Override
                        public void onNext(Integer ret) {
                            if (listener != null) {
                                listener.onResult(ret);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else if (listener != null) {
            listener.onResult(0);
        }
    }

    public void deviceClose() {
        getDeviceCtrlCore().closeDevice();
    }

    @Override
    public void setDeviceCallBack(DeviceCallBackImp deviceCallBack) {
        this.deviceCallBack = deviceCallBack;
    }

    @Override
    public void startListen() {

        // A second call while already listening does nothing. The second argument to the audio
        // manager is true only while talking with talk-listen on.
        if (getAddr() != 0) {
            if (isListening) {
                return;
            }
            isListening = true;
            boolean bUserAudio = isTalking && mIsTalkListen;
            LogUtil.i("startListen bUseTalkAudio = " + bUserAudio);
            AudioPlayerManager.getInstance().startListeningEx(getAddr(), bUserAudio);
        }
    }

    @Override
    public void stopListen() {
        // Stops only if listening and a handle exists, and passes the current talk-listen flag to
        // the audio manager.
        if (getAddr() != 0) {
            if (!isListening) {
                return;
            }
            isListening = false;
            LogUtil.i("stop");
            AudioPlayerManager.getInstance().stopListeningEx(getAddr(), mIsTalkListen);
        }
    }

    public void setLocalVideoFOSD(QvDeviceOsdInfo osdInfo) {
        // Replaces fishOsdList with a single title built from the OSD bytes. Only info with device
        // type 1 is used, the type setFishOsdInfo stamps on what it reports;
        // setLocalVideoFishOsdInfo needs exactly one entry.
        if (osdInfo != null && osdInfo.getData() != null && osdInfo.getDeviceType() == 1) {
            QvDeviceTimeTitleInfo deviceTimeTitleInfo = new QvDeviceTimeTitleInfo(osdInfo.getData());
            fishOsdList = new ArrayList<>();
            fishOsdList.add(deviceTimeTitleInfo);
        }
    }

    @Override
    public int startPlay(QvDateTime dateTime) {
        if (!isStop) {
            return -10016;
        }
        LogUtil.i("mode: " + playMode);
        mDatePlaybackStart = dateTime;
        // Ends any earlier state poll and callbacks, so the poll started below runs alone.
        compositeDisposable.clear();
        if (mIsWatchPlayState)
            startGetPlayState();

        if (deviceInfoChangeListener != null) {
            QvDeviceHelper.getInstance().addDeviceInfoChangeListener(this);
        }

        // Cleared before dispatch, because the private startPlay and the port loops all stop early
        // while isStop is set.
        isStop = false;
        isPausing = false;
        isWaitToPlay = false;
        isDoubleRequest = false;
        switch (playMode) {
            case PLAY_MODE_PREVIEW:
            case PLAY_MODE_REMOTE_PLAYBACK: {
                ThreadPoolExecutorUtil.getInstance().referThread(playRunnable);
                break;
            }
            case PLAY_MODE_LOCAL_PLAYBACK: {
                setAddr(mRender.startPlayLocalVideoRecord(localVideoUrl));
                break;
            }
        }
        return 0;
    }

    private void startPlay(String userName, String password, String ip, int streamPort, String dataEncodeKey) {
        if (isStop) {
            return;
        }
        if (isPlaying) {
            return;
        }
        // Set before any slow work, so a racing second route returns at the check above.
        isPlaying = true;
        mUserName = userName;
        mPassword = password;
        mIp = ip;
        mStreamPort = streamPort;
        mDataEncodeKey = dataEncodeKey;
        LogUtil.i("start play: " + userName + " " + ip + " " + streamPort);
        checkFishEye();
        if (playMode == PLAY_MODE_PREVIEW) {
            if (mChannelNo == 0) {
                mStream = STREAM_MAIN;
            }
            // Support status 84 adds newcn=1 to the URL.
            boolean isNewChannel = mAbility != null && mAbility.getSupportStatus(84);
            String url = "quii://" + userName + (TextUtils.isEmpty(mPassword) ? "" : ":") + mPassword + "@" + ip + ":" + streamPort
                    + "/mode=real&idc=" + mChannelNo + "&ids=" + mStream + (mIsConnectInner ? "&inner=1" : "")
                    + (isNewChannel ? "&newcn=1" : "") + (cloudType == 2 ? "&ap=1" : "&ap=2");
            if (mRender != null) {
                setAddr(mRender.startPlay(url, dataEncodeKey, this));
                // The handle is new, so the stored strategy has to be pushed to it again.
                setPreviewStrategy(previewStrategy);
            }
        } else if (playMode == PLAY_MODE_REMOTE_PLAYBACK) {
            // Every playback file gets the credentials and port of the route that won.
            for (QvMediaFile file : mQvSearchMedia.getFileList()) {
                file.resetConnectInfo(userName, password, ip, streamPort);
            }
            LogUtil.i("start");
            setAddr(mDatePlaybackStart != null
                    ? mRender.startPlaybackVideo(mQvSearchMedia, dataEncodeKey, mDatePlaybackStart, this)
                    : mRender.startPlaybackVideo(mQvSearchMedia, dataEncodeKey, this));
        }
        // Talk is pre-connected only for preview, using the values just stored.
        if (playMode == PLAY_MODE_PREVIEW && isPreConnectTalkConnect) {
            buildTalkConnection();
        }
    }

    // 开始监听播放状态
    private void startGetPlayState() {
        // Polls getPlayerState every 500 ms on the main thread. It reports to playStatusListener
        // either on every tick or only on change, depending on isFilterDuplicateValues. Each
        // change to state 4 calls onPlayComplete. The subscription lives in compositeDisposable,
        // so startPlay and release end it, but stop does not.
        Observable.interval(500, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        int state = getPlayerState();
                        if (playStatusListener != null && !isFilterDuplicateValues) { // 不过滤重复的值
                            playStatusListener.onQuery(state);
                        }
                        if (state == previewState) {
                            return;
                        }
                        if (playStatusListener != null && isFilterDuplicateValues) { // 过滤重复的值
                            playStatusListener.onQuery(state);
                        }
                        previewState = state;
                        if (state == 4) {
                            onPlayComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void onPlayComplete() {
        LogUtil.i("onPlayComplete");
        // Order 5 begins the version, channel info, fps exchange that onDeviceCallBack continues.
        sendDeviceOrder(5, ByteFrameUtils.emptyPayload());
    }

    @Override
    public void clearScreen() {
        // Requires mRender, so setPlayView must have run.
        mRender.clearScreen();
    }

    @Deprecated
    public void startPlaybackVideo(QvSearchMedia qvFiles) {
        setPlaybackList(qvFiles);
        startPlay();
    }

    public void startPlaybackListen() {
        // Unlike startListen, it sets the flag without checking whether listening is already on.
        if (getAddr() != 0) {
            isListening = true;
            AudioPlayerManager.getInstance().startListeningForPlayBackEx(getAddr());
        }
    }

    public void stopPlaybackListen() {
        if (getAddr() != 0) {
            isListening = false;
            AudioPlayerManager.getInstance().stopListeningForPlayBackEx(getAddr());
        }
    }

    /**
     * 直接切换通道
     *
     * @param channelNo 指定通道
     */
    public void directSwitchChannel(int channelNo) {
        // The reply comes back as command 9 and reaches onDirectSwitchChannel; the current talk
        // flag is packed into the request.
        sendDeviceOrder(9, ByteFrameUtils.buildTypeFlagCommand(channelNo, isTalking));
    }

    /**
     * 恢复播放
     */
    @Override
    public int resumePlaybackVideo() {
        // Both resume and pause return -10016 without a player and 0 after the native call.
        if (getAddr() != 0) {
            QvJniFunc.resumePlayRecord(getAddr());
            isPausing = false;
            return 0;
        }
        return -10016;
    }

    /**
     * 暂停播放
     */
    @Override
    public int pausePlaybackVideo() {
        if (getAddr() != 0) {
            QvJniFunc.pausePlayRecord(getAddr());
            isPausing = true;
            return 0;
        }
        return -10016;
    }

    public int startPreviewPlay() {
        // Forces preview mode before the public start.
        playMode = PLAY_MODE_PREVIEW;
        return startPlay();
    }

    public QvSearchMedia getPlaybackList() {
        return mQvSearchMedia;
    }

    /**
     * Makes getPlayerState report 2 instead of 5 while stopped. startPlay and stop clear it.
     */
    private boolean isWaitToPlay = false;

    public void setWaitToPlay(boolean flag) {
        isWaitToPlay = flag;
    }

    private long lastStopPlayTimestamp = 0;

    public long getLastStopPlayTimestamp() {
        return lastStopPlayTimestamp;
    }

    @Override
    public void stop() {
        // Pending start steps are disposed even when already stopped. A real stop ends talk
        // without resuming listening, tears down the talk link, closes the control login and
        // zeroes mAddr before stopping the native player, so getAddr returns 0 while the player
        // shuts down.
        disposablePlay.clear();
        if (isStop) {
            return;
        }
        LogUtil.i("stop");
        isStop = true;
        isPausing = false;
        isPlaying = false;
        isWaitToPlay = false;
        lastStopPlayTimestamp = System.currentTimeMillis();
        lastPlayState = 0;
        stopSendTalkData(false);
        breakTalkConnection();
        deviceClose();

        if (getAddr() != 0) {
            long playerAddr = getAddr();
            setAddr(0);
            mRender.stopPlay(playerAddr);
            if (isCleanLastView) {
                clearScreen();
            }
        }
    }

    @Override
    public void release() {
        // Ends only the compositeDisposable subscriptions and the device-info registration; it
        // does not stop play.
        compositeDisposable.clear();
        if (deviceInfoChangeListener != null) {
            QvDeviceHelper.getInstance().removeDeviceInfoChangeListener(this);
        }
    }

    /**
     * 设置鱼眼时间
     */
    @Override
    public void setFishEyesTimeTitle(float time_title_ratio, float time_title_space, float time_title_type_h_split, float startPointX, float startPointY, float endPointX, float endPointY) {
        // Before setPlayView has run, the call is logged and ignored.
        if (mRender == null) {
            LogUtil.i("mRender is null");
            return;
        }
        LogUtil.i("start set fish eyes time title");
        mRender.setFishEyesTimeTitle(time_title_ratio, time_title_space,time_title_type_h_split, startPointX, startPointY, endPointX, endPointY);
    }

    /**
     * On an io thread it picks the time title whose stream type equals mStream - 1, reports it as
     * OSD info and places it on the view. The scale is the view width times 1.6 (0.8 for the main
     * stream) over 1080. A 1080-px view on the sub stream gives 1.6, so a 200-px title gives a
     * first argument of 1080 - 1.6 * 200 - 20 = 740, a second of 10 and a third of 1.6.
     */
    private void setFishOsdInfo() {
        LogUtil.i("start set fish eyes time title");
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                int winWidth = mGLSurfaceView.getWidth();
                float scaledDensity = 1.6F;
                if (mStream == 1) {
                    scaledDensity = 0.8F;
                }
                scaledDensity = winWidth * scaledDensity / 1080;
                LogUtil.i("mGLSurfaceView's width :" + winWidth);

                if (fishOsdList == null) {
                    // Falls back to the per-cid cache, which is where checkFishEye stores fetched
                    // titles.
                    fishOsdList = QvCacheSpUtil.getInstance().getFishEyeOsd(mCid);
                }


                if (fishOsdList == null || fishOsdList.size() < 1) {
                    LogUtil.i("fish osd is null");
                    return;
                }

                QvDeviceTimeTitleInfo info = null;

                for(QvDeviceTimeTitleInfo deviceTimeTitleInfo : fishOsdList){
                    // Title stream types count from 0 and mStream from 1, hence the minus one.
                    if(deviceTimeTitleInfo != null && (deviceTimeTitleInfo.getStreamType() == mStream - 1)) {
                        LogUtil.i("get fish eye time titlemStream=" + mStream);
                        info = deviceTimeTitleInfo;
                        break;
                    }
                }

                if (info != null) {
                    QvDeviceOsdInfo osdInfo = new QvDeviceOsdInfo();
                    osdInfo.setData(info.intoBytes());
                    osdInfo.setDeviceType(1);
                    if (deviceCallBack != null) {
                        deviceCallBack.onGetOsdInfo(osdInfo);
                    }
                    int titleWidth = info.getTitleWidth();
                    setFishEyesTimeTitle(winWidth - scaledDensity * titleWidth  - 20, 10, scaledDensity, info.getLocationX(), info.getLocationY(), info.getLocationX() + titleWidth, info.getLocationY() + info.getTitleHeight());
                    LogUtil.i("set fish eyes time title:" + (winWidth - scaledDensity * titleWidth  - 20) +","+ 10 +","+ scaledDensity +","+info.getLocationX() +"," + info.getLocationY() +"," + (info.getLocationX() + titleWidth) +"," + ( info.getLocationY() + info.getTitleHeight()));
                }

                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        LogUtil.d("onComplete");
                    }
                });
    }

    /**
     * Same placement as setFishOsdInfo but for local files. It uses only the single entry of
     * fishOsdList and does nothing unless there is exactly one. The scale follows that entry's
     * stream type, so type 0 uses the 0.8 factor, and no OSD info is reported.
     */
    private void setLocalVideoFishOsdInfo() {
        LogUtil.i("start set local video fish eyes time title");
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                int winWidth = mGLSurfaceView.getWidth();

                QvDeviceTimeTitleInfo info = null;

                if (fishOsdList != null && fishOsdList.size() == 1) {
                    info = fishOsdList.get(0);
                    if (info == null) {
                        return;
                    }

                    float scaledDensity = 1.6F;
                    if (info.getStreamType() + 1 == 1) {
                        scaledDensity = 0.8F;
                    }
                    scaledDensity = winWidth * scaledDensity / 1080;


                    int titleWidth = info.getTitleWidth();
                    setFishEyesTimeTitle(winWidth - scaledDensity * titleWidth  - 20, 10, scaledDensity, info.getLocationX(), info.getLocationY(), info.getLocationX() + titleWidth, info.getLocationY() + info.getTitleHeight());
                    LogUtil.i("set local video fish eyes time title:" + (winWidth - scaledDensity * titleWidth  - 20) +","+ 10 +","+ scaledDensity +","+info.getLocationX() +"," + info.getLocationY() +"," + (info.getLocationX() + titleWidth) +"," + ( info.getLocationY() + info.getTitleHeight()));
                } else {
                    return;
                }


                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        LogUtil.d("onComplete");
                    }
                });
    }

    /**
     * 设置窗口显示模式
     *
     * @param mode MODE_WINDOW_FULL / MODE_WINDOW_RATION
     */
    @Override
    public void setWindowShownMode(int mode) {
        // Only MyGLSurfaceView supports show modes; other views ignore the call.
        if (mGLSurfaceView != null && mGLSurfaceView instanceof MyGLSurfaceView) {
            ((MyGLSurfaceView) mGLSurfaceView).setShowMode(mode);
        }
    }

    /**
     * @Description 截取画面
     */
    @Override
    public int snapShot(String ablumPath, String name) {
        // Strips one trailing separator, so /a/b/ becomes /a/b, before the renderer receives the
        // path and name.
        if (getAddr() != 0) {
            if (ablumPath.endsWith(File.separator)) {
                ablumPath = ablumPath.substring(0, ablumPath.length() - 1);
            }
            int ret = mRender.snapShot(getAddr(), ablumPath, name);
            return ret;
        }
        return -10016;
    }

    /**
     * 以默认路径截图
     */
    @Override
    public int snapShot(String name) {
        // An empty default album path returns -9 without touching the player.
        if (TextUtils.isEmpty(SDKVariates.ALBUM_PATH)) {
            LogUtil.e("snapShot Fail,album path = null!");
            return -9;
        }
        return snapShot(SDKVariates.ALBUM_PATH, name);
    }

    /**
     * 以默认路径截取缩略图
     */
    @Override
    public int snapThumbnail(String name) {
        if (TextUtils.isEmpty(SDKVariates.THUMBNAIL_PATH)) {
            LogUtil.e("snapThumbnail Fail,thumbnail path = null!");
            return -9;
        }
        return snapShot(SDKVariates.THUMBNAIL_PATH, name);
    }

    /**
     * 以默认路径录像
     */
    @Override
    public int startRecordVideo(String name) {
        // An empty default video path returns -9 before the recording checks.
        if (TextUtils.isEmpty(SDKVariates.VIDEO_PATH)) {
            LogUtil.e("record Video Fail,video path = null!");
            return -9;
        }
        return startRecordVideo(SDKVariates.VIDEO_PATH, name);
    }

    @Override
    public int startRecordVideo(String path, String name) {
        // Only one recording at a time; otherwise it returns -10016. A separator is appended when
        // missing, so /a/b with x.mp4 records to /a/b/x.mp4, the path stopRecordVideo later
        // checks. If the native start fails, isRecording is reset.
        if (getAddr() != 0) {
            if (isRecording) {
                return -10016;
            }
            LogUtil.i("start...");
            if (!path.endsWith(File.separator)) {
                path = path + File.separator;
            }
            isRecording = true;
            int ret = QvJniFunc.startRecordVideo(getAddr(), path, name);
            LogUtil.i("startRecordVideo ret = " + ret);
            if (ret != 0) {
                isRecording = false;
            }
            recordUrl = path + name;
            return ret;
        }
        return -10016;
    }

    @Override
    public int stopRecordVideo() {
        // isRecording is cleared before the native call, so even a failed stop ends the recording
        // state. A native error is returned as is and leaves the file in place. Otherwise, files
        // under 1024 bytes are deleted and -1000 is returned.
        if (getAddr() != 0) {
            if (!isRecording) {
                return -10016;
            }
            int result = 0;
            isRecording = false;
            int ret = QvJniFunc.stopRecordVideo(getAddr());
            LogUtil.i("stopRecordVideo ret = " + ret);
            if (ret != 0) {
                return ret;
            }
            File file = new File(recordUrl);
            // 录像文件过小则删除
            if (file.length() < 1024) {
                file.delete();
                LogUtil.e("recording time is too short");
                result = -1000;
            }
            return result;
        }
        return -10016;
    }

    /**
     * Adds inner=1 to the preview and talk URLs built afterwards.
     */
    public void setConnectInner(boolean mIsConnectInner) {
        this.mIsConnectInner = mIsConnectInner;
    }

    public boolean isConnectInner() {
        return mIsConnectInner;
    }

    @Override
    public void destroy() {
    }

    /**
     * 开启对讲
     */
    public void startSendTalkData(SimpleLoadListener listener) {
        // Uses the NVR talk channel without talk-listen.
        startSendTalkData(TALK_CHANNEL_NO_NVR, false, listener);
    }

    /**
     * If the link is already open, it starts sending at once and reports 0. Otherwise it rebuilds
     * the link unless the state is 2, then polls every 500 ms on an io thread. It stops when the
     * link opens, on -27, -125 or -1, or after TALK_CONNECT_TIMEOUT * 2 retries; a timeout of 10
     * allows 21 polls, about 10.5 s. isTalking is set regardless of the result, so a failed start
     * needs stopSendTalkData, as vsuTalkStart does.
     */
    public void startSendTalkData(int talkChannelNo, boolean isTalkListen, final SimpleLoadListener listener) {
        if (isTalking) {
            listener.onResult(-10016);
            return;
        }
        isTalking = true;
        final int state = getTalkState();
        LogUtil.i("start send: " + state);
        if (state == TALK_CONNECT_OPEN_SUCCESS) {
            startTalk();
            listener.onResult(0);
        } else {
            if (state != 2) {
                breakTalkConnection();
                buildTalkConnection(talkChannelNo, isTalkListen);
            }
            Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                    int retryCount = 0;
                    while (true) {
                        try {
                            Thread.sleep(500);
                        } catch (Exception e) {
                            LogUtil.e(e.toString());
                            // An interrupted sleep ends the poll without emitting, so the listener
                            // is never called.
                            return;
                        }
                        int state = getTalkState();
                        boolean bRet = state == TALK_CONNECT_OPEN_SUCCESS;
                        // Cloud type 2 counts as connected after the first 500 ms sleep, whatever
                        // the state.
                        if (cloudType == 2) {
                            bRet = true;
                        }
                        LogUtil.i("talk state: " + state + " no: " + retryCount);
                        if (emitter.isDisposed()) {
                            return;
                        }
                        if (bRet || retryCount >= SDKConfig.TALK_CONNECT_TIMEOUT * 2 || state == -27 || state == -125 || state == -1) {
                            emitter.onNext(bRet ? 0 : state);
                            emitter.onComplete();
                            break;
                        }
                        retryCount++;
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            if (disposableTalk == null) {
                                disposableTalk = new CompositeDisposable();
                            }
                            disposableTalk.add(d);
                        }

                        @Override
                        public void onNext(Integer state) {
                            if (state == 0) {
                                startTalk();
                            }
                            listener.onResult(state);
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtil.e(e.toString());
                            listener.onResult(-1);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * 关闭对讲
     */
    public void stopSendTalkData() {
        stopSendTalkData(true);
    }

    /**
     * Stops sending voice and the pending talk poll. If talk-listen audio was active while
     * listening, it switches back to plain listening when bPlayListen is true and stops listening
     * otherwise; stop() passes false.
     */
    public void stopSendTalkData(boolean bPlayListen) {
        if (!isTalking) {
            return;
        }
        isTalking = false;
        LogUtil.i("stop send");
        if (disposableTalk != null) {
            disposableTalk.clear();
        }

        AudioPlayerManager.getInstance().stopSendVoice();
        if (getAddr() != 0 && mIsTalkListen && isListening) {
            if (bPlayListen) {
                AudioPlayerManager.getInstance().startListeningEx(getAddr(), false);
            } else {
                stopListen();
            }
        }
    }

    /**
     * 是否正常对讲连接
     */
    public boolean isTalkConnected() {
        // True only when the audio manager reports TALK_CONNECT_OPEN_SUCCESS for the current
        // talkUrl.
        int state = getTalkState();
        return state == TALK_CONNECT_OPEN_SUCCESS;
    }

    /**
     * 对讲状态
     */
    public int getTalkState() {
        // Keyed by talkUrl, which stays empty until buildTalkConnection first runs.
        return AudioPlayerManager.getInstance().getTalkStatus(talkUrl);
    }

    private boolean mIsConnectInner = false;

    private boolean mIsEncryptData = true;//AUTHCODE加密

    public void buildTalkConnection(String dataEncodeKey) {
        buildTalkConnection(dataEncodeKey, TALK_CHANNEL_NO_NVR, false);
    }

    public void buildTalkConnection() {
        buildTalkConnection(TALK_CHANNEL_NO_NVR, false);
    }

    public void buildTalkConnection(int talkChannelNo, boolean isListen) {
        buildTalkConnection(mDataEncodeKey, talkChannelNo, isListen);
    }

    //设置是否预先建立对讲链接
    public void setPreConnectTalkConnect(boolean flag) {
        isPreConnectTalkConnect = flag;
    }

    public void buildTalkConnection(String dataEncodeKey, int talkChannelNo, boolean isListen) {
        if (isBuildTalkConnect || mStreamPort == 0) {
            return;
        }
        LogUtil.i("talk: buildTalkConnection " + mCid + " : " + mChannelNo);
        isBuildTalkConnect = true;
        if (cloudType == 2 && talkChannelNo == TALK_CHANNEL_NO_NVR) {
            mTalkChannelNo = 0;
        } else {
            mTalkChannelNo = talkChannelNo;
        }
        mIsTalkListen = isListen;
        talkUrl = "quii://" + mUserName + (TextUtils.isEmpty(mPassword) ? "" : ":") + mPassword + "@" + mIp + ":" + mStreamPort + "/talk/idc=" + mTalkChannelNo + (mIsConnectInner ? "&inner=1" : "") + (cloudType == 2 ? "&ap=1" : "&ap=2");
        LogUtil.i("talk: idc = " + mTalkChannelNo);
        AudioPlayerManager.getInstance().startTalking(talkUrl, dataEncodeKey);
    }

    /**
     * Resets the talk channel to the NVR value and clears talk-listen, so the next build starts
     * from defaults.
     */
    public void breakTalkConnection() {
        if (!isBuildTalkConnect) {
            return;
        }
        LogUtil.i("talk: breakTalkConnection " + mCid + " : " + mChannelNo);
        isBuildTalkConnect = false;
        mTalkChannelNo = 0xFFFF;
        mIsTalkListen = false;
        AudioPlayerManager.getInstance().stopTalking(talkUrl);
    }

    private int mTalkChannelNo = TALK_CHANNEL_NO_NVR;
    private boolean mIsTalkListen = false;

    private static final int TALK_CHANNEL_NO_NVR = 0xFFFF;   // NVR 对讲通道

    public int getTalkChannelNo() {
        return mTalkChannelNo;
    }

    public boolean isTalkListen() {
        return mIsTalkListen;
    }

    /**
     * Restarts player listening to match mIsTalkListen before sending voice. Without talk-listen,
     * plain listening is stopped and restarted; with it, listening starts in talk-listen form.
     * Only then does voice sending start on talkUrl.
     */
    private void startTalk() {
        if (getAddr() != 0 && isListening) {
            if (!mIsTalkListen) {
                AudioPlayerManager.getInstance().stopListeningEx(getAddr(), false);
            }
            AudioPlayerManager.getInstance().startListeningEx(getAddr(), mIsTalkListen);
        }
        AudioPlayerManager.getInstance().startSendVoice(talkUrl, mIsTalkListen, cloudType == 2);
    }

    /**
     * 建立连接， 结束时，必须调用 breakTalkConnection 函数解除链接
     */
    public void vsuTalkStart(int devType, boolean isListen, final SimpleLoadListener listener) {
        // Resumes listening after a failure.
        vsuTalkStart(devType, isListen, true, listener);
    }

    /**
     * 建立连接， 结束时，必须调用 breakTalkConnection 函数解除链接
     * @param devType  连接类型
     * @param isTalkListen  链接过程是否需要监听
     * @param isResumeListen 失败关闭对讲之后是否恢复监听
     * @param listener
     */
    public void vsuTalkStart(int devType, boolean isTalkListen, final boolean isResumeListen, final SimpleLoadListener listener) {
        // An open link is dropped first so it is rebuilt for the chosen channel. On failure it
        // stops sending (resuming listening if isResumeListen) and breaks the link before passing
        // the code to the listener.
        int talkNo = devType == TALK_DEV_TYPE_XVR ? TALK_CHANNEL_NO_NVR : mChannelNo;
        LogUtil.i("talkChannelNo = " + talkNo + " , isTalkListen = " + isTalkListen);
        if (isTalkConnected()) {
            breakTalkConnection();
        }
        startSendTalkData(talkNo, isTalkListen, new SimpleLoadListener() {
            @Override
            public void onResult(int retCode) {
                if (retCode != 0) {
                    stopSendTalkData(isResumeListen);
                    breakTalkConnection();
                }
                listener.onResult(retCode);
            }
        });
    }

    public void vsuTalkStop() {
        vsuTalkStop(true);
    }

    public void vsuTalkStop(boolean bPlayListen) {
        // Clears the talk poll first, so a connect result still in flight is not delivered after
        // the stop.
        if (disposableTalk != null) {
            disposableTalk.clear();
        }
        stopSendTalkData(bPlayListen);
        breakTalkConnection();
    }

    @Override
    public void setFps(int level) {
        // A fire-and-forget order 3; no reply is awaited.
        sendDeviceOrder(3, ByteFrameUtils.buildModePacket(level));
    }

    /**
     * Cloud type 2 queries through the control login, logging in first when needed and returning
     * any login error. Other types send order 12 and block in callDeviceOrderFunc for the reply.
     * Both paths block the caller.
     */
    public int querySmartLightMode(int channelNo) {
        if (cloudType == 2) {
            if (!getDeviceCtrlCore().isLoginDevice()) {
                int ret = getDeviceCtrlCore().openDevice(mUserName, mPassword, mIp, mStreamPort, cloudType);
                if (ret != 0) {
                    return ret;
                }
            }
            return getDeviceCtrlCore().querySmartLightCfg(channelNo);
        } else {
            return ByteFrameUtils.getResultCode(channelNo, callDeviceOrderFunc(12, ByteFrameUtils.buildChannelCommand(channelNo)));
        }
    }

    /**
     * On the order route it reads the current config with order 12 first and builds the order 13
     * packet from that reply. A negative read result returns before anything is written.
     */
    public int setSmartLightMode(int channelNo, int type) {
        if (cloudType == 2) {
            if (!getDeviceCtrlCore().isLoginDevice()) {
                int ret = getDeviceCtrlCore().openDevice(mUserName, mPassword, mIp, mStreamPort, cloudType);
                if (ret != 0) {
                    return ret;
                }
            }
            return getDeviceCtrlCore().setSmartLightCfg(channelNo, type);
        } else {
            byte[] data = callDeviceOrderFunc(12, ByteFrameUtils.buildChannelCommand(channelNo));

            int ret = ByteFrameUtils.getResultCode(channelNo, data);
            if (ret < 0) {
                return ret;
            }
            byte[] rev = callDeviceOrderFunc(13, ByteFrameUtils.buildPacketFrom(data, channelNo, type));
            ret = ByteFrameUtils.getResultCodeInt(channelNo, rev);
            return ret;
        }
    }

    @Override
    public EapilSingleFishPlayerType getFishEyesPlayerType() {
        // Without a render it reports bowl mode; the fix type getter likewise reports 0.
        if (mRender == null) {
            return EapilSingleFishPlayerType.SINGLEFISH_BOWL_MODE;
        }
        return mRender.getFishEyesPlayerTye();
    }

    @Override
    public void setFishEyesPlayerType(EapilSingleFishPlayerType type) {
        if (mRender == null) {
            return;
        }
        mRender.setFishEyesPlayerTye(type);
    }

    @Override
    public int getFishEyesFixType() {
        if (mRender == null) {
            return 0;
        }
        return mRender.getFishFixType();
    }

    @Override
    public void setFishEyesFixType(int type) {
        if (mRender == null) {
            return;
        }
        mRender.setFishEyesFixTye(type);
    }

    public interface PlayStatusListener {
        void onQuery(int state);
    }

    @Override
    public boolean isListening() {
        return isListening;
    }

    @Override
    public boolean isStop() {
        return isStop;
    }

    @Override
    public boolean isRecording() {
        return isRecording;
    }

    @Override
    public boolean isPausing() {
        return isPausing;
    }

    /**
     * Looks the device up in the registry and refreshes mAbility from it. When only a cache entry
     * exists, it builds a partial QvDevice with password, key, expiry and auth code, and sets
     * mAbility from the cache only if none is known yet. It returns null when neither exists.
     */
    private QvDevice getDeviceData() {
        QvDevice device = DeviceRegistry.findDevice(mCid);
        if (device != null) {
            mAbility = device.getQvDeviceAbility();
        } else {
            QvDeviceCache deviceCache = DeviceRegistry.findCache(mCid);
            if (deviceCache != null) {
                device = new QvDevice();
                device.setPassword(deviceCache.getPassword());
                device.setDataEncodeKey(deviceCache.getDataEncodeKey());
                device.setPwdExpiredTime(deviceCache.getPasswordExpired());
                device.setAuthCode(deviceCache.getAuthCode());
                if (mAbility == null) {
                    mAbility = new QvDeviceAbility(mCid, deviceCache.getAbilityInfo());
                }
            }
        }
        return device;
    }

    /**
     * Packs the current connection values into a QvDevice for CGI queries; it reflects whatever
     * the last private startPlay stored.
     */
    public QvDevice getDeviceInfo() {
        QvDevice device = new QvDevice();
        device.setUsername(mUserName);
        device.setPassword(mPassword);
        device.setIp(mIp);
        device.setPort(mStreamPort);
        device.setCgiPort(mCgiPort);
        device.setUmid(mCid);
        return device;
    }

    public int queryChannelType(int channelNo) {
        // Blocking order 11; the type is the second reply byte, read the same way as in the
        // asynchronous reply 11.
        byte[] data = callDeviceOrderFunc(11, ByteFrameUtils.buildChannelCommand(channelNo));
        int state = ByteFrameUtils.parseSecondByte(data);
        return state;
    }

    public void ptzControl(int cmd) {
        // The default PTZ speed is 3.
        ptzControl(cmd,3);
    }

    /**
     * @param cmd        {@link #PTZ_CMD_UP} 、 {@link #PTZ_CMD_DOWN} 、 ...
     * @param moveSpeed  云台移动速度，默认为3
     */
    public void ptzControl(final int cmd, final int moveSpeed) {
        // The protocol set by setPtzProtocol picks the route. Transparent sends only codes 0 to 4,
        // as one byte on transparent channel 0, and ignores the speed. Communal passes the code, a
        // speed byte and a flag to the native call. Old private sends preset save and delete to
        // DeviceConnector with moveSpeed as the third argument, and sends other codes through
        // QvDeviceCtrlCore, logging in on an io thread first when needed.
        if (mPtzProtocol == PTZ_PROTOCOL_TRANSPARENT) {
            if (cmd <= PTZ_CMD_STOP) {// 默认有效使用值，大于该值不用发送指令。
                transparent(0, new byte[]{(byte) cmd});
            }

        } else if (mPtzProtocol == PTZ_PROTOCOL_COMMUNAL) {
            if (getAddr() != 0) {
                // The native flag is 0 only for the stop code, 1 for every other command.
                boolean flag = cmd != PTZ_CMD_STOP;
                QvJniFunc.ptzControl(getAddr(), cmd, new byte[]{(byte) moveSpeed}, flag ? 1 : 0);
            }
        } else if (mPtzProtocol == PTZ_PROTOCOL_OLD_PRIVATE) {
            if (getAddr() != 0) {
                // 预置位
                if (cmd == PTZ_CMD_SET_PRESET) { // 保存
                    DeviceConnector.getInstance().connectCgi(mCid, mChannelNo, moveSpeed, new SimpleLoadListener() {
                        @Override
                        public void onResult(int ret) {
                            LogUtil.d("ptz cmd = " + cmd + ", ret = " + ret);
                        }
                    });
                } else if (cmd == PTZ_CMD_DELETE_PRESET) { // 删除
                    DeviceConnector.getInstance().connectCgiAlt(mCid, mChannelNo, moveSpeed, new SimpleLoadListener() {
                        @Override
                        public void onResult(int ret) {
                            LogUtil.d("ptz cmd = " + cmd + ", ret = " + ret);
                        }
                    });
                } else {
                    if (!getDeviceCtrlCore().isLoginDevice()) { // 登录
                        Observable.create(new ObservableOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                                int ret = 0;
                                if (!getDeviceCtrlCore().isLoginDevice()) {
                                    ret = getDeviceCtrlCore().openDevice(mUserName, mPassword, mIp, mStreamPort, cloudType);
                                }
                                if (ret != 0) {
                                    emitter.onNext(ret);
                                } else {
                                    emitter.onNext(getDeviceCtrlCore().ptzControl(mChannelNo, cmd, moveSpeed));
                                }
                                emitter.onComplete();
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<Integer>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        compositeDisposable.add(d);
                                    }

                                    @Override
                                    public void onNext(Integer ret) {
                                        LogUtil.d("ptz cmd = " + cmd + ", ret = " + ret);
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    } else {
                        getDeviceCtrlCore().ptzControl(mChannelNo, cmd, moveSpeed);
                    }
                }
            }
        }
    }

    @Override
    public void unlock(int channelNo, int type, String pwd) {
        // The password is encoded with QvEncrypt before packing; the outcome comes back as reply 4
        // through onUnlockRet.
        byte[] cmd = ByteFrameUtils.buildRequestPacket(type, channelNo, true, QvEncrypt.EncodeDevicePassword(pwd));

        sendDeviceOrder(4, cmd);
    }

    public void getChannelAbilityInfo() {
        // The reply 14 is accepted only if it names mChannelNo, so change the channel before
        // calling.
        sendDeviceOrder(14, ByteFrameUtils.buildChannelCommand(mChannelNo));
    }

    /**
     * Fire-and-forget: replies arrive later through onDeviceCallBack, unlike callDeviceOrderFunc,
     * which waits for them.
     */
    public void sendDeviceOrder(int order, byte[] data) {
        LogUtil.i("Transparent Send: " + "cmd: " + order + " data: " + Arrays.toString(data));
        transparentEx(order, data);
    }

    /**
     * Older transparent send on a numbered channel, used by the transparent PTZ protocol; it does
     * nothing without a player.
     */
    public void transparent(int chn, byte[] data) {
        if (getAddr() != 0) {

            QvJniFunc.transparent(getAddr(), chn, data, data.length);
        }
    }

    /**
     * Transparent send used for all numbered device orders; it does nothing without a player.
     */
    public void transparentEx(int chn, byte[] data) {
        if (getAddr() != 0) {
            QvJniFunc.transparentEx(getAddr(), chn, data, data.length);
        }
    }

    public void updateDeviceInfo() {
        LogUtil.i("updateDeviceInfo");
        // Forwards to the registered listener; startPlay registers this object with QvDeviceHelper
        // only when such a listener exists.
        if (deviceInfoChangeListener != null) {
            deviceInfoChangeListener.onChange();
        }
    }

    /**
     * 设备信息改变监听接口
     */
    public interface DeviceInfoChangeListener {
        void onChange();
    }

    public int getPreviewStrategy() {
        return previewStrategy;
    }

    /**
     * Stored even without a player, so the next preview start applies it.
     */
    public void setPreviewStrategy(int previewStrategy) {
        this.previewStrategy = previewStrategy;
        if (getAddr() != 0) {
            QvJniFunc.setPreviewStrategy(getAddr(), previewStrategy);
        }
    }

    public int getPtzProtocol() {
        return mPtzProtocol;
    }

    public void setPtzProtocol(int ptzProtocol) {
        mPtzProtocol = ptzProtocol;
        LogUtil.i("setPtzProtocol: " + ptzProtocol);
    }

    /**
     * Blocks for the login when it is not yet done and returns the login error if that fails.
     */
    public int queryHttpsEnable() {
        if (!getDeviceCtrlCore().isLoginDevice()) {
            int ret = getDeviceCtrlCore().openDevice(mUserName, mPassword, mIp, mStreamPort, cloudType);
            if (ret != 0) {
                return ret;
            }
        }
        return getDeviceCtrlCore().queryHttpsEnable();
    }

    /**
     * Read by playRunnable and getPlayerState; it takes effect at the next start.
     */
    public void setIsIpConnectMode(boolean isIpConnectMode) {
        this.isIpConnectMode = isIpConnectMode;
    }

    public boolean isIpConnectMode() {
        return isIpConnectMode;
    }
}
