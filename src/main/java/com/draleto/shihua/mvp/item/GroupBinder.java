/*
 * Binds a group item as a row with an avatar, a name with the search key highlighted, an optional
 * enterprise badge and a divider. The name passes through highlightKeyword, which fetches the
 * highlight color from the inherited context. Whether the badge shows depends on both the group's
 * enterprise id and a build-flavor check.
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
import android.widget.TextView;

import com.draleto.shihua.R;
import com.draleto.shihua.app.FlavorUtils;
import com.draleto.shihua.utils.FormatUtils;

public class GroupBinder extends BaseItemBinder<GroupItem> {

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflater.inflate(R.layout.item_my_group, parent, false);
    }

    @Override
    protected void bindData(@NonNull ItemViewHolder holder, @NonNull GroupItem item) {
        holder.loadImage(R.id.iv_avatar, item.getAvatarUrl());

        TextView tvName=(TextView) holder.findView(R.id.tv_name);
        tvName.setText(highlightKeyword(item.getName(), item.getSearchKey()));
        // The badge shows only when the enterprise id is non-zero and
        // FlavorUtils.isNotEnterpriseOrVolunteerC returns true. The else branch clears it, so a
        // recycled row does not keep a badge from an earlier group.
        if (item.getGroup().getEnterpriseId()!=0&& FlavorUtils.isNotEnterpriseOrVolunteerC()) {
            tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0, R.drawable.icon_enterprise,0);
        }else {
            tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0, 0,0);
        }
        View divideLine=holder.findView(R.id.divider_line);
        Constraints.LayoutParams layoutParams=new Constraints.LayoutParams(Constraints.LayoutParams.MATCH_PARENT,item.getDividerHeight());
        divideLine.setLayoutParams(layoutParams);
        divideLine.setBackgroundColor(Color.parseColor(item.getDividerColor()));
    }

    /**
     * Returns an empty text for an empty name and the plain name for an empty or null key. The
     * copy is highlighted only when the name contains the key exactly; for example, name "Team A"
     * with key "m A" is highlighted, while key "x" leaves it plain.
     */
    private SpannableStringBuilder highlightKeyword(String str, String searchKey) {
        if (TextUtils.isEmpty(str)) {
            return new SpannableStringBuilder();
        } else {
            if (TextUtils.isEmpty(searchKey)) {
                return new SpannableStringBuilder(str);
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
