/*
 * Binds a ContactModel search hit to the buddy row layout. It loads the avatar and fills three
 * lines: the name, a phone line with a fixed label prefix, and a line joining the app title with
 * the number95 value. Keyword matches in each line are coloured green. After binding, the row view
 * is tagged with a divider inset chosen from the row that follows it in the adapter.
 */
package com.draleto.shihua.mvp.f_common.ui.multitype.search;

import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.blankj.utilcode.util.SizeUtils;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.BaseItemBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.ItemViewHolder;
import com.draleto.shihua.utils.FormatUtils;
import com.draleto.shihua.utils.ResUtils;

public class BuddySearchItem extends BaseItemBinder<ContactModel> {

    @Override
    protected void bindViewHolder(@NonNull ItemViewHolder holder, @NonNull ContactModel item) {
        holder.loadImage(R.id.iv_avatar, item.getAvatarUrl());

        holder.setText3(R.id.tv_name, item.getName());
        String name = item.getName();
        // Labels are joined before highlighting, so a keyword that appears in the label text
        // itself is coloured too.
        String phone = "手机号：" + item.getPhone();
        String number95 = ResUtils.getAppTitle() + "：" + item.getNumber95();
        String keyword = item.getKeyword();
        holder.setText3(R.id.tv_name, highlightText(name, keyword));
        holder.setText3(R.id.tv_phone, highlightText(phone, keyword));
        holder.setText3(R.id.tv_number95, highlightText(number95, keyword));

        applyLineMargin(holder, item);
    }

    /**
     * Empty or null text gives an empty span. Otherwise the text comes back plain unless it
     * contains the keyword, in which case FormatUtils builds a copy with the keyword in
     * text_color_green. The keyword must be non-null because String.contains is called with it.
     */
    private SpannableStringBuilder highlightText(String text, String keyword) {
        if (TextUtils.isEmpty(text)) {
            return new SpannableStringBuilder();
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(text);

        if (text.contains(keyword)) {
            // The inherited binder context resolves the colour resource to an actual colour before
            // highlighting.
            builder = FormatUtils.highlightKeywords(context.getResources().getColor(R.color.text_color_green), text, keyword);
        }

        return builder;

    }


    /**
     * When the next row has the same type, 90 is passed to SizeUtils.dp2px for the divider inset. On the last
     * row, 0 is passed. When the next row has another type, the tag is cleared here.
     */
    private void applyLineMargin(ItemViewHolder holder, Object item) {
        // Position and item list both come from the binder's adapter, so the lookahead reads the
        // list as currently shown.
        int pos = getPosition(holder);
        int nextPos = pos + 1;
        int itemCount = getAdapter().getItemCount();
        if (nextPos < itemCount) {
            Object nextItem = getAdapter().getItems().get(nextPos);

            // Only classes are compared, and phone contact rows also hold ContactModel, so a buddy
            // row followed by either kind gets the 90 dp inset.
            if (nextItem != null && item.getClass().equals(nextItem.getClass())) {
                holder.itemView.setTag(R.id.tag_item_line_marginLeft, SizeUtils.dp2px(90));
                return;
            }
            holder.itemView.setTag(R.id.tag_item_line_marginLeft, null);
        } else {
            holder.itemView.setTag(R.id.tag_item_line_marginLeft, SizeUtils.dp2px(0));
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.item_multi_contact_search_buddy;
    }
}
