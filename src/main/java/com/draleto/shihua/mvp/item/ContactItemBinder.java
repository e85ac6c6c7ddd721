/*
 * Binds ContactItem rows: a fixed group icon for top rows or the contact's avatar otherwise, the
 * name, and a divider built from the item's height and color.
 */
package com.draleto.shihua.mvp.item;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.constraint.Constraints;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draleto.shihua.R;

/**
 * 联系人ItemBinder
 */

public class ContactItemBinder extends BaseItemBinder<ContactItem> {
  @Override
  protected View createItemView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflater.inflate(R.layout.item_contact, parent, false);
  }

  @Override
  protected void bindItem(@NonNull ItemViewHolder holder, @NonNull ContactItem item) {

    // Top rows load the local drawable without cropping; other rows go through loadImage, which
    // crops to a circle and falls back to the default head when the URL is empty.
    if (item.isTop()) {
      holder.loadImageResource(R.id.iv_avatar, R.drawable.contacts_my_groups);
    } else {
      holder.loadImage(R.id.iv_avatar, item.getAvatarUrl());
    }
    holder.setText(R.id.tv_name, item.getName());

    //分割线
    View dividerLine = holder.findView(R.id.divider_line);
    Constraints.LayoutParams lp =
        new Constraints.LayoutParams(
            Constraints.LayoutParams.MATCH_PARENT,
            item.getDividerHeight());
    dividerLine.setLayoutParams(lp);
    dividerLine.setBackgroundColor(Color.parseColor(item.getDividerColor()));
  }
}
