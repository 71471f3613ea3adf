/*
 * Puts a vertical BaseUnlockLayout behind a close button that it adds itself, and forwards unlock,
 * F1 and close to one ItemClickListener. The listener may be set at any time or never; each
 * callback checks for null, so events before setItemClickListener are dropped.
 */
package com.taltalia.ubell.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The portrait unlock / F1 password panel (shown over CustomLayout), with a close button.
 */
public class PreviewVerticalUnlockLayout extends BaseUnlockLayout {
    private ItemClickListener listener;

    public interface ItemClickListener {
        /**
         * Unlock lock {@code item} with the password.
         */
        void onItemClick(String pwd, int item);

        /**
         * Send F1 with the password.
         */
        void onItemClick(String pwd);

        /**
         * Close the panel.
         */
        void onItemClick();
    }

    public PreviewVerticalUnlockLayout(Context context) {
        this(context, null);
    }

    public PreviewVerticalUnlockLayout(Context context, AttributeSet attrs) {
        super(context, attrs, VERTICAL);
        // The button is added after super has built the panel, so it ends up as the panel's last
        // child.
        ImageView closeButton = new ImageView(context);
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        // The lambda reads the field when clicked, so a listener set after construction still gets
        // the close.
        closeButton.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick();
        });
        addView(closeButton);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onUnlock(String pwd, int lockNo) {
        if (listener != null) listener.onItemClick(pwd, lockNo);
    }

    @Override
    protected void onF1(String pwd) {
        if (listener != null) listener.onItemClick(pwd);
    }
}
