/*
 * Wraps a GLFrameRenderer and a fisheye EapilRender for playback, with JNI native methods for the
 * other play calls. renderType picks a path only in startPlay; most other methods call one
 * renderer directly and expect it to have been supplied through a constructor or setter.
 * setFishEyesCenterPoint detects the lens template again whenever the frame size changes, then
 * notifies the listeners and the surface view. Snapshots prefer the fisheye renderer when it is
 * present, and every stop method also releases it.
 */
package com.taltalia.qvplayer.publico.entity;

import com.eapil.lib.EapilRender;
import com.eapil.lib.EapilSingleFishPlayerType;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvplayer.jni.QvJniApi;
import com.taltalia.qvplayer.jni.QvJniFunc;
import com.taltalia.qvplayer.publico.data.QvPlayParams;
import com.taltalia.qvplayer.view.GLFrameRenderer;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

import java.io.File;

public class QvPlayRender {

    /**
     * With 0, startPlay goes to glFrameRenderer; any other value uses the native startPlayVideo.
     * The value is also the first argument of the native record-playback calls.
     */
    private int renderType;
    private GLFrameRenderer glFrameRenderer;
    private EapilRender eapilRender;
    private MyGLSurfaceView surfaceView;
    private OnStreamChangedListener onStreamChangedListener;
    private OnStreamChangedListener onFishEyeStreamChangedListener;
    //鱼眼播放参数
    private EapilSingleFishPlayerType fishPlayerType = EapilSingleFishPlayerType.SINGLEFISH_BALL_MODE;
    private int fishFixType = QvPlayParams.PLAYFIXTYPEOFUPSIDEDOWNINSTALL;

    /**
     * The frame size last seen by setFishEyesCenterPoint. Because it starts at 0x0, the first
     * frame of any other size triggers detection.
     */
    private int FishWidth = 0;
    private int FishHeight = 0;

    public QvPlayRender(GLFrameRenderer glFrameRenderer,int renderType) {
        this.glFrameRenderer = glFrameRenderer;
        this.renderType = renderType;
    }

    public QvPlayRender(EapilRender eapilRender,int renderType) {
        this.eapilRender = eapilRender;
        this.renderType = renderType;
    }

    public QvPlayRender() {
    }

