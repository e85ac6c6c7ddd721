/*
 * Binds a PhoneContact to a row with its name and phone. A tap dials the tapped contact's phone
 * through SipManager as a CallType.phone call, with 1 and empty strings for the other call
 * arguments.
 */
package com.draleto.shihua.mvp.f_common.ui.multitype.call;

import android.support.annotation.NonNull;

import com.welmerio.localDomain.PhoneContact;
import com.welmerio.phone.CallType;
import com.welmerio.phone.SipManager;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.BaseItemBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.ItemViewHolder;

public class PhoneContactBinder extends BaseItemBinder<PhoneContact> {

    @Override
    protected int getLayoutId() {
        return R.layout.item_multi_call_sub_phone;
    }

    @Override
    protected void bindViewHolder(@NonNull ItemViewHolder holder, @NonNull PhoneContact item) {
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_phone, item.getPhone());
        // Registered again on every bind. dial uses the clicked object passed in, not the item
        // captured here.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ItemViewHolder holder, Object contact) {
                dial(holder, (PhoneContact) contact);
            }

            public void dial(ItemViewHolder holder, PhoneContact contact) {
                SipManager.getInstance().callOut(1, "", contact.getPhone(), CallType.phone, contact.getName(), "");

            }

        });
    }


}
