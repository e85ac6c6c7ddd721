/*
 * Binds StringItem rows to a single value text view in the item_value layout.
 */
package com.draleto.shihua.mvp.item;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draleto.shihua.R;

public class StringItemBinder extends BaseItemBinder<StringItem> {
  @Override
  protected View createItemView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflater.inflate(R.layout.item_value, parent, false);
  }

  @Override
  protected void bindItem(@NonNull ItemViewHolder holder, @NonNull StringItem item) {
    // The divider settings that StringItem inherits are not applied here.
    holder.setText(R.id.tv_value, item.getText());
  }
}
