/*
 * Shows the "add members" screen as a list of section headers and tappable icon rows, and sends
 * each tapped row to an invite or add flow. The root org tree node is loaded when the component is
 * set up and is later handed to the manual-entry screen. The address-book flow starts a contact
 * picker under a tag, then receives the picked contacts through the event-bus subscriber. That
 * subscriber sends their phone numbers as an enterprise invite for the current enterprise, with a
 * loading dialog shown while the request runs.
 */
package com.draleto.shihua.mvp.f_workbench.ui.activity;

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

import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.di.component.AppComponent;
import com.draleto.shihua.R;
import com.draleto.shihua.domian.CaseError;
import com.draleto.shihua.domian.ResponseCallback;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_workbench.data.EnterpriseRepository;
import com.draleto.shihua.mvp.f_workbench.presenter2.EnterpriseFieldPresenter;
import com.draleto.shihua.mvp.f_workbench.presenter2.OrgTreePresenter;
import com.draleto.shihua.mvp.f_workbench.tree.TreeNode2;
import com.draleto.shihua.mvp.item.BaseItemBinder;
import com.draleto.shihua.mvp.item.IconValueItem;
import com.draleto.shihua.mvp.item.IconValueItemBinder;
import com.draleto.shihua.mvp.item.ItemViewHolder;
import com.draleto.shihua.mvp.item.PhoneContactItem;
import com.draleto.shihua.mvp.item.StringItem;
import com.draleto.shihua.mvp.item.StringItemBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.simple.eventbus.Subscriber;

/**
 * 添加成员
 */

public class AddStaffActivity extends SHBaseActivity {
	@BindView(R.id.tvTittle)
	TextView          mTvTittle;
	@BindView(R.id.toolbar_dividing_line)
	View              mToolbarDividingLine;
	@BindView(R.id.rv_body)
	RecyclerView      mRvBody;
	MultiTypeAdapter       adapter;
	/**
	 * Root of the organization tree, loaded in setupActivityComponent and passed to
	 * StaffCreateActivity when the manual-input row is tapped.
	 */
	TreeNode2      staffForm;

	public static void start(Activity cxt) {
		cxt.startActivity(new Intent(cxt, AddStaffActivity.class));
	}

	@Override
	public void setupActivityComponent(@NonNull AppComponent appComponent) {
		staffForm = new OrgTreePresenter().loadRoot();
	}

	@Override
	public void initData(@Nullable Bundle savedInstanceState) {
		mTvTittle.setText("添加成员加入团队");
		mToolbarDividingLine.setVisibility(View.GONE);
		initRecyclerView();
	}

	@Override
	public int initView(@Nullable Bundle savedInstanceState) {
		return R.layout.activity_add_staff;
	}

	private void initRecyclerView() {
		// Both item classes must be registered before setItems, because the adapter picks a binder
		// by the item's class.
		adapter = new MultiTypeAdapter();
		adapter.register(StringItem.class, new StringItemBinder());
		adapter.register(IconValueItem.class, createOptionBinder());
		adapter.setItems(buildItems());
		adapter.notifyDataSetChanged();
		mRvBody.setLayoutManager(new LinearLayoutManager(this));
		mRvBody.setAdapter(adapter);
	}

	@NonNull
	private IconValueItemBinder createOptionBinder() {
		IconValueItemBinder itemBinder = new IconValueItemBinder();
		itemBinder.setOnItemClickListener(new BaseItemBinder.OnItemClickListener<IconValueItem>() {
			@Override
			public void onItemClick(ItemViewHolder holder, IconValueItem item) {
				int icon = item.getIcon();
				// Rows are told apart only by their drawable id, so the icon is also the action
				// key: an icon changed in buildItems must be changed in this switch too, or the
				// tap does nothing.
				switch (icon) {
					case R.drawable.ic_invite_for_friends:
						SelectBuddyActivity.start(AddStaffActivity.this);
						break;
					case R.drawable.ic_invite_for_sms:
						ToastUtils.showShort("通过短信邀请");
						break;
					case R.drawable.ic_added_for_address_book:
						// The second argument is the event tag, and it must equal the @Subscriber
						// tag on inviteBuddyJoinEnterprise, or the picked contacts never reach
						// sendInvites.
						SelectPhoneContactActivity.SelectUserConfig userConfig = new SelectPhoneContactActivity.SelectUserConfig("邀请手机联系人", "select_invite_phonecontact_join_enterprise");
						userConfig.setConfirmOnExit(true);
						// At most 10 contacts can be picked in one invite batch, and leaving the
						// picker asks for confirmation with the exit message set below.
						userConfig.setMaxCount(10);
						userConfig.setExitMessage("确认放弃邀请手机联系人?");
						SelectPhoneContactActivity.start(AddStaffActivity.this, userConfig);
						break;
					case R.drawable.ic_adder_for_input:
						StaffCreateActivity.launch(AddStaffActivity.this,staffForm);
						break;
					case R.drawable.ic_added_for_qrcode:
						ToastUtils.showShort("扫描二维码加入");
						break;

				}
			}
		});
		return itemBinder;
	}


	/**
	 * List order is screen order: header, two invite rows, header, then three add rows, for seven
	 * items in all.
	 */
	private Items buildItems() {
		Items items = new Items();
		items.add(new StringItem("邀请成员加入团队"));
		items.add(new IconValueItem( R.drawable.ic_invite_for_friends,"实话好友邀请"));
		items.add(new IconValueItem( R.drawable.ic_invite_for_sms,"通过短信邀请"));
		items.add(new StringItem("添加成员加入团队"));
		items.add(new IconValueItem(R.drawable.ic_added_for_address_book,"通过手机通讯录"));
		items.add(new IconValueItem( R.drawable.ic_adder_for_input,"手动输入添加"));
		items.add(new IconValueItem(  R.drawable.ic_added_for_qrcode,"扫描二维码加入"));
		return items;
	}

	@Subscriber(tag = "select_invite_phonecontact_join_enterprise")
	public void inviteBuddyJoinEnterprise(Message msg) {
		// Assumes the picker posts a List of PhoneContactItem in msg.obj. An empty list still
		// reaches sendInvites with no phones.
		List<PhoneContactItem> list = (List<PhoneContactItem>) msg.obj;
		ArrayList<String> phones = new ArrayList<String>();
		for (PhoneContactItem iterator : list) {
			//邀请手机联系人加入企业
			phones.add(iterator.getContact().getPhone()+"");
		}
		sendInvites(phones);


	}

	private void sendInvites(List<String> phones) {
		// Invites go to the enterprise that the repository reports as current, with an empty map
		// of extra parameters.
		new EnterpriseFieldPresenter().inviteEmployees(EnterpriseRepository.getInstance().getCurrentEnterpriseId(),phones,new HashMap<String, Object>(),
				new ResponseCallback<String>() {
					@Override
					public void onStart() {
						loadingDialog.setContent("正在发送邀请通知,请稍候");
						loadingDialog.show();
					}

					@Override
					public void onSuccess(String response) {
						ToastUtils.showShort("邀请通知发送成功");
					}

					@Override
					public void onError(CaseError error) {
						// The dialog is dismissed here as well as in onFinish, so an error closes
						// it before the toast is shown.
						loadingDialog.dismiss();
						showToast(error.getDescription());
					}

					@Override
					public void onFinish() {
						loadingDialog.dismiss();
					}
				});
	}

}
