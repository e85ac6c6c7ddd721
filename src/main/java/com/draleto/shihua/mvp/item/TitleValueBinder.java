/*
 * Binds TitleValueItem rows to a text view and a divider in the value and arrow layout.
 */
package com.draleto.shihua.mvp.item;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.constraint.Constraints;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draleto.shihua.R;

public class TitleValueBinder extends BaseItemBinder<TitleValueItem> {
  @Override
  protected View createItemView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflater.inflate(R.layout.item_value_and_arrow, parent, false);
  }

  @Override
  protected void bindItem(@NonNull ItemViewHolder holder, @NonNull TitleValueItem item) {
    // Only the title is shown; the item's value is not bound.
    holder.setText(R.id.tv_value, item.getTitle());

    //分割线
    View dividerLine = holder.findView(R.id.divider_line);
    // Replaces the divider's layout params with the item's pixel height, one by default, and
    // colors it from the item's color string.
    Constraints.LayoutParams lp =
        new Constraints.LayoutParams(
            Constraints.LayoutParams.MATCH_PARENT,
            item.getDividerHeight());
    dividerLine.setLayoutParams(lp);
    dividerLine.setBackgroundColor(Color.parseColor(item.getDividerColor()));
  }
}
