/*
 * Binds an IndustryGroup as a search result row. The child industry name goes on top, with the
 * keyword highlighted in the green text color, and the parent name goes below. The keyword is one
 * value on the binder, shared by every row. A new keyword shows only on rows bound after it was
 * set.
 */
package com.draleto.shihua.mvp.f_workbench.ui.adapter.industry;

import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.BaseItemBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.ItemViewHolder;
import com.draleto.shihua.utils.FormatUtils;

/**
 * 所属行业搜索组数据
 */
public class IndustrySearchViewBinder extends BaseItemBinder<IndustryGroup> {
    String keyword;

    /**
     * Returns this so the call can be chained. Rows already on screen keep their old highlighting
     * until they are bound again.
     */
    public IndustrySearchViewBinder setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_multi_work_industry_search;
    }

    @Override
    protected void bindViewHolder(@NonNull ItemViewHolder holder, @NonNull IndustryGroup item) {
        holder.setText3(R.id.tv_top, highlightText(item.getChild().getName(), keyword));
        holder.setText3(R.id.tv_bottom, item.getParent().getName());
    }

    /**
     * Checks the cases in this order. An empty name gives empty text, and an empty keyword gives
     * the name without styling. A name that does not contain the keyword is also returned without
     * styling. Only a case-sensitive substring match is passed to FormatUtils for highlighting.
     */
    private SpannableStringBuilder highlightText(String name, String keyword) {
        if (TextUtils.isEmpty(name))
            return new SpannableStringBuilder();
        if (TextUtils.isEmpty(keyword))
            return new SpannableStringBuilder(name);

        SpannableStringBuilder style = new SpannableStringBuilder(name);
        if (name.contains(keyword)) {
            // 高亮关键词
            return FormatUtils.highlightKeywords(context.getResources().getColor(R.color.text_color_green), name, keyword);
        } else {
            return style;
        }
    }
}
