/*
 * Holds either a GLFrameRenderer or a fisheye EapilRender and sends play, stop, snapshot and frame
 * updates to it, with JNI natives as the other path. With renderType 0, startPlay,
 * startPlaybackVideo and startPlayLocalVideoRecord go to glFrameRenderer; any other value uses the
 * matching native method. setFishEyesCenterPoint detects the fisheye template again whenever the
 * frame size changes, then notifies the listener and the surface view.
 */
package com.taltalia.qvplayer.publico.entity;

import com.eapil.lib.EapilRender;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvplayer.jni.QvJniApi;
import com.taltalia.qvplayer.publico.data.QvPlayParams;
import com.taltalia.qvplayer.view.GLFrameRenderer;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

public class QvRender {

    private int renderType;
    private GLFrameRenderer glFrameRenderer;
    private EapilRender eapilRender;
    private MyGLSurfaceView surfaceView;
    private OnStreamChangedListener onStreamChangedListener;

    //鱼眼播放参数
    private int fishFixType = QvPlayParams.PLAYFIXTYPEOFUPSIDEDOWNINSTALL;

    private int FishWidth = 0;
    private int FishHeight = 0;

    public QvRender(GLFrameRenderer glFrameRenderer, int renderType) {
        this.glFrameRenderer = glFrameRenderer;
        this.renderType = renderType;
    }

    public QvRender(EapilRender eapilRender, int renderType) {
        this.eapilRender = eapilRender;
        this.renderType = renderType;
    }

    public QvRender() {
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

    /**
     * Only stores the value; it reaches eapilRender the next time setFishEyesCenterPoint sees a
     * new frame size.
     */
    public void setFishEyesFixTye(int fixType) {
        fishFixType = fixType;
    }

    public void setFishEyesTimeTitle(float x, float y, float w, float h, float r, float g, float b) {
        if (eapilRender != null) {
            eapilRender.renderSetShowSubtitleState(true);
            eapilRender.renderSetSubtitlePosSize(x, y, w, h, r, g, b);
        }

    }

    /**
     * Acts only when the frame size differs from the cached FishWidth/FishHeight, which start at
     * 0, so the first frame whose size isn't 0x0 triggers template detection. eapilRender must be
     * set.
     */
    public void setFishEyesCenterPoint(byte[] yData, int width, int height) {

        if (FishWidth != width || FishHeight != height) {
            String fisheyeType = eapilRender.renderGetTemplateFromYImage(yData, width, height);
            LogUtil.e("fishEyesMode--->" +  fisheyeType);
            eapilRender.setVideoType("1111111111", fisheyeType);
            // The stored install type is applied after the video type, so a fix type set earlier
            // takes effect here.
            eapilRender.renderSetSingleFishFixType(fishFixType);
            FishWidth = width;
            FishHeight = height;
            if (onStreamChangedListener != null) {
                onStreamChangedListener.onChanged();
            }
            if (surfaceView != null) {
                surfaceView.mOnRatioChangedListener.onRationChanged(width, height);
            }
        }

    }

    /**
     * Both paths take a play view id instead of renderType and return the int from whichever path
     * was chosen.
     */
    public int startPlayLocalVideoRecord(int playViewId, String url) {
        if (renderType == 0) {
            return glFrameRenderer.playLocalFileRecord(playViewId, url);
        } else {
            return playLocalFileRecord(playViewId, url);
        }
    }

    public void startPlaybackVideo(int playViewId, QvSearchMedia qvMediaFile, String url) {
        if (renderType == 0) {
            glFrameRenderer.playRemoteRecord(playViewId, qvMediaFile, url);
        } else {
            playRemoteRecord(playViewId, qvMediaFile, url);
        }
    }

    /**
     * The fisheye renderer is released first, then native record playback is stopped.
     */
    public void stopPlayBackVideo(int streamId) {
        stopFishRenderThread();
        QvJniApi.stopPlayRecord(streamId);
    }


    /**
     * This is not either-or: with both renderers set, the fisheye screen is saved and the native
     * snapshot also runs under the same name. Nothing is returned, so failures are not reported to
     * the caller.
     */
    public void snapShot(int streamId, String screenShotName) {
        if (null!=getEapilRender()) {
            boolean flag = false;
            eapilRender.renderSaveScreenShot(screenShotName, flag);
        }
        if(null != glFrameRenderer) {
            QvJniApi.snapshot(streamId, screenShotName);
        }
    }

    /**
     * rendTree is passed on to whichever path renderType selects.
     */
    public void startPlay(int rendTree, String url, String token) {
        if (renderType == 0) {
            glFrameRenderer.startPlay(rendTree, url, token);
        } else {
            startPlayVideo(rendTree, url, token);
        }
    }

    public void stopFishRenderThread() {
        if (null!=getEapilRender()) {
            eapilRender.unInitRender();
        }
    }


    //EAPIL播放
    public void update(byte[] data, int width, int height) {
        // Requires eapilRender; the YUV data and its size are passed through without a null check.
        eapilRender.renderTranslateYUVData(data, width, height);
    }


    public interface OnStreamChangedListener {
        void onChanged();
    }

    private native int playLocalFileRecord(int rendTree, String url);

    private native int playRemoteRecord(int rendTree, QvSearchMedia qvMediaFile, String url);

    private native int startPlayVideo(int rendTree, String mediaUri, String deviceSn);

    public native long getLocalFileStartTime(String fileName);

}
