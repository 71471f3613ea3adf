/*
 * Builds a numeric password field and a button bar in code. refreshButtons rebuilds the bar
 * whenever the mode, channel or device changes. Each button reports to onPanelTouched before
 * running onUnlock or onF1, which subclasses implement with the typed password. showUnlockResult
 * disables the buttons while a request is sending and clears the password once it is done.
 */
package com.taltalia.ubell.video.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fermax.wibox.R;
import com.taltalia.ubell.publico.entity.Device;
import com.taltalia.ubell.publico.entity.DeviceChannelsInfo;

/**
 * The password panel of the preview screen's unlock and F1 buttons: a password field and, in unlock mode, a
 * button for each lock of the channel (lock 1 and/or lock 2), in F1 mode the F1 button.
 */
abstract class BaseUnlockLayout extends LinearLayout {
    protected final EditText passwordView;
    private final LinearLayout buttonBar;
    private boolean f1Type = false;
    private int channel;
    private Device device;

    BaseUnlockLayout(Context context, AttributeSet attrs, int orientation) {
        super(context, attrs);
        setOrientation(orientation);
        setGravity(Gravity.CENTER);
        passwordView = new EditText(context);
        // Digits only, masked as a password.
        passwordView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // At most 6 characters can be typed.
        passwordView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        passwordView.setHint(R.string.key_password_length_hint);
        // Taps on the field also reach onPanelTouched.
        passwordView.setOnClickListener(this::onPanelTouched);
        addView(passwordView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        buttonBar = new LinearLayout(context);
        buttonBar.setGravity(Gravity.CENTER);
        addView(buttonBar, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * @param isF1 ask for the F1 password (true) or the unlock password (false)
     */
    public void setUnlockType(boolean isF1) {
        f1Type = isF1;
        refreshButtons();
    }

    public void setDevice(int channel, Device device) {
        this.channel = channel;
        this.device = device;
        refreshButtons();
    }

    /**
     * @param code 1 sending, 2 done, 3 or 4 failed
     */
    public void showUnlockResult(int code) {
        for (int i = 0; i < buttonBar.getChildCount(); i++) {
            // Buttons are disabled only while sending (code 1); any other code enables them again.
            buttonBar.getChildAt(i).setEnabled(code != 1);
        }
        // Cleared only on success, so a failed password stays for another try.
        if (code == 2) passwordView.setText("");
    }

    private void refreshButtons() {
        buttonBar.removeAllViews();
        // F1 mode needs no device and shows a single button.
        if (f1Type) {
            addButton(R.drawable.selector_f1, v -> onF1(passwordView.getText().toString()));
            return;
        }
        // In unlock mode there are no buttons until setDevice supplies a device.
        if (device == null) return;
        DeviceChannelsInfo channelsInfo = device.getDeviceChannelsInfo();
        int count = 0;
        // Counts which of locks 1 to 8 are locked for this channel.
        for (int i = 1; i <= 8; i++) {
            if (channelsInfo.isChannelLocked(channel, i)) count++;
        }
        if (count == 1) {
            // With one lock counted, lock 2 gets its own button if it is that lock; otherwise the
            // button sends lock 1.
            int lock = channelsInfo.isChannelLocked(channel, 2) ? 2 : 1;
            addButton(lock == 1 ? R.drawable.selector_bt_go_1_full_screen : R.drawable.selector_bt_go_2_full_screen,
                    v -> onUnlock(passwordView.getText().toString(), lock));
        } else if (count > 1) {
            addButton(R.drawable.selector_bt_go_1_full_screen, v -> onUnlock(passwordView.getText().toString(), 1));
            addButton(R.drawable.selector_bt_go_2_full_screen, v -> onUnlock(passwordView.getText().toString(), 2));
        }
    }

    private void addButton(int iconRes, View.OnClickListener listener) {
        ImageView button = new ImageView(getContext());
        button.setImageResource(iconRes);
        // onPanelTouched runs before the button's own action.
        button.setOnClickListener(v -> {
            onPanelTouched(v);
            listener.onClick(v);
        });
        buttonBar.addView(button);
    }

    /**
     * Any button or the password field was touched.
     */
    protected void onPanelTouched(View view) {
    }

    /**
     * Receives the field's text as typed, possibly empty, and the lock number 1 or 2.
     */
    protected abstract void onUnlock(String pwd, int lockNo);

    protected abstract void onF1(String pwd);
}
