package com.draleto.shihua.mvp.f_im.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Switches the chat input between the soft keyboard and the panel view below it (emoji / more)
 * without the message list jumping: while one replaces the other, the content view keeps its
 * height. The panel is given the keyboard's last height.
 */
public class InputPanelHelper {

    /**
     * Called when a toggle view is tapped. Returning true means the caller handled the switch
     * itself; false lets the helper show or hide the panel.
     */
    public interface OnToggleClickListener {
        boolean onToggleClick(View view);
    }

    private static final int UNLOCK_DELAY_MS = 200;

    private final Activity activity;
    private final InputMethodManager inputManager;
    private LinearLayout contentView;
    private EditText editText;
    private FrameLayout emotionView;
    private OnToggleClickListener toggleClickListener;
    private int keyboardHeight;

    private InputPanelHelper(Activity activity) {
        this.activity = activity;
        this.inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.keyboardHeight = (int) (260 * activity.getResources().getDisplayMetrics().density);
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public static InputPanelHelper with(Activity activity) {
        return new InputPanelHelper(activity);
    }

    public InputPanelHelper bindContentView(LinearLayout contentView) {
        this.contentView = contentView;
        return this;
    }

    /**
     * Touching the text field while the panel is open brings the keyboard back in its place.
     */
    public InputPanelHelper bindEditText(EditText editText) {
        this.editText = editText;
        editText.requestFocus();
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && emotionView != null && emotionView.isShown()) {
                    lockContentHeight();
                    hideEmotionView();
                    showSoftInput();
                    unlockContentHeightDelayed();
                }
                return false;
            }
        });
        return this;
    }

    public InputPanelHelper bindEmotionView(FrameLayout emotionView) {
        this.emotionView = emotionView;
        return this;
    }

    public InputPanelHelper bindToggleViews(ImageView... toggles) {
        for (ImageView toggle : toggles) {
            toggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onToggle(v);
                }
            });
        }
        return this;
    }

    public InputPanelHelper setOnToggleClickListener(OnToggleClickListener listener) {
        this.toggleClickListener = listener;
        return this;
    }

    private void onToggle(View view) {
        if (toggleClickListener != null && toggleClickListener.onToggleClick(view)) {
            return;
        }
        if (emotionView.isShown()) {
            lockContentHeight();
            hideEmotionView();
            showSoftInput();
            unlockContentHeightDelayed();
        } else if (isSoftInputShown()) {
            lockContentHeight();
            showEmotionView();
            unlockContentHeightDelayed();
        } else {
            showEmotionView();
        }
    }

    private void showEmotionView() {
        int height = getSoftInputHeight();
        if (height > 0) {
            keyboardHeight = height;
        }
        hideSoftInput();
        emotionView.getLayoutParams().height = keyboardHeight;
        emotionView.setVisibility(View.VISIBLE);
    }

    public void hideEmotionView() {
        if (emotionView != null && emotionView.isShown()) {
            emotionView.setVisibility(View.GONE);
        }
    }

    public void showSoftInput() {
        if (editText == null) {
            return;
        }
        editText.requestFocus();
        editText.post(new Runnable() {
            @Override
            public void run() {
                inputManager.showSoftInput(editText, 0);
            }
        });
    }

    public void hideSoftInput() {
        if (editText != null) {
            inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    private boolean isSoftInputShown() {
        return getSoftInputHeight() > 0;
    }

    /**
     * The part of the window the keyboard covers: the screen height minus the visible frame
     * and the navigation bar.
     */
    private int getSoftInputHeight() {
        Rect frame = new Rect();
        View decor = activity.getWindow().getDecorView();
        decor.getWindowVisibleDisplayFrame(frame);
        int height = decor.getRootView().getHeight() - frame.bottom - getNavigationBarHeight();
        return Math.max(height, 0);
    }

    private int getNavigationBarHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        display.getRealMetrics(metrics);
        return Math.max(metrics.heightPixels - usableHeight, 0);
    }

    private void lockContentHeight() {
        if (contentView == null) {
            return;
        }
        contentView.getLayoutParams().height = contentView.getHeight();
        if (contentView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) contentView.getLayoutParams()).weight = 0.0F;
        }
    }

    private void unlockContentHeightDelayed() {
        if (editText == null || contentView == null) {
            return;
        }
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (contentView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) contentView.getLayoutParams()).weight = 1.0F;
                }
                contentView.requestLayout();
            }
        }, UNLOCK_DELAY_MS);
    }
}
