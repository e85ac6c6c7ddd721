/*
 * Shows the user's recharge orders in a pull-to-refresh list. initData sets the title and builds a
 * RecyclerView whose adapter maps each UserSet to a RechargeRecordItemBinder row, then fetches the
 * orders at once; each later pull fetches them again. The fetch goes through the shared
 * PayRepository and is tied to the activity lifecycle. A successful reply replaces the whole list,
 * and errors go to the app's RxJava error handler. After each fetch ends, the refresh indicator
 * closes after a one-second delay.
 */
package com.draleto.shihua.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.RxLifecycleUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.model.entity.BaseJson;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.BaseItemBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.ItemViewHolder;
import com.draleto.shihua.mvp.f_common.ui.widget.decoration.DividerDecoration;
import com.draleto.shihua.pay.api.PayRepository;
import com.draleto.shihua.pay.api.entity.UserSet;
import com.draleto.shihua.utils.DateUtils;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class RechargeRecordActivity extends SHBaseActivity {
    @BindView(R.id.tvTittle)
    TextView tvTittle;
    @BindView(R.id.rv_order_record)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Set in setupActivityComponent; requestRecords reads its error handler, so it must be set
     * before the first fetch.
     */
    AppComponent appComponent;
    MultiTypeAdapter adapter;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, RechargeRecordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        tvTittle.setText("充值记录");

        // The adapter must exist before requestRecords runs, because the reply writes into it.
        initRecyclerView();
        requestRecords();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MultiTypeAdapter();
        adapter.register(UserSet.class, new RechargeRecordItemBinder());
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerDecoration(this));

        refreshLayout.setOnRefreshListener(this::onRefresh);
    }

    private void onRefresh(RefreshLayout itemView) {
        requestRecords();
    }

    /**
     * doOnTerminate fires on both success and error, so the indicator stops either way; it does
     * not fire if the lifecycle binding disposes the stream first.
     */
    private void requestRecords() {
        PayRepository.getInstance()
                .getOrders()
                .doOnTerminate(this::finishRefreshing)
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(Object o) {
                        // The repository stream is untyped here, so the reply is cast to the list
                        // response before use.
                        handleResponse((BaseJson<List<UserSet>>) o);
                    }

                    public void handleResponse(BaseJson<List<UserSet>> userSets) {
                        // A reply that is not a success leaves the current list as it is.
                        if (userSets.isSuccess()) {
                            List<UserSet> result = userSets.getResult();
                            Items items = new Items();
                            items.addAll(result);
                            // setItems swaps in a new list and notifyDataSetChanged redraws every
                            // row, so a refresh replaces the rows rather than adding to them.
                            adapter.setItems(items);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private void finishRefreshing() throws Exception {
        // The argument is a delay in milliseconds, so the indicator closes one second after the
        // request ends.
        refreshLayout.finishRefresh(1000);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.act_recharge_record;
    }

    /**
     * Renders one UserSet as a row, with the roaming set's name as the title and the order date as
     * the subtitle.
     */
    public static class RechargeRecordItemBinder extends BaseItemBinder<UserSet> {

        @Override
        protected int getLayoutId() {
            return R.layout.item_multi_volunteer_recharge_record;
        }

        @Override
        protected void convert(@NonNull ItemViewHolder holder, @NonNull UserSet item) {
            // The title is cleared when no roaming set is present.
            if (item.getRoamingSet() != null) {
                holder.setText(R.id.tv_title, (CharSequence) item.getRoamingSet().getName());
            } else {
                holder.setText(R.id.tv_title, (CharSequence) "");
            }
            // Formats the date with a year-month-day and 24-hour time pattern.
            holder.setText(R.id.tv_sub_time, (CharSequence) DateUtils.formatDate(item.getOrderDate(), "yyyy年MM月dd日 HH:mm:ss"));
            // Stores the pixel size of 73 dp on the row under the line-margin tag; at density 2.0
            // that is 146 px.
            holder.itemView.setTag(R.id.tag_item_line_marginLeft, SizeUtils.dp2px(73.0F));
        }
    }
}
