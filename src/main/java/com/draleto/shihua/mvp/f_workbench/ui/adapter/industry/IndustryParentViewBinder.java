/*
 * Binds an IndustryParentItem to the parent-industry row layout and shows the name the item
 * cached.
 */
package com.draleto.shihua.mvp.f_workbench.ui.adapter.industry;

import android.support.annotation.NonNull;

import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.BaseItemBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.ItemViewHolder;

/**
 * description:所属行业父项数据
 */
public class IndustryParentViewBinder extends BaseItemBinder<IndustryParentItem> {

  @Override
  protected int getLayoutId() {
    return R.layout.item_multi_work_industry_parent;
  }

  @Override
  protected void bindViewHolder(@NonNull ItemViewHolder holder, @NonNull IndustryParentItem item) {
    // Only the text is set here. Unlike LocationParentViewBinder, this row has no expand state and
    // no arrow icon.
    holder.setText3(R.id.tv_name, item.getName());
  }
}
