/*
 * List adapter for a bottom dialog that shows either text labels or icons, one row per entry, with
 * a check icon on the selected row. The constructor used decides the mode, and labels take
 * precedence in getCount and getView. Rows reuse their child views through a ViewHolder stored as
 * the view's tag.
 */
package com.taltalia.ubell.publico.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fermax.wibox.R;

public class BottomItemAdapter extends BaseAdapter {
    private Context context;
    private ViewHolder viewHolder;
    private String[] labels;
    private int[] iconIds;
    /**
     * Index of the row that shows the check icon; a value outside the item range shows none. It is
     * public so callers can change the choice directly.
     */
    public int selectedPosition;

    public BottomItemAdapter(Context context, String[] labels, int selectedPosition) {
        this.context = context;
        this.labels = labels;
        this.selectedPosition = selectedPosition;
    }

    public BottomItemAdapter(Context context, int[] iconIds, int selectedPosition) {
        this.context = context;
        this.iconIds = iconIds;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        if (labels != null) return labels.length;
        if (iconIds != null) return iconIds.length;
        return 0;
    }

    @Override
    public String getItem(int position) {
        // Icon mode has no labels, so an empty string is returned instead.
        return labels != null ? labels[position] : "";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.publico_dialog_bottom_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.label = convertView.findViewById(R.id.tv_left);
            viewHolder.checkIcon = convertView.findViewById(R.id.iv_right);
            viewHolder.iconView = convertView.findViewById(R.id.iv_left);
            viewHolder.divider = convertView.findViewById(R.id.view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // icon-only mode when the adapter was built from resource ids
        if (labels == null && iconIds != null) {
            // In text mode these three visibilities are never set here, so the layout's defaults
            // apply.
            viewHolder.label.setVisibility(View.GONE);
            viewHolder.iconView.setVisibility(View.VISIBLE);
            viewHolder.divider.setVisibility(View.VISIBLE);
            viewHolder.iconView.setImageResource(iconIds[position]);
        } else {
            viewHolder.label.setText(labels != null ? labels[position] : null);
        }
        // Set on every bind, because a recycled row may still show the check icon from another
        // position.
        if (selectedPosition == position) {
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds the row's child views so findViewById runs only when a row is inflated.
     */
    private class ViewHolder {
        private TextView label;
        private ImageView checkIcon;
        private ImageView iconView;
        private View divider;
    }
}
