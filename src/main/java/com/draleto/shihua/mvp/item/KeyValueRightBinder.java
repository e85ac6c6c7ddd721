/*
 * Binds a key-value-right item into a row whose value sits on the right, then applies the item's
 * divider height and color. Apart from the layout, it matches KeyValueBinder.
 */
package com.draleto.shihua.mvp.item;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.constraint.Constraints;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draleto.shihua.R;

public class KeyValueRightBinder extends BaseItemBinder<KeyValueRightItem> {

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflater.inflate(R.layout.item_key_and_value_keep_right, parent, false);
    }

    @Override
    protected void bindData(@NonNull ItemViewHolder holder, @NonNull KeyValueRightItem item) {
        holder.setText(R.id.tv_key, item.getKey());
        holder.setText(R.id.tv_value, item.getValue());
        View divideLine=holder.findView(R.id.divider_line);
        // The divider spans the full width at the item's height in pixels, and Color.parseColor
        // throws for a color string it cannot read.
        Constraints.LayoutParams layoutParams=new Constraints.LayoutParams(Constraints.LayoutParams.MATCH_PARENT,item.getDividerHeight());
        divideLine.setLayoutParams(layoutParams);
        divideLine.setBackgroundColor(Color.parseColor(item.getDividerColor()));
    }


}
