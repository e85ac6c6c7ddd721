/*
 * Binds an IndustryChildItem to the child-industry row layout and writes the name the item cached
 * when it was built. Parent rows use IndustryParentViewBinder with a layout of their own.
 */
package com.draleto.shihua.mvp.f_workbench.ui.adapter.industry;

import android.support.annotation.NonNull;

import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.BaseItemBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.ItemViewHolder;

/**
 * 所属行业子项数据
 */
public class IndustryChildViewBinder extends BaseItemBinder<IndustryChildItem> {

  @Override
  protected int getLayoutId() {
    return R.layout.item_multi_work_industry_child;
  }

  @Override
  protected void bindViewHolder(@NonNull ItemViewHolder holder, @NonNull IndustryChildItem item) {
    holder.setText3(R.id.tv_name, item.getName());
  }
}
