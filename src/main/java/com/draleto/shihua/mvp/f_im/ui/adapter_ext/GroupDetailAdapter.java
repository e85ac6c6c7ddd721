/*
 * Builds and drives the settings list for the group held as "current" by DataManager: a member
 * grid, notice, name, an optional QR code row, a do-not-disturb switch, the user's own group
 * nickname, and a footer offering quit and clear-history. bindData rebuilds every row from the
 * current group and caches it in the group field, which row clicks, footer actions and network
 * callbacks all read afterwards. Row clicks dispatch on the Action stored as each row's payload. A
 * select_user event in handleMessage invites members, then reloads the member list, saves groups,
 * rebinds and broadcasts a member_change event.
 */
package com.draleto.shihua.mvp.f_im.ui.adapter_ext;

import android.content.Intent;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.ArmsUtils;
import com.welmerio.data.DataManager;
import com.welmerio.domain.Group;
import com.welmerio.domain.GroupMember;
import com.welmerio.im.xmpp.XmppService;
import com.welmerio.ljqtree.TreeNode;
import com.welmerio.localDomain.RecyclerViewEventBus;
import com.welmerio.module.ModuleManager;
import com.lxj.xpopup.core.BasePopupView;
import com.draleto.shihua.R;
import com.draleto.shihua.app.FlavorUtils;
import com.draleto.shihua.db.DbService;
import com.draleto.shihua.db.bean.SHMessageFactory;
import com.draleto.shihua.db.bean.SHMessageLast;
import com.draleto.shihua.mvp.f_common.model.api.ApiParams;
import com.draleto.shihua.mvp.f_common.model.api.a.ShihuaApi;
import com.draleto.shihua.mvp.f_common.model.entity.BaseJson;
import com.draleto.shihua.mvp.f_common.ui.activity.RecyclerViewActivity;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.adapter.RecyclerViewAdapter;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.adapter_ext.RecyclerViewExtAdapter;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.domain.RecyclerViewExtDomain;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.domain.TabTextStyle;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.PageType;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.RecyclerItemType;
import com.draleto.shihua.mvp.f_common.ui.widget.MaterialDialogHelper;
import com.draleto.shihua.mvp.f_im.ui.GroupNoticeActivity;
import com.draleto.shihua.mvp.f_im.ui.SetGroupCardActivity;
import com.draleto.shihua.mvp.f_me.ui.CreateQRActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.simple.eventbus.EventBus;

public class GroupDetailAdapter extends RecyclerViewExtAdapter {

  /**
   * Assigned only in bindData, so bindData must run before any click, footer action or request
   * callback reads it.
   */
  private Group group;
  /**
   * Stored as each row's payload; onItemClick switches on it, and none, nodisturb and clear reach
   * no click branch.
   */
  private enum Action {none, more, notice, groupname, qrcode, nodisturb, groupcard, clear}
  /**
   * Replaced by a new grid adapter each time the member row is bound; null until that first bind.
   */
  private RecyclerViewAdapter memberGridAdapter;
  /**
   * Adapter position of the switch row, recorded at bind time so a failed do-not-disturb request
   * can rebind that row.
   */
  private int switchPosition = 0;
  /**
   * Held in a field so the delayed dismiss in clearChatHistory can reach the popup it showed.
   */
  BasePopupView clearPopup;

  /**
   * Passes every row to bindDomain, which picks the layout handling by item type.
   */
  @Override
  protected void convert(BaseViewHolder helper, RecyclerViewExtDomain item) {
    bindDomain(helper, (RecyclerViewExtDomain) item);
  }

  /**
   * Marks as checked each enterprise tree node whose codeText equals the tid of a current-group
   * member; nodes that match no member keep whatever status they had. The nested loops compare
   * every node against every member.
   */
  public GroupDetailAdapter(List<RecyclerViewExtDomain> data) {
    super(data);
    List<GroupMember> groupMemberList = DataManager.getInstance().getGroupData().getCurrentGroup().getGroupMemberList();
    for (TreeNode treeNode : DataManager.getInstance().getEnterpriseData().getAllNodes()) {
      for (GroupMember groupMember : groupMemberList) {
        if(treeNode.codeText().equals(groupMember.getTid())){
          treeNode.setCheckStatus(TreeNode.CheckStatus.check);
        }
      }
    }
  }

