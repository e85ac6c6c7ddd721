/*
 * Binds an Enterprise to a plain row that shows only its name. Unlike
 * EnterpriseDefaultSelectViewBinder, it shows no checkbox or default state.
 */
package com.draleto.shihua.mvp.f_workbench.ui.adapter.enterprise;

import android.support.annotation.NonNull;

import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.BaseItemBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.ItemViewHolder;
import com.draleto.shihua.mvp.f_workbench.data.entity.Enterprise;

public class EnterpriseViewBinder extends BaseItemBinder<Enterprise> {

  @Override
  protected int getLayoutId() {
    return R.layout.item_multi_work_set_enterprise_data;
  }

  @Override
  protected void bindViewHolder(@NonNull ItemViewHolder holder, @NonNull Enterprise item) {
    // The name is written on every bind, which replaces any text a recycled row still held.
    holder.setText3(R.id.tv_name,item.getName());
  }
}
