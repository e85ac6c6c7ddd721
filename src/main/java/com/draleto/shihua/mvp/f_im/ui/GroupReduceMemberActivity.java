/*
 * Lets the user pick members of the current group and remove them from it. Rows are built on a
 * computation thread from the group held by DataManager, leaving out the local terminal, and shown
 * in an indexed list that can be searched; typing swaps the adapter to filtered results drawn by a
 * second binder. Selection flags live on the ContactItem objects, and updateSelectionState
 * recomputes selectedMembers, the OK label and the select-all icon after each change. Confirming
 * posts the chosen ids to the kickout API; on success the local group is pruned and saved, a group
 * control message is sent and other screens are notified through EventBus before the activity
 * finishes.
 */
package com.draleto.shihua.mvp.f_im.ui;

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
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.jess.arms.a.a.a_2;
import com.jess.arms.utils.RxLifecycleUtils;
import com.welmerio.data.DataManager;
import com.welmerio.domain.Group;
import com.welmerio.domain.GroupMember;
import com.welmerio.domain.Terminal;
import com.welmerio.localDomain.RecyclerViewEventBus;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.draleto.shihua.R;
import com.draleto.shihua.db.DbService;
import com.draleto.shihua.db.bean.SHMessageFactory;
import com.draleto.shihua.db.bean.UserInfo;
import com.draleto.shihua.mvp.f_common.model.api.ApiParams;
import com.draleto.shihua.mvp.f_common.model.api.a.ShihuaApi;
import com.draleto.shihua.mvp.f_common.model.entity.BaseJson;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.ItemViewHolder;
import com.draleto.shihua.mvp.f_common.ui.multitype.search.SearchTitleItem;
import com.draleto.shihua.mvp.f_common.ui.multitype.select.ContactItem;
import com.draleto.shihua.mvp.f_common.ui.multitype.select.SearchContactBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.select.SearchResultBinder;
import com.draleto.shihua.mvp.f_common.ui.widget.MaterialDialogHelper;
import com.draleto.shihua.mvp.f_common.ui.widget.SHSearchView;
import com.draleto.shihua.mvp.f_common.ui.widget.decoration.ItemDividerDecoration;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.simple.eventbus.EventBus;

public class GroupReduceMemberActivity extends SHBaseActivity {
  @BindView(R.id.ll_search) LinearLayout llSearch;
  @BindView(R.id.item_search) SHSearchView searchView;
  @BindView(R.id.ll_body) LinearLayout llBody;
  @BindView(R.id.tvTittle) TextView tvTittle;
  @BindView(R.id.iv_select_all) ImageView ivSelectAll;
  @BindView(R.id.btn_OK) Button btnOk;
  @BindView(R.id.recyclerView) RecyclerView recyclerView;
  @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
  @BindView(R.id.index_bar_recycle) IndexBar indexBar;
  @BindView(R.id.tv_side_bar_hint) TextView tvSideBarHint;
  @BindView(R.id.cl_none) ConstraintLayout clNone;
  @BindView(R.id.imageView3) ImageView imageView3;
  @BindView(R.id._tv_hint) TextView tvHint;
  @BindView(R.id.tv_setting) TextView tvSetting;
  private SuspensionDecoration itemDecoration;
  private MultiTypeAdapter adapter;
  /**
   * Kept from setupActivityComponent so removeMembers can reach the Retrofit repository and the
   * shared RxErrorHandler, so it must be set before OK is pressed.
   */
  private a_2 appComponent;

  /**
   * Full list of removable members, reassigned on each load from the computation thread;
   * filtering, selection counting and the empty-query restore all read it, so it stays null until
   * the first load emits.
   */
  private List<ContactItem> members;
  /**
   * Renders rows only while searching; showSearchResult sets its keyword and clearing the query
   * resets it to empty.
   */
  SearchResultBinder searchBinder;
  /**
   * Read by selectItemClass to route every ContactItem row to the search binder, and by the
   * refresh listener to end a pull without reloading.
   */
  boolean searching = false;

  /**
   * Rebuilt from members by updateSelectionState; removeMembers and onBackClick read this snapshot
   * instead of rescanning the list.
   */
  private List<ContactItem> selectedMembers = new ArrayList<>();

  public static void start(Activity activity) {
    activity.startActivity(new Intent(activity, GroupReduceMemberActivity.class));
  }

  @Override public void setupActivityComponent(@NonNull a_2 appComponent) {
    this.appComponent = appComponent;
  }

