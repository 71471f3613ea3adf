/*
 * Builds the labels 1 to total and a parallel array of channel values from the device's camera and
 * CCTV counts. These are shown in a ListView with the current channel checked, and a tapped row
 * reports its value to the listener and closes the popup. The constructor measures one row to
 * estimate the content height. toggleAt uses that height to place the popup above its anchor,
 * centred on it, or closes the popup if it is already showing.
 */
package com.taltalia.ubell.video.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.preview.config.PreviewConfig;

import com.fermax.wibox.R;
import com.taltalia.ubell.publico.dialog.BottomItemAdapter;
import com.taltalia.ubell.publico.entity.Device;
import com.wuhenzhizao.titlebar.utils.ScreenUtils;

/**
 * The preview screen's channel menu, above its button: the device's channels by number, the current one checked.
 * A camera channel c is reported as c, a CCTV channel c (after the cameras) as 99 + c - cameras, as the presenter's
 * switchStream reads them.
 */
public class ChannelPopupWindow extends PopupWindow {
    private final int popupWidth;
    private final int contentHeight;
    private ChannelSelectListener listener;

    public interface ChannelSelectListener {
        void onChannelSelected(int channel);
    }

    public void setChannelSelectListener(ChannelSelectListener listener) {
        this.listener = listener;
    }

    public ChannelPopupWindow(Context context, Device device) {
        int cameraNum = device.getCameraNum();
        int total = cameraNum + device.getCctvNum();
        String[] labels = new String[total];
        int[] values = new int[total];
        for (int c = 1; c <= total; c++) {
            labels[c - 1] = String.valueOf(c);
            // Example with 2 cameras and 3 CCTV channels: labels 1 to 5 map to the values 1, 2,
            // 100, 101, 102.
            values[c - 1] = c <= cameraNum ? c : 99 + c - cameraNum;
        }

        ListView listView = new ListView(context);
        listView.setBackgroundColor(context.getResources().getColor(R.color.black_transparent));
        // The checked row index is the device's current channel minus one.
        listView.setAdapter(new BottomItemAdapter(context, labels, device.getCurrentChannel() - 1));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The listener is optional; the popup closes either way.
            if (listener != null) listener.onChannelSelected(values[position]);
            dismiss();
        });
        setContentView(listView);

        int screenWidth = ScreenUtils.getScreenWidth(context);
        // One fifth of the screen width when PreviewConfig.initialState is 1, otherwise one
        // eighth.
        popupWidth = PreviewConfig.initialState == 1 ? screenWidth / 5 : screenWidth / 8;
        setWidth(popupWidth);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // With the transparent background set below, a touch outside closes the popup.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        int itemHeight = 0;
        // Only the first row is measured, and its height is used for every row; with no channels
        // the height is 0.
        if (total > 0) {
            View item = listView.getAdapter().getView(0, null, listView);
            item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            itemHeight = item.getMeasuredHeight();
        }
        contentHeight = itemHeight * total;
    }

    public void toggleAt(View anchor) {
        // A second tap on the anchor closes the popup instead of reopening it.
        if (isShowing()) {
            dismiss();
            return;
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Example: an anchor at x 500 and 100 wide with a popup 200 wide gives x = 500 − 100 + 50
        // = 450. The y value places the popup's bottom at the anchor's top.
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - popupWidth / 2 + anchor.getWidth() / 2, location[1] - contentHeight);
    }
}
