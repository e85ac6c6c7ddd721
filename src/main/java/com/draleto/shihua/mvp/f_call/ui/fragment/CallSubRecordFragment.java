/*
 * Shows the call history as a list with an "all calls" tab and a "missed calls" tab, plus a dial
 * keypad for calling a typed number and a select mode for deleting records in bulk. loadRecords
 * builds CallRecordItem wrappers from CallRecordManager on a background scheduler and hands them
 * to showRecords on the main thread, which fills the MultiTypeAdapter. Event-bus tags for remarks,
 * user info, roster, enterprise data and record changes all lead back to a reload. Select mode and
 * the popup listener come from configure, which must run before the view is set up because
 * initData and initRecyclerView read selectMode once. The check flags are recomputed from the
 * adapter's items after every select-all toggle or check-status event.
 */
package com.draleto.shihua.mvp.f_call.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.blankj.utilcode.util.SizeUtils;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.di.component.AppComponent;
import com.welmerio.data.DataManager;
import com.welmerio.data.impl.LoginSession;
import com.welmerio.localDomain.RecyclerViewEventBus;
import com.welmerio.phone.CallType;
import com.welmerio.phone.SipManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.draleto.shihua.R;
import com.draleto.shihua.app.FlavorUtils;
import com.draleto.shihua.db.bean.CallRecord;
import com.draleto.shihua.db.bean.UserInfo;
import com.draleto.shihua.mvp.f_common.model.common.CallRecordManager;
import com.draleto.shihua.mvp.f_common.ui.base.BaseFragment;
import com.draleto.shihua.mvp.f_common.ui.multitype.call.CallRecordBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.call.CallRecordItem;
import com.draleto.shihua.mvp.f_common.ui.widget.decoration.ItemDividerDecoration;
import com.draleto.shihua.mvp.f_common.ui.widget.dialog.ListPickerDialog;
import com.draleto.shihua.utils.RxSchedulers;
import com.draleto.shihua.utils.SharedPrefs;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class CallSubRecordFragment extends BaseFragment {
    /**
     * Static, so the last chosen tab is shared by every instance and survives a new fragment;
     * initTabLayout restores it with setCurrentTab.
     */
    private static int selectedTabIndex = 0;

    /**
     * Index 0 is the full list and index 1 the missed-calls list; loadRecordsInBackground tests
     * for 0 to tell them apart.
     */
    private String[] tabTitles = {"全部通话", "未接来电"};

    @BindView(R.id.tl_1) SegmentTabLayout tabLayout;

    @BindView(R.id.rv_call_record) RecyclerView recyclerView;

    @BindView(R.id.keyboard_root) ConstraintLayout clKeyboardRoot;
    @BindView(R.id.tv_dial_num) TextView tvDialNum;
    @BindView(R.id.call_fab) FloatingActionButton fab;
    private MultiTypeAdapter adapter;
    /**
     * Set only by updateCheckState; confirmDelete does nothing while it is false.
     */
    private boolean anyItemChecked = false;
    /**
     * Flipped by toggleSelectAll, then recomputed from the items by updateCheckState so it matches
     * the real check states.
     */
    private boolean allItemsChecked = false;
    private boolean selectMode = false;
    /**
     * Only dismiss() is called on it, from the left button and from notifyRecordsUpdated.
     */
    private CallRecordFullPopup listener;

    @BindView(R.id.rl_top) RelativeLayout rlTop;

    /**
     * Holds the current load so a new loadRecords can dispose the previous one, keeping an older,
     * slower result from replacing a newer list.
     */
    Disposable loadDisposable;

    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;

    @BindView(R.id.cl_call_record) ConstraintLayout constraintLayout;
    @BindView(R.id.tv_left) TextView tvLeft;
    @BindView(R.id.tv_right) TextView tvRight;
    @BindView(R.id.iv_call_delete) ImageView ivDelete;
    @BindView(R.id.ll_tip) LinearLayout ll_tip;
    @BindView(R.id.ll_call_record_del) LinearLayout llCallRecordDel;

    @BindView(R.id.view_line) View viewLine;

    public static CallSubRecordFragment newInstance() {
        return new CallSubRecordFragment();
    }

    public CallSubRecordFragment() {}

    /**
     * Returns this so it can be chained after newInstance; both values are read when the view is
     * initialised, so later calls do not change the binder or the layout.
     */
    public CallSubRecordFragment configure(boolean selectMode, CallRecordFullPopup listener) {
        this.selectMode = selectMode;
        this.listener = listener;
        return this;
    }

    @Override
    public View initView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_call_sub_record, container, false);
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The adapter must exist before loadRecords, because showRecords writes into it.
        initTabLayout();
        initRecyclerView();
        loadRecords();
        // consume touches so they do not reach the views below the keyboard
        clKeyboardRoot.setOnTouchListener(CallSubRecordFragment::consumeTouch);

        // The divider line is shown only in select mode.
        viewLine.setVisibility(selectMode? View.VISIBLE : View.GONE);
    }

    private void initTabLayout() {
        tabLayout.setTabData(tabTitles);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Any tab tap hides the keypad; only a real change stores the index and reloads.
                setKeyboardVisible(false);
                selectedTabIndex = position;
                loadRecords();
            }
            @Override
            public void onTabReselect(int position) {
                setKeyboardVisible(false);
            }
        });
        tabLayout.setCurrentTab(selectedTabIndex);
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        adapter = new MultiTypeAdapter();
        CallRecordBinder binder = new CallRecordBinder();
        binder.setSelectMode(selectMode);
        adapter.register(CallRecordItem.class, binder);
        recyclerView.setAdapter(adapter);
        ItemDividerDecoration itemDecoration = new ItemDividerDecoration(getContext(), adapter);
        // Dividers start 65dp from the left edge.
        itemDecoration.setMarginLeft(SizeUtils.dp2px(65.0F));
        recyclerView.addItemDecoration(itemDecoration);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // In select mode a pull only ends the spinner, because a reload would build new
                // items that all start unchecked and lose the user's selection.
                if (selectMode) {
                    refreshLayout.finishRefresh();
                } else {
                    loadRecords();
                }
            }
        });

        // Only the normal list hides the keypad on touch and shows the top bar only once there are
        // records; the keypad starts open there.
        if (!selectMode) {
            // Touching the list hides the keypad; onRecyclerTouch returns false so scrolling and
            // item clicks still work.
            recyclerView.setOnTouchListener(this::onRecyclerTouch);

            rlTop.setVisibility(View.GONE);
            // The top bar depends on whether the manager has any records at all, not on the
            // adapter's list, so an empty missed-calls tab still shows it while other records
            // exist.
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    CallRecordManager manager = CallRecordManager.getInstance();
                    boolean noCallRecords = manager.isCallRecordEmpty();
                    rlTop.setVisibility(noCallRecords? View.GONE : View.VISIBLE);
                }
            });
            // In the normal list the keypad starts open and the FAB hidden.
            setKeyboardVisible(true);
        }
    }

    private boolean onRecyclerTouch(View view, MotionEvent event) {
        if (event.getAction()==MotionEvent.ACTION_DOWN||
                event.getAction()==MotionEvent.ACTION_MOVE) {
            // Both the first touch and any drag hide the keypad.
            setKeyboardVisible(false);
        }

        return false;
    }

    private void loadRecords() {
        // When not logged in, nothing is loaded, but the refresh spinner is still ended so it does
        // not keep spinning.
        if (!LoginSession.getInstance().isLoggedIn()) {
            refreshLayout.finishRefresh();
            return;
        }
        if (FlavorUtils.isNotEnterpriseB()) {
            // For flavors other than enterprise B the roaming tip is shown until clickCloseTip
            // stores the flag; this branch never hides it.
            boolean tip = SharedPrefs.getInstance().getBoolean(
                    "sp_already_tip_international_roaming", false);
            if (tip == false) {
                ll_tip.setVisibility(View.VISIBLE);
            }
        } else {
            ll_tip.setVisibility(View.GONE);
        }
        // Cancels any load still running before starting a new one.
        if (loadDisposable != null) loadDisposable.dispose();
        // The work is subscribed on the computation scheduler wherever subscribeOn sits in the
        // chain, and results arrive on the main thread; the lifecycle binding ends the stream with
        // the fragment.
        loadDisposable = Observable.create((ObservableEmitter<List<CallRecordItem>> subscriber) -> {
            this.loadRecordsInBackground(subscriber);
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(this::showRecords, this::onLoadError);
    }

    private void loadRecordsInBackground(ObservableEmitter<List<CallRecordItem>> subscriber) throws Exception {
        CallRecordManager manager = CallRecordManager.getInstance();
        // Tab 0 takes groupAllRecords; any other index takes groupRecords(false) for the
        // missed-calls tab.
        List<CallRecord> cRecords = selectedTabIndex == 0? manager.groupAllRecords() : manager.groupRecords(false);
        List<CallRecordItem> recordItems = new ArrayList<>();
        for (CallRecord r : cRecords) {
            CallRecordItem item = new CallRecordItem(r);
            // In select mode every new item starts unchecked so the binder draws an empty
            // checkbox.
            if (selectMode) {
                item.setAction(CallRecordItem.Action.uncheck);
            }
            recordItems.add(item);
        }

        subscriber.onNext(recordItems);
        subscriber.onComplete();
    }

    private void showRecords(List<CallRecordItem> items) throws Exception {
        // The list is replaced whole and redrawn; in normal mode this also fires the data observer
        // that shows or hides the top bar.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        if (selectMode) {
            // Check-mode chrome is re-applied after each load, which also resets the select-all
            // icon to unchecked to match the fresh, unchecked items.
            showCheckMode();
        }
        refreshLayout.finishRefresh();
    }

    private void onLoadError(Throwable throwable) throws Exception {
        // A failed load only logs and stops the spinner; the previous list stays on screen.
        throwable.printStackTrace();
        refreshLayout.finishRefresh();
    }

    @Subscriber(tag = "recyclerviewactivity")
    public void eventBus(Message message) {
        // The message payload is expected to be a RecyclerViewEventBus; other event types fall
        // through the switch with no effect.
        RecyclerViewEventBus event = (RecyclerViewEventBus) message.obj;
        switch (event.getType()) {
            case remark:
                loadRecords();
                break;
            case user_info_change: {
                UserInfo userInfo = (UserInfo) event.getData();
                // A user_info_change with no UserInfo attached is ignored.
                if (userInfo==null) break;

                // This stream is not stored in loadDisposable, so a later loadRecords does not
                // cancel it; only the lifecycle binding does.
                Observable.create((ObservableEmitter<List<CallRecordItem>> subscriber) -> {
                    this.loadRecordsForUser(userInfo, subscriber);
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxLifecycleUtils.bindToLifecycle(this))
                        .subscribe(new Consumer<List<CallRecordItem>>() {
                            @Override
                            public void accept(List<CallRecordItem> items) throws Exception {
                                adapter.setItems(items);
                                adapter.notifyDataSetChanged();
                                if (selectMode) {
                                    showCheckMode();
                                }
                            }
                        }, this::onLoadError);
                break;
            }
        }

    }

    /**
     * Asks the manager to update its records for the given user and wraps the returned list just
     * as loadRecordsInBackground does, unchecking each item in select mode.
     */
    private void loadRecordsForUser(UserInfo userInfo, ObservableEmitter<List<CallRecordItem>> subscriber) throws Exception {
        CallRecordManager manager = CallRecordManager.getInstance();
        List<CallRecord> cRecords = manager.updateRecordsForUser(userInfo);
        List<CallRecordItem> recordItems = new ArrayList<>();
        for (CallRecord r : cRecords) {
            CallRecordItem item = new CallRecordItem(r);
            if (selectMode) {
                item.setAction(CallRecordItem.Action.uncheck);
            }
            recordItems.add(item);
        }

        subscriber.onNext(recordItems);
    }

    /**
     * The keypad and the FAB are never shown together: the FAB appears only while the keypad is
     * hidden, and tapping it reopens the keypad.
     */
    public void setKeyboardVisible(boolean visible) {
        if (visible) {
            clKeyboardRoot.setVisibility(View.VISIBLE);
            fab.hide();
        } else {
            clKeyboardRoot.setVisibility(View.GONE);
            fab.show();
        }
    }

    @OnClick({R.id.call_keyboard_hide, R.id.iv_dial_call,
            R.id.call_keyboard_delete, R.id.call_fab})
    void onKeyClicked(View view) {
        // The typed number is read once before the switch, so every branch works on the text as it
        // was at the moment of the click.
        String num = tvDialNum.getText().toString();
        switch (view.getId()) {
            case R.id.call_keyboard_hide: {
                setKeyboardVisible(false);
                break;
            }

            case R.id.iv_dial_call: {
                // Nothing happens for an empty number; otherwise the call is placed, the field is
                // cleared and the keypad closes.
                if (! TextUtils.isEmpty(num)) {
                    // The name of the person or contact found for the number is passed to callOut
                    // as the uid argument.
                    String uid = DataManager.getInstance().getPersonInfoOrContact(num).getName();
                    SipManager.getInstance().callOut(
                            1, "", num, CallType.phone, uid, "");
                    tvDialNum.setText("");
                    setKeyboardVisible(false);
                }

                break;
            }

            case R.id.call_keyboard_delete: {
                if (! TextUtils.isEmpty(num)) {
                    // Removes the last character, e.g. "138" becomes "13"; deleting "1" leaves an
                    // empty field, which is then hidden.
                    num = num.substring(0, num.length() - 1);
                    tvDialNum.setText(num);
                    if (TextUtils.isEmpty(num)) {
                        tvDialNum.setVisibility(View.GONE);
                    }
                }

                break;
            }

            case R.id.call_fab: {
                setKeyboardVisible(true);
                break;
            }
        }
    }

    /**
     * A long press clears the whole number and hides the field; returning true consumes the event
     * so the single-delete click does not also fire.
     */
    @OnLongClick(R.id.call_keyboard_delete)
    boolean onViewLongClick(View view) {
        tvDialNum.setText("");
        tvDialNum.setVisibility(View.GONE);
        return true;
    }

    @OnClick({
            R.id.call_keyboard_1, R.id.call_keyboard_2, R.id.call_keyboard_3,
            R.id.call_keyboard_4, R.id.call_keyboard_5, R.id.call_keyboard_6,
            R.id.call_keyboard_7, R.id.call_keyboard_8, R.id.call_keyboard_9,
            R.id.call_keyboard_star, R.id.call_keyboard_0, R.id.call_keyboard_pound})
    void onKeyBoardViewClicked(View view) {
        // Each key carries its character in its view tag, e.g. the star key appends its own tag
        // text, and the field is shown once it has content.
        String num = (String)view.getTag();
        tvDialNum.append(num);
        tvDialNum.setVisibility(View.VISIBLE);
    }

    /**
     * Always true, so every touch on the keypad area is consumed and none reaches the list
     * underneath.
     */
    private static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    @OnClick(R.id.close_tip)
    public void clickCloseTip() {
        // Storing the flag keeps loadRecords from showing the tip again.
        ll_tip.setVisibility(View.GONE);
        SharedPrefs.getInstance().putBoolean(
                "sp_already_tip_international_roaming", true);
    }

    ///////////////////////////////////////
    //选择模式

    @OnClick({R.id.ll_call_record_del, R.id.tv_left, R.id.tv_right})
    public void onViewClicked(View view) {
        // The delete bar asks for confirmation, the left text closes the popup through the
        // listener, and the right text toggles select-all.
        switch (view.getId()) {
            case R.id.ll_call_record_del:
                confirmDelete();
                break;

            case R.id.tv_left:
                listener.dismiss();
                break;

            case R.id.tv_right:
                toggleSelectAll();
                break;
        }
    }

    public void toggleSelectAll() {
        // With everything checked, all items are unchecked; otherwise, even with only some
        // checked, all items become checked.
        if (allItemsChecked) {
            // The double cast works because CallRecordItem is the only type registered with the
            // adapter.
            for (CallRecordItem item : (List<CallRecordItem>) (List) adapter.getItems()) {
                item.setAction(CallRecordItem.Action.uncheck);
            }
        } else {
            for (CallRecordItem item : (List<CallRecordItem>) (List) adapter.getItems()) {
                item.setAction(CallRecordItem.Action.check);
            }
        }
        allItemsChecked = ! allItemsChecked;
        adapter.notifyDataSetChanged();
        // Recomputes both flags and the icons from the new item states.
        updateCheckState();
    }

    /**
     * Example: with three items and one checked, anyChecked is true and allChecked false, so the
     * select-all icon is unchecked and the delete icon turns green. An empty list leaves
     * allChecked true and anyChecked false, giving a checked select-all icon and a gray delete
     * icon.
     */
    private void updateCheckState() {
        boolean anyChecked = false;
        boolean allChecked = true;
        for (CallRecordItem item : (List<CallRecordItem>) (List) adapter.getItems()) {
            if (item.getAction() == CallRecordItem.Action.check) {
                anyChecked = true;
            } else {
                allChecked = false;
            }
        }
        allItemsChecked = allChecked;
        Drawable checkDr = getResources().getDrawable(R.drawable.ic_node_status_check);
        Drawable uncheckDr = getResources().getDrawable(R.drawable.ic_node_status_un_check);
        Drawable dr = allItemsChecked? checkDr : uncheckDr;
        tvRight.setCompoundDrawablesWithIntrinsicBounds(null, null, dr, null);
        ivDelete.setImageResource(
                anyChecked? R.drawable.ic_delete_green_24dp : R.drawable.ic_delete_gray_24dp);
        anyItemChecked = anyChecked;
    }

    public void confirmDelete() {
        // Without any checked item no dialog opens.
        if (! anyItemChecked) return;
        List<String> titles = new ArrayList<>();
        titles.add(getText(R.string.call_record_dlg_delete).toString());
        // The picker has one entry, and picking it at any position runs the delete.
        ListPickerDialog.show((AppCompatActivity)getActivity(),
                titles,
                new ListPickerDialog.OnItemPickListener() {
                    @Override
                    public void onItemPick(String content, int position) {
                        deleteCheckedRecords();
                    }
                });
    }

    /**
     * Each checked item stands for a grouped record, so the record itself and its child records
     * are passed to the manager together to be deleted.
     */
    private void deleteCheckedRecords() {
        List<CallRecordItem> toDelete = new ArrayList<>();
        for (CallRecordItem item : (List<CallRecordItem>) (List) adapter.getItems()) {
            if (item.getAction() == CallRecordItem.Action.check) {
                toDelete.add(item);
                List<CallRecord> cRecords = item.getRecord().getChildRecords();
                cRecords.add(item.getRecord());
                CallRecordManager.getInstance().deleteRecords(cRecords);
            }
        }
        // Items are collected first and removed after the loop, so the adapter's list is not
        // changed while it is being iterated.
        adapter.getItems().removeAll(toDelete);
        adapter.notifyDataSetChanged();
        // Runs only after the adapter is updated; it closes the popup and posts the tag that
        // onUpdateUI listens for, which triggers a reload.
        notifyRecordsUpdated();
    }

    private void showCheckMode() {
        Drawable uncheckDr = getResources().getDrawable(R.drawable.ic_node_status_un_check);
        tvRight.setCompoundDrawablesWithIntrinsicBounds(null, null, uncheckDr, null);
        tvRight.setVisibility(View.VISIBLE);
        tvLeft.setVisibility(View.VISIBLE);
        // The delete bar and the FAB are switched through a ConstraintSet cloned from the layout,
        // so applying it keeps the rest of the current constraints.
        ConstraintSet set = new ConstraintSet();
        set.clone(constraintLayout);
        set.setVisibility(R.id.ll_call_record_del, View.VISIBLE);
        set.setVisibility(R.id.call_fab, View.GONE);
        set.applyTo(constraintLayout);
        // Tabs are hidden because select mode works on the list as it was loaded.
        tabLayout.setVisibility(View.GONE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving view, for example when paged away, closes the popup and posts a record update so
        // the list reloads.
        if (! isVisibleToUser) {
            notifyRecordsUpdated();
        }
    }

    private void notifyRecordsUpdated() {
        listener.dismiss();
        EventBus.getDefault().post(new Message(), "ui_update_call_record");
    }

    @Subscriber(tag = "ui_update_call_record")
    private void onUpdateUI(Message msg) {
        loadRecords();
    }

    @Subscriber(tag = "ui_update_call_record_check_status")
    private void onUpdatecheck(Message msg) {
        updateCheckState();
    }

    @Subscriber(tag = "EnterpriseDataLoaded")
    private void onEnterpriseDataLoaded(Integer code) {
        loadRecords();
    }

    @Subscriber(tag = "RosterLoaded")
    private void onRosterLoaded(Integer code) {
        loadRecords();
    }

    @Subscriber(tag = "work_enterprise_default_change")
    public void receiveEventBusEnterpriseDefaultChange(String str) {
        refreshOnEnterpriseChange();
    }

    /**
     * The manager rebuilds its records on the schedulers from RxSchedulers.applySchedulers, and
     * the emitted value only signals that loadRecords should run; its text is not used.
     */
    private void refreshOnEnterpriseChange() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                CallRecordManager.getInstance().refreshRecords();
                emitter.onNext("update");
            }
        }).compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        onEnterpriseChanged(s);
                    }
                    public void onEnterpriseChanged(String s) throws Exception {
                        loadRecords();
                    }
                });
    }
}
