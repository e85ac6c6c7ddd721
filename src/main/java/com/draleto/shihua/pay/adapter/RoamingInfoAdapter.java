/*
 * Shows one plan-picker section for a RoamingInfo: the pricing rule text, the chosen plan's
 * validity span, an optional span before the plan starts, and a three-column grid of plans. Each
 * holder owns an inner MultiTypeAdapter. On every bind it re-registers a RoamingSetAdapter tied to
 * this item and to the outer adapter. A tap on a plan therefore refreshes the outer list, which
 * rebinds this row and redraws the grid with the new selection.
 */
package com.draleto.shihua.pay.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draleto.shihua.R;
import com.draleto.shihua.pay.api.entity.RoamingSet;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class RoamingInfoAdapter extends ItemViewBinder {

    private RefreshListener listener;

    public RoamingInfoAdapter(RefreshListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The outer list must register this binder for RoamingInfo items, since the item is cast
        // without a check.
        bindInfo((RoamingInfoHolder) holder, (RoamingInfo) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @NonNull
    protected RoamingInfoHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater
                .inflate(R.layout.item_multi_set_list_mix_view, parent, false);
        return new RoamingInfoHolder(view);
    }

    protected void bindInfo(@NonNull RoamingInfoHolder holder, @NonNull RoamingInfo item) {
        holder.orderTipText.setText(item.getWarningText());
        holder.setTimeText.setText(item.getValidityText());
        holder.hasSetTimeText.setText(item.getNextPeriodText());
        // getNextPeriodText is recomputed from the current clock on each call. An empty result
        // hides the span and its title together.
        if (TextUtils.isEmpty(item.getNextPeriodText())) {
            holder.hasSetTimeText.setVisibility(View.GONE);
            holder.hasSetTitleText.setVisibility(View.GONE);
        } else {
            holder.hasSetTimeText.setVisibility(View.VISIBLE);
            holder.hasSetTitleText.setVisibility(View.VISIBLE);
            holder.hasSetTimeText.setText(item.getNextPeriodText());
        }
        holder.bindSetInfo(item);
    }

    public interface RefreshListener {
        void refreshUI();
    }

    public class RoamingInfoHolder extends RecyclerView.ViewHolder {
        private TextView topRightTip;
        private RecyclerView setList;
        private TextView setTimeText;
        private TextView orderTipText;
        private TextView hasSetTimeText;
        private TextView hasSetTitleText;
        private MultiTypeAdapter innerAdapter;

        public RoamingInfoHolder(View item) {
            super(item);
            topRightTip = item.findViewById(R.id.tv_tip_top_right);
            setList = item.findViewById(R.id.rv_set_list);
            setTimeText = item.findViewById(R.id.tv_set_time);
            orderTipText = item.findViewById(R.id.tv_order_tip);
            hasSetTimeText = item.findViewById(R.id.tv_has_set_time);
            hasSetTitleText = item.findViewById(R.id.tv_has_set_title);
            setList.setLayoutManager(new GridLayoutManager(item.getContext(), 3));
            innerAdapter = new MultiTypeAdapter();
            // This first registration has no RoamingInfo and no adapter. bindSetInfo replaces it
            // before any items are set, and that replacement is what lets the grid cells bind and
            // take taps.
            innerAdapter.register(RoamingSet.class, new RoamingSetAdapter());
            setList.setAdapter(innerAdapter);
        }

        private void bindSetInfo(RoamingInfo item) {
            // getAdapter returns the MultiTypeAdapter this binder is registered in, so a tap on a
            // cell notifies the outer list rather than only this grid.
            innerAdapter.register(RoamingSet.class, new RoamingSetAdapter().setInfo(item).setAdapter(RoamingInfoAdapter.this.getAdapter()));
            innerAdapter.setItems(item.getRoamingSets());
            innerAdapter.notifyDataSetChanged();
            // This runs on every bind, so the listener given to the constructor must be non-null.
            // It is called once per rebind, including after each plan tap.
            listener.refreshUI();
        }
    }
}