    public int getRenderType() {
        return renderType;
    }

    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }


    public EapilRender getEapilRender() {
        return eapilRender;
    }

    public void setEapilRender(EapilRender eapilRender) {
        this.eapilRender = eapilRender;
    }

    public GLFrameRenderer getGlFrameRenderer() {
        return glFrameRenderer;
    }

    public void setGlFrameRenderer(GLFrameRenderer glFrameRenderer) {
        this.glFrameRenderer = glFrameRenderer;
    }

    public MyGLSurfaceView getSurfaceView() {
        return surfaceView;
    }

    public void setSurfaceView(MyGLSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public void setOnStreamChangedListener(OnStreamChangedListener onStreamChangedListener) {
        this.onStreamChangedListener = onStreamChangedListener;
    }

    public void setOnFishEyeStreamChangedListener(OnStreamChangedListener onFishEyeStreamChangedListener) {
        this.onFishEyeStreamChangedListener = onFishEyeStreamChangedListener;
    }

    /**
     * The type is applied and remembered only when eapilRender exists. Otherwise the call does
     * nothing, and getFishEyesPlayerTye keeps returning the previous value, SINGLEFISH_BALL_MODE
     * by default.
     */
    public void setFishEyesPlayerTye(EapilSingleFishPlayerType playerType) {
        if (eapilRender != null) {
            eapilRender.renderSetSingleFishPlayerType(playerType);
            this.fishPlayerType = playerType;
        }
    }

    public EapilSingleFishPlayerType getFishEyesPlayerTye() {
        return fishPlayerType;
    }

    /**
     * Without eapilRender the fix type is neither applied nor stored, so later template detection
     * keeps applying the old value.
     */
    public void setFishEyesFixTye(int fixType) {
        if (eapilRender != null) {
            eapilRender.renderSetSingleFishFixType(fixType);
            this.fishFixType = fixType;
        }
    }

    public int getFishFixType() {
        return fishFixType;
    }

    public void setFishEyesTimeTitle(float x, float y, float w, float h, float r, float g, float b) {
        if (eapilRender != null) {
            eapilRender.renderSetShowSubtitleState(true);
            eapilRender.renderSetSubtitlePosSize(x, y, w, h, r, g, b);
        }

    }

    /**
     * Runs detection only when width or height differs from the cached size; for example, repeated
     * 1920x1080 frames do nothing after the first. eapilRender must be set, because it is used
     * without a null check.
     */
    public void setFishEyesCenterPoint(byte[] yData, int width, int height) {

        if (FishWidth != width || FishHeight != height) {
            String fisheyeType = eapilRender.renderGetTemplateFromYImage(yData, width, height);
            LogUtil.e("fishEyesMode--->" +  fisheyeType);
            // After the video type changes, the stored install type is applied again so the new
            // template uses it.
            eapilRender.setVideoType("1111111111", fisheyeType);
            eapilRender.renderSetSingleFishFixType(fishFixType);
            FishWidth = width;
            FishHeight = height;
            if (onFishEyeStreamChangedListener != null) {
                onFishEyeStreamChangedListener.onChanged();
            }
            if (onStreamChangedListener != null) {
                onStreamChangedListener.onChanged();
            }
            if (surfaceView != null) {
                // surfaceView's mOnRatioChangedListener is used without a check, so it must be set
                // whenever surfaceView is.
                surfaceView.mOnRatioChangedListener.onRationChanged(width, height);
            }
        }

    }
    //glFrameRenderer设置参数
    public int setPlayCompatParams(long handle, int format, int width, int height, int rotate,
                                   int maxWidth, int maxHeight, int rotateCnt) {
        return glFrameRenderer.setPlayerParams(handle, format, width,
                height, rotate, maxWidth, maxHeight,rotateCnt);
    }

    //glFrameRenderer回传码流数据
    public int startSetVideoData(long handle, byte[] data, boolean bYuv) {
        return glFrameRenderer.onVideoData(handle, data,bYuv);
    }

    //glFrameRenderer回传音频数据
    public int startSetAudioData(long handle, byte[] data) {
        return glFrameRenderer.onAudioData(handle, data);
    }
    //glFrameRenderer回传分辨率数据
    public int onVideoSizeChange(long handle, int width, int height) {
        return glFrameRenderer.onVideoSizeChange(handle, width, height);
    }

    /**
     * The only method that branches on renderType: 0 starts through glFrameRenderer, and any other
     * value goes through the native startPlayVideo with the same arguments. It returns the long
     * from whichever path ran.
     */
    public long startPlay(String  url, String token, QvPlayerCore core) {
        if (renderType == 0) {
            return glFrameRenderer.startPlay(url, token, core);
        } else {
            return startPlayVideo(url, token, core);
        }
    }

    public long startPlayCompat(String url) {
        return glFrameRenderer.playVideoCompat(url);
    }

    public long startPlayLocalVideoRecord(String url) {
        return playLocalFileRecord(renderType, url);
    }



    //停止播放
    public void stopPlay(long streamId) {
        // Native playback stops before the fisheye renderer is released; stopPlayCompat releases
        // the renderer first.
        QvJniFunc.stopPlay(streamId);
        if (null!=getEapilRender()) {
            stopFishRenderThread();
        }
    }

    public int stopPlayCompat(long id) {
        if (null!=getEapilRender()) {
            stopFishRenderThread();
        }
        return glFrameRenderer.stopPlayCompat(id);
    }


    /**
     * Both overloads go straight to native code with renderType; the second also passes a
     * QvDateTime.
     */
    public long startPlaybackVideo(QvSearchMedia qvMediaFile, String url, QvPlayerCore core) {
        return playRemoteRecord(renderType, qvMediaFile, url, core);
    }

    public long startPlaybackVideo(QvSearchMedia qvMediaFile, String url, QvDateTime qvDateTime, QvPlayerCore core) {
        return playRemoteRecordEx(renderType, qvMediaFile, url, qvDateTime, core);
    }

    public void stopPlayBackVideo(int streamId) {
        stopFishRenderThread();
        QvJniApi.stopPlayRecord(streamId);
    }


    /**
     * If both renderers exist, the fisheye renderer is used: it saves path/fileName itself and
     * returns 0. Otherwise the native call gets path, separator, "&filename=" and the name, so
     * "/pics" and "a.jpg" give "/pics/&filename=a.jpg". With neither renderer the result is -1.
     */
    public int snapShot(long id, String path, String fileName) {
        if (null!=getEapilRender()) {
            String screenName = path + File.separator + fileName;
            boolean flag = false;
            eapilRender.renderSaveScreenShot(screenName, flag);
            return 0;
        } else if(null != glFrameRenderer) {
            return QvJniFunc.snapShot(id, path + File.separator + "&filename=" + fileName);
        }
        return -1;
    }
    
    /**
     * Same routing and return codes as snapShot, except the GL path calls the native
     * snapShotCompat.
     */
    public int snapShotCompat(long id, String path, String fileName) {
        if (null!=getEapilRender()) {
            String screenName = path + File.separator + fileName;
            boolean flag = false;
            eapilRender.renderSaveScreenShot(screenName, flag);
            return 0;
        } else if(null != glFrameRenderer) {
            return QvJniFunc.snapShotCompat(id, path + File.separator + "&filename=" + fileName);
        }
        return -1;
    }
    
    /**
     * The three update overloads go to different renderers. Index/value and RGB planes go to
     * glFrameRenderer, and YUV data with its size goes to eapilRender. Each overload needs its
     * renderer to be set.
     */
    public void update(int index, int value) {
        glFrameRenderer.update(index, value);
    }

    //EAPIL播放
    public void update(byte[] data, int width, int height) {
    	eapilRender.renderTranslateYUVData(data, width, height);
    }

    public void update(byte[] rData, byte[] gData, byte[] bData) {
        glFrameRenderer.update(rData, gData, bData);
    }


    public void clearScreen() {
        if (glFrameRenderer != null) {
            glFrameRenderer.clearDraw();
        }
    }

    /**
     * Releases the fisheye renderer through unInitRender and does nothing when none is set; every
     * stop method here calls it.
     */
    public void stopFishRenderThread() {
        if (null!=getEapilRender()) {
            eapilRender.unInitRender();
        }
    }


    public interface OnStreamChangedListener {
        void onChanged();
    }

    /**
     * Native JNI implementations; rendTree receives renderType from the public callers.
     */
    private native long playLocalFileRecord(int rendTree, String url);

    private native long playRemoteRecord(int rendTree, QvSearchMedia qvMediaFile, String url, QvPlayerCore core);

    private native long playRemoteRecordEx(int rendTree, QvSearchMedia qvMediaFile, String url, QvDateTime qvDateTime, QvPlayerCore core);

    private native long startPlayVideo(String url, String token, QvPlayerCore core);
    
    public native int getLocalFileTotalTime(String fileName);

    public native long getLocalFileStartTime(String fileName);

}
