/*
 * Hosts a GL surface that either shows flat video, fitted inside its parent layout and optionally
 * dragged and pinch-resized, or, once a fisheye renderer is attached, forwards gestures to that
 * renderer. Every touch enters through onTouchEvent. Without a renderer, the touch goes to a
 * simple detector that only raises down and double-tap callbacks, and to onDisTouchEvent, which
 * moves and resizes the view's own bounds. With a renderer, fishEyesTouch turns pinches into scale
 * calls and single-finger gestures into down, move and up calls. setParentParams recomputes layout
 * asynchronously whenever the video size, show mode or zoom flag changes, and the bounds it
 * records afterwards are the floor that zooming back in snaps to.
 */
package com.taltalia.qvplayer.view;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.eapil.lib.EapilRender;
import com.eapil.lib.EapilSingleFishPlayerType;
import com.taltalia.publico.utils.LogUtil;

public class MyGLSurfaceView extends GLSurfaceView {
    /**
     * Of these, only NORMALMODE and VRMODE are read here: current_mode is set to NORMALMODE, and
     * comparing it with VRMODE decides whether fisheye moves and pinches are handled.
     */
    private static final String FOURMODE = "FOURMODE";
    private static final String THREEMODE = "THREEMODE";
    private static final String CYLMODE = "CYLMODE";
    private static final String PLANTMODE = "PLANTMODE";
    private static final String NORMALMODE = "NORMALMODE";
    private static final String ORTHMODE = "ORTHMODE";
    private static final String WIDEMODE = "WIDEMODE";
    private static final String VRMODE = "VRMODE";

    /**
     * Parent layout size, filled by getParentWidthAndHeight; it is the box the video is fitted
     * into, the area that drags are clamped to, and the base for the MAX_SCALE cap.
     */
    private int view_width = 0;
    private int view_height = 0;
    private boolean mZoomEnabled = false;

    private float beforeLength, afterLength;// 两触点距离
    // 两手指按下的点为中心点
    private PointF mid = new PointF();
    /**
     * ZoomOut does nothing once the view's width or height reaches four times the parent's.
     */
    private static final float MAX_SCALE = 4.0f;// 最大缩放比例
    private static final float MIN_SCALE = 1.0f;// 最小缩放比例
    /**
     * States of currentZoomMode: DRAG on the first finger down, ZOOM only when a second finger
     * lands more than 5 px away, NONE on the last finger up.
     */
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    int currentZoomMode = 0;

    /**
     * A value of 1 sizes the view to the aspect-fitted target size; any other value makes it fill
     * the parent.
     */
    private int showMode = 0;

    /**
     * Aspect-fitted size from setTargetWidthAndHeight; stays 0 until a non-zero video size arrives
     * through mOnRatioChangedListener.
     */
    private int targetWidth = 0;
    private int targetHeight = 0;
    private int videoWidth = 0;
    private int videoHeight = 0;

    private ViewGroup.LayoutParams lp;
    /**
     * Bounds recorded 130 ms after each relayout; ZoomIn snaps back to them and keeps an enlarged
     * view covering them.
     */
    private int initailLeft = 0;
    private int initailRight = 0;
    private int initailTop = 0;
    private int initailBottom = 0;
    private int initailWidth = 0;
    private int initailHeight = 0;
    /**
     * Pinch midpoint in parent coordinates: getMid works in view-relative coordinates, so the
     * view's left and top are added.
     */
    private int cenX, cenY;

    private OnViewSizeChangeListener onViewSizeChangeListener;
    private OnSurfaceTouchEvent mOnSurfaceTouchEvent;

