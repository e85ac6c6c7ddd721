/*
 * Binds a section title string to the search title row. The row view is then tagged with spacing
 * values chosen from the rows before and after it.
 */
package com.draleto.shihua.mvp.f_common.ui.multitype.search;

import android.support.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.BaseItemBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.ItemViewHolder;

public class SearchTitleItem extends BaseItemBinder<String> {

    @Override
    protected void bindViewHolder(@NonNull ItemViewHolder holder, @NonNull String item) {
        holder.setText3(R.id.tv_contact_title, item);
        applyLineMargin(holder, item);
    }

    private void applyLineMargin(ItemViewHolder holder, Object item) {
        int pos = getPosition(holder);
        int prevPos = pos - 1;
        int nextPos = pos + 1;
        int itemCount = getAdapter().getItemCount();
        // A 10 dp blank height is tagged when the previous row has a different type or when this
        // is the first row. A title after another title, or after a null row, gets no tag from
        // this code.
        if (prevPos >= 0) {
            Object prevItem = getAdapter().getItems().get(prevPos);

            if (prevItem != null
                    && !item.getClass().equals(prevItem.getClass())
                    ) {
                holder.itemView.setTag(R.id.tag_item_blank_height, SizeUtils.dp2px(10));
            }
        } else if (pos == 0) {
            holder.itemView.setTag(R.id.tag_item_blank_height, SizeUtils.dp2px(10));
        }

        // When any non-null row follows, the divider inset tag is 0 dp; the last row gets no inset
        // tag here.
        if (nextPos < itemCount) {
            Object nextItem = getAdapter().getItems().get(nextPos);

            if (nextItem != null) {
                holder.itemView.setTag(R.id.tag_item_line_marginLeft, SizeUtils.dp2px(0));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_multi_contact_search_title;
    }
}
