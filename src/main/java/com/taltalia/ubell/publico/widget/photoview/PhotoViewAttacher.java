/*
 * Drives an ImageView in MATRIX scale type through three matrices. baseMatrix fits the drawable to
 * the view as the chosen scale type would, suppMatrix holds the user's zoom and pan on top of it,
 * and drawMatrix is their product, which is handed to the view. The gesture detectors change
 * suppMatrix, and each change goes through apply, which shifts the picture so it stays filling or
 * centred in the view. update rebuilds the fit and resets the zoom when the view size or the
 * drawable changes. During a pan the parent is kept from intercepting until the picture reaches
 * the edge the finger moves toward.
 */
package com.taltalia.ubell.publico.widget.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * Zoom and pan for an ImageView: pinch or double tap to zoom (1x to 3x), drag to pan; the picture is fitted
 * by the scale type and kept on screen. A drag past the picture's edge goes to the parent (a ViewPager pages).
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {
    /**
     * Zoom is relative to the fitted size and kept between 1x and 3x; a double tap goes to 2x.
     */
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * Reused buffer for Matrix.getValues, so reading the scale allocates nothing.
     */
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    /**
     * The drawable that the current baseMatrix was built for; onLayoutChange compares against it
     * to notice a new image.
     */
    private Drawable fittedDrawable;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        // MATRIX makes the view draw with the matrix set in apply rather than fitting the picture
        // itself.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The detector reports the factor since the previous event, so multiplying by the
                // current scale gives the new absolute scale. For example, 1.5 × 1.2 gives 1.8.
                zoomTo(getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Moves that belong to a pinch are left to the scale detector, so the picture
                // doesn't slide as well.
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                RectF rect = getDisplayRect();
                // Edges are checked before panning, with half a pixel of slack for float rounding.
                // With no drawable, both edges count as reached.
                boolean atLeft = rect == null || rect.left >= -0.5f;
                boolean atRight = rect == null || rect.right <= getViewWidth() + 0.5f;
                suppMatrix.postTranslate(-distanceX, -distanceY);
                apply();
                ViewParent parent = PhotoViewAttacher.this.imageView.getParent();
                // A one-finger, mostly horizontal drag toward a side the picture already touches
                // hands interception back to the parent, so a pager can turn the page. That means
                // a finger moving right (negative distanceX) at the left edge, or moving left at
                // the right edge.
                if (parent != null && e2.getPointerCount() == 1 && Math.abs(distanceX) > Math.abs(distanceY)
                        && ((distanceX < 0 && atLeft) || (distanceX > 0 && atRight))) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles: any zoom above 1x, with a little slack, goes back to 1x; otherwise the
                // picture zooms to 2x around the tapped point.
                zoomTo(getScale() > 1.01f ? 1f : DOUBLE_TAP_SCALE, e.getX(), e.getY());
                return true;
            }
        });
        // Fits immediately if the view already has a size and a drawable; otherwise onLayoutChange
        // does it later.
        update();
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        update();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // With no drawable the touch is not consumed and is handled as usual.
        if (imageView.getDrawable() == null) {
            return false;
        }
        ViewParent parent = v.getParent();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && parent != null) {
            // Keeps the parent from taking the gesture from the start; onScroll may hand it back
            // later.
            parent.requestDisallowInterceptTouchEvent(true);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Refits when the content size changes or a different drawable is shown, which resets any
        // zoom. A layout pass with neither change keeps the user's zoom.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop
                || imageView.getDrawable() != fittedDrawable) {
            update();
        }
    }

    private void update() {
        Drawable drawable = imageView.getDrawable();
        // Does nothing until the view has a size and a drawable.
        if (drawable == null || getViewWidth() <= 0 || getViewHeight() <= 0) {
            return;
        }
        fittedDrawable = drawable;
        RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, getViewWidth(), getViewHeight());
        Matrix.ScaleToFit fit;
        switch (scaleType) {
            case FIT_START:
                fit = Matrix.ScaleToFit.START;
                break;
            case FIT_END:
                fit = Matrix.ScaleToFit.END;
                break;
            case FIT_XY:
                fit = Matrix.ScaleToFit.FILL;
                break;
            // Any other scale type, including CENTER_CROP, is fitted like FIT_CENTER.
            default:
                fit = Matrix.ScaleToFit.CENTER;
                break;
        }
        baseMatrix.setRectToRect(src, dst, fit);
        // Clears zoom and pan, since they were relative to the old fit.
        suppMatrix.reset();
        apply();
    }

    private float getScale() {
        suppMatrix.getValues(values);
        // Scaling is always uniform, so MSCALE_X alone gives the zoom.
        return values[Matrix.MSCALE_X];
    }

    private void zoomTo(float scale, float focusX, float focusY) {
        float target = Math.max(1f, Math.min(MAX_SCALE, scale));
        // The factor is relative: going from 2x to 3x posts 1.5. It is applied around the focus
        // point, so that point stays under the finger.
        float factor = target / getScale();
        suppMatrix.postScale(factor, factor, focusX, focusY);
        apply();
    }

    private RectF getDisplayRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        drawMatrix.mapRect(rect);
        return rect;
    }

    // keeps the picture on screen (centred where smaller than the view), then shows it
    private void apply() {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        suppMatrix.postTranslate(boundsOffset(rect.left, rect.right, getViewWidth()),
                boundsOffset(rect.top, rect.bottom, getViewHeight()));
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
    }

    private static float boundsOffset(float start, float end, int size) {
        // Returns the shift along one axis, for a 1000-wide view. A 600-wide picture at left 100
        // moves by (1000-600)/2-100 = 100 to be centred. A 1500-wide picture at left 50 moves by
        // -50 to close the gap. One that ends at 900 moves by 100.
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        } else if (start > 0) {
            return -start;
        } else if (end < size) {
            return size - end;
        }
        return 0;
    }

    private int getViewWidth() {
        // Width inside the padding: the area the picture is fitted to and kept in.
        return imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
    }

    private int getViewHeight() {
        return imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
    }
}
