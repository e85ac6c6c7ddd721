/*
 * Binds the placeholder row shown for an empty contact list. The hint text comes from the item's
 * target, and the hint image comes from its position field, which holds a drawable resource id.
 * The settings view's visibility follows the item's flag.
 */
package com.draleto.shihua.mvp.f_common.ui.multitype.select;

import android.support.annotation.NonNull;

import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.BaseItemBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.ItemViewHolder;

public class EmptyContactBinder extends BaseItemBinder<EmptyContactItem> {

    @Override
    protected void bindViewHolder(@NonNull ItemViewHolder holder, @NonNull EmptyContactItem item) {
        holder.setText(R.id.tv_hint, item.getTarget());
        // Here position is a drawable id set by EmptyContactItem, not a list index.
        holder.setImageResource(R.id.iv_hint, item.getPosition());
        holder.setVisible(R.id.tv_setting, item.getShowSetting());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_multi_select_contact_empty;
    }

}
