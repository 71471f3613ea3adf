/*
 * Abstract base for player cores: it holds the listeners, window mode and display flags that
 * subclasses share, and declares the operations a concrete player must provide for live, playback
 * and local video, recording, snapshots, fisheye rendering and audio listening. A few members have
 * fixed behaviour here. startPlay() forwards to startPlay(null), and stopPlay() runs stop() and
 * then release(). setFps and unlock are empty hooks that a subclass can override.
 */
package com.taltalia.core;

import com.eapil.lib.EapilSingleFishPlayerType;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;

import io.reactivex.disposables.CompositeDisposable;

public abstract class QvBasePlayCore {
    /**
     * Window display modes; playMode starts as MODE_WINDOW_FULL until setPlayMode changes it.
     */
    public static final int MODE_WINDOW_FULL = 0;
    public static final int MODE_WINDOW_RATION = 1;

    protected QvPlayerCore.PlayStatusListener playStatusListener;
    protected QvPlayerCore.DeviceConnectTypeListener deviceConnectTypeListener;
    protected QvPlayerCore.DeviceInfoChangeListener deviceInfoChangeListener;
    protected int playMode = MODE_WINDOW_FULL;
    protected boolean isCleanLastView = false;
    /**
     * Written only together with the listener in setPlayStatusListener, so each new registration
     * also resets this flag.
     */
    protected boolean isFilterDuplicateValues = false;
    protected int previewState = -1;
    protected boolean mIsWatchPlayState = true;

    /**
     * One RxJava container per instance, so subscriptions added to it can be disposed of together.
     */
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * A default callback exists from construction; setDeviceCallBack replaces it.
     */
    protected QvPlayerCore.DeviceCallBackImp deviceCallBack = new QvPlayerCore.DeviceCallBackImp();

    public boolean isCleanLastView() {
        return isCleanLastView;
    }

    /**
     * Empty by default; only subclasses that override it do anything with the rate.
     */
    public void setFps(int fps) {
    }

    public void setDeviceCallBack(QvPlayerCore.DeviceCallBackImp deviceCallBack) {
        this.deviceCallBack = deviceCallBack;
    }

    public void setDeviceConnectTypeListener(QvPlayerCore.DeviceConnectTypeListener deviceConnectTypeListener) {
        this.deviceConnectTypeListener = deviceConnectTypeListener;
    }

    public void setDeviceInfoChangeListener(QvPlayerCore.DeviceInfoChangeListener deviceInfoChangeListener) {
        this.deviceInfoChangeListener = deviceInfoChangeListener;
    }

    public void setIsCleanLastView(boolean isCleanLastView) {
        this.isCleanLastView = isCleanLastView;
    }

    public void setPlayMode(int mode){
        this.playMode = mode;
    }

    /**
     * The listener and the duplicate-filter flag are always set as a pair; there is no setter for
     * the flag alone.
     */
    public void setPlayStatusListener(QvPlayerCore.PlayStatusListener playStatusListener, boolean isFilterDuplicateValues) {
        this.playStatusListener = playStatusListener;
        this.isFilterDuplicateValues = isFilterDuplicateValues;
    }

    public int startPlay() {
        // A null start time is passed through, and each subclass decides what null means in its
        // own startPlay.
        return startPlay(null);
    }

    public abstract int startPlay(QvDateTime startTime);

    public abstract long getPlayerStreamBitRate();

    public abstract boolean isRecording();

    public abstract boolean isStop();

    public abstract int getPlayerState();

    public abstract int startRecordVideo(String path);

    public abstract int startRecordVideo(String path, String fileName);

    public abstract int stopRecordVideo();

    public abstract int pausePlaybackVideo();

    public abstract int resumePlaybackVideo();

    public abstract void setFishEyesPlayerType(EapilSingleFishPlayerType type);

    public abstract void setFishEyesTimeTitle(float srcX, float srcY, float srcWidth, float srcHeight, float fontSize, float startX, float startY);

    public abstract EapilSingleFishPlayerType getFishEyesPlayerType();

    public abstract void setFishEyesFixType(int type);

    public abstract int getFishEyesFixType();

    public abstract int snapShot(String fileName);

    public abstract int snapShot(String path, String fileName);

    public abstract int snapThumbnail(String path);

    /**
     * 开始监听
     */
    public abstract void startListen();

    /**
     * 停止监听
     */
    public abstract void stopListen();

    abstract public boolean isListening();

    public abstract boolean isPausing();

    public abstract QvDateTime getCurrentPlayTime();

    public abstract void seekPlayTime(QvDateTime dateTime);

    public abstract void setLocalPlayPath(String path);

    public abstract void startPlayLocalVideo(String path);

    public abstract int getLocalVideoTotalTime();

    public abstract long getLocalVideoStartTime();

    public abstract void setWindowShownMode(int playMode);

    public abstract void setPlaybackList(QvSearchMedia videos);

    /**
     * Empty by default, so calling it on a core that does not override it has no effect.
     */
    public void unlock(int lockType, int lockId, String password){
    }

    public abstract void clearScreen();

    /**
     * stop runs before release, so playback is halted before resources are freed; destroy is not
     * part of this sequence.
     */
    public void stopPlay() {
        stop();
        release();
    }

    public abstract void stop();

    public abstract void release();

    abstract public void destroy();
}
