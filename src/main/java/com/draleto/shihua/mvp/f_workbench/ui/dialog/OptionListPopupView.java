/*
 * Drop-down popup with a partial shadow that lists OptionItems in a RecyclerView and reports a
 * newly chosen option. setOptions fills the adapter and marks the preselected row through the
 * binder. A tap updates the binder's mark and dismisses the popup. Only if the tapped item differs
 * from the last one reported does it record the item and call the listener. The binder and adapter
 * are field initializers, which run before the constructor body, so the constructor can already
 * wire the click listener and register the binder.
 */
package com.draleto.shihua.mvp.f_workbench.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.BaseItemBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.ItemViewHolder;
import com.draleto.shihua.mvp.f_common.ui.widget.decoration.ItemDividerDecoration;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class OptionListPopupView extends PartShadowPopupView {

    public OptionListPopupView(@NonNull Context context) {
        super(context);
        binder.setOnItemClickListener(new BaseItemBinder.OnItemClickListener<OptionItem>() {
            @Override
            public void onItemClick(ItemViewHolder viewHolder, OptionItem item) {
                // The binder's mark is set before the comparison, so the row is marked even when
                // the same option is tapped again.
                OptionListPopupView.this.binder.setSelected(item);
                dismiss();
                // Compared by identity; the popup's own selected starts null and is set only here,
                // not by setOptions.
                if (!item.equals(selected)) {
                    selected = item;

                    if (listener != null) {
                        listener.onOptionChecked(selected);
                        // The redraw happens only in this branch, after the listener has been
                        // told.
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        adapter.register(OptionItem.class, binder);
    }

    private OptionListPopupView.OnOptionCheckListener listener;
    private OptionItem selected;
    OptionItemBinder binder = new OptionItemBinder();

    MultiTypeAdapter adapter = new MultiTypeAdapter();

    RecyclerView recyclerView;

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.rv_dialog);
        recyclerView.setAdapter(adapter);
        // Dividers start 15 dp from the left edge, converted to pixels for the screen density.
        recyclerView.addItemDecoration(new ItemDividerDecoration(recyclerView.getContext(), adapter).setMarginLeft(SizeUtils.dp2px(15f)));
        // Tapping outside the list closes the popup
        findViewById(R.id.cl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_dialog_recyclerview;
    }

    public interface OnOptionCheckListener {
        void onOptionChecked(OptionItem option);
    }


    public void setOnCheckListener(OptionListPopupView.OnOptionCheckListener listener) {
        this.listener = listener;
    }

    /**
     * selected may be null, which leaves every row unchecked.
     */
    public void setOptions(List<OptionItem> list, OptionItem selected) {
        binder.setSelected(selected);
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
    }
}
