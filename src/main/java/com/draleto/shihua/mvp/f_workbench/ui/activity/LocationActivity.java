/*
 * Location picker screen showing a two-level list from EnterpriseRepository. Top-level locations
 * are parent rows, and tapping one expands or collapses its children in place. Loading runs on the
 * io scheduler: it either rebuilds from the repository's cached data or first asks the repository
 * to load locations and then builds. The result replaces the contents of one Items list that both
 * the adapter and the expand/collapse code work on. Choosing a child posts it on EventBus with tag
 * "work_select_location" and closes the screen. Pull-to-refresh repeats the load.
 */
package com.draleto.shihua.mvp.f_workbench.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.RxLifecycleUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.draleto.shihua.R;
import com.draleto.shihua.domian.ResponseCallback;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.BaseItemBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.ItemViewHolder;
import com.draleto.shihua.mvp.f_common.ui.widget.decoration.DividerItemDecoration2;
import com.draleto.shihua.mvp.f_workbench.data.EnterpriseRepository;
import com.draleto.shihua.mvp.f_workbench.data.entity.Location;
import com.draleto.shihua.mvp.f_workbench.ui.adapter.location.LocationChildItem;
import com.draleto.shihua.mvp.f_workbench.ui.adapter.location.LocationChildViewBinder;
import com.draleto.shihua.mvp.f_workbench.ui.adapter.location.LocationParentItem;
import com.draleto.shihua.mvp.f_workbench.ui.adapter.location.LocationParentViewBinder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.simple.eventbus.EventBus;

public class LocationActivity extends SHBaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvTittle)
    TextView tvTittle;

    /**
     * The adapter is given the items list below, so changes made to items by expand and collapse
     * are what the adapter shows.
     */
    MultiTypeAdapter adapter;
    EnterpriseRepository repository;
    /**
     * Created once in initData and only cleared and refilled afterwards, so the adapter keeps the
     * same list instance across reloads.
     */
    Items items;
    Disposable loadDisposable;
    /**
     * When true, the next load builds from cached repository data without calling loadLocations,
     * then resets the flag.
     */
    boolean needsRebuild;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, LocationActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.act_work_location;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        tvTittle.setText("选择所在地");
        // The repository is a shared singleton, so its location cache outlives this screen.
        repository = EnterpriseRepository.getInstance();
        items = new Items();
        initViews();
        loadLocations();
    }

    private void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        LocationParentViewBinder parentViewBinder = new LocationParentViewBinder();
        LocationChildViewBinder childViewBinder = new LocationChildViewBinder();
        adapter = new MultiTypeAdapter();
        recyclerView.addItemDecoration(new DividerItemDecoration2(this, adapter));
        adapter.register(LocationParentItem.class,parentViewBinder);
        adapter.register(LocationChildItem.class,childViewBinder);
        recyclerView.setAdapter(adapter);
        // Parent clicks flip the expanded state and splice the parent's children into or out of
        // items right after it.
        parentViewBinder.setOnItemClickListener(new BaseItemBinder.OnItemClickListener() {
            @Override
            public void onItemClick(ItemViewHolder holder, Object item) {
                toggleItem(holder, (LocationParentItem) item);
            }

            public void toggleItem(ItemViewHolder holder, LocationParentItem item) {
                List<LocationChildItem> children = item.getChildren();
                // Example: a parent at adapter position 2 with 3 children inserts them at
                // positions 3 to 5 and notifies that range. Collapsing notifies removal of the
                // same range.
                int position = holder.getAdapterPosition();
                boolean expand = !item.isExpanded();
                item.setExpanded(expand);
                // Rebinds the parent row so it shows its new expanded state even when it has no
                // children.
                adapter.notifyItemChanged(position);
                if (!children.isEmpty()) {
                    if (expand) {
                        items.addAll(position + 1, children);
                        adapter.notifyItemRangeInserted(position + 1, children.size());
                    } else {
                        // Children are removed by equality rather than by index. The removal
                        // notice assumes they sit directly after the parent, which is where expand
                        // put them.
                        items.removeAll(children);
                        adapter.notifyItemRangeRemoved(position + 1, children.size());
                    }
                }
            }
        });
        childViewBinder.setOnItemClickListener(new BaseItemBinder.OnItemClickListener() {
            @Override
            public void onItemClick(ItemViewHolder holder, Object item) {
                selectLocation(holder, (LocationChildItem) item);
            }

            public void selectLocation(ItemViewHolder holder, LocationChildItem item) {
                // The whole LocationChildItem is posted, which carries the child location together
                // with its parent.
                EventBus.getDefault().post(item, "work_select_location");
                finish();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadLocations();
            }
        });
    }

    private void loadLocations() {
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        // subscribeOn puts this block on the io scheduler wherever it sits in the chain, and
        // results are delivered on the main thread. bindToLifecycle ends the stream with the
        // activity. Only onNext is called, never onComplete.
        loadDisposable = Observable.create(new ObservableOnSubscribe<List<Object>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Object>> emitter) throws Exception {
                if (needsRebuild) {
                    Items built = buildItems();
                    needsRebuild = false;
                    emitter.onNext(built);
                } else {
                    // Items are built only after the repository reports success, from its cached
                    // data rather than from the response argument.
                    repository.loadLocations(new ResponseCallback<List<Location>>() {
                        @Override
                        public void onSuccess(List<Location> response) {
                            emitter.onNext(buildItems());
                        }
                    });
                }
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(list -> {
                    onLocationsLoaded(list);
                }, e->{
                    onLoadError(e);
                });
    }

    private void onLocationsLoaded(List list) throws Exception {
        // The refresh indicator is finished on both success and error, so a pull-to-refresh never
        // stays spinning after a reported result.
        refreshLayout.finishRefresh();
        // Refills the same items instance instead of replacing it, so the list the toggle code
        // changes stays the one the adapter holds.
        items.clear();
        items.addAll(list);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    private void onLoadError(Throwable e) throws Exception {
        refreshLayout.finishRefresh();
    }

    /**
     * Refills items in place from the repository cache. It does not notify the adapter, so a
     * caller must do that afterwards.
     */
    private void rebuildItems() {
        items.clear();
        items.addAll(buildItems());
    }

    /**
     * Parents are the locations under parent id 0L. Each parent's children are looked up by its
     * uid, giving exactly two levels. Children go into the parent item and are not added to the
     * flat list, so every parent starts collapsed.
     */
    private Items buildItems() {
        Items built = new Items();
        List<Location> locations = repository.getLocations(0L);
        for (Location location : locations) {
            LocationParentItem item = new LocationParentItem(location);
            built.add(item);
            List<Location> children = repository.getLocations(location.getUid());
            for (Location child : children) {
                item.addChild(new LocationChildItem(child, location));
            }
        }
        return built;
    }

}
