/*
 * Keeps an in-memory list of groups loaded from GroupListDomain and reloads it on every onStart,
 * on pull-to-refresh and on an event-bus message. The search text filters that cached list on the
 * computation scheduler, and the result replaces the adapter's items on the main thread. A single
 * empty-state layout serves both "no groups yet" and "no search results" by swapping its image,
 * text and settings button. Quitting a group is confirmed through a dialog and reported by a toast
 * or a message.
 */
package com.draleto.shihua.mvp.f_contact.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.RxLifecycleUtils;
import com.welmerio.domain.Group;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.draleto.shihua.R;
import com.draleto.shihua.app.FlavorUtils;
import com.draleto.shihua.domian.CaseError;
import com.draleto.shihua.domian.ResponseCallback;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_common.ui.widget.SHSearchView;
import com.draleto.shihua.mvp.f_contact.domain.GroupListDomain;
import com.draleto.shihua.mvp.f_im.ui.ChatActivity;
import com.draleto.shihua.mvp.f_im.ui.GroupCreateActivity;
import com.draleto.shihua.mvp.item.GroupBinder;
import com.draleto.shihua.mvp.item.GroupItem;
import com.draleto.shihua.mvp.item.ItemViewHolder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.simple.eventbus.Subscriber;

/**
 * Lists the user's groups and filters them by the search text. A tap opens the group chat. A long
 * press shows a confirmation dialog whose action calls quitGroup.
 */
public class MyGroupActivity extends SHBaseActivity {

    /**
     * imageView3, tvHint and tvSetting make up the empty-state content, and loadGroups and
     * showResults set them differently.
     */
    @BindView(R.id.imageView3)
    ImageView imageView3;

    @BindView(R.id._tv_hint)
    TextView tvHint;

    @BindView(R.id.tv_setting)
    TextView tvSetting;

    /**
     * The tv_save view is reused as the create-group button, and its text and visibility are set
     * in initData.
     */
    @BindView(R.id.tv_save)
    TextView mTvCreateGroup;
    @BindView(R.id.tvTittle)
    TextView mTvTittle;
    @BindView(R.id.item_search)
    SHSearchView searchView;
    MultiTypeAdapter adapter;

    @BindView(R.id.recyclerView)
    RecyclerView mRvBody;
    /**
     * The cache that search filters; loadGroups replaces it with a new list each time.
     */
    List<GroupItem> groups = new ArrayList<>();

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    GroupListDomain groupRepository;
    @BindView(R.id.cl_none)
    ConstraintLayout constraintLayout;

    Disposable searchDisposable;

    public static void start(Activity context) {
        context.startActivity(new Intent(context, MyGroupActivity.class));
    }

