// Stand-in for razerdp BasePopupWindow (library not served);
// written from the project's calls (QvImagePopupWindow): constructor, onCreateContentView, createPopupById,
// findViewById, getContext, setBackgroundColor, setOutSideTouchable, setOutSideDismiss,
// setShowAnimation, setDismissAnimation, showPopupWindow(x, y), dismiss(), dismiss(boolean).
// Shown through android.widget.PopupWindow over the context's activity; a context that is no
// activity (the application) has no window token, so the content is shown as a custom-view Toast.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

public abstract class BasePopupWindow {

    private final Context context;
    private final FrameLayout rootView;
    private final View contentView;
    private final PopupWindow popupWindow;
    private Animation showAnimation;
    private Animation dismissAnimation;
    private Toast toast;

    public BasePopupWindow(Context context) {
        this.context = context;
        rootView = new FrameLayout(context);
        contentView = onCreateContentView();
        rootView.addView(contentView);
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
    }

    public abstract View onCreateContentView();

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, rootView, false);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) contentView.findViewById(id);
    }

    public Context getContext() {
        return context;
    }

    /**
     * The colour fills only the popup's own background here; the library paints it on a
     * full-screen layer behind the popup, which dims the screen by default.
     */
    public BasePopupWindow setBackgroundColor(int color) {
        popupWindow.setBackgroundDrawable(new ColorDrawable(color));
        return this;
    }

    /** true: touches outside the popup go through to the views below it. */
    public BasePopupWindow setOutSideTouchable(boolean touchable) {
        popupWindow.setFocusable(!touchable);
        return this;
    }

    /** true: a touch outside the popup dismisses it. */
    public BasePopupWindow setOutSideDismiss(boolean dismiss) {
        popupWindow.setOutsideTouchable(dismiss);
        return this;
    }

    public BasePopupWindow setShowAnimation(Animation animation) {
        showAnimation = animation;
        return this;
    }

    public BasePopupWindow setDismissAnimation(Animation animation) {
        dismissAnimation = animation;
        return this;
    }

    /** Shows the popup centred on the screen point (x, y). */
    public void showPopupWindow(int x, int y) {
        rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int left = x - rootView.getMeasuredWidth() / 2;
        int top = y - rootView.getMeasuredHeight() / 2;
        Activity activity = findActivity(context);
        if (activity != null) {
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, left, top);
        } else {
            toast = new Toast(context);
            toast.setView(rootView);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP | Gravity.START, left, top);
            toast.show();
        }
        if (showAnimation != null) {
            contentView.startAnimation(showAnimation);
        }
    }

    private boolean isShowing() {
        return popupWindow.isShowing() || toast != null;
    }

    public void dismiss() {
        dismiss(true);
    }

    public void dismiss(boolean animateDismiss) {
        if (animateDismiss && dismissAnimation != null && isShowing()) {
            dismissAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    dismissNow();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            contentView.startAnimation(dismissAnimation);
        } else {
            dismissNow();
        }
    }

    private void dismissNow() {
        popupWindow.dismiss();
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
