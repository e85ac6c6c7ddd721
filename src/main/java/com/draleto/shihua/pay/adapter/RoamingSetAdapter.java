/*
 * Binds one cell of the plan grid: the discount badge, name and price, plus a highlight when the
 * cell's plan is the one selected in the shared RoamingInfo. Tapping a cell writes its plan into
 * the RoamingInfo's UserSet and notifies the adapter given through setAdapter, which redraws every
 * cell so only the new choice is highlighted. setInfo and setAdapter must both be called before
 * cells are bound or tapped.
 */
package com.draleto.shihua.pay.adapter;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.widget.TextViewDel;
import com.draleto.shihua.pay.api.entity.RoamingSet;

import java.math.BigDecimal;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class RoamingSetAdapter extends ItemViewBinder {

    private MultiTypeAdapter adapter;
    private RoamingInfo info;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindRoamingSet((RoamingSetHolder) holder, (RoamingSet) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    public RoamingSetAdapter setAdapter(MultiTypeAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public RoamingSetAdapter setInfo(RoamingInfo info) {
        this.info = info;
        return this;
    }

    @NonNull
    protected RoamingSetHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater
                .inflate(R.layout.item_multi_roaming_set, parent, false);
        return new RoamingSetHolder(view);
    }

    protected void bindRoamingSet(@NonNull RoamingSetHolder holder, @NonNull RoamingSet roamingSet) {
        Resources resources = holder.itemView.getResources();

        // An empty rate hides the badge with INVISIBLE, which keeps its space, so the cell has the
        // same layout as cells that show a badge.
        if (TextUtils.isEmpty(roamingSet.calDiscountRate())) {
            holder.discountText.setVisibility(View.INVISIBLE);
        } else {
            holder.discountText.setText(roamingSet.calDiscountRate());
            holder.discountText.setVisibility(View.VISIBLE);
        }

        holder.nameText.setText(roamingSet.getName());
        BigDecimal setFee = roamingSet.getSetFee();
        BigDecimal itemDiscountFee = roamingSet.getDiscountFee();
        // The discounted price is shown, with the full fee struck through, only when a discount
        // fee exists, is nonzero and differs from the set fee. With a fee of 30 and a discount of
        // 25, the cell shows 25 and ¥30. A discount of 0 or 30 shows just 30, and compareTo treats
        // 30 and 30.00 as equal.
        if (itemDiscountFee != null && itemDiscountFee.compareTo(BigDecimal.ZERO) != 0 && setFee.compareTo(itemDiscountFee) != 0) {
            holder.payText.setText("" + itemDiscountFee);
            holder.priceText.setText("¥" + setFee);
            holder.priceText.setVisibility(View.VISIBLE);
        } else {
            holder.payText.setText("" + setFee);
            holder.priceText.setVisibility(View.GONE);
        }

        // The highlight is decided by identity, not equality. The selection must therefore be the
        // very instance held in the list, as it is when RoamingInfo or a tap here picks it from
        // that list.
        if (info.getUserSet().getRoamingSet() == roamingSet) {
            holder.itemView.setBackground(resources.getDrawable(R.drawable.sh_shape_orange_light));
        } else {
            holder.itemView.setBackground(resources.getDrawable(R.drawable.sh_shape_btn_blank_gray));
        }
        holder.itemView.setOnClickListener(v -> selectRoamingSet(roamingSet, v));
    }

    private void selectRoamingSet(RoamingSet roamingSet, View v) {
        info.getUserSet().setRoamingSet(roamingSet);
        // The whole adapter is notified, so every cell rebinds against the new selection.
        adapter.notifyDataSetChanged();
    }

    public class RoamingSetHolder extends RecyclerView.ViewHolder {
        private TextView discountText;
        private TextView nameText;
        private TextView payText;
        private TextViewDel priceText;

        public RoamingSetHolder(View item) {
            super(item);
            discountText = item.findViewById(R.id.tv_set_discount);
            nameText = item.findViewById(R.id.tv_set_name);
            payText = item.findViewById(R.id.tv_set_pay);
            priceText = item.findViewById(R.id.tv_set_price);
            priceText.setStrikeThrough(true, R.color.sh_orange);
        }
    }
}
