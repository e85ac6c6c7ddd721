/*
 * Binds an employee search result as a row with an avatar, a highlighted name and phone, a
 * checkbox and a divider. Both texts go through highlightKeyword with the item's search key, which
 * fetches the highlight color from the inherited context. Checkbox changes are written to the
 * item's checked flag and then reported through a CheckIconBinder.ItemCheckListener.
 */
package com.draleto.shihua.mvp.item;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.constraint.Constraints;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.draleto.shihua.R;
import com.draleto.shihua.utils.FormatUtils;

public class SelectUserResultBinder extends BaseItemBinder<EmployeeItem> {

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflater.inflate(R.layout.item_select_user_result_binder, parent, false);
    }

    @Override
    protected void bindData(@NonNull final ItemViewHolder holder, @NonNull final EmployeeItem item) {
        holder.loadImage(R.id.iv_avatar, item.getAvatar());
        // The same key is applied to both the name and the phone. A search by digits, for example,
        // highlights the phone and leaves the name plain when the name does not contain them.
        String key = item.getSearchKey();
        holder.setText(R.id.tv_name, highlightKeyword(item.getShowName(), key));
        holder.setText(R.id.tv_phone, highlightKeyword(item.getPhone(), key));

        CheckBox checkBox = (CheckBox) holder.findView(R.id.cb_select);
        // Replacing the listener before the stored state is restored ties a state change on a
        // recycled checkbox to this item.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    item.setChecked(true);
                } else {
                    item.setChecked(false);
                }
                listener.onItemChecked(holder, item);
            }
        });
        checkBox.setChecked(item.isChecked());

        View divideLine=holder.findView(R.id.divider_line);
        Constraints.LayoutParams layoutParams=new Constraints.LayoutParams(Constraints.LayoutParams.MATCH_PARENT,item.getDividerHeight());
        divideLine.setLayoutParams(layoutParams);
        divideLine.setBackgroundColor(Color.parseColor(item.getDividerColor()));
    }

    CheckIconBinder.ItemCheckListener listener;

    public void setListener( CheckIconBinder.ItemCheckListener l) {
        listener = l;
    }
    /**
     * An empty or null text returns an empty result, and so does an empty or null search key.
     * Otherwise, the text is highlighted only where it contains the key exactly; for example,
     * "12345" with key "234" is highlighted, while key "9" keeps it plain.
     */
    private SpannableStringBuilder highlightKeyword(String str, String searchKey) {
        if (TextUtils.isEmpty(str)) {
            return new SpannableStringBuilder();
        } else {
            if (TextUtils.isEmpty(searchKey)) {
                return new SpannableStringBuilder();
            } else {
                SpannableStringBuilder spannableString = new SpannableStringBuilder(str);
                if (str.contains(searchKey)) {
                    spannableString = FormatUtils.highlightKeywords(context.getResources().getColor(R.color.text_color_green), str, searchKey);
                }
                return spannableString;
            }
        }
    }
}
