/*
 * Backs a sticky-header grid of MediaFile items. Headers group items by section and are labelled
 * with the item's time, and every cell is first bound with a placeholder image. Thumbnails are
 * fetched from SecondaryBitmapCache only for cells currently on screen. The adapter registers
 * itself as the grid's scroll listener and adds a layout listener. Layout changes, mode switches
 * and bulk selection set needsRefresh, so the next onScroll with visible items reloads thumbnails,
 * and the grid coming to rest reloads them as well. In edit mode, tapping a cell toggles its path
 * in selectedPaths, dims or undims the cell, and reports the count and the list to the
 * SelectionListener.
 */
package app.media.grid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fermax.wibox.R;
import com.taltalia.ubell.publico.entity.EditMode;
import com.taltalia.ubell.publico.entity.MediaFile;
import com.taltalia.ubell.publico.util.AppUtils;
import com.taltalia.ubell.publico.util.EditTextUtil;
import com.taltalia.ubell.publico.util.SecondaryBitmapCache;
import com.taltalia.ubell.publico.view.MyImageView;
import com.taltalia.ubell.publico.widget.stickygridheaders.StickyGridHeadersBaseAdapterWrapper;
import com.taltalia.ubell.publico.widget.stickygridheaders.StickyGridHeadersGridView;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

