/*
 * Shows a read-only detail page for one employee, taken from DataManager's shared root node. The
 * page has a blank spacer, then rows for the parent node's name, the employee node's name and the
 * employee's phone, separated by line rows. Every row is built with Action.none, so clicks reach
 * only the base handler.
 */
package com.draleto.shihua.mvp.f_contact.ui.adapter_ext;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welmerio.data.DataManager;
import com.welmerio.ljqtree.EmployeeNode;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.adapter_ext.RecyclerViewExtAdapter;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.domain.RecyclerViewExtDomain;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.domain.TabTextStyle;

import java.util.ArrayList;
import java.util.List;

public class EmployeePageAdapter extends RecyclerViewExtAdapter {
    public EmployeePageAdapter(List<RecyclerViewExtDomain> dataList) {
        super(dataList);
    }

    /**
     * Calls the base click handler, then returns, since bindData gives every row the none payload.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        RecyclerViewExtDomain domain = getData().get(position);
        Action action = (Action) domain.getPayload();
        if (action == null) {
            return;
        }
        switch (action) {
            default:
                break;
        }
    }

    /**
     * The root node must already be an EmployeeNode with a parent and an employee, or the cast or
     * the lookups below fail; each call rebuilds all rows.
     */
    @Override
    public void bindData(Object param) {
        List<RecyclerViewExtDomain> dataList = new ArrayList<>();
        // A blank spacer leads the list, and line rows separate the three text rows.
        dataList.add(createBlankDomain());
        EmployeeNode employeeNode = (EmployeeNode) DataManager.getInstance().getRootNode();
        // The first text row shows the parent node's name in the left icon slot, with empty end
        // text.
        dataList.add(RecyclerViewExtDomain.newRow40(Action.none)
                .setAccessoryType(RecyclerViewExtDomain.AccessoryType.none)
                .setEndIcon(TabTextStyle.of("")
                        .build())
                .setLeftIcon(TabTextStyle.of(employeeNode.getParent().getName())
                        .build())
                .build());
        dataList.add(createLineDomain());
        dataList.add(RecyclerViewExtDomain.newRow40(Action.none)
                .setAccessoryType(RecyclerViewExtDomain.AccessoryType.none)
                .setEndIcon(TabTextStyle.of("")
                        .build())
                .setLeftIcon(TabTextStyle.of(employeeNode.getName())
                        .build())
                .build());
        dataList.add(createLineDomain());
        // The phone comes from the wrapped Employee rather than from the node itself.
        dataList.add(RecyclerViewExtDomain.newRow40(Action.none)
                .setAccessoryType(RecyclerViewExtDomain.AccessoryType.none)
                .setEndIcon(TabTextStyle.of("")
                        .build())
                .setLeftIcon(TabTextStyle.of(employeeNode.getEmployee().getPhone())
                        .build())
                .build());

        setNewData(dataList);
    }

    /**
     * Row payloads for this page; bindData assigns only none.
     */
    enum Action {
        none,
        phone,
    }
}