  /**
   * Re-applies the index bar size each time the screen returns to the foreground.
   */
  @Override protected void onResume() {
    super.onResume();
    adjustIndexBarLayout();
  }

  /** 调整右侧索引栏的布局参数 */
  public void adjustIndexBarLayout() {
    // Copies the bar's current margins into new FrameLayout params, then pins it to the right
    // edge, 24dp wide, with height equal to screen height minus 259dp; e.g. a 1920px screen at 3x
    // density loses 777px, leaving 1143px.
    ViewGroup.MarginLayoutParams params =
        new ViewGroup.MarginLayoutParams(indexBar.getLayoutParams());
    FrameLayout.LayoutParams defaultLayoutParams = new FrameLayout.LayoutParams(params);

    defaultLayoutParams.gravity = Gravity.RIGHT;

    defaultLayoutParams.width = SizeUtils.dp2px(24);

    defaultLayoutParams.height = ScreenUtils.getScreenHeight() - SizeUtils.dp2px(259);
    indexBar.setLayoutParams(defaultLayoutParams);
  }

  @Override public int initView(@Nullable Bundle savedInstanceState) {
    return R.layout.activity_select_user_for_private;
  }

  /**
   * The search listener is installed before initView creates adapter, searchBinder and
   * itemDecoration; this works because the listener touches them only once text changes.
   */
  @Override public void initData(@Nullable Bundle savedInstanceState) {
    tvTittle.setText("删除群成员");
    tvSetting.setVisibility(View.GONE);
    initSearchView();
    initView();
  }

