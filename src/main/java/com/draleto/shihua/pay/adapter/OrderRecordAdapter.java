/*
 * Renders one entry of the payment history list from a UserSet. bindUserSet picks a row style by
 * business type: purchase, unsubscribe, income or withdrawal. Each style fills the name, the
 * amount, its colour and the icon, and a shared step then sets the time from the date that fits
 * the type. Views are looked up once in OrderRecordHolder and reused when the row is rebound.
 */
package com.draleto.shihua.pay.adapter;

import android.content.res.Resources;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draleto.shihua.R;
import com.draleto.shihua.pay.api.entity.UserSet;
import com.draleto.shihua.utils.DateUtils;

import java.util.Date;

import me.drakeet.multitype.ItemViewBinder;

public class OrderRecordAdapter extends ItemViewBinder {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The list must register this binder for UserSet items only, since the item is cast
        // without a check.
        bindUserSet((OrderRecordHolder) holder, (UserSet) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @NonNull
    protected OrderRecordHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater
                .inflate(R.layout.item_multi_pay_order_record, parent, false);
        return new OrderRecordHolder(view);
    }

    protected void bindUserSet(@NonNull OrderRecordHolder holder, @NonNull UserSet userSet) {
        Date orderDate = null;
        // Only types 0 to 3 are handled. Any other type binds nothing but an empty time, so the
        // name, amount and icon keep whatever the recycled holder last showed.
        switch (userSet.getBusinessType()) {
            case 0: {
                orderDate = userSet.getOrderDate();
                bindPurchase(holder, userSet);
                break;
            }
            case 1: {
                // Unsubscribe rows are timed by the cancel date, and the other three types use the
                // order date.
                orderDate = userSet.getCancelDate();
                bindUnsubscribe(holder, userSet);
                break;
            }
            case 2: {
                orderDate = userSet.getOrderDate();
                bindIncome(holder, userSet);
                break;
            }
            case 3: {
                orderDate = userSet.getOrderDate();
                bindWithdraw(holder, userSet);
                break;
            }
        }
        // A null date, from an unknown type or a missing field, clears the time so a reused row
        // does not keep an older one.
        if (orderDate != null) {
            holder.timeText.setText(DateUtils.formatDate(orderDate, "yyyy年MM月dd日 HH:mm:ss"));
        } else {
            holder.timeText.setText("");
        }
    }

    private void bindPurchase(@NonNull OrderRecordHolder holder, @NonNull UserSet userSet) {
        holder.nameText.setText("订购" + userSet.getRoamingSet().getName());
        // setScale(2) without a rounding mode pads to two decimals, so 12.5 shows as 12.50. It
        // throws ArithmeticException for an amount such as 12.345, which would need rounding.
        holder.amountText.setText("" + userSet.getPayRecord().getAmount().setScale(2));

        Resources resources = holder.amountText.getContext().getResources();
        int color = resources.getColor(R.color.text_color_main);
        holder.amountText.setTextColor(color);

        int drawable = R.drawable.icon_set_subscribe_1;
        // Durations 1, 12 and 24 have their own icons. Any other duration keeps the duration-1
        // icon chosen above.
        switch (userSet.getRoamingSet().getDuration()) {
            case 1:
                drawable = R.drawable.icon_set_subscribe_1;
                break;
            case 12:
                drawable = R.drawable.icon_set_subscribe_12;
                break;
            case 24:
                drawable = R.drawable.icon_set_subscribe_24;
                break;
        }
        holder.iconView.setImageResource(drawable);
    }

    private void bindUnsubscribe(@NonNull OrderRecordHolder holder, @NonNull UserSet userSet) {
        holder.nameText.setText("退订");
        holder.amountText.setText("" + userSet.getPayRecord().getAmount().setScale(2));
        holder.amountText.setText("返回支付账户");

        Resources resources = holder.amountText.getContext().getResources();
        int color = resources.getColor(R.color.color_text_primary);
        holder.amountText.setTextColor(color);

        int drawable = R.drawable.icon_set_unsubscribe;
        holder.iconView.setImageResource(drawable);
    }

    private void bindIncome(@NonNull OrderRecordHolder holder, @NonNull UserSet userSet) {
        holder.nameText.setText("结算收益");
        // Income shows a leading plus in red and withdrawals a leading minus in blue, so an amount
        // of 8 renders as +8.00 or -8.00.
        holder.amountText.setText("+" + userSet.getPayRecord().getAmount().setScale(2));
        holder.amountText.setTextColor(Color.parseColor("#FC4C4C"));

        int drawable = R.drawable.icon_set_incoming;
        holder.iconView.setImageResource(drawable);
    }

    private void bindWithdraw(@NonNull OrderRecordHolder holder, @NonNull UserSet userSet) {
        holder.nameText.setText("提现到支付宝");
        holder.amountText.setText("-" + userSet.getPayRecord().getAmount().setScale(2));
        holder.amountText.setTextColor(Color.parseColor("#167AFF"));

        int drawable = R.drawable.icon_set_ali_pay;
        holder.iconView.setImageResource(drawable);
    }

    class OrderRecordHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView timeText;
        private TextView amountText;
        private ImageView iconView;

        public OrderRecordHolder(View item) {
            super(item);
            nameText = item.findViewById(R.id.tv_order_name);
            timeText = item.findViewById(R.id.tv_order_time);
            amountText = item.findViewById(R.id.tv_order_pay);
            iconView = item.findViewById(R.id.iv_order);
        }
    }
}
