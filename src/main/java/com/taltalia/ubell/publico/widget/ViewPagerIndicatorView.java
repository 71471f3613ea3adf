/*
 * Row of page-indicator dots centred in the view, with one dot highlighted for the selected page.
 * The caller sets the dot count and the selected index, and selectIndex also triggers a redraw.
 * onDraw places the dots at a fixed spacing so the row is symmetric around the horizontal centre,
 * using separate formulas for even and odd counts.
 */
package com.taltalia.ubell.publico.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.fermax.wibox.R;
import com.taltalia.qvlib.util.ScreenUtil;

public class ViewPagerIndicatorView extends View {

    private Paint selectedPaint = new Paint();

    private Paint unselectedPaint = new Paint();
    /**
     * Spacing between dot centres; it is in dp until the constructor converts it to pixels.
     */
    private float dotSpacing = 20;
    private int number = 0;
    /**
     * Zero-based position of the highlighted dot.
     */
    private int index = 0;
    //converted from dp so the dots fit different screen sizes
    private float dotRadius = 3;

    public ViewPagerIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        selectedPaint = new Paint();
        unselectedPaint = new Paint();
        // Converts the dp defaults into pixels once, when the view is constructed.
        dotRadius = ScreenUtil.dip2px(context, dotRadius);
        dotSpacing = ScreenUtil.dip2px(context, dotSpacing);
    }


    public ViewPagerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedPaint = new Paint();
        unselectedPaint = new Paint();
        dotRadius = ScreenUtil.dip2px(context, dotRadius);
        dotSpacing = ScreenUtil.dip2px(context, dotSpacing);
    }

    public ViewPagerIndicatorView(Context context) {
        super(context);
        selectedPaint = new Paint();
        unselectedPaint = new Paint();
        dotRadius = ScreenUtil.dip2px(context, dotRadius);
        dotSpacing = ScreenUtil.dip2px(context, dotSpacing);
    }

    public void selectIndex(int index) {
        setIndex(index);
        invalidate();
    }

    public int getNumber() {
        return this.number;
    }

    /**
     * 选中的小点使用 guide_blue_tv 颜色，其余都是灰色
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        selectedPaint.setAntiAlias(true);//设置抗锯齿
        unselectedPaint.setAntiAlias(true);
        selectedPaint.setColor(getResources().getColor(R.color.guide_blue_tv));
        unselectedPaint.setColor(Color.GRAY);

        int width = getWidth();
        int height = getHeight();

        // Even count: the centre falls between the two middle dots. With 4 dots, spacing 20 and
        // width 200, the first x is 100 - 2*20 + 10 = 70, then 90, 110 and 130.
        if (0 == number % 2) {
            for (int i = 0; i < number; i++) {
                canvas.drawCircle(width / 2 - number / 2 * dotSpacing + dotSpacing / 2 + i * dotSpacing, height / 2, dotRadius, unselectedPaint);
            }
            // The selected dot is drawn after the grey ones, so it covers the grey dot at its
            // index.
            canvas.drawCircle(width / 2 - number / 2 * dotSpacing + dotSpacing / 2 + index * dotSpacing, height / 2, dotRadius, selectedPaint);
        } else if (1 == number % 2) {
            for (int i = 0; i < number; i++) {
                canvas.drawCircle(width / 2 - number / 2 * dotSpacing + i * dotSpacing, height / 2, dotRadius, unselectedPaint);
            }
            canvas.drawCircle(width / 2 - number / 2 * dotSpacing + index * dotSpacing, height / 2, dotRadius, selectedPaint);
        }
    }

    public void setIndex(int index) {
        this.index = index;
    }


    public void setNumber(int number) {
        // Does not call invalidate, so the new count appears only on the next draw.
        this.number = number;
    }

}
