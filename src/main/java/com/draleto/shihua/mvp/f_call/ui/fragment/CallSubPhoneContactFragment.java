/*
 * Lists the device's phone contacts with an index bar and pull-to-refresh, reading them off the
 * main thread. initView wires the search box and builds the list, which starts loading at once; a
 * pull or an event-bus message of type loadPhoneContact loads it again. Each load checks the
 * contacts permission to choose between a permission panel and the index bar, and cancels any load
 * still running. It then reads contacts on a computation thread and hands them to showContacts on
 * the main thread, or hands the failure to showError. The settings link asks for the permission,
 * and call button taps are forwarded to the host's listener.
 */
package com.draleto.shihua.mvp.f_call.ui.fragment;

import android.Manifest;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.jess.arms.a.a.a_2;
import com.jess.arms.utils.RxLifecycleUtils;
import com.welmerio.data.DataManager;
import com.welmerio.localDomain.PhoneContact;
import com.welmerio.localDomain.RecyclerViewEventBus;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.base.BaseFragment;
import com.draleto.shihua.mvp.f_common.ui.multitype.call.PhoneContactBinder;
import com.draleto.shihua.mvp.f_common.ui.widget.SHSearchView;
import com.draleto.shihua.mvp.f_common.ui.widget.decoration.ItemDividerDecoration;
import com.draleto.shihua.mvp.f_contact.ui.ContactSearchActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.simple.eventbus.Subscriber;

public class CallSubPhoneContactFragment extends BaseFragment {


    @BindView(R.id.item_search)
    SHSearchView searchView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.index_bar_recycle)
    IndexBar indexBar;
    @BindView(R.id.tv_side_bar_hint)
    TextView tvSideBarHint;
    @BindView(R.id.cl_none)
    ConstraintLayout constraintLayout;

    /**
     * Root of the inflated layout, kept from inflateView.
     */
    private View rootView;
    private MultiTypeAdapter adapter;
    private View.OnClickListener clickListener;
    private SuspensionDecoration indexDecoration;
    /**
     * Subscription of the latest load; loadContacts disposes it before starting another.
     */
    Disposable disposable;


    public static CallSubPhoneContactFragment newInstance() {
        return new CallSubPhoneContactFragment();
    }

    @Override
    public void setPresenter(@NonNull a_2 appComponent) {

    }

    @Override
    public View inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_call_sub_contact_phone, container, false);
        return rootView;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {

        // Same search wiring as the contact list: a tap anywhere on the search box opens search
        // over users, staff and phone records, inactive entries included.
        searchView.applyStyle();
        SHSearchView.setClickListenerRecursive(searchView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactSearchActivity.Config config = new ContactSearchActivity.Config();
                config.searchUsers = true;
                config.searchStaff = true;
                config.searchPhoneRecords = true;
                config.includeInactive = true;
                ContactSearchActivity.start(getActivity(), config);
            }
        });

        initViews();
    }

    /**
     * Registers one binder for PhoneContact, shares the layout manager with the index bar, adds
     * the header decoration and then a divider inset 15 dp, and starts the first load.
     */
    private void initViews() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MultiTypeAdapter();
        adapter.register(PhoneContact.class, new PhoneContactBinder());
        recyclerView.setAdapter(adapter);
        indexBar.setmPressedShowTextView(tvSideBarHint).setmLayoutManager(layoutManager);
        indexDecoration = new SuspensionDecoration(getActivity(), new ArrayList<>());
        indexDecoration.setmTitleHeight(SizeUtils.dp2px(16.0F));
        indexDecoration.setColorTitleBg(getResources().getColor(R.color.color_main_bg));
        indexDecoration.setTitleFontSize(SizeUtils.dp2px(13.0F));
        indexDecoration.b(SizeUtils.dp2px(20.0F));
        recyclerView.addItemDecoration(indexDecoration);
        ItemDividerDecoration dividerDecoration = new ItemDividerDecoration(getContext(), adapter);
        dividerDecoration.setMarginLeft(SizeUtils.dp2px(15.0F));
        recyclerView.addItemDecoration(dividerDecoration);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadContacts();
            }
        });
        loadContacts();
    }

    private void loadContacts() {
        // Without READ_CONTACTS the cl_none panel is shown and the index bar hidden; the query
        // below runs either way.
        if (PermissionUtils.isGranted(Manifest.permission.READ_CONTACTS)) {
            constraintLayout.setVisibility(View.GONE);
            indexBar.setVisibility(View.VISIBLE);
        } else {
            constraintLayout.setVisibility(View.VISIBLE);
            indexBar.setVisibility(View.GONE);
        }
        // Disposing the previous subscription keeps an older, slower load from overwriting a newer
        // result, e.g. when a pull and an event arrive close together.
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // subscribeOn applies to the source wherever it is placed, so emitContacts runs on the
        // computation pool while results and errors arrive on the main thread; the lifecycle
        // binding ends the stream along with the fragment so views are not touched afterwards.
        disposable = Observable.<List<PhoneContact>>create(e -> {
            emitContacts(e);
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(contacts -> {
                            showContacts(contacts);
                        },
                        throwable -> {
                            showError(throwable);
                        }
                );
    }

    /**
     * Emits one list and completes; an exception from getContacts is routed by create to the error
     * callback, showError.
     */
    private static void emitContacts(ObservableEmitter<List<PhoneContact>> e) throws Exception {
        e.onNext(DataManager.getInstance().getLocalData().getContacts());
        e.onComplete();
    }

    /**
     * Hands one list to the adapter, the index bar and the decoration. An empty list hides only
     * the index bar; the refresh layout stays visible, unlike in the other contact fragment.
     */
    private void showContacts(List<PhoneContact> contacts) throws Exception {
        adapter.setItems(contacts);
        indexBar.setmSourceDatas(contacts);
        indexDecoration.setmDatas(contacts);
        indexBar.invalidate();
        if (contacts.isEmpty()) {
            indexBar.setVisibility(View.GONE);
        } else {
            indexBar.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
    }

    /**
     * Prints the stack trace and stops the spinner; the list keeps whatever it showed before.
     */
    private void showError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        refreshLayout.finishRefresh();
    }

    public CallSubPhoneContactFragment setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    /**
     * tv_setting requests the contacts permission through the local data layer. The list is not
     * reloaded here; it reloads on the next pull or loadPhoneContact event.
     */
    @OnClick({R.id.call_fab, R.id.tv_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.call_fab:
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
                break;
            case R.id.tv_setting:
                DataManager.getInstance().getLocalData().requestContactPermission(getActivity());
                break;
        }
    }


    /**
     * Receives Messages posted with tag recyclerviewactivity; message.obj must be a
     * RecyclerViewEventBus or the cast throws ClassCastException. Only loadPhoneContact reloads
     * the list, and other event types are ignored.
     */
    @Subscriber(tag = "recyclerviewactivity")
    public void eventBus(Message message) {
        RecyclerViewEventBus event = (RecyclerViewEventBus) message.obj;
        switch (event.getType()) {
            case loadPhoneContact:
                loadContacts();
                break;
        }
    }
}
