/*
 * Binds WrapItem rows as a label with a right arrow. Every row but the last shows #19BA6C text
 * with its arrow and reports clicks to the listener set by setOnArrowClickListener, while the last
 * row shows #666666 text with no arrow and ignores clicks.
 */
package com.draleto.shihua.mvp.item;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draleto.shihua.R;

public class ArrowItemBinder extends BaseItemBinder<WrapItem> {

  @Override
  protected View createItemView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflater.inflate(R.layout.item_value_and_arrow_wrap, parent, false);
  }

  @Override
  protected void bindItem(@NonNull ItemViewHolder holder, @NonNull WrapItem item) {
    TextView tvValue = (TextView) holder.findView(R.id.tv_value);
    tvValue.setText(item.getLabel());
    ImageView ivArrow = (ImageView) holder.findView(R.id.iv_arrow_to_right);

    // indexOf compares by identity, since WrapItem does not override equals; with three items,
    // indexes 0 and 1 get the arrow and index 2 does not.
    final int position = getAdapter().getItems().indexOf(item);
    if (position == (getAdapter().getItemCount() - 1)) {
      tvValue.setTextColor(Color.parseColor("#666666"));
      ivArrow.setVisibility(View.GONE);
    } else {
      tvValue.setTextColor(Color.parseColor("#19BA6C"));
      ivArrow.setVisibility(View.VISIBLE);
    }

    // This is set after the base binder's root click listener on the same view, so it replaces
    // that one.
    holder.itemView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (position != (getAdapter().getItemCount() - 1)) {
              arrowClickListener.onItemArrowClick(holder, position, item);
            }
          }
        });
  }

  OnItemArrowClickListener arrowClickListener;

  public interface OnItemArrowClickListener {
    void onItemArrowClick(ItemViewHolder holder, int position, WrapItem item);
  }

  public ArrowItemBinder setOnArrowClickListener(OnItemArrowClickListener listener) {
    this.arrowClickListener = listener;
    return this;
  }
}
