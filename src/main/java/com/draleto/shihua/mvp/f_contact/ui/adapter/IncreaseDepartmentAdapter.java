/*
 * Builds a fixed form for creating a department: a blank spacer, four text-entry rows for name,
 * parent, order and description with divider lines after the first three, then a submit row and a
 * reset row. loadData creates the rows. bindView puts each row's tag into its EditText as the
 * hint. Tapping reset rebuilds every row from scratch. No handling of submit appears in this
 * adapter.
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

import java.util.ArrayList;
import java.util.List;

public class IncreaseDepartmentAdapter extends RecyclerViewAdapter {

    /**
     * Each row's payload. Only reset triggers any action in onItemClick.
     */
    private enum Action {
        none,
        dep_name,
        dep_parent,
        dep_index,
        dep_desc,
        submit,
        reset
    }

    public IncreaseDepartmentAdapter(List<RecyclerViewDomain> data) {
        super(data);
    }

    @Override
    protected void bindView(BaseViewHolder helper, RecyclerViewDomain domain) {
        super.bindView(helper, domain);
        // The entry rows are built with an empty, non-null summary, so they pass this check and
        // get their tag as hint text. Rows without a summary skip the et_value lookup.
        if (domain.getSummary() != null) {
            EditText editText = helper.getView(R.id.et_value);
            editText.setHint(domain.getTag());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        RecyclerViewDomain domain = (RecyclerViewDomain) getData().get(position);
        IncreaseDepartmentAdapter.Action action = (IncreaseDepartmentAdapter.Action) domain.getPayload();
        if (action == null) {
            return;
        }
        // Any action other than reset, and that includes submit, gets only the base class's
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
        // The order sets the screen layout: spacer, then the entry rows with a line after each of
        // the first three. Submit and reset follow the description row with no line between them.
        domains.add(createBlankDomain());
        domains.add(new RecyclerViewDomain.RecyclerViewDomainBuilder(RecyclerItemType.title_editvalue, IncreaseDepartmentAdapter.Action.dep_name)
                .withAccessoryType(RecyclerViewDomain.AccessoryType.none)
                .withTitle("部门名称：")
                .withSummary("")
                .withTag("请输入部门名称")
                .build()
        );
        domains.add(createLineDomain());
        // The parent-department row differs from the others in having an arrow accessory and
        // position 0. Its tag supplies its hint.
        domains.add(new RecyclerViewDomain.RecyclerViewDomainBuilder(RecyclerItemType.title_editvalue, IncreaseDepartmentAdapter.Action.dep_parent)
                .withAccessoryType(RecyclerViewDomain.AccessoryType.arrow)
                .withTitle("上级部门：")
                .withSummary("")
                .withPosition(0)
                .withTag("默认")
                .build()
        );
        domains.add(createLineDomain());
        domains.add(new RecyclerViewDomain.RecyclerViewDomainBuilder(RecyclerItemType.title_editvalue, IncreaseDepartmentAdapter.Action.dep_index)
                .withAccessoryType(RecyclerViewDomain.AccessoryType.none)
                .withTitle("排列顺序：")
                .withSummary("")
                .withTag("请输入序号")
                .build()
        );
        domains.add(createLineDomain());
        domains.add(new RecyclerViewDomain.RecyclerViewDomainBuilder(RecyclerItemType.title_editvalue, IncreaseDepartmentAdapter.Action.dep_desc)
                .withAccessoryType(RecyclerViewDomain.AccessoryType.none)
                .withTitle("描述：")
                .withSummary("")
                .withTag("请输入描述内容")
                .build()
        );
        domains.add(new RecyclerViewDomain.RecyclerViewDomainBuilder(RecyclerItemType.item_submit, IncreaseDepartmentAdapter.Action.submit)
                .withAccessoryType(RecyclerViewDomain.AccessoryType.none)
                .withTitle("提 交")
                .build()
        );
        domains.add(new RecyclerViewDomain.RecyclerViewDomainBuilder(RecyclerItemType.item_reset, IncreaseDepartmentAdapter.Action.reset)
                .withAccessoryType(RecyclerViewDomain.AccessoryType.none)
                .build()
        );
        // Replaces all current rows, which is why a reset discards the previous row objects.
        setNewData(domains);
    }
}