  private void initSearchView() {
    searchView.applyStyle();
    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override public boolean onQueryTextChange(String newText) {
        // Clearing the query cancels any running filter, restores the header decoration removed by
        // showSearchResult and puts the full members list back in the adapter.
        if (TextUtils.isEmpty(newText)) {
          if (disposable != null) {
            disposable.dispose();
          }
          indexBar.setVisibility(View.VISIBLE);
          recyclerView.addItemDecoration(itemDecoration);
          searching = false;
          searchBinder.setKeyword("");
          adapter.setItems(members);
          adapter.notifyDataSetChanged();
          clNone.setVisibility(View.GONE);
          // With no members the index bar is hidden again, overriding the VISIBLE set just above.
          indexBar.setVisibility(members.isEmpty() ? View.GONE : View.VISIBLE);
        } else {
          searching = true;
          searchMembers(newText);
        }
        // Returning false leaves the SearchView's default handling in place.
        return false;
      }

      @Override public boolean onQueryTextSubmit(String query) {
        return false;
      }
    });
  }

  private void initView() {
    adapter = new MultiTypeAdapter();
    SearchContactBinder contactBinder = new SearchContactBinder();
    adapter.register(String.class, new SearchTitleItem());
    searchBinder = new SearchResultBinder();

    // ContactItem rows map to two binders and the linker picks one per row from the searching
    // flag, so the flag has to change before notifyDataSetChanged for rows to redraw with the
    // right binder.
    adapter.register(ContactItem.class)
        .to(contactBinder, searchBinder)
        .withClassLinker((index, item) -> selectItemClass(index, item));

    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(adapter);

    //设置右侧SideBar
    indexBar.setmPressedShowTextView(tvSideBarHint).setmLayoutManager(layoutManager);
    // Starts with empty data; showMembers later gives it the members list so headers line up with
    // adapter positions.
    itemDecoration = new SuspensionDecoration(this, new ArrayList<>());
    itemDecoration.setmTitleHeight(SizeUtils.dp2px(16));
    itemDecoration.setColorTitleBg(getResources().getColor(R.color.color_main_bg));
    itemDecoration.setTitleFontSize(SizeUtils.dp2px(13));
    itemDecoration.b(SizeUtils.dp2px(20));
    recyclerView.addItemDecoration(itemDecoration);

    ItemDividerDecoration dividerDecoration = new ItemDividerDecoration(this, adapter);
    dividerDecoration.setMarginLeft(SizeUtils.dp2px(98));
    recyclerView.addItemDecoration(dividerDecoration);

    // Both the whole row and its checkbox toggle selection; these listeners are attached to
    // contactBinder.
    contactBinder.setOnChildClickListener(R.id.item_root,
        (holder, view, item) -> onItemClick(holder, view, item));

    contactBinder.setOnChildClickListener(R.id.cb_select,
        (holder, view, item) -> onSelectClick(holder, view, item));

    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override public void onRefresh(RefreshLayout refreshLayout) {

        // While a search is shown the pull ends without reloading, since showMembers would replace
        // the filtered items with the full list.
        if (searching) {
          refreshLayout.finishRefresh();
          return;
        }
        loadMembers();
      }
    });

    loadMembers();
  }

  /**
   * index and item are not used; the choice rests on searching alone.
   */
  private Class selectItemClass(int index, ContactItem item) {
    if (searching) {
      return SearchResultBinder.class;
    }
    return SearchContactBinder.class;
  }

  /**
   * Disabled items keep their state, yet the selection summary is refreshed either way; a row
   * click finds the checkbox inside the row to mirror the new flag.
   */
  private void onItemClick(final ItemViewHolder holder, View view, ContactItem item) {
    if (item.getEnabled()) {
      item.setSelected(!item.getSelected());
      ((CheckBox) view.findViewById(R.id.cb_select)).setChecked(item.getSelected());
    }
    updateSelectionState();
  }

  /**
   * Here the clicked view is the checkbox itself, so it is cast directly.
   */
  private void onSelectClick(ItemViewHolder holder, View view, ContactItem item) {
    if (item.getEnabled()) {
      item.setSelected(!item.getSelected());
      ((CheckBox) view).setChecked(item.getSelected());
    }
    updateSelectionState();
  }

  /**
   * Latest search stream; disposed when a new search starts or the query is cleared.
   */
  Disposable disposable;
  /**
   * Latest load stream, so a refresh cancels a load still in flight before starting another.
   */
  Disposable loadDisposable;

  private void searchMembers(String keyword) {

    // A new search cancels any pending search, so only the latest result reaches the screen.
    if (disposable != null) {
      disposable.dispose();
    }
    // Filtering runs on the computation scheduler and results arrive on the main thread; the
    // lifecycle binding ends the stream with the activity.
    disposable = Observable.<List<ContactItem>>create(emitter -> emitSearchResult(keyword, emitter))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.computation())
        .compose(RxLifecycleUtils.bindToLifecycle(this))
        .subscribe(result -> showSearchResult(keyword, result), error -> logError(error));
  }

  private void emitSearchResult(String keyword, ObservableEmitter<List<ContactItem>> emitter)
      throws Exception {
    emitter.onNext(filterMembers(keyword));
    emitter.onComplete();
  }

  private void showSearchResult(String keyword, List<ContactItem> result) throws Exception {
    // The header decoration holds the full members list, so its groups would not match filtered
    // positions; it is removed and the index bar hidden until the query is cleared.
    recyclerView.removeItemDecoration(itemDecoration);
    indexBar.setVisibility(View.GONE);
    searchBinder.setKeyword(keyword);
    adapter.setItems(result);
    adapter.notifyDataSetChanged();
    // An empty result shows the no-match image in the clNone placeholder.
    if (result.size() == 0) {
      imageView3.setImageResource(R.drawable.search_buddy_none);
      clNone.setVisibility(View.VISIBLE);
    } else {
      clNone.setVisibility(View.GONE);
    }
  }

  private static void logError(Throwable error) throws Exception {
    error.printStackTrace();
  }

  private void loadMembers() {
    if (loadDisposable != null) {
      loadDisposable.dispose();
    }

    // Same threading as searchMembers: build off the main thread, apply results on it.
    loadDisposable = Observable.<List<ContactItem>>create(emitter -> emitMembers(emitter))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.computation())
        .compose(RxLifecycleUtils.bindToLifecycle(this))
        .subscribe(result -> showMembers(result), error -> showLoadError(error));
  }

  private void emitMembers(ObservableEmitter<List<ContactItem>> emitter) throws Exception {
    // members is assigned here on the computation thread; the main-thread callback reads this
    // field, not its argument.
    members = buildMemberList();
    emitter.onNext(members);
    emitter.onComplete();
  }

  private void showMembers(List<ContactItem> result) throws Exception {
    // One list instance feeds the adapter, the index bar and the header decoration so their
    // positions agree; invalidate redraws the bar with the new letters.
    adapter.setItems(members);
    indexBar.setmSourceDatas(members);
    itemDecoration.setmDatas(members);
    indexBar.invalidate();
    adapter.notifyDataSetChanged();
    // Brings the OK button, the select-all icon and selectedMembers in line with the newly built
    // items.
    updateSelectionState();
    // With no removable members, search, body and index bar are hidden and only the placeholder
    // with its hint remains.
    if (members.size() == 0) {
      imageView3.setImageDrawable(getResources().getDrawable(R.drawable.bg_buddy_contact_empty));
      tvHint.setText("您当前没有可删除的群成员");
      clNone.setVisibility(View.VISIBLE);
      indexBar.setVisibility(View.GONE);
      llBody.setVisibility(View.GONE);
      llSearch.setVisibility(View.GONE);
    } else {
      clNone.setVisibility(View.GONE);
      indexBar.setVisibility(View.VISIBLE);
      llBody.setVisibility(View.VISIBLE);
      llSearch.setVisibility(View.VISIBLE);
    }

    // Both load callbacks finish the refresh, so the pull spinner stops on success and on error.
    refreshLayout.finishRefresh();
  }

  private void showLoadError(Throwable error) throws Exception {
    error.printStackTrace();
    refreshLayout.finishRefresh();
  }

  @NonNull private List<ContactItem> buildMemberList() {
    // Runs on the computation thread and reads the current group and terminal from DataManager.
    Group group = DataManager.getInstance().getGroupData().getCurrentGroup();
    List<GroupMember> groupMembers = group.getGroupMemberList();
    List<ContactItem> list = new ArrayList<>();
    Terminal terminal = DataManager.getInstance().getCommonData().getTerminal();
    for (GroupMember member : groupMembers) {
      // 自己不在可删除列表中
      if (member.getTid().equals(terminal.getTid())) {
        continue;
      }
      ContactItem item =
          new ContactItem<>(member.fetchShowName(), member.fentchAvatar(), member);
      // The member tid is stored as the item name; removeMembers sends these names to the server
      // and matches them back against GroupMember tids.
      item.setName(member.getTid());
      // Phone comes from the local user database; members without a record get empty strings.
      UserInfo userInfo = DbService.getUserInfo(member.getTid());
      if (userInfo != null) {
        item.setPhone(userInfo.getPhone());
        item.setNumber95(item.getNumber95());
      } else {
        item.setPhone("");
        item.setNumber95("");
      }
      list.add(item);
    }
    return list;
  }

  /**
   * Adds a row when its phone contains the keyword, otherwise when its target contains it, so each
   * item appears at most once; matching is a case-sensitive substring test, e.g. "138" matches
   * phone "13800001111".
   */
  public List<ContactItem> filterMembers(String str) {
    List<ContactItem> filteredModelList = new ArrayList<>();
    for (ContactItem contactItem : members) {
      final String content = contactItem.getPhone();

      if (content != null && contactItem.getPhone().contains(str)) {
        filteredModelList.add(contactItem);
      } else {
        final String fieldContent = contactItem.getTarget();
        if (fieldContent != null && contactItem.getTarget().contains(str)) {

          filteredModelList.add(contactItem);
        }
      }
    }
    return filteredModelList;
  }

  @OnClick({ R.id.btn_OK, R.id.iv_select_all }) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_OK://确定
        // isFastClick keeps a quick second tap from starting a duplicate removal request.
        if (!com.draleto.shihua.utils.ClickUtils.isFastClick(view)) removeMembers();
        break;
      case R.id.iv_select_all:
        // When everything is already selected this clears all, otherwise it selects all.
        selectAll(!allSelected);
        break;
    }
  }

  /**
   * Derives the OK label and enabled state, allSelected and selectedMembers from the item flags.
   * E.g. 2 of 5 selected gives label "确定(2)", an enabled button and the unchecked icon; an empty
   * members list gives 0 == 0, so allSelected becomes true while OK stays disabled.
   */
  private void updateSelectionState() {

    selectedMembers.clear();
    int selectCount = 0;
    for (ContactItem item : members) {
      if (item.getSelected()) {
        selectCount++;
        selectedMembers.add(item);
      }
    }

    if (selectCount == 0) {
      btnOk.setText("确定");
      btnOk.setEnabled(false);
    } else {
      btnOk.setText(String.format("确定(%d)", selectCount));
      btnOk.setEnabled(true);
    }
    if (selectCount == members.size()) {
      allSelected = true;
    } else {
      allSelected = false;
    }

    if (allSelected) {
      ivSelectAll.setImageResource(R.drawable.ic_node_status_check);
    } else {
      ivSelectAll.setImageResource(R.drawable.ic_node_status_un_check);
    }
  }

  /**
   * Written only by updateSelectionState; onClick uses it to choose between selecting and clearing
   * all.
   */
  boolean allSelected = false;

  private void selectAll(boolean tag) {

    // Flags every item now in the adapter, which is the filtered list during a search, while
    // updateSelectionState counts over the full members list.
    for (ContactItem c : (List<ContactItem>) (List) adapter.getItems()) {
      c.setSelected(tag);
    }
    updateSelectionState();
    adapter.notifyDataSetChanged();
  }

  /**
   * When the soft input state is flagged visible the screen leaves at once; otherwise a pending
   * selection raises a confirmation dialog and only its confirm action runs the base back
   * handling.
   */
  @Override public void onBackClick() {

    // 软键盘显示时直接返回
    if (getWindow().getAttributes().softInputMode
        == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {

      super.onBackClick();
      return;
    }
    if (selectedMembers.size() > 0) {
      MaterialDialogHelper.showConfirmAndCancel(this, "确定要放弃删除群成员?", (dialog, which) -> {
        super.onBackClick();
      });
    } else {
      super.onBackClick();
    }
  }

  /**
   * Sends the tids of selectedMembers with the group number and a millisecond timestamp; that same
   * timestamp and the joined names are reused for the group control message after success.
   */
  protected void removeMembers() {
    showLoading("正在删除，请稍候");
    List<String> numbers = new ArrayList<>();
    String nickName = "";
    for (ContactItem member : selectedMembers) {
      numbers.add(member.getName());
      nickName += member.getTarget() + "、";
    }
    // Drops the separator added after the last name, e.g. names A and B give "A、B、" then "A、B"; a
    // string of length one or less is left as is.
    String msg =
        "将" + (nickName.length() > 1 ? nickName.substring(0, nickName.length() - 1) : nickName)
            + "移出群聊";
    Group group = DataManager.getInstance().getGroupData().getCurrentGroup();
    String number = group.getNumber();
    String time = String.valueOf(System.currentTimeMillis());
    // The kickout call runs on the io scheduler, retries up to three times one second apart, and
    // delivers results on the main thread.
    appComponent.repositoryManager()
        .obtainRetrofitService(ShihuaApi.class)
        .kickoutGroup(
            ApiParams.buildNumberCommonMsgParams(number, time, JSON.toJSONString(numbers)))
        .subscribeOn(Schedulers.io())
        .retryWhen(new RetryWithDelay(3, 1))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new ErrorHandleSubscriber<BaseJson<Group>>(appComponent.rxErrorHandler()) {
              @Override public void onNext(@NonNull BaseJson<Group> result) {

                onRemoveResult(result);
              }

              public void onRemoveResult(@NonNull BaseJson<Group> json) {
                GroupReduceMemberActivity.this.hideLoading();
                // On success the server's avatar replaces the local one, and matching GroupMember
                // objects are collected first and removed afterwards, so the member list is not
                // changed while it is being iterated.
                if (json.isSuccess()) {
                  group.setAvatar(json.getResult().getAvatar());
                  List<GroupMember> removeMems = new ArrayList<>();
                  for (ContactItem member : selectedMembers) {
                    for (GroupMember member1 : group.getGroupMemberList())
                      if (member1.getTid().equals(member.getName())) {

                        removeMems.add(member1);
                      }
                  }
                  group.getGroupMemberList().removeAll(removeMems);

                  // The group is updated and saved before the activity finishes and the
                  // notifications go out.
                  DataManager.getInstance().getGroupData().updateGroup(group);
                  DataManager.getInstance().getGroupData().saveGroups();
                  finish();
                  // The removal notice carries the same timestamp that was sent to the server.
                  SHMessageFactory.sendGroupCtrlSHMessage(msg, time);

                  Message m = new Message();
                  m.obj = new RecyclerViewEventBus(RecyclerViewEventBus.EventType.group,
                      Group.FieldType.member_change);
                  // Tells subscribers tagged "recyclerviewactivity" of a group member change, then
                  // asks the member screen to refresh its count.
                  EventBus.getDefault().post(m, "recyclerviewactivity");
                  EventBus.getDefault().post("ReduceGroupMemberAdapter", "ui_chat_group_member_update_number");
                } else {
                  GroupReduceMemberActivity.this.hideLoading();
                  GroupReduceMemberActivity.this.showMessage(json.getDesc());
                }
              }

              @Override
              public void onError(@NonNull Throwable e) {
                // Errors that remain after the retries land here; the base handler reports them,
                // then loading is closed with a generic failure message.
                super.onError(e);
                GroupReduceMemberActivity.this.hideLoading();
                GroupReduceMemberActivity.this.showMessage("删除失败");
              }
            });
  }
}
