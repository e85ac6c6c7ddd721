package com.draleto.shihua.mvp.f_workbench.ui.addressbook;

import android.support.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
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
        // Staff rows set only the divider margin, SizeUtils.dp2px(92.0F) against SizeUtils.dp2px(15.0F) for departments.
        // No top blank height tag is set here.
        holder.itemView.setTag(R.id.tag_item_line_marginLeft, SizeUtils.dp2px(92.0F));
    }
}
