/*
 * Shows the main "Me" page: an info row (terminal, validity settings, award overview and award
 * month) followed by the scan, my-QR, about and setting rows. initView shows a placeholder built
 * from cached data at once. loadData then fetches fresh award and user-set data, on
 * pull-to-refresh and on the "ui_main_me_work_info_refresh" event. buildContent merges the three
 * responses into one MyInfoModel and writes the successful parts back into PayManager. showItems
 * then replaces the whole list. Row 0 is always the info model, and the terminal event handler
 * relies on that.
 */
package com.draleto.shihua.mvp.f_me.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jess.arms.a.a.a_2;
import com.welmerio.data.DataManager;
import com.welmerio.domain.Terminal;
import com.welmerio.localDomain.RecyclerViewEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.model.entity.BaseJson;
import com.draleto.shihua.mvp.f_common.ui.base.BaseFragment;
import com.draleto.shihua.mvp.f_common.ui.multitype.me.MeSettingBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.me.MeSettingBinder.SettingType;
import com.draleto.shihua.mvp.f_common.ui.multitype.me.MyInfoBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.me.MyInfoModel;
import com.draleto.shihua.mvp.f_common.ui.widget.decoration.DividerDecoration;
import com.draleto.shihua.pay.PayManager;
import com.draleto.shihua.pay.api.PayRepository;
import com.draleto.shihua.pay.api.entity.AwardMonth;
import com.draleto.shihua.pay.api.entity.AwardOverview;
import com.draleto.shihua.pay.api.entity.IwinwayResult;
import com.draleto.shihua.pay.api.entity.UserSet;

import io.reactivex.Observable;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.simple.eventbus.Subscriber;

public class MeFragment extends BaseFragment {

    @BindView(R.id.rv_frag_me)
    RecyclerView recyclerView;
    // 标题
    @BindView(R.id.tvTittle)
    TextView tvTittle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    Unbinder unbinder;
    MultiTypeAdapter adapter;
    a_2 appComponent;
    // 标题下划线
    @BindView(R.id.toolbar_dividing_line)
    View mToolbarDividingLine;

    @Override
    public void setupComponent(@NonNull a_2 appComponent) {
        this.appComponent = appComponent;
    }

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_recycleview, container, false);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tvTittle.setText("我");
        mToolbarDividingLine.setVisibility(View.GONE);
        toolbar.setVisibility(View.GONE);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MultiTypeAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerDecoration(getContext()));
        // Both binders are registered before showItems first sets a list, because the adapter
        // needs a binder for every item class it receives.
        adapter.register(MyInfoModel.class, new MyInfoBinder());
        adapter.register(MeSettingBinder.SettingType.class, new MeSettingBinder());

        smartRefreshLayout.autoRefresh();
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));


        // Empty AwardMonth and AwardOverview objects, plus the cached terminal and user set, make
        // a placeholder row, so the page has content before the first load finishes.
        AwardMonth awardMonth = new AwardMonth();
        AwardOverview awardOverview = new AwardOverview();
        Terminal terminal = DataManager.getInstance().getCommonData().getTerminal();
        UserSet userSet = PayManager.getInstance().getUserSet();
        MyInfoModel myInfoModel = new MyInfoModel();
        myInfoModel.setTerminal(terminal)
                .setValidateDate(userSet)
                .setAwardOverview(awardOverview)
                .setAwardMonth(awardMonth);
        showItems(myInfoModel);

    }

    private void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadData();

    }

    /**
     * zip pairs the replies of the three requests and passes each triple to buildContent. If any
     * request errors, zip errors, the error goes to the handler from appComponent, and the list is
     * not touched. doOnTerminate closes the spinner on both completion and error. Without a
     * terminal, no request is made and the spinner closes after 1000 ms.
     */
    @SuppressLint("CheckResult")
    private void loadData() {
        Terminal terminal = DataManager.getInstance().getCommonData().getTerminal();
        if (terminal == null) {
            smartRefreshLayout.finishRefresh(1000);
            return;
        }
        // 获取最新 awardOverview, awardMonth, userSet
        Observable.zip(PayRepository.getInstance().getAwardOverview(),
                PayRepository.getInstance().getAwardMonth(),
                PayRepository.getInstance().getForwardStatus(),
                (awardOverviewJson, awardMonthJson, userSetJson) ->
                        buildContent(terminal, awardOverviewJson, awardMonthJson, userSetJson))
                .doOnTerminate(() -> finishRefresh())
                .subscribe(new ErrorHandleSubscriber<MyInfoModel>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(MyInfoModel myInfoModel) {
                        display(myInfoModel);
                    }

                    // The merged model goes to showItems, which rebuilds all five rows rather than
                    // updating row 0 alone.
                    public void display(MyInfoModel myInfoModel) {
                        showItems(myInfoModel);
                    }
                });

    }


    /**
     * Each part is applied only if its response reports success. A failed award response means
     * that setter is never called on the new model. A failed user-set response falls back to the
     * user set cached in PayManager. A successful award overview or user-set result is also stored
     * in PayManager, and isValid(false) is called after a new user set is saved.
     */
    private static MyInfoModel buildContent(Terminal terminal, BaseJson<AwardOverview> awardOverviewJson, BaseJson<AwardMonth> awardMonthJson, BaseJson<IwinwayResult> userSetJson) throws Exception {
        MyInfoModel myInfoModel = new MyInfoModel();
        myInfoModel.setTerminal(terminal);
        if (awardMonthJson.isSuccess()) {
            myInfoModel.setAwardMonth(awardMonthJson.getResult());
        }

        if (awardOverviewJson.isSuccess()) {
            myInfoModel.setAwardOverview(awardOverviewJson.getResult());
            PayManager.getInstance().setAwardOverview(awardOverviewJson.getResult());
        }

        UserSet userSet = PayManager.getInstance().getUserSet();
        if (userSetJson.isSuccess()) {
            IwinwayResult iwinwayResult = (IwinwayResult) userSetJson.getResult();
            PayManager.getInstance().saveUserSet(iwinwayResult);
            userSet = iwinwayResult.getUserSet();
            PayManager.getInstance().isValid(false);
        }
        myInfoModel.setValidateDate(userSet);

        return myInfoModel;
    }

    /**
     * Declared to throw Exception so it can serve as the doOnTerminate action. The null check
     * guards a termination arriving after the views were unbound, and the 1000 ms delay keeps the
     * spinner visible briefly.
     */
    private void finishRefresh() throws Exception {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh(1000);
        }
    }

    /**
     * The info model must stay first, because the terminal event handler redraws position 0.
     */
    private void showItems(MyInfoModel myInfoModel) {
        Items items = new Items();
        items.add(myInfoModel);
        items.add(SettingType.scan);
        items.add(SettingType.myQr);
        items.add(SettingType.about);
        items.add(SettingType.setting);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * message.obj must be a RecyclerViewEventBus. Only terminal events redraw row 0, the info
     * model, and nothing is reloaded.
     */
    @Subscriber(tag = "recyclerviewactivity")
    public void eventBus(Message message) {
        if (((RecyclerViewEventBus) message.obj).getType() != RecyclerViewEventBus.EventType.terminal) {
            return;
        }
        adapter.notifyItemChanged(0);
    }

    @Subscriber(tag = "ui_main_me_work_info_refresh")
    public void receiveRefresh(Object o) {
        loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder kept here nulls the bound view fields in onDestroyView, which is why
        // finishRefresh checks smartRefreshLayout for null.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
