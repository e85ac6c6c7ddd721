/*
 * Binds contact tree nodes to item_dial rows, showing each contact's name, an optional tid line
 * and a number line in which the current search keyword is highlighted in green. setKeyword only
 * stores the text. convert and bindItem read it each time a row is bound, so the highlight changes
 * only when rows are bound again.
 */
package com.draleto.shihua.mvp.f_call.ui.adapter;

import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welmerio.ljqtree.TreeNode;
import com.welmerio.phone.CallType;
import com.draleto.shihua.R;
import com.draleto.shihua.utils.ResUtils;

import java.util.List;

public class DialplateAdapter extends BaseQuickAdapter<TreeNode, BaseViewHolder> {

    /**
     * Search text highlighted in the number line. It stays null until setKeyword is called, and
     * setting it does not refresh rows that are already bound.
     */
    String keyword;

    public DialplateAdapter(@Nullable List<TreeNode> data) {
        super(R.layout.item_dial, data);
    }

    public void setKeyword(String newKeyword) {
        this.keyword = newKeyword;
    }

    @Override
    protected void convert(BaseViewHolder helper, TreeNode item) {
        bindItem(helper, item);
    }

    /***
     * 绑定联系人数据
     */
    protected void bindItem(BaseViewHolder helper, TreeNode item) {
        helper.setText(R.id.tv_name, item.contact.getName());
        CallType type = item.contact.getCallType();
        String target = item.contact.getNumber();
        String number = item.contact.getNumber();
        String tid = item.contact.getTid2();
        // The tid line, prefixed with the app title, is shown only for call types other than uid
        // that have a non-empty tid. Otherwise it is set to empty so a recycled view does not keep
        // the previous row's text.
        if (!type.equals(CallType.uid) && number.equals(target) && !TextUtils.isEmpty(tid)) {
            helper.setText(R.id.tv_tid, ResUtils.getAppTitle() + "：" + tid);
        } else {
            helper.setText(R.id.tv_tid, "");
        }

        // PSTN rows put the parent node's name in tv_box and always blank the tid line, overriding
        // whatever the branch above set.
        if (CallType.pstn.equals(item.contact.getCallType())) {
            helper.setText(R.id.tv_box, item.getParent().getName());
            helper.setText(R.id.tv_tid, "");
        }

        String content;
        String label = item.contact.getCallType().getLabel();

        // The number line is the call-type label followed by the tid when one exists, otherwise
        // the label followed by the number.
        if (number.equals(target) && !TextUtils.isEmpty(tid)) {
            content = label + tid;
        } else {
            content = label + number;
        }
        SpannableStringBuilder spannable = new SpannableStringBuilder(content);

        // Example: content "8613800" with keyword "138" gives start 2 and end 5, so characters 2
        // to 4 turn green.
        int start = content.indexOf(keyword);
        int end = start;

        if (!TextUtils.isEmpty(keyword)) {
            end += keyword.length();
        }

        ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_green));
        // A negative start means the keyword was not found, so no span is applied and the text
        // shows unhighlighted.
        if (start >= 0) {
            spannable.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        helper.setText(R.id.tv_number, spannable);

    }
}
