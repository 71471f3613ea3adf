package app.module.video.preview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.preview.state.PreviewState;

import com.fermax.wibox.R;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

import java.util.ArrayList;

/**
 * The preview windows of PagedDragDropGrid: one window for each slot of the presenter's state list, holding the
 * slot's video surface under the status views of R.layout.preview_grid_item. The show mode is the number of
 * windows on a page (1, or 4 in a 2x2 grid); the current page is the selected window.
 */
public class PreviewGridAdapter {
    private final Context context;
    private final ArrayList<PreviewState> states;
    private int showMode;
    private int gridHeight;
    private int gridWidth;
    private int currentPage = 0;
    private GridEventListener listener;

    public interface GridEventListener {
        void onItemDrag(int draggedFrom);

        void onItemSelected(int selectedFrom, int selectedTo);

        void onItemStop(int index);

        void onItemStart(int index);

        void onItemCleared(int index);

        void onPageRefresh(int pagePosition);
    }

    public PreviewGridAdapter(Context context, int showMode, ArrayList<PreviewState> states, int windowHeight) {
        this.context = context;
        this.showMode = showMode;
        this.states = states;
        this.gridHeight = windowHeight;
        this.gridWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    public void setGridEventListener(GridEventListener listener) {
        this.listener = listener;
    }

    /**
     * @param height the grid's height
     * @param width  the grid's width
     */
    public void setItemSize(int height, int width) {
        this.gridHeight = height;
        this.gridWidth = width;
    }

    public void setShowMode(int showMode) {
        if (this.showMode == showMode) return;
        this.showMode = showMode;
        if (listener != null) listener.onPageRefresh(currentPage);
    }

    public int getShowMode() {
        return showMode;
    }

    /**
     * @return how many windows the page shows
     */
    public int getItemMode(int page) {
        return Math.max(0, Math.min(showMode, getCount() - page * showMode));
    }

    /**
     * Selects the window {@code page} (a page of its own when one window shows a page).
     */
    public void setCurrentPage(int page) {
        int from = currentPage;
        currentPage = page;
        if (listener != null) listener.onItemSelected(from, page);
    }

    public int getCount() {
        return states.size();
    }

    public int getItemWidth() {
        return showMode == 1 ? gridWidth : gridWidth / 2;
    }

    public int getItemHeight() {
        return showMode == 1 ? gridHeight : gridHeight / 2;
    }

    public View getView(int position, ViewGroup parent) {
        ViewGroup item = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.preview_grid_item, parent, false);
        item.findViewById(R.id.iv_item_play).setOnClickListener(v -> {
            if (listener != null) listener.onItemStart(position);
        });
        item.findViewById(R.id.iv_item_refresh).setOnClickListener(v -> {
            if (listener != null) listener.onItemStart(position);
        });
        bindView(position, item);
        return item;
    }

    /**
     * Puts the slot's surface under the window's views (child 0) and shows the add icon while the slot is empty.
     */
    public void bindView(int position, ViewGroup item) {
        PreviewState state = states.get(position);
        MyGLSurfaceView surface = state == null ? null : state.getSurface();
        View first = item.getChildAt(0);
        if (first instanceof MyGLSurfaceView && first != surface) {
            item.removeView(first);
        }
        if (surface != null && surface.getParent() != item) {
            if (surface.getParent() != null) ((ViewGroup) surface.getParent()).removeView(surface);
            item.addView(surface, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        item.findViewById(R.id.iv_item_add).setVisibility(state == null ? View.VISIBLE : View.GONE);
        item.setBackgroundResource(position == currentPage ? R.drawable.preview_shape_item_bg : R.drawable.preview_shape_item_bg_normal);
    }
}
