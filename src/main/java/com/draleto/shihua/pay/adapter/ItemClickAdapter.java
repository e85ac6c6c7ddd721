/*
 * Adds a row click callback to BasicItemBinder. A listener given through the chainable setter is
 * attached to each row's itemView at bind time and receives that row's holder and ItemData.
 */
package com.draleto.shihua.pay.adapter;

import android.support.annotation.NonNull;
import android.view.View;

import com.draleto.shihua.mvp.f_common.ui.multitype.basic.BasicItemBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.basic.ItemData;

public class ItemClickAdapter extends BasicItemBinder {

    private OnItemClickListener listener;

    public ItemClickAdapter setListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void bindItem(@NonNull BasicViewHolder holder, @NonNull ItemData data) {
        super.bindItem(holder, data);
        // This is checked on each bind, so a listener set later reaches only rows bound after
        // that.
        if (listener != null) {
            holder.itemView.setOnClickListener(v -> dispatchClick(holder, data, v));
        }
    }

    private void dispatchClick(BasicViewHolder vh, ItemData data, View v) {
        listener.onItemClick(vh, data);
    }

    public interface OnItemClickListener {

        void onItemClick(BasicViewHolder vh, ItemData data);
    }
}
