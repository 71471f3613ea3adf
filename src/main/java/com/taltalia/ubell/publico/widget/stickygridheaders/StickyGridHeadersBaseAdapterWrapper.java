/*
 * Lays a sectioned adapter out as grid cells, one list entry per cell in both itemPositions and
 * sectionItems. update() walks the delegate and, before each section, pads the current row with
 * empty cells, adds one header cell, then pads again so the section's items start on a fresh row.
 * A final pad completes the last row. The grid view calls setNumColumns once it knows its column
 * count, which runs update() again. getView then builds full-width header cells and filler cells
 * that copy the height of their row's first cell through rowStartView.
 */
package com.taltalia.ubell.publico.widget.stickygridheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays a sectioned adapter out on the cells of a {@link StickyGridHeadersGridView}: every section starts a row
 * with its header (one cell drawn across the whole row, the rest of the row empty) and its last row is
 * padded with empty cells. {@link #itemPositions} gives, for each cell, the wrapped adapter's position,
 * or -1 for a header or empty cell.
 */
public class StickyGridHeadersBaseAdapterWrapper extends BaseAdapter {
    /**
     * Header and filler take types 0 and 1, so getItemViewType shifts every non-negative delegate
     * type up by 2 and getViewTypeCount adds 2.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FILLER = 1;

    /**
     * Cleared and refilled by each update(); its size is the cell count that getCount reports.
     */
    public final List<Integer> itemPositions = new ArrayList<>();
    // for each cell, the wrapped adapter's position whose header heads the cell's section
    private final List<Integer> sectionItems = new ArrayList<>();
    private final StickyGridHeadersGridView gridView;
    private final StickyListHeadersAdapter delegate;
    private int numColumns = 1;
    /**
     * The view returned for the most recent column-0 cell. A filler copies its height only when
     * rowStartPosition is the first cell of the filler's own row; otherwise the filler's height is
     * 0.
     */
    private View rowStartView;
    private int rowStartPosition = -1;

    /**
     * The cells are rebuilt before the grid is notified, so the grid reads the new count and
     * positions.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            update();
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            update();
            notifyDataSetInvalidated();
        }
    };

    public StickyGridHeadersBaseAdapterWrapper(StickyGridHeadersGridView gridView, StickyListHeadersAdapter delegate) {
        this.gridView = gridView;
        this.delegate = delegate;
        delegate.registerDataSetObserver(observer);
        // Lays the cells out for one column until setNumColumns supplies the grid's real count.
        update();
    }

    /** Returns true when the column count changed (the cells were laid out again). */
    boolean setNumColumns(int numColumns) {
        // Values below 1 are ignored, and so is an unchanged count, so the cells are laid out
        // again only on a real change.
        if (numColumns < 1 || this.numColumns == numColumns) {
            return false;
        }
        this.numColumns = numColumns;
        update();
        notifyDataSetChanged();
        return true;
    }

    boolean isHeader(int position) {
        // A -1 cell is a header only at column 0. update() always pads to a row boundary before
        // adding a header, and fillers only complete a row that has already started. Positions
        // past the end are not headers.
        return position < itemPositions.size() && itemPositions.get(position) < 0 && position % numColumns == 0;
    }

    int getSectionItem(int position) {
        // Returns -1 past the last cell, for example for any position when the delegate is empty.
        return position < sectionItems.size() ? sectionItems.get(position) : -1;
    }

    View getHeaderView(int position, View convertView, ViewGroup parent) {
        // Has no bounds check; dispatchDraw checks getSectionItem first.
        return delegate.getHeaderView(sectionItems.get(position), convertView, parent);
    }

    private void update() {
        itemPositions.clear();
        sectionItems.clear();
        int count = delegate.getCount();
        int section = -1;
        for (int i = 0; i < count; i++) {
            // Example with 3 columns and header ids A, A, B: the header goes at cell 0 with
            // padding at 1 and 2, items 0 and 1 at 3 and 4, padding at 5, the next header at 6
            // with padding at 7 and 8, item 2 at 9, and the final padding at 10 and 11, giving 12
            // cells.
            if (i == 0 || delegate.getHeaderId(i) != delegate.getHeaderId(i - 1)) {
                // Padding before a header still belongs to the previous section (-1 before the
                // first one).
                fillRow(section);
                section = i;
                itemPositions.add(-1);
                sectionItems.add(section);
                fillRow(section);
            }
            itemPositions.add(i);
            sectionItems.add(section);
        }
        // Completes the last row; with an empty delegate nothing is added and the count stays 0.
        fillRow(section);
    }

    private void fillRow(int section) {
        // Ends because numColumns is at least 1, and it adds nothing when the row is already full.
        while (itemPositions.size() % numColumns != 0) {
            itemPositions.add(-1);
            sectionItems.add(section);
        }
    }

    @Override
    public int getCount() {
        return itemPositions.size();
    }

    @Override
    public Object getItem(int position) {
        int item = itemPositions.get(position);
        // Header and filler cells have no item.
        return item < 0 ? null : delegate.getItem(item);
    }

    @Override
    public long getItemId(int position) {
        int item = itemPositions.get(position);
        return item < 0 ? -1 : delegate.getItemId(item);
    }

    @Override
    public boolean hasStableIds() {
        return delegate.hasStableIds();
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Header and filler cells are disabled (see isEnabled), so not every item is enabled.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        int item = itemPositions.get(position);
        return item >= 0 && delegate.isEnabled(item);
    }

    @Override
    public int getViewTypeCount() {
        return delegate.getViewTypeCount() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        int item = itemPositions.get(position);
        if (item >= 0) {
            int type = delegate.getItemViewType(item);
            // Negative types are passed through unshifted so the grid still treats them as
            // special. A delegate type 0 becomes 2.
            return type < 0 ? type : type + 2;
        }
        return isHeader(position) ? TYPE_HEADER : TYPE_FILLER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int item = itemPositions.get(position);
        View view;
        if (item >= 0) {
            view = delegate.getView(item, convertView, parent);
        } else if (isHeader(position)) {
            // A recycled HeaderCell hands its current child to the delegate as convertView. If the
            // delegate returns a different view, that view replaces the child.
            HeaderCell cell = convertView instanceof HeaderCell ? (HeaderCell) convertView : new HeaderCell(parent.getContext());
            View old = cell.getChildCount() > 0 ? cell.getChildAt(0) : null;
            View header = delegate.getHeaderView(sectionItems.get(position), old, cell);
            if (header != old) {
                cell.removeAllViews();
                cell.addView(header);
            }
            view = cell;
        } else {
            FillerCell cell = convertView instanceof FillerCell ? (FillerCell) convertView : new FillerCell(parent.getContext());
            // Example with 3 columns: filler 7 reads rowStartView only if it came from position 6.
            cell.reference = rowStartPosition == position - position % numColumns ? rowStartView : null;
            view = cell;
        }
        // Recorded after the view is built so the later cells of the same row can find it.
        if (position % numColumns == 0) {
            rowStartView = view;
            rowStartPosition = position;
        }
        return view;
    }

    /** A header's cell: as wide as the grid, whatever its column. */
    private class HeaderCell extends FrameLayout {
        HeaderCell(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Uses the grid's inner width. Before the grid has a width, it falls back to the
            // offered width times the column count, for example 100 × 3 = 300.
            int width = gridView.getWidth() - gridView.getPaddingLeft() - gridView.getPaddingRight();
            if (width <= 0) {
                width = MeasureSpec.getSize(widthMeasureSpec) * numColumns;
            }
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            // start at the grid's left edge (the first column is on the right in RTL)
            setTranslationX(gridView.getPaddingLeft() - left);
        }
    }

    /** An empty cell, as high as the first cell of its row. */
    private static class FillerCell extends View {
        View reference;

        FillerCell(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Takes the width the grid offers; the height is 0 when no row-start view is known.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), reference == null ? 0 : reference.getMeasuredHeight());
        }
    }
}
