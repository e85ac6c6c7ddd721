/*
 * Runs a list screen whose behaviour depends on a PageExtType taken from the launching intent. The
 * type supplies the title and creates the RecyclerViewExtAdapter, and this activity mostly passes
 * user actions and event-bus messages on to that adapter. initData sets pageType and then calls
 * setupRecyclerView, which creates the adapter that the save button, the search box and every
 * event handler use. For the two address-book types it also wires an IndexBar and sticky group
 * headers. refreshIndexBar gives these the adapter's data again whenever a "ui_update_sort_pinyin"
 * event arrives.
 */
package com.draleto.shihua.mvp.f_common.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.adapter_ext.RecyclerViewExtAdapter;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.PageExtType;
import com.draleto.shihua.utils.ClickUtils;

import org.simple.eventbus.Subscriber;

public class RecyclerViewExtActivity extends SHBaseActivity {

    /**
     * Page variant read from the intent. It is null until initData runs, and every later method
     * reads it or the adapter it created.
     */
    private PageExtType pageType;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.rv_frag_me)
    RecyclerView recyclerView;
    @BindView(R.id.tvTittle)
    TextView tvTittle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.ll_search)
    LinearLayout headSearch;
    @BindView(R.id.item_search)
    SearchView searchView;
    @BindView(R.id.index_bar_recycle)
    IndexBar indexBar;
    @BindView(R.id.tv_side_bar_hint)
    TextView tvSideBarHint;//HintTextView
    /**
     * Created from pageType in setupRecyclerView. The save button, the search box and the event
     * handlers all use it, so they assume initData has already run.
     */
    private RecyclerViewExtAdapter adapter;
    /**
     * Only created for the two address-book page types. refreshIndexBar uses it, so any call must
     * keep the same page-type check.
     */
    SuspensionDecoration suspensionDecoration;

    /**
     * Both starters store the type under "PageExtType", which initData reads back with
     * getSerializableExtra, so the keys must stay in step.
     */
    public static void startForResult(Activity activity, int requestCode, PageExtType pageType) {
        Intent starter = new Intent(activity, RecyclerViewExtActivity.class);
        starter.putExtra("PageExtType", pageType);
        activity.startActivityForResult(starter, requestCode);
    }

    public static void start(Context context, PageExtType pageType) {
        Intent starter = new Intent(context, RecyclerViewExtActivity.class);
        starter.putExtra("PageExtType", pageType);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return (R.layout.layout_recycleview);
    }

    @Override
    public void setupActivityComponent(com.jess.arms.a.a.a_2 appComponent) {
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.getChildAt(0);
        pageType = (PageExtType) getIntent().getSerializableExtra("PageExtType");

        // A "newbuddy" string extra replaces whatever page type was passed, so a caller can open
        // that page without supplying the enum.
        if ("newbuddy".equals(getIntent().getStringExtra("newbuddy"))) {
            pageType = PageExtType.newbuddy;
        }
        // pageType must have been set by one of the two extras above, because getTitle is called
        // on it directly.
        tvTittle.setText(pageType.getTitle());

        setupRecyclerView();
        getIntent().getExtras();


        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickUtils reports as fast clicks are dropped before the adapter is
                // asked to finish.
                if (ClickUtils.isFastClick(v)) return;
                adapter.onReady();
            }
        });
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        com.jess.arms.utils.ArmsUtils.configRecyclerView(recyclerView, layoutManager);
        // The adapter is bound to the RecyclerView and given this activity, so it can reach both
        // the list and its host.
        adapter = pageType.createAdapter();
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.attachActivity(this);

        // Only address-book pages get the letter index and the sticky headers; every other type
        // keeps a plain list.
        if (pageType == PageExtType.select_from_addressbook
                || pageType == PageExtType.subscribe_or_invite_with_addressbook) {

            // The index bar shows the pressed letter in tvSideBarHint and scrolls through the same
            // layout manager as the list.
            indexBar.setmPressedShowTextView(tvSideBarHint)
                    .setmLayoutManager(layoutManager);
            indexBar.setVisibility(View.VISIBLE);

            // The decoration starts with the adapter's current data list; refreshIndexBar passes
            // that list again after the data changes.
            suspensionDecoration = new SuspensionDecoration(this, adapter.getData());
            //如果add两个，那么按照先后顺序，依次渲染。
            suspensionDecoration.setColorTitleBg(getResources().getColor(R.color.color_main_bg));
            suspensionDecoration.setTitleFontSize(SizeUtils.dp2px(13f));
            suspensionDecoration.b(SizeUtils.dp2px(20f));

            recyclerView.addItemDecoration(suspensionDecoration);
            //如果add两个，那么按照先后顺序，依次渲染。
            final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            Drawable shape = ContextCompat.getDrawable(this, R.drawable.shape_recyclerview_diveder);
            dividerItemDecoration.setDrawable(shape);
            recyclerView.addItemDecoration(dividerItemDecoration);
        }

    }

    /**
     * Gives the same adapter.getData() list to the index bar and to the sticky-header decoration,
     * then redraws the list, so the letters and the headers match the newly sorted data. It
     * depends on suspensionDecoration, which exists only for address-book pages.
     */
    private void refreshIndexBar() {
        indexBar.setmSourceDatas(adapter.getData())//该方法最好再调用一下invalidate()方法，):
                .invalidate();
        suspensionDecoration.setmDatas(adapter.getData());
        adapter.notifyDataSetChanged();
    }

    public void showLoading() {
        loadingDialog.show();
    }

    public void hideLoading() {
        loadingDialog.dismiss();
    }

    /**
     * Messages posted under the "recyclerviewactivity" tag go to the adapter unchanged, so the
     * adapter decides what each one means.
     */
    @Subscriber(tag = "recyclerviewactivity")
    public void eventBus(Message message) {
        adapter.handleMessage(message);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0) {
                    int grantResult = grantResults[0];
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscriber(tag = "GroupDetailAdapter_update")
    public void UI_GroupDetailAdapter(int pos) {
        adapter.bindData(null);
    }

    @Subscriber(tag = "ui_update_sort_pinyin")
    public void enterpriseDataLoaded(Message msg) {
        // Same page-type check as in setupRecyclerView, because only those pages have the index
        // bar and the decoration that refreshIndexBar uses.
        if (pageType == PageExtType.select_from_addressbook
                || pageType == PageExtType.subscribe_or_invite_with_addressbook) {
            refreshIndexBar();
        }
    }

    /**
     * Shows the search header and expands the SearchView, then clears its focus. After that, each
     * change to the query text is sent to the adapter.
     */
    public void setupSearch() {
        headSearch.setVisibility(View.VISIBLE);
        searchView.setInputType(InputType.TYPE_CLASS_TEXT);
        searchView.onActionViewExpanded();
        searchView.clearFocus();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                // Submitting the query does nothing extra, because filtering already happens on
                // each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The text is read back from the SearchView rather than taken from the argument.
                // Returning false keeps the default handling.
                String query = searchView.getQuery().toString();
                adapter.onTextInput(query);
                return false;
            }

        });
    }
}
