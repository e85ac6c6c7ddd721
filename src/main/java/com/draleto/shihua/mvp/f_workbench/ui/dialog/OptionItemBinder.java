/*
 * Binds an OptionItem to a row that shows its title, plus a check icon visible only for the item
 * matching the stored selection.
 */
package com.draleto.shihua.mvp.f_workbench.ui.dialog;

import android.support.annotation.NonNull;

import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.BaseItemBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.ItemViewHolder;

public class OptionItemBinder extends BaseItemBinder<OptionItem> {

    public void setSelected(OptionItem selected) {
        this.selected = selected;
    }

    private OptionItem selected;

    @Override
    protected int getLayoutId() {
        return R.layout.item_multi_title_right_icon;
    }

    @Override
    protected void bindViewHolder(@NonNull ItemViewHolder holder, @NonNull OptionItem item) {
        holder.setText(R.id.tv_title, item.getTitle());
        // OptionItem keeps Object's equals, so the check shows only for the exact instance passed
        // to setSelected; a null selection checks no row.
        holder.setVisible(R.id.iv_check, item.equals(selected));
    }
}
