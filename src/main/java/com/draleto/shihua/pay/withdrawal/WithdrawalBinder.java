/*
 * Renders a withdrawal form row from a WithdrawalInfo: balance and daily quota texts, an amount
 * field, account and name fields, and a submit button. A TextWatcher stores each typed amount on
 * the item in cents, after AmountInputFilter has limited the text. When quota remains, the button
 * validates the amount and fields in a fixed order, then calls PayRepository.withdraw behind a
 * progress dialog. A response opens PayResultActivity, finishes the host activity and posts a
 * refresh event. When submitting, the row's context is cast to SHBaseActivity and to Activity.
 */
package com.draleto.shihua.pay.withdrawal;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.KeyboardUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.model.entity.BaseJson;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_common.ui.widget.MaterialDialogHelper;
import com.draleto.shihua.pay.activity.PayResultActivity;
import com.draleto.shihua.pay.api.PayRepository;
import com.draleto.shihua.utils.AppUtils;
import com.draleto.shihua.utils.FormatUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import timber.log.Timber;

import java.math.BigDecimal;

import me.drakeet.multitype.ItemViewBinder;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.simple.eventbus.EventBus;

public class WithdrawalBinder extends ItemViewBinder {
    /**
     * Holds the activity AppUtils.getActivity finds for the inflater's context, set for each
     * created holder.
     */
    private Context context;

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The holder must come from createViewHolder and the item must be a WithdrawalInfo, or
        // these casts throw.
        bindHolder((WithdrawalViewHolder) holder, (WithdrawalInfo) item);
    }

    @NonNull
    protected WithdrawalViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        context = inflater.getContext();
        context = AppUtils.getActivity(context);
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies
        // layout params.
        View root = inflater.inflate(R.layout.item_multi_withdrawal_amount, parent, false);
        return new WithdrawalViewHolder(root);
    }

    protected void bindHolder(@NonNull WithdrawalViewHolder holder, @NonNull WithdrawalInfo item) {
        bindBalance(holder, item);
        bindTip(holder, item);
        bindButton(holder, item);
    }

    private void bindBalance(WithdrawalViewHolder holder, WithdrawalInfo item) {
        //账户余额
        String balance = FormatUtils.formatMoney(item.getBalance());
        // Balance is a BigDecimal in yuan. The check amount and daily limit below are cents
        // divided by 100 for display, so 5000 cents shows as 50.
        holder.balanceView.setText(String.format("账户余额:%s", balance));

        //今日提现金额
        String todayAmount = FormatUtils.formatMoney(item.getCheckWithdrawal().getAmount() / 100f);
        holder.todayAmountView.setText(String.format("今日可提现:%s, 还可提现%d次", todayAmount, item.getCheckWithdrawal().getLimit()));


        //每天限额
        String dailyLimit = FormatUtils.formatInteger(item.getDailyLimit() / 100f);
        holder.limitTipView.setText(String.format(" 账号每日可提现%d次, 每次最低1元, 日限额%s元", item.getDailyCount(), dailyLimit));

        // setFilters replaces any filters already on the field with this one.
        InputFilter[] filters = {new AmountInputFilter()};
        holder.amountInput.setFilters(filters);
        // Holders are reused across binds, so the previous watcher, which captured the earlier
        // item, is removed; otherwise typing would update that item too.
        if (holder.amountWatcher != null) {
            holder.amountInput.removeTextChangedListener(holder.amountWatcher);
        }
        holder.amountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Timber.tag("CheckWithdrawBinder").w("afterTextChanged --> " + s);
                String money = s.toString().trim();
                // Clearing the field resets withdrawAmount to zero and returns early.
                if (TextUtils.isEmpty(money)) {
                    item.setWithdrawAmount(0);
                    return;
                }
                // This converts yuan to cents, so "12.5" becomes 1250. Rounding to the nearest
                // cent absorbs float error.
                float withdrawAmount = Float.parseFloat(money) * 100;

                item.setWithdrawAmount(Math.round(withdrawAmount));
                Timber.tag("CheckWithdrawBinder").w("getWithdrawalAmount --> " + item.getWithdrawAmount());
            }
        };
        holder.amountInput.addTextChangedListener(holder.amountWatcher);
    }

    private void bindButton(WithdrawalViewHolder holder, WithdrawalInfo item) {
        Resources resources = holder.itemView.getContext().getResources();
        // Today's remaining count and remaining amount must both be positive for the button to get
        // a click action; otherwise it only shows the used-up text in grey.
        if (item.getCheckWithdrawal().getLimit() > 0 && item.getCheckWithdrawal().getAmount() > 0) {
            holder.withdrawButton.setText("申请提现");
            holder.withdrawButton.setBackground(resources.getDrawable(R.drawable.selector_btn_green_dark));
            holder.withdrawButton.setOnClickListener(view -> onWithdrawClick(holder, item, view));
        } else {
            holder.withdrawButton.setText("今日提现额度或次数已经用完");
            holder.withdrawButton.setBackground(resources.getDrawable(R.drawable.sh_btn_grey));
        }
    }

    private void onWithdrawClick(WithdrawalViewHolder holder, WithdrawalInfo item, View view) {
        submitWithdrawal(holder, item);
    }

    /**
     * Checks run in this order and stop at the first failure, which shows a message and opens the
     * keyboard on the related field. The order is: nonzero amount, balance, 1 yuan minimum,
     * today's remaining amount, account, then name.
     */
    private void submitWithdrawal(WithdrawalViewHolder holder, WithdrawalInfo item) {
        Context context = holder.itemView.getContext();
        // Zero is what the watcher stores for an empty field, so this catches a blank amount.
        if (item.getWithdrawAmount() == 0) {
            MaterialDialogHelper.showMessage(context, "创建订单失败");
            KeyboardUtils.showSoftInput(holder.amountInput);
            return;
        }

        // the amount is kept in cents, so compare it exactly with scale 2
        if (item.getBalance().compareTo(BigDecimal.valueOf(item.getWithdrawAmount(), 2)) < 0) {
            MaterialDialogHelper.showMessage(context, "账户余额不足，请修改");
            KeyboardUtils.showSoftInput(holder.amountInput);
            return;
        }

        // 100 cents is 1 yuan; an entry of 0.99 stores 99 and is refused.
        if (item.getWithdrawAmount() < 100) {
            MaterialDialogHelper.showMessage(context, "最低提现金额为1元，请修改");
            KeyboardUtils.showSoftInput(holder.amountInput);
            return;
        }

        // The check amount is in cents like withdrawAmount, since bindBalance divides it by 100
        // only for display.
        if (item.getWithdrawAmount() > item.getCheckWithdrawal().getAmount()) {
            MaterialDialogHelper.showMessage(context, "今日提现额度不足，请修改");
            KeyboardUtils.showSoftInput(holder.amountInput);
            return;
        }

        String account = holder.accountInput.getText().toString().trim();
        String xingming = holder.realNameInput.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            MaterialDialogHelper.showMessage(context, "请输入支付宝账号");
            KeyboardUtils.showSoftInput(holder.accountInput);
            return;
        }
        if (TextUtils.isEmpty(xingming)) {
            MaterialDialogHelper.showMessage(context, "请输入姓名");
            KeyboardUtils.showSoftInput(holder.realNameInput);
            return;
        }

        // The dialog cannot be cancelled, so it blocks the form until doOnTerminate dismisses it
        // on success or error.
        MaterialDialog defaultDialog = new MaterialDialog.Builder(context)
                .content("请等待...")
                .widgetColorRes(R.color.color_main_theme)
                .progress(true, 0)
                .cancelable(false)
                .show();
        // Supplies the rxErrorHandler that receives request errors; those errors do not open the
        // result screen.
        com.jess.arms.a.a.a_2 appComponent = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(context);
        PayRepository.getInstance().withdraw(item.getWithdrawAmount(), account, xingming)
                .doOnTerminate(() -> dismissDialog(defaultDialog))
                .compose(RxLifecycleUtils.bindUntilEvent((SHBaseActivity) context, ActivityEvent.DESTROY))
                .subscribe(new ErrorHandleSubscriber<Object>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(Object result) {
                        handleWithdrawResult((BaseJson<String>) result);
                    }

                    public void handleWithdrawResult(BaseJson<String> result) {
                        // Code 0 means success. Any other code shows the failure screen with
                        // result.getDesc() as its tip, and request codes 101 and 102 tell the two
                        // apart.
                        if (result.getCode() == 0) {
                            PayResultActivity.start((Activity) context, PayResultActivity.Type.withdrawalSuccess, 101);
                        } else {
                            PayResultActivity.start((Activity) context, PayResultActivity.Type.withdrawalFail.withTip(result.getDesc()), 102);
                        }
                        ((SHBaseActivity) context).finish();
                        EventBus.getDefault().post("", "ui_main_me_fragment_refresh");
                    }
                });
    }

    /**
     * Declared to throw Exception so it can serve as the Rx Action that doOnTerminate takes.
     */
    private static void dismissDialog(MaterialDialog dialog) throws Exception {
        dialog.dismiss();
    }

    /**
     * Has no body, so the tip step in bindHolder changes nothing.
     */
    private void bindTip(WithdrawalViewHolder holder, WithdrawalInfo item) {
    }

    /**
     * Looks up the row's views once per inflated row, so later binds do not search by id again.
     */
    public class WithdrawalViewHolder extends RecyclerView.ViewHolder {
        private TextView balanceView;
        private EditText amountInput;
        private TextView todayAmountView;
        private TextView limitTipView;
        private EditText accountInput;
        private EditText realNameInput;
        private TextView withdrawButton;
        /**
         * The watcher currently on amountInput, kept so the next bind can remove it; null until
         * the first bind.
         */
        private TextWatcher amountWatcher;

        public WithdrawalViewHolder(View itemView) {
            super(itemView);
            balanceView = itemView.findViewById(R.id.tv_balance);
            amountInput = itemView.findViewById(R.id.et_amount);

            todayAmountView = itemView.findViewById(R.id.tv_amount);
            limitTipView = itemView.findViewById(R.id.tv_limit_tip);
            accountInput = itemView.findViewById(R.id.et_account);
            realNameInput = itemView.findViewById(R.id.et_real_name);
            withdrawButton = itemView.findViewById(R.id.tv_withdrawal);
        }
    }


}
