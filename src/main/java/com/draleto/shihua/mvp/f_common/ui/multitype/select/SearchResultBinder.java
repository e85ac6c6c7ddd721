/*
 * Binds one contact search result: the name, a labelled phone line and a number95 line labelled
 * with the app title. The keyword is highlighted when setKeyword has given a non-empty one. The
 * checkbox reflects the item's enabled and selected flags. applyDividerMargin then stores the
 * divider's left margin in a tag on the row view, decided by the next item in the adapter.
 */
package com.draleto.shihua.mvp.f_common.ui.multitype.select;

import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.CheckBox;

import com.blankj.utilcode.util.SizeUtils;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.BaseItemBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.ItemViewHolder;
import com.draleto.shihua.utils.FormatUtils;
import com.draleto.shihua.utils.ResUtils;

public class SearchResultBinder extends BaseItemBinder<ContactItem> {

    /**
     * Empty means no highlighting. The keyword is read at bind time, so a new one only shows after
     * the rows are bound again.
     */
    private String keyword = "";

    public SearchResultBinder setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_multi_select_search_result;
    }

    @Override
    protected void bindViewHolder(@NonNull ItemViewHolder holder, @NonNull ContactItem item) {
        holder.loadImage(R.id.iv_avatar, item.getTitle());
        // This plain name is overwritten below with a highlighted copy when a keyword is set.
        holder.setText(R.id.tv_name, item.getTarget());

        String name = item.getTarget();
        // The label is added before highlighting, so a keyword that occurs in the label is
        // highlighted there too. A null phone appears as the text null after the label.
        String phone = "手机号：" + item.getPhone();
        String number95 = ResUtils.getAppTitle() + "：" + item.getNumber95();

        if (!TextUtils.isEmpty(keyword)) {
            holder.setText(R.id.tv_name, highlight(name, keyword));
            holder.setText(R.id.tv_phone, highlight(phone, keyword));
            holder.setText(R.id.tv_number95, highlight(number95, keyword));
        } else {
            holder.setText(R.id.tv_phone, phone);
            holder.setText(R.id.tv_number95, number95);
        }

        CheckBox checkBox = holder.findView(R.id.cb_select);
        checkBox.setEnabled(item.getEnabled());
        checkBox.setChecked(item.getSelected());

        applyDividerMargin(holder, item);
    }

    /**
     * An empty target gives an empty builder. A target containing the keyword goes to
     * FormatUtils.highlightKeywords with the green color resolved through the binder's context.
     * Any other target is returned unstyled.
     */
    private SpannableStringBuilder highlight(String target, String keyword) {
        if (TextUtils.isEmpty(target)) {
            return new SpannableStringBuilder();
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(target);
        if (target.contains(keyword)) {
            int color = context.getResources().getColor(R.color.text_color_green);
            return FormatUtils.highlightKeywords(color, target, keyword);
        }
        return builder;
    }

    // Indents the divider line when the next item is of the same type; the last item gets none.
    private void applyDividerMargin(ItemViewHolder holder, Object t) {
        // The holder's adapter position and the current item count decide whether a next item
        // exists.
        int position = getPosition(holder);
        int itemCount = getAdapter().getItemCount();
        if (position + 1 < itemCount) {
            final Object nextItem = getAdapter().getItems().get(position + 1);
            // The classes are compared exactly, so a ContactItem followed by a SearchTopTitleItem
            // counts as a different type and gets no indent tag here.
            if (nextItem != null && t.getClass().equals(nextItem.getClass())) {
                // 2.5f * 36f is 90f before SizeUtils.dp2px.
                holder.itemView.setTag(R.id.tag_item_line_marginLeft, SizeUtils.dp2px(2.5f * 36f));
            }
        } else {
            // The last row stores a zero margin, so its divider is not indented.
            holder.itemView.setTag(R.id.tag_item_line_marginLeft, SizeUtils.dp2px(0f));
        }
    }
}
