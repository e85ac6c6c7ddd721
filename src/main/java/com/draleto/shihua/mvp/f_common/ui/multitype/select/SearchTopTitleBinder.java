/*
 * Binds the header row of a search list: the title text comes from the item's target, and the icon
 * comes from its position field, used as a drawable resource id.
 */
package com.draleto.shihua.mvp.f_common.ui.multitype.select;

import android.support.annotation.NonNull;

import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.BaseItemBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.ItemViewHolder;

public class SearchTopTitleBinder extends BaseItemBinder<SearchTopTitleItem> {

    @Override
    protected int getLayoutId() {
        return R.layout.item_multi_select_search_top_title;
    }

    @Override
    protected void bindViewHolder(@NonNull ItemViewHolder holder, @NonNull SearchTopTitleItem item) {
        holder.setText(R.id.tv_name, item.getTarget());
        // Position holds the drawable id set in SearchTopTitleItem, not a list index.
        holder.setImageResource(R.id.iv_avatar, item.getPosition());
    }


}
