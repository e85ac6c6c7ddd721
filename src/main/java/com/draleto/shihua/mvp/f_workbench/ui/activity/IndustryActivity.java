/*
 * Industry picker screen. On start it loads the full industry list through IndustryPresenter and
 * shows it in a three-column grid that mixes parent headers, child cells and search-result rows.
 * Typing in the search view runs presenter.search off the main thread and swaps the adapter's
 * items for the results. Clearing the query empties the list. Back from a search restores the full
 * list. Picking a child posts its industry on EventBus with tag "work_select_industry" and closes
 * the screen. Each load or search holds a Disposable, so a new request cancels the one still
 * running.
 */
package com.draleto.shihua.mvp.f_workbench.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.RxLifecycleUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.draleto.shihua.R;
import com.draleto.shihua.domian.CaseError;
import com.draleto.shihua.domian.ResponseCallback;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.ItemViewHolder;
import com.draleto.shihua.mvp.f_common.ui.widget.SHSearchView;
import com.draleto.shihua.mvp.f_workbench.presenter.IndustryPresenter;
import com.draleto.shihua.mvp.f_workbench.ui.adapter.industry.IndustryChildItem;
import com.draleto.shihua.mvp.f_workbench.ui.adapter.industry.IndustryChildViewBinder;
import com.draleto.shihua.mvp.f_workbench.ui.adapter.industry.IndustryGroup;
import com.draleto.shihua.mvp.f_workbench.ui.adapter.industry.IndustryParentItem;
import com.draleto.shihua.mvp.f_workbench.ui.adapter.industry.IndustryParentViewBinder;
import com.draleto.shihua.mvp.f_workbench.ui.adapter.industry.IndustrySearchViewBinder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.simple.eventbus.EventBus;

public class IndustryActivity extends SHBaseActivity<IndustryPresenter> {

