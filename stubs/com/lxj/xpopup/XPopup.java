// Stand-in for XPopup (com.lxj.xpopup): only the members this app calls.
package com.lxj.xpopup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * Entry point for building popups.
 */
public class XPopup {

    /**
     * Collects the options for one popup and then shows or returns the popup.
     */
    public static class Builder {

        private final Context context;
        private final PopupInfo popupInfo = new PopupInfo();

        public Builder(Context context) {
            this.context = context;
        }

        /** The view an attached popup is placed under. */
        public Builder atView(View atView) {
            popupInfo.atView = atView;
            return this;
        }

        /** The view whose touch point places a list popup. */
        @SuppressLint("ClickableViewAccessibility")
        public Builder watchView(View watchView) {
            popupInfo.watchView = watchView;
            watchView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        popupInfo.touchX = event.getRawX();
                        popupInfo.touchY = event.getRawY();
                    }
                    return false;
                }
            });
            return this;
        }

        /** Whether the back key and touches outside the content dismiss the popup. */
        public Builder dismissOnTouchOutside(boolean dismissOnOutside) {
            popupInfo.dismissOnOutside = dismissOnOutside;
            return this;
        }

        /** Extra vertical offset for popups placed against a view, in px. */
        public Builder offsetY(int offsetY) {
            popupInfo.offsetY = offsetY;
            return this;
        }

        public Builder popupAnimation(PopupAnimation animation) {
            popupInfo.popupAnimation = animation;
            return this;
        }

        public Builder setPopupCallback(XPopupCallback callback) {
            popupInfo.callback = callback;
            return this;
        }

        /** Hands the options to a popup of the app's own and returns it, not yet shown. */
        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = copyInfo();
            return popupView;
        }

        /** A loading popup with the given text, not yet shown. */
        public LoadingPopupView asLoading(String title) {
            LoadingPopupView popup = new LoadingPopupView(context);
            popup.setTitle(title);
            popup.popupInfo = copyInfo();
            return popup;
        }

        /** A list popup at the watch view's touch point, not yet shown. */
        public BasePopupView asAttachList(String[] data, int[] iconIds, OnSelectListener listener) {
            AttachListPopup popup = new AttachListPopup(context, data, listener);
            popup.popupInfo = copyInfo();
            return popup;
        }

        private PopupInfo copyInfo() {
            // Each popup keeps its own copy: a builder kept by a row may be used again.
            PopupInfo info = new PopupInfo();
            info.dismissOnOutside = popupInfo.dismissOnOutside;
            info.atView = popupInfo.atView;
            info.watchView = popupInfo.watchView;
            info.offsetY = popupInfo.offsetY;
            info.popupAnimation = popupInfo.popupAnimation;
            info.callback = popupInfo.callback;
            info.touchX = popupInfo.touchX;
            info.touchY = popupInfo.touchY;
            return info;
        }
    }

    /**
     * White list of text entries shown at the last touch point; picking one calls the listener
     * and closes the popup.
     */
    static class AttachListPopup extends BasePopupView {

        private final String[] data;
        private final OnSelectListener listener;

        AttachListPopup(Context context, String[] data, OnSelectListener listener) {
            super(context);
            this.data = data;
            this.listener = listener;
        }

        @Override
        protected View onCreateContentView() {
            LinearLayout list = new LinearLayout(getContext());
            list.setOrientation(LinearLayout.VERTICAL);
            list.setBackgroundColor(Color.WHITE);
            int padding = dp(14);
            for (int i = 0; i < data.length; i++) {
                final int position = i;
                TextView item = new TextView(getContext());
                item.setText(data[i]);
                item.setTextColor(Color.parseColor("#333333"));
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                item.setPadding(padding * 2, padding, padding * 2, padding);
                item.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onSelect(position, data[position]);
                    }
                    dismiss();
                });
                list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.TOP | Gravity.START;
            list.setLayoutParams(lp);
            return list;
        }

        @Override
        protected void onPlaceContent(View content) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) content.getLayoutParams();
            int[] origin = new int[2];
            getLocationInWindow(origin);
            lp.leftMargin = Math.max(0, (int) popupInfo.touchX - origin[0]);
            lp.topMargin = Math.max(0, (int) popupInfo.touchY - origin[1] + popupInfo.offsetY);
            content.setLayoutParams(lp);
        }

        private int dp(float value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
        }
    }
}
