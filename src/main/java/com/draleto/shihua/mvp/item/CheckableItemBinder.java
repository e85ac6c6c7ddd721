/*
 * Binds CheckableItem rows to an avatar loaded from the title string, the value text, a checked or
 * unchecked icon, and a divider sized and colored from the item.
 */
package com.draleto.shihua.mvp.item;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.constraint.Constraints;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.draleto.shihua.R;

public class CheckableItemBinder extends BaseItemBinder<CheckableItem> {

  @Override
  protected View createItemView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflater.inflate(R.layout.item_image_and_icon_and_value, parent, false);
  }

  @Override
  protected void bindItem(@NonNull ItemViewHolder holder, @NonNull CheckableItem item) {
    // The title is passed as the image URL, so an empty title shows the default head drawable.
    holder.loadImage(R.id.iv_avatar, item.getTitle());
    holder.setText(R.id.tv_value, item.getValue());

    ImageView ivSelect = (ImageView) holder.findView(R.id.iv_select);
    if (item.isChecked()) {
      ivSelect.setImageResource(R.drawable.ic_node_status_check);
    } else {
      ivSelect.setImageResource(R.drawable.ic_node_status_un_check);
    }

    //分割线
    View dividerLine = holder.findView(R.id.divider_line);
    // The divider's params are replaced on each bind, with the height in pixels; Color.parseColor
    // throws IllegalArgumentException on a color string it cannot read.
    Constraints.LayoutParams lp =
        new Constraints.LayoutParams(
            Constraints.LayoutParams.MATCH_PARENT,
            item.getDividerHeight());
    dividerLine.setLayoutParams(lp);
    dividerLine.setBackgroundColor(Color.parseColor(item.getDividerColor()));
  }
}
