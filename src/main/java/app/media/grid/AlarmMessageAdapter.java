/*
 * Feeds a sticky-header list of alarm entries, grouping rows by each entry's status value and,
 * outside Normal mode, letting the user tick rows. Selection lives in two parallel structures:
 * checkedStates holds one flag per position and selectedItems holds the ticked entries. setData,
 * setDisplayMode, toggleSelectAll and toggleSelection keep the two in step and report the ticked
 * count to the optional OnItemInfoListener. checkedStates is filled only by resetSelection and
 * toggleSelectAll, so setData or setDisplayMode has to run once the list is known, before
 * edit-mode rows are drawn.
 */
package app.media.grid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.fermax.wibox.R;
import com.taltalia.ubell.publico.entity.DeviceExtraInfo;
import com.taltalia.ubell.publico.entity.EditMode;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

public class AlarmMessageAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
    private List<DeviceExtraInfo> items;
    private Context context;
    private LayoutInflater inflater;
    private EditMode displayMode;
    /**
     * One flag per position in items; getView and toggleSelection index it by row position, so its
     * size has to match the item count.
     */
    private List<Boolean> checkedStates = new ArrayList<>();
    /**
     * Ticked entries in tick order; getSelectedItems returns this same list, so a caller holding
     * it sees later changes.
     */
    private List<DeviceExtraInfo> selectedItems = new ArrayList<>();
    private OnItemInfoListener itemInfoListener;
    /**
     * True once every item is ticked; toggleSelectAll reads it to decide whether to clear or fill
     * the selection.
     */
    private boolean selectAllFlag = true;

    public AlarmMessageAdapter(Context context, EditMode displayMode) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.displayMode = displayMode;
    }


    /**
     * Replaces the list and clears any selection but does not call notifyDataSetChanged, leaving
     * the redraw to the caller.
     */
    public void setData(List<DeviceExtraInfo> list) {
        items = list;
        resetSelection();
    }

    public EditMode getDisplayMode() {
        return displayMode;
    }

    public List<DeviceExtraInfo> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Flips between all and none: when the flag is true every row is unticked, otherwise every
     * entry is copied into selectedItems and every flag set. After resetSelection the flag is
     * false, so the first call ticks everything and the second clears it.
     */
    public void toggleSelectAll() {
        List<DeviceExtraInfo> devices = items;
        selectedItems.clear();
        checkedStates.clear();
        if (selectAllFlag) {
            selectAllFlag = false;
            for (int i = 0; i < devices.size(); i++) {
                checkedStates.add(Boolean.valueOf(false));
            }
        } else {
            selectAllFlag = true;
            selectedItems.addAll(devices);
            for (int i = 0; i < devices.size(); i++) {
                checkedStates.add(Boolean.valueOf(true));
            }
        }
        if (itemInfoListener != null) {
            itemInfoListener.onItemCountChanged(selectedItems.size());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == items ? 0 : items.size();
    }

    @Override
    public int getSectionForPosition(int position) {
        // Uses the entry's status as its section number, the same key getHeaderId uses; positions
        // past the end fall back to 0.
        return position < getCount() ? items.get(position).getStatus() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlarmItemHolder holder;
        if (convertView == null) {
            holder = new AlarmItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message, null);
            holder.typeIcon = convertView.findViewById(R.id.iv_icon);
            holder.nameView = convertView.findViewById(R.id.tv_device_name);
            holder.channelView = convertView.findViewById(R.id.tv_device_channel);
            holder.timeView = convertView.findViewById(R.id.tv_alarm_time);
            holder.rightIcon = convertView.findViewById(R.id.iv_right);
            holder.selectIcon = convertView.findViewById(R.id.iv_select);
            convertView.setTag(holder);
        } else {
            holder = (AlarmItemHolder) convertView.getTag();
        }
        DeviceExtraInfo item = getItem(position);
        // The channel line is always hidden; the name line shows getPassword and the time line
        // shows getAddress, the same text getHeaderView splits for its header.
        holder.channelView.setVisibility(View.GONE);
        holder.nameView.setText(item.getPassword());
        holder.timeView.setText(item.getAddress());
        // Port 2 selects the motion icon; any other port picks between the two call icons by
        // whether the channel count is 11.
        if (item.getPort() == 2) {
            holder.typeIcon.setImageResource(R.drawable.ico_motion);
        } else {
            boolean isCallAnswer = item.getChannelCount() == 11;
            holder.typeIcon.setImageResource(isCallAnswer ? R.drawable.ico_ring_answer : R.drawable.ico_calling_refuse);
        }
        if (displayMode == EditMode.Normal) {
            holder.selectIcon.setVisibility(View.GONE);
            // In Normal mode the right arrow shows only on positions 0 to 9.
            holder.rightIcon.setVisibility(position < 10 ? View.VISIBLE : View.GONE);
        } else {
            holder.selectIcon.setVisibility(View.VISIBLE);
            holder.rightIcon.setVisibility(View.GONE);
            // The click listener is rebound on every call because a recycled row may now stand for
            // a different position and item.
            holder.selectIcon.setOnClickListener(v -> toggleSelection(position, item));
            // Reads the flag by position, so checkedStates must already hold an entry for this
            // row.
            holder.selectIcon.setImageResource(checkedStates.get(position) ?
                    R.drawable.btn_checkbox_pre :
                    R.drawable.btn_checkbox_n);
        }
        return convertView;
    }

    public void setOnItemInfoListener(OnItemInfoListener listener) {
        itemInfoListener = listener;
    }

    @Override
    public DeviceExtraInfo getItem(int position) {
        return items.get(position);
    }

    public void setDisplayMode(EditMode mode) {
        displayMode = mode;
        // Switching mode drops the selection and redraws every row so the check boxes appear or
        // vanish.
        resetSelection();
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderHolder holder;
        if (convertView == null) {
            holder = new HeaderHolder();
            convertView = inflater.inflate(R.layout.item_alarm_header, parent, false);
            holder.headerText = convertView.findViewById(R.id.header);
            holder.divider = convertView.findViewById(R.id.v_cut_line);
            convertView.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView.getTag();
        }
        //set header text as the date part of the alarm time
        String alarmTime = getItem(position).getAddress();
        // Keeps the text before the first space; that text is then hidden and only the divider
        // stays visible.
        holder.headerText.setText(alarmTime.split(" ")[0]);
        holder.headerText.setVisibility(View.GONE);
        holder.divider.setVisibility(View.VISIBLE);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // StickyListHeaders gives adjacent rows with equal ids one shared header, so runs of
        // entries with the same status share one divider.
        return position < getCount() ? items.get(position).getStatus() : 0;
    }


    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return 0;
    }

    static class HeaderHolder {
        TextView headerText;
        View divider;
    }

    static class AlarmItemHolder {
        ImageView typeIcon;
        TextView nameView;
        TextView channelView;
        TextView timeView;
        ImageView rightIcon;
        ImageView selectIcon;
    }

    public interface OnItemInfoListener {
        void onItemCountChanged(int count);
    }

    /**
     * Clears every tick and the all-selected flag, rebuilds checkedStates with one false per item
     * and reports a count of 0. It does not redraw.
     */
    public void resetSelection() {
        selectAllFlag = false;
        checkedStates.clear();
        List<DeviceExtraInfo> devices = items;
        for (int i = 0; i < devices.size(); i++) {
            checkedStates.add(Boolean.valueOf(false));
        }
        selectedItems.clear();
        if (itemInfoListener != null) {
            itemInfoListener.onItemCountChanged(selectedItems.size());
        }
    }

    /**
     * Flips one row: with 3 items and 2 ticked, ticking the third makes selectAllFlag true, so the
     * next toggleSelectAll clears all three. selectedItems.remove matches by equals, so the item
     * passed has to be the one at that position.
     */
    public void toggleSelection(int position, DeviceExtraInfo item) {
        boolean isChecked = checkedStates.get(position).booleanValue();
        if (isChecked) {
            checkedStates.set(position, false);
            selectedItems.remove(item);
        } else {
            checkedStates.set(position, true);
            selectedItems.add(item);
        }
        selectAllFlag = items != null && items.size() == selectedItems.size();
        if (itemInfoListener != null) {
            itemInfoListener.onItemCountChanged(selectedItems.size());
        }
        notifyDataSetChanged();
    }
}
