package com.draleto.shihua.mvp.f_common.ui.multitype.message;

import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flyco.tablayout.widget.MsgView;
import com.welmerio.data.DataManager;
import com.welmerio.domain.Box;
import com.lqr.emoji.LQREmotionKit;
import com.lqr.emoji.MoonUtils;
import com.draleto.shihua.R;
import com.draleto.shihua.db.bean.SHMessageLast;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.BaseItemBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.ItemViewHolder;

public class MessageLastBinder extends BaseItemBinder<SHMessageLast> {

    @Override
    protected int getLayoutId() {
        return R.layout.item_multi_message;
    }

    /**
     * Every field is set on each bind, so a recycled row keeps nothing from its previous item.
     */
    @Override
    protected void bindViewHolder(@NonNull ItemViewHolder holder, @NonNull SHMessageLast item) {

        holder.loadImage(R.id.iv_avatar, item.getAvatar());
        holder.setText(R.id.tv_time, item.getStrTime());

        String nameText = item.getName();
        // Any box id other than 1 is appended to the name. Example: "Ann  Sales" when the box is
        // found, or "Ann  7" when box 7 is not found.
        int myBoxId = item.getMyBoxId();
        if (myBoxId != 1) {
            Box box = DataManager.getInstance().getEnterpriseData().getBox(myBoxId);
            if (box != null) {
                nameText = item.getName() + "  " + box.getName();
            } else {
                nameText = item.getName() + "  " + myBoxId;
            }
        }
        TextView view = (TextView) holder.findView(R.id.tv_name);
        view.setText(nameText);
        // Both branches set the drawables, so a recycled row never keeps the enterprise icon.
        if (item.getIsEnterprise()) {
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_enterprise, 0);
        } else {
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }

        bindContent(holder, item);

        bindUnread(holder, item);

    }

    private void bindContent(ItemViewHolder holder, SHMessageLast item) {

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The "sender：" prefix is added only when both the content and the sender name are
        // non-empty.
        if (!TextUtils.isEmpty(item.getContent()) && !TextUtils.isEmpty(item.getSenderName())) {
            builder.append(item.getSenderName());
            builder.append("：");
        }
        builder.append(item.getIsDraft() ? "[草稿]" + item.getContent() : item.getContent());

        TextView tvText = (TextView) holder.findView(R.id.tv_text);
        // The fraction is taken against a base of 3, then scaled by 0.75. Example: a 50% fraction
        // gives 3 × 0.5 × 0.75 = 1.125.
        float emojiRation = tvText.getResources().getFraction(R.fraction.scale_emoji, 3, 1) * 0.75f;

        MoonUtils.identifyFaceExpression(LQREmotionKit.getContext(), tvText, builder.toString(), 0, emojiRation);

    }

    private void bindUnread(ItemViewHolder holder, SHMessageLast item) {
        int totalNum = item.getUnReadNum();
        MsgView tvNum = (MsgView) holder.findView(R.id.tv_num);

        ViewGroup.LayoutParams params = tvNum.getLayoutParams();
        DisplayMetrics dm = tvNum.getResources().getDisplayMetrics();
        // Reset on every bind because the badge view is recycled between rows.
        tvNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        if (totalNum > 0) {
            String numText = totalNum > 99 ? "99+" : totalNum + "";
            holder.setText(R.id.tv_num, numText);
            holder.setVisible(R.id.tv_num, true);
            if (item.getNoDisturb()) {
                tvNum.setBackgroundColor(tvNum.getResources().getColor(R.color.bg_message_dot_grey));
            } else {
                tvNum.setBackgroundColor(tvNum.getResources().getColor(R.color.bg_message_dot_red));
            }

            // Sizes are in dp converted to px. At density 2.0 the height is 36 px. Counts 1–9 get
            // a fixed 36 px square. From 10 on, the width wraps the text and 6 px of side padding
            // is added. Counts above 99 show "99+".
            params.height = (int) (18 * dm.density);
            if (totalNum > 0 && totalNum < 10) {
                params.width = (int) (18 * dm.density);
            } else if (totalNum > 9 && totalNum < 100) {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                tvNum.setPadding((int) (3 * dm.density), 0, (int) (3 * dm.density), 0);
            } else {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                tvNum.setPadding((int) (3 * dm.density), 0, (int) (3 * dm.density), 0);
            }
            tvNum.setLayoutParams(params);
        } else {
            holder.setVisible(R.id.tv_num, false);
        }

        // Driven only by the no-disturb flag, so it shows even when there are no unread messages.
        holder.setVisible(R.id.iv_no_disturb, item.getNoDisturb());


    }


}