public class MediaGridAdapter extends BaseAdapter implements StickyListHeadersAdapter, AbsListView.OnScrollListener {
    private Context context;
    private LayoutInflater inflater;
    private List<MediaFile> items;
    private StickyGridHeadersGridView gridView;
    private EditMode mode;
    /**
     * Last measured cell image size. It starts at 0x0 and is overwritten by every cell's measure
     * callback, and it is passed to the cache with each bitmap request.
     */
    private Point thumbnailSize = new Point(0, 0);
    /**
     * Paths of the selected items in the order they were added. The listener and getSelectedPaths
     * both receive a reference to this same list.
     */
    private List<String> selectedPaths = new ArrayList<>();
    private SelectionListener selectionListener;
    /**
     * This field and visibleCount keep the last range reported by onScroll, because
     * onScrollStateChanged does not receive a range and reuses them once scrolling stops.
     */
    private int firstVisible;
    private int visibleCount;
    private boolean isRtl;
    /**
     * True when shown thumbnails may be stale. onScroll loads the visible thumbnails once while
     * this is true and then clears it. The field is public, so outside code can also force a
     * reload.
     */
    public boolean needsRefresh = true;
    private View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Only an actual change to one of the grid's edges marks thumbnails stale; a relayout
            // with identical bounds does not.
            if (oldBottom != bottom || left != oldLeft || right != oldRight || top != oldTop) {
                needsRefresh = true;
            }
        }
    };

    public MediaGridAdapter(Context context, List<MediaFile> items, StickyGridHeadersGridView gridView, EditMode mode) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.gridView = gridView;
        this.mode = mode;
        gridView.setOnScrollListener(this);
        gridView.addOnLayoutChangeListener(layoutChangeListener);
        // Direction is read once here, and every header later uses this cached value for its
        // alignment.
        isRtl = EditTextUtil.isRtl();
    }

    /**
     * Swaps the backing list without notifying the grid and without touching selectedPaths, so
     * paths chosen from the old list stay selected.
     */
    public void setItems(List<MediaFile> items) {
        this.items = items;
    }

    /**
     * Marks the item at an adapter position as selected, redraws the whole grid, and reports the
     * new count and list to the listener.
     */
    public void selectItem(int position) {
        needsRefresh = true;
        String path = getItem(position).getPath();
        selectedPaths.add(path);
        notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selectedPaths.size(), selectedPaths);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MediaFile getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        // Only new cells inflate the layout and look up their children. Recycled cells get the
        // ItemHolder back from their tag.
        if (convertView == null) {
            holder = new ItemHolder();
            convertView = inflater.inflate(R.layout.file_grid_item, parent, false);
            holder.thumbnail = (MyImageView) convertView.findViewById(R.id.grid_item);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_item_select);
            holder.videoBg = (ImageView) convertView.findViewById(R.id.iv_video_bg);
            convertView.setTag(holder);
            // Every cell shares the single thumbnailSize field, so each request uses the size of
            // whichever cell was measured most recently.
            holder.thumbnail.setOnMeasureListener((width, height) -> {
                //在onMeasure回调函数中得知实际显示的宽高（屏幕自适应之后），存储起来用于加载图片
                thumbnailSize.set(width, height);
            });
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        if (mode == EditMode.Edit) {
            //编辑模式
            final String path = items.get(position).getPath();
            holder.selectIcon.setVisibility(View.INVISIBLE);
            // A tap updates only this cell rather than the whole grid. A selected path is removed
            // and undimmed; otherwise it is added and dimmed. The listener then gets the size
            // after the change.
            holder.thumbnail.setOnClickListener(v -> {
                if (selectedPaths.contains(path)) {
                    selectedPaths.remove(path);
                    holder.selectIcon.setVisibility(View.INVISIBLE);
                    holder.thumbnail.clearColorFilter();
                } else {
                    selectedPaths.add(path);
                    holder.selectIcon.setVisibility(View.VISIBLE);
                    applyDimFilter(holder.thumbnail);
                }
                if (selectionListener != null) {
                    selectionListener.onSelectionChanged(selectedPaths.size(), selectedPaths);
                }
            });

            // Re-applies the selected look on every bind, because a recycled cell may still carry
            // the dim filter and icon of the item it showed before.
            if (selectedPaths.contains(path)) {
                holder.selectIcon.setVisibility(View.VISIBLE);
                applyDimFilter(holder.thumbnail);
            } else {
                holder.selectIcon.setVisibility(View.INVISIBLE);
                holder.thumbnail.clearColorFilter();
            }
        } else {
            //非编辑模式
            holder.selectIcon.setVisibility(View.GONE);
            holder.thumbnail.clearColorFilter();
            holder.thumbnail.setClickable(false);
        }

        // The path tag is how showThumbnail later finds this cell's image. On a recycled cell it
        // replaces the old path, so a late bitmap for the old item no longer matches this cell.
        String path = getItem(position).getPath();
        holder.thumbnail.setTag(path);

        //设置默认文件显示
        holder.thumbnail.setImageResource(R.drawable.friends_sends_pictures_no);
        holder.videoBg.setVisibility(View.GONE);

        return convertView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        firstVisible = firstVisibleItem;
        visibleCount = visibleItemCount;
        // Loads once per flagged refresh. When nothing is visible (visibleItemCount 0),
        // needsRefresh stays set for a later call.
        if (needsRefresh && visibleItemCount > 0) {
            loadVisibleThumbnails(view, firstVisibleItem, visibleItemCount);
            needsRefresh = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 0 is SCROLL_STATE_IDLE. When scrolling stops, the range last reported by onScroll is
        // loaded.
        if (scrollState == 0) {
            loadVisibleThumbnails(view, firstVisible, visibleCount);
        } else {
            pauseLoading();
        }
    }

    private void pauseLoading() {

    }

    public void setOnItemSelectorListener(SelectionListener listener) {
        selectionListener = listener;
    }

    /**
     * Redraws every cell and flags thumbnails for reload. selectedPaths is kept, so leaving and
     * re-entering edit mode shows the same selection.
     */
    public void setMode(EditMode mode) {
        this.mode = mode;
        needsRefresh = true;
        notifyDataSetChanged();
    }

    public List<String> getSelectedPaths() {
        return selectedPaths;
    }

    /**
     * Marks a selected cell by tinting it with a brightness matrix from AppUtils; clearColorFilter
     * removes the tint.
     */
    public void applyDimFilter(ImageView iv) {
        ColorMatrix cMatrix = AppUtils.createBrightnessMatrix(-0.5f);
        iv.setColorFilter(new ColorMatrixColorFilter(cMatrix));
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderHolder holder;
        if (convertView == null) {
            holder = new HeaderHolder();
            convertView = inflater.inflate(R.layout.file_grid_header, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.header);
            convertView.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView.getTag();
        }

        // Headers take their text from the time of the item at the given position.
        String headerText = items.get(position).getTime();
        holder.title.setText(headerText);
        holder.title.setGravity(isRtl ? Gravity.RIGHT : Gravity.LEFT);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // The item's section is the header id, so items with equal sections share one sticky
        // header.
        return items.get(position).getSection();
    }

    /**
     * Empties the selection without redrawing or notifying the listener, so cells keep their
     * dimmed look until they are next bound.
     */
    public void clearSelection() {
        selectedPaths.clear();
    }

    /**
     * The flag gives the current state, not the target: false selects every item's path and true
     * deselects them all. Example: with three items and an empty selection, passing false adds all
     * three paths and reports 3.
     */
    public void toggleAllSelected(boolean allSelected) {
        needsRefresh = true;
        for (MediaFile item : items) {
            final String path = item.getPath();
            if (!allSelected) {
                if (!selectedPaths.contains(path)) {
                    selectedPaths.add(path);
                }
            } else {
                if (selectedPaths.contains(path)) {
                    selectedPaths.remove(path);
                }
            }
        }
        notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selectedPaths.size(), selectedPaths);
        }
    }

    /**
     * Maps each visible grid slot to an item index through the wrapper's itemPositions. A negative
     * entry is skipped, and an entry equal to items.size() ends the pass, so later slots stay
     * unloaded.
     */
    public void loadVisibleThumbnails(AbsListView view, int firstVisibleItem, int visibleItemCount) {
        StickyGridHeadersGridView gridView = (StickyGridHeadersGridView) view;
        StickyGridHeadersBaseAdapterWrapper wrapper = gridView.getAdapterWrapper();
        for (int i = 0; i < visibleItemCount; i++) {
            int idx = firstVisibleItem + i;
            Integer pos = wrapper.itemPositions.get(idx);
            if (pos < 0) {
                continue;
            } else if (pos == items.size()) {
                return;
            }
            int position = pos;
            final String path = getItem(position).getPath();
            int type = getItem(position).getType();
            // getChildAt takes an index among the attached children, which begin at the first
            // visible slot, so i is used here rather than idx.
            View vi = gridView.getChildAt(i);
            if (vi == null) {
                continue;
            }
            // The cell's video-marker view is passed along so showThumbnail can show or hide it.
            // The image view itself is found later through the path tag.
            ImageView thumbnail = (ImageView) vi.findViewById(R.id.iv_video_bg);
            if (thumbnail == null) {
                continue;
            }
            //加载图片
            final ImageView videoView = thumbnail;
            SecondaryBitmapCache cache = SecondaryBitmapCache.getInstance(context.getApplicationContext());
            // The cache can return a bitmap right away and can also call back later. Both results
            // go through showThumbnail, which does nothing for a null bitmap.
            Bitmap bmp = cache.requestBitmap(type, path, thumbnailSize, false, (bitmap, cachePath) -> showThumbnail(bitmap, cachePath, videoView));
            showThumbnail(bmp, path, videoView);
        }
    }

    public void showThumbnail(Bitmap bmp, String path, ImageView... videoViews) {
        // Finds the cell by its path tag. A bitmap that arrives after its cell has been recycled
        // for another path finds no view and is dropped.
        ImageView iv = (ImageView) gridView.findViewWithTag(path);
        if (bmp != null && iv != null) {
            iv.setImageBitmap(bmp);
            // When no video marker is given, only the bitmap is set.
            if (videoViews == null || videoViews.length == 0) {
                return;
            }
            // Video paths show the marker over the thumbnail, and any other path hides it.
            if (com.taltalia.ubell.publico.util.AppUtils.isVideoFile(path)) {
                videoViews[0].setVisibility(View.VISIBLE);
            } else {
                videoViews[0].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Header child lookup cached in the header view's tag.
     */
    public static class HeaderHolder {
        public TextView title;
    }

    /**
     * Cell child lookups cached in the cell's tag, so recycled cells skip findViewById.
     */
    public static class ItemHolder {
        public MyImageView thumbnail;
        public ImageView selectIcon;
        public ImageView videoBg;
    }
}
