/*
 * Shows a bottom, full-width list of options with one row marked as selected, and reports the
 * tapped row. The options, the selected index and the title are only stored by the setters and are
 * read once in onCreate, so they must be set before the first show. A tap updates the adapter's
 * marked row, closes the dialog, then calls the listener with the row position.
 */
package com.taltalia.ubell.publico.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.fermax.wibox.R;
import com.taltalia.ubell.publico.dialog.BottomItemAdapter;

/**
 * 底部选项弹出框
 */
public class BottomOptionDialog extends Dialog {

    private TextView titleView;
    private TextView cancelView;
    private ListView listView;
    private Context context;
    private BottomItemAdapter adapter;
    private String title;
    private OnOptionSelectedListener listener;
    private String[] options;
    private int[] optionIds;
    /**
     * Index handed to the adapter as the row that starts out marked.
     */
    private int selectedIndex;

    public BottomOptionDialog(Context context) {
        super(context, R.style.CustomDialogTheme);
        this.context = context;
    }

    public void setOptions(String[] options, int selectedIndex) {
        this.options = options;
        this.selectedIndex = selectedIndex;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publico_dialog_bottom_option);
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
        titleView = findViewById(R.id.tv_dialog_title);
        cancelView = findViewById(R.id.tv_adddev);
        listView = findViewById(R.id.lv_adddev);
        titleView.setText(title);
        cancelView.setOnClickListener(v -> dismiss());
        // Id-based options take precedence over string options when both are present.
        if (optionIds != null) {
            adapter = new BottomItemAdapter(context, optionIds, selectedIndex);
        } else if (options != null) {
            adapter = new BottomItemAdapter(context, options, selectedIndex);
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Marking and refreshing the adapter keeps its selection in step with the reported
            // position if the same dialog instance is shown again.
            adapter.selectedPosition = position;
            adapter.notifyDataSetChanged();
            dismiss();
            // The listener runs after dismiss and receives the zero-based row position.
            if (listener != null) {
                listener.onOptionSelected(position);
            }
        });
    }

    public void setListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    public interface OnOptionSelectedListener {
        void onOptionSelected(int index);
    }
}
