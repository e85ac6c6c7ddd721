/*
 * Renders an EnterpriseItem as a header row that shows the wrapped enterprise's name above a fixed
 * subtitle and action label.
 */
package com.draleto.shihua.mvp.f_workbench.ui.adapter.enterprise;

import android.support.annotation.NonNull;

import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.BaseItemBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.ItemViewHolder;

public class EnterpriseDefaultViewBinder extends BaseItemBinder<EnterpriseItem> {

    @Override
    protected int getLayoutId() {
        return R.layout.item_multi_work_set_enterprise_default;
    }

    @Override
    protected void bindViewHolder(@NonNull ItemViewHolder holder, @NonNull EnterpriseItem item) {
        // Reads the name through the wrapped enterprise, so the item must hold a non-null
        // Enterprise.
        holder.setText3(R.id.tv_name, item.getEnterprise().getName());
        // The subtitle and action texts are constants and are the same for every item.
        holder.setText3(R.id.tv_subtitle, "进入工作台时默认显示该团队");
        holder.setText3(R.id.tv_action, "切换默认团队");
    }
}
