/*
 * Singleton controller for recorded-video playback, built on the per-player-id maps of
 * VideoPlayer. A player id must first be set up, by initVideoPlayer or an inherited
 * createVideoView overload, and the overload chosen decides which renderer map holds the id. The
 * GLFrameRenderer map serves device and local record playback. The QvRender map serves MP4
 * playback and MP4 recording. A method reaching the wrong map finds nothing: it returns -1 or does
 * nothing. Pause, resume, seek, stop and playback-time calls go straight to QvJniApi by player id
 * and do not check either map.
 */
package com.taltalia.qvplayer.video;

import android.opengl.GLSurfaceView;

import com.taltalia.publico.common.SDKVariates;
import com.taltalia.qvplayer.jni.QvJniApi;
import com.taltalia.qvplayer.player.PlaybackCore;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvRender;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvplayer.view.GLFrameRenderer;

import java.util.concurrent.ConcurrentHashMap;

public class PlaybackVideoPlayer extends VideoPlayer {
    /**
     * One PlaybackCore per player id; filled only by createPlaybackCore.
     */
    private ConcurrentHashMap<Integer, PlaybackCore> playbackCoreList = new ConcurrentHashMap<>();

    /**
     * Holder idiom: the instance is built when SingletonHolder is first loaded, and class
     * initialisation makes that thread-safe without locking.
     */
    public static PlaybackVideoPlayer getInstance(){
        return PlaybackVideoPlayer.SingletonHolder.instance;
    }

    public void createPlaybackCore(int playerId) {
        // put replaces any core already stored for this id; the old one is simply dropped here.
        PlaybackCore playbackCore = new PlaybackCore();
        playbackCoreList.put(playerId, playbackCore);
    }

    /**
     * Looks in the GLFrameRenderer map. An id set up with the three-argument createVideoView is
     * absent there, so it gets -1 even if it has a QvRender.
     */
    public long getLocalFileStartTime(int playerId, String fileName) {
        if (frameRendererist != null && frameRendererist.containsKey(playerId)) {
            return frameRendererist.get(playerId).getLocalFileStartTime(fileName);
        }
        return -1;
    }

    /**
     * Counterpart of getLocalFileStartTime that looks in the QvRender map; -1 when the id has no
     * QvRender.
     */
    public long getLocalVideoFileStartTime(int playerId, String fileName){
        if(RenderList != null && RenderList.containsKey(playerId)){
            return RenderList.get(playerId).getLocalFileStartTime(fileName);
        }
        return -1;
    }

    /**
     * Returns null when no core was created for this id, so callers must check.
     */
    public PlaybackCore getPlaybackCore(int playerId) {
        if (playbackCoreList == null) {
            return null;
        }
        return playbackCoreList.get(playerId);
    }

    /**
     * 获取当前回放时间
     */
    public QvDateTime getPlaybackTime(int playerId) {
        return QvJniApi.getPlaybackTime(playerId);
    }

    /**
     * Wires the view into the GLFrameRenderer map, not the QvRender map. For such an id,
     * startPlayLocalVideoRecord returns -1 and the MP4 methods do nothing.
     */
    public void initVideoPlayer(int playerId, GLSurfaceView surfaceView) {
        createVideoView(surfaceView, playerId);
        createPlaybackCore(playerId);
    }

    /**
     * 暂停录像回放
     *
     * @param playerId 播放器ID
     */
    public int pausePlayRecord(int playerId) {
        return QvJniApi.pausePlayRecord(playerId);
    }

    /**
     * 继续录像回放
     *
     * @param playerId 播放器ID
     */
    public int resumePlayRecord(int playerId) {
        return QvJniApi.resumePlayRecord(playerId);
    }

    /**
     * 指定时间录像回放
     *
     * @param playerId 播放器ID
     */
    public int seekTimePlay(int playerId, QvDateTime startTime) {
        return QvJniApi.seekTimePlay(playerId, startTime);
    }

    /**
     * 播放本地文件录像
     *
     * @param playerId 播放器ID
     * @param playParam 图像播放参数
     * @return -1 - 播放器ID不存在
     */
    public int startPlayLocalRecord(int playerId, String playParam) {
        // Returns the renderer's own result when the id is known; -1 only when no GLFrameRenderer
        // exists for the id.
        if (frameRendererist != null && frameRendererist.containsKey(playerId)) {
            GLFrameRenderer mRenderer = frameRendererist.get(playerId);
            return mRenderer.playLocalFileRecord(playerId, playParam);
        }
        return -1;
    }

