package com.draleto.shihua.mvp.f_workbench.ui.addressbook;

import android.support.annotation.NonNull;

import com.blankj.utilcode.util.q;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.BaseItemBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.ItemViewHolder;

public class StaffItemViewBinder  extends BaseItemBinder<StaffItem> {
    @Override
    protected int getLayoutId() {
        return R.layout.item_work_addressbook_staff_child;
    }

    @Override
    protected void convert(@NonNull ItemViewHolder holder, @NonNull StaffItem data) {
        holder.setText(R.id.tv_name,data.getName());
        holder.loadImage(R.id.iv_avatar,data.getAvatar());
        // Staff rows set only the divider margin, q.a(92.0F) against q.a(15.0F) for departments.
        // No top blank height tag is set here.
        holder.itemView.setTag(R.id.tag_item_line_marginLeft, q.a(92.0F));
    }
}
