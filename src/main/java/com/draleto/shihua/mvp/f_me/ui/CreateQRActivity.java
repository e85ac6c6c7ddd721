/*
 * Shows a QR code for either the current group or the signed-in user, picked by the integer intent
 * extra "qrcode". initData reads that extra, fills the title, name and tip views for the chosen
 * case, and renders the QR image. It then loads the avatar whose URL either branch stored in
 * avatarUrl. The views are bound in onCreate from the layout that getLayoutId names.
 */
package com.draleto.shihua.mvp.f_me.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.jess.arms.di.component.AppComponent;
import com.welmerio.data.DataManager;
import com.welmerio.data.impl.CommonDataImpl;
import com.welmerio.domain.Group;
import com.welmerio.domain.Terminal;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.model.entity.QRCodeInfo;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_common.ui.widget.RoundImageView;
import com.draleto.shihua.mvp.image.AvatarLoader;
import com.draleto.shihua.utils.QrCodeUtils;
import com.draleto.shihua.utils.ResUtils;
import com.draleto.shihua.utils.ShareUtils;

/**
 * @classname : 创建二维码
 */
public class CreateQRActivity extends SHBaseActivity {

    /**
     * Set by whichever branch of initData runs, and read once at its end for the avatar load.
     */
    String avatarUrl;
    @BindView(R.id.tvTittle)
    TextView tvTitle;
    @BindView(R.id.tvTip)
    TextView tvTip;
    @BindView(R.id.aiv_head)
    ImageView aivHead;
    @BindView(R.id.tv_personal_name)
    TextView tvPersonalName;
    @BindView(R.id.tv_person_num)
    TextView tvPersonNum;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.iv_creat_qr)
    RoundImageView ivCreatQr;
    int qrType;
    QRCodeInfo qrCodeInfo;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Only 1 selects the group code; a missing extra gives 0 and, like any other value, falls
        // to the personal branch.
        qrType = getIntent().getIntExtra("qrcode", 0);
        if (qrType == 1) {
            Group group = DataManager.getInstance().getGroupData().getCurrentGroup();
            qrCodeInfo = group.createQRCodeInfo();
            avatarUrl = group.fetchAvatarUrl();
            tvGroupName.setText(group.getName());
            tvTitle.setText("群二维码");
            tvTip.setText(getString(R.string.qr_bottom_tips_variants,"群组"));
            // The group code encodes the group's QRCodeInfo, serialized to JSON by fastjson.
            QrCodeUtils.showQrCode(JSON.toJSONString(qrCodeInfo), ivCreatQr);
        } else {
            Terminal terminal = DataManager.getInstance().getCommonData().getTerminal();
            tvTitle.setText("我的二维码");
            // The personal case hides the group name and shows the nick and number rows instead;
            // the group branch leaves their visibility as the layout sets it.
            tvGroupName.setVisibility(View.GONE);
            tvPersonalName.setVisibility(View.VISIBLE);
            tvPersonNum.setVisibility(View.VISIBLE);
            String sysConfig = DataManager.getInstance().getCommonData().getSysConfig(CommonDataImpl.SysConfigType.myQRCode);
            // The personal code is not JSON: it is the myQRCode system config string with the
            // terminal's tid passed through ShareUtils.appendChannel.
            QrCodeUtils.showQrCode(ShareUtils.appendChannel(sysConfig, terminal.getTid()), ivCreatQr);
            avatarUrl = terminal.getAvatarUrl();
            tvPersonalName.setText(terminal.getNick());
            tvPersonNum.setText(ResUtils.getAppTitle() + ":" + terminal.getNumber95());
            tvTip.setText(getString(R.string.qr_bottom_tips,getString(R.string.app_name)));
        }
        AvatarLoader.loadAvatar(aivHead, avatarUrl);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_creat_qr;
    }

}
