// Stand-in for com.wuhenzhizao.titlebar CommonTitleBar (library not served);
// written from the project's calls: left/right ImageButton and center TextView getters,
// setRightView, setListener and ACTION_LEFT_BUTTON. Works from code and from XML.
package com.wuhenzhizao.titlebar.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wuhenzhizao.titlebar.utils.ScreenUtils;

public class CommonTitleBar extends RelativeLayout {

    public static final int ACTION_LEFT_BUTTON = 2;

    private ImageButton leftImageButton;
    private TextView centerTextView;
    private ImageButton rightImageButton;
    private View rightView;
    private OnTitleBarListener listener;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The title-bar attributes of an XML layout are not read here, since attrs only reach
     * RelativeLayout, so every bar starts empty with these fixed sizes; the library builds its
     * parts from those attributes.
     */
    public CommonTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int padding = ScreenUtils.dp2PxInt(context, 12);

        leftImageButton = new ImageButton(context);
        leftImageButton.setBackground(null);
        leftImageButton.setPadding(padding, padding, padding, padding);
        leftImageButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClicked(v, ACTION_LEFT_BUTTON, null);
            }
        });
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftImageButton, leftParams);

        centerTextView = new TextView(context);
        centerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        centerTextView.setSingleLine(true);
        centerTextView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        centerParams.addRule(CENTER_IN_PARENT);
        centerParams.leftMargin = centerParams.rightMargin = ScreenUtils.dp2PxInt(context, 56);
        addView(centerTextView, centerParams);

        // The right button gets no click listener here, so a tap on it reaches no
        // OnTitleBarListener, while the library reports it with its right-button action.
        rightImageButton = new ImageButton(context);
        rightImageButton.setBackground(null);
        rightImageButton.setPadding(padding, padding, padding, padding);
        setRightView(rightImageButton);
    }

    public ImageButton getLeftImageButton() {
        return leftImageButton;
    }

    public TextView getCenterTextView() {
        return centerTextView;
    }

    /** The right ImageButton, or null once a custom right view has replaced it. */
    public ImageButton getRightImageButton() {
        return rightImageButton;
    }

    public void setRightView(View view) {
        if (rightView != null) {
            removeView(rightView);
        }
        rightView = view;
        rightImageButton = view instanceof ImageButton ? (ImageButton) view : null;
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(view, rightParams);
    }

    public void setListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    public interface OnTitleBarListener {
        void onClicked(View v, int action, String extra);
    }
}
