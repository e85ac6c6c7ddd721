/*
 * Binds a phone contact item as a row with a name, a phone, a checkbox, an optional nickname and a
 * divider. Unlike CheckIconBinder, it does not write the checked flag back to the item. Each
 * checkbox change only goes to the listener set through setListener, and the state survives
 * rebinding only if the listener updates the item itself.
 */
package com.draleto.shihua.mvp.item;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.constraint.Constraints;
import android.support.constraint.Group;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.draleto.shihua.R;

public class SelectPhoneContactBinder extends BaseItemBinder<PhoneContactItem> {

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflater.inflate(R.layout.item_select_phone_contact, parent, false);
    }

    @Override
    protected void bindData(@NonNull final ItemViewHolder holder, @NonNull final PhoneContactItem item) {
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_phone, item.getPhone());
        CheckBox checkBox = (CheckBox) holder.findView(R.id.cb_select);
        // The new listener is attached before the stored state is restored. A recycled checkbox
        // that flips during binding therefore reports the change with this item and its current
        // holder.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               listener.onCheckChanged(holder, item,isChecked);
            }
        });
        checkBox.setChecked(item.isChecked());
        // Visibility is set on the constraint Group, which applies it to every view the group
        // references. The nickname text is refreshed only while the group is visible.
        Group group= (Group) holder.findView(R.id.group_nick);
        if (item.isNickVisible()) {
            group.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_nick, item.getNickname());
        }else {

            group.setVisibility(View.GONE);
        }
        View divideLine=holder.findView(R.id.divider_line);
        Constraints.LayoutParams layoutParams=new Constraints.LayoutParams(Constraints.LayoutParams.MATCH_PARENT,item.getDividerHeight());
        divideLine.setLayoutParams(layoutParams);
        divideLine.setBackgroundColor(Color.parseColor(item.getDividerColor()));

    }

    public interface ContactListener{
        void onCheckChanged(ItemViewHolder holder,PhoneContactItem item,boolean checked);
    }
    ContactListener listener;

    public void setListener(ContactListener l) {
        listener = l;
    }
}