    /**
     * Reloading here refreshes the list whenever the screen returns, for example after
     * GroupCreateActivity closes.
     */
    @Override
    protected void onStart() {
        super.onStart();
        loadGroups();
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_my_groups_for_private;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        groupRepository = new GroupListDomain();
        mTvTittle.setText("我的群聊");
        // Only these flavors get the create-group button; the empty-state settings button follows
        // the same check in loadGroups.
        if (FlavorUtils.isEnterpriseOrVolunteerA()) {
            mTvCreateGroup.setText("创建群聊");
            mTvCreateGroup.setVisibility(View.VISIBLE);
        } else {
            mTvCreateGroup.setVisibility(View.GONE);
        }
        searchView.applyStyle();

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadGroups();
            }
        });

        setupSearchView();

        setupRecyclerView();
    }

    private void setupSearchView() {

        searchView.applyStyle();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String key) {

                // An empty key hides the empty state but still runs a search, so the list is
                // refilled from filterGroups with the empty key.
                if (TextUtils.isEmpty(key)) {
                    constraintLayout.setVisibility(View.GONE);
                }
                search(key);
                return false;
            }
        });
    }
    /**
     * Disposing of the previous search means that only the latest key's result reaches
     * showResults.
     */
    private void search(final String key) {

        if (searchDisposable != null) {
            searchDisposable.dispose();
        }

        searchDisposable = Observable.create(new ObservableOnSubscribe<List<GroupItem>>() {
            @Override
            public void subscribe(ObservableEmitter<List<GroupItem>> emitter) throws Exception {
                queryGroups(key, emitter);
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(objects -> showResults(objects), error -> logError(error));

    }
    /**
     * Reads the shared groups list from the computation thread and emits exactly one filtered
     * list.
     */
    private void queryGroups(String key, ObservableEmitter<List<GroupItem>> emitter) throws Exception {
        final List<GroupItem> groupItems = groupRepository.filterGroups(key, groups);
        emitter.onNext(groupItems);
        emitter.onComplete();
    }
    /**
     * An empty result switches the empty state to the no-results image and text and hides the
     * settings button.
     */
    private void showResults(List<GroupItem> objects) throws Exception {
        adapter.setItems(objects);
        adapter.notifyDataSetChanged();
        if (objects.size() == 0) {
            imageView3.setImageResource(R.drawable.search_buddy_none);
            tvHint.setText("搜索无结果,换个词试试吧～");
            tvSetting.setVisibility(View.GONE);
            constraintLayout.setVisibility(View.VISIBLE);
        } else {
            constraintLayout.setVisibility(View.GONE);
        }
    }
    private static void logError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }

    private void setupRecyclerView() {
        adapter = new MultiTypeAdapter();
        adapter.register(GroupItem.class, createGroupBinder());
        mRvBody.setLayoutManager(new LinearLayoutManager(this));
        mRvBody.setAdapter(adapter);
    }

    @NonNull
    private GroupBinder createGroupBinder() {
        GroupBinder groupBinder = new GroupBinder();
        groupBinder.setOnItemClickListener((holder, item) -> {
            openGroupChat(holder, item);
        });
        groupBinder.setOnItemLongClickListener((holder, item) -> {
            return deleteGroup(holder, item);
        });
        return groupBinder;
    }

    private void openGroupChat(ItemViewHolder holder, GroupItem item) {
        Group group = item.getGroup();
        ChatActivity.start(this, group.getNumber(), group.getBoxId(), group.getName(), true);
    }

    /**
     * The dialog's confirm action is the only path that calls quitGroup; cancelling does nothing.
     */
    private boolean deleteGroup(ItemViewHolder holder, GroupItem item) {
        new MaterialDialog.Builder(this).content("删除群组").positiveText("确定").negativeText("取消").onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@io.reactivex.annotations.NonNull MaterialDialog dialog1, @io.reactivex.annotations.NonNull DialogAction which) {
                // The group number is sent together with the current time in milliseconds as the
                // message id. The dialog shows on start and is dismissed on error and on finish.
                Group group = item.getGroup();
                String number = group.getNumber();
                String msgId = String.valueOf(System.currentTimeMillis());

                groupRepository.quitGroup(number, msgId, new ResponseCallback<Integer>() {
                    @Override
                    public void onStart() {
                        dialog1.show();
                    }

                    @Override
                    public void onSuccess(Integer code) {
                        // A code of 0 counts as success and any other code shows a failure
                        // message; the list is not reloaded here.
                        if (code == 0) {
                            ToastUtils.showShort("删除成功");
                        } else {
                            MyGroupActivity.this.showMessage("删除失败");
                        }
                    }

                    @Override
                    public void onError(CaseError error) {
                        super.onError(error);
                        dialog1.dismiss();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dialog1.dismiss();
                    }
                });
            }
        }).show();
        return false;
    }

    /**
     * Replaces the cache with the repository's list and gives that same list to the adapter, so
     * later searches filter what is on screen. Both branches set items, so an empty load also
     * clears rows left over from before. finishRefresh stops the pull-to-refresh indicator,
     * whichever way the load was started.
     */
    private void loadGroups() {
        groups.clear();
        groups = groupRepository.loadGroups();

        if (groups.size() > 0) {
            constraintLayout.setVisibility(View.GONE);
            adapter.setItems(groups);
            adapter.notifyDataSetChanged();
        } else {
            imageView3.setImageResource(R.drawable.bg_buddy_contact_empty);
            tvHint.setText("您还没有群聊");
            // The create button in the empty state follows the same flavor rule as the one in the
            // header.
            if (FlavorUtils.isEnterpriseOrVolunteerA()) {
                tvSetting.setVisibility(View.VISIBLE);
            } else {
                tvSetting.setVisibility(View.GONE);
            }
            constraintLayout.setVisibility(View.VISIBLE);
            adapter.setItems(groups);
            adapter.notifyDataSetChanged();
        }
        mRefreshLayout.finishRefresh();
    }

    /**
     * Both the header button and the empty-state button open group creation.
     */
    @OnClick({R.id.tv_save, R.id.tv_setting})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
            case R.id.tv_setting:
                GroupCreateActivity.open(this, true);
                break;
        }
    }

    /**
     * Any Message posted with this tag reloads the groups; the message content is not read.
     */
    @Subscriber(tag = "recyclerviewactivity")
    public void eventBus(Message message) {
        loadGroups();
    }


}
