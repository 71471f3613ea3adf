/*
 * Implements the preview model on top of the native player singletons. Start and stop requests run
 * in submission order on one single-thread executor, and listen toggles run on another. Status
 * polling loops run on a cached pool, each gated by an entry of pollingFlags. startPlay2 checks
 * the device password and refreshes it through DevPwdCallback when its expiry has passed.
 * doStartPlay then waits for a P2P port, reports the connection mode, picks the preview stream and
 * starts the player. Listen results return through PreviewHandler on the looper of the thread that
 * created the model, while transparent commands go straight to the player.
 */
package app.preview.impl;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import app.preview.contract.BooleanCallback;
import app.preview.contract.ConnectTypeListener;
import app.preview.contract.PreviewModel;
import app.preview.state.PreviewState;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.core.QvUserAuthCore;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.publico.entity.QvDateUtil;
import com.taltalia.qvplayer.audio.AudioPlayerManager;
import com.taltalia.qvplayer.jni.QvJniApi;
import com.taltalia.qvplayer.video.PreviewVideoPlayer;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;
import com.taltalia.ubell.publico.account.ByteFrameUtils;
import com.taltalia.ubell.publico.account.DeviceManager;
import com.taltalia.ubell.publico.connect.cgi.DeviceCgiClient;
import com.taltalia.ubell.publico.base.LoggingObserver;
import com.taltalia.ubell.publico.common.DeviceCache;
import com.taltalia.ubell.publico.entity.Device;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class PreviewModelImpl extends BaseModel implements PreviewModel {
    /**
     * Cached pool, so each polling loop gets its own thread, and that thread runs until its flag
     * is cleared.
     */
    private ExecutorService pollingExecutor = Executors.newCachedThreadPool();
    /**
     * One thread keeps starts and stops in order, so a stopPlay2 queued during a start's port wait
     * runs only after that start task returns.
     */
    private ExecutorService playExecutor = Executors.newSingleThreadExecutor();
    /**
     * Serializes listen toggles, including each one's wait of up to 15 seconds for player state 4.
     */
    private ExecutorService talkExecutor = Executors.newSingleThreadExecutor();
    private ConnectTypeListener connectListener;
    /**
     * Stored by each listen task just before its result message is posted, and read by
     * PreviewHandler when that message arrives.
     */
    private BooleanCallback resultCallback;
    /**
     * Per-index polling switches; only indexes 0 to 3 exist, so startStatusPolling and
     * stopGettingStatus accept only those.
     */
    private boolean[] pollingFlags = {false, false, false, false};
    /**
     * Created with the default Handler constructor, so it binds to the looper of the thread
     * constructing this model.
     */
    private PreviewHandler handler = new PreviewHandler(this);

    /**
     * Queued on playExecutor, so it runs after any start task already queued for the index.
     */
    @Override
    public void stopPlay2(int playerIndex) {
        playExecutor.execute(() -> {
            PreviewVideoPlayer.getInstance().stopPlay(playerIndex);
        });
    }

    /**
     * Each sendCommand variant fixes a transparent channel number and a ByteFrameUtils payload,
     * then funnels through sendTransparent.
     */
    @Override
    public void sendCommandFive(int playerIndex) {
        sendTransparent(playerIndex, 5, ByteFrameUtils.emptyPayload());
    }

    @Override
    public void sendCommandTwo(int playerIndex) {
        sendTransparent(playerIndex, 2, ByteFrameUtils.defaultPayload());
    }

    @Override
    public void sendCommandSix(int playerIndex) {
        sendTransparent(playerIndex, 6, ByteFrameUtils.zeroPayload());
    }

    /**
     * Only clears the flag; the loop checks it once per iteration, so one more status message may
     * still be posted.
     */
    @Override
    public void stopGettingStatus(int playerId) {
        LogUtil.i("stopGettingStatus: " + playerId);
        pollingFlags[playerId] = false;
    }

    /**
     * Ends every polling loop at its next check without touching player state.
     */
    @Override
    public void resetStatusFlags() {
        Arrays.fill(pollingFlags, false);
    }

    /**
     * Called from the play thread after the connection mode is read; with null, no notification is
     * made.
     */
    @Override
    public void setConnectTypeListener(ConnectTypeListener listener) {
        connectListener = listener;
    }

    /**
     * Runs the whole connect sequence on playExecutor. The stream choice works as follows: a model
     * 1 device in mode 3 gets stream 1, while model 1 in any other mode, or any other model, gets
     * stream 2.
     */
    private void doStartPlay(int index, PreviewState state) {
        LogUtil.i("startPlay: " + index);
        playExecutor.execute(() -> {
            Device device = state.getDevice();
            Boolean getPortRet;
            LogUtil.i("get port start");
            // The loop exits on a true result, on a null result (break), or once running turns
            // false; each false result waits 500 ms, so ten failures take about five seconds.
            do {
                getPortRet = DeviceCache.fetchP2pPort(device, true);
                LogUtil.i("getPortRet = " + getPortRet);
                if (getPortRet == null) {
                    LogUtil.i("port is null");
                    break;
                }
                if (!getPortRet) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        // An interrupted wait abandons the start without touching the player.
                        return;
                    }
                }
            } while (state.running && !getPortRet);
            int cgiPort = device.getCgiPort();
            int port = device.getPort();
            LogUtil.e("Port---------" + device.getCid() + "--->" + port);
            LogUtil.e("cgiPort---------" + device.getCid() + "--->" + cgiPort);
            int devConnMode = QvJniApi.getDevConnMode(state.getDevice().getCid());
            LogUtil.e("连接设备方式--------- " + devConnMode);
            // Stops before notifying or starting if the state was stopped during the port wait.
            if (!state.running) {
                LogUtil.i("return");
                return;
            }
            if (connectListener != null) {
                // The same mode value also drives the stream choice below.
                RxJavaUtils.Wait(0, () -> connectListener.onConnect(devConnMode));
            }
            // Preview stream 1 is only used for model 1 devices connected in mode 3
            if (device.getDeviceModel() != 1)
                device.setPreviewSteam(2);
            else
                device.setPreviewSteam(devConnMode != 3 ? 2 : 1);
            // Built after the preview stream has been set on the device.
            String realPlayUrl = DeviceManager.getInstance().buildRealPlayUrl(device);
            String dataKey = device.getDataEncodeKey();
            LogUtil.i("key is set: " + !TextUtils.isEmpty(dataKey));
            // Without a data encode key the player is not started and no callback reports it.
            if (TextUtils.isEmpty(dataKey)) {
                LogUtil.e("data encode key is null!");
                return;
            }
            // The native return code is only logged.
            int ret = PreviewVideoPlayer.getInstance().startPlay(index, realPlayUrl, dataKey);
            LogUtil.i("result = " + ret);
        });
    }

    /**
     * Returns -1 at once for a null or empty password, otherwise 0; playback then starts
     * asynchronously, either directly or after a password refresh.
     */
    @Override
    public int startPlay2(int index, PreviewState state) {
        Device device = state.getDevice();
        String password = device.getPassword();
        if (password == null || password.length() == 0)
            return -1;
        String passwordExpires = device.getPasswordExpired();
        long expireTime = QvDateUtil.getStringToUtcDate(passwordExpires);
        long currentTime = System.currentTimeMillis();
        // Remaining validity in ms; for example, an expiry 1000 ms before now gives -1000, so the
        // refresh path runs.
        long time = expireTime - currentTime;
        LogUtil.i("expired time: " + time);
        if (time < 0) {
            LogUtil.e("password is expired");
            // DevPwdCallback emits 0 or -1 and completes, and the 20-second timeout turns an SDK
            // that never answers into onError.
            Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
                        QvUserAuthCore.getInstance()
                                .getDevDynamicPwd(device.getQvDevice(), new DevPwdCallback(this, device, emitter));
                    })
                    .timeout(20, TimeUnit.SECONDS)
                    .subscribe(new LoggingObserver<Integer>() {
                        @Override
                        public void onNext(Integer result) {
                            // -1 comes from DevPwdCallback.onFail, so the index is stopped instead
                            // of started.
                            if (result == -1) {
                                LogUtil.e("get dynamic password failed");
                                stopPlay2(index);
                                return;
                            }
                            // On 0 the device already carries the refreshed password and key that
                            // doStartPlay reads.
                            doStartPlay(index, state);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            LogUtil.e("time out");
                            // Timeouts and any other error also queue a stop for the index.
                            stopPlay2(index);
                        }
                    });
        } else {
            doStartPlay(index, state);
        }
        // 0 only means the request was accepted, not that playback began.
        return 0;
    }

    /**
     * Returns DeviceCgiClient.enableF1Function's Observable for the device and the given password.
     */
    @Override
    public Observable<Integer> fetchDynamicPassword(Device device, String realPwd) {
        return DeviceCgiClient.getInstance().enableF1Function(device, realPwd);
    }

    /**
     * A second call while the flag is set returns at once, so each index has at most one loop.
     * Each message carries what = index, arg1 = player state and arg2 = rate.
     */
    @Override
    public void startStatusPolling(Handler statusHandler, int playerIndex) {
        if (pollingFlags[playerIndex]) return;
        pollingFlags[playerIndex] = true;
        pollingExecutor.execute(() -> {
            while (pollingFlags[playerIndex]) {
                int playerState = PreviewVideoPlayer.getInstance().getPlayerState(playerIndex);
                // For a state of 0 or below, the rate is not queried and 0 is sent.
                int rate = playerState > 0
                        ? (int) PreviewVideoPlayer.getInstance().getPlayerRate(playerIndex)
                        : 0;

                // The sleep falls between sampling and sending, so each message reports values
                // about 500 ms old.
                SystemClock.sleep(500);
                Message msg = Message.obtain();
                msg.what = playerIndex;
                msg.arg1 = playerState;
                msg.arg2 = rate;
                statusHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Synchronized on the model so that start-talking and stop-talking calls cannot interleave. A
     * null device returns without calling the callback.
     */
    @Override
    public void setTalking(boolean listening, Device device, BooleanCallback callback) {
        synchronized (this) {
            if (device == null) return;
            String talkUrl = DeviceManager.getInstance().buildTalkUrl(device);
            if (listening) {
                AudioPlayerManager.getInstance().startTalking(talkUrl, device.getDataEncodeKey());
            } else {
                AudioPlayerManager.getInstance().stopTalking(talkUrl);
            }
            // Reports the requested flag, not an outcome from AudioPlayerManager, on the caller's
            // thread.
            callback.onResult(listening);
        }
    }

    /**
     * The queued task stores the callback, optionally waits for the player, toggles listening, and
     * then posts the flag to PreviewHandler.
     */
    @Override
    public void setListening(boolean isListen, PreviewState state, BooleanCallback callback) {
        talkExecutor.execute(new ListenTask(isListen) {
            @Override
            public void run() {
                resultCallback = callback;
                if (listen) {
                    int status = PreviewVideoPlayer.getInstance().getPlayerState(state.playerId);
                    int time = 0;
                    // Wait up to 15 seconds for the player to reach state 4
                    while (status != 4) {
                        // A player already at state 4 skips the loop; one that never reaches it is
                        // read 16 times over about 15 seconds.
                        if (time >= 15) break;
                        SystemClock.sleep(1000);
                        status = PreviewVideoPlayer.getInstance().getPlayerState(state.playerId);
                        time++;
                    }
                    // Listening starts after the wait whether or not state 4 was reached.
                    AudioPlayerManager.getInstance().startListening(state.playerId);
                } else {
                    AudioPlayerManager.getInstance().stopListening(state.playerId);
                }
                Message msg = Message.obtain();
                // The boxed listen flag, which PreviewHandler casts back to Boolean.
                msg.obj = listen;
                handler.sendMessage(msg);
            }
        });
    }

    @Override
    public void sendCommandInt(int playerIndex, int mode) {
        sendTransparent(playerIndex, 3, ByteFrameUtils.buildModePacket(mode));
    }

    /**
     * Channel 4 carries a request packet that packs the command type, both parameters and extData.
     */
    @Override
    public void sendCommandFull(int playerIndex, int cmdType, int param1, boolean param2, String extData) {
        byte[] packet = ByteFrameUtils.buildRequestPacket(cmdType, param1, param2, extData);
        sendTransparent(playerIndex, 4, packet);
    }

    /**
     * Only a flag of 1 sets switch bit 0, and any other value clears it; device.update() follows
     * either way.
     */
    @Override
    public void updateDeviceFlag(Device device, int flag) {
        device.setSwitchBit0(flag == 1);
        device.update();
    }

    /**
     * Logs the full payload before handing it to transparentEx, with the channel as the command
     * number.
     */
    private void sendTransparent(int playerIndex, int channel, byte[] data) {
        LogUtil.i("Transparent Send: " + playerIndex + " cmd: " + channel +
                " data: " + Arrays.toString(data));
        PreviewVideoPlayer.getInstance().transparentEx(playerIndex, channel, data);
    }

    /**
     * Captures the listen flag when the task is created, so the queued task uses the value
     * requested at that moment.
     */
    abstract class ListenTask implements Runnable {
        boolean listen;

        ListenTask(boolean listen) {
            this.listen = listen;
        }
    }

    /**
     * Holds the model weakly, so a pending message does not keep it reachable; if the model is
     * gone, the message is dropped.
     */
    private static class PreviewHandler extends Handler {
        private final WeakReference<PreviewModelImpl> presenterRef;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PreviewModelImpl presenter = presenterRef.get();
            if (presenter == null) return;
            switch (msg.what) {
            }
            // Calls the callback most recently stored by a listen task with the posted Boolean.
            presenter.resultCallback.onResult((Boolean) msg.obj);
        }

        private PreviewHandler(PreviewModelImpl presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }
    }
}
