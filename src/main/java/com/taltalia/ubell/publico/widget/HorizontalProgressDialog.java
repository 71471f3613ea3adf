/*
 * Dialog with a horizontal progress bar and an optional title that shows its text followed by the
 * percentage. The builder-style setters store the title and the maximum, and onCreate applies them
 * to the inflated views. setProgress then updates both the bar and the title, so the dialog must
 * be created before it is called.
 */
package com.taltalia.ubell.publico.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fermax.wibox.R;

public class HorizontalProgressDialog extends Dialog {
    private String titleText;
    private int max;
    private TextView titleView;
    private ProgressBar progressBar;

    public HorizontalProgressDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public HorizontalProgressDialog setTitleText(String title) {
        titleText = title;
        return this;
    }

    public HorizontalProgressDialog setMax2(int max) {
        // Only stored here; onCreate reads it once, so later calls do not change a created dialog.
        this.max = max;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_horizontal_progressbar);
        titleView = (TextView) findViewById(R.id.my_progress_title);
        progressBar = (ProgressBar) findViewById(R.id.my_progress);
        progressBar.setMax(max);
        progressBar.setProgress(0);
        if (titleText == null) {
            // Without a title the text view is hidden, but setProgress still writes to it.
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(formatProgress(titleText, 0));
        }
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        titleView.setText(formatProgress(titleText, progress));
    }

    public HorizontalProgressDialog enableCancel(boolean enable) {
        setCancelable(enable);
        return this;
    }

    private String formatProgress(String text, int progress) {
        // Plain concatenation: for example, "Downloading " and 42 give "Downloading 42%".
        return text + progress + "%";
    }
}
