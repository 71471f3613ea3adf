/*
 * Shows a titled bitmap in a dialog with a close icon and limits the image's size using two
 * app-config values. The title and bitmap are stored by setters and applied in onCreate, so they
 * must be set before the first show.
 */
package com.taltalia.ubell.publico.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.fermax.wibox.R;
import com.taltalia.ubell.publico.util.AppConfig;

public class ImageDialog extends Dialog {

    private String titleText;
    private Bitmap image;
    private TextView titleView;
    private ImageView contentView;
    private Context context;

    public ImageDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (ImageView) findViewById(R.id.iv_content);
        // Adjusting view bounds lets the max width and height below take effect while the bitmap
        // keeps its aspect ratio.
        contentView.setAdjustViewBounds(true);
        // Each limit is applied only when its config value is positive; zero or less leaves that
        // dimension unbounded.
        if (AppConfig.getDefaultInstance().getAisSwitch() > 0) {
            contentView.setMaxWidth(AppConfig.getDefaultInstance().getAisSwitch());
        }
        if (AppConfig.getDefaultInstance().getAisSh() > 0) {
            contentView.setMaxHeight(AppConfig.getDefaultInstance().getAisSh());
        }
        findViewById(R.id.iv_cancel).setOnClickListener(v -> dismiss());
    }

    public void setTitleText(String title) {
        this.titleText = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_dialog);
        initViews();
        populate();
    }

    @Override
    public void setTitle(int titleId) {
        this.titleText = context.getString(titleId);
    }

    public void setImage(Bitmap bitmap) {
        this.image = bitmap;
    }

    private void populate() {
        titleView.setText(titleText);
        if (image != null) contentView.setImageBitmap(image);
    }
}
