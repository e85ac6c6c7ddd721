/*
 * Binds ItemData rows into one fixed basic row layout for a multitype RecyclerView list. The
 * library's create and bind callbacks cast their arguments and forward to createViewHolder and
 * bindItem, which subclasses override. bindItem first writes the title, the avatar, the row height
 * and the background. It then clones the content layout into a ConstraintSet and shows or hides
 * the avatar, subtitle and accessory according to whether their attributes are null. One applyTo
 * call at the end writes all of those changes back.
 */
package com.draleto.shihua.mvp.f_common.ui.multitype.basic;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.multitype.attribute.AttrViews;

import java.util.List;

public class BasicItemBinder extends me.drakeet.multitype.ItemViewBinder {

    /**
     * Set from the inflater on every createViewHolder call, so it stays null until the first
     * holder has been created.
     */
    public Context context;

    protected BasicViewHolder createViewHolder(
            LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_multi_basic, parent, false);
        context = inflater.getContext();
        return new BasicViewHolder(root);
    }

    protected void bindItem(
            @NonNull BasicViewHolder holder, @NonNull ItemData item) {
        holder.item = item;

        AttrViews.bindText(holder.titleView, item.getTitleAttr());
        AttrViews.loadCircleImage(holder.avatarView, item.getAvatarAttr());

        // The row height is stored in dp and converted to pixels here. This depends on
        // getItemAttr() being non-null, which ItemData ensures by default.
        ViewGroup.LayoutParams params = holder.contentLayout.getLayoutParams();
        params.height = SizeUtils.dp2px(item.getItemAttr().getHeight());
        holder.contentLayout.setLayoutParams(params);
        holder.contentLayout.setBackgroundResource(item.getItemAttr().getBackgroundColor());

        // Cloning copies the layout's current constraints, so only the visibility and size changes
        // below differ from them. applyTo writes back visibility for every child in the set, so
        // setting visibility on a view directly before this call would be overwritten.
        ConstraintSet cs = new ConstraintSet();
        cs.clone(holder.contentLayout);
        if (item.getAvatarAttr() != null) {
            cs.setVisibility(holder.avatarView.getId(), ConstraintSet.VISIBLE);
            // Both width and height come from the avatar's height attribute, so the avatar is
            // always square.
            cs.constrainHeight(holder.avatarView.getId(), SizeUtils.dp2px(item.getAvatarAttr().getHeight()));
            cs.constrainWidth(holder.avatarView.getId(), SizeUtils.dp2px(item.getAvatarAttr().getHeight()));
        } else{
            cs.setVisibility(holder.avatarView.getId(), View.GONE);
        }

        if (item.getSubtitleAttr() != null) {
            AttrViews.bindText(holder.subtitleView, item.getSubtitleAttr());
            cs.setVisibility(holder.subtitleView.getId(), 1);
        } else {
            cs.setVisibility(holder.subtitleView.getId(), ConstraintSet.GONE);
        }

        if (item.getAccessoryAttr() != null) {
            AttrViews.bindImage(holder.accessoryView, item.getAccessoryAttr());
            cs.setVisibility(holder.accessoryView.getId(), ConstraintSet.VISIBLE);
        } else {
            cs.setVisibility(holder.accessoryView.getId(), ConstraintSet.GONE);
        }

        cs.applyTo(holder.contentLayout);
    }

    /**
     * Forwards to the library's payload handler, which by default calls the two-argument
     * onBindViewHolder, so a partial update binds the whole row again.
     */
    protected void bindItem(
            @NonNull BasicViewHolder holder, @NonNull ItemData item, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, item, payloads);
    }


    /**
     * Looks up each child view once when the holder is created, so bindItem does not search the
     * view tree again.
     */
    public class BasicViewHolder extends RecyclerView.ViewHolder {

        private ItemData item;

        @NonNull
        public ConstraintLayout contentLayout;

        @NonNull
        public ImageView avatarView;

        @NonNull
        public TextView titleView;

        TextView subtitleView;

        public ImageView accessoryView;

        BasicViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.cl_item_multi_basic);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            accessoryView = itemView.findViewById(R.id.iv_accessory);

            titleView = findView(R.id.tv_text);
            subtitleView = findView(R.id.tv_sub);
        }

        /**
         * The cast is unchecked, so asking for the wrong view type only fails with a
         * ClassCastException at the caller's assignment.
         */
        @SuppressWarnings("unchecked")
        public final <V extends View>
        V findView(@IdRes int id) {
            return (V) itemView.findViewById(id);
        }

        /**
         * The listener is attached to the whole row view, not to any single child view.
         */
        public void setClickListener(View.OnClickListener clickListener) {
            itemView.setOnClickListener(clickListener);
        }
    }

    /**
     * The binder must be registered only for ItemData items. Any other item type fails with a
     * ClassCastException here.
     */
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindItem((BasicViewHolder) holder, (ItemData) item);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item, @NonNull List list) {
        bindItem((BasicViewHolder) holder, (ItemData) item, list);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup group) {
        return createViewHolder(inflater, group);
    }
}
