/*
 * Search view whose applyStyle restyles the support SearchView's inner views, found by their
 * library ids. It sets the text colour and size, the search and close icons, and the edit frame's
 * margins. applyStyle needs those children to exist, so it is called on a constructed view. A
 * static helper also attaches one click listener throughout a view tree.
 */
package com.draleto.shihua.mvp.f_common.ui.widget;

import android.content.Context;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draleto.shihua.R;

/**
 * Custom search view
 */
public class SHSearchView extends SearchView {

    public SHSearchView(Context context) {
        super(context);
    }

    public SHSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SHSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void applyStyle() {
        SearchAutoComplete searchText = (SearchAutoComplete) findViewById(R.id.search_src_text);
        searchText.setHintTextColor(getResources().getColor(R.color.text_color_gray_6));
        searchText.setTextColor(getResources().getColor(R.color.text_color_gray_6));
        // 14 is read as sp, the default unit of setTextSize, while the margin set below is in raw
        // pixels.
        searchText.setTextSize(14);
        // Clearing start and end padding puts the text right against the icons on either side.
        searchText.setPaddingRelative(0,searchText.getPaddingTop(),0,searchText.getPaddingBottom());

        ImageView searchMag = (ImageView) findViewById(R.id.search_mag_icon);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) searchMag.getLayoutParams();
        params.leftMargin = (int) 15;
        // Shrinks the icon width by a fifth after int truncation, e.g. 40 px becomes 32 px.
        params.width = (int)(params.width*0.8f);
        searchMag.setLayoutParams(params);

        searchMag.setImageDrawable(getResources().getDrawable(R.drawable.icon_search_view));

        ImageView closeBtn = (ImageView) findViewById(R.id.search_close_btn);
        closeBtn.setImageDrawable(getResources().getDrawable(R.drawable.icon_search_cancel));

        // Keeps only the end padding; the start, top and bottom padding go to zero.
        closeBtn.setPaddingRelative(0, 0, closeBtn.getPaddingEnd(), 0);

        LinearLayout editFrame = (LinearLayout) findViewById(R.id.search_edit_frame);
        ViewGroup.MarginLayoutParams frameParams = (ViewGroup.MarginLayoutParams) editFrame.getLayoutParams();
        frameParams.leftMargin = 0;
        frameParams.rightMargin = 0;

        editFrame.setLayoutParams(frameParams);
    }

    /**
     * 看是那种Viewgroup
     *  累加
     *
     */
    public static void setClickListenerRecursive(View root, View.OnClickListener clickListener) {
        // A root that is not a ViewGroup is left untouched, and root itself never gets the
        // listener. A LinearLayout or RelativeLayout child is both searched and given the
        // listener. Children of other ViewGroup types are not visited.
        if (root instanceof ViewGroup) {

            ViewGroup group = ((ViewGroup) root);

            int len = group.getChildCount();
            for (int i = 0; i < len; i++) {
                View view = group.getChildAt(i);

                if (view instanceof LinearLayout || view instanceof RelativeLayout)//迭代查找
                    setClickListenerRecursive(view, clickListener);

                // Non-focusable TextViews, EditTexts included, take the first tap as a click
                // rather than a focus change.
                if (view instanceof TextView)
                    ((TextView) view).setFocusable(false);

                view.setOnClickListener(clickListener);
            }
        }
    }
}
