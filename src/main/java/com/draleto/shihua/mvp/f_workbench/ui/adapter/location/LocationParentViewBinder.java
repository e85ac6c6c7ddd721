/*
 * Binds a LocationParentItem to the first-level location row, showing its name and an arrow that
 * matches the item's expanded flag.
 */
package com.draleto.shihua.mvp.f_workbench.ui.adapter.location;

import android.support.annotation.NonNull;

import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.BaseItemBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.ItemViewHolder;

public class LocationParentViewBinder extends BaseItemBinder<LocationParentItem> {
    @Override
    protected int getLayoutId() {
        return R.layout.item_multi_work_location_level;
    }

    @Override
    protected void bindViewHolder(@NonNull ItemViewHolder holder, @NonNull LocationParentItem item) {
        holder.setText3(R.id.tv_name, item.getName());
        // The arrow points up when the item is expanded and down when it is collapsed. The icon
        // changes only when the row is bound again after setExpanded.
        holder.setImageResource3(R.id.iv_arrow,item.isExpanded() ? R.drawable.icon_arrow_square_up : R.drawable.icon_arrow_square_down);
    }
}
