/*
 * Lists the user's account records under two tabs. A pull-to-refresh, started automatically during
 * setup, asks PayRepository for the records. It splits each UserSet by business type into
 * orderSets (below 2) and fundSets (2 and up). refreshList then rebuilds the adapter from
 * whichever list the selected tab picks. Switching tabs rebuilds from these cached lists without a
 * new request, and each rebuild puts one spacer row ahead of the records.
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

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jess.arms.a.a.a_2;
import com.jess.arms.utils.RxLifecycleUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.model.entity.BaseJson;
import com.draleto.shihua.mvp.f_common.model.entity.TabEntity;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_common.ui.multitype.attribute.ItemAttr;
import com.draleto.shihua.mvp.f_common.ui.multitype.attribute.TextAttr;
import com.draleto.shihua.mvp.f_common.ui.multitype.basic.BasicItemBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.basic.ItemData;
import com.draleto.shihua.mvp.f_common.ui.multitype.basic.ItemDataBuilder;
import com.draleto.shihua.mvp.f_common.ui.widget.decoration.ItemDividerDecoration;
import com.draleto.shihua.pay.PayManager;
import com.draleto.shihua.pay.adapter.OrderRecordAdapter;
import com.draleto.shihua.pay.api.PayRepository;
import com.draleto.shihua.pay.api.entity.UserSet;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class OrderRecordActivity extends SHBaseActivity {
    @BindView(R.id.rv_order_record)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tl_1)
    CommonTabLayout tabLayout;
    @BindView(R.id.tvTittle)
    TextView tvTittle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    MultiTypeAdapter adapter;
    /**
     * Stays null until a(a_2) stores it; loadOrders reads its rxErrorHandler when subscribing.
     */
    a_2 appComponent;

    /**
     * Index 0 selects orderSets and index 1 selects fundSets in refreshList, so the titles must
     * stay in this order.
     */
    private String[] tabTitles = {"订购记录", "资金记录"};
    private int selectedTab = 0;
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    /**
     * Both lists are cleared and refilled from the same successful response, so they never mix
     * entries from two loads.
     */
    private List<UserSet> orderSets = new ArrayList<>();
    private List<UserSet> fundSets = new ArrayList<>();

    public static void launch(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, OrderRecordActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void a(a_2 appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public int a(Bundle savedInstanceState) {
        return R.layout.act_order_record;
    }

    @Override
    public void b(Bundle savedInstanceState) {
        tvTittle.setText("账户记录");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MultiTypeAdapter();
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new ItemDividerDecoration(this, adapter));

        // Rows are ItemData for the spacer and UserSet for records; these are the only two classes
        // refreshList adds.
        adapter.register(ItemData.class, new BasicItemBinder());
        adapter.register(UserSet.class, new OrderRecordAdapter());

        // The first load comes from this automatic refresh through onRefresh rather than from a
        // direct loadOrders call.
        smartRefreshLayout.autoRefresh();
        smartRefreshLayout.setOnRefreshListener(this::onRefresh);

        PayManager.getInstance().fetchUserSet();

        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i], R.drawable.ic_head, R.drawable.ic_head));
        }

        tabLayout.setTabData(tabEntities);

        tabLayout.setIndicatorWidth(100);

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Any position other than 0 maps to 1, which covers both tabs built above.
                if (position == 0) {
                    selectedTab = 0;
                } else {
                    selectedTab = 1;
                }
                // Rebuilds from the cached lists only; a tab switch makes no request.
                refreshList();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * The argument is unused; finishRefreshing ends the refresh once the request terminates.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        loadOrders();
    }

    /**
     * 加载订单列表
     */
    private void loadOrders() {
        // doOnTerminate fires on both completion and error, so the refresh header stops either
        // way. Errors are routed to the app component's rxErrorHandler, and bindToLifecycle
        // disposes the request with the activity's lifecycle.
        PayRepository.getInstance()
                .getOrders()
                .doOnTerminate(this::finishRefreshing)
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<Object>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(Object result) {
                        handleOrderList((BaseJson<List<UserSet>>) result);
                    }

                    public void handleOrderList(BaseJson<List<UserSet>> result) {
                        // A failed result leaves both lists and the displayed rows as they were.
                        if (result.isSuccess()) {
                            orderSets.clear();
                            fundSets.clear();
                            for (UserSet userSet : result.getResult()) {
                                // For example, types 0 and 1 go to the order tab, while 2, 3 or
                                // higher go to the funds tab.
                                if (userSet.getBusinessType() < 2) {
                                    orderSets.add(userSet);
                                } else {
                                    fundSets.add(userSet);
                                }
                            }
                            // Redraws for the current tab, so a refresh while the funds tab is
                            // shown updates that tab.
                            refreshList();
                        }
                    }
                });
    }

    /**
     * Closes the refresh header after a 1000 ms delay. It is declared to throw Exception to match
     * the Rx Action that doOnTerminate takes.
     */
    private void finishRefreshing() throws Exception {
        smartRefreshLayout.finishRefresh(1000);
    }

    private void refreshList() {
        Items items = new Items();
        TextAttr textAttr = TextAttr.builder().setTextSize(12.0F).build();
        // The spacer row has a size-12 title style, row height h8 and the main background color;
        // no title text is set on it.
        items.add(new ItemDataBuilder()
                .withTitleAttr(textAttr)
                .withItemAttr(ItemAttr.builder()
                        .setHeight(ItemAttr.RowHeight.h8.getValue())
                        .setBackgroundColor(R.color.color_main_bg)
                        .build())
        );

        if (selectedTab == 0) {
            items.addAll(orderSets);
        } else {
            items.addAll(fundSets);
        }

        // setItems replaces the whole list and notifyDataSetChanged redraws every row; nothing is
        // diffed.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }
}
