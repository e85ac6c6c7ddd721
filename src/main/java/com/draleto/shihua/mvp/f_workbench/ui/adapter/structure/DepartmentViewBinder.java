/*
 * Binds a DepartmentItem row showing its name, then tags the row view with spacing values worked
 * out from its neighbours in the adapter list. A row that follows an item of a different class
 * gets a blank height of 10dp, and one that follows a department gets 0. A row followed by another
 * department gets a divider left margin of 0. Otherwise the margin tag is null.
 */
package com.draleto.shihua.mvp.f_workbench.ui.adapter.structure;

import android.support.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.BaseItemBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.ItemViewHolder;

public class DepartmentViewBinder extends BaseItemBinder<DepartmentItem> {

  @Override
  protected int getLayoutId() {
    return R.layout.item_work_struct_department;
  }

  @Override
  protected void bindViewHolder(@NonNull ItemViewHolder holder, @NonNull DepartmentItem item) {
    holder.setText3(R.id.tv_name, item.getName());
      applyDividers(holder, item);
    }

    /**
     * Neighbours are compared by their exact runtime class, so a subclass counts as a different
     * type.
     */
    private void applyDividers(ItemViewHolder holder, Object item) {
        // The position comes from the holder and the neighbours come from the adapter's item list,
        // so both must describe the same list while binding.
        int position = getPosition(holder);
        int count = getAdapter().getItemCount();

        // 设置离上一个数据对象是否有分割线
        int preItemPosition = position - 1;
        // For the first row, or when the previous item is null, the blank-height tag is not
        // written at all.
        if (preItemPosition >= 0) {
            Object preItem = getAdapter().getItems().get(preItemPosition);
            if (preItem != null) {
                if (!item.getClass().equals(preItem.getClass())) {
                    // dp2px turns 10dp into pixels for the screen's density, so on a density of 2
                    // the value is 20.
                    int dp10 = SizeUtils.dp2px(10);
                    holder.itemView.setTag(R.id.tag_item_blank_height, dp10);
                } else {
                    holder.itemView.setTag(R.id.tag_item_blank_height, 0);
                }
            }
        }

        // 设置离下一个数据对象是否有分割线
        holder.itemView.setTag(R.id.tag_item_line_marginLeft, null);
        int nextItemPosition = position + 1;
        // The last row fails this check, so its margin tag stays null.
        if (nextItemPosition < count) {
            Object nextItem = getAdapter().getItems().get(nextItemPosition);
            if (nextItem != null) {
                // The margin is set only when the next row matches. The last row, or one followed
                // by another type, has the tag cleared above.
                if (item.getClass().equals(nextItem.getClass())) {
                    holder.itemView.setTag(R.id.tag_item_line_marginLeft, 0);
                }
            }
        }
    }
}
