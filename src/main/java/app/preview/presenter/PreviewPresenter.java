/*
 * Drives up to four live-preview windows, each held as a PreviewState in a fixed slot of channels,
 * by passing user actions to the model and the shared PreviewVideoPlayer and pushing results to
 * the view. Two inputs feed back into the same switches. PreviewHandler messages carry the slot,
 * player status and a size value, and the device callback registered in the constructor carries
 * command replies. previewSwitch is the central open/close path: opening checks binding, ability
 * and permission before starting playback, and closing tears down timer, recording, listening,
 * talk data and talk connection. Most user actions act on currentIndex and first pass checkDevice
 * or checkDevicePreview.
 */
package app.preview.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.preview.contract.PreviewControlListener;
import app.preview.contract.PreviewModel;
import app.preview.contract.PreviewView;
import app.preview.impl.PreviewModelImpl;
import app.preview.state.PreviewState;

import com.fermax.wibox.R;
import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvBase64;
import com.taltalia.qvlib.util.QvEncrypt;
import com.taltalia.qvlib.util.QvEncryptKeyStoreUtil;
import com.taltalia.qvplayer.audio.AudioPlayerManager;
import com.taltalia.qvplayer.jni.QvJniApi;
import com.taltalia.qvplayer.video.PreviewVideoPlayer;
import com.taltalia.qvplayer.view.MyGLSurfaceView;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;
import com.taltalia.ubell.device.add.bean.DeviceAddInfo;
import com.taltalia.ubell.publico.base.LoggingObserver;
import com.taltalia.ubell.publico.base.PresenterObserver;
import com.taltalia.ubell.publico.common.AppState;
import com.taltalia.ubell.publico.common.DeviceCache;
import com.taltalia.ubell.publico.db.DbQueryUtils;
import com.taltalia.ubell.publico.entity.AppTask;
import com.taltalia.ubell.publico.entity.Device;
import com.taltalia.ubell.publico.entity.DeviceChannelsInfo;
import com.taltalia.ubell.publico.entity.eventBus.MessageToast;
import com.taltalia.ubell.publico.account.ByteFrameUtils;
import com.taltalia.ubell.publico.account.DeviceManager;
import com.taltalia.ubell.publico.account.SdkInitializer;
import com.taltalia.ubell.publico.util.AppConfig;
import com.taltalia.ubell.publico.util.AppUtils;
import com.taltalia.ubell.publico.util.BiometricHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class PreviewPresenter extends BasePresenter<PreviewModel, PreviewView>
        implements app.preview.contract.PreviewPresenter {
    /**
     * Always exactly four slots; null marks an empty window, and a filled slot's position equals
     * its playerId, so slot index, player index and handler tag are interchangeable.
     */
    private ArrayList<PreviewState> channels = new ArrayList<>();//整合状态
    /**
     * Set only by onCallStateChanged; while true, requests to open listening or talk are refused,
     * but closing them is still allowed.
     */
    private boolean isCalling;
    /**
     * Devices not shown in any window, seeded from DeviceCache; startPlayback moves devices
     * between this list and the slots.
     */
    private List<Device> unbound = new ArrayList<>();
    /**
     * Selected window; most user actions read it to index channels, so it must stay within 0..3.
     */
    private int currentIndex = 0;
    /**
     * Static flag mirroring whether voice is being sent, written only by talkDataSend and read by
     * toggleSound and isTalking.
     */
    public static boolean sPlaying;
    /**
     * Counts status-4 messages across all slots; only the sixth one triggers a thumbnail capture,
     * later ones do not.
     */
    private int playCount = 0;
    /**
     * Passed to the biometric prompt in checkPermission.
     */
    private BiometricHelper loader;
    /**
     * Last player status seen per slot, used by PreviewHandler to log a status only when it
     * changes.
     */
    private Map<Integer, Integer> statusMap = new HashMap<>(4);

    /**
     * Holds the 15-second unlock reply timeout; cleared when a 0x04 reply arrives and before each
     * new unlock command.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Receives player status messages from the model's polling started in previewSwitch and
     * startPlayback.
     */
    private PreviewHandler handler = new PreviewHandler(this);
    
    

    /**
     * Precondition: the view must also be a FragmentActivity, because it is cast to one for the
     * biometric helper and the cast throws otherwise.
     */
    public PreviewPresenter(PreviewView view, Context mContext) {
        super(new PreviewModelImpl(), view);
        this.mContext = mContext;
        loader = new BiometricHelper((FragmentActivity) getV());
        // The connect-type listener is registered only when this config flag is on, so
        // setSelectedPosition is otherwise never driven from here.
        if (AppConfig.getDefaultInstance().isAdsCtEnabled()) {
            getM().setConnectTypeListener((index) -> {
                if (isViewAttached()) getV().setSelectedPosition(index);
            });
        }
        // Pre-filling nulls lets get and set work on indexes 0..3 before any window is filled,
        // instead of throwing IndexOutOfBoundsException.
        for (int i = 0; i < 4; i++) {
            channels.add(null);
        }
        // Every cached device starts as unbound until startPlayback places it in a window.
        unbound.addAll(DeviceCache.deviceList);

        // Called by the player with the slot index, a command byte and its payload; each case
        // below handles one reply type.
        PreviewVideoPlayer.getInstance().setDeviceCallBack((index, t, data) -> {
            LogUtil.i("Transparent Receive: " + index + " cmd: " + t + " data: " + Arrays.toString(data));
            PreviewState state = channels.get(index);
            // Replies for an empty slot or a slot without a device are dropped.
            if (state == null) return;
            Device device = state.getDevice();
            if (device == null) {
                return;
            }
            int num;
            switch (t) {
                // Any non-negative type code first closes the preview, then 0 and 1 show rate
                // codes 100 and 103, and 2 moves to the next online channel through pausePreview;
                // negative results are ignored.
                case 0x01:
                    num = ByteFrameUtils.parseTypeCode(data);
                    if (num >= 0) {
                        previewSwitch(index, false);
                        switch (num) {
                            case 0:
                                getV().showPlayerRate(index, 100);
                                break;
                            case 1:
                                getV().showPlayerRate(index, 103);
                                break;
                            case 2:
                                pausePreview();
                                break;
                        }
                    }
                    break;
                // The status code is stored as the device fps; a change from the stored value
                // stops recording first.
                case 0x02:
                    num = ByteFrameUtils.parseStatusCode(data);
                    if (num >= 0) {
                        if (state.getDevice().getFps() != num) {
                            recordSwitch(index, false);
                        }
                        state.getDevice().setFps(num);
                        // Marks that an fps report arrived since the last open, which recordSwitch
                        // requires before it starts recording on fps-capable devices.
                        state.selected = true;
                        if (index == currentIndex)
                            getV().showChannel(num);
                    }
                    break;
                // If the parsed info differs, the raw bytes are stored as Base64 and persisted,
                // and the cached parsed info is cleared so later reads rebuild it; sendCommandTwo
                // is sent whether or not it changed.
                case 0x06://设备信息变化更新
                    DeviceChannelsInfo info = new DeviceChannelsInfo(data);
                    if (!device.getDeviceChannelsInfo().equals(info)) {
                        LogUtil.i("update device channels info: " + info.toString());
                        device.setChannelsInfo(QvBase64.encode(data));
                        device.update();
                        device.clearDeviceChannelsInfo();
                        if (index == currentIndex)
                            showDevice(device);
                    }
                    ((PreviewModel) getM()).sendCommandTwo(index);
                    break;
                // Unlock reply: cancels the 15-second timeout set in unlockWithPassword, then
                // reports 3 when the first byte is nonzero and 2 when it is zero.
                case 0x04:
                    disposables.clear();
                    num = ByteFrameUtils.parseFirstByte(data);
                    notifyStatus(device, num != 0 ? 3 : 2);
                    break;
                // The second byte becomes the upgrade status; capture is enabled only when it
                // equals 0x04, and sendCommandSix follows in every case.
                case 0x05:
                    int status = ByteFrameUtils.parseSecondByte(data);
                    if (status >= 0) {
                        device.setUpgradeStatus(status);
                        if (index == currentIndex)
                            getV().setCaptureEnabled(device.getUpgradeStatus() == 0x04);
                    }
                    ((PreviewModel) getM()).sendCommandSix(index);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Looks only at slot 0, not the selected window.
     */
    @Override
    public boolean isPlaying() {
        if (!checkDevice(0)) return false;
        return channels.get(0).running;
    }

    /**
     * Returns 1 when switch bit 0 is set and 0 otherwise, including when the selected slot is
     * empty.
     */
    @Override
    public int getStreamType() {
        if (!checkDevice(currentIndex)) return 0;
        return channels.get(currentIndex).getDevice().isSwitchBit0() ? 1 : 0;
    }

    /**
     * Requires the selected player to report status 4 and no active phone call.
     */
    @Override
    public void toggleSound() {
        if (!checkDevicePreview(currentIndex)) return;
        if (isCalling) {//有电话，不能打开视频和对讲
            if (isViewAttached()) getV().showMessage(R.string.key_is_phone_calling);
            return;
        }
        PreviewState state = channels.get(currentIndex);
        // Listening toggles only for talk mode 1 or when no voice is being sent, so in the other
        // mode a running talk blocks the toggle.
        if (state.getDevice().getTalkMode() == 1 || !sPlaying) {
            // visible takes the opposite of the last reported pendingStart; for example
            // pendingStart true gives v false and listening is closed.
            boolean v = state.visible = !state.pendingStart;
            trackSwitch(currentIndex, v);
        }
    }

    /**
     * Takes a snapshot only while the selected window is running and its player reports status 4.
     */
    @Override
    public void refreshView() {
        LogUtil.i("snapshot: " + currentIndex);
        if (!checkDevicePreview(currentIndex)) return;
        PreviewState state = channels.get(currentIndex);
        if (state == null || !state.running) {
            return;
        }
        PreviewVideoPlayer.getInstance().snapshot(state.playerId);
        if (isViewAttached())
            getV().onPlayStarted();
    }

    @Override
    public void release() {
        if (!checkDevicePreview(currentIndex)) return;
        // Toggles recording: needReconnect is the recording flag inside recordSwitch, so false
        // here requests a start and true a stop.
        recordSwitch(currentIndex, !channels.get(currentIndex).needReconnect);
    }

    /**
     * Seconds used by the countdown in startTimer.
     */
    public int getPreviewTimeout() {
        return AppConfig.getDefaultInstance().getAdptValue();
    }

    /**
     * No bounds check; the value is used directly to index channels elsewhere.
     */
    @Override
    public void selectWindow(int position) {
        currentIndex = position;
    }

    @Override
    public void onDisconnected(int index) {
        if (!checkDevice(index)) return;
        Device device = channels.get(index).getDevice();
        // Closes the preview only when the device lost preview permission, then refreshes the
        // unlock and F1 controls if the view is attached.
        if (!device.getChannelTypeSet().hasPreviewPermission()) {
            previewSwitch(index, false);
        }
        if (!isViewAttached()) return;
        getV().setLockScreen(device.getDeviceAbility().supportUnlock() && device.getChannelTypeSet().hasUnlockPermission());
        getV().setListenEnabled(device.getChannelTypeSet().hasF1Permission());
    }

    /**
     * The model updates the device flag, and the view is refreshed from switch bit 0 afterwards.
     */
    @Override
    public void setStreamType(int index) {
        if (!checkDevice(currentIndex)) return;
        Device device = channels.get(currentIndex).getDevice();
        getM().updateDeviceFlag(device, index);
        getV().showBitrate(device.isSwitchBit0() ? 1 : 0);
    }

    /**
     * Closing the preview also stops timer, recording, listening and talk for the selected window.
     */
    @Override
    public void hangUp() {
        previewSwitch(currentIndex, false);
        getV().clearDisplay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the device callbacks from the singleton player so it stops calling into this
        // presenter.
        PreviewVideoPlayer.getInstance().cleanDeviceCallBacks();
        disposables.clear();
        // Disposes every per-slot countdown; empty entries are skipped.
        for (Disposable timer : timers) {
            if (timer != null && !timer.isDisposed()) timer.dispose();
        }
    }

    /**
     * Assumes the selected slot is filled; the same bit pair selects the biometric or
     * stored-password path in checkPermission.
     */
    @Override
    public boolean isQuickUnlockEnabled() {
        Device device = channels.get(currentIndex).getDevice();
        return device.isSwitchBit30() || device.isSwitchBit31();
    }

    @Override
    public boolean isTalking() {
        return sPlaying;
    }

    /**
     * Shows a blank placeholder name when the slot is empty.
     */
    @Override
    public void setTitle(int index) {
        PreviewState state = channels.get(index);
        if (state != null) {
            getV().showDeviceName(state.getDevice().getDeviceName());
        } else {
            getV().showDeviceName("  ");
        }
    }

    @Override
    public void pausePreview() {
        if (!checkDevice(currentIndex)) return;
        PreviewState state = channels.get(currentIndex);
        Device device = state.getDevice();
        // Asks DeviceManager for an online channel starting from the current one; if it returns
        // the same channel nothing changes.
        int index = DeviceManager.findOnlineChannel(device, device.getCurrentChannel());
        LogUtil.i("get next channel = " + index);
        if (index == device.getCurrentChannel()) return;
        previewSwitch(currentIndex, false);
        device.setCurrentChannel(index);
        device.update();
        // A stream-type count of 2 defers reopening: the handler decrements it on each status-0
        // message and reopens when it reaches 0, so after two such messages.
        state.setStreamType(2);
        showDevice(state.getDevice());
    }

    /**
     * Closes every filled window and sets its count to 3, so each reopens only after its third
     * status-0 report in PreviewHandler.
     */
    @Override
    public void resumePreview() {
        LogUtil.i("rePreview");
        for (int i = 0; i < channels.size(); i++) {
            PreviewState state = channels.get(i);
            if (state != null) {
                previewSwitch(i, false);
                state.setStreamType(3);
            }
        }
    }

    /**
     * Opens or closes one window; a request matching the current running state is ignored, which
     * also prevents repeated teardown.
     */
    private void previewSwitch(int position, final boolean open) {
        if (!checkDevice(position)) return;
        LogUtil.i("previewSwitch: position = " + position + "  " + open);
        PreviewState state = channels.get(position);
        Device device = state.getDevice();

        if (state.running == open) {
            LogUtil.i("playing...");
            return;
        }
        // running is set before the checks below, so each failure path's recursive close call
        // passes the equality check and really tears down.
        state.running = open;
        state.selected = false;//每次播放都将开关分辨率状态修改为false
        // Sends -101 when opening and -100 when closing as the window's rate value.
        if (isViewAttached()) getV().showPlayerRate(position, open ? -101 : -100);
        if (open) {//开
            // Devices without a password close immediately; onRecordChanged is sent only for
            // devices not from a share.
            if (!state.getDevice().hasPassword()) {//没绑定设备
                LogUtil.i("no bind");
                previewSwitch(position, false);
                if (!device.isFromShare())
                    getV().onRecordChanged(state.playerId);
                return;
            }
            if (!device.getDeviceAbility().supportPreview()) {//设备不支持预览
                LogUtil.i("no support");
                getV().showPlayerRate(position, 105);
                previewSwitch(position, false);
                return;
            }
            if (!device.getChannelTypeSet().hasPreviewPermission()) {
                LogUtil.i("no permission");
                getV().showPlayerRate(position, 106);
                previewSwitch(position, false);
                return;
            }

            // Polling starts before the deferral check so status messages keep arriving to count
            // the stream type down.
            getM().startStatusPolling(handler, state.playerId);

            // A positive count means a reopen is scheduled by the handler, so playback is not
            // started here.
            if (state.getStreamType() > 0) {
                LogUtil.i("wait device resume");
                return;
            }
            LogUtil.i("start play");
            int ret = getM().startPlay2(position, state);
            LogUtil.i("start play ret: " + ret);
            // Any negative result closes the window; only -1 also shows rate -29 and calls
            // onRecordChanged.
            if (ret < 0) {
                if (ret == -1) {
                    getV().showPlayerRate(position, -29);
                    getV().onRecordChanged(state.playerId);
                }
                previewSwitch(position, false);
            }
            // Cleared on each open so the first status-4 message after it runs onPlayComplete
            // exactly once.
            state.connected = false;
        } else {//关
            // Teardown order: stop the countdown and update talk state, stop recording, stop
            // listening, stop sending voice, close the talk connection, then stop the player.
            startTimer(position, false);
            recordSwitch(position, false);
            trackSwitch(position, false);
            talkDataSend(position, false);
            talkSwitch(position, false);
            getM().stopPlay2(state.playerId);
        }
    }

    /**
     * Runs once per open, from the first status-4 message, and acts only if the player still
     * reports 4.
     */
    private void onPlayComplete(int position) {
        LogUtil.i("onPlayComplete: " + position);
        PreviewState state = channels.get(position);
        int playerState = getPlayerState2(position);
        boolean needModifyPwd = false;
        if (state != null && playerState == 4) {
            if (!state.getDevice().isFromShare() &&
                    state.getDevice().getDeviceAbility().supportUnlock()) {
                // Owned devices that support unlock and still use the default auth code are sent
                // to device info and closed instead of continuing.
                if (state.getDevice().getDefaultOutAuthcode().equals(state.getDevice().getAuthCode())) {
                    needModifyPwd = true;
                }
            }
            if (needModifyPwd) {
                LogUtil.i("modify default password");
                getV().showDeviceInfo(state.getDevice());
                previewSwitch(position, false);
                return;
            }
            // Otherwise starts the per-window countdown, sends command five and checks for a
            // pending time-zone sync.
            startTimer(position, true);//倒计时
            getM().sendCommandFive(position);
            checkDeviceInfo(state.getDevice());
        }
    }

    /**
     * Sends the value as the fps command only when the player is at status 4 and the device
     * supports fps.
     */
    @Override
    public void stopPreview(int fps) {
        LogUtil.i("setFps: " + fps);
        if (!checkDevicePreview(currentIndex)) return;
        if (!channels.get(currentIndex).getDevice().getDeviceAbility().supportFps()) {
            if (isViewAttached()) {
                getV().showMessage(R.string.key_device_feature_not_support);
            }
            return;
        }
        getM().sendCommandInt(currentIndex, fps);
    }

    @Override
    public void switchStream(int index) {
        int position = currentIndex;
        if (!checkDevice(position)) return;
        PreviewState state = channels.get(position);
        // Example: view value 2 stays channel 2; value 101 with 2 cameras becomes 101-100+2+1 = 4.
        index = toChannelNumber(index);//转为通道号
        //判断能不能切换
        if (state.getDevice().getCurrentChannel() == index) return;
        //如果设备支持多通道
        if (state.getDevice().getDeviceAbility().supportMultiChannel() && index <= state.getDevice().getCameraNum() + state.getDevice().getCctvNum()) {
            previewSwitch(position, false);
            state.getDevice().setCurrentChannel(index);
            //记录选中通道
            state.getDevice().update();
            state.setStreamType(2);
            showDevice(state.getDevice());
        } else {
            getV().showMessage(R.string.key_device_channel_not_support);
        }
    }

    @Override
    public void togglePlay(int position) {
        if (!checkDevice(position)) return;
        previewSwitch(position, !channels.get(position).running);
    }

    /**
     * Applies the same open or close to every filled window; afterwards opening refreshes controls
     * for the selected window and closing resets the model's status flags.
     */
    @Override
    public void setPreviewEnabled(boolean open) {
        LogUtil.i("previewAllSwitch: open: " + open);
        for (int i = 0; i < channels.size(); i++) {
            PreviewState state = channels.get(i);
            if (state != null) {
                previewSwitch(i, open);
            }
        }
        if (open) refreshView2();
        else {
            getM().resetStatusFlags();
        }
    }

    public void trackSwitch(int position, boolean v) {
        LogUtil.i("trackSwitch: " + position + "  " + v);
        if (!checkDevice(position)) return;
        // Only opening is refused during a call; closing listening always goes through.
        if (isCalling && v) {//有电话，不能播放对讲功能
            LogUtil.i("手机正在通话中，不能打开监听");
            return;
        }
        PreviewState state = channels.get(position);
        // The model reports the final listening state asynchronously; pendingStart and the
        // full-screen flag follow that result, not the requested one.
        getM().setListening(v, state, (re) -> {
            LogUtil.i("onTrackSwitch: " + re);
            state.pendingStart = re;
            if (isViewAttached()) getV().setFullScreen(re);
        });
    }

    /**
     * 默认显示设备
     *
     * @param device 设备实体
     */
    private void showDevice(Device device) {
        if (!isViewAttached()) return;
        // getNextChannel converts the stored channel to the view's numbering, where CCTV channels
        // start at 100.
        getV().showPreviewError(getNextChannel(device));
        getV().showDeviceStatus(device.getCurrentChannel(), device);
    }

    /**
     * Turning voice on during a call is refused; turning it off always reaches talkDataSend.
     */
    @Override
    public void setAudioEnabled(boolean open) {
        if (!checkDevicePreview(currentIndex)) return;
        if (isCalling && open) {
            LogUtil.i("手机正在通话中，不能打开对讲");
            if (isViewAttached()) getV().showMessage(R.string.key_is_phone_calling);
            return;
        }
        if (isViewAttached()) getV().setSnapshotEnabled(open);
        talkDataSend(currentIndex, open);
    }

    @Override
    public void hideLoading2() {
        LogUtil.i("accept");
        if (!checkDevicePreview(currentIndex)) return;
        Device device = channels.get(currentIndex).getDevice();
        // If talk is off for the device's current channel, the view is told talk stopped and
        // nothing opens.
        if (!device.getDeviceChannelsInfo().isChannelTalkOn(device.getCurrentChannel())) {
            getV().onTalkStopped();
            return;
        }
        trackSwitch(currentIndex, true);
        talkDataSend(currentIndex, true);
        if (!isViewAttached()) return;
        getV().setSoundEnabled(true);
    }

    /**
     * Pushes the selected window's full state to the view; the view must be attached because getV
     * is used unchecked here.
     */
    private void refreshView2() {
        if (!checkDevice(currentIndex)) return;
        PreviewState state = channels.get(currentIndex);
        Device device = state.getDevice();
        getV().setMuteEnabled(state.running);
        getV().setFullScreen(state.pendingStart);
        getV().showChannel(device.getFps());
        getV().setSpeakerEnabled(device.getDeviceAbility().supportMultiChannel());
        getV().setPlaybackControls(device.getTalkMode() == 0);
        getV().setCaptureEnabled(device.getUpgradeStatus() == 0x04);
        getV().showBitrate(device.isSwitchBit0() ? 1 : 0);
        getV().setLockScreen(device.getDeviceAbility().supportUnlock() && device.getChannelTypeSet().hasUnlockPermission());
        getV().setListenEnabled(device.getChannelTypeSet().hasF1Permission());
        showDevice(device);
    }

    /**
     * Returns true to tell callers to stop, which happens when the selected player is not at
     * status 4; otherwise the password is stored and persisted and false lets the caller continue.
     */
    private boolean checkF1Input(String pwd) {
        if (!checkDevicePreview(currentIndex)) return true;
        Device device = channels.get(currentIndex).getDevice();
        device.setUnlockPassword(pwd);
        device.update();
        return false;
    }

    /**
     * Uses the device's own unlock password when it has one, else the auth code; an empty value
     * stops with onPlayStopped.
     */
    private void unlockDevice() {
        Device device = channels.get(currentIndex).getDevice();
        boolean isOwnPwd = device.getDeviceAbility().hasUnlockPassword();
        String pwd;
        if (isOwnPwd) {
            pwd = device.getUnlockPassword();
        } else {
            pwd = device.getAuthCode();
        }
        if (TextUtils.isEmpty(pwd)) {
            LogUtil.i("unlock password is null");
            getV().onPlayStopped();
            return;
        }
        sendPassword(device, pwd);
    }

    private void sendPassword(Device device, String pwd) {
        if (!checkDevicePreview(currentIndex)) return;
        // The password is encoded only for devices that support encryption.
        boolean isEncrypt = device.getDeviceAbility().supportEncryption();
        if (isEncrypt) {
            pwd = QvEncrypt.EncodeDevicePassword(pwd);
        }
        // Status 1 is shown before the request; the reply then sets 2, 3 or 4.
        notifyTalkStatus(device, 1);
        ((PreviewModel) getM()).fetchDynamicPassword(device, pwd)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PresenterObserver<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        LogUtil.i("onNext");
                        if (isViewAttached())
                            notifyTalkStatus(device, 2);
                        else
                            EventBus.getDefault().post(new MessageToast(getString(R.string.key_command_send_success)));
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.printStackTrace(e);
                        if (isViewAttached()) {
                            getV().hideLoading();
                            // The error message is parsed as a number; non-numeric messages leave
                            // code null and fall to status 3.
                            Integer code = null;
                            try {
                                code = Integer.parseInt(e.getMessage());
                            } catch (Exception ignored) {
                            }
                            // Only code -10028 maps to status 4.
                            if (code != null && code == -10028) {
                                notifyTalkStatus(device, 4);
                            } else {
                                notifyTalkStatus(device, 3);
                            }
                        } else {
                            EventBus.getDefault().post(new MessageToast(getString(R.string.key_command_send_fail)));
                        }
                    }
                });
    }

    /**
     * Opens or closes the talk connection for one window; muted is its connected flag here.
     */
    public void talkSwitch(int position, boolean on) {
        LogUtil.i("talkSwitch: " + position + "  " + on);
        if (!checkDevice(position)) return;
        PreviewState state = channels.get(position);
        // muted changes only when the model's callback runs, not when this request is sent.
        if (state.muted == on) return;
        getM().setTalking(on, state.getDevice(), (t) -> {
            state.muted = on;
        });
        // On close, snapshot and stream-switch controls are disabled immediately, without waiting
        // for the callback.
        if (!on && isViewAttached()) {
            getV().setSnapshotEnabled(false);
            getV().setStreamSwitchEnabled(false);
        }
    }

    /**
     * Starts or stops sending microphone voice for one window and keeps sPlaying in step.
     */
    public void talkDataSend(int position, boolean open) {
        LogUtil.i("talkDataSend: " + position + "  " + open);
        if (!checkDevice(position)) return;
        PreviewState state = channels.get(position);
        Device device = state.getDevice();
        String url = DeviceManager.getInstance().buildTalkUrl(device);
        if (open) {
            //先判断是否连接，没有则先连接
            int st = AudioPlayerManager.getInstance().getTalkStatus(url);
            LogUtil.i("talk connect state: " + st);
            // Connects talk first unless its status for this URL is already 4.
            if (st != 4) {//没有连接
                talkSwitch(position, true);
            }
            // Voice is not sent unless the player is at status 4; sPlaying is then cleared.
            int re = getPlayerState2(position);
            if (re != 4) {
                LogUtil.i("not playing");
                sPlaying = false;
                return;
            }
        }
        // Talk mode 1 sends voice alongside listening; other modes alternate between them.
        if (state.getDevice().getTalkMode() == 1) {
            if (open)
                AudioPlayerManager.getInstance().startSendVoice(url);
            else
                AudioPlayerManager.getInstance().stopSendVoice();
        } else {
            // Listening closes while sending; on stop it reopens only if the user last left it
            // visible.
            if (open) {
                trackSwitch(position, false);
                AudioPlayerManager.getInstance().startSendVoice(url);
            } else {
                if (state.visible) trackSwitch(position, true);
                AudioPlayerManager.getInstance().stopSendVoice();
            }
        }
        sPlaying = open;
        if (isViewAttached()) getV().setStreamSwitchEnabled(open);
    }

    /**
     * Maps a stored channel to view numbering; with 2 cameras and 3 CCTV, channel 1 stays 1,
     * channel 4 becomes 4+100-1-2 = 101, and channel 6 is above both ranges and stays 6.
     */
    public int getNextChannel(Device device) {
        int nextChannel = device.getCurrentChannel();
        int cameraNum = device.getCameraNum();
        int cctvNum = device.getCctvNum();
        if (device.getCurrentChannel() <= cameraNum) {
            nextChannel++;
            nextChannel--;
        } else if (device.getCurrentChannel() <= cctvNum + cameraNum) {
            nextChannel += 100;
            nextChannel--;
            nextChannel -= cameraNum;
        }
        return nextChannel;
    }

    /**
     * One countdown per window slot, indexed 0..3.
     */
    private Disposable[] timers = new Disposable[4];

    private void startTimer(final int channel, boolean enabled) {
        // Any running countdown for the slot is cancelled first, so at most one runs per window.
        if (timers[channel] != null && !timers[channel].isDisposed())
            timers[channel].dispose();
        // The view gets the enabled flag and the full timeout even when only stopping.
        if (isViewAttached()) getV().showTalkState(enabled, getPreviewTimeout());
        if (enabled) {
            // Ticks once per second starting at 0 on an IO thread and delivers on the main thread.
            Observable.interval(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())//子线程中运行
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LoggingObserver<Long>() {
                        // Captured once at subscription, so a config change does not affect a
                        // running countdown.
                        final int previewTimeout = getPreviewTimeout() - 1;

                        @Override
                        public void onNext(Long aLong) {
                            // With a timeout of 60 the ticks 0..59 show 59..0; at 0 the window
                            // closes and rate 104 is shown, and that close cancels this timer
                            // through startTimer.
                            int count = (int) (previewTimeout - aLong);
                            if (isViewAttached())
                                getV().showTalkState(null, count);
                            if (count <= 0) {
                                previewSwitch(channel, false);
                                if (isViewAttached())
                                    getV().showPlayerRate(channel, 104);
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            timers[channel] = d;
                        }
                    });
        }
    }

    /**
     * Stricter than checkDevice: also requires the player to report status 4.
     */
    private boolean checkDevicePreview(int index) {
        boolean b = channels.get(index) != null && channels.get(index).getDevice() != null
                && getPlayerState2(index) == 4;
        if (!b) LogUtil.e("checkDevicePreview fail!");
        return b;
    }

    @Override
    public void sendF1(String input) {
        LogUtil.i("f1Enable");
        if (!checkDevicePreview(currentIndex)) return;
        Device device = channels.get(currentIndex).getDevice();
        // Proceeds with typed input, or with empty input for devices that have bit 30 or 31 set.
        if (!TextUtils.isEmpty(input) || device.isSwitchBit31() || device.isSwitchBit30()) {
            if (device.getChannelTypeSet().hasF1Permission()) {
                // Bit 31 prompts biometrics, where success runs the stored-password unlock and
                // error or cancel stops the view; bit 30 runs the stored-password unlock directly;
                // neither sends the typed input.
                checkPermission(device, new PreviewControlListener() {
                    @Override
                    public void onStart() {
                        getV().onPlayStopped();
                    }

                    @Override
                    public void onStop() {
                        sendPassword(device, input);
                    }

                    @Override
                    public void onReset() {
                        unlockDevice();
                    }
                });
            } else {
                getV().showMessage(R.string.key_device_feature_not_support);
            }
        }
    }

    @Override
    public void checkF1Password(String pwd) {
        LogUtil.i("checkF1Password");
        if (checkF1Input(pwd)) return;
        unlockDevice();
    }

    private void checkDeviceInfo(Device device) {
        LogUtil.i("checkDeviceInfo");
        // Scans pending settings tasks of type 1 for this device's cid; the first match starts a
        // time-zone sync, and that task is deleted only after success.
        for (AppTask task : DbQueryUtils.queryDeviceSettings(1)) {
            if (task.getUid().equals(device.getCid())) {
                LogUtil.i("time sync");
                DeviceManager.getInstance()
                        .setDeviceTimeZone(device)
                        .subscribe(new LoggingObserver<Integer>() {
                            @Override
                            public void onNext(Integer integer) {
                                task.delete();
                            }
                        });
                break;
            }
        }
    }

    private void notifyStatus(Device device, int code) {
        if (!isViewAttached()) return;
        // Devices with bit 30 or 31 also get showFrameRate on code 3; every code reaches
        // showResolution.
        boolean isBle = device.isSwitchBit31() || device.isSwitchBit30();
        if (isBle) {
            if (code == 3) {
                getV().showFrameRate(channels.get(currentIndex).getIndex());
            }
            getV().showResolution(code);
        } else {
            getV().showResolution(code);
        }
    }


    @Override
    public void updateDeviceInfo(int index, String input) {
        // Loading is shown before the slot is checked, so an empty slot returns with loading still
        // shown.
        getV().showLoading();
        PreviewState state = channels.get(index);
        if (state == null) return;
        Device device = state.getDevice();
        // Binds again with the device's cid and name and the entered value; success reopens the
        // window and an extended error closes it.
        DeviceAddInfo deviceInfo = new DeviceAddInfo(device.getCid(), input, device.getDeviceName());
        DeviceManager.getInstance()
                .bindDeviceWithRetry(deviceInfo, false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PresenterObserver<Boolean>(mDisposable, this, true) {
                    @Override
                    public void handleNext(Boolean aBoolean) {
                        previewSwitch(index, true);
                    }

                    @Override
                    public void handleExtError(EmitterUtils.ExtError e) {
                        super.handleExtError(e);
                        previewSwitch(index, false);
                    }
                });
    }

    /**
     * The channel is the unlock target; the device is always taken from the selected window.
     */
    @Override
    public void unlock(final int channel, final String input) {
        LogUtil.i("unlock: " + channel);
        if (!checkDevicePreview(currentIndex)) return;
        Device device = channels.get(currentIndex).getDevice();
        if (!device.getDeviceAbility().supportUnlock()
                || !device.getChannelTypeSet().hasUnlockPermission()) {
            LogUtil.i("ability or permission error:" + device.getDeviceAbility().supportUnlock() + " " + device.getChannelTypeSet().hasUnlockPermission());
            if (isViewAttached())
                getV().showMessage(R.string.key_device_feature_not_support);
            return;
        }
        // Empty input is allowed only for devices with bit 30 or 31 set, which can use the stored
        // password.
        if (TextUtils.isEmpty(input) || input.length() < 1) {
            if (!device.isSwitchBit31() && !device.isSwitchBit30()) {
                LogUtil.i("input is null");
                return;
            }
        }
        // Same dispatch as sendF1, but the outcomes are showFrameRate, the typed-input unlock and
        // the stored-password unlock.
        checkPermission(device, new PreviewControlListener() {
            @Override
            public void onStart() {
                getV().showFrameRate(channel);
            }

            @Override
            public void onStop() {
                unlockWithPassword(channel, input, device);
            }

            @Override
            public void onReset() {
                unlockWithStoredPassword(channel);
            }
        });
    }

    @Override
    public void checkUnlockPassword(String pwd, int index) {
        LogUtil.i("checkUnlockPassword");
        if (checkF1Input(pwd)) return;
        unlockWithStoredPassword(index);
    }

    /**
     * Places a device in window index, reusing the slot if present; the reused slot keeps its
     * existing surface.
     */
    @Override
    public void startPlayback(int index, Device device, MyGLSurfaceView view) {
        LogUtil.i("createView:" + device.getCid());
        PreviewState state = channels.get(index);
        // The old device returns to unbound before being replaced, after its window is closed.
        if (state != null) {
            previewSwitch(index, false);
            unbound.add(state.getDevice());
            state.setDevice(device);
        } else {
            // A new slot gets playerId equal to index, which is where it is stored below.
            state = new PreviewState();
            state.setDevice(device);
            state.playerId = index;
            state.setSurface(view);

            PreviewVideoPlayer.getInstance().createVideoView(view, state.playerId);
        }
        channels.set(state.playerId, state);

        // Removing the new device keeps it from appearing both in a window and in unbound.
        unbound.remove(device);
        getV().showDeviceList(channels, unbound);
        previewSwitch(index, true);
        // Polling is started here and also when previewSwitch opens successfully.
        getM().startStatusPolling(handler, state.playerId);
        //隐藏状态栏
        getV().hideStatusBar();
        refreshView2();
    }
    
    /**
     * Chooses one of the listener's three outcomes from switch bits 31 and 30; bit 31 takes
     * priority.
     */
    private void checkPermission(Device device, final PreviewControlListener listener) {
        if (device.isSwitchBit31()) {
            getV().onTalkStarted();
            AppUtils.promptBiometricAuth(loader, true, new AppUtils.PromptCallback() {
                @Override
                public void onErrorRes(int resId) {
                    listener.onStart();
                }

                @Override
                public void onSuccess() {
                    listener.onReset();
                }

                @Override
                public void onCancel() {
                    listener.onStart();
                }

                @Override
                public void onError(String info) {
                    getV().showMessage(info);
                }
            });
        } else if (device.isSwitchBit30()) {
            // Bit 30 without bit 31 skips the prompt and goes straight to the reset outcome.
            listener.onReset();
        } else {
            listener.onStop();
        }
    }
    
    /**
     * Devices with bit 30 or 31 get codes through showMessageCode, and code 4 also calls
     * onPlayStopped; others get showStreamRate.
     */
    private void notifyTalkStatus(Device device, int code) {
        if (!isViewAttached()) return;
        boolean isBle = device.isSwitchBit30() || device.isSwitchBit31();
        if (isBle) {
            if (code == 4) {
                getV().onPlayStopped();
            }
            getV().showMessageCode(code);
        } else {
            getV().showStreamRate(code);
        }
    }

    /**
     * Starts or stops recording for one window, with needReconnect as its on/off flag.
     */
    public void recordSwitch(int position, boolean open) {
        LogUtil.i("recordSwitch: " + position + "  " + open);
        if (!checkDevice(position)) return;
        PreviewState state = channels.get(position);
        if (state.needReconnect == open) return;
        if (open) {
            // Fps-capable devices wait until an fps report has set selected since the last open.
            if (state.getDevice().getDeviceAbility().supportFps() && !state.selected) {
                LogUtil.i("wait fps...");
                return;
            }
            // Fps value 2 refuses to record, but only when the view is attached to show the hint.
            if (state.getDevice().getFps() == 2 && isViewAttached()) {
                getV().showMessage(R.string.key_record_fail_fps_hint);
                return;
            }
            // The file is named from the current time in milliseconds; if the window is not
            // running, no recording starts but the flag below still becomes true.
            if (state.running) {
                String fileName = System.currentTimeMillis() + ".mp4";
                PreviewVideoPlayer.getInstance().startRecordVideo(position, fileName);
            }
        } else {
            PreviewVideoPlayer.getInstance().stopRecordVideo(position);
        }
        state.needReconnect = open;
        if (isViewAttached()) getV().setRecording(open);
    }
    
    /**
     * Returns -1 for an empty slot so it never matches status 4.
     */
    private int getPlayerState2(int position) {
        return checkDevice(position) ? PreviewVideoPlayer.getInstance().getPlayerState(position) : -1;
    }

    /**
     * Takes the password from the selected window's device; index is only forwarded as the unlock
     * target.
     */
    private void unlockWithStoredPassword(int index) {
        Device device = channels.get(currentIndex).getDevice();
        boolean isOwnPwd = device.getDeviceAbility().hasUnlockPassword();
        String pwd;
        if (isOwnPwd)
            pwd = device.getUnlockPassword();
        else
            pwd = device.getAuthCode();
        if (TextUtils.isEmpty(pwd)) {
            LogUtil.i("unlock password is null");
            getV().showFrameRate(index);
            return;
        }
        unlockWithPassword(index, pwd, device);
    }
    
    private void unlockWithPassword(int index, String pwd, final Device device) {
        if (!checkDevicePreview(currentIndex)) return;
        notifyStatus(device, 1);
        boolean isEncrypt = device.getDeviceAbility().supportEncryption();
        if (isEncrypt) {
            pwd = QvEncrypt.EncodeDevicePassword(pwd);
        }
        LogUtil.i("un");
        // Sends the selected slot, target channel, device's current channel, encryption flag and
        // password in one command.
        getM().sendCommandFull(currentIndex, index, device.getCurrentChannel(), device.getDeviceAbility().supportEncryption(), pwd);
        // Clears any earlier timeout so only the latest unlock can time out.
        disposables.clear();
        // If no 0x04 reply clears it within 15 seconds, status 4 is shown.
        Observable.timer(15, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoggingObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        notifyStatus(device, 4);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }
                });
    }

    /**
     * Stores the given info string as the device's screen info and persists it.
     */
    @Override
    public void showMessage2(int index, String info) {
        LogUtil.i("setWindowScale: " + info);
        if (!checkDevice(index)) return;
        Device device = channels.get(index).getDevice();
        device.setScreenInfo(info);
        device.update();
    }
    
    /**
     * True when the slot is filled and has a device; it does not check the player state.
     */
    private boolean checkDevice(int index) {
        boolean b = channels.get(index) != null && channels.get(index).getDevice() != null;
        if (!b) LogUtil.e("checkDevice fail!");
        return b;
    }
    
    /**
     * The weak reference lets queued messages not keep a destroyed presenter alive.
     */
    private static class PreviewHandler extends Handler {
        private WeakReference<PreviewPresenter> ref;

        private PreviewHandler(PreviewPresenter presenter) {
            ref = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages arriving after the presenter is collected are ignored.
            final PreviewPresenter presenter = ref.get();
            if (presenter != null) {
                int tag = msg.what;
                int status = msg.arg1;
                // Logs only when the slot's status differs from the last one stored.
                Object tmp = presenter.statusMap.get(tag);
                if (tmp == null || presenter.statusMap.get(tag) != status) {
                    LogUtil.i("tag: " + tag + " status: " + (status == 4 ? "playing..." :
                            status == 2 ? "connecting..." :
                                    status == 3 ? "connect fail" :
                                            status == 5 ? "stop" :
                                                    status == 19 ? "buffer..." :
                                                            status == 0 ? "init" :
                                                                    status == 6 ? "pause" : String.valueOf(status)));
                }
                presenter.statusMap.put(tag, status);
                PreviewState state = presenter.channels.get(tag);


                // The status is still recorded above even if the view is gone or the slot empty.
                if (presenter.getV() == null || state == null) {
                    return;
                }
                // Status 0 is not forwarded as a rate value.
                if (status != 0) {
                    presenter.getV().showPlayerRate(tag, status);
                }
                presenter.getV().showVideoSize(tag, msg.arg2);
                switch (status) {
                    // Connecting or buffering: a background window's talk connection is closed.
                    case 2:
                    case 19:
                        presenter.getV().showPlayerState(tag, 3);
                        if (tag != presenter.currentIndex && state.muted) {
                            presenter.talkSwitch(tag, false);
                        }
                        break;
                    // Status 0 drives the deferred reopen; for example a count of 3 shows the
                    // loading state and goes 2, 1, then 0, which reopens.
                    case 0:
                        presenter.getV().showPlayerState(tag, state.running ? 3 : 2);
                        if (state.muted) {
                            presenter.talkSwitch(tag, false);
                        }
                        int count = state.getStreamType();
                        if (count > 0) {
                            presenter.getV().showPlayerState(tag, 3);
                            state.setStreamType(count - 1);
                            if (state.getStreamType() == 0) {
                                presenter.previewSwitch(tag, true);
                            }
                        }
                        break;
                    // A port other than -1 or 0 is released and marked -2 before the window closes
                    // and polling stops.
                    case -37:
                        int port = state.getDevice().getPort();
                        if (port != -1 && port != 0) {
                            QvJniApi.deletePortByP2P(port);
                            state.getDevice().setPort(-2);
                        }
                        presenter.previewSwitch(tag, false);
                        presenter.getM().stopGettingStatus(tag);
                        presenter.getV().showPlayerState(tag, 1);
                        break;
                    // The window closes, polling stops, and view state 2 is shown.
                    case -29:
                        presenter.previewSwitch(tag, false);
                        presenter.getM().stopGettingStatus(tag);
                        presenter.getV().showPlayerState(tag, 2);
                        break;
                    case 4:
                        presenter.getV().showPlayerState(tag, 0);
                        // Incremented on every status-4 message, so the thumbnail check below
                        // matches only once per presenter.
                        presenter.playCount++;
                        if (presenter.playCount == 6) {
                            String encodeCid = QvEncryptKeyStoreUtil.encodeWithAes(state.getDevice().getCid());
                            PreviewVideoPlayer.getInstance().snapThumbnail(tag, encodeCid);
                        }
                        // Only the selected running window auto-connects talk, and only if not
                        // already connected.
                        if (state.running && tag == presenter.currentIndex) {
                            if (!state.muted) {
                                presenter.talkSwitch(tag, true);
                                // A pending push flag is consumed once, then the talk accept path
                                // in hideLoading2 runs.
                                if (AppState.pushEnabled) {
                                    AppState.pushEnabled = false;
                                    presenter.hideLoading2();
                                }
                            }
                        }
                        if (tag == presenter.currentIndex) {
                            state.getDevice().getPreviewSteam();
                        }
                        // Devices without a password are closed even while playing.
                        if (!state.getDevice().hasPassword()) {
                            presenter.previewSwitch(tag, false);
                        }
                        //设置为true，onPlayComplete才不会执行
                        if (!state.connected) {
                            // Set before onPlayComplete so repeated status-4 messages do not run
                            // it again.
                            state.connected = true;
                            //获取设备状态
                            presenter.onPlayComplete(tag);
                        }
                        break;
                    // Connect failure: with an open port, the port is released, P2P is reconnected
                    // if down, and all windows are re-previewed after a short wait.
                    case 3:
                        int port2 = state.getDevice().getPort();
                        LogUtil.i("port = " + port2);
                        if (port2 != -1 && port2 != 0) {
                            QvJniApi.deletePortByP2P(port2);
                            state.getDevice().setPort(-2);
                            //检查P2P是否已经挂了，重新连接
                            if (!SdkInitializer.getInstance().isP2pConnected())
                                SdkInitializer.getInstance().reconnectP2p();
                            RxJavaUtils.Wait(1, presenter::resumePreview);//重新预览视频
                        } else {
                            // Without a port, only this window closes and view state 1 is shown.
                            presenter.previewSwitch(tag, false);
                            presenter.getV().showPlayerState(tag, 1);
                        }
                        break;
                    // Stop: shows view state 2 and closes talk and recording, but leaves running
                    // unchanged.
                    case 5:
                        presenter.getV().showPlayerState(tag, 2);
                        presenter.talkSwitch(tag, false);
                        presenter.recordSwitch(tag, false);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Inverse of getNextChannel: values below 100 come back unchanged, and values of 100 or more
     * add the camera count and 1.
     */
    public int toChannelNumber(int value) {
        if (value < 100) {
            value = value - 1;
        } else {
            value = value - 100;
            // If the selected slot is empty, the camera count is not added.
            if (checkDevice(currentIndex))
                value += channels.get(currentIndex).getDevice().getCameraNum();
        }
        value++;
        return value;
    }

    @Override
    public void onCallStateChanged(boolean b) {
        isCalling = b;
        // When a call starts, listening and voice sending are closed; voice closes only if the
        // player is at status 4, and call end only clears the flag.
        if (b) {
            trackSwitch(currentIndex, false);
            setAudioEnabled(false);
        }
    }
}
