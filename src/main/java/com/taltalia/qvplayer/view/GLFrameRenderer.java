/*
 * Shows YUV 4:2:0 video with OpenGL ES 2.0 by uploading the three planes as luminance textures and
 * converting them to RGB in a fragment shader on a full-view quad. update(width, height) allocates
 * plane buffers for a size and must come before update(y, u, v), which copies a frame into them
 * and requests a render. onDrawFrame then uploads and draws that copy on the GL thread. The size,
 * buffers and hasFrame flag are guarded by the instance lock, because the update calls and the
 * drawing may run on different threads.
 */
package com.taltalia.qvplayer.view;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.taltalia.core.QvPlayerCore;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The renderer of a player view. The player natives (live_player) start the players bound to it, tell it the
 * picture size (update(width, height)) and hand it each decoded YUV 4:2:0 frame (update(y, u, v)); it draws the
 * last frame over the whole view.
 */
public class GLFrameRenderer implements GLSurfaceView.Renderer {

    private static final String VERTEX_SHADER =
            "attribute vec4 vPosition;\n"
                    + "attribute vec2 aTexCoord;\n"
                    + "varying vec2 vTexCoord;\n"
                    + "void main() {\n"
                    + "  gl_Position = vPosition;\n"
                    + "  vTexCoord = aTexCoord;\n"
                    + "}\n";