    //鱼眼
    private EapilRender mEapilRender;
    // 第一个按点落下的标识  
    private final static int moveMode = 2;
    // 第二个按点落下的标识  
    private final static int scaleMode = 1;
    // 当前模式
    private int currentMode;
    /**
     * Raw screen coordinates of the last drag position; raw values are used because the view
     * itself moves during the drag, so view-relative coordinates would shift under the finger.
     */
    private float y_down, x_down;
    // 第一个手指和第二个手指间的距离  
    private float baseValue = 0;
    /**
     * Detector for the fisheye path, fed only events with fewer than two pointers.
     */
    private GestureDetector mGestureDetector;
    private PointF startPoint = new PointF(); //手指拖动过程中记录第一个点的坐标 
    private PointF startMovePoint = new PointF();//记录手指在拖动过程中最后一个点的坐标
    private String current_mode;
    //是否可以触控
    private boolean mTouchable = true;

    public MyGLSurfaceView(Context context) {
        super(context);
        initView(context);
    }

    public MyGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Both constructors end here, so both gesture detectors exist before any touch can arrive.
     */
    private void initView(Context context) {
        current_mode = NORMALMODE;
        initTouchEvent();//初始化手势
    }

    public void setOnViewSizeChangeListener(OnViewSizeChangeListener onViewSizeChangeListener) {
        this.onViewSizeChangeListener = onViewSizeChangeListener;
    }

    /**
     * Copies the parent's current size into view_width and view_height and replaces lp with new
     * MATCH_PARENT params of the parent's type; for any other parent type, lp is left as the
     * view's own params and the size fields are unchanged. Before the parent has been laid out it
     * reports 0 by 0.
     */
    public void getParentWidthAndHeight() {
        ViewParent parent = this.getParent();
        lp = this.getLayoutParams();
        if (parent instanceof LinearLayout) {
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            LinearLayout linearLayout = (LinearLayout) parent;
            view_height = linearLayout.getHeight();
            view_width = linearLayout.getWidth();
        } else if (parent instanceof RelativeLayout) {
            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            RelativeLayout relativeLayout = (RelativeLayout) parent;
            view_height = relativeLayout.getHeight();
            view_width = relativeLayout.getWidth();
        } else if (parent instanceof FrameLayout) {
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            FrameLayout frameLayout = (FrameLayout) parent;
            view_height = frameLayout.getHeight();
            view_width = frameLayout.getWidth();
        }
    }

