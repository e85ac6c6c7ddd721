/*
 * Renders one Enterprise as a selectable row that shows its name and ticks the checkbox when the
 * enterprise is marked as default.
 */
package com.draleto.shihua.mvp.f_workbench.ui.adapter.enterprise;

import android.support.annotation.NonNull;
import android.widget.CheckBox;

import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.BaseItemBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.ItemViewHolder;
import com.draleto.shihua.mvp.f_workbench.data.entity.Enterprise;

public class EnterpriseDefaultSelectViewBinder extends BaseItemBinder<Enterprise> {


  @Override
  protected int getLayoutId() {
    return R.layout.item_multi_work_set_enterprise_default_select;
  }

  @Override
  protected void bindViewHolder(@NonNull ItemViewHolder holder, @NonNull Enterprise item) {
    holder.setText3(R.id.tv_name, item.getName());
    CheckBox checkBox = (CheckBox) holder.findView(R.id.cb_select);
    // The checked state is set again on every bind, so a recycled row takes the tick state of its
    // current item.
    checkBox.setChecked(item.isDefault());
  }

}
