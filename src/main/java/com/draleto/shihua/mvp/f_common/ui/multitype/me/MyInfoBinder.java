/*
 * Binds the profile header of the me page from a MyInfoModel, with nickname, number, avatar and
 * the invite, withdrawable, total and service-date figures, and wires each area to the screen or
 * web page it opens. onCreateViewHolder inflates the layout and stores a context in a field shared
 * by the binder and every holder, because the inner holder class reads it in its own click
 * handlers. A holder must therefore be created before any click can be handled. Clicks that need
 * the model are attached in onBindViewHolder so they capture the current item, while
 * item-independent ones are wired once in the holder constructor.
 */
package com.draleto.shihua.mvp.f_common.ui.multitype.me;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welmerio.data.DataManager;
import com.welmerio.data.impl.CommonDataImpl;
import com.welmerio.domain.Terminal;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.activity.RecyclerViewExtActivity;
import com.draleto.shihua.mvp.f_common.ui.activity.WebActivity;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.PageExtType;
import com.draleto.shihua.mvp.f_me.ui.PersonInfoActivity;
import com.draleto.shihua.pay.activity.OrderRecordActivity;
import com.draleto.shihua.pay.activity.PayActivity;
import com.draleto.shihua.pay.activity.WithdrawalActivity;
import com.draleto.shihua.utils.AppUtils;
import com.draleto.shihua.utils.ResUtils;
import com.draleto.shihua.utils.ShareUtils;

import me.drakeet.multitype.ItemViewBinder;

public class MyInfoBinder extends ItemViewBinder<MyInfoModel, MyInfoBinder.MyInfoViewHolder> {

    /**
     * Overwritten on every onCreateViewHolder call, and every click handler casts it to Activity.
     */
    private Context context;

    @NonNull
    @Override
    protected MyInfoViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                  @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_multi_my_info, parent, false);
        context = inflater.getContext();
        // Replaced by what AppUtils.getActivity returns for the inflater's context, since the
        // click handlers below need an Activity to start screens.
        context = AppUtils.getActivity(context);
        return new MyInfoViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull MyInfoViewHolder holder, @NonNull MyInfoModel item) {
        Terminal terminal = item.getTerminal();
        // Name, number and avatar are filled only when a terminal is present, while the figures
        // below are set in every case.
        if (terminal != null) {
            holder.nameView.setText(terminal.getNick());
            // For an app title "T" and number95 "1234" the text reads "T:1234".
            String numberText = String.format("%s:%s", ResUtils.getAppTitle(), terminal.getNumber95());
            holder.number95View.setText(numberText);
            // The avatar is circle-cropped, and ic_head shows while loading and whenever the load
            // fails.
            RequestOptions options = new RequestOptions()
                    .circleCrop()
                    .error(R.drawable.ic_head)
                    .placeholder(R.drawable.ic_head);
            Glide.with(context)
                    .load(terminal.getAvatarUrl())
                    .apply(options)
                    .into(holder.avatarView);
        }

        // All four values are strings already formatted by MyInfoModel, so no number formatting
        // happens here.
        holder.inviteNumberView.setText(item.getLevel1Count());
        holder.withdrawalMoneyView.setText(item.getBalanceText());
        holder.totalMoneyView.setText(item.getHistoryTotalText());
        holder.serviceDurationView.setText(item.getValidateDate());

        // These are set again on each bind so a recycled holder opens pages for the item it now
        // shows, not an earlier one.
        holder.inviteNumberLayout.setOnClickListener(v -> onOneStarClick(item, v));
        holder.withdrawalLayout.setOnClickListener(v -> onWithdrawalClick(item, v));
        holder.awardOverviewLayout.setOnClickListener(v -> onBonusDetailClick(item, v));
    }

    /**
     * Does nothing when item.getTerminal() is null, because its tid is appended to the configured
     * URL.
     */
    private void onOneStarClick(MyInfoModel item, View v) {
        if (item.getTerminal() == null) return;
        // The page URL comes from the system config, and the terminal's tid is added to it with
        // ShareUtils.appendChannel.
        String oneStarUserUrl = DataManager.getInstance().getCommonData()
                .getSysConfig(CommonDataImpl.SysConfigType.oneStarUser);
        String url = ShareUtils.appendChannel(oneStarUserUrl, item.getTerminal().getTid());
        WebActivity.start((Activity) context, url);
    }

    private void onWithdrawalClick(MyInfoModel item, View v) {
        // Passes the raw BigDecimal balance rather than the formatted text, and needs no terminal,
        // unlike the two web-page clicks.
        WithdrawalActivity.start((Activity) context, item.getBalance(), 1);
    }

    private void onBonusDetailClick(MyInfoModel item, View v) {
        // Same guard as onOneStarClick, because the URL is built from the terminal's tid.
        if (item.getTerminal() == null) return;
        String bonusDetailUrl = DataManager.getInstance().getCommonData()
                .getSysConfig(CommonDataImpl.SysConfigType.bonusDetail);

        String url = ShareUtils.appendChannel(bonusDetailUrl, item.getTerminal().getTid());
        // Unlike the invite page, this page opens without a title bar.
        WebActivity.startWithoutTitle((Activity) context, url);
    }

    /**
     * Non-static so its handlers can read the binder's context field.
     */
    public class MyInfoViewHolder extends RecyclerView.ViewHolder {

        ImageView avatarView;
        TextView nameView;
        TextView number95View;

        TextView inviteNumberView;
        TextView withdrawalMoneyView;
        TextView totalMoneyView;

        View inviteNumberLayout;
        View withdrawalLayout;
        View awardOverviewLayout;

        View inviteLayout;
        View orderRecordLayout;

        TextView serviceDurationView;
        TextView buyView;

        public MyInfoViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_my_avatar);
            nameView = itemView.findViewById(R.id.tv_my_name);
            number95View = itemView.findViewById(R.id.tv_my_number95);

            inviteNumberView = itemView.findViewById(R.id.tv_invite_number);
            withdrawalMoneyView = itemView.findViewById(R.id.tv_withdrawal_money);
            totalMoneyView = itemView.findViewById(R.id.tv_total_money);

            inviteNumberLayout = itemView.findViewById(R.id.view_me_my_info_invite_number);
            withdrawalLayout = itemView.findViewById(R.id.view_me_my_info_withdrawal);
            awardOverviewLayout = itemView.findViewById(R.id.view_me_my_info_award_overview);

            inviteLayout = itemView.findViewById(R.id.view_me_my_info_invite);
            orderRecordLayout = itemView.findViewById(R.id.view_me_my_info_order_record);

            serviceDurationView = itemView.findViewById(R.id.tv_my_service_duration);
            buyView = itemView.findViewById(R.id.tv_click_buy);

            // These four targets don't depend on the bound item, so they are wired once per holder
            // instead of on every bind.
            avatarView.setOnClickListener(this::onAvatarClick);
            inviteLayout.setOnClickListener(this::onInviteClick);
            orderRecordLayout.setOnClickListener(this::onOrderRecordClick);
            buyView.setOnClickListener(this::onBuyClick);
        }

        private void onAvatarClick(View v) {
            PersonInfoActivity.start((Activity)context);
        }

        private void onInviteClick(View v) {
            // Started for a result with request code 1, passing PageExtType.newbuddy to choose the
            // page content.
            RecyclerViewExtActivity.startForResult((Activity)context, 1,
                    PageExtType.newbuddy);
        }

        private void onOrderRecordClick(View v) {
            OrderRecordActivity.launch((Activity)context, 1);
        }

        private void onBuyClick(View v) {
            PayActivity.start((Activity)context, 1);
        }

    }
}
