/*
 * Binds a ContactModel to the phone contact row. The name and phone number each have the keyword
 * coloured green, and a click places a phone call through SipManager. After binding, the row's
 * divider inset tag is set from whether another row follows.
 */
package com.draleto.shihua.mvp.f_common.ui.multitype.search;

import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.blankj.utilcode.util.SizeUtils;
import com.welmerio.phone.CallType;
import com.welmerio.phone.SipManager;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.BaseItemBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.ItemViewHolder;
import com.draleto.shihua.utils.FormatUtils;

public class PhoneContactItem extends BaseItemBinder<ContactModel> {


    @Override
    protected void bindViewHolder(@NonNull ItemViewHolder holder, @NonNull ContactModel item) {
        holder.setText3(R.id.tv_name, item.getName());
        String name = item.getName();
        String phone = item.getPhone();
        String keyword = item.getKeyword();
        holder.setText3(R.id.tv_name, highlightText(name, keyword));
        // The raw phone number is highlighted, so a keyword typed as digits can match inside it.
        holder.setText3(R.id.tv_phone, highlightText(phone, keyword));

        // The lambda dials with the holder and item passed to the click callback, not the ones
        // captured from this bind.
        setOnItemClickListener((holder1, item1) -> callPhone(holder1, item1));

        applyLineMargin(holder, item);
    }

    /**
     * 打电话
     */
    private static void callPhone(ItemViewHolder holder, ContactModel item) {
        // Only the phone number and name come from the item; the other arguments are the same on
        // every call, with CallType.phone marking it as a phone call.
        SipManager.getInstance().callOut(1, "", item.getPhone(), CallType.phone, item.getName(), "");
    }

    /**
     * Same rule as the buddy row: empty or null text gives an empty span, and a non-null keyword
     * is coloured only when the text contains it.
     */
    private SpannableStringBuilder highlightText(String text, String keyword) {
        if (TextUtils.isEmpty(text)) {
            return new SpannableStringBuilder();
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(text);

        if (text.contains(keyword)) {
            builder = FormatUtils.highlightKeywords(context.getResources().getColor(R.color.text_color_green), text, keyword);
        }

        return builder;
    }


    /**
     * Any non-null following row, whatever its type, gets an inset of 15. On the last row, the tag
     * is cleared here.
     */
    private void applyLineMargin(ItemViewHolder holder, Object item) {
        int pos = getPosition(holder);
        int nextPos = pos + 1;
        int itemCount = getAdapter().getItemCount();
        if (nextPos < itemCount) {
            Object nextItem = getAdapter().getItems().get(nextPos);

            if (nextItem != null) {
                holder.itemView.setTag(R.id.tag_item_line_marginLeft, SizeUtils.dp2px(15));
                return;
            }
        }
        holder.itemView.setTag(R.id.tag_item_line_marginLeft, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_multi_contact_search_phone_contact;
    }
}
