/*
 * Custom button that draws its own outlined rectangle and a centred label from the key_start_now
 * string, and tracks a pressed flag from touch events. A down event sets the flag and redraws the
 * border in blue. Up or cancel clears the flag and redraws the border in grey. The label colour
 * stays blue in both states.
 */
package com.taltalia.ubell.publico.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fermax.wibox.R;
import com.wuhenzhizao.titlebar.utils.ScreenUtils;

public class BtnBeginEp extends View {
    private Paint borderPaint = new Paint();
    private Paint textPaint = new Paint();
    /**
     * Only decides the border colour in onDraw.
     */
    private boolean pressed = false;

    public BtnBeginEp(Context context) {
        super(context);
        // The fields are already set at declaration, so these new paints replace the first ones.
        borderPaint = new Paint();
        textPaint = new Paint();
    }

    public BtnBeginEp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint = new Paint();
        textPaint = new Paint();
    }

    public BtnBeginEp(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint = new Paint();
        textPaint = new Paint();
    }

    public void updatePressed(boolean isPress) {
        setIsPress(isPress);
        // invalidate schedules onDraw, which reads the new flag.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //得到宽高，为后面画线提供便利
        int width = getWidth();
        int height = getHeight();

        if (pressed) {
            borderPaint.setColor(getResources().getColor(R.color.guide_blue_tv));
        } else {
            borderPaint.setColor(Color.GRAY);
        }
        textPaint.setColor(getResources().getColor(R.color.guide_blue_tv));

        borderPaint.setAntiAlias(true);//设置抗锯齿
        borderPaint.setStyle(Paint.Style.STROKE);//设置该paint是空心样式
        // The rectangle is inset by 3% on each side. A 200x100 view gives a rectangle from (6,3)
        // to (194,97); integer division truncates.
        canvas.drawRect(width * 3 / 100, height * 3 / 100, width * 97 / 100, height * 97 / 100, borderPaint);
        /**
         *  绘制文字
         */
        textPaint.setAntiAlias(true);
        // 15sp is converted to pixels, so the text follows the user's font-size setting.
        textPaint.setTextSize(ScreenUtils.sp2px(getContext(), 15.0F));
        textPaint.setStyle(Paint.Style.FILL);//设置该paint是填充样式
        textPaint.setTextAlign(Paint.Align.CENTER);
        // With CENTER alignment, x is the centre of the text. y at 68% of the height is the
        // baseline, for example 68 in a 100px-tall view.
        canvas.drawText(getResources().getString(R.string.key_start_now), width / 2, height * 68 / 100, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            updatePressed(true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            updatePressed(false);
        }
        // The base View still handles the event after the flag is updated, so click listeners keep
        // working.
        return super.onTouchEvent(event);
    }

    public void setIsPress(boolean isPress) {
        this.pressed = isPress;
    }
}
