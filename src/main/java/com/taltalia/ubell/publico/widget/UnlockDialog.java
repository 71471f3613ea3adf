/*
 * Numeric keypad dialog for entering a code of up to six digits and passing it to an unlock
 * listener. Digit keys append to a shared StringBuilder and redraw the text view. The clear button
 * removes the last digit on a tap and all digits on a long press, and the eye button switches
 * between masked and plain display. Pressing unlock with a non-empty code passes the string to the
 * listener and dismisses the dialog. The icon must be set before onCreate, and the listener before
 * unlock is pressed, because the listener is called directly.
 */
package com.taltalia.ubell.publico.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fermax.wibox.R;

public class UnlockDialog extends Dialog
        implements View.OnClickListener {
    private TextView passwordView;
    private ImageView clearButton, unlockButton, showPasswordButton;
    private OnUnlockListener unlockListener;
    /**
     * The digits entered so far; the text view is set from this builder after each change.
     */
    private StringBuilder password;

    /**
     * Starts masked; the eye button toggles it, and it is reapplied after each digit.
     */
    private boolean passwordVisible = false;
    /**
     * A six-character length filter, installed on the text view at the first accepted key press.
     */
    private InputFilter[] inputFilters = new InputFilter[]{new InputFilter.LengthFilter(6)};
    /**
     * Zero means no custom icon, so the layout's own image is kept.
     */
    private int unlockIconRes;

    public UnlockDialog(Context context) {
        super(context, R.style.MyDialog);
        this.password = new StringBuilder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_unlock_dialog);

        findViews();
        applyUnlockIcon();
        bindListeners();
    }

    public void setOnUnlockListener(OnUnlockListener listener) {
        unlockListener = listener;
    }

    private TextView key0View, key1View, key2View, key3View, key4View, key5View, key6View, key7View, key8View, key9View;

    private void bindListeners() {
        key0View.setOnClickListener(this);
        key1View.setOnClickListener(this);
        key2View.setOnClickListener(this);
        key3View.setOnClickListener(this);
        key4View.setOnClickListener(this);
        key5View.setOnClickListener(this);
        key6View.setOnClickListener(this);
        key7View.setOnClickListener(this);
        key8View.setOnClickListener(this);
        key9View.setOnClickListener(this);

        // Toggling changes both the transformation and the button image.
        // PasswordTransformationMethod masks the characters, and HideReturnsTransformationMethod
        // shows them.
        showPasswordButton.setOnClickListener(v -> {
            passwordVisible = !passwordVisible;
            if (passwordVisible) {
                passwordView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                showPasswordButton.setImageResource(R.drawable.pubilco_btn_show_password_pre);
            } else {
                passwordView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                showPasswordButton.setImageResource(R.drawable.pubilco_btn_show_password);
            }
        });

        clearButton.setOnClickListener(v -> {
            if (password.length() > 0) {
                // Removes one character from the end, so "1234" becomes "123"; an empty code is
                // left as it is.
                password.delete(password.length() - 1, password.length());
                passwordView.setText(password);
            }
        });

        clearButton.setOnLongClickListener(v -> {
            password.delete(0, password.length());
            passwordView.setText(password);
            // Returning false leaves the long press unconsumed, so the tap handler can still run
            // on release. With the code already empty, it then removes nothing.
            return false;
        });

        unlockButton.setOnClickListener(v -> {
            // The string is copied out before dismiss; the builder itself is not cleared here.
            String passwordStr = password.toString();
            if (TextUtils.isEmpty(passwordStr)) {
                return;
            }
            unlockListener.onUnlock(passwordStr);
            dismiss();
        });
    }

    private void findViews() {
        key0View = findViewById(R.id.tv_key0);
        key1View = findViewById(R.id.tv_key1);
        key2View = findViewById(R.id.tv_key2);
        key3View = findViewById(R.id.tv_key3);
        key4View = findViewById(R.id.tv_key4);
        key5View = findViewById(R.id.tv_key5);
        key6View = findViewById(R.id.tv_key6);
        key7View = findViewById(R.id.tv_key7);
        key8View = findViewById(R.id.tv_key8);
        key9View = findViewById(R.id.tv_key9);

        // Adds press colouring to each digit key. Its touch listener returns false, so clicks
        // still reach onClick.
        bindTouchFeedback(
                key0View, key1View, key2View, key3View, key4View,
                key5View, key6View, key7View, key8View, key9View
        );

        showPasswordButton = findViewById(R.id.iv_show_pwd);
        clearButton = findViewById(R.id.iv_clear_pwd);
        unlockButton = findViewById(R.id.iv_unlock);
        passwordView = findViewById(R.id.tv_show_pwd);
    }

    @Override
    public void onClick(View v) {
        // Caps the code at six digits; further key presses are ignored before any view changes.
        if (password.length() >= 6) return;
        // The filter and the clickable eye button are set again on every accepted press; only the
        // first time has any effect.
        passwordView.setFilters(inputFilters);
        showPasswordButton.setClickable(true);
        // The view id selects the digit. A click from any other view appends nothing but still
        // refreshes the display.
        switch (v.getId()) {
            case R.id.tv_key0:
                password.append("0");
                break;
            case R.id.tv_key1:
                password.append("1");
                break;
            case R.id.tv_key2:
                password.append("2");
                break;
            case R.id.tv_key3:
                password.append("3");
                break;
            case R.id.tv_key4:
                password.append("4");
                break;
            case R.id.tv_key5:
                password.append("5");
                break;
            case R.id.tv_key6:
                password.append("6");
                break;
            case R.id.tv_key7:
                password.append("7");
                break;
            case R.id.tv_key8:
                password.append("8");
                break;
            case R.id.tv_key9:
                password.append("9");
                break;
        }
        updatePasswordView();
    }

    private void updatePasswordView() {
        // Reapplies the current mask mode before setting the text.
        if (passwordVisible) {
            passwordView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            passwordView.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        passwordView.setText(password);
    }

    private void applyUnlockIcon() {
        // Zero serves as "not set", since zero is never a valid resource id.
        if (unlockIconRes != 0) {
            unlockButton.setImageResource(unlockIconRes);
        }
    }

    public void setUnlockIcon(int resId) {
        unlockIconRes = resId;
    }

    public interface OnUnlockListener {
        public void onUnlock(String password);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindTouchFeedback(TextView ...views) {
        for (TextView view : views) {
            view.setOnTouchListener((v, event) -> {
                switch (event.getAction()) {
                    // Raw action codes: 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL. A
                    // pressed key turns the primary colour and goes back to grey on release or
                    // cancel.
                    case 0:
                        view.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
                        break;
                    case 1:
                    case 3:
                        view.setTextColor(getContext().getResources().getColor(R.color.grey));
                        break;
                }
                // Returning false leaves the event to the view, so onClick still runs.
                return false;
            });
        }
    }
}
