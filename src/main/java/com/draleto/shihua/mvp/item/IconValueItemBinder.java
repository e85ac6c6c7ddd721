/*
 * Binds IconValueItem rows to an icon, a value text and a divider in the icon, value and arrow
 * layout.
 */
package com.draleto.shihua.mvp.item;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.constraint.Constraints;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draleto.shihua.R;

public class IconValueItemBinder extends BaseItemBinder<IconValueItem> {
  @Override
  protected View createItemView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflater.inflate(R.layout.item_item_icon_and_value_and_arrow, parent, false);
  }

  @Override
  protected void bindItem(@NonNull ItemViewHolder holder, @NonNull IconValueItem item) {
    holder.setImageResource(R.id.iv_icon, item.getIcon());
    holder.setText(R.id.tv_value, item.getValue());

    //分割线
    View dividerLine = holder.findView(R.id.divider_line);
    // The divider height is in pixels, and the color string must be readable by Color.parseColor,
    // which throws on anything else.
    Constraints.LayoutParams lp =
        new Constraints.LayoutParams(
            Constraints.LayoutParams.MATCH_PARENT,
            item.getDividerHeight());
    dividerLine.setLayoutParams(lp);
    dividerLine.setBackgroundColor(Color.parseColor(item.getDividerColor()));
  }
}
