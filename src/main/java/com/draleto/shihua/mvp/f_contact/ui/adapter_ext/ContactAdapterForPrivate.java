/*
 * Builds a contact list from the current enterprise's employees rather than from chat buddies.
 * bindData adds a groups shortcut row, then one row per non-null employee, tags them through the
 * index-bar helper and replaces the adapter data. Each employee's getNumber95 value is the key for
 * presence, both for the first online marker and for later presence events in handleMessage.
 * onItemClick opens the group page or the user detail screen, passing the employee through
 * DataManager's root node; long presses are consumed with no action.
 */
package com.draleto.shihua.mvp.f_contact.ui.adapter_ext;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.utils.ArmsUtils;
import com.welmerio.data.DataManager;
import com.welmerio.data.api.ImContactDataSource;
import com.welmerio.im.xmpp.SubscriptionManager;
import com.welmerio.ljqtree.TerminalNode;
import com.welmerio.localDomain.RecyclerViewEventBus;
import com.welmerio.module.ModuleManager;
import com.mcxtzhang.indexlib.IndexBar.helper.IIndexBarDataHelper;
import com.mcxtzhang.indexlib.IndexBar.helper.IndexBarDataHelperImpl;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.activity.RecyclerViewExtActivity;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.adapter_ext.RecyclerViewExtAdapter;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.domain.RecyclerViewExtDomain;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.domain.TabTextStyle;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.PageExtType;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.RecyclerItemType;
import com.draleto.shihua.mvp.f_contact.ui.UserDetailActivity;
import com.draleto.shihua.mvp.f_workbench.data.EnterpriseRepository;
import com.draleto.shihua.mvp.f_workbench.data.entity.Employee;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.Presence;
import org.simple.eventbus.EventBus;

public class ContactAdapterForPrivate extends RecyclerViewExtAdapter implements BaseQuickAdapter.OnItemLongClickListener {
    public ContactAdapterForPrivate(List<RecyclerViewExtDomain> dataList) {
        super(dataList);
    }

