package com.taltalia.ubell.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The landscape unlock / F1 password bar of the full-screen toolbar; every touch is reported so the toolbar
 * stays up.
 */
public class PreviewHorizontalUnlockLayout extends BaseUnlockLayout {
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
         * The bar was touched.
         */
        void onItemClick(View view);
    }

    public PreviewHorizontalUnlockLayout(Context context) {
        this(context, null);
    }

    public PreviewHorizontalUnlockLayout(Context context, AttributeSet attrs) {
        super(context, attrs, HORIZONTAL);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPanelTouched(View view) {
        if (listener != null) listener.onItemClick(view);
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