    @BindView(R.id.item_search)
    SHSearchView searchView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvTittle)
    TextView tvTittle;
    @BindView(R.id.cl_none)
    ConstraintLayout clNoneSearch;

    /**
     * The single adapter shows either the loaded list or the search results. Its items are
     * replaced whole rather than filtered.
     */
    MultiTypeAdapter adapter;
    /**
     * Kept as a field so the query listener can pass it the current keyword on every text change.
     */
    IndustrySearchViewBinder subItemBinder;

    /**
     * At most one load and one search are in flight. Starting another disposes the previous one,
     * so stale results cannot overwrite newer ones.
     */
    Disposable loadDisposable;
    Disposable searchDisposable;
    /**
     * Set when a non-empty query is searched and cleared only by resetSearch. onBack reads it to
     * decide between leaving the screen and restoring the full list.
     */
    boolean searching;

    /**
     * The activity is started for a result, but the chosen industry is delivered through EventBus.
     * This class never calls setResult.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, IndustryActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // The presenter is built directly and appComponent is not used.
        this.mPresenter = new IndustryPresenter(3);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.act_work_industry;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        tvTittle.setText("选择行业");
        searchView.applyStyle();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String key) {
                // The callback argument is replaced by the view's current query text, so key
                // always reflects what is shown in the box.
                key = searchView.getQuery().toString();
                subItemBinder.setKeyword(key);
                // An empty query cancels any running search, empties the adapter and hides the
                // no-results view. The full list is not restored here; that happens in
                // resetSearch.
                if (TextUtils.isEmpty(key)) {
                    if (searchDisposable != null) {
                        searchDisposable.dispose();
                    }
                    adapter.getItems().clear();
                    adapter.notifyDataSetChanged();
                    clNoneSearch.setVisibility(View.GONE);
                } else {
                    searching = true;
                    // The search runs on the upper-cased key, so typing "abc" searches "ABC". The
                    // binder's keyword keeps the case as typed.
                    searchIndustries(key.toUpperCase());
                }
                return false;
            }
        });
        setupRecyclerView();
        loadIndustries();
    }

    private void setupRecyclerView() {
        // Three columns. The lookup below gives headers and search rows a whole row, and lets
        // child cells choose their width.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A child whose getPosition() is 2 spans two of the three columns. Zero or a
                // negative value falls back to one column. Parent items and IndustryGroup rows
                // always take all 3 columns.
                Object o = adapter.getItems().get(position);
                if (o instanceof IndustryChildItem) {
                    int span = ((IndustryChildItem) o).getPosition();
                    if (span > 0) return span;
                    return 1;
                }else if (o instanceof IndustryParentItem || o instanceof IndustryGroup) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MultiTypeAdapter();
        IndustryChildViewBinder itemBinder = new IndustryChildViewBinder();
        // A click on a child cell in the full list selects that child directly.
        itemBinder.setOnItemClickListener((holder, item) -> {
            onParentSelected(holder, item);
        });
        adapter.register(IndustryParentItem.class, new IndustryParentViewBinder());
        adapter.register(IndustryChildItem.class, itemBinder);
        subItemBinder = new IndustrySearchViewBinder();
        // A click on a search row selects the child item wrapped by the IndustryGroup.
        subItemBinder.setOnItemClickListener((holder, group) -> {
            onChildSelected(holder, group);
        });
        adapter.register(IndustryGroup.class, subItemBinder);
        recyclerView.setAdapter(adapter);
    }

    private void onParentSelected(ItemViewHolder holder, IndustryChildItem selectedItem) {
        selectIndustry(selectedItem);
    }

    private void onChildSelected(ItemViewHolder holder, IndustryGroup group) {
        IndustryChildItem selectedItem = group.getChild();
        selectIndustry(selectedItem);
    }

    private void selectIndustry(IndustryChildItem selectedItem) {
        // An item without an industry is ignored and the screen stays open. Otherwise the industry
        // is posted before finish().
        if (selectedItem.getIndustry() != null) {
            EventBus.getDefault().post(selectedItem.getIndustry(), "work_select_industry");
            finish();
        }
    }

    //加载行业信息列表
    private void loadIndustries() {
        if(loadDisposable != null){
            loadDisposable.dispose();
        }
        // subscribeOn applies to the whole chain, so fetchIndustries runs on the computation
        // scheduler and the list arrives on the main thread. bindToLifecycle disposes the stream
        // with the activity.
        loadDisposable = Observable.<List<Object>>create(emitter -> {
            fetchIndustries(emitter);
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(list -> {
                    showIndustries(list);
                }, e -> {
                    onLoadError(e);
                });
    }

    private void fetchIndustries(ObservableEmitter emitter) throws Exception {
        // loadItems returns whether a request was started. The loading dialog is shown only in
        // that case.
        if(mPresenter.loadItems(new ResponseCallback<List<Object>>() {
            @Override
            public void onSuccess(List<Object> response) {
                // The presenter's own item list is emitted, not the callback argument. This is the
                // same list resetSearch later restores.
                emitter.onNext(mPresenter.getItems());
                emitter.onComplete();
            }

            @Override
            public void onError(CaseError error) {
                // Failures are shown here directly as a message. This branch sends nothing to the
                // emitter.
                super.onError(error);
                hideLoading();
                showMessage(error.getDescription());
            }
        })){
            showLoading("正在加载...");
        }
    }

    private void showIndustries(List list) throws Exception {
        hideLoading();
        // The list is given to the adapter as-is and fully redrawn.
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
    }

    private void onLoadError(Throwable error) throws Exception {
        // Only hides the loading dialog; no message is shown from this path.
        hideLoading();
    }

    //搜索行业信息列表
    private void searchIndustries(String key) {
        // Disposing the previous search keeps fast typing from showing results for an older query.
        if(searchDisposable != null){
            searchDisposable.dispose();
        }
        searchDisposable = Observable.<List<Object>>create(emitter -> {
            emitSearchResults(key, emitter);
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(list -> {
                    showSearchResults(list);
                }, e -> {
                    ignoreError(e);
                });
    }

    private static void ignoreError(Throwable error) throws Exception {

    }

    /**
     * Emits one result list synchronously on the computation thread, then completes.
     */
    private void emitSearchResults(final String key, ObservableEmitter emitter) throws Exception {
        emitter.onNext(mPresenter.search(key));
        emitter.onComplete();
    }

    private void showSearchResults(List list) throws Exception {
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
        // An empty result shows the no-results view over the now empty list. Any other size hides
        // it.
        if (list.size() == 0) {
            clNoneSearch.setVisibility(View.VISIBLE);
        } else {
            clNoneSearch.setVisibility(View.GONE);
        }
    }

    //恢复列表到非搜索状态
    private void resetSearch() {
        // Clears the flag and the search focus, hides the no-results view and shows the
        // presenter's cached full list again. The query text itself is not cleared.
        searching = false;
        searchView.clearFocus();
        clNoneSearch.setVisibility(View.GONE);
        adapter.setItems(mPresenter.getItems());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBack() {
        // While searching, the first back press only leaves search mode. A second one goes through
        // the base class.
        if (searching) {
            resetSearch();
        } else {
            super.onBack();
        }
    }
}
