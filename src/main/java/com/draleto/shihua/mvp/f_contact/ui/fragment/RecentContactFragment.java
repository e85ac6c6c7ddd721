/*
 * Shows a list of recent conversations: a search entry, a create-chat row, a section header and
 * one row per stored last message. The caller passes a From value through newInstance. initView
 * reads it back, uses its label as the title and builds the adapter. loadRecentContacts then
 * registers a binder for each row type and fills the list. For group conversations the row name
 * gets the group's member count appended, and that suffix is highlighted in gray.
 */
package com.draleto.shihua.mvp.f_contact.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.a.a.a_2;
import com.welmerio.data.DataManager;
import com.welmerio.data.api.GroupDataSource;
import com.welmerio.domain.Group;
import com.welmerio.ljqtree.TreeNode;
import com.draleto.shihua.R;
import com.draleto.shihua.db.DbService;
import com.draleto.shihua.db.bean.SHMessage;
import com.draleto.shihua.db.bean.SHMessageLast;
import com.draleto.shihua.mvp.f_common.ui.activity.MultiRecycleViewActivity.From;
import com.draleto.shihua.mvp.f_common.ui.base.BaseFragment;
import com.draleto.shihua.mvp.f_common.ui.multitype.attribute.ImageAttr;
import com.draleto.shihua.mvp.f_common.ui.multitype.attribute.ItemAttr;
import com.draleto.shihua.mvp.f_common.ui.multitype.attribute.StringAttr;
import com.draleto.shihua.mvp.f_common.ui.multitype.attribute.TextAttr;
import com.draleto.shihua.mvp.f_common.ui.multitype.basic.DefaultBasicItemBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.basic.ItemData;
import com.draleto.shihua.mvp.f_common.ui.multitype.basic.ItemDataBuilder;
import com.draleto.shihua.mvp.f_common.ui.multitype.search.CreateChatItem;
import com.draleto.shihua.mvp.f_common.ui.multitype.search.FakeSearchBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.search.RelayContactItem;
import com.draleto.shihua.mvp.f_common.ui.multitype.search.SearchItem;
import com.draleto.shihua.mvp.f_common.ui.widget.decoration.ItemDividerDecoration;
import com.draleto.shihua.utils.FormatUtils;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import me.drakeet.multitype.MultiTypeAsserts;

public class RecentContactFragment extends BaseFragment {

    a_2 appComponent;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tvTittle)
    public TextView tvTitle;
    @BindView(R.id.rv_frag_me)
    RecyclerView recyclerView;
    @BindView(R.id.iv_back)
    ImageView mIvBack;

    MultiTypeAdapter adapter;


    /**
     * Read from the arguments in initView. Its label titles the screen, it is attached to every
     * conversation row, and it is handed to the search and create-chat binders.
     */
    private From from;

    @Override
    public void setupActivityComponent(a_2 appComponent) {
        this.appComponent = appComponent;
    }

    /**
     * Stores from under the "from" key that initView reads back.
     */
    public static RecentContactFragment newInstance(From from){
        Bundle bundle = new Bundle();
        bundle.putSerializable("from", from);
        RecentContactFragment f = new RecentContactFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_recycleview, container, false);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        bindBackClick();
        // getArguments() is only filled by newInstance. A fragment created any other way has null
        // arguments, and this line throws.
        from = (From) getArguments().getSerializable("from");
        tvTitle.setText(from.getLabel());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter must exist before the divider decoration, which receives it, and before
        // loadRecentContacts, which registers binders on it.
        adapter = new MultiTypeAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ItemDividerDecoration(getContext(), adapter));

        loadRecentContacts();
        // Refreshes the list after loadRecentContacts has swapped in the new items.
        adapter.notifyDataSetChanged();
    }

    private void bindBackClick() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    private List<TreeNode> treeNodes = new ArrayList<>();

    public void loadRecentContacts() {
        // Each row class put into items needs a binder registered here. ItemDataBuilder rows are
        // the section header and ItemData rows are the conversations.
        adapter.register(SearchItem.class, new FakeSearchBinder(from));
        adapter.register(ItemData.class, new RelayContactItem());
        adapter.register(CreateChatItem.CreateChatItemBuilder.class, new CreateChatItem(getActivity(), from));
        adapter.register(ItemDataBuilder.class, new DefaultBasicItemBinder());

        // One image builder and one text builder are reused for every conversation row. Each row
        // sets its url or text before build().
        ImageAttr.ImageAttrBuilder imageAttrBuilder = ImageAttr.builder();
        TextAttr.TextAttrBuilder textAttrBuilder = TextAttr.builder();
        Items items = new Items();

        // Fixed rows come first, in this order: search entry, create-chat row, then the
        // recent-chat header at text size 12 and h32 row height. Conversation rows follow in the
        // order DbService returns them.
        items.add(new SearchItem());

        List<SHMessageLast> messages = DbService.getMessageLasts();

        TextAttr createChatTextAttr = TextAttr.builder().setText("创建新的聊天").build();
        items.add(new CreateChatItem.CreateChatItemBuilder().setAttr(createChatTextAttr));

        TextAttr header1 = TextAttr.builder().setText("最近聊天").setTextSize(12).build();
        items.add(new ItemDataBuilder()
                .withTitleAttr(header1)
                .withItemAttr(ItemAttr.builder().setHeight(ItemAttr.RowHeight.h32.getValue()).setBackgroundColor(R.color.color_main_bg).build())
        );

        treeNodes.clear();
        GroupDataSource groupDataSource = DataManager.getInstance().getGroupData();
        for (SHMessageLast messageLast : messages) {
            String name = messageLast.getName();
            SpannableStringBuilder nameBuilder = new SpannableStringBuilder(name);
            // memberCount stays empty for non-group senders, and for groups that are not found or
            // have no member list, so those rows show the plain name.
            String memberCount = "";
            if (SHMessage.Sender_Type_group.equals(messageLast.getSenderType())) {
                Group group = groupDataSource.findGroup(messageLast.getTid());
                if (group != null && group.getGroupMemberList() != null) {
                    // Example: a group named "Team" with 5 members gives memberCount "(5人)" and
                    // name "Team(5人)".
                    memberCount = String.format("(%d人)", group.getGroupMemberList().size());
                    name = name + memberCount;
                }
            }

            // nameBuilder was created from the name before the suffix was appended. If
            // highlightKeywords returns null, the row shows the name without the count.
            if (!TextUtils.isEmpty(memberCount)) {
                SpannableStringBuilder spannableStringBuilder = FormatUtils.highlightKeywords(getResources().getColor(R.color.text_color_gray_9),
                        name, memberCount);
                if (spannableStringBuilder != null) {
                    nameBuilder = spannableStringBuilder;
                }
            }
            ImageAttr imageAttr = imageAttrBuilder.setUrl(messageLast.getAvatar()).build();
            TextAttr textAttr = textAttrBuilder.setText(nameBuilder).build();

            // Each row keeps its SHMessageLast as row data and carries the From label as its extra
            // attribute.
            ItemData item = new ItemData().setData(messageLast).setAvatarAttr(imageAttr).setTitleAttr(textAttr)
            .setExtraAttr(new StringAttr(from.getLabel()));
            items.add(item);
        }


        adapter.setItems(items);
        // Checks that every item class in items has a registered binder. items always holds at
        // least the three fixed rows.
        MultiTypeAsserts.assertAllRegistered(adapter, items);
    }
}