    /**
     * 播放本地文件录像 -- 视频（mp4）格式
     *
     * @param playerId 播放器ID
     * @param playParam 图像播放参数
     * @return -1 - 播放器ID不存在
     */
    public int startPlayLocalVideoRecord(int playerId, String playParam){
        if (RenderList != null && RenderList.containsKey(playerId)) {
            QvRender mRender = RenderList.get(playerId);
            return mRender.startPlayLocalVideoRecord(playerId, playParam);
        }
        return -1;
    }

    /**
     * 设备录像回放
     *
     * @param playerId 播放器ID
     * @param param 图像播放参数
     * @return 0 - 成功, -1 - 播放器ID不存在
     */
    public int startPlayRecord(int playerId, QvSearchMedia searchMedia, String param) {
        // PLAY_OK only means a renderer was found. The outcome of playRemoteRecord is not checked
        // or returned.
        if (frameRendererist != null && frameRendererist.containsKey(playerId)) {
            GLFrameRenderer mRenderer = frameRendererist.get(playerId);
            mRenderer.playRemoteRecord(playerId, searchMedia, param);
            return PLAY_OK;
        }
        return PLAY_ERROR;
    }

    /**
     * 设备录像回放
     *
     * @param playerId 播放器ID
     * @param seekTime 开始播放时间
     * @param playType 图像播放参数
     * @return 0 - 成功, -1 - 播放器ID不存在
     */
    public int startPlayRecord(int playerId, QvSearchMedia searchMedia, QvDateTime seekTime, String playType){
        // Same as the overload above, but playback starts from seekTime.
        if(frameRendererist != null && frameRendererist.containsKey(playerId)){
            GLFrameRenderer mRenderer = frameRendererist.get(playerId);
            mRenderer.playRemoteRecordByTime(playerId, searchMedia, seekTime, playType);
            return PLAY_OK;
        }
        return PLAY_ERROR;
    }

    /**
     * 开始回放录像，保存到默认录像路径
     * @param playerId 播放器ID
     * @param param 录像文件名称
     */
    public void startPlaybackRecord(int playerId, String param){
        // SDKVariates.VIDEO_PATH is read at call time, so a prior setVideoPath changes where later
        // recordings go.
        startPlaybackRecord(playerId, SDKVariates.VIDEO_PATH, param);
    }

    /**
     * 开始回放录像
     * @param playerId 播放器ID
     * @param path 保存路径
     * @param name 录像文件名称
     */
    public void startPlaybackRecord(int playerId, String path, String name){
        QvJniApi.startPlaybackRecord(playerId, path, name);
    }


    /**
     * 开始回放录制视频 -- mp4格式
     * @param playerId 播放器ID
     * @param mp4Name MP4录像文件名称
     */
    public void startPlaybackVideo(int playerId, QvSearchMedia searchMedia, String mp4Name){
        // Does nothing and reports nothing when the id has no QvRender.
        if(RenderList != null && RenderList.containsKey(playerId)){
            RenderList.get(playerId).startPlaybackVideo(playerId, searchMedia, mp4Name);
        }
    }

    /**
     * 停止回放录制视频
     * @param playerId 播放器ID
     */
    public void stopPlaybackVideo(int playerId){
        if(RenderList != null && RenderList.containsKey(playerId)){
            RenderList.get(playerId).stopPlayBackVideo(playerId);
        }
    }

    /**
     * 停止录像回放
     *
     * @param playerId 播放器ID
     */
    public int stopPlayRecord(int playerId) {
        return QvJniApi.stopPlayRecord(playerId);
    }

    /**
     * 停止本地视频录像回放 -- 视频格式(.mp4)
     * @param playerId 播放器ID
     */
    public void stopPlayVideoRecord(int playerId){
        // Stops the render thread first, then the native playback. The native stop runs even when
        // the id has no QvRender.
        if(RenderList != null && RenderList.containsKey(playerId)){
            QvRender mRender = RenderList.get(playerId);
            mRender.stopFishRenderThread();
        }
        stopPlayRecord(playerId);
    }

    /**
     * 停止回放录像
     * @param playerId 播放器ID
     */
    public void stopPlaybackRecord(int playerId){
        QvJniApi.stopPlayBackRecord(playerId);
    }




    /**
     * Private so getInstance is the only way to obtain the player.
     */
    private PlaybackVideoPlayer() {}


    private static class SingletonHolder {
        private static final PlaybackVideoPlayer instance = new PlaybackVideoPlayer();
    }
}
