/*
 * Binds a TerminalNode to a row that shows its name and avatar. Tapping the row stores the tapped
 * node as the DataManager root node and then opens UserDetailActivity with an intent that carries
 * no extras.
 */
package com.draleto.shihua.mvp.f_common.ui.multitype.call;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.welmerio.data.DataManager;
import com.welmerio.ljqtree.TerminalNode;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.BaseItemBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.ItemViewHolder;
import com.draleto.shihua.mvp.f_contact.ui.UserDetailActivity;

public class CallBuddyBinder extends BaseItemBinder<TerminalNode> {

    @Override
    protected int getLayoutId() {
        return R.layout.item_multi_call_sub_buddy;
    }

    @Override
    protected void bindViewHolder(@NonNull ItemViewHolder holder, @NonNull TerminalNode item) {
        holder.setText(R.id.tv_name, item.getName());
        holder.loadImage(R.id.iv_avatar, item.getAvatarUrl());

        // A new listener is registered on every bind. openDetail uses the object passed to the
        // click, not the item captured by this bind.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ItemViewHolder holder, Object callRecordItem) {
                openDetail(holder, (TerminalNode) callRecordItem);
            }

            public void openDetail(ItemViewHolder holder, TerminalNode item) {
                // The intent carries nothing, so the node is handed over through this shared
                // state. It has to be set before the activity starts.
                DataManager.getInstance().setRootNode(item);
                Intent intent = new Intent(context, UserDetailActivity.class);
                context.startActivity(intent);
            }

        });
    }


}
