/*
 * Binds one contact row in a search list. With an empty keyword it shows the plain name and hides
 * the phone line. Otherwise it highlights the keyword in both the name and the phone through
 * highlightText. Visibility changes go through a ConstraintSet, and the checkbox mirrors the
 * item's enabled and selected flags.
 */
package com.draleto.shihua.mvp.f_common.ui.multitype.select;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.BaseItemBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.ItemViewHolder;

public class SearchContactBinder extends BaseItemBinder<ContactItem> {

    /**
     * A color resource id, not a resolved color, which is handed to highlightText.
     */
    int highlightColor = R.color.text_color_green;
    private String keyword = "";

    @Override
    protected void bindViewHolder(@NonNull ItemViewHolder holder, @NonNull ContactItem item) {
        holder.loadImage(R.id.iv_avatar, item.getTitle());

        // The cast requires the layout's root view to be a ConstraintLayout, because the
        // ConstraintSet below is cloned from it and applied back to it.
        ConstraintLayout contentLayout = (ConstraintLayout) holder.itemView;
        ConstraintSet cs = new ConstraintSet();
        cs.clone(contentLayout);
        if (TextUtils.isEmpty(keyword)) {
            holder.setText(R.id.tv_name, item.getTarget());
            cs.setVisibility(R.id.tv_phone, View.GONE);
        } else {
            holder.setText(R.id.tv_name, highlightText(item.getTarget(), keyword, highlightColor));
            holder.setText(R.id.tv_phone, highlightText(item.getPhone(), keyword, highlightColor));
            cs.setVisibility(R.id.tv_phone, 1);
        }
        cs.applyTo(contentLayout);
        // The checkbox only displays the state here. Selection itself is held in the item's flags.
        CheckBox checkBox = holder.findView(R.id.cb_select);
        checkBox.setEnabled(item.getEnabled());
        checkBox.setChecked(item.getSelected());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_multi_select_search;
    }


}
