// Stand-in for FlycoTabLayout (com.flyco.tablayout): only the members this app calls.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.widget.MsgView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab bar whose tabs come from {@link CustomTabEntity} items: an icon (selected or unselected)
 * over the title, and an unread badge shown with showMsg. A layout attribute named
 * tl_iconVisible="false" hides the icons.
 */
public class CommonTabLayout extends TabStrip {

    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private boolean iconVisible = true;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("tl_iconVisible".equals(attrs.getAttributeName(i))) {
                    iconVisible = attrs.getAttributeBooleanValue(i, true);
                }
            }
        }
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        if (tabEntities == null || tabEntities.isEmpty()) {
            throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        }
        this.tabEntities.clear();
        this.tabEntities.addAll(tabEntities);
        List<String> titles = new ArrayList<>();
        for (CustomTabEntity entity : tabEntities) {
            titles.add(entity.getTabTitle());
        }
        setTitles(titles);
    }

    @Override
    protected View createTabView(int position, String title) {
        FrameLayout tab = new FrameLayout(getContext());
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(getContext());
        icon.setVisibility(iconVisible ? VISIBLE : GONE);
        column.addView(icon, new LinearLayout.LayoutParams(dp(24), dp(24)));
        TextView titleView = new TextView(getContext());
        titleView.setTag(TITLE_TAG);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, iconVisible ? 12 : 15);
        column.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout.LayoutParams columnParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        columnParams.gravity = Gravity.CENTER;
        tab.addView(column, columnParams);
        MsgView badge = new MsgView(getContext());
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setTextColor(0xFFFFFFFF);
        badge.setPadding(dp(4), 0, dp(4), 0);
        badge.setMinWidth(dp(16));
        badge.setVisibility(GONE);
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(16));
        badgeParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        badgeParams.leftMargin = dp(18);
        badgeParams.topMargin = dp(2);
        tab.addView(badge, badgeParams);
        return tab;
    }

    @Override
    protected void updateTab(int position, View tab, boolean selected) {
        super.updateTab(position, tab, selected);
        ImageView icon = findIcon(tab);
        if (icon != null && position < tabEntities.size()) {
            CustomTabEntity entity = tabEntities.get(position);
            int res = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            if (res != 0) {
                icon.setImageResource(res);
            }
        }
    }

    private static ImageView findIcon(View tab) {
        if (tab instanceof FrameLayout && ((FrameLayout) tab).getChildAt(0) instanceof LinearLayout) {
            View first = ((LinearLayout) ((FrameLayout) tab).getChildAt(0)).getChildAt(0);
            return first instanceof ImageView ? (ImageView) first : null;
        }
        return null;
    }

    /**
     * The badge of a tab, or null for a bad position.
     */
    public MsgView getMsgView(int position) {
        View tab = getTabView(position);
        if (tab instanceof FrameLayout && ((FrameLayout) tab).getChildAt(1) instanceof MsgView) {
            return (MsgView) ((FrameLayout) tab).getChildAt(1);
        }
        return null;
    }

    /**
     * Shows the unread badge with the count (99+ above 99).
     */
    public void showMsg(int position, int num) {
        MsgView badge = getMsgView(position);
        if (badge == null) {
            return;
        }
        badge.setText(num > 99 ? "99+" : String.valueOf(num));
        badge.setVisibility(VISIBLE);
    }

    public void hideMsg(int position) {
        MsgView badge = getMsgView(position);
        if (badge != null) {
            badge.setVisibility(GONE);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