  @Override
  protected void bindDomain(BaseViewHolder helper, RecyclerViewExtDomain domain) {
    // A new 5-column grid adapter is created and attached on every bind of this row, so the field
    // always points at the most recently bound grid.
    if (domain.getRecyclerItemType() == RecyclerItemType.member_recylerview) {
      RecyclerView rv_member = helper.getView(R.id.rv_member);
      ArmsUtils.configRecyclerView(rv_member, new GridLayoutManager(rv_member.getContext(), 5));
      memberGridAdapter = PageType.group_member_grid.createAdapter();
      rv_member.setAdapter(memberGridAdapter);
      memberGridAdapter.attach(activity);
    } else if(domain.getRecyclerItemType() == RecyclerItemType.item_notice) {
      helper.setText(R.id.tv_left, domain.getLeftIcon().getText());
      // An empty notice hides the bottom text view, so the row shows only its title.
      if (TextUtils.isEmpty(domain.getBottomIcon().getText())) {
        helper.getView(R.id.tv_left_bottom).setVisibility(View.GONE);
      } else {
        helper.getView(R.id.tv_left_bottom).setVisibility(View.VISIBLE);
      }
      helper.setText(R.id.tv_left_bottom, domain.getBottomIcon().getText());
      helper.setImageResource(R.id.iv_accessory, R.drawable.ic_me_next);
      ((TextView) helper.getView(R.id.tv_left)).setTextSize(domain.getLeftIcon().getTextSize());
      ((TextView) helper.getView(R.id.tv_left_bottom)).setTextSize(domain.getBottomIcon().getTextSize());
    } else if (domain.getRecyclerItemType() == RecyclerItemType.item_page_title_switch) {
      // Records this row's position for the revert path in setMsgNoDisturb.
      switchPosition = getParentPosition(domain);
      helper.setText(R.id.tv_left, domain.getLeftIcon().getText());
      Switch switchSet = helper.getView(R.id.switch_set);
      if (switchSet != null) {
        // The checked state is set before the new listener is attached, but a recycled view may
        // still carry a listener from an earlier bind.
        switchSet.setChecked(domain.isChecked());
        switchSet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Group g = DataManager.getInstance().getGroupData().getCurrentGroup();
            // Only a value that differs from the group's msgRight sends a request, so setChecked
            // during a rebind that already matches the group does nothing. The local value is
            // changed before the server answers and is reverted on failure.
            if ((isChecked ? 1 : 0) != g.getMsgRight()) {
              g.setMsgRight(isChecked ? 1 : 0);
              setMsgNoDisturb(g.getNumber(), isChecked ? "1" : "0");
            }
          }
        });
      }
    } else {
      super.bindDomain(helper, domain);
    }
  }


  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    super.onItemClick(adapter, view, position);
    // Each row's payload is cast to Action; rows built with another payload type would fail this
    // cast.
    Action action = (Action) ((RecyclerViewExtDomain) getData().get(position)).getPayload();
    if (action == null) return;
    // An unusable group blocks every action below with a toast.
    if (!group.isUsable()) {
      ToastUtils.showShort(R.string.group_unusable);
      return;
    }
    switch (action) {
      case more:
        RecyclerViewActivity.startForResult(getActivity(),1,PageType.group_member);
        break;
      case notice:
          // The owner, whose uid matches getLord, can always open the notice page. Other members
          // can open it only when a notice exists; otherwise a message says only the group owner
          // can edit the notice.
          if(group.getLord().equals(getTerminal().getUid())){
            GroupNoticeActivity.start(getActivity());
          }else{
            if(TextUtils.isEmpty(group.getNotice())){
              MaterialDialogHelper.showMessage(getActivity(),"只有群主才能编辑群公告");
            }else{
              GroupNoticeActivity.start(getActivity());
            }
          }
        break;
      case groupname:
        if(group.getLord().equals(getTerminal().getUid())){
          // Stores "groupname" through setUserId before opening the change_single_value page, with
          // request code 1.
          DataManager.getInstance().setUserId("groupname");
          RecyclerViewActivity.startForResult(getActivity(),1, PageType.change_single_value);
        }else{
          showToast("群主才有此权限");
        }
        break;
      case qrcode:
        Intent startEditIntent = new Intent(Utils.getApp(),CreateQRActivity.class);
        // Sets the "qrcode" extra to 1 for the QR page.
        startEditIntent.putExtra("qrcode", 1);
        ArmsUtils.startActivity(startEditIntent);
        break;
      case groupcard:
        SetGroupCardActivity.start(getActivity());
        break;
      default:
        break;
    }
  }

  /**
   * The inflated view has no parent. Both buttons act only through the callback passed to the
   * confirm dialog: the delete button quits the group, and tv_clear wipes the local chat history.
   */
  private View createFooterView(){
    View footView = activity.getLayoutInflater().inflate(R.layout.item_foot_delete,null,false);
    TextView deleteTextView = (TextView) footView.findViewById(R.id.tv_delete);
    deleteTextView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        MaterialDialogHelper.showConfirmAndCancel(mContext,"退出后不会通知群聊中的其他成员，且不会再接受此群聊消息",new MaterialDialog.SingleButtonCallback() {
          @Override
          public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            quitGroup();
          }
        });
      }
    });
    TextView tv_clear = (TextView) footView.findViewById(R.id.tv_clear);
    tv_clear.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        MaterialDialogHelper.showConfirmAndCancel(mContext,"确定删除群的聊天记录吗?",new MaterialDialog.SingleButtonCallback() {
          @Override
          public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            clearChatHistory();
          }
        });

      }
    });
    return footView;
  }

  @Override
  public void bindData(Object object) {
    // Rebuilds the whole row list from the current group. Blank domains separate sections and line
    // domains separate rows within a section.
    List<RecyclerViewExtDomain> data = new ArrayList<>();
    group = DataManager.getInstance().getGroupData().getCurrentGroup();
    data.add(RecyclerViewExtDomain.newRow40(Action.none)
        .setAccessoryType(RecyclerViewExtDomain.AccessoryType.none)
        .setItemType(RecyclerItemType.member_recylerview)
        .build()
        .setTarget(PageType.group_member_grid.name())
    );
    data.add(createBlankDomain());

    // The notice row has two forms. With no notice it is a plain row whose end text reads "not
    // set"; otherwise it uses the item_notice layout with the notice text as its bottom line.
    if(TextUtils.isEmpty(group.getNotice())) {
      data.add(RecyclerViewExtDomain.newRow40(Action.notice)
          .setLeftIcon(TabTextStyle.of("群公告").build())
          .setEndIcon(TabTextStyle.of("未设置")
              .color(R.color.text_color_gray)
              .size(14f)
              .padding(10)
              .build())
          .build()
      );
    }else{
      data.add(RecyclerViewExtDomain.newRow40(Action.notice)
          .setItemType(RecyclerItemType.item_notice)
          .setLeftIcon(TabTextStyle.of("群公告").build())
          .setBottomIcon(TabTextStyle.of(group.getNotice()).build())
          .build()
      );
    }

    data.add(createLineDomain());
    data.add(RecyclerViewExtDomain.newRow40(Action.groupname)
        .setLeftIcon(TabTextStyle.of("群名称").build())
        .setEndIcon(TabTextStyle.of(group.getName())
            .color(R.color.text_color_gray)
            .size(14f)
            .padding(10)
            .build())
        .build()
    );
    // The QR code row and its separator are added only when FlavorUtils.isNotEnterpriseG() is
    // true.
    if(FlavorUtils.isNotEnterpriseG()){
      data.add(createLineDomain());
      data.add(RecyclerViewExtDomain.newRow40(Action.qrcode)
          .setLeftIcon(TabTextStyle.of("群二维码").build())
          .setMarginBottom(R.drawable.ic_qr_grey)
          .build()
      );
    }
    data.add(createBlankDomain());
    // A msgRight of 1 means do-not-disturb is on, and this sets the switch row's checked state.
    boolean check = (group.getMsgRight() == 1);
    data.add(RecyclerViewExtDomain.newRow40(Action.nodisturb)
        .setItemType(RecyclerItemType.item_page_title_switch)
        .setLeftIcon(TabTextStyle.of("消息免打扰").build())
        .setChecked(check)
        .build()
    );
    data.add(createLineDomain());
    data.add(RecyclerViewExtDomain.newRow40(Action.groupcard)
        .setLeftIcon(TabTextStyle.of("我在本群的昵称").build())
        .setEndIcon(TabTextStyle.of(getSelfShowName(group))
            .color(R.color.text_color_gray)
            .size(14f)
            .padding(10)
            .build())
        .build()
    );
    // Removing old footers first keeps repeated bindData calls from stacking several quit/clear
    // footers.
    removeAllFooterView();
    addFooterView(createFooterView());
    setNewData(data);
    // Calls the grid adapter from an earlier bind; the grid for the new data is created when its
    // row is bound again.
    if(memberGridAdapter != null) {
      memberGridAdapter.loadData();
    }
  }

  /**
   * Finds the member whose terminal id equals the logged-in terminal's uid and returns its display
   * name, or "" when the user is not in the member list.
   */
  private String getSelfShowName(Group group) {
    for (GroupMember groupMember : group.getGroupMemberList()) {
      if(groupMember.getTerminalId().equals(DataManager.getInstance().getCommonData().getTerminal().getUid())){
        return groupMember.fetchShowName();
      }
    }
    return "";

  }

  @Override
  public void handleMessage(Message msg) {
    Group group = DataManager.getInstance().getGroupData().getCurrentGroup();
    // Limit is 8 when the current user is the group owner and 9 otherwise.
    Integer limit = group.getLord().equals(DataManager.getInstance().getCommonData().getTerminal().getUid())?8:9;
    Integer asize = 0;
    Integer isLimit = (group.getGroupMemberList().size() > limit)?1:0;
    RecyclerViewEventBus event = (RecyclerViewEventBus) msg.obj;
    switch (event.getType()) {
      case select_user:
        // The event data is cast to a list of tree nodes selected by the user.
        addMembers((List<TreeNode>) event.getData());
        break;
      default:break;
    }
    // Rebinds after every event, including types with no case here.
    bindData(null);
  }


  /**
   * Fetches the group's member list on an IO thread, retrying up to 3 times with a 2-second delay,
   * and handles the result on the main thread. The subscribe and terminate hooks are empty.
   */
  private void loadGroupMembers(Group group) {
    appComponent.repositoryManager().obtainRetrofitService(ShihuaApi.class)
        .listGroupMember(ApiParams.buildNumberParams(group.getNumber()))
        .subscribeOn(Schedulers.io())
        .retryWhen(new RetryWithDelay(3, 2))
        .doOnSubscribe(disposable -> {
          onSubscribeStart(disposable);
        })
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .doAfterTerminate(() -> onTerminate())
        .subscribe(new ErrorHandleSubscriber(appComponent.rxErrorHandler()) {
          @Override
          public void onNext(@NonNull Object result) {
            onNext((BaseJson<List<GroupMember>>) result);
          }
          private void onNext(@NonNull BaseJson<List<GroupMember>> res) {
            // On success, replaces the member list, persists all groups, rebuilds the rows, and
            // posts member_change under the "recyclerviewactivity" tag. An unsuccessful response
            // is ignored silently.
            if (res.isSuccess()) {
              group.setGroupMemberList(res.getResult());
              DataManager.getInstance().getGroupData().saveGroups();
              bindData(null);

              Message msgSend = new Message();
              msgSend.obj = new RecyclerViewEventBus(RecyclerViewEventBus.EventType.group, Group.FieldType.member_change);
              EventBus.getDefault().post(msgSend, "recyclerviewactivity");
            }
          }

          @Override
          public void onError(Throwable t) {
            super.onError(t);
          }
        });
  }

  /**
   * The timestamp is sent with the quit request.
   */
  private void quitGroup() {
    String timestamp = String.valueOf(System.currentTimeMillis());
    appComponent.repositoryManager().obtainRetrofitService(ShihuaApi.class)
        .quitGroup(ApiParams.buildNumberMsgParams(group.getNumber(), timestamp))
        .subscribeOn(Schedulers.io())
        .retryWhen(new RetryWithDelay(3, 2))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ErrorHandleSubscriber(appComponent.rxErrorHandler()) {
          @Override
          public void onNext(@NonNull Object result) {
            onNext((BaseJson<Integer>) result);
          }
          private void onNext(@NonNull BaseJson<Integer> res) {
            if (res.isSuccess()) {
              // The chat jid is the group number joined by "@" to the domain of the XMPP account
              // for the group's boxId, for example number 123 on domain d gives "123@d".
              XmppService xmppService = ModuleManager.getInstance().getXmppByUid(group.getBoxId());
              String jid = group.getNumber() + "@" + xmppService.getAccount().getDomain();
              // Unlike clearChatHistory, quitting deletes the last-message summary too, so the
              // conversation entry disappears along with its messages.
              DbService.deleteMessageLast(jid);
              DbService.deleteMessagesByJid(jid);

              DataManager.getInstance().getGroupData().removeGroup(group);

              Message msgSend = new Message();
              msgSend.obj = new RecyclerViewEventBus(RecyclerViewEventBus.EventType.group, Group.FieldType.member_change);
              EventBus.getDefault().post(msgSend, "recyclerviewactivity");
              // Leaves for the main screen only after local data is removed and the member_change
              // event is posted.
              backToMain();
            }else{
              showToast(res.getDesc());
            }
          }
          @Override
          public void onError(Throwable t) {
            super.onError(t);
          }
        });

  }
  /**
   * Collects each selected node's codeText as the invited ids, sent to the server as a JSON array.
   */
  private void addMembers(List<TreeNode> users) {
    List<String> usersId = new ArrayList<>();
    String title = "";
    Iterator<TreeNode> iterator = users.iterator();
    while(iterator.hasNext()) {
      TreeNode treeNode = iterator.next();
      usersId.add(treeNode.codeText());
      // Each name is followed by "、", so nodes named A and B give "A、B、". The trailing separator
      // is then dropped, giving "A、B加入群聊" ("A and B joined the group chat"). An empty list gives
      // just "加入群聊" and ids "[]".
      title += treeNode.getName() + "、";
    }
    // Drop the trailing separator
    String content = (title.length() > 0 ? title.substring(0, title.length() - 1) : title) + "加入群聊";
    // The same timestamp goes into the invite request and the group control message sent after it
    // succeeds.
    String timestamp = String.valueOf(System.currentTimeMillis());
    appComponent.repositoryManager().obtainRetrofitService(ShihuaApi.class)
        .inviteToGroup(ApiParams.buildNumberCommonMsgParams(group.getNumber(), timestamp, JSON.toJSONString(usersId)))
        .subscribeOn(Schedulers.io())
        .retryWhen(new RetryWithDelay(3, 2))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ErrorHandleSubscriber(appComponent.rxErrorHandler()) {
          @Override
          public void onNext(@NonNull Object result) {
            onNext((BaseJson<Group>) result);
          }
          private void onNext(@NonNull BaseJson<Group> res) {
            if (res.isSuccess()) {
              // Reloading the members rebinds the screen and notifies other lists; the join notice
              // is sent right after.
              loadGroupMembers(group);
              SHMessageFactory.sendGroupCtrlSHMessage(content, timestamp);
            }else{
              showToast(res.getDesc());
            }
          }
          @Override
          public void onError(Throwable t) {
            super.onError(t);
          }
        });
  }

  /**
   * Empty hooks used by loadGroupMembers for subscribe and terminate; they do nothing.
   */
  private static void onTerminate() throws Exception {
  }
  private static void onSubscribeStart(Disposable d) throws Exception {

  }

  /**
   * Works only on local data: it deletes the group's stored messages but keeps the last-message
   * row with its content blanked, so the conversation entry stays listed with an empty preview.
   */
  private void clearChatHistory( ) {
    XmppService xmppService = ModuleManager.getInstance().getXmppByUid(group.getBoxId());
    String jid = group.getNumber() + "@" + xmppService.getAccount().getDomain();
    DbService.deleteMessagesByJid(jid);
    SHMessageLast shMessageLast = DbService.getMessageLastByJid(jid);
    if (shMessageLast != null) {
      shMessageLast.setContent("");
      DbService.saveMessageLast(shMessageLast);
    }
    // A loading-style popup says all messages were cleared. It cannot be dismissed by tapping
    // outside and closes itself after 1000 ms.
    clearPopup = new com.lxj.xpopup.XPopup.Builder(getActivity())
        .dismissOnTouchOutside(false)
        .asLoading("消息已全部清除")
        .show();
    clearPopup.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (clearPopup != null) {
          clearPopup.dismiss();
        }
      }
    }, 1000);
    Message message = new Message();
    // An empty Message posted under this tag tells listeners that the group chat history was
    // cleared.
    EventBus.getDefault().post(message, "ui_chat_group_message_clear");
  }


  /**
   * Sends the do-not-disturb value "1" or "0" for group gid. The caller has already updated
   * msgRight locally, so success only persists and announces the change, and failure undoes it.
   */
  protected void setMsgNoDisturb(String gid, String value) {
    // This timestamp is not part of the request; it is used only for the control message sent on
    // success.
    String timestamp = String.valueOf(System.currentTimeMillis());
    appComponent.repositoryManager().obtainRetrofitService(ShihuaApi.class)
        .setGroupNoDisturb(ApiParams.buildNumberIntParams(gid, value))
        .subscribeOn(Schedulers.io())
        .flatMap(new Function<BaseJson<String>, ObservableSource<BaseJson<String>>>() {
          public ObservableSource<BaseJson<String>> apply(@NonNull BaseJson<String> res) throws Exception {
            if (res.isSuccess()) {
              // Persists groups on the IO thread, before the retry operator, so only a successful
              // response saves the new value.
              DataManager.getInstance().getGroupData().saveGroups();
            }
            return Observable.just(res);
          }
        })
        .retryWhen(new RetryWithDelay(3, 2))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ErrorHandleSubscriber(appComponent.rxErrorHandler()) {
          @Override
          public void onNext(@NonNull Object result) {
            onNext((BaseJson<String>) result);
          }
          private void onNext(@NonNull BaseJson<String> res) {
            if (res.isSuccess()) {
              SHMessageFactory.sendGroupCtrlSHMessage("设置消息免打扰", timestamp);
              // Posts the new value string under "update_do_not_disturb_status" for other screens.
              EventBus.getDefault().post(value, "update_do_not_disturb_status");
            }else{
              showToast(res.getDesc());
              // A rejected request flips msgRight back, and rebinding the switch row restores the
              // switch from the row's checked state set in bindData.
              group.setMsgRight(group.getMsgRight() == 0 ? 1 : 0);
              notifyItemChanged(switchPosition);
            }
          }

          @Override
          public void onError(Throwable t) {
            super.onError(t);
            // A failed call sets msgRight to the opposite of the requested value: a request for
            // "1" leaves 0, any other value leaves 1.
            group.setMsgRight("1".equals(value) ? 0 : 1);
            notifyItemChanged(switchPosition);
          }
        });
  }
}
