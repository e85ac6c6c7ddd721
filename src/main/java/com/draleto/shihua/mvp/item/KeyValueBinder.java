/*
 * Binds a key-value item into a two-text row and applies the item's divider height and color, with
 * no click handling.
 */
package com.draleto.shihua.mvp.item;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.constraint.Constraints;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draleto.shihua.R;

public class KeyValueBinder extends BaseItemBinder<KeyValueItem> {

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflater.inflate(R.layout.item_key_value, parent, false);
    }

    @Override
    protected void bindData(@NonNull ItemViewHolder holder, @NonNull KeyValueItem item) {
        holder.setText(R.id.tv_key, item.getKey());
        holder.setText(R.id.tv_value, item.getValue());
        View divideLine=holder.findView(R.id.divider_line);
        // The full-width divider takes its height in pixels and its color from the item, so an
        // item built with a height of zero hides the line. Color.parseColor throws on a malformed
        // color string.
        Constraints.LayoutParams layoutParams=new Constraints.LayoutParams(Constraints.LayoutParams.MATCH_PARENT,item.getDividerHeight());
        divideLine.setLayoutParams(layoutParams);
        divideLine.setBackgroundColor(Color.parseColor(item.getDividerColor()));
    }
}
