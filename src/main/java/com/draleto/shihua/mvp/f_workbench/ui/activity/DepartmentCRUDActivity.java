/*
 * Edits one department, in add or edit mode chosen by a boolean intent extra, through an
 * OrganizationPresenter that holds the selected node and its parent. initData fills the form from
 * the selected node. The save, parent and delete buttons go through onViewClicked. A parent chosen
 * elsewhere comes back through the event-bus subscriber and replaces the presenter's parent node.
 * Save and delete run the presenter's create, update or delete call and close the screen on
 * success. Deleting a department that has children is refused with a message instead.
 */
package com.draleto.shihua.mvp.f_workbench.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jess.arms.di.component.AppComponent;
import com.draleto.shihua.R;
import com.draleto.shihua.domian.CaseError;
import com.draleto.shihua.domian.ResponseCallback;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_common.ui.widget.DrawableEditText;
import com.draleto.shihua.mvp.f_common.ui.widget.MaterialDialogHelper;
import com.draleto.shihua.mvp.f_workbench.presenter2.OrganizationPresenter;
import com.draleto.shihua.mvp.f_workbench.data.entity.Organization;
import com.draleto.shihua.mvp.f_workbench.presenter.DepartmentCRUDPresenter;
import com.draleto.shihua.mvp.f_workbench.tree.OrgNode;
import com.draleto.shihua.mvp.f_workbench.tree.TreeNode2;
import com.draleto.shihua.utils.EditTextUtils;
import com.draleto.shihua.utils.StringWidthUtils;

import org.simple.eventbus.Subscriber;

public class DepartmentCRUDActivity extends SHBaseActivity<DepartmentCRUDPresenter> {
	@BindView(R.id.tvTittle)
	TextView               tvTittle;
	@BindView(R.id.tv_save)
	TextView               tvSave;
	@BindView(R.id.et_dep_name)
	DrawableEditText       etDepName;
	@BindView(R.id.et_dep_level)
	DrawableEditText       etDepLevel;
	@BindView(R.id.tv_dep_parent)
	TextView               tvDepParent;
	@BindView(R.id.tv_dep_delete)
	TextView               tvDepDelete;
	/**
	 * Extra key for the add/edit flag. A missing extra reads as false, which means edit mode.
	 */
	private static String argAddKey = "arg_add";
	private        boolean     isAdd;
	/**
	 * Holds the selected and parent nodes. initData, the click handlers and the subscriber all
	 * read it, so it must be created in setupActivityComponent before any of them run.
	 */
	private OrganizationPresenter editor;

	public static void start(Activity context, boolean isAdd) {
		Intent starter = new Intent(context, DepartmentCRUDActivity.class);
		// true表示添加，false表示修改
		starter.putExtra(argAddKey, isAdd);
		context.startActivity(starter);
	}

	@Override
	public void setupActivityComponent(@NonNull AppComponent appComponent) {
		editor = new OrganizationPresenter();
	}

	@Override
	public void initData(@Nullable Bundle savedInstanceState) {
		tvSave.setVisibility(View.VISIBLE);
		isAdd = getIntent().getBooleanExtra(argAddKey, false);
		if (isAdd) {
			showAddMode();
		} else {
			showEditMode();
		}
		// The name field gets a clear icon and a 20-character input limit. The level field only
		// gets the leading-zero filter.
		EditTextUtils.setRightDrawableClickListener(etDepName);
		EditTextUtils.setClearIconOnFocus(etDepName);
		EditTextUtils.limitInputLength(etDepName, 20);
		// 禁止输入前导'0'
		addLeadingZeroWatcher(etDepLevel);

		// When a node is selected, the form is pre-filled even in add mode. The cursor goes to the
		// end of the name so editing appends.
		OrgNode n1 = editor.getSelectedNode();
		if (n1 != null) {
			etDepName.setText(n1.getName());
			etDepName.setSelection(etDepName.getText().length());
			int sort = n1.getOrganization().getSort();
			// A sort equal to Organization.SORT_MAX leaves the level field empty instead of
			// showing that value.
			if (sort != Organization.SORT_MAX) {
				etDepLevel.setText(sort+"");
			}

		}
		// getParentNode must not return null here, or the screen fails while starting.
		tvDepParent.setText(editor.getParentNode().getName());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any OK result, from any request code, makes the presenter reload its data.
		if (resultCode == RESULT_OK)  editor.refresh();
	}

