/*
 * Singleton controller for live preview. startPlay and startPlayVideo append a default "&ap=2" to
 * the URL when it has no "&ap=", then hand it, under a lock on the singleton, to the renderer
 * stored for the player id. Device callbacks arrive through onDeviceCallBack and are reposted to a
 * Handler. The registered DeviceCallBack therefore runs on that Handler's thread, not the
 * caller's. Recording, transparent calls and stopping go straight to QvJniApi or to native
 * methods.
 */
package com.taltalia.qvplayer.video;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.taltalia.publico.common.SDKVariates;
import com.taltalia.qvplayer.jni.QvJniApi;
import com.taltalia.qvplayer.publico.entity.QvRender;
import com.taltalia.qvplayer.view.GLFrameRenderer;

import java.lang.ref.WeakReference;

public class PreviewVideoPlayer extends VideoPlayer {
    /**
     * The only message code the handler acts on.
     */
    private static final int WHAT_DEVICE_CALLBACK = 0;
    private DeviceCallBack deviceCallBack = null;
    /**
     * The no-arg Handler constructor binds to the Looper of the thread that builds the singleton.
     * The first getInstance call must therefore come from a thread with a Looper, or it throws.
     */
    private MyHandler mMyHandler = new MyHandler(this);
    /**
     * 清除预览服务器回调数据
     */
    public void cleanDeviceCallBacks(){
        cleanDeviceCallBack();
    }

    private native void cleanDeviceCallBack();

    /**
     * 获取设备连接方式
     */
    public int getDevConnMode(String uid){
        return QvJniApi.getDevConnMode(uid);
    }

    /**
     * With no callback registered, the data is dropped. Otherwise cHandle goes in arg1, cmd in
     * arg2 and the byte array in obj, and the callback receives them once the handler processes
     * the message.
     */
    public void onDeviceCallBack(int cHandle, int cmd, byte[] data){
        if(deviceCallBack != null)
            mMyHandler.sendMessage(mMyHandler.obtainMessage(WHAT_DEVICE_CALLBACK, cHandle, cmd, data));
    }

    /**
     * Clears the native registration before replacing the callback, then registers again. Passing
     * null still registers natively, but onDeviceCallBack then drops every event.
     */
    public void setDeviceCallBack(DeviceCallBack callBack) {
        if(this.deviceCallBack!=null){
            cleanDeviceCallBack();
        }
        this.deviceCallBack = callBack;
        setDeviceCallBack();
    }

    private native void setDeviceCallBack();

    public static PreviewVideoPlayer getInstance(){
        return SingletonHolder.instance;
    }

    public int startPlay(int playerId, String url, String user){
        url = adapterUrlProtocol(url);
        // Locking on the singleton keeps startPlay and startPlayVideo from running map lookups and
        // renderer start-up at the same time.
        synchronized (this){
            if(frameRendererist != null &&  frameRendererist.containsKey(playerId)){
                GLFrameRenderer mRenderer = frameRendererist.get(playerId);
                mRenderer.startPlay(playerId, url, user);
                return PLAY_OK;
            }else {
                return PLAY_ERROR;
            }
        }

    }

    public interface DeviceCallBack{
        void onReceive(int cHandle, int cmd, byte[] data);
    }
    /**
     * Same as startPlay but for the QvRender map; there is no result, and an unknown id does
     * nothing.
     */
    public void startPlayVideo(int playerId, String url, String user){
        url = adapterUrlProtocol(url);
        synchronized (this){
            if(RenderList != null && RenderList.containsKey(playerId)){
                QvRender mRender = RenderList.get(playerId);
                mRender.startPlay(playerId, url, user);
            }
        }
    }

    public void startRecordVideo(int chnHandle, String videoName){
        startRecordVideo(chnHandle, SDKVariates.VIDEO_PATH, videoName);
    }

    /**
     * Stops the render thread when there is a QvRender, then calls the native stopPlay whether or
     * not one was found.
     */
    public void stopPlayVideo(int chnHandle){
        if(RenderList != null && RenderList.containsKey(chnHandle)){
            QvRender mRender = RenderList.get(chnHandle);
            mRender.stopFishRenderThread();
        }
        stopPlay(chnHandle);
    }

    /**
     * 停止录制视频
     */
    public void stopRecordVideo(int chnHandle){
        QvJniApi.stopRecordVideo(chnHandle);
    }

    public int transparent(int chnHandle, int streamType,int param){
        return QvJniApi.transparent(chnHandle,streamType,param);

    }

    /**
     * The length comes from params, so a null array throws a NullPointerException before the
     * native call.
     */
    public int transparentEx(int chnHandle, int streamType,byte[] params){
        return QvJniApi.transparentEx(chnHandle,streamType,params,params.length);
    }

    /**
     * 未带"&ap="参数时追加 "&ap=2"
     * @param url 播放地址
     */
    private String adapterUrlProtocol(String url){
        // Example: "id=5" becomes "id=5&ap=2" (the int 2 is concatenated as text), "id=5&ap=1" is
        // returned unchanged, and null or "" is returned as is. The contains test matches "&ap="
        // anywhere in the URL.
        String ap = "&ap=";
        if(TextUtils.isEmpty(url) || url.contains(ap))  return url;
        return url + ap +2;
    }

    public void startRecordVideo(int chnHandle, String videoPath, String videoName){
        QvJniApi.startRecordVideo(chnHandle, videoPath, videoName);
    }

    /**
     * 停止播放
     *
     * @param playerId 播放器ID
     */
    public native int stopPlay(int playerId);


    /**
     * 停止全部播放
     */
    public native int stopAllPlay();

    /**
     * 切换视频码流
     *
     * @param playerId   播放器ID
     * @param streamType 码流类型
     */
    public native int switchStream(int playerId, int streamType);

    private static class SingletonHolder {
        private static final PreviewVideoPlayer instance = new PreviewVideoPlayer();
    }

    private PreviewVideoPlayer() {}

    /**
     * Holds the player weakly, so queued messages do not keep it reachable.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<PreviewVideoPlayer > mWeakReference;

        private MyHandler(PreviewVideoPlayer jniHandler) {
            mWeakReference = new WeakReference<>(jniHandler);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final VideoPlayer  videoPlayer = mWeakReference.get();
            if(videoPlayer != null){
                switch (msg.what){
                    case WHAT_DEVICE_CALLBACK:
                        // The callback is checked again here because it may have been replaced or
                        // cleared after the message was posted.
                        final PreviewVideoPlayer previewVideoPlayer = (PreviewVideoPlayer ) mWeakReference.get();
                        if(previewVideoPlayer != null &&  previewVideoPlayer.deviceCallBack != null)
                            previewVideoPlayer.deviceCallBack.onReceive(msg.arg1, msg.arg2, (byte[]) msg.obj);
                        break;
                }
            }
        }
    }
}
