/*
 * Binds a GroupSearchModel to the group search row: the avatar, a title with the keyword
 * highlighted, and an optional member summary line. The layout is adjusted at bind time through a
 * ConstraintSet cloned from the row itself. Both branches set the name's bias and the content
 * line's visibility, so a recycled row never keeps the other case's layout. Last, the divider
 * inset tag is chosen from the type of the next row.
 */
package com.draleto.shihua.mvp.f_common.ui.multitype.search;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.text.TextUtils;

import com.blankj.utilcode.util.SizeUtils;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.BaseItemBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.ItemViewHolder;

public class GroupSearchItem extends BaseItemBinder<GroupSearchModel> {


    @Override
    protected void bindViewHolder(@NonNull ItemViewHolder holder, @NonNull GroupSearchModel item) {
        holder.loadImage(R.id.iv_avatar, item.getAvatarUrl());
        // highlightText is inherited here and takes the colour as a resource id.
        holder.setText3(R.id.tv_name, highlightText(item.getTitle(), item.getKeyword(), R.color.text_color_green));

        // The cast requires the row layout's root view to be a ConstraintLayout.
        ConstraintLayout parent = (ConstraintLayout) holder.itemView;
        ConstraintSet set = new ConstraintSet();
        set.clone(parent);
        // With no summary the name is centred vertically (bias 0.5) and the content line is
        // removed; with one, the name moves to the top (bias 0.0) and the content line is filled.
        if (TextUtils.isEmpty(item.getMemberSummary())) {
            set.setVerticalBias(R.id.tv_name, 0.5f);
            set.setVisibility(R.id.tv_content, ConstraintSet.GONE);
        } else {
            holder.setText3(R.id.tv_content, highlightText(item.getMemberSummary(), item.getKeyword(), R.color.text_color_green));
            set.setVerticalBias(R.id.tv_name, 0.0f);
            set.setVisibility(R.id.tv_content, 1);
        }
        // Without applyTo the edits stay on the cloned set and the row is unchanged.
        set.applyTo(parent);


        applyLineMargin(holder, item);
    }

    private void applyLineMargin(ItemViewHolder holder, Object item) {
        int pos = getPosition(holder);
        int nextPos = pos + 1;
        int itemCount = getAdapter().getItemCount();
        if (nextPos < itemCount) {
            Object nextItem = getAdapter().getItems().get(nextPos);

            // Consecutive group rows get a 75 dp inset, and the last row gets 0.
            if (nextItem != null && item.getClass().equals(nextItem.getClass())) {
                holder.itemView.setTag(R.id.tag_item_line_marginLeft, SizeUtils.dp2px(75));
                return;
            }
        } else {
            holder.itemView.setTag(R.id.tag_item_line_marginLeft, SizeUtils.dp2px(0));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_multi_contact_search_group;
    }
}
