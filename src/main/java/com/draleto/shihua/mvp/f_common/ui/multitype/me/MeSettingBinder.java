/*
 * Renders one row of the settings list for each SettingType constant and sends a tap on the row to
 * the screen tied to that constant. bindViewHolder fills the icon and label from the enum, stores
 * spacing values as view tags for the list's decoration to read, and hands clicks to onItemClick,
 * which picks the target with a switch over the constant.
 */
package com.draleto.shihua.mvp.f_common.ui.multitype.me;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.draleto.shihua.R;
import com.draleto.shihua.app.FlavorUtils;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.BaseItemBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.ItemViewHolder;
import com.draleto.shihua.mvp.f_me.ui.CreateQRActivity;
import com.draleto.shihua.mvp.f_me.ui.ScanActivity;
import com.draleto.shihua.mvp.f_me.ui.SettingActivity;
import com.draleto.shihua.mvp.f_me.ui.VolunteerLoginActivity;

public class MeSettingBinder extends BaseItemBinder<MeSettingBinder.SettingType> {

    @Override
    protected int getLayoutId() {
        return R.layout.item_multi_me_setting;
    }

    @Override
    protected void bindViewHolder(@NonNull ItemViewHolder holder, @NonNull SettingType item) {
        // Icon and label come straight from the enum constant, so a new row needs only a new
        // constant with its own text and drawable.
        holder.setImageResource(R.id.iv_me_icon, item.getIconRes());
        holder.setText(R.id.tv_text, item.getLabel());
        // Wider gap above the item at position 1 and above the settings entry
        if (holder.getLayoutPosition() == 1 || item.equals(SettingType.setting)) {
            // The gap is stored in pixels converted from 10dp, so it scales with screen density.
            holder.itemView.setTag(R.id.tag_item_blank_height, SizeUtils.dp2px(10.0F));
        } else {
            // Rows are recycled, so the tag must be reset to 0 here, or a row reused from position
            // 1 would keep the 10dp gap.
            holder.itemView.setTag(R.id.tag_item_blank_height, 0);
        }
        holder.itemView.setTag(R.id.tag_item_line_marginLeft, 0);
        // The lambda captures the item of this bind, so it is replaced each time a recycled row is
        // bound again.
        holder.itemView.setOnClickListener(v -> onItemClick(item, v));
    }

    private void onItemClick(SettingType item, View v) {
        switch (item) {
            case virtualPet:
                // Only this branch casts context to Activity, so it fails if context is not an
                // Activity.
                VolunteerLoginActivity.start((Activity)context);
                break;
            case scan:
                final Intent intent = new Intent(context, ScanActivity.class);
                context.startActivity(intent);
                break;
            case myQr:
                Intent qrcodeIntent = new Intent(context, CreateQRActivity.class);
                qrcodeIntent.putExtra("qrcode", 2);
                context.startActivity(qrcodeIntent);
                break;
            case about:
                // The target class comes from FlavorUtils.getAboutActivityClass at runtime instead
                // of being fixed here.
                Intent intentAbouts = new Intent(context, FlavorUtils.getAboutActivityClass());
                context.startActivity(intentAbouts);
                break;
            case setting:
                Intent intentSetting = new Intent(context, SettingActivity.class);
                context.startActivity(intentSetting);
                break;
        }
    }

    /**
     * Labels are literal strings rather than string resources, and each constant carries its own
     * drawable id.
     */
    public enum SettingType {
        virtualPet("电子宠物", R.drawable.ic_me_virtual_pet),
        scan("扫一扫", R.drawable.ic_me_scan),
        myQr("我的二维码", R.drawable.ic_me_qr),
        about("关于", R.drawable.ic_me_about),
        setting("设置", R.drawable.ic_me_setting);

        private String label;
        private int iconRes;

        SettingType(String label, int iconRes) {
            this.label = label;
            this.iconRes = iconRes;
        }

        public String getLabel() {
            return label;
        }

        public int getIconRes() {
            return iconRes;
        }
    }

}
