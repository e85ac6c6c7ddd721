/*
 * Shows the recent-conversations list, where each SHMessageLast loaded from DbService becomes a
 * row through MessageLastBinder in a MultiTypeAdapter. Pull-to-refresh, a change of the default
 * enterprise, and user-info or last-message events all call loadMessages, which replaces the items
 * and then recomputes the unread total for the event bus. Tapping a row clears its unread count,
 * saves it and opens the chat; a confirmed long press deletes the conversation and its messages.
 * The toolbar menu leads to adding friends, creating group chats, scanning and search.
 */
package com.draleto.shihua.mvp.f_im.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.SizeUtils;
import com.jess.arms.a.a.a_2;
import com.welmerio.data.DataManager;
import com.welmerio.localDomain.RecyclerViewEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.draleto.shihua.R;
import com.draleto.shihua.app.FlavorUtils;
import com.draleto.shihua.db.DbService;
import com.draleto.shihua.db.bean.SHMessageLast;
import com.draleto.shihua.mvp.f_common.ui.activity.RecyclerViewExtActivity;
import com.draleto.shihua.mvp.f_common.ui.base.BaseFragment;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.BaseItemBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.ItemViewHolder;
import com.draleto.shihua.mvp.f_common.ui.multitype.message.MessageLastBinder;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.PageExtType;
import com.draleto.shihua.mvp.f_common.ui.widget.decoration.ItemDividerDecoration;
import com.draleto.shihua.mvp.f_contact.ui.ContactSearchActivity;
import com.draleto.shihua.mvp.f_im.ui.ChatActivity;
import com.draleto.shihua.mvp.f_im.ui.GroupCreateActivity;
import com.draleto.shihua.mvp.f_me.ui.ScanActivity;
import com.draleto.shihua.utils.AppUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MessageFragment extends BaseFragment {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTittle)
    TextView tvTittle;
    @BindView(R.id.rv_frag_me)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Holds the SHMessageLast rows; loadMessages replaces its items wholesale, while the tap and
     * delete handlers change single items in place.
     */
    private MultiTypeAdapter adapter;
    @BindView(R.id.fake_status_bar)
    View mFakeStatusBar;
    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.v_placeholder)
    View mVPlaceholder;
    @BindView(R.id.toolbar_dividing_line)
    View mToolbarDividingLine;
    a_2 presenter;
    /**
     * Tracks the latest load; loadMessages disposes it before starting another, so results from an
     * earlier query cannot overwrite newer ones.
     */
    Disposable messageSubscription;
    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    public void setPresenter(@NonNull a_2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public View createView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.layout_recycleview, viewGroup, false);
    }

    @Override
    public void initView(@Nullable Bundle bundle) {
        setupToolbar(toolbar);
        tvTittle.setText("");
        tvTittle.setTextColor(getResources().getColor(R.color.color_text_primary));
        tvTittle.setTypeface(Typeface.DEFAULT_BOLD);
        mLlBack.setVisibility(View.GONE);

        mVPlaceholder.setVisibility(View.VISIBLE);
        mFakeStatusBar.setVisibility(View.VISIBLE);
        // setupRecyclerView ends with autoRefresh, which triggers the first load.
        setupRecyclerView();
    }

    @SuppressLint("RestrictedApi")
    public void setupToolbar(Toolbar toolbar) {
        toolbar.inflateMenu(R.menu.message_main);

        MenuBuilder menuBuilder = (MenuBuilder) toolbar.getMenu();
        // Forces menu icons to show in the overflow through the restricted MenuBuilder API, which
        // is why RestrictedApi is suppressed.
        menuBuilder.setOptionalIconsVisible(true);

        // Each id from FlavorUtils.getMenuItemIds must exist in message_main, since findItem
        // returns null for an unknown id and setVisible would then throw.
        for (int id : FlavorUtils.getMenuItemIds()) {
            menuBuilder.findItem(id).setVisible(true);
        }

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_item_add_buddy: {
                        // Add friend opens the new-friends page for a result, using request code
                        // 1.
                        RecyclerViewExtActivity.startForResult(getActivity(), 1, PageExtType.newbuddy);
                        break;
                    }
                    // The boolean passed to GroupCreateActivity.open tells the plain group-chat
                    // item (true) apart from the enterprise one (false).
                    case R.id.menu_item_group_chat:
                        GroupCreateActivity.open(MessageFragment.this.getActivity(), true);
                        break;
                    case R.id.menu_item_group_enterprise_chat:
                        GroupCreateActivity.open(MessageFragment.this.getActivity(), false);
                        break;
                    case R.id.menu_item_scan:
                        Intent intent = new Intent(Utils.getApp(), ScanActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.menu_item_search:
                        // The search covers users, staff and groups, including inactive entries.
                        ContactSearchActivity.Config config = new ContactSearchActivity.Config();
                        config.searchUsers = true;
                        config.searchStaff = true;
                        config.searchGroups = true;
                        config.includeInactive = true;
                        config.queryHint = "";
                        ContactSearchActivity.start(getActivity(), config);
                        break;
                }
                // Every item click is reported as handled, even for ids that match no case.
                return true;
            }
        });

        if (AppUtils.isVolunteerVersion()) {
            // In the volunteer version this hides whatever item sits at index 1, so it depends on
            // the item order in message_main rather than on an id.
            toolbar.getMenu().getItem(1).setVisible(false);
        }

        Drawable drawable = ContextCompat.getDrawable(toolbar.getContext(), R.drawable.chat_toolbar_title_add);
        // The overflow button shows the chat_toolbar_title_add drawable instead of the default
        // overflow icon.
        toolbar.setOverflowIcon(drawable);
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The binder must be registered for SHMessageLast before items load, because
        // MultiTypeAdapter picks a binder by item class.
        adapter = new MultiTypeAdapter();
        MessageLastBinder messageLastBinder = new MessageLastBinder();
        messageLastBinder.setOnItemClickListener(new BaseItemBinder.OnItemClickListener<SHMessageLast>() {
            @Override
            public void onItemClick(ItemViewHolder holder, SHMessageLast data) {
                openChat(holder, data);
            }

            public void openChat(ItemViewHolder holder, SHMessageLast data){
                // The unread count is reset and saved before the row is refreshed and the total
                // recomputed, so both the row and the total leave this chat out.
                data.setUnReadNum(0);
                DbService.saveMessageLast(data);
                adapter.notifyItemChanged(adapter.getItems().indexOf(data));
                updateUnreadCount();

                // For one-to-one chats the peer's user info is fetched again before the chat
                // opens; group chats skip this.
                if (!data.isGroupChat()) {
                    DataManager.getInstance().fetchUserInfo(data.getTid());
                }

                ChatActivity.start(holder.itemView.getContext(), data);
            }
        });
        messageLastBinder.setOnItemLongClickListener(new BaseItemBinder.OnItemLongClickListener<SHMessageLast>() {
            @Override
            public boolean onItemLongClick(ItemViewHolder holder, final SHMessageLast data) {

                new MaterialDialog.Builder(holder.itemView.getContext())
                        .content("")
                        .positiveText("")
                        .negativeText("")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Deletes the summary and every message for that jid, then removes
                                // the matching adapter item by jid rather than by the pressed
                                // position, so the right row goes even if the list changed while
                                // the dialog was open.
                                DbService.deleteMessageLast(data.getJid());
                                DbService.deleteMessagesByJid(data.getJid());

                                int size = adapter.getItems().size();
                                // The loop stops right after the removal, so the size read before
                                // the loop never indexes past the shortened list.
                                for (int i = 0; i < size; i++) {
                                    SHMessageLast lastInfo = (SHMessageLast) adapter.getItems().get(i);
                                    if (lastInfo.getJid().equals(data.getJid())) {
                                        adapter.getItems().remove(i);
                                        adapter.notifyItemRemoved(i);
                                        break;
                                    }
                                }
                                updateUnreadCount();
                            }
                        })
                        .show();

                return true;
            }
        });
        adapter.register(SHMessageLast.class, messageLastBinder);
        recyclerView.setAdapter(adapter);
        ItemDividerDecoration dividerDecoration = new ItemDividerDecoration(this.getContext(), adapter);
        dividerDecoration.setMarginLeft(SizeUtils.dp2px(75f));
        recyclerView.addItemDecoration(dividerDecoration);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadMessages();
            }
        });
        refreshLayout.autoRefresh();
    }

    // Posts the total unread count to the main screen
    private void updateUnreadCount(){
        DbService
                .countUnreadMessages()
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object countUnread) throws Exception {
                        Message msg = new Message();
                        // The emitted count must be an Integer, or this cast throws inside the
                        // consumer.
                        msg.what = (Integer) countUnread;
                        msg.obj = "";
                        EventBus.getDefault().post(msg,"ui_chat_main_unread_record_sum_number");
                    }
                });
    }

    private void loadMessages() {
        if (messageSubscription != null)
            messageSubscription.dispose();

        // Both success and failure recompute the unread count and call finishRefresh, so the
        // refresh animation ends either way.
        messageSubscription = DbService
                .loadMessageLasts()
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object messageLast) throws Exception {
                        applyMessageLasts((List<SHMessageLast>) messageLast);
                    }

                    public void applyMessageLasts(List<SHMessageLast> messageLasts) throws Exception{
                        // The emitted list replaces the adapter's items outright, and the whole
                        // list is redrawn.
                        adapter.setItems(messageLasts);
                        adapter.notifyDataSetChanged();

                        updateUnreadCount();
                        refreshLayout.finishRefresh();
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object throwable) throws Exception {
                        handleLoadError((Throwable) throwable);
                    }

                    public void handleLoadError(Throwable throwable) throws Exception{
                        // On failure the previous items stay on screen.
                        updateUnreadCount();
                        refreshLayout.finishRefresh();
                    }
                });
    }

    @Subscriber(tag = "work_enterprise_default_change")
    public void receiveEventBusEnterpriseDefaultChange(String eventBus) {
        loadMessages();
    }

    @Subscriber(tag = "recyclerviewactivity")
    public void receiveEventBus(Message msg) {
        // msg.obj must be a RecyclerViewEventBus; only user_info_change and chat_message_last
        // reload the list, and other types are ignored.
        RecyclerViewEventBus eventBus = (RecyclerViewEventBus) msg.obj;
        switch (eventBus.getType()) {
            case user_info_change:
            case chat_message_last: {
                loadMessages();
                break;
            }
        }
    }
}
