/*
 * Contact-selection screen used to invite the user's IM buddies into the current enterprise.
 * start() builds a SelectConfig that disables buddies who are already employees and hands it to
 * the base screen through the app component's extras under "SelectConfig". On confirm, the names
 * of the selected contacts are sent as invitees through EnterpriseFieldPresenter. Success shows a
 * toast, sets RESULT_OK and closes. Errors dismiss the loading dialog and show the description.
 */
package com.draleto.shihua.mvp.f_workbench.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.utils.ArmsUtils;
import com.welmerio.data.DataManager;
import com.welmerio.im.bean.Buddy;
import com.draleto.shihua.domian.CaseError;
import com.draleto.shihua.domian.ResponseCallback;
import com.draleto.shihua.mvp.f_common.ui.multitype.select.ContactItem;
import com.draleto.shihua.mvp.f_contact.domain.SelectConfig;
import com.draleto.shihua.mvp.f_contact.ui.SelectContactActivity;
import com.draleto.shihua.mvp.f_workbench.data.EnterpriseRepository;
import com.draleto.shihua.mvp.f_workbench.data.entity.Employee;
import com.draleto.shihua.mvp.f_workbench.presenter2.EnterpriseFieldPresenter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class SelectBuddyActivity extends SelectContactActivity {


    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SelectBuddyActivity.class);
        SelectConfig selectConfig = new SelectConfig(true, false);
        selectConfig.setTitle("确认放弃邀请好友?");
        List<String> disableIds = new ArrayList<>();
        List<Employee> employees = EnterpriseRepository.getInstance().getCurrentEmployees();
        List<Buddy> buddies = DataManager.getInstance().getImContactData().getBuddies();
        for (Employee employee : employees) {
            for (Buddy buddy : buddies) {
                // The buddy tid is parsed as a long, so a non-numeric tid throws
                // NumberFormatException here. An employee is added once per matching buddy, so
                // duplicate tids give duplicate entries.
                if (employee.getTerminalId().equals(Long.parseLong(buddy.getTid()))) {
                    disableIds.add("" + employee.getTerminalId());
                }
            }
        }
        selectConfig.setDisabledIds(disableIds);
        // The config goes through shared extras rather than the intent. It is put there before
        // startActivity so the started screen can read it.
        ArmsUtils.obtainAppComponentFromContext(activity).extras().put("SelectConfig", selectConfig);
        activity.startActivity(intent);
    }

    @Override
    public void confirmSelection() {
        List<String> phones = new ArrayList<>();
        // Iterates over the values of the base class's selected map, so the invitee order follows
        // that map's iteration order.
        Collection<ContactItem> items = contactRepository.getSelectedMap().values();
        for (ContactItem item : items) {
            phones.add("" + item.getName());
        }
        sendInvitations(phones);
    }

    private void sendInvitations(List<String> users) {
        EnterpriseFieldPresenter field = new EnterpriseFieldPresenter();
        // Invites are sent for the enterprise currently held by EnterpriseRepository. The loading
        // dialog is shown in onStart and dismissed in onError and onFinish.
        field.inviteEmployees(EnterpriseRepository.getInstance().getCurrentEnterpriseId(), users,new HashMap<>(), new ResponseCallback<String>() {

            @Override
            public void onStart() {
                loadingDialog.setContent("正在发送邀请通知,请稍候");
                loadingDialog.show();
            }

            @Override
            public void onSuccess(String o) {
                ToastUtils.showShort("邀请通知发送成功");
                // RESULT_OK tells a caller that started this screen for a result that invitations
                // were sent.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(CaseError error) {
                loadingDialog.dismiss();
                showMessage(error.getDescription());
            }

            @Override
            public void onFinish() {
                loadingDialog.dismiss();
            }
        });
    }
}
