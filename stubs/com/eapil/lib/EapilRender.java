// Stand-in for the Eapil fisheye SDK (com.eapil.lib), not served; written from the project's calls
// (QvRender, QvPlayRender, QvPlayerCore, VideoPlayer, MyGLSurfaceView). It draws nothing: it ignores the
// calls it is given, its renderer only clears the surface and a screenshot writes no file.
package com.eapil.lib;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

public class EapilRender {
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

    public EapilRender(Context context) {
    }

    public void initRender() {
    }

    public void unInitRender() {
    }

    /**
     * @param template the fisheye circle: "centerX centerY radius width height T: type"
     */
    public void setVideoType(String videoId, String template) {
    }

    public void renderSetSingleFishFixType(int fixType) {
    }

    public void renderSetSingleFishPlayerType(EapilSingleFishPlayerType playerType) {
    }

    public void renderSetShowSubtitleState(boolean show) {
    }

    public void renderSetSubtitlePosSize(float x, float y, float w, float h, float r, float g, float b) {
    }

    /** The circle centred in the picture, in the template form setVideoType takes. */
    public String renderGetTemplateFromYImage(byte[] yData, int width, int height) {
        return (width / 2) + " " + (height / 2) + " " + (Math.min(width, height) / 2) + " " + width + " " + height
                + " T: 7";
    }

    public void renderTranslateYUVData(byte[] data, int width, int height) {
    }

    public void renderSaveScreenShot(String path, boolean flag) {
    }

    public void renderButtonDown(int x, int y) {
    }

    public void renderButtonMove(int x, int y) {
    }

    public void renderButtonScale(short scale) {
    }

    public void renderButtonUp() {
    }

    /** Makes the OpenGL ES 2 context the renderer draws in. */
    public class EapilGLContextFactory implements GLSurfaceView.EGLContextFactory {
        @Override
        public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
            int[] attributes = {EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE};
            return egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, attributes);
        }

        @Override
        public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
            egl.eglDestroyContext(display, context);
        }
    }

    /** Clears the surface on every frame. */
    public class EapilGLSurfaceRender implements GLSurfaceView.Renderer {
        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            GLES20.glClearColor(0f, 0f, 0f, 1f);
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            GLES20.glViewport(0, 0, width, height);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        }
    }
}
