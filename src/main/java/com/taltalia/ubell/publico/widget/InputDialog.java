/*
 * Builds a configurable message or text-entry dialog in which each part (title, message, input
 * field, confirm and cancel buttons) is shown only if its setter gave it a value, and is hidden
 * otherwise. The setters only store values, and populate reads them once from onCreate, so
 * configuration must finish before the first show. The input field appears only when a hint is
 * set, with an optional length limit, a numeric keyboard, and a password mask toggled by an icon.
 * Buttons only forward to their listeners and do not dismiss the dialog themselves; getInputText
 * reads the field afterwards.
 */
package com.taltalia.ubell.publico.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fermax.wibox.R;
import com.taltalia.ubell.publico.util.EditTextUtil;
import com.taltalia.ubell.publico.view.ProhibitCopyEditText;

public class InputDialog extends Dialog {
    private OnConfirmListener confirmListener;
    private OnCancelListener cancelListener;
    private Button yesButton;
    private Button noButton;
    private TextView titleView;
    private TextView messageView;
    private ProhibitCopyEditText editText;
    private ImageView toggleImage;
    private FrameLayout editFrame;
    private String title;
    private String message;
    private String hint;
    private String confirmText;
    private String cancelText;
    private boolean passwordMode = false;
    private boolean numericInput = false;
    /**
     * Tracks whether the password mask is currently off; it starts false to match the mask applied
     * in populate.
     */
    private boolean passwordVisible = false;
    /**
     * Non-positive means no length filter; only values above zero install one.
     */
    private int maxLength = -1;
    private Context context;

    public InputDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    private void initViews() {
        yesButton = (Button) findViewById(R.id.yes);
        noButton = (Button) findViewById(R.id.no);
        titleView = (TextView) findViewById(R.id.title);
        messageView = (TextView) findViewById(R.id.message);
        editText = (ProhibitCopyEditText) findViewById(R.id.my_dialog_edit);
        toggleImage = (ImageView) findViewById(R.id.my_dialog_show_edit);
        editFrame = (FrameLayout) findViewById(R.id.my_dialog_edit_frame);
    }

    /**
     * Flips between masked and plain display and swaps the icon to match the new state.
     */
    private void togglePasswordVisible() {
        if (passwordVisible) {
            passwordVisible = false;
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            toggleImage.setImageResource(R.drawable.btn_show_password_big);
        } else {
            passwordVisible = true;
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            toggleImage.setImageResource(R.drawable.btn_show_password_big_selected);
        }
        // Places the cursor after the last character, so typing continues at the end after the
        // toggle.
        editText.setSelection(editText.getText().length());
    }

    public void setCancelButton(String text, OnCancelListener listener) {
        // A null text keeps any earlier label, while the listener is always replaced, even by
        // null.
        if (text != null) this.cancelText = text;
        this.cancelListener = listener;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog);
        initViews();
        populate();
        bindClickListeners();
    }

    @Override
    public void setTitle(int titleId) {
        this.title = context.getString(titleId);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setMessageResource(int resId) {
        this.message = context.getString(resId);
    }

    private void bindClickListeners() {
        yesButton.setOnClickListener(v -> {
            if (confirmListener != null) confirmListener.onConfirm();
        });
        noButton.setOnClickListener(v -> {
            if (cancelListener != null) cancelListener.onCancel();
        });
    }

    public void setCancelButton(int textId, OnCancelListener listener) {
        this.cancelText = context.getString(textId);
        this.cancelListener = listener;
    }

    public void setPasswordMode(boolean passwordMode) {
        this.passwordMode = passwordMode;
    }

    public void setConfirmButton(String text, OnConfirmListener listener) {
        if (text != null) this.confirmText = text;
        this.confirmListener = listener;
    }

    private void populate() {
        if (title != null) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (message != null) {
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
        }
        if (confirmText != null) {
            yesButton.setText(confirmText);
        } else {
            // With no confirm text there is no confirm button, so setConfirmButton must be called
            // for the dialog to offer one.
            yesButton.setVisibility(View.GONE);
        }
        if (cancelText != null) {
            noButton.setText(cancelText);
        } else {
            noButton.setVisibility(View.GONE);
        }
        // The hint doubles as the switch for the input field: without a hint, the field and its
        // frame are hidden, and the length, numeric and password options have no visible effect.
        if (hint != null) {
            editText.setHint(hint);
            EditTextUtil.setup(editText);
            Window window = this.getWindow();
            if (window != null) {
                // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard appear for the edit text
                // inside the dialog window.
                window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
            if (maxLength > 0) {
                // The filter replaces any filters already on the field; for example, maxLength 6
                // caps typing at six characters.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                if (window != null) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                }
            }
        } else {
            editText.setVisibility(View.GONE);
            editFrame.setVisibility(View.GONE);
        }
        if (numericInput) {
            // Numeric mode switches the keyboard to digits and is set independently of password
            // mode.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        if (passwordMode) {
            toggleImage.setOnClickListener(v -> togglePasswordVisible());
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            toggleImage.setVisibility(View.GONE);
        }
    }

    public void setConfirmButton(int textId, OnConfirmListener listener) {
        this.confirmText = context.getString(textId);
        this.confirmListener = listener;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setHintResource(int resId) {
        this.hint = context.getString(resId);
    }

    /**
     * Valid only after the dialog has been created, since editText is assigned in onCreate.
     */
    public String getInputText() {
        return editText.getText().toString();
    }

    public void setNumericInput(boolean numeric) {
        this.numericInput = numeric;
    }

    /**
     * Convenience factory for a one-button notice: the message comes from a resource and the
     * confirm button is labelled key_confirm and dismisses the dialog. Title, input and cancel
     * button stay unset, so they are hidden.
     */
    public static InputDialog createMessageDialog(Context context, int messageId) {
        InputDialog dialog = new InputDialog(context);
        dialog.setMessageResource(messageId);
        dialog.setConfirmButton(R.string.key_confirm, dialog::dismiss);
        return dialog;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface OnCancelListener {
        void onCancel();
    }
}
