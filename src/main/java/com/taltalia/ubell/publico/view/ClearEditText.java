/*
 * Single-line text field that shows a clear icon in the right compound-drawable slot while it
 * holds text, and empties itself when that icon is tapped. The text watcher shows or hides the
 * icon on each change. onTouchEvent swaps in a pressed drawable on down, clears the text if the
 * finger lifts over the icon, and restores the normal drawable on up or cancel. Hit-testing needs
 * the right slot to be filled, so the icon responds only while it is shown.
 */
package com.taltalia.ubell.publico.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.fermax.wibox.R;

/***
 * 带删除图标的输入框
 */
public class ClearEditText extends AppCompatEditText implements TextWatcher {

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * The current clear drawable, replaced by setClearIcon; setClearIconVisible shows whichever
     * one it holds.
     */
    private Drawable clearIcon;

    /**
     * 初始化，获得删除图标引用
     */
    private void initView() {
        // The icon must be loaded before setClearIconVisible runs, because that method reads this
        // field.
        setClearIcon(R.drawable.publico_btn_clear_n);
        setClearIconVisible(false);
        addTextChangedListener(this);

        //设置只有一行
        setSingleLine();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 输入框内容发生变化
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty field hides the icon, for example after the icon tap calls setText("").
        boolean isVisible = s.length() > 0;
        setClearIconVisible(isVisible);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isClearIconPressed(event)) {
                    // The pressed look is applied only if the down event lands on the icon; other
                    // touches leave it unchanged.
                    setClearIcon(R.drawable.publico_btn_clear_pre);
                    setClearIconVisible(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isClearIconPressed(event)) {
                    // Clearing fires onTextChanged, which hides the icon. The following lines then
                    // restore the normal drawable and recompute visibility.
                    this.setText("");
                }
                setClearIcon(R.drawable.publico_btn_clear_n);
                setClearIconVisible(length() > 0);
                break;
            case MotionEvent.ACTION_CANCEL:
                setClearIcon(R.drawable.publico_btn_clear_n);
                setClearIconVisible(length() > 0);
                break;

        }
        // Every path passes the event on, so the base class still handles cursor placement and
        // focus.
        return super.onTouchEvent(event);
    }

    /**
     * 删除图标按下
     */
    public boolean isClearIconPressed(MotionEvent event) {
        // Index 2 is the right drawable. It is null while hidden, so a hidden icon never counts as
        // pressed.
        if (getCompoundDrawables()[2] != null) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            int iconHeight = getCompoundDrawables()[2].getBounds().height();
            // The vertical hit band is the icon height centred in the view. For example, a view 48
            // high with a 24-high icon gives diff 12 and the open band from 12 to 36.
            int diff = (getHeight() - iconHeight) / 2;
            // The horizontal band is the space between the total right padding and the plain right
            // padding, which is where the drawable and its compound padding sit.
            boolean isSmallX = x > (getWidth() - getTotalPaddingRight())
                    && x < (getWidth() - getPaddingRight());
            boolean isSmallY = y > diff && y < diff + iconHeight;
            if (isSmallX && isSmallY) {
                return true;
            }
        }

        return false;
    }

    /**
     * 设置清除图标
     */
    public void setClearIcon(int id) {
        clearIcon = getResources().getDrawable(id);
        // setCompoundDrawables needs explicit bounds, so the drawable's intrinsic size is used.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
                clearIcon.getIntrinsicHeight());
    }

    /**
     * 设置清除图标是否显示
     */
    protected void setClearIconVisible(boolean isVisible) {
        Drawable right = isVisible ? clearIcon : null;
        // The other three compound drawables are kept as they are; only the right one is replaced.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

}
