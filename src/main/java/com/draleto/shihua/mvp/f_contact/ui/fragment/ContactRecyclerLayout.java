/*
 * Wraps a RecyclerView, a pull-to-refresh layout and an optional alphabetic side index into one
 * reusable view. Owners register item binders, supply a DataLoader and call reload. reload runs
 * the loader off the main thread, and showData pushes the result into the adapter, the divider
 * decoration and, when indexing is on, the index bar and sticky headers. Each reload cancels the
 * previous one, and a load that completes or fails stops the refresh spinner. setNeedIndex decides
 * whether the sticky header decoration is attached.
 */
package com.draleto.shihua.mvp.f_contact.ui.fragment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.mcxtzhang.indexlib.a.c_2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.draleto.shihua.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class ContactRecyclerLayout extends FrameLayout
{
    /**
     * These are found in layout_contact_recycler by init, which every constructor calls, so they
     * are set before any public method runs.
     */
    RecyclerView       recyclerView;
    SmartRefreshLayout refreshLayout;
    IndexBar           indexBar;
    TextView           sideBarHint;

    /**
     * Supplies the list on each reload. If it is null, the load completes with no items and only
     * stops the spinner.
     */
    DataLoader loadDataListener;
    /**
     * Subscription of the latest reload. It is disposed before a new one starts, so an older,
     * slower load cannot overwrite newer data.
     */
    Disposable disposable;

    private MultiTypeAdapter   adapter;
    private SuspensionDecoration suspensionDecoration;
    private c_2 lineDecoration;
    /**
     * Starts false, so the sticky headers stay off until setNeedIndex(true).
     */
    private       boolean needIndex = false;


    public ContactRecyclerLayout(@NonNull Context context)
    {
        super(context);
        init(context);
    }

    public ContactRecyclerLayout(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public ContactRecyclerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context)
    {
        // Inflating with attachToRoot set to true makes the layout's views children of this
        // FrameLayout, so the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_contact_recycler, this, true);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        indexBar = findViewById(R.id.index_bar_recycle);
        sideBarHint = findViewById(R.id.tv_side_bar_hint);
        setupRecycler();
    }

    /**
     * The suspension decoration is created here but only attached by setNeedIndex, while the
     * divider decoration is attached right away.
     */
    public void setupRecycler()
    {
        /**
         * 初始化Recycle
         */
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        adapter = new MultiTypeAdapter();
        recyclerView.setAdapter(adapter);

        /**
         * 初始化indexBar
         */
        indexBar.setmPressedShowTextView(sideBarHint).setmLayoutManager(manager);

        /**
         * Decoration
         */
        suspensionDecoration = new SuspensionDecoration(getContext(), new ArrayList<>());
        suspensionDecoration.setmTitleHeight(SizeUtils.dp2px(16f));
        suspensionDecoration.setColorTitleBg(getResources().getColor(R.color.color_main_bg));
        suspensionDecoration.setTitleFontSize(SizeUtils.dp2px(13f));
        suspensionDecoration.b(SizeUtils.dp2px(20f));

        lineDecoration = new c_2(getContext());
        lineDecoration.a(SizeUtils.dp2px(65f));
        recyclerView.addItemDecoration(lineDecoration);

        /**
         * refreshLayout
         */
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener()
        {
            @Override
            public void onRefresh(RefreshLayout refreshlayout)
            {
                // A pull reloads through the same path as a call to reload, cancelling any load
                // still in flight.
                reload();
            }
        });
    }

    /**
     * Toggles both the side index visibility and the header decoration. Calling it with true more
     * than once still leaves a single header decoration, because of the scan below.
     */
    public void setNeedIndex(boolean needIndex)
    {
        this.needIndex = needIndex;
        indexBar.setVisibility(needIndex ? VISIBLE : GONE);
        if (needIndex)
        {
            // add the index decoration only once
            for (int i = 0; i < recyclerView.getItemDecorationCount(); i++)
            {
                if (suspensionDecoration.equals(recyclerView.getItemDecorationAt(i)))
                {
                    return;
                }
            }
            recyclerView.addItemDecoration(suspensionDecoration);
        }
        else
        {
            recyclerView.removeItemDecoration(suspensionDecoration);
        }
    }

    /**
     * Call this for each item class the loader returns, before data arrives; the adapter cannot
     * bind an item whose class has no registered binder.
     */
    public <T> void register(Class<? extends T> clazz, @NonNull ItemViewBinder<T, ?> binder)
    {
        adapter.register(clazz, binder);
    }

    /**
     * left is in dp and is converted to pixels.
     */
    public void setLineMarginLeft(float left)
    {
        lineDecoration.a(SizeUtils.dp2px(left));
    }

    public MultiTypeAdapter getAdapter()
    {
        return this.adapter;
    }

    public void setLoadDataListener(DataLoader listener)
    {
        this.loadDataListener = listener;
    }

    public void reload()
    {
        // Disposing the previous subscription drops its pending result, so only the newest load
        // reaches showData.
        if (disposable != null)
        {
            disposable.dispose();
        }
        // The loader runs on a computation thread and results arrive on the main thread. After an
        // error printError runs and the refresh is still finished.
        disposable = Observable.<List>create(this::emitData)
                               .observeOn(AndroidSchedulers.mainThread())
                               .subscribeOn(Schedulers.computation())
                               .subscribe(this::showData, throwable -> {
                                              printError(throwable);
                                              finishRefresh();
                                          },
                                          this::finishRefresh);
    }

    /**
     * Runs on a computation thread, so onLoadData must not touch views. It emits at most one list
     * and then completes, and an exception from the loader goes to the error handler in reload.
     */
    private void emitData(ObservableEmitter emitter) throws Exception
    {
        if (loadDataListener != null)
        {
            emitter.onNext(loadDataListener.onLoadData());
        }
        emitter.onComplete();
    }

    private void showData(List datas) throws Exception
    {
        if (datas == null)
        {
            return;
        }

        // The items are set before the index bar and decorations get the same list, keeping
        // positions aligned across all of them.
        adapter.setItems(datas);
        if (needIndex)
        {
            indexBar.setmSourceDatas(datas);
            indexBar.invalidate();

            suspensionDecoration.setmDatas(datas);
            // An empty result hides the side index.
            indexBar.setVisibility(datas.isEmpty() ? GONE : VISIBLE);
        }
        lineDecoration.a(datas);
        adapter.notifyDataSetChanged();

    }

    private static void printError(Throwable throwable) throws Exception
    {
        throwable.printStackTrace();
    }

    private void finishRefresh() throws Exception
    {
        refreshLayout.finishRefresh();
    }

    /**
     * Items must extend BaseIndexPinyinBean, the type the index bar and header decoration take as
     * their data.
     */
    public interface DataLoader
    {
        List<? extends com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean> onLoadData();
    }
}
