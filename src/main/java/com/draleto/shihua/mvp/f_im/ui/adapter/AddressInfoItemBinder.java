/*
 * Renders each PoiInfo as a row in a multi-type list, and shows a check icon only on the one item
 * the caller last passed to setSelectedItem. getItem returns that same marked item.
 */
package com.draleto.shihua.mvp.f_im.ui.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.BaseItemBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.ItemViewHolder;
import com.draleto.shihua.mvp.f_im.model.PoiInfo;

public class AddressInfoItemBinder extends BaseItemBinder<PoiInfo> {

    //要显示图标的item
    private PoiInfo checkedItem;

    public AddressInfoItemBinder() {
        super();
    }
    public void setSelectedItem(PoiInfo item) {
        this.checkedItem = item;
    }
    public PoiInfo getItem() {
        return this.checkedItem;
    }

    @Override
    protected void bindViewHolder(@NonNull ItemViewHolder holder, @NonNull PoiInfo item) {
        String title = item.getName();;
        // Items flagged selected show only their address as detail. Others put province and city
        // in front, e.g. province "A", city "B", address "C" gives "ABC".
        if (item.isSelected()){
            String detail = item.getAddress();
            holder.setText(R.id.tv_title, title);
            holder.setText(R.id.tv_detail, detail);
        }else{
            String detail = item.getProvince()+item.getCity()+item.getAddress();
            holder.setText(R.id.tv_title, title);
            holder.setText(R.id.tv_detail, detail);
        }

        //改变icon
        ImageView imageView = (ImageView) holder.findView(R.id.iv_check);
        // This compares references, so the icon shows only for the exact object stored by
        // setSelectedItem, not for an equal copy.
        imageView.setVisibility(item == checkedItem ? View.VISIBLE : View.GONE);
        imageView.setClickable(Boolean.FALSE);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.item_multi_address_info;
    }
}
