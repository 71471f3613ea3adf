/*
 * Shows a bottom-anchored, full-width dialog holding a scrolling wheel of strings, tracking which
 * row is centred and reporting it. Callers set items and a start index before the first show,
 * because onCreate reads them once to fill the wheel. Later scrolling overwrites selectedPosition,
 * which the confirm button passes on and which show re-applies each time the dialog opens.
 */
package com.taltalia.ubell.publico.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fermax.wibox.R;
import com.weigan.loopview.LoopView;

import java.util.List;

/**
 * 底部循环选项弹出框
 */
public class BottomLoopDialog extends Dialog {

    private TextView confirmView;
    private TextView cancelView;
    private LoopView loopView;
    private List<String> items;
    /**
     * Zero-based wheel index; it starts at the first item and the wheel listener updates it as the
     * user scrolls.
     */
    private int selectedPosition = 0;
    private OnConfirmListener confirmListener;
    private OnItemSelectedListener itemListener;

    public BottomLoopDialog(Context context) {
        super(context, R.style.CustomDialogTheme);
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publico_dialog_bottom_loop);
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
        confirmView = findViewById(R.id.tv_ok);
        cancelView = findViewById(R.id.tv_cancel);
        loopView = findViewById(R.id.lv_main);
        loopView.setTextSize(15);
        loopView.setItems(items);
        loopView.setInitPosition(selectedPosition);
        // Each time the wheel settles, the index is stored first, so a later confirm reports it
        // even when no item listener is set.
        loopView.setListener(index -> {
            selectedPosition = index;
            if (itemListener != null) {
                itemListener.onItemSelected(index);
            }
        });
        // Confirm does not dismiss the dialog; the listener must close it if that is wanted.
        confirmView.setOnClickListener(v -> {
            if (null != confirmListener) confirmListener.onConfirm(selectedPosition);
        });
        cancelView.setOnClickListener(v -> dismiss());
    }

    public void setOnClickListener(OnConfirmListener listener) {
        this.confirmListener = listener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.itemListener = listener;
    }

    @Override
    public void show() {
        super.show();
        // super.show runs onCreate on the first call, so loopView exists here. On later shows this
        // moves the wheel back to the last stored index: after scrolling to row 3, cancelling and
        // showing again, row 3 is centred.
        loopView.setCurrentPosition(selectedPosition);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    public interface OnConfirmListener {
        void onConfirm(int index);
    }
}