    /**
     * Converts YUV to RGB with the BT.601 full-range coefficients; subtracting 0.5 centres the
     * chroma samples, which the textures return in the range 0 to 1.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
                    + "uniform sampler2D tex_y;\n"
                    + "uniform sampler2D tex_u;\n"
                    + "uniform sampler2D tex_v;\n"
                    + "varying vec2 vTexCoord;\n"
                    + "void main() {\n"
                    + "  float y = texture2D(tex_y, vTexCoord).r;\n"
                    + "  float u = texture2D(tex_u, vTexCoord).r - 0.5;\n"
                    + "  float v = texture2D(tex_v, vTexCoord).r - 0.5;\n"
                    + "  gl_FragColor = vec4(y + 1.402 * v, y - 0.344 * u - 0.714 * v, y + 1.772 * u, 1.0);\n"
                    + "}\n";

    /**
     * Clip-space corners in triangle-strip order (bottom-left, bottom-right, top-left, top-right),
     * covering the whole viewport.
     */
    private static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    /**
     * Gives the bottom corners t = 1 and the top corners t = 0, so the first row uploaded, the top
     * of the picture, appears at the top of the view.
     */
    private static final float[] TEX_COORDS = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};

    private final GLSurfaceView mTargetSurface;
    /**
     * Direct buffers in native byte order, as glVertexAttribPointer needs for client-side vertex
     * data.
     */
    private final FloatBuffer mVertices = floatBuffer(VERTICES);
    private final FloatBuffer mTexCoords = floatBuffer(TEX_COORDS);

    private int mProgram;
    /**
     * Texture names for the Y, U and V planes, bound to units 0, 1 and 2 in that order by
     * onDrawFrame.
     */
    private final int[] mTextures = new int[3];

    private int mVideoWidth;
    private int mVideoHeight;
    private ByteBuffer y;
    private ByteBuffer u;
    private ByteBuffer v;
    /**
     * True only after a frame has been copied into the current buffers; a size change or clearDraw
     * resets it, so the view is then only cleared.
     */
    private boolean hasFrame;

    public GLFrameRenderer(GLSurfaceView surface) {
        mTargetSurface = surface;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        mProgram = createProgram();
        // Filtering and wrapping are set once here; each frame only re-specifies the image with
        // glTexImage2D.
        GLES20.glGenTextures(3, mTextures, 0);
        for (int texture : mTextures) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Clears first, so the early return below still leaves a black view.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // The lock stops update from resizing or overwriting the planes while they are uploaded;
        // the drawing after it uses only GL state and the fixed vertex buffers.
        synchronized (this) {
            // mProgram is 0 when createProgram failed, so nothing is drawn rather than using an
            // invalid program.
            if (!hasFrame || mProgram == 0) {
                return;
            }
            GLES20.glUseProgram(mProgram);
            loadTexture(0, "tex_y", y, mVideoWidth, mVideoHeight);
            // In 4:2:0 the chroma planes are half the width and half the height of luma, e.g.
            // 1280x720 gives 640x360 for U and V.
            loadTexture(1, "tex_u", u, mVideoWidth / 2, mVideoHeight / 2);
            loadTexture(2, "tex_v", v, mVideoWidth / 2, mVideoHeight / 2);
        }
        int position = GLES20.glGetAttribLocation(mProgram, "vPosition");
        int texCoord = GLES20.glGetAttribLocation(mProgram, "aTexCoord");
        // A stride of 8 is two floats of four bytes each per vertex.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 8, mVertices);
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 8, mTexCoords);
        GLES20.glEnableVertexAttribArray(texCoord);
        // Four strip vertices make two triangles that fill the viewport.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
    }

    /**
     * The size of the frames to come.
     */
    public void update(int width, int height) {
        synchronized (this) {
            // Skips reallocation for an unchanged size; the y check makes the first call allocate
            // even for 0x0, the fields' initial values.
            if (width == mVideoWidth && height == mVideoHeight && y != null) {
                return;
            }
            mVideoWidth = width;
            mVideoHeight = height;
            // Example: 1920x1080 allocates 2073600 bytes for Y and 518400 each for U and V.
            y = ByteBuffer.allocate(width * height);
            u = ByteBuffer.allocate(width * height / 4);
            v = ByteBuffer.allocate(width * height / 4);
            // The new buffers hold no frame yet, so drawing waits for the next update(y, u, v).
            hasFrame = false;
        }
    }

    /**
     * A decoded frame: the Y, U and V planes of the size last given.
     */
    public void update(byte[] ydata, byte[] udata, byte[] vdata) {
        // Must follow update(width, height), since the plane buffers are null before it. Each
        // array must hold at least its plane's capacity, and only that many bytes are copied.
        synchronized (this) {
            // clear resets the position to 0, so each put fills the plane from its start.
            y.clear();
            u.clear();
            v.clear();
            y.put(ydata, 0, y.capacity());
            u.put(udata, 0, u.capacity());
            v.put(vdata, 0, v.capacity());
            hasFrame = true;
        }
        // Asks the view's GL thread to run onDrawFrame with the new frame.
        mTargetSurface.requestRender();
    }

    /**
     * Forgets the last frame: the view is cleared.
     */
    public void clearDraw() {
        synchronized (this) {
            hasFrame = false;
        }
        mTargetSurface.requestRender();
    }

    private void loadTexture(int unit, String name, ByteBuffer plane, int width, int height) {
        // put left the position at the end, and glTexImage2D reads from the current position, so
        // it is rewound first.
        plane.position(0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[unit]);
        // Rows are tightly packed; the default alignment of 4 would misread planes whose width is
        // not a multiple of 4, such as the 181-pixel chroma rows of a 362-pixel-wide frame.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0,
                GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, plane);
        // Points the shader's sampler of this name at the texture unit just used.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgram, name), unit);
    }

    /**
     * Returns 0 if a shader or the program cannot be created, or if linking fails; the link log is
     * written in the last case, and onDrawFrame checks for 0.
     */
    private static int createProgram() {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
        int program = GLES20.glCreateProgram();
        if (program == 0 || vertexShader == 0 || fragmentShader == 0) {
            return 0;
        }
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            LogUtil.e("link program: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    /**
     * Returns 0 when creation or compilation fails, logging the compile output and deleting the
     * shader in the latter case.
     */
    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        if (shader == 0) {
            return 0;
        }
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            LogUtil.e("compile shader: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    private static FloatBuffer floatBuffer(float[] values) {
        // Four bytes per float; the position is reset to 0 after put so that GL reads the values
        // from the start.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    /* players bound to this renderer (live_player) */

    /** Starts a live player, the app numbering it (player id). */
    public native int startPlay(int playerId, String url, String token);

    /** Starts a live player for a QvPlayerCore; returns its handle, 0 on failure. */
    public native long startPlay(String url, String token, QvPlayerCore core);

    public native int playLocalFileRecord(int playerId, String url);

    public native int playRemoteRecord(int playerId, QvSearchMedia searchMedia, String url);

    public native int playRemoteRecordByTime(int playerId, QvSearchMedia searchMedia, QvDateTime seekTime, String url);

    /** The start time of a recorded file, in seconds. */
    public native long getLocalFileStartTime(String fileName);

    /* players fed by the compat SDK of HS devices: the app hands over the stream it receives */

    public native long playVideoCompat(String url);

    public native int stopPlayCompat(long handle);

    public native int setPlayerParams(long handle, int format, int width, int height, int rotate,
                                      int maxWidth, int maxHeight, int rotateCnt);

    public native int onVideoData(long handle, byte[] data, boolean bYuv);

    public native int onAudioData(long handle, byte[] data);

    public native int onVideoSizeChange(long handle, int width, int height);
}
