/*
 * Binds an employee item as a row with an avatar, a display name, a checkbox and a divider. It
 * keeps the item's checked flag in step with the checkbox and reports each change to the listener
 * set through setListener. SelectUserResultBinder reuses the listener interface declared here.
 */
package com.draleto.shihua.mvp.item;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.constraint.Constraints;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.draleto.shihua.R;

public class CheckIconBinder extends BaseItemBinder<EmployeeItem> {

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflater.inflate(R.layout.item_check_and_icon_and_value, parent, false);
    }

    @Override
    protected void bindData(@NonNull final ItemViewHolder holder, @NonNull final EmployeeItem item) {
        holder.loadImage(R.id.iv_avatar, item.getAvatar());
        holder.setText(R.id.tv_value, item.getShowName());
        CheckBox checkBox = (CheckBox) holder.findView(R.id.cb_select);
        // The listener is replaced before the stored state is restored. A recycled checkbox that
        // changes state during binding therefore writes to and reports this item, not the row's
        // previous one.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    item.setChecked(true);
                } else {
                    item.setChecked(false);
                }
                listener.onItemChecked(holder, item);
            }
        });
        checkBox.setChecked(item.isChecked());

        View divideLine=holder.findView(R.id.divider_line);
        // The divider spans the full width at the item's height in pixels. Its color string goes
        // through Color.parseColor, which throws on a string it cannot parse.
        Constraints.LayoutParams layoutParams=new Constraints.LayoutParams(Constraints.LayoutParams.MATCH_PARENT,item.getDividerHeight());
        divideLine.setLayoutParams(layoutParams);
        divideLine.setBackgroundColor(Color.parseColor(item.getDividerColor()));
    }

    public interface ItemCheckListener {
        void onItemChecked(ItemViewHolder holder, EmployeeItem item);
    }

    ItemCheckListener listener;

    public void setListener(ItemCheckListener l) {
        listener = l;
    }
}
