/*
 * Binds a LocationChildItem to the second-level location row. It shows only the child's own name,
 * not the full name with the parent prefix.
 */
package com.draleto.shihua.mvp.f_workbench.ui.adapter.location;

import android.support.annotation.NonNull;

import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.BaseItemBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.ItemViewHolder;

public class LocationChildViewBinder extends BaseItemBinder<LocationChildItem> {
    @Override
    protected int getLayoutId() {
        return R.layout.item_multi_work_location_level_2;
    }

    @Override
    protected void bindViewHolder(@NonNull ItemViewHolder holder, @NonNull LocationChildItem item) {
        // getName reads the wrapped Location, so an item built with a null location fails here.
        holder.setText3(R.id.tv_name, item.getName());
    }
}