	private void addLeadingZeroWatcher(EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Removing the first character edits s, which runs afterTextChanged again, so runs
				// of zeros are stripped one at a time. For example, "007" becomes "07", then "7",
				// and "0" alone becomes empty. The cursor is then moved to the end.
				if (s.toString().startsWith("0")) {
					s.replace(0, 1, "");
					editText.setSelection(s.length());
				}
			}
		});
	}

	private void showAddMode() {
		tvTittle.setText("添加部门");
		tvSave.setText("完成");
		tvDepDelete.setVisibility(View.GONE);
	}

	private void showEditMode() {
		tvTittle.setText("部门设置");
		tvSave.setText("保存");
	}

	@Override
	public int initView(@Nullable Bundle savedInstanceState) {
		return R.layout.act_work_dep_crud;
	}

	@OnClick({R.id.tv_save, R.id.tv_dep_parent, R.id.tv_dep_delete})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_save:
				// The save button is disabled only while submit() runs and is enabled again as
				// soon as it returns.
				tvSave.setEnabled(false);
				submit();
				tvSave.setEnabled(true);
				break;
			case R.id.tv_dep_parent:
				DepartmentSelectActivity.start(this, editor.getParentNode(), editor.getSelectedNode());
				break;
			case R.id.tv_dep_delete:
				confirmDelete();
				break;
		}
	}

	private void submit() {
		String name = etDepName.getText().toString().trim();
		// The level text is passed to the presenter as typed. It may be empty, and it can't start
		// with '0' because of the watcher.
		String leave = etDepLevel.getText().toString().trim();
		if (name.isEmpty()) {
			showToast("请输入部门名称");
			return;
		}
		// Names narrower than 4 width units by StringWidthUtils are rejected before any request.
		// The toast counts a Chinese character as 2.
		if (StringWidthUtils.getWidth(name) < 4) {
			showToast("部门名称长度限制4-20个字符，中文占2个字符");
			return;
		}
		// Shared by create and update. On success the screen closes; on error the loading view is
		// hidden and the error description is shown.
		ResponseCallback callback = new ResponseCallback<Boolean>() {
			@Override
			public void onStart() {
				super.onStart();
				if (isAdd) {
					showLoading("正在添加，请稍候");
				} else {
					showLoading("正在保存，请稍候");
				}
			}

			@Override
			public void onSuccess(Boolean response) {
				finish();
			}

			@Override
			public void onError(CaseError error) {
				super.onError(error);
				hideLoading();
				showToast(error.getDescription());
			}
		};
		if (isAdd) {
			editor.createOrganization(name, leave, callback);
		} else {
			editor.updateOrganization(name, leave, callback);
		}
	}

	private void confirmDelete() {
		// Only a node with no children is deleted, and only after the user confirms. Any child
		// sends control to the explanation dialog below.
		if (editor.getSelectedNode().getChildren().isEmpty()) {
			MaterialDialogHelper.showConfirmAndCancel(this, "确定删除该部门？",
			                                          new MaterialDialog.SingleButtonCallback() {
				                                          @Override
				                                          public void onClick(@NonNull MaterialDialog dialog,
				                                                              @NonNull DialogAction which) {
					                                          editor.deleteOrganization(new ResponseCallback<Boolean>() {
						                                          @Override
						                                          public void onStart() {
							                                          super.onStart();
							                                          showLoading("正在删除，请稍候");
						                                          }

						                                          @Override
						                                          public void onSuccess(Boolean response) {
							                                          finish();
						                                          }

						                                          @Override
						                                          public void onError(CaseError error) {
							                                          super.onError(error);
							                                          hideLoading();
							                                          showToast(error.getDescription());
						                                          }
					                                          });
				                                          }
			                                          });
		} else {
			// When hasEmployees is true the button opens batch processing for the selected
			// node; otherwise it only closes the dialog.
			boolean hasEmployees = editor.hasEmployees();
			String text = hasEmployees ? "有员工属于该部门，请将员工移出该部门后再删除该部门。" : "请先删除该部门下的子部门！";
			String text1 = hasEmployees ? "批量移动" : "确定";
			MaterialDialogHelper.showCustomButtons(this, text,
			                                       text1, new MaterialDialog.SingleButtonCallback() {
				                                       @Override
				                                       public void onClick(@NonNull MaterialDialog dialog,
				                                                           @NonNull DialogAction which) {
					                                       if (hasEmployees) {
						                                       // The batch screen gets the selected node and 0 as
						                                       // its third argument.
						                                       StaffBatchProcessingActivity.launch(DepartmentCRUDActivity.this, editor.getSelectedNode(), 0);
					                                       }
				                                       }
			                                       });
		}


	}

	@Subscriber(tag = "work_department_select_node")
	public void revEvenBusNode(TreeNode2 node2) {
		editor.setParentNode(node2);
		tvDepParent.setText(editor.getParentNode().getName());
	}
}
