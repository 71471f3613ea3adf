/*
 * Abstract base for preview and playback players; keeps, per player id, the surface view, a
 * GLFrameRenderer and a QvRender in concurrent maps. The two-argument createVideoView fills only
 * the view and GLFrameRenderer maps. The three-argument one fills only the view and QvRender maps.
 * Each other method looks in just one of those maps, so a method fails quietly when the id was set
 * up the other way. The static path setters write global SDKVariates fields that the default
 * snapshot, thumbnail and recording paths read at call time. The remaining methods pass straight
 * through to QvJniApi.
 */
package com.taltalia.qvplayer.video;

import android.opengl.GLSurfaceView;
import android.view.SurfaceView;

import com.eapil.lib.EapilRender;
import com.eapil.lib.EapilSingleFishPlayerType;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.qvplayer.jni.QvJniApi;
import com.taltalia.qvplayer.publico.data.QvPlayParams;
import com.taltalia.qvplayer.publico.entity.QvRender;
import com.taltalia.qvplayer.view.GLFrameRenderer;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public abstract class VideoPlayer {

    /**
     * Return codes for this class and its subclasses: 0 for success, -1 when the view or id is
     * missing.
     */
    protected static final int PLAY_OK = 0;
    protected static final int PLAY_ERROR = -1;

    /**
     * 绘制的SurfaceView
     */
    protected ConcurrentHashMap<Integer, GLSurfaceView> surfaceViewList = new ConcurrentHashMap<>();
    /**
     * 直播远程帧渲染器
     */
    protected ConcurrentHashMap<Integer, GLFrameRenderer> frameRendererist = new ConcurrentHashMap<>();

    /**
     * 支持录像回放渲染器
     */
    protected ConcurrentHashMap<Integer, QvRender> RenderList = new ConcurrentHashMap<>();

    /**
     * Static and global: changes the path for every player and every later call, with no
     * validation.
     */
    public static void setAlbumPath(String albumPath) {
        SDKVariates.ALBUM_PATH = albumPath;
    }

    public static void setThumbnailPath(String thumbnailPath) {
        SDKVariates.THUMBNAIL_PATH = thumbnailPath;
    }

    public static void setVideoPath(String videoPath) {
        SDKVariates.VIDEO_PATH = videoPath;
    }

    /**
     * P2P方式，设置通道号的服务器映射的端口
     *
     * @param uid      设备ID
     * @param chnNo    通道号
     * @param mappPort 通道号对应UDP穿透端口
     */
    public int addPortByP2P(String uid, int chnNo, int mappPort) {
        return QvJniApi.addPortByP2P(uid, chnNo, mappPort);
    }

    /**
     * 初始化播放器
     *
     * @param surfaceView 渲染视图
     * @param playerId    播放器ID
     */
    public int createVideoView(final GLSurfaceView surfaceView, int playerId) {
        // A null view returns -1 and leaves all maps untouched.
        if (surfaceView == null) {
            return PLAY_ERROR;
        }
        // GLSurfaceView requires the client version to be set before setRenderer, and the render
        // mode only after it.
        surfaceView.setEGLContextClientVersion(2);

        GLFrameRenderer frameRenderer = new GLFrameRenderer(surfaceView);

        surfaceView.setRenderer(frameRenderer);
        surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        // An id used before has both entries overwritten; the old renderer is just replaced.
        surfaceViewList.put(playerId, surfaceView);
        frameRendererist.put(playerId, frameRenderer);

        return PLAY_OK;
    }

    /**
     * P2P或服务器方式，删除通道号的映射端口
     *
     * @param chnNo 通道号
     */
    @Deprecated
    public int deletePortByP2P(int chnNo) {
        return QvJniApi.deletePortByP2P(chnNo);
    }

    /**
     * 获取播放速率
     *
     * @param chnHandle 通道的句柄
     * @return 播放速率
     */
    public long getPlayerRate(int chnHandle) {
        return QvJniApi.getPlayerRate(chnHandle);
    }

    /**
     * 获取播放器状态
     *
     * @param playerId 播放器ID
     * @return 状态, 0 - 未初始化,2 - 正在连接,3 - 播放失败,4 - 播放中, 5 - 已停止, 6 - 已暂停
     */
    public int getPlayerState(int playerId) {
        return QvJniApi.getPlayerState(playerId);
    }

    /**
     * 获取播放器状态
     *
     * @param playerId 播放器ID
     * @return 状态
     */
    public String getPlayerStateStr(int playerId) {
        // Maps each documented state code to a fixed label; code 1 and any unknown code give "".
        int state = getPlayerState(playerId);
        switch (state) {
            case 0:
                return "\u672a\u521d\u59cb\u5316";
            case 2:
                return "\u8fde\u63a5\u4e2d";
            case 3:
                return "\u64ad\u653e\u5931\u8d25";
            case 4:
                return "\u64ad\u653e\u4e2d";
            case 5:
                return "\u5df2\u505c\u6b62";
            case 6:
                return "\u6682\u505c\u4e2d";
            default:
                break;
        }
        return "";
    }

    /**
     * 重置网络端口服务
     */
    public int resetNetPortSever() {
        return QvJniApi.ResetNetPortServer();
    }

    /**
     * 设置鱼眼视频修正类型
     *
     * @param surfaceViewId 渲染视图
     * @param type          视频修正类型（与QvPlayParams中的PLAYFIXTYPE对应）
     */
    public void setFishEyesFixTye(int surfaceViewId, int type) {
        // Updates both the view, when it is a MyGLSurfaceView, and the QvRender. An unknown id
        // finds null in either map and is skipped.
        SurfaceView surfaceView = surfaceViewList.get(surfaceViewId);
        if (surfaceView instanceof MyGLSurfaceView) {
            ((MyGLSurfaceView) surfaceView).setFishEyesFixTye(type);
        }

        if (RenderList != null && RenderList.containsKey(surfaceViewId)) {
            QvRender mRender = RenderList.get(surfaceViewId);
            mRender.setFishEyesFixTye(type);
        }

    }

    /**
     * 设置鱼眼视频播放类型
     *
     * @param surfaceViewId 渲染视图
     * @param type          视频播放类型（与EapilSingleFishPlayerType中的SINGLEFISH对应）
     */
    public void setFishEyesPlayerTye(int surfaceViewId, EapilSingleFishPlayerType type) {
        // Changes only the view; unlike setFishEyesFixTye, it leaves any QvRender untouched.
        SurfaceView surfaceView = surfaceViewList.get(surfaceViewId);
        if (surfaceView instanceof MyGLSurfaceView) {
            ((MyGLSurfaceView) surfaceView).setFishEyesPlayerTye(type);
        }
    }

    /**
     * 设置时间和标题
     *
     * @param surfaceViewId 渲染视图
     */
    public void setFishEyesTimeTitle(int surfaceViewId, float row1TimeX, float row1TimeY, float row1TimeSize, float row2TitleX, float row2TitleY, float row2TitleHeight, float row2TitleWidth) {
        if (RenderList != null && RenderList.containsKey(surfaceViewId)) {
            QvRender mRender = RenderList.get(surfaceViewId);
            mRender.setFishEyesTimeTitle(row1TimeX, row1TimeY, row1TimeSize, row2TitleX, row2TitleY, row2TitleHeight, row2TitleWidth);
        }
    }

    /**
     * 设置视频宽高变化监听
     *
     * @param surfaceViewId 渲染视图
     * @param listener      监听器
     */
    public void setOnStreamChangedListener(int surfaceViewId, QvRender.OnStreamChangedListener listener) {
        if (RenderList != null && RenderList.containsKey(surfaceViewId)) {
            QvRender mRender = RenderList.get(surfaceViewId);
            mRender.setOnStreamChangedListener(listener);
        }
    }

    /**
     * 设置surfaceview的展示方式
     *
     * @param surfaceViewId 渲染视图
     * @param showMode      展示方式
     */
    public void setWindowShownMode(int surfaceViewId, int showMode) {
        SurfaceView surfaceView = surfaceViewList.get(surfaceViewId);
        if (surfaceView != null && surfaceView instanceof MyGLSurfaceView) {
            ((MyGLSurfaceView) surfaceView).setShowMode(showMode);
        }
    }

    public void snapShot(int chnHandle) {
        // Goes through the QvRender map, saving to ALBUM_PATH; the lower-case snapshot methods
        // below go straight to the native call, with no map lookup.
        if (RenderList != null && RenderList.containsKey(chnHandle)) {
            QvRender mRender = RenderList.get(chnHandle);
            mRender.snapShot(chnHandle, SDKVariates.ALBUM_PATH);
        }
    }

    /**
     * 直播缩略图截图
     */
    public boolean snapThumbnail(int ChnHandle, String pictureName) {
        return snapThumbnail(ChnHandle, SDKVariates.THUMBNAIL_PATH, pictureName);
    }

    /**
     * 截图
     *
     * @param cHandle 播放器ID
     * @return 截图结果
     */
    public boolean snapshot(int cHandle) {
        return snapshot(cHandle, SDKVariates.ALBUM_PATH);
    }

    /**
     * 直播缩略图截图
     *
     * @param cHandle    句柄
     * @param path       路径
     * @param pictureName 截图名称
     * @return 截图结果
     */
    public boolean snapThumbnail(int cHandle, String path, String pictureName) {
        // Example: path "/sdcard/t" and name "a" give "/sdcard/t/&filename=a.jpg".
        return QvJniApi.snapshot(cHandle, path + File.separator + "&filename=" + pictureName + ".jpg");
    }

    /**
     * 截图
     *
     * @param cHandle 播放器ID
     * @param path    图片保存路径
     * @return 截图结果
     */
    public boolean snapshot(int cHandle, String path) {
        return QvJniApi.snapshot(cHandle, path);
    }


    public void snapShot(String fileName, int chnHandle) {
        if (RenderList != null && RenderList.containsKey(chnHandle)) {
            // Same path format as snapThumbnail, but no ".jpg" is added, so fileName is used as
            // given.
            String path = SDKVariates.ALBUM_PATH + File.separator + "&filename=" + fileName;
            QvRender mRender = RenderList.get(chnHandle);
            mRender.snapShot(chnHandle, path);
        }
    }

    /**
     * Returns nothing, and a null view returns silently. Only the view and QvRender maps are
     * filled, so methods that look in the GLFrameRenderer map return -1 or do nothing for this id.
     */
    public void createVideoView(final GLSurfaceView surfaceView, int playerId, int playInstallType) {
        if (surfaceView == null) {
            return;
        }

        surfaceView.setEGLContextClientVersion(2);
        GLFrameRenderer frameRenderer;
        QvRender render = null;
        EapilRender eapilRender;

        // The common type draws through a GLFrameRenderer wrapped in a QvRender, redrawing only on
        // request.
        if (playInstallType == QvPlayParams.PLAYTYPEOFCOMMON) {
            frameRenderer = new GLFrameRenderer(surfaceView);

            surfaceView.setRenderer(frameRenderer);
            surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

            render = new QvRender(frameRenderer, QvPlayParams.PLAYTYPEOFCOMMON);
        } else if (playInstallType == QvPlayParams.PLAYTYPEOFFISHEYES) {
            // 单鱼眼
            eapilRender = new EapilRender(surfaceView.getContext().getApplicationContext());
            // The fisheye renderer is initialised and handed to the view before it is wrapped and
            // attached.
            eapilRender.initRender();
            if (surfaceView instanceof MyGLSurfaceView) {
                ((MyGLSurfaceView) surfaceView).setFishEyesRender(eapilRender);
            }
            render = new QvRender(eapilRender, QvPlayParams.PLAYFIXTYPEOFUPSIDEDOWNINSTALL);

            // The context factory must be set before setRenderer, which GLSurfaceView enforces. No
            // render mode is set here, so the view keeps its default continuous rendering.
            surfaceView.setEGLContextFactory(eapilRender.new EapilGLContextFactory());
            surfaceView.setRenderer(eapilRender.new EapilGLSurfaceRender());
            eapilRender.setVideoType("1111111111", "768 768 768 1536 1536 T: 7");
            eapilRender.renderSetSingleFishFixType(QvPlayParams.PLAYFIXTYPEOFWALLINSTALL);
            eapilRender.renderSetSingleFishPlayerType(EapilSingleFishPlayerType.SINGLEFISH_BALL_MODE);
        } else {
            // Any other install type falls back to a GLFrameRenderer, with type 0 passed to
            // QvRender.
            frameRenderer = new GLFrameRenderer(surfaceView);
            surfaceView.setRenderer(frameRenderer);
            surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            render = new QvRender(frameRenderer, 0);
        }

        // Only a MyGLSurfaceView is linked back to the QvRender; other views are not.
        if (surfaceView instanceof MyGLSurfaceView) {
            render.setSurfaceView((MyGLSurfaceView) surfaceView);
        }

        // render is non-null here because every branch assigns it.
        RenderList.put(playerId, render);
        surfaceViewList.put(playerId, surfaceView);
    }

    public void snapShot(int chnHandle, String filepath) {
        // filepath is passed through unchanged, unlike snapShot(String, int), which builds the
        // "&filename=" form.
        if (RenderList != null && RenderList.containsKey(chnHandle)) {
            QvRender mRender = RenderList.get(chnHandle);
            mRender.snapShot(chnHandle, filepath);
        }
    }
}
