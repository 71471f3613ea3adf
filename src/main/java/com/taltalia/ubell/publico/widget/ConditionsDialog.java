/*
 * Shows an HTML-formatted terms message with an agree checkbox that gates the confirm button, or,
 * in one-button mode, a plain confirm button without the checkbox. The message and the mode are
 * stored by setters and applied in onCreate, so they must be set before the first show.
 * setMessageHtml and setMessage also update the view directly once it exists. Neither button
 * dismisses the dialog; each only forwards to its listener.
 */
package com.taltalia.ubell.publico.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fermax.wibox.R;

public class ConditionsDialog extends Dialog {

    private OnConfirmListener confirmListener;
    private OnCancelListener cancelListener;
    private Button yesButton;
    private Button  noButton;
    private TextView messageView;
    private String messageHtml;
    private CheckBox confirmCheckBox;
    private LinearLayout confirmLayout;
    /**
     * Any non-zero value selects one-button mode; zero keeps the checkbox and the cancel button.
     */
    private int oneButtonMode = 0;
    private Context context;

    public ConditionsDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    private void initViews() {
        yesButton = (Button) findViewById(R.id.yes);
        noButton = (Button) findViewById(R.id.no);
        messageView = (TextView) findViewById(R.id.message);
        confirmCheckBox = (CheckBox) findViewById(R.id.cb_confirm);
        confirmLayout = (LinearLayout) findViewById(R.id.ll_confirm_check);
        // One-button mode hides the checkbox row, so confirm must work without it; bindListeners
        // makes the button clickable for this case.
        if (oneButtonMode != 0) {
            confirmLayout.setVisibility(View.GONE);
            noButton.setVisibility(View.GONE);
            yesButton.setBackgroundResource(R.drawable.publico_selector_bg_round);
            yesButton.setTextColor(context.getResources().getColor(R.color.textColor));
            yesButton.setText(R.string.key_confirm);
        }
        messageView.setText(Html.fromHtml(messageHtml));
    }

    public void setCancelListener(OnCancelListener listener) {
        this.cancelListener = listener;
    }

    /**
     * Sets plain text rather than HTML, and only once the views exist; before onCreate the call is
     * lost, because nothing is stored.
     */
    public void setMessage(String message) {
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_conditions_dialog);
        initViews();
        initNothing();
        bindListeners();
    }

    public void setConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
    }

    private void bindListeners() {
        yesButton.setOnClickListener(v -> {
            if (confirmListener != null) confirmListener.onConfirm();
        });
        noButton.setOnClickListener(v -> {
            if (cancelListener != null) cancelListener.onCancel();
        });
        // Checking the box enables confirm and switches its background to the agree colour;
        // unchecking disables it and shows the disagree colour.
        confirmCheckBox.setOnCheckedChangeListener((v, checked) -> {
            yesButton.setClickable(checked);
            if (checked) {
                yesButton.setBackgroundColor(context.getResources().getColor(R.color.conditions_agree));
            } else {
                yesButton.setBackgroundColor(context.getResources().getColor(R.color.conditions_disagree));
            }
        });
        // The next line sets the initial clickability explicitly, whether or not this call fired
        // the listener: disabled behind the checkbox, enabled in one-button mode.
        confirmCheckBox.setChecked(false);
        yesButton.setClickable(oneButtonMode != 0);
    }

    public void setMessageHtml(String messageHtml) {
        this.messageHtml = messageHtml;
        if (messageView != null) {
            messageView.setText(Html.fromHtml(messageHtml));
        }
    }

    public void setOneButtonMode(int oneButtonMode) {
        this.oneButtonMode = oneButtonMode;
    }

    private void initNothing() {
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface OnCancelListener {
        void onCancel();
    }
}
