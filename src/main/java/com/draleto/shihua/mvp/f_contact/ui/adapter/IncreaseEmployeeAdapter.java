/*
 * Builds a fixed form for adding an employee. It has text-entry rows for name, phone, department
 * and description, two-choice rows for gender and for an app-titled assignment option, then submit
 * and reset rows. loadData creates the rows. bindView sets each entry row's tag as its EditText
 * hint. Tapping reset rebuilds the form. No handling of submit appears in this adapter.
 */
package com.draleto.shihua.mvp.f_contact.ui.adapter;

import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.adapter.RecyclerViewAdapter;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.domain.RecyclerViewDomain;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.RecyclerItemType;
import com.draleto.shihua.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;

public class IncreaseEmployeeAdapter extends RecyclerViewAdapter {

    /**
     * Each row's payload. Only reset triggers any action in onItemClick.
     */
    private enum Action {
        none,
        name,
        gender,
        phone,
        department,
        tid,
        desc,
        submit,
        reset
    }


    public IncreaseEmployeeAdapter(List<RecyclerViewDomain> data) {
        super(data);
    }

    @Override
    protected void bindView(BaseViewHolder helper, RecyclerViewDomain domain) {
        super.bindView(helper, domain);
        // The entry rows are built with an empty, non-null summary, so they get the hint. The
        // two-choice rows set no summary here and skip the et_value lookup.
        if (domain.getSummary() != null) {
            EditText editText = helper.getView(R.id.et_value);
            editText.setHint(domain.getTag());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        RecyclerViewDomain domain = (RecyclerViewDomain) getData().get(position);
        IncreaseEmployeeAdapter.Action action = (IncreaseEmployeeAdapter.Action) domain.getPayload();
        if (action == null) {
            return;
        }
        // Every other action, including submit and the two choice rows, gets only the base class's
        // handling.
        switch (action) {
        case reset:
            loadData();
            break;
        }
    }

    @Override
    public void loadData() {
        List<RecyclerViewDomain> domains = new ArrayList<>();
        // Divider lines follow name, gender and phone only. Department, the assignment choice,
        // description, submit and reset come one after another.
        domains.add(createBlankDomain());
        domains.add(new RecyclerViewDomain.RecyclerViewDomainBuilder(RecyclerItemType.title_editvalue, IncreaseEmployeeAdapter.Action.name)
                .withAccessoryType(RecyclerViewDomain.AccessoryType.none)
                .withTitle("姓名：")
                .withSummary("")
                .withTag("请输入员工姓名")
                .build()
        );
        domains.add(createLineDomain());
        // The two options are carried in actionText and actionUrl, and checked starts true. Which
        // option that marks is decided by the base binder.
        domains.add(new RecyclerViewDomain.RecyclerViewDomainBuilder(RecyclerItemType.item_title_choice_one_from_two, IncreaseEmployeeAdapter.Action.gender)
                .withAccessoryType(RecyclerViewDomain.AccessoryType.none)
                .withTitle("性别：")
                .withActionText("男")
                .withActionUrl("女")
                .withChecked(true)
                .build());
        domains.add(createLineDomain());
        domains.add(new RecyclerViewDomain.RecyclerViewDomainBuilder(RecyclerItemType.title_editvalue, IncreaseEmployeeAdapter.Action.phone)
                .withAccessoryType(RecyclerViewDomain.AccessoryType.none)
                .withTitle("手机号码：")
                .withSummary("")
                .withTag("请输入手机号码")
                .build()
        );
        domains.add(createLineDomain());
        // Unlike the parent row in the department form, this row has position 0 but no arrow
        // accessory.
        domains.add(new RecyclerViewDomain.RecyclerViewDomainBuilder(RecyclerItemType.title_editvalue, IncreaseEmployeeAdapter.Action.department)
                .withAccessoryType(RecyclerViewDomain.AccessoryType.none)
                .withPosition(0)
                .withTitle("所属部门：")
                .withSummary("")
                .withTag("请输入所属部门")
                .build()
        );
        // The row title is ResUtils.getAppTitle() plus a colon. Its two options and its starting
        // checked value follow the same pattern as the gender row.
        domains.add(new RecyclerViewDomain.RecyclerViewDomainBuilder(RecyclerItemType.item_title_choice_one_from_two, IncreaseEmployeeAdapter.Action.tid)
                .withAccessoryType(RecyclerViewDomain.AccessoryType.none)
                .withTitle(ResUtils.getAppTitle() + "：")
                .withActionText("随机分配")
                .withActionUrl("手动分配")
                .withChecked(true)
                .build());
        domains.add(new RecyclerViewDomain.RecyclerViewDomainBuilder(RecyclerItemType.title_editvalue, IncreaseEmployeeAdapter.Action.desc)
                .withAccessoryType(RecyclerViewDomain.AccessoryType.none)
                .withTitle("描述：")
                .withSummary("")
                .withTag("请输入描述内容")
                .build()
        );
        domains.add(new RecyclerViewDomain.RecyclerViewDomainBuilder(RecyclerItemType.item_submit, IncreaseEmployeeAdapter.Action.submit)
                .withAccessoryType(RecyclerViewDomain.AccessoryType.none)
                .withTitle("提 交")
                .build()
        );
        domains.add(new RecyclerViewDomain.RecyclerViewDomainBuilder(RecyclerItemType.item_reset, IncreaseEmployeeAdapter.Action.reset)
                .withAccessoryType(RecyclerViewDomain.AccessoryType.none)
                .build()
        );
        // Replaces all current rows, so a reset starts again from these initial values.
        setNewData(domains);
    }
}
