/*
 * Shows an image in a popup built from the toast_layout content, on a transparent background,
 * fading in and out. Outside touches reach whatever lies below and do not dismiss the popup.
 */
package com.taltalia.qvlib.content;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.fermax.wibox.R;

import razerdp.basepopup.BasePopupWindow;

public class QvImagePopupWindow extends BasePopupWindow {


    /**
     * imageId is a drawable resource id, set on the iv_image view inside the content.
     */
    public QvImagePopupWindow(Context context,int imageId) {
        super(context);
        ImageView tvText = findViewById(R.id.iv_image);
        tvText.setImageResource(imageId);
        setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
        setOutSideTouchable(true);
        setOutSideDismiss(false);
        setShowAnimation(createAnimation(0, 1));
        setDismissAnimation(createAnimation(1, 0));
    }

    /**
     * Alpha fade from start to end over 500 ms, so (0, 1) fades in and (1, 0) fades out.
     */
    public static Animation createAnimation(float start, float end) {
        Animation alphaAnimation = new AlphaAnimation(start, end);
        alphaAnimation.setDuration(500);
        return alphaAnimation;
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.toast_layout);
    }
}
