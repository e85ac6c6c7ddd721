/*
 * Shows the withdrawal screen as a list that holds one WithdrawalInfo item. The caller passes the
 * current balance through start, which launches this activity for a result with the given request
 * code. initData reads that balance, registers binders for ItemData and WithdrawalInfo, and
 * triggers a refresh. Each refresh fetches the withdrawal check from PayRepository and, on
 * success, rebuilds the item from that reply, the balance and two daily withdrawal settings from
 * the system config. The stream lives until the activity is destroyed, and errors go to the app's
 * RxJava error handler.
 */
package com.draleto.shihua.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.RxLifecycleUtils;
import com.welmerio.data.DataManager;
import com.welmerio.data.impl.CommonDataImpl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.model.entity.BaseJson;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_common.ui.multitype.basic.BasicItemBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.basic.ItemData;
import com.draleto.shihua.mvp.f_common.ui.widget.decoration.ItemDividerDecoration;
import com.draleto.shihua.pay.api.PayRepository;
import com.draleto.shihua.pay.api.entity.CheckWithdrawal;
import com.draleto.shihua.pay.withdrawal.WithdrawalBinder;
import com.draleto.shihua.pay.withdrawal.WithdrawalInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.math.BigDecimal;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class WithdrawalActivity extends SHBaseActivity {
    @BindView(R.id.tvTittle)
    TextView tvTittle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_frag_me)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    AppComponent appComponent;
    /**
     * Starts at zero and stays non-null, because initData also replaces a missing extra with zero.
     */
    BigDecimal balance = BigDecimal.ZERO;
    MultiTypeAdapter adapter;

    public static void start(Activity activity, BigDecimal balance, int requestCode) {
        Intent intent = new Intent(activity, WithdrawalActivity.class);
        // BigDecimal is Serializable, so it travels as a serializable extra under the key that
        // initData reads back.
        intent.putExtra("balance", balance);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTittle.setText("提现");
        // getSerializableExtra returns null when the extra is absent, for example if the activity
        // was started without start; the check below falls back to zero.
        balance = (BigDecimal) getIntent().getSerializableExtra("balance");
        if (balance == null) {
            balance = BigDecimal.ZERO;
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MultiTypeAdapter();
        recyclerView.setAdapter(adapter);
        // The decoration is given the adapter, so the adapter must be created first.
        recyclerView.addItemDecoration(new ItemDividerDecoration(this, adapter));

        adapter.register(ItemData.class, new BasicItemBinder());
        adapter.register(WithdrawalInfo.class, new WithdrawalBinder());

        // The first load is requested through the refresh layout rather than by calling
        // requestWithdrawalInfo directly.
        smartRefreshLayout.autoRefresh();
        smartRefreshLayout.setOnRefreshListener(this::onRefresh);
    }

    private void onRefresh(RefreshLayout itemView) {
        requestWithdrawalInfo();
    }

    private void requestWithdrawalInfo() {
        PayRepository.getInstance()
                .getCheckWithdrawal()
                .doOnTerminate(this::finishRefreshing)
                .compose(RxLifecycleUtils.bindUntilEvent(this, ActivityEvent.DESTROY))
                .subscribe(new ErrorHandleSubscriber(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseJson<CheckWithdrawal>) o);
                    }

                    public void handleResponse(BaseJson<CheckWithdrawal> checkWithdrawal) {
                        // A failed reply leaves whatever item was shown before.
                        if (checkWithdrawal.isSuccess()) {
                            CheckWithdrawal result = checkWithdrawal.getResult();
                            showCheckWithdrawal(result);
                        }
                    }
                });
    }

    private void finishRefreshing() throws Exception {
        smartRefreshLayout.finishRefresh(1000);
    }

    private void showCheckWithdrawal(CheckWithdrawal checkWithdrawal) {
        Items items = new Items();
        WithdrawalInfo info = new WithdrawalInfo();
        info.setCheckWithdrawal(checkWithdrawal);
        info.setBalance(balance);
        // Both daily settings are read as strings and passed on unparsed; they are read again on
        // each successful refresh.
        String dc = DataManager.getInstance().getCommonData().getSysConfig(CommonDataImpl.SysConfigType.withdrawalCountOfDaily);
        String dl = DataManager.getInstance().getCommonData().getSysConfig(CommonDataImpl.SysConfigType.withdrawalAmountOfDaily);
        info.setDailyCount(dc);
        info.setDailyLimit(dl);
        items.add(info);
        // After a refresh, the list holds exactly this one item.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.layout_recycleview;
    }
}
