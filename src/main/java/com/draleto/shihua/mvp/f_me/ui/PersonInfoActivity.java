/*
 * Lists the signed-in terminal's profile in a RecyclerView fed by a MultiTypeAdapter: avatar
 * first, then nick, gender, number and phone, plus department in the enterprise flavor. Each row
 * class is drawn by its own binder, and only KeyValueArrowItem rows react to taps, opening a
 * RecyclerViewActivity edit page. refreshItems rebuilds the rows from DataManager's current
 * Terminal; initData calls it once and the "ui_terminal_refresh" event calls it again. The
 * "UPLOAD_AVATAR" event updates the avatar row in place.
 */
package com.draleto.shihua.mvp.f_me.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.jess.arms.di.component.AppComponent;
import com.welmerio.data.DataManager;
import com.welmerio.domain.Terminal;
import com.draleto.shihua.R;
import com.draleto.shihua.app.FlavorUtils;
import com.draleto.shihua.mvp.f_common.ui.activity.RecyclerViewActivity;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.PageType;
import com.draleto.shihua.mvp.f_workbench.data.EnterpriseRepository;
import com.draleto.shihua.mvp.f_workbench.tree.TreeNode2;
import com.draleto.shihua.mvp.item.AvatarBinder;
import com.draleto.shihua.mvp.item.BaseItemBinder;
import com.draleto.shihua.mvp.item.EditableValueItem;
import com.draleto.shihua.mvp.item.ItemViewHolder;
import com.draleto.shihua.mvp.item.KeyValueArrowBinder;
import com.draleto.shihua.mvp.item.KeyValueArrowItem;
import com.draleto.shihua.mvp.item.KeyValueRightBinder;
import com.draleto.shihua.mvp.item.KeyValueRightItem;
import com.draleto.shihua.utils.ResUtils;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.simple.eventbus.Subscriber;

public class PersonInfoActivity extends SHBaseActivity {

    @BindView(R.id.rv_body)
    RecyclerView mRvBody;
    @BindView(R.id.toolbar_dividing_line)
    View mToolbarDividingLine;
    @BindView(R.id.tvTittle)
    TextView mTvTittle;


    /**
     * Launches this screen from the given activity with an intent that carries no extras.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PersonInfoActivity.class));
    }


    private MultiTypeAdapter adapter;


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mTvTittle.setText("个人信息");
        mToolbarDividingLine.setVisibility(View.GONE);
        // Each item class is registered before setItems, since the adapter picks a row's binder by
        // the item's class.
        adapter = new MultiTypeAdapter();
        adapter.register(KeyValueRightItem.class, new KeyValueRightBinder());
        adapter.register(KeyValueArrowItem.class, createInfoViewBinder());
        adapter.register(EditableValueItem.class, new AvatarBinder());
        mRvBody.setAdapter(adapter);
        mRvBody.setLayoutManager(new LinearLayoutManager(this));
        refreshItems();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void refreshItems() {
        // setItems swaps in a new list, so items fetched earlier from getItems no longer belong to
        // the adapter.
        adapter.setItems(buildItems());
        adapter.notifyDataSetChanged();
    }

    @NonNull
    private KeyValueArrowBinder createInfoViewBinder() {
        KeyValueArrowBinder keyValueArrowBinder = new KeyValueArrowBinder();
        keyValueArrowBinder.addChildClickListener(R.id.cl_item_root, new BaseItemBinder.ChildClickListener<KeyValueArrowItem>() {
            @Override
            public void onChildClick(ItemViewHolder holder, View view, KeyValueArrowItem keyValueItem) {
                // The switch matches the row's key text; a tapped row whose key is none of these
                // literals does nothing.
                switch (keyValueItem.getKey()) {
                    case "姓名":
                    case "昵称":
                        //修改名字
                        DataManager.getInstance().setUserId("nick");
                        RecyclerViewActivity.startForResult(PersonInfoActivity.this, 1, PageType.change_single_value);
                        break;
                    case "性别":
                        //修改性别
                        RecyclerViewActivity.startForResult(PersonInfoActivity.this, 1, PageType.changegender);
                        break;
                    default:
                        break;
                }
            }
        });
        return keyValueArrowBinder;
    }

    private Items buildItems() {
        Terminal terminal = DataManager.getInstance().getCommonData().getTerminal();
        Items items = new Items();
        // The avatar row must stay at index 0, because updateAvatar casts and updates the item
        // there.
        items.add(new EditableValueItem("头像", terminal.getAvatarUrl()));
        items.add(new KeyValueArrowItem(getString(R.string.terminal_nick), terminal.getNick()));
        // Gender 0 shows 女; every other value shows 男.
        items.add(new KeyValueArrowItem("性别", terminal.getGender() == 0 ? "女" : "男"));
        items.add(new KeyValueRightItem(ResUtils.getAppTitle(), terminal.getNumber95()));
        items.add(new KeyValueRightItem("手机号", terminal.getPhone()));
        TreeNode2 item = EnterpriseRepository.getInstance().getParentItem(terminal.getTid());
        // A tid with no parent node in EnterpriseRepository yields an empty department name.
        String partment = item == null ? "" : item.getName();
        if (FlavorUtils.isEnterprise()) {
            items.add(new KeyValueRightItem("部门", partment));
        }


        return items;
    }


    @Subscriber(tag = "UPLOAD_AVATAR")
    public void updateAvatar(Message message) {
        //更新头像数据
        EditableValueItem editableValueItem = (EditableValueItem) adapter.getItems().get(0);
        editableValueItem.setValue(message.obj.toString());
        adapter.notifyItemChanged(0);
        Terminal terminal = DataManager.getInstance().getCommonData().getTerminal();
        Glide.with(this)
                .load(terminal.getAvatarUrl())
                .preload();
    }

    @Subscriber(tag = "ui_terminal_refresh")
    public void updateOtherInfo(Terminal terminal) {
        // The passed terminal is not used; the whole list is rebuilt from DataManager and redrawn
        // with notifyDataSetChanged.
        refreshItems();
    }


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_personinfo;
    }

}
