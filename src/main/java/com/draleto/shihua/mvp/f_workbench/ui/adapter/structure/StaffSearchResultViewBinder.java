/*
 * Binds a StaffItem as a search result row. The keyword is highlighted in the name, phone and
 * number95, the avatar is loaded, and the edit icon follows the item's selected flag. The keyword
 * is read from each item's letter field, not stored on the binder. The view is then tagged with
 * spacing values from its neighbours, as in StaffViewBinder but with a wider divider inset.
 */
package com.draleto.shihua.mvp.f_workbench.ui.adapter.structure;

import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.blankj.utilcode.util.SizeUtils;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.BaseItemBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.ItemViewHolder;
import com.draleto.shihua.utils.FormatUtils;

public class StaffSearchResultViewBinder extends BaseItemBinder<StaffItem> {

    @Override
    protected int getLayoutId() {
        return R.layout.item_work_struct_staff_search_result;
    }

    @Override
    protected void bindViewHolder(@NonNull ItemViewHolder holder, @NonNull StaffItem item) {
        // Each item supplies its own keyword, so rows in the same list can highlight different
        // text.
        String keyword = item.getLetter();
        holder.setText3(R.id.tv_name, highlightText(item.getName(), keyword));
        holder.setText3(R.id.tv_phone, highlightText(item.getPhone2(),keyword));
        holder.setText3(R.id.tv_number95, highlightText(item.getNumber952(),keyword));
        holder.loadImage(R.id.iv_avatar, item.avatar);
        // Visibility is set on every bind, so a recycled row shows the icon only when its current
        // item is selected.
        holder.setVisible(R.id.iv_staff_edit, item.selected);

        applyDividers(holder, item);
    }

    /**
     * Null or empty text gives an empty builder, so a missing phone or number95 shows as blank.
     */
    private SpannableStringBuilder highlightText(String text, String keyword) {
        if (TextUtils.isEmpty(text))
            return new SpannableStringBuilder();

        SpannableStringBuilder style = new SpannableStringBuilder(text);
        // This is a case-sensitive substring test, and text that does not contain the keyword is
        // returned without styling.
        if (text.contains(keyword)) {
            // 高亮关键词
            return FormatUtils.highlightKeywords(context.getResources().getColor(R.color.text_color_green), text, keyword);
        } else {
            return style;
        }
    }

    /**
     * Neighbours are matched by exact runtime class in the adapter's current item list, looked up
     * at the holder's position.
     */
    private void applyDividers(ItemViewHolder holder, Object item) {
        int position = getPosition(holder);
        int count = getAdapter().getItemCount();

        // 设置离上一个数据对象是否有分割线
        int preItemPosition = position - 1;
        if (preItemPosition >= 0) {
            Object preItem = getAdapter().getItems().get(preItemPosition);
            if (preItem != null) {
                // The blank height is written only when the class changes. Unlike StaffViewBinder,
                // a previous row of the same class leaves the tag as it was.
                if (!item.getClass().equals(preItem.getClass())) {
                    int dp10 = SizeUtils.dp2px(10);
                    holder.itemView.setTag(R.id.tag_item_blank_height, dp10);
                }
            }
        }

        // 设置离下一个数据对象是否有分割线
        holder.itemView.setTag(R.id.tag_item_line_marginLeft, null);
        // The margin tag was cleared just above, so the last row, or a row followed by a different
        // type, ends with null.
        int nextItemPosition = position + 1;
        if (nextItemPosition < count) {
            Object nextItem = getAdapter().getItems().get(nextItemPosition);
            if (nextItem != null) {
                if (item.getClass().equals(nextItem.getClass())) {
                    // The inset here is 90dp, against 65dp for the plain staff row. For example,
                    // dp2px(90) on a density of 2 gives 180 pixels.
                    int margin = SizeUtils.dp2px(90);
                    holder.itemView.setTag(R.id.tag_item_line_marginLeft, margin);
                }
            }
        }
    }
}