    /**
     * Returns true for every row, so long presses are consumed; no Action has long-press behavior
     * here.
     */
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        RecyclerViewExtDomain domain = getData().get(position);
        Action action = (Action) domain.getPayload();
        if (action == null) {
            return true;
        }
        switch (action) {
            default:
                break;
        }
        return true;
    }

    /**
     * Registers the long-click listener so long presses on this list reach onItemLongClick.
     */
    @Override
    public void onAttached() {
        setOnItemLongClickListener(this);
    }

    /**
     * Base click handling runs first, then dispatch by Action; rows without a payload, or with
     * none, do nothing more.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
        super.onItemClick(adapter, v, position);
        RecyclerViewExtDomain domain = getData().get(position);
        Action action = (Action) domain.getPayload();
        if (action == null) {
            return;
        }
        switch (action) {
            default:
                break;
            case group:
                // The groups row opens the extended list page in mygroup mode with request code 1.
                RecyclerViewExtActivity.startForResult(getActivity(), 1, PageExtType.mygroup);
                break;
            case employee:
                // A new TerminalNode wraps the employee and becomes DataManager's root node, since
                // the detail intent carries no extras.
                Employee employee = (Employee) domain.getData();
                TerminalNode terminalNode = new TerminalNode(employee);
                DataManager.getInstance().setRootNode(terminalNode);
                Intent intent = new Intent(getActivity(), UserDetailActivity.class);
                ArmsUtils.startActivity(intent);
                break;
        }
    }

    @Override
    public void bindData(Object param) {
        ImContactDataSource imContactDataSource = DataManager.getInstance().getImContactData();
        List<RecyclerViewExtDomain> dataList = new ArrayList<>();

        // The unread count is read only when a connection exists, and positive values are capped
        // at 99 (120 becomes 99); otherwise count stays null.
        Integer count = null;
        SubscriptionManager subscriptionManager = ModuleManager.getInstance().getXmppConnection();
        if (subscriptionManager != null) {
            int _count = subscriptionManager.getUnreadCount();
            if (_count > 0) {
                count = _count;
                if (count > 99) {
                    count = 99;
                }
            }
        }

        // The groups row is the only fixed row; it skips pinyin conversion and carries an empty
        // index tag.
        dataList.add(RecyclerViewExtDomain.newRow40(Action.group)
                .setItemType(RecyclerItemType.universally_item_index_layout)
                .setAccessoryType(RecyclerViewExtDomain.AccessoryType.none)
                .setMarginTop(R.drawable.contacts_my_groups)
                .setEndIcon(TabTextStyle.of("")
                        .build())
                .build()
                .setNeedToPinyin(false)
                .withIndexTag(""));

        // Employees come from the enterprise repository's current list in its order; null entries
        // are skipped.
        List<Employee> employees = EnterpriseRepository.getInstance().getCurrentEmployees();
        for (int i = 0; i < employees.size(); i++) {
            Employee employee = employees.get(i);
            if (employee == null) continue;

            RecyclerViewExtDomain.AccessoryType accessoryType = RecyclerViewExtDomain.AccessoryType.none;
            // The online marker appears only if a presence keyed by getNumber95 exists and has
            // type available.
            Presence presence = imContactDataSource.getPresence(employee.getNumber95());
            if (presence != null && presence.getType() == Presence.Type.available) {
                accessoryType = RecyclerViewExtDomain.AccessoryType.check_part;
            }
            // The avatar goes into the title slot, and the name into the end icon and the pinyin
            // target; the Employee object is the row data read back by the click and presence
            // handlers.
            dataList.add(RecyclerViewExtDomain.newRow40(Action.employee)
                    .setItemType(RecyclerItemType.universally_item_index_layout)
                    .setAccessoryType(accessoryType)
                    .setTitle(employee.getAvatar())
                    .setEndIcon(TabTextStyle.of(employee.getName()).build())
                    .setData(employee)
                    .build()
                    .setNeedToPinyin(true)
                    .setTarget(employee.getName()));
        }

        // As in ContactAdapter, rows are converted and tagged before setNewData, and the sort
        // event is posted after it.
        IIndexBarDataHelper dataHelper = new IndexBarDataHelperImpl();
        dataHelper.convert(dataList);
        dataHelper.fillInexTag(dataList);
        setNewData(dataList);

        EventBus.getDefault().post(new Message(), "ui_update_sort_pinyin");
    }

    /**
     * msg.obj must be a RecyclerViewEventBus; roster, remark and user_info_change rebuild the
     * whole list, presence patches matching rows, and other types are ignored.
     */
    @Override
    public void handleMessage(Message msg) {
        RecyclerViewEventBus event = (RecyclerViewEventBus) msg.obj;
        switch (event.getType()) {
            case roster:
            case remark:
            case user_info_change: {
                this.bindData(null);
            }
            break;
            case presence: {
                // buddyId is the receiver of equals, so an employee whose getNumber95 is null
                // simply does not match.
                String buddyId = (String) event.getData();
                List<RecyclerViewExtDomain> dataList = getData();
                for (int i = 0; i < dataList.size(); i++) {
                    RecyclerViewExtDomain domain = dataList.get(i);
                    // Only rows holding an Employee are checked, which skips the groups row.
                    if (!(domain.getData() instanceof Employee)) continue;
                    Employee employee = (Employee) domain.getData();
                    if (buddyId.equals(employee.getNumber95())) {
                        ImContactDataSource imContactDataSource = DataManager.getInstance().getImContactData();
                        RecyclerViewExtDomain.AccessoryType accessoryType = RecyclerViewExtDomain.AccessoryType.none;
                        Presence presence = imContactDataSource.getPresence(employee.getNumber95());
                        if (presence != null && presence.getType() == Presence.Type.available) {
                            accessoryType = RecyclerViewExtDomain.AccessoryType.check_part;
                        }
                        domain.setAccessoryType(accessoryType);
                        notifyItemChanged(i);
                    }
                }
            }
            break;
        }
    }

    /**
     * Row payloads: group and employee have click handling, while none falls to the default case.
     */
    private enum Action {
        none,
        group,
        employee,
    }
}
