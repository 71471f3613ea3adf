/*
 * Loading dialog with an optional message line. Message text and visibility set before the dialog
 * is created are kept in fields and applied in onCreate. After creation, setMessage writes
 * straight to the view.
 */
package com.taltalia.ubell.publico.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fermax.wibox.R;

public class LoadingDialog extends Dialog {
    private String pendingMessage;
    private TextView messageView;
    /**
     * Read only in onCreate, so changing it after creation does not affect the view.
     */
    private boolean messageVisible = false;

    public LoadingDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.fermax.wibox.R.layout.publico_custom_progress);
        messageView = findViewById(com.fermax.wibox.R.id.tv_info);

        // If the layout has no tv_info view, nothing is shown and setMessage keeps buffering the
        // text.
        if (messageView == null) {
            return;
        }

        messageView.setVisibility(messageVisible ? View.VISIBLE : View.GONE);

        if (pendingMessage != null) {
            messageView.setText(pendingMessage);
        }
    }

    public void setMessageVisible(boolean visible) {
        messageVisible = visible;
    }

    public void setMessage(String message) {
        if (messageView == null) {
            // Kept until onCreate, which applies it once.
            pendingMessage = message;
        } else {
            messageView.setText(message);
        }
    }
}
