/*
 * A GridView that wraps any StickyListHeadersAdapter in StickyGridHeadersBaseAdapterWrapper and
 * passes other adapters through unchanged. onMeasure gives the wrapper the measured column count.
 * After the children are drawn, dispatchDraw paints the first visible cell's section header over
 * the top of the grid and pushes it up as the next header arrives. With no wrapper, nothing is
 * painted.
 */
package com.taltalia.ubell.publico.widget.stickygridheaders;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * A GridView showing a sectioned adapter ({@link StickyListHeadersAdapter}) under section headers; the header of
 * the section at the top stays pinned there while its section scrolls, pushed up by the next one.
 */
public class StickyGridHeadersGridView extends GridView {
    private StickyGridHeadersBaseAdapterWrapper adapterWrapper;
    private View stickyHeader;

    public StickyGridHeadersGridView(Context context) {
        super(context);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Drops the previous header view so it is not passed as convertView to another adapter's
        // headers.
        stickyHeader = null;
        if (adapter instanceof StickyListHeadersAdapter) {
            adapterWrapper = new StickyGridHeadersBaseAdapterWrapper(this, (StickyListHeadersAdapter) adapter);
            // Ignored while the column count is below 1; onMeasure applies the count later.
            adapterWrapper.setNumColumns(getNumColumns());
            super.setAdapter(adapterWrapper);
        } else {
            adapterWrapper = null;
            super.setAdapter(adapter);
        }
    }

    public StickyGridHeadersBaseAdapterWrapper getAdapterWrapper() {
        return adapterWrapper;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // the column count is known once measured: lay the sections out again on it
        if (adapterWrapper != null && adapterWrapper.setNumColumns(getNumColumns())) {
            // Setting the count rebuilds the cells, so the grid is measured again against the new
            // cell count.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (adapterWrapper == null || getChildCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition();
        // Draws nothing when the first visible position has no section, or when it is a header
        // whose top has not gone above the top padding, since that header shows itself.
        if (adapterWrapper.getSectionItem(first) < 0
                || (adapterWrapper.isHeader(first) && getChildAt(0).getTop() >= getPaddingTop())) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Reuses the last sticky view as convertView.
        stickyHeader = adapterWrapper.getHeaderView(first, stickyHeader, this);
        stickyHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = stickyHeader.getMeasuredHeight();
        stickyHeader.layout(0, 0, width, height);

        int top = getPaddingTop();
        // Moves the sticky header up when the next visible header would overlap it. Example: with
        // top padding 0, height 40 and the next header at 25, top becomes -15.
        for (int i = 1; i < getChildCount(); i++) {
            if (adapterWrapper.isHeader(first + i)) {
                top = Math.min(top, getChildAt(i).getTop() - height);
                break;
            }
        }
        canvas.save();
        // Clipping to the padded area keeps a header that has been pushed up from drawing over the
        // padding.
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getHeight() - getPaddingBottom());
        canvas.translate(getPaddingLeft(), top);
        stickyHeader.draw(canvas);
        canvas.restore();
    }
}
