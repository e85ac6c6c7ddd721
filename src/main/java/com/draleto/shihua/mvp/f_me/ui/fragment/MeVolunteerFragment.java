/*
 * Shows the volunteer "Me" page: a header row with the terminal, an ad url from the system config
 * and the cached validity, followed by the virtual pet, scan, my-QR, about and setting rows.
 * loadData fills the header from cached data, then asks for the forward status and the award
 * overview. Only the forward status feeds back into the header, while the award overview only
 * updates PayManager. Loads start from onVisible and from pull-to-refresh. Each load disposes the
 * previous subscription, and onDestroy disposes the last one.
 */
package com.draleto.shihua.mvp.f_me.ui.fragment;

import android.os.Bundle;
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

import com.jess.arms.a.a.a_2;
import com.welmerio.data.DataManager;
import com.welmerio.data.impl.CommonDataImpl;
import com.welmerio.domain.Terminal;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.model.entity.BaseJson;
import com.draleto.shihua.mvp.f_common.ui.base.BaseFragment;
import com.draleto.shihua.mvp.f_common.ui.multitype.me.MeSettingBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.me.MeSettingBinder.SettingType;
import com.draleto.shihua.mvp.f_common.ui.widget.decoration.DividerDecoration;
import com.draleto.shihua.mvp.f_me.ui.myinfo.MyInfoItem;
import com.draleto.shihua.mvp.f_me.ui.myinfo.MyInfoViewBinder;
import com.draleto.shihua.pay.PayManager;
import com.draleto.shihua.pay.api.PayRepository;
import com.draleto.shihua.pay.api.entity.AwardOverview;
import com.draleto.shihua.pay.api.entity.IwinwayResult;
import com.draleto.shihua.pay.api.entity.UserSet;
import com.draleto.shihua.utils.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Volunteer "Me" page. It reloads every time it becomes visible and on pull-to-refresh. Each load
 * builds its own Items list.
 */
public class MeVolunteerFragment extends BaseFragment {
    // 标题
    @BindView(R.id.tvTittle)
    TextView tvTittle;
    // 标题下划线
    @BindView(R.id.toolbar_dividing_line)
    View mToolbarDividingLine;
    @BindView(R.id.rv_frag_me)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    MultiTypeAdapter adapter;

    /**
     * Not used by loads; each load builds a new list and hands it to the adapter.
     */
    Items items = new Items();

    /**
     * Header of the latest load. It is replaced by each loadData call and read by the
     * forward-status callback when that callback updates validity.
     */
    MyInfoItem headerItem;

    public static MeVolunteerFragment newInstance() {
        return new MeVolunteerFragment();
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_recycleview, container, false);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        tvTittle.setText("我");
        mToolbarDividingLine.setVisibility(View.GONE);
        toolbar.setVisibility(View.GONE);

        // No autoRefresh is called here; the first load comes from onVisible instead.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MultiTypeAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerDecoration(getContext()));
        adapter.register(MeSettingBinder.SettingType.class, new MeSettingBinder());
        adapter.register(MyInfoItem.class, new MyInfoViewBinder());

    }

    private void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadData();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        loadData();
    }

    /**
     * Subscription of the latest load's outer stream. Disposing it stops further deliveries to
     * updateItems, which touches the views.
     */
    Disposable disposable;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Disposing the previous subscription first keeps an older load from replacing the list after
     * a newer one. The cached terminal, ad url and user set fill the header, so the list still
     * shows if both requests fail.
     */
    private void loadData() {
        if (disposable != null) {
            disposable.dispose();
        }
        Terminal terminal = DataManager.getInstance().getCommonData().getTerminal();
        String url = DataManager.getInstance().getCommonData().getSysConfig(CommonDataImpl.SysConfigType.api_xh99_ad);
        UserSet userSet = PayManager.getInstance().getUserSet();
        headerItem = new MyInfoItem();
        // 设置 url, Terminal
        headerItem.setTerminalUrl(terminal, url);
        // 设置 validate
        headerItem.setValidity(userSet);
        // Row 0 is the header. The forward-status callback changes headerItem in place and then
        // emits this same list, so the rows keep their order.
        final Items items = new Items();
        items.add(headerItem);
        items.add(SettingType.virtualPet);
        items.add(SettingType.scan);
        items.add(SettingType.myQr);
        items.add(SettingType.about);
        items.add(SettingType.setting);


        // ioToMain runs this body off the main thread and delivers to updateItems on the main
        // thread. The list may be emitted twice: once at the end of this body, and again
        // when the forward-status request succeeds.
        disposable = Observable.create(new ObservableOnSubscribe<Items>() {
            @Override
            public void subscribe(ObservableEmitter<Items> emitter) throws Exception {
                // The raw Consumer casts o to BaseJson<IwinwayResult>. Only a successful result
                // saves the user set to PayManager and emits again. A failure changes nothing and
                // leaves the cached validity on the header.
                PayRepository.getInstance().getForwardStatus().subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleStatus((BaseJson<IwinwayResult>) o);
                    }

                    public void handleStatus(BaseJson<IwinwayResult> result) throws Exception {
                        if (result.isSuccess()) {
                            IwinwayResult iwinwayResult = result.getResult();
                            PayManager.getInstance().saveUserSet(iwinwayResult);
                            UserSet userSet = iwinwayResult.getUserSet();
                            headerItem.setValidity(userSet);
                            // 发送 items 到 ui线程
                            emitter.onNext(items);
                        }
                    }
                });

                // The withdrawal page reads the balance from PayManager's award overview.
                PayRepository.getInstance().getAwardOverview().subscribe(new Consumer<BaseJson<AwardOverview>>() {
                    @Override
                    public void accept(BaseJson<AwardOverview> result) throws Exception {
                        // A failed award overview leaves PayManager's previous value in place.
                        // This request never emits items.
                        if (result.isSuccess()) {
                            PayManager.getInstance().setAwardOverview(result.getResult());
                        }
                    }
                });

                // 发送 items 到 ui线程
                emitter.onNext(items);
            }
        })
                .compose(RxSchedulers.ioToMain())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        updateItems((Items) o);
                    }

                    // Runs on the main thread. Each delivery replaces the whole list and closes
                    // the spinner, so the second emission redraws the list with the updated
                    // validity.
                    public void updateItems(Items items) throws Exception {
                        adapter.setItems(items);
                        adapter.notifyDataSetChanged();
                        smartRefreshLayout.finishRefresh();
                    }
                });

    }

    @Override
    public void setupComponent(@NonNull a_2 appComponent) {

    }
}
