package com.draleto.shihua.mvp.f_common.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.draleto.shihua.R;
import com.draleto.shihua.di.component.DaggerRecyclerViewComponent;
import com.draleto.shihua.di.factory.RecycleViewModule;
import com.draleto.shihua.mvp.f_common.contract.RecycleViewContract;
import com.draleto.shihua.mvp.f_common.presenter.RecycleViewPresenter;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.adapter.RecyclerViewAdapter;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.PageType;
import com.draleto.shihua.utils.ClickUtils;

import org.simple.eventbus.Subscriber;

/**
 * Single-purpose list page (change name, gender, password, group members, ...). The PageType in
 * the intent picks the title and the RecyclerViewAdapter; the save button, when the adapter shows
 * it, hands over to the adapter's saveValue.
 */
public class RecyclerViewActivity extends SHBaseActivity<RecycleViewPresenter> implements RecycleViewContract.View2 {

    private PageType pageType;

    public Toolbar toolbar;
    RecyclerView recyclerView;
    TextView tvTittle;
    TextView tvSave;
    private RecyclerViewAdapter adapter;

    public static void startForResult(Activity activity, int requestCode, PageType pageType) {
        Intent starter = new Intent(activity, RecyclerViewActivity.class);
        starter.putExtra("PageType", pageType);
        activity.startActivityForResult(starter, requestCode);
    }

    @Override
    public void setupActivityComponent(com.jess.arms.a.a.a_2 appComponent) {
        DaggerRecyclerViewComponent
                .builder()
                .appComponent(appComponent)
                .recycleViewModule(new RecycleViewModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.layout_recycleview;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.rv_frag_me);
        tvTittle = findViewById(R.id.tvTittle);
        tvSave = findViewById(R.id.tv_save);
        pageType = (PageType) getIntent().getSerializableExtra("PageType");
        tvTittle.setText(pageType.getTitle());

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = pageType.createAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setupToolbar(toolbar);
        adapter.attach(this);

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(v)) return;
                adapter.saveValue();
            }
        });
    }

    public void setTitle(String title) {
        tvTittle.setText(title);
    }

    public void showSaveButton() {
        tvSave.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    public void showLoadingWithText(String text) {
        loadingDialog.setContent(text);
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    @Subscriber(tag = "recyclerviewactivity")
    public void eventBus(Message message) {
        adapter.onMessage(message);
    }
}
