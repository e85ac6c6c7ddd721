// Stand-in for XPopup (com.lxj.xpopup): only the members this app calls.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;

/**
 * Base popup: a full-window overlay added to the activity's decor view, holding the content
 * inflated from getImplLayoutId(). show() shows it, dismiss() dismisses it, isShow() tells whether
 * it is showing; onCreate() runs once, when the content is first created.
 */
public abstract class BasePopupView extends FrameLayout {

    protected static final int SHADOW_COLOR = 0x6F000000;

    public PopupInfo popupInfo = new PopupInfo();

    private View popupContentView;
    private boolean created;
    private boolean showing;

    public BasePopupView(@NonNull Context context) {
        super(context);
        setFocusableInTouchMode(true);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /**
     * Runs once, after the content view is created and before the popup is first shown.
     */
    protected void onCreate() {
    }

    public View getPopupContentView() {
        return popupContentView;
    }

    /**
     * Creates the content view; by default it is inflated from getImplLayoutId().
     */
    protected View onCreateContentView() {
        View content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(content.getLayoutParams() != null
                ? content.getLayoutParams() : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        lp.gravity = Gravity.CENTER;
        content.setLayoutParams(lp);
        return content;
    }

    /**
     * Places the content inside the overlay each time the popup is shown.
     */
    protected void onPlaceContent(View content) {
    }

    protected int getShadowColor() {
        return SHADOW_COLOR;
    }

    /**
     * Shows the popup over the activity that owns its context.
     */
    public BasePopupView show() {
        if (showing) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity == null) {
            throw new IllegalStateException("A popup needs an Activity context");
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        decor.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (!created) {
            created = true;
            popupContentView = onCreateContentView();
            addView(popupContentView);
            onCreate();
            onCreated();
        }
        setBackgroundColor(getShadowColor());
        onPlaceContent(popupContentView);
        showing = true;
        animateIn();
        requestFocus();
        if (popupInfo.callback != null) {
            popupInfo.callback.onShow();
        }
        return this;
    }

    /**
     * Hook for the popup types after onCreate() has run on a new content view.
     */
    protected void onCreated() {
    }

    private void animateIn() {
        if (popupInfo.popupAnimation == PopupAnimation.TranslateFromBottom) {
            int height = getResources().getDisplayMetrics().heightPixels;
            popupContentView.setTranslationY(height);
            popupContentView.animate().translationY(0).setDuration(250).start();
        }
    }

    /**
     * Removes the popup from the screen.
     */
    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (popupContentView != null) {
            popupContentView.animate().cancel();
            popupContentView.setTranslationY(0);
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (popupInfo.callback != null) {
            popupInfo.callback.onDismiss();
        }
    }

    public boolean isShow() {
        return showing;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && popupContentView != null) {
            Rect rect = new Rect();
            popupContentView.getHitRect(rect);
            if (!rect.contains((int) event.getX(), (int) event.getY()) && popupInfo.dismissOnOutside) {
                dismiss();
            }
        }
        // The overlay takes every touch so that nothing under the popup reacts.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && showing) {
            if (popupInfo.dismissOnOutside) {
                dismiss();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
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
