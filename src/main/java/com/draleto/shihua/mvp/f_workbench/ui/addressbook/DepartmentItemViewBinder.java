/*
 * Binds DepartmentItem rows in the address book list by setting the name, an arrow showing
 * expansion, and the visibility of the next marker and divider. It then stores spacing values on
 * the row view as tags tag_item_blank_height and tag_item_line_marginLeft for other list code to
 * read. StaffItemViewBinder tags staff rows the same way but with a wider margin and no blank
 * height.
 */
package com.draleto.shihua.mvp.f_workbench.ui.addressbook;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.BaseItemBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.ItemViewHolder;

public class DepartmentItemViewBinder extends BaseItemBinder<DepartmentItem> {

    @Override
    protected int getLayoutId() {
        return R.layout.item_work_addressbook_department;
    }

    @Override
    protected void convert(@NonNull ItemViewHolder holder, @NonNull DepartmentItem data) {
        holder.setText(R.id.tv_name,data.getName());
        // The cast assumes tv_name is a TextView in item_work_addressbook_department; another view
        // type throws ClassCastException here.
        setArrowIcon((TextView) holder.findView(R.id.tv_name),data.expanded);
        holder.setVisible(R.id.tv_next,!data.hideNext);
        holder.setVisible(R.id.divider_line,!data.hideNext);
        applyItemTags(holder, data);
    }

    private void applyItemTags(ItemViewHolder holder, DepartmentItem item) {
        // Position 0 gets SizeUtils.dp2px(10.0F) top blank height. Position 1 gets it only when the row above
        // is a different class, otherwise 0. Later positions get 0.
        int position = getPosition(holder);
        if (position == 0) {
            holder.itemView.setTag(R.id.tag_item_blank_height, SizeUtils.dp2px(10.0F));
        }
        else if (position == 1) {
            Object prevObject = getAdapter().getItems().get(position - 1);
            if(prevObject != null){
                // 上一项与当前项数据类型不同时,设置顶部空白高度
                if(!item.getClass().equals(prevObject.getClass())){
                    holder.itemView.setTag(R.id.tag_item_blank_height, SizeUtils.dp2px(10.0F));
                }else{
                    holder.itemView.setTag(R.id.tag_item_blank_height, 0);
                }
            }
        }else{
            holder.itemView.setTag(R.id.tag_item_blank_height, 0);
        }
        // 设置分隔线左边边距
        holder.itemView.setTag(R.id.tag_item_line_marginLeft, SizeUtils.dp2px(15.0F));
    }

    /**
     * Uses the intrinsic-bounds variant, so no setBounds call is needed; resource id 0 clears the
     * top, right and bottom drawables.
     */
    public void setArrowIcon(TextView mDepartment,boolean expanded) {
        if (expanded) {
            mDepartment.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_arrow_square_down, 0, 0, 0);
        } else {
            mDepartment.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_arrow_square_right, 0, 0, 0);
        }
    }
}
