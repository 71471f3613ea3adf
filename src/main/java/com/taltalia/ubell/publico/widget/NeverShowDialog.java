/*
 * Confirmation dialog with an optional title, message, yes and no buttons, and a never-show check
 * box. The setters resolve string resources into text fields before the dialog is shown. onCreate
 * inflates the layout, finds the views, fills or hides each one depending on whether its text was
 * set, and only then attaches listeners. The button callbacks only notify their listeners and do
 * not dismiss the dialog. The check box state is mirrored into a field and reported to an optional
 * change listener.
 */
package com.taltalia.ubell.publico.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fermax.wibox.R;

public class NeverShowDialog extends Dialog {
    /**
     * Used to resolve string resources in the setters, which run before the views exist.
     */
    private Context context;

    private String yesText, noText, titleText, messageText, checkBoxText;
    private TextView titleView, messageView, checkBoxTextView;
    private Button noButton, yesButton;
    private CheckBox neverShowCheckBox;
    private OnYesClickListener yesListener;
    private OnNoClickListener noListener;
    private OnNeverShowChangeListener neverShowListener;
    private LinearLayout checkBoxLayout;
    /**
     * The initial check state, applied in refreshViews and kept in step with the box by its
     * listener.
     */
    private boolean neverShowChecked;

    public NeverShowDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    private void bindClicks() {
        // Clicking does not dismiss the dialog; the listener must do that if needed.
        yesButton.setOnClickListener(v -> {
            if (yesListener != null) {
                yesListener.onYesClick();
            }
        });
        noButton.setOnClickListener(v -> {
            if (noListener != null) {
                noListener.onNoClick();
            }
        });
        neverShowCheckBox.setOnCheckedChangeListener((buttonView, isChecked) ->  {
            // Keeps the field matching the box before notifying the listener.
            neverShowChecked = isChecked;
            if (neverShowListener != null) {
                neverShowListener.onChange(isChecked);
            }
        });
    }

    private void findViews() {
        yesButton = findViewById(R.id.yes);
        noButton = findViewById(R.id.no);
        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);
        neverShowCheckBox = findViewById(R.id.cb_never_show);
        checkBoxTextView = findViewById(R.id.tv_checkbox);
        checkBoxLayout = findViewById(R.id.ll_checkbox);
    }

    public void setYesButton(int res, OnYesClickListener listener) {
        yesText = context.getString(res);
        yesListener = listener;
    }

    public void setNoButton(int res, OnNoClickListener listener) {
        noText = context.getString(res);
        noListener = listener;
    }

    /**
     * Overrides the Dialog version so the text is stored for refreshViews instead of becoming the
     * window title.
     */
    @Override
    public void setTitle(int res) {
        titleText = context.getString(res);
    }

    public void setMessage(int res) {
        messageText = context.getString(res);
    }

    public void setCheckBoxText(int res) {
        checkBoxText = context.getString(res);
    }

    public void setNeverShowChecked(boolean isChecked) {
        neverShowChecked = isChecked;
    }

    /**
     * Reads the box directly, so onCreate must have run first; before that the view is null.
     */
    public boolean isNeverShowChecked() {
        return neverShowCheckBox.isChecked();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog_with_never_show);

        findViews();
        refreshViews();
        // Listeners are attached after refreshViews, so the setChecked call made there does not
        // fire the change listener.
        bindClicks();
    }

    private void refreshViews() {
        // Any part with no text is hidden. For example, a dialog with only a yes button set shows
        // a single button.
        if (titleText != null) {
            titleView.setText(titleText);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (messageText != null) {
            messageView.setText(messageText);
        } else {
            messageView.setVisibility(View.GONE);
        }

        if (yesText != null) {
            yesButton.setText(yesText);
        } else {
            yesButton.setVisibility(View.GONE);
        }

        if (noText != null) {
            noButton.setText(noText);
        } else {
            noButton.setVisibility(View.GONE);
        }

        if (checkBoxText != null) {
            // The check state is applied only when check box text was set; otherwise the whole row
            // is hidden.
            neverShowCheckBox.setChecked(neverShowChecked);
            checkBoxTextView.setText(checkBoxText);
        } else {
            checkBoxLayout.setVisibility(View.GONE);
        }

    }

    public interface OnYesClickListener {
        public void onYesClick();
    }

    public interface OnNoClickListener {
        public void onNoClick();
    }

    public interface OnNeverShowChangeListener {
        public void onChange(boolean isChecked);
    }
}
