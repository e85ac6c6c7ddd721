/*
 * Binds a StaffItem to the staff row, showing the name and avatar and showing the edit icon only
 * when the item is selected. It then tags the row with spacing values from its neighbours. A row
 * after an item of a different class gets a 10dp blank height, and one after another staff row
 * gets 0. A row followed by staff gets a 65dp divider inset, otherwise null.
 */
package com.draleto.shihua.mvp.f_workbench.ui.adapter.structure;

import android.support.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.BaseItemBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.ItemViewHolder;

public class StaffViewBinder extends BaseItemBinder<StaffItem> {

    @Override
    protected int getLayoutId() {
        return R.layout.item_work_struct_staff;
    }

    @Override
    protected void bindViewHolder(@NonNull ItemViewHolder holder, @NonNull StaffItem item) {
        // Reads the name and avatar fields directly, which hold the values copied when the
        // StaffItem was built.
        holder.setText3(R.id.tv_name, item.name);
        holder.loadImage(R.id.iv_avatar, item.avatar);
        holder.setVisible(R.id.iv_staff_edit, item.selected);

        applyDividers(holder, item);
    }

    /**
     * The holder's position and the adapter's item list must describe the same list for the
     * neighbour lookups to match.
     */
    private void applyDividers(ItemViewHolder holder, Object item) {
        int position = getPosition(holder);
        int count = getAdapter().getItemCount();

        // 设置离上一个数据对象是否有分割线
        int preItemPosition = position - 1;
        if (preItemPosition >= 0) {
            Object preItem = getAdapter().getItems().get(preItemPosition);
            if (preItem != null) {
                // Compares exact runtime classes, so a StaffItem next to a DepartmentItem counts
                // as a change of type.
                if (!item.getClass().equals(preItem.getClass())) {
                    int dp10 = SizeUtils.dp2px(10);
                    holder.itemView.setTag(R.id.tag_item_blank_height, dp10);
                } else {
                    // Writing 0 resets a recycled view that may still carry 10dp from an earlier
                    // position.
                    holder.itemView.setTag(R.id.tag_item_blank_height, 0);
                }
            }
        }

        // 设置离下一个数据对象是否有分割线
        holder.itemView.setTag(R.id.tag_item_line_marginLeft, null);
        int nextItemPosition = position + 1;
        if (nextItemPosition < count) {
            Object nextItem = getAdapter().getItems().get(nextItemPosition);
            if (nextItem != null) {
                // Set only when the next row is also staff. The last row, or one followed by
                // another type, has the tag cleared above.
                if (item.getClass().equals(nextItem.getClass())) {
                    // For example, on a density of 3, dp2px(65) gives 195 pixels of left inset for
                    // the divider.
                    int dp65 = SizeUtils.dp2px(65);
                    holder.itemView.setTag(R.id.tag_item_line_marginLeft, dp65);
                }
            }
        }
    }
}
