/*
 * Binds a MessageGroup to a search result row. The avatar and name come from the group's
 * last-message record. The text is either the single message with the keyword highlighted in green
 * or a count of related chat records. bindDivider then tags the row with a divider margin that
 * depends on the next list item.
 */
package com.draleto.shihua.mvp.f_common.ui.multitype.message;

import android.support.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.BaseItemBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.ItemViewHolder;

public class MessageGroupBinder extends BaseItemBinder<MessageGroup> {

    /**
     * Used only to highlight text in single-message groups.
     */
    private String keyword;

    @Override
    protected int getLayoutId() {
        return R.layout.item_multi_search_message;
    }

    /**
     * Returns this so it can be chained at setup.
     */
    public MessageGroupBinder setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    @Override
    protected void bindViewHolder(@NonNull ItemViewHolder holder, @NonNull MessageGroup item) {
        holder.loadImage(R.id.iv_avatar, item.getLast().getAvatar());
        holder.setText(R.id.tv_name, item.getLast().getName());

        // One message shows its own text. Three messages show "3条相关聊天记录".
        if (item.getMessages().size() == 1) {
            holder.setText(R.id.tv_message, highlightText(item.getFirstMessage().getMsgText(), keyword, R.color.text_color_green));
        } else {
            holder.setText(R.id.tv_message, String.format("%d条相关聊天记录", item.getMessages().size()));
        }

        bindDivider(holder, item);

    }

    /**
     * Stores the divider's left margin as a tag on the row. The default is SizeUtils.dp2px(0.0F). It becomes
     * SizeUtils.dp2px(75.0F) only when the next item in the list has the same class.
     */
    private void bindDivider(ItemViewHolder holder, Object item) {
        int position = this.getPosition(holder);
        int totalItemCount = this.getAdapter().getItemCount();
        // Reset first because recycled rows keep the tag from their earlier binds.
        holder.itemView.setTag(R.id.tag_item_line_marginLeft, SizeUtils.dp2px(0.0F));
        int nextPosition = position + 1;
        // The last row has no next item, so it keeps margin 0.
        if (nextPosition < totalItemCount) {
            Object nextItem = this.getAdapter().getItems().get(nextPosition);
            if (nextItem != null && item.getClass().equals(nextItem.getClass())) {
                //下一个与当前类型一样
                holder.itemView.setTag(R.id.tag_item_line_marginLeft, SizeUtils.dp2px(75.0F));
            }
        }
    }
}
