/*
 * Shows a list of text options in a popup placed just above an anchor view and centred on it
 * horizontally. The constructor fills the list, hides the title and add-device views, sets the
 * width from the screen width and estimates the height. toggleAt then shows or hides the popup,
 * and choosing an item reports its position to the listener and dismisses the popup.
 */
package com.taltalia.ubell.video.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taltalia.ubell.publico.dialog.BottomItemAdapter;
import app.preview.config.PreviewConfig;

import com.fermax.wibox.R;
import com.wuhenzhizao.titlebar.utils.ScreenUtils;

public class OptionPopupWindow extends PopupWindow {
    private TextView titleView;
    private TextView addDevView;
    private View contentView;
    private ListView listView;

    /**
     * The width and estimated height are kept because toggleAt needs them to compute the popup's
     * top-left corner.
     */
    private int popupWidth;
    private int contentHeight;

    private OptionSelectListener listener;

    public interface OptionSelectListener {
        void onOptionSelected(int position);
    }

    public void setOptionSelectListener(OptionSelectListener listener) {
        this.listener = listener;
    }

    public OptionPopupWindow(Context context, String title, int[] optionTextArray, int curScreenMode) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // 添加浮层布局
        contentView = inflater.inflate(R.layout.publico_dialog_bottom_option, null);
        setContentView(contentView);

        contentView.setBackgroundColor(context.getResources().getColor(R.color.black_transparent));

        titleView = contentView.findViewById(R.id.tv_dialog_title);
        addDevView = contentView.findViewById(R.id.tv_adddev);
        addDevView.setVisibility(View.GONE);
        titleView.setText(title);
        titleView.setVisibility(View.GONE);

        listView = contentView.findViewById(R.id.lv_adddev);
        listView.setAdapter(new BottomItemAdapter(context, optionTextArray, curScreenMode));
        // listener is used without a check, so setOptionSelectListener must be called before the
        // popup is shown.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            listener.onOptionSelected(position);
            dismiss();
        });


        // The width is a fifth of the screen width when PreviewConfig.initialState is 1 and an
        // eighth otherwise. On a screen 1080 pixels wide that is 216 or 135 pixels.
        int screenHeight = ScreenUtils.getScreenHeight(context); // 屏幕高度
        int screenWidth = ScreenUtils.getScreenWidth(context); // 屏幕宽度

        // 设置弹出窗口宽度
        if (PreviewConfig.initialState == 1) {
            int popupWidth = screenWidth / 5;
            setWidth(popupWidth);
            this.popupWidth = popupWidth;
        } else {
            int popupWidth = screenWidth / 8;
            setWidth(popupWidth);
            this.popupWidth = popupWidth;
        }

        // 设置弹出窗口高度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置弹出窗口可点击
        setFocusable(true);
        // Together with setFocusable, this lets a touch outside the window dismiss it.
        setOutsideTouchable(true);

        // 更新窗口状态
        update();

        // 设置背景
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 测量浮层View的高度
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The content is measured without size limits. Its measured height is multiplied by the
        // option count and 50 pixels are added, so 60 pixels and 3 options give 230.
        this.contentHeight = contentView.getMeasuredHeight() * optionTextArray.length + 50;
    }

    public void toggleAt(View anchor) {
        if (!isShowing()) {
            int[] arr = new int[2];
            anchor.getLocationOnScreen(arr);
            // initialState 为 1 时弹窗位置再上移 5 像素
            if (PreviewConfig.initialState == 1) {
                // The x value centres the popup on the anchor: an anchor at x 400 that is 100
                // wide, with a 216-pixel popup, gives 400 - 108 + 50 = 342. The y value puts the
                // estimated bottom of the popup at the anchor's top.
                showAtLocation(anchor, Gravity.NO_GRAVITY, arr[0] - popupWidth / 2 + anchor.getWidth() / 2, arr[1] - contentHeight - 5);
            } else {
                showAtLocation(anchor, Gravity.NO_GRAVITY, arr[0] - popupWidth / 2 + anchor.getWidth() / 2, arr[1] - contentHeight);
            }
        } else {
            dismiss();
        }
    }
}