    public void setParentParams() {
        // Runs in two delayed steps: at 10 ms the size and centring are applied, and at 130 ms the
        // resulting bounds are recorded, after the layout pass requested by setLayoutParams has
        // had time to run.
        postDelayed(new Runnable() {

            @Override
            public void run() {
                getParentWidthAndHeight();
                setTargetWidthAndHeight();
                ViewParent parent = MyGLSurfaceView.this.getParent();
                // lp is reread from the view, replacing the params built by
                // getParentWidthAndHeight, so the centring rule is set on the params the view
                // already carries.
                lp = MyGLSurfaceView.this.getLayoutParams();
                if (lp == null) {
                    return;
                }
                if (parent instanceof LinearLayout) {
                    ((LinearLayout.LayoutParams) lp).gravity = Gravity.CENTER;
                } else if (parent instanceof RelativeLayout) {
                    ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.CENTER_IN_PARENT);
                } else if (parent instanceof FrameLayout) {
                    ((FrameLayout.LayoutParams) lp).gravity = Gravity.CENTER;
                }
                // Example: with showMode 1, a 1080x1920 parent and 1920x1080 video, the view
                // becomes 1080x607 and is centred; otherwise it becomes 1080x1920.
                if (showMode == 1) {
                    lp.width = targetWidth;
                    lp.height = targetHeight;
                    initailWidth = targetWidth;
                    initailHeight = targetHeight;
                } else {
                    lp.width = view_width;
                    lp.height = view_height;
                    initailWidth = view_width;
                    initailHeight = view_height;
                }

                MyGLSurfaceView.this.setLayoutParams(lp);
                MyGLSurfaceView.this.invalidate();
            }
        }, 10);
        postDelayed(new Runnable() {

            @Override
            public void run() {
                setViewInitailCoordinate();
            }
        }, 130);
    }

    /**
     * Fits the video inside the parent by matching whichever side has the larger video-to-parent
     * ratio. Example: video 1920x1080 in a 1080x1920 parent gives ratios 1.78 and 0.56, so width
     * 1080 and height 1080*1080/1920 = 607 after integer division. An unknown video size leaves
     * the previous target unchanged.
     */
    public void setTargetWidthAndHeight() {
        if (videoHeight == 0 || videoWidth == 0) {
            return;
        }
        if (((double) videoWidth / view_width) >= ((double) videoHeight / view_height)) {
            targetWidth = view_width;
            targetHeight = view_width * videoHeight / videoWidth;
        } else {
            targetWidth = videoWidth * view_height / videoHeight;
            targetHeight = view_height;
        }
    }

    public void setViewInitailCoordinate() {
        initailLeft = this.getLeft();
        initailRight = this.getRight();
        initailBottom = this.getBottom();
        initailTop = this.getTop();
    }

    /**
     * Setting a mode relayouts at once, through the same delayed path.
     */
    public void setShowMode(int mode) {
        showMode = mode;
        setParentParams();
    }

    public int getShowMode() {
        return showMode;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the parent handle the touch; on both other paths the event is
        // consumed.
        if (!mTouchable) return false;
        if (mEapilRender == null) {
            detector.onTouchEvent(event);
            onDisTouchEvent(event);
            return true;
        } else {
            return fishEyesTouch(event);
        }
    }

    /**
     * 全景画面手势监听
     */
    private class MotionGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (mOnSurfaceTouchEvent != null){
                mOnSurfaceTouchEvent.onDoubleTap();
            }
            return false;
        }

        /**
         * Resets baseValue so the next pinch measures from its own starting distance, and seeds
         * both points at the touch position before the renderer is told that a press began.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            //获取点下时距离
            baseValue = 0.0f;
            startPoint.x = e.getX();
            startMovePoint.x = startPoint.x;
            startPoint.y = e.getY();
            startMovePoint.y = startPoint.y;
            mEapilRender.renderButtonDown((int) startPoint.x, (int) startPoint.y);
            if (mOnSurfaceTouchEvent != null){
                mOnSurfaceTouchEvent.onDown();
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The absolute current position is sent rather than distanceX or distanceY, and only
            // outside VR mode while no pinch is active.
            if (!current_mode.equals(VRMODE) && currentMode != scaleMode) {// VR  模式下不接受触摸移动事件
                float x = e2.getX();
                float y = e2.getY();
                startMovePoint.x = x;
                startMovePoint.y = y;

                mEapilRender.renderButtonMove((int) startMovePoint.x, (int) startMovePoint.y);
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }
    }

    public void setOnSurfaceTouchEvent(OnSurfaceTouchEvent surfaceTouchEvent) {
        this.mOnSurfaceTouchEvent = surfaceTouchEvent;
    }

    private GestureDetector detector;

    /**
     * Builds two detectors: mGestureDetector drives the renderer, and detector serves the flat
     * path, where it only forwards callbacks. The false results from its handlers do not matter,
     * because onTouchEvent consumes the event anyway.
     */
    public void initTouchEvent() {
        mGestureDetector = new GestureDetector(this.getContext().getApplicationContext(), new MotionGestureListener());
        detector = new GestureDetector(this.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (mOnSurfaceTouchEvent != null) {
                    mOnSurfaceTouchEvent.onDown();
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mOnSurfaceTouchEvent != null) {
                    mOnSurfaceTouchEvent.onDoubleTap();
                }
                return false;
            }
        });
    }

    /**
     * 两点的距离
     */
    private float spacing(MotionEvent event) {
        // Euclidean distance between pointers 0 and 1, or 0 with one pointer; for example (0,0)
        // and (3,4) give 5.
        if (event.getPointerCount() > 1) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt((x * x) + (y * y));
        } else {
            return 0;
        }
    }

    /**
     * Moves and resizes the view itself inside its parent rather than scaling the GL content. It
     * does nothing and returns false while zoom is off.
     */
    public boolean onDisTouchEvent(MotionEvent event) {

        if (!mZoomEnabled) {
            LogUtil.i("mZoomEnabled:" + mZoomEnabled);
            return false;
        }
        // lp is null only before setParentParams has first run, so the parent size is fetched here
        // and the parent is asked not to intercept the rest of the gesture.
        if (lp == null) {
            getParent().requestDisallowInterceptTouchEvent(true);
            getParentWidthAndHeight();
        }
        // Masking removes the pointer-index bits, so ACTION_POINTER_DOWN matches whichever finger
        // is added.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:// 按下
                //当有第一个触点按下时设置模式为拖动
                currentZoomMode = DRAG;
                x_down = event.getRawX();
                y_down = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:// 当屏幕上已经有触点（手指）,再有一个手指按下
                if (spacing(event) > 5f) {// 表示按下的是两个以上
                    currentZoomMode = ZOOM;// 设置模式为缩放
                    mid = getMid(event);// 中点
                    cenX = (int) (mid.x + getLeft());
                    cenY = (int) (mid.y + getTop());
                    beforeLength = spacing(event);// event为按下两个触点时记录两触点距离
                }
                break;

            case MotionEvent.ACTION_UP:
                currentZoomMode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:// 滑动
                if (currentZoomMode == DRAG) {
                    // A view that fits inside the parent on both axes is not dragged.
                    if (getWidth() <= view_width && getHeight() <= view_height) {
                        return true;
                    }
                    float x_move = event.getRawX() - x_down;
                    float y_move = event.getRawY() - y_down;
                    int l, t, r, b;
                    // Only an axis on which the view overflows the parent moves, clamped so the
                    // top stays at or above 0 and the bottom at or below view_height. Example:
                    // height 3000, parent 1920, top -500, finger moves 700 down, so top 200 is
                    // clamped to 0 and bottom to 3000.
                    if (getWidth() <= view_width) {
                        t = (int) (getTop() + y_move);
                        b = (int) (getBottom() + y_move);
                        if (t > 0) {
                            t = 0;
                            b = getHeight();
                        }
                        if (b < view_height) {
                            b = view_height;
                            t = view_height - getHeight();
                        }
                        layout(getLeft(), t, getRight(), b);
                    } else if (getHeight() <= view_height) {
                        l = (int) (getLeft() + x_move);
                        r = (int) (getRight() + x_move);
                        if (l > 0) {
                            l = 0;
                            r = getWidth();
                        }
                        if (r < view_width) {
                            l = view_width - getWidth();
                            r = view_width;
                        }
                        layout(l, getTop(), r, getBottom());
                    } else {
                        l = (int) (getLeft() + x_move);
                        t = (int) (getTop() + y_move);
                        r = (int) (getRight() + x_move);
                        b = (int) (getBottom() + y_move);
                        if (l > 0) {
                            l = 0;
                            r = getWidth();
                        }
                        if (r < view_width) {
                            l = view_width - getWidth();
                            r = view_width;
                        }
                        if (t > 0) {
                            t = 0;
                            b = getHeight();
                        }
                        if (b < view_height) {
                            b = view_height;
                            t = view_height - getHeight();
                        }
                        layout(l, t, r, b);
                    }
                    invalidate();
                    // The reference point moves with each event, so every step applies only the
                    // delta since the last move.
                    x_down = event.getRawX();
                    y_down = event.getRawY();
                } else if (currentZoomMode == ZOOM) {
                    //模式为缩放模式
                    if (spacing(event) > 10f) { // 如果连续两点距离大于10，则判定为多点模式
                        //移动过程中两点距离
                        afterLength = spacing(event);
                        // f is the relative change in finger distance: 200 to 220 px gives a gap
                        // of 20 and f = 0.1. beforeLength advances even when a step of 5 px or
                        // less is ignored, so each comparison is between consecutive move events.
                        float gapLenght = afterLength - beforeLength;
                        float f = gapLenght / beforeLength;
                        if (gapLenght == 0) {
                            return true;
                        }
                        if (Math.abs(gapLenght) > 5f) {
                            if (gapLenght > 0) {
                                // Fingers spreading apart call ZoomOut, which enlarges the bounds.
                                ZoomOut(cenX, cenY, f);
                            } else {
                                ZoomIn(cenX, cenY, f);
                            }
                        }
                        beforeLength = afterLength;
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Pulls each edge toward the pinch centre by the ratio: left 0, right 2000, centre 1000 and
     * ratio 0.1 give 100 and 1900. A view that is no larger than its initial size snaps back to
     * the recorded initial bounds.
     */
    private void ZoomIn(int centerX, int centerY, float ratio) {
        if (getWidth() <= initailWidth * 1.0f && getHeight() <= initailHeight * 1.0f) {
            setSurfaceView(initailLeft, initailTop, initailRight, initailBottom);
            return;
        }

        float absRatio = Math.abs(ratio);

        int left2 = getLeft() + (int) ((centerX - getLeft()) * absRatio);
        int top2 = getTop() + (int) ((centerY - getTop()) * absRatio);
        int right2 = getRight() - (int) ((getRight() - centerX) * absRatio);
        int bottom2 = getBottom() - (int) ((getBottom() - centerY) * absRatio);
        int newWidth = right2 - left2;
        int newHeight = bottom2 - top2;

        // Each axis is clamped so the view keeps covering the initial rectangle: it resets to the
        // initial edges when no longer larger, or otherwise shifts so that neither edge moves
        // inside the initial one.
        if (newWidth <= initailWidth) {
            left2 = initailLeft;
            right2 = initailRight;
        } else {
            if (left2 > initailLeft) {
                left2 = initailLeft;
                right2 = initailLeft + newWidth;
            } else {
                if (right2 < initailRight) {
                    left2 += Math.abs(right2 - initailRight);
                    right2 = initailRight;
                }
            }
        }

        if (newHeight <= initailHeight) {
            top2 = initailTop;
            bottom2 = initailBottom;
        } else {
            if (top2 > initailTop) {
                top2 = initailTop;
                bottom2 = initailTop + newHeight;
            } else {
                if (bottom2 < initailBottom) {
                    top2 -= (bottom2 - initailBottom);
                    bottom2 = initailBottom;
                }
            }
        }
        setSurfaceView(left2, top2, right2, bottom2);
    }

    /**
     * Pushes each edge away from the pinch centre by the ratio: left 0, right 1080, centre 540 and
     * ratio 0.1 give -54 and 1134.
     */
    private void ZoomOut(int centerX, int centerY, float ratio) {
        if (getWidth() >= view_width * MAX_SCALE || getHeight() >= view_height * MAX_SCALE) {
            return;
        }

        float absRatio = Math.abs(ratio);
        int left2 = getLeft() - (int) ((centerX - getLeft()) * absRatio);
        int top2 = getTop() - (int) ((centerY - getTop()) * absRatio);
        int right2 = getRight() + (int) ((getRight() - centerX) * absRatio);
        int bottom2 = getBottom() + (int) ((getBottom() - centerY) * absRatio);

        // Fixing the surface buffer at the parent size means the enlarged view shows the same
        // buffer scaled up, not a larger buffer.
        getHolder().setFixedSize(view_width, view_height);
        setSurfaceView(left2, top2, right2, bottom2);
    }

    /**
     * Sets the bounds directly, with no layout pass; a later layout by the parent places the view
     * again according to lp.
     */
    private void setSurfaceView(int left2, int top2, int right2, int bottom2) {
        setLeft(left2);
        setTop(top2);
        setRight(right2);
        setBottom(bottom2);
    }

    /**
     * 计算中点
     */
    private PointF getMid(MotionEvent event) {
        // Midpoint of pointers 0 and 1 in view-relative coordinates.
        float midx = (event.getX(1) + event.getX(0)) / 2;
        float midy = (event.getY(1) + event.getY(0)) / 2;
        return new PointF(midx, midy);
    }

    /**
     * Toggling zoom relayouts, so any drag or zoom state is replaced by the fitted size.
     */
    public void setZoomEnabled(boolean zoomEnabled) {
        this.mZoomEnabled = zoomEnabled;
        setParentParams();
    }

    public boolean getZoomEnabled() {
        return this.mZoomEnabled;
    }

    public interface OnViewSizeChangeListener {
        void onChange(int width, int height);
    }

    public interface OnSurfaceTouchEvent {
        void onDown();

        void onDoubleTap();
    }

    /**
     * 鱼眼控制相关
     **/
    public boolean fishEyesTouch(MotionEvent event){
        // Two-finger moves outside VR mode scale relative to the distance at the pinch start. The
        // first move stores baseValue, and later moves that differ from it by at least 10 px send
        // a percentage: a base of 200 and 300 now sends 150, while 100 now sends -50. baseValue is
        // reset only in onDown.
        if (event.getAction() == MotionEvent.ACTION_MOVE && !current_mode.equals(VRMODE) && event.getPointerCount() == 2) {
            currentMode = scaleMode;
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            // 两个手指距离  
            float value = (float) Math.sqrt(x * x + y * y);

            if (baseValue == 0) {
                baseValue = value;
            } else {
                if ((value - baseValue >= 10) || (value - baseValue <= -10)) {
                    // 表示是放大 ,小于1表示缩小  
                    float scale = value / baseValue;
                    if (scale > 1.0f) {
                        mEapilRender.renderButtonScale((short) (scale * 100));
                    } else {
                        mEapilRender.renderButtonScale((short) (-scale * 100));
                    }
                }
            }
        } else if (event.getPointerCount() < 2) {
            mGestureDetector.onTouchEvent(event);
        }
        // The final lift tells the renderer that the press ended and leaves pinch mode, so
        // onScroll moves resume.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mEapilRender.renderButtonUp();
            if (currentMode == scaleMode) {
                currentMode = moveMode;
            }
        }
        return true;
    }
    /**
     * Ignored until a renderer is attached, as is setFishEyesPlayerTye.
     */
    public void setFishEyesFixTye(int fixTye){
        if (mEapilRender != null){
            mEapilRender.renderSetSingleFishFixType(fixTye);
        }
    }

    public void setFishEyesPlayerTye(EapilSingleFishPlayerType playerTye){
        if (mEapilRender != null){
            mEapilRender.renderSetSingleFishPlayerType(playerTye);
        }
    }

    /**
     * Attaching a renderer sends later touches to fishEyesTouch, and turning zoom off relayouts
     * the view back to its fitted size.
     */
    public void setFishEyesRender(EapilRender eapilRender){
        this.mEapilRender = eapilRender;
        if (mZoomEnabled){
            setZoomEnabled(false);
        }
    }

    public void setTouchAble(boolean able){
        this.mTouchable = able;
    }

    public boolean getTouchAble(){
        return this.mTouchable;
    }

    public interface OnRatioChangedListener {
        void onRationChanged(int videoWidth, int videoHeight);
    }

    /**
     * Handler to call when the video dimensions become known: it stores them, notifies the size
     * listener, then relayouts so that setTargetWidthAndHeight uses the new size.
     */
    public OnRatioChangedListener mOnRatioChangedListener = new OnRatioChangedListener() {

        @Override
        public void onRationChanged(int videoWidth, int videoHeight) {
            MyGLSurfaceView.this.videoWidth = videoWidth;
            MyGLSurfaceView.this.videoHeight = videoHeight;
            if (onViewSizeChangeListener != null) {
                onViewSizeChangeListener.onChange(videoWidth, videoHeight);
            }
            setParentParams();
        }
    };
}
