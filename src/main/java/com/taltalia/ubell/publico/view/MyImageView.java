/*
 * Image view that reports its measured width and height to one optional listener at the end of
 * every onMeasure call.
 */
package com.taltalia.ubell.publico.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class MyImageView extends AppCompatImageView {

    private OnMeasureListener measureListener;

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This runs after super.onMeasure, so the measured values are this pass's result. It can
        // fire several times per layout.
        if (measureListener != null) {
            measureListener.onMeasured(getMeasuredWidth(), getMeasuredHeight());
        }
    }

    public void setOnMeasureListener(OnMeasureListener listener) {
        measureListener = listener;
    }

    public interface OnMeasureListener {
        void onMeasured(int measuredWidth, int measuredHeight);
    }
}
