/*
 * Builds the settings menu as a RecyclerView of TitleValueItems. Each item's value string is a tag
 * that the click handler switches on to open the change-password, feedback or privacy screen. The
 * feedback and privacy rows appear only when their FlavorUtils flag is on. The logout button sends
 * a remote logout and closes the screen on result code 0. The loading dialog shown before the
 * request is dismissed on error or on completion.
 */
package com.draleto.shihua.mvp.f_me.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jess.arms.di.component.AppComponent;
import com.draleto.shihua.R;
import com.draleto.shihua.app.FlavorUtils;
import com.draleto.shihua.mvp.f_common.model.api.RemoteApi;
import com.draleto.shihua.mvp.f_common.model.entity.BaseJson;
import com.draleto.shihua.mvp.f_common.ui.activity.RecyclerViewActivity;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.PageType;
import com.draleto.shihua.mvp.item.BaseItemBinder;
import com.draleto.shihua.mvp.item.ItemViewHolder;
import com.draleto.shihua.mvp.item.TitleValueBinder;
import com.draleto.shihua.mvp.item.TitleValueItem;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class SettingActivity extends SHBaseActivity {
    /**
     * Stored for its rxErrorHandler, which the logout subscriber uses.
     */
    AppComponent appComponent;
    @BindView(R.id.tvTittle)
    TextView mTvTittle;
    @BindView(R.id.toolbar_dividing_line)
    View mToolbarDividingLine;
    @BindView(R.id.rv_body)
    RecyclerView mRvBody;
    MultiTypeAdapter adapter;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        mTvTittle.setText("设置");
        mToolbarDividingLine.setVisibility(View.GONE);

        adapter = new MultiTypeAdapter();
        // Only TitleValueItem is registered, so every item handed to the click listener can be
        // cast to it.
        adapter.register(TitleValueItem.class, createMenuBinder());
        adapter.setItems(createMenuItems());
        adapter.notifyDataSetChanged();
        mRvBody.setLayoutManager(new LinearLayoutManager(this));
        mRvBody.setAdapter(adapter);
    }

    private Items createMenuItems() {
        Items items = new Items();
        // The second argument is the tag matched in handleMenuClick; changing one side without the
        // other makes the row do nothing.
        items.add(new TitleValueItem("更改密码", "tag_change_pwd"));
        if (FlavorUtils.isFeedbackEnabled()) {
            items.add(new TitleValueItem("问题反馈", "tag_feedback"));
        }
        if (FlavorUtils.isPrivacyEnabled()) {
            items.add(new TitleValueItem("隐私", "tag_privacy", 0));
        }

        return items;
    }


    private TitleValueBinder createMenuBinder() {

        TitleValueBinder binder = new TitleValueBinder();
        binder.setOnItemClickListener(new BaseItemBinder.OnItemClickListener() {
            @Override
            public void onItemClick(ItemViewHolder viewHolder, Object object) {
                handleMenuClick(viewHolder, ((TitleValueItem) object));
            }

            public void handleMenuClick(ItemViewHolder viewHolder, TitleValueItem item) {
                switch (item.getValue()) {
                    case "tag_change_pwd": // 修改密码
                        // Change password opens with request code 1.
                        RecyclerViewActivity.startForResult(SettingActivity.this, 1, PageType.changepwd);
                        break;
                    case "tag_feedback": //问题反馈
                        Intent intent = new Intent(SettingActivity.this, HelpAndFeedbackActivity.class);
                        startActivity(intent);
                        break;
                    case "tag_privacy":  // 隐私设置
                        Intent intent1 = new Intent(SettingActivity.this, SetPrivacyActivity.class);
                        startActivity(intent1);
                        break;
                    // Unknown tags are ignored.
                    default:
                        break;
                }
            }
        });
        return binder;
    }


    @OnClick(R.id.tv_logout)
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_logout) {
            logout();
        }
    }

    private void logout() {
        // Shown before subscribing; onError or onComplete dismisses it.
        loadingDialog.show();
        RemoteApi.getInstance().logout().subscribe(new ErrorHandleSubscriber<BaseJson<String>>(appComponent.rxErrorHandler()) {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull BaseJson<String> baseJson) {
                handleLogoutResult(baseJson);
            }

            public void handleLogoutResult(@io.reactivex.annotations.NonNull BaseJson<String> baseJson) {
                // Any code other than 0 leaves the screen open without a message; onComplete still
                // dismisses the dialog.
                if (baseJson.getCode() == 0) {
                    SettingActivity.this.finish();
                }
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable t) {
                // After the app's error handler runs, the dialog is closed and the throwable's
                // message is shown.
                super.onError(t);
                loadingDialog.dismiss();
                showMessage(t.getMessage());
            }

            @Override
            public void onComplete() {
                super.onComplete();
                loadingDialog.dismiss();
            }

        });
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields and the logout click through
        // SettingActivity_ViewBinding.
        ButterKnife.bind(this);
    }
}
