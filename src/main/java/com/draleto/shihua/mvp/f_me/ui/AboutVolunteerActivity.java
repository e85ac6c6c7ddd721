/*
 * Shows the about screen from the activity_about_volunteer layout. b(Bundle) sets the title and
 * version label, makes a long press on the logo toast the channel name, and builds one UMWeb share
 * card whose link embeds the terminal uid. The two share rows send that card to WeChat chat or
 * Moments through Umeng once WeChat is found installed, with shareListener reporting the outcome;
 * the version row runs VersionChecker and the footer links open WebActivity. Both share methods
 * read webMedia, so they depend on b(Bundle) having already run.
 */
package com.draleto.shihua.mvp.f_me.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.a.a.a_2;
import com.welmerio.data.DataManager;
import com.welmerio.data.impl.CommonDataImpl;
import com.welmerio.domain.Terminal;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.model.common.VersionChecker;
import com.draleto.shihua.mvp.f_common.ui.activity.WebActivity;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.utils.ShareUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.text.MessageFormat;

public class AboutVolunteerActivity extends SHBaseActivity {

    @BindView(R.id.tvTittle)
    TextView tvTitle;
    @BindView(R.id.app_version_name)
    TextView appVersionName;
    @BindView(R.id.iv_about_logo)
    ImageView imageView;
    @BindView(R.id.rl_wx_friend)
    RelativeLayout rlWxFriend;
    @BindView(R.id.rl_wx_comments)
    RelativeLayout rlWxComments;
    /**
     * Assigned in b(Bundle) and read by both share methods; it stays null before that.
     */
    UMWeb webMedia;

    /**
     * Shared by both share targets; onStart does nothing, so only success, failure or cancel
     * produce a message.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showLong(R.string.about_share_success);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            b(getResources().getString(R.string.about_share_fail));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showLong(R.string.about_share_cancel);
        }
    };

    @Override
    public void b(Bundle savedInstanceState) {
        tvTitle.setText(R.string.about_title);
        // Captured by the long-press lambda below, so the toast keeps the value read at setup.
        String channel = ShareUtils.getChannelName();
        // Starts empty so that a failed lookup still leaves a label of just the prefix, set once
        // after the try.
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The running package is always installed; keep the label without a version.
        }
        appVersionName.setText("版本:" + versionName);
        // The handler returns true, which consumes the long press so no click follows it.
        imageView.setOnLongClickListener(view -> showLongClickToast(channel, view));

        UMImage thumb = new UMImage(this, R.mipmap.ic_app);

        Terminal terminal = DataManager.getInstance().getCommonData().getTerminal();

        // The uid fills the {0} slot of the download pattern; converting it to a string first
        // stops MessageFormat from applying number grouping, so a numeric uid of 12345 stays 12345
        // instead of 12,345.
        String url = MessageFormat.format(ShareUtils.getDownloadUrl(), String.valueOf(terminal.getUid()));
        webMedia = new UMWeb(url);
        webMedia.setTitle(ShareUtils.getShareTitle());// 标题
        webMedia.setThumb(thumb);  // 缩略图
        webMedia.setDescription(ShareUtils.getShareDesc());// 描述

        if ("Huijian".equals("volunteer")) {
            rlWxFriend.setVisibility(View.GONE);
            rlWxComments.setVisibility(View.GONE);
        }
    }

    /**
     * Ignores the view and returns true so Android treats the long press as handled.
     */
    private static boolean showLongClickToast(String msg, View v) {
        ToastUtils.showLong(msg);
        return true;
    }

    /**
     * The binding class looks up its ids in this layout; any of them missing makes binding throw.
     */
    @Override
    public int a(Bundle savedInstanceState) {
        return R.layout.activity_about_volunteer;
    }

    @Override
    public void a(a_2 component) {

    }

    /**
     * Reached only for the two share rows and the version row, per the binding class.
     */
    @OnClick({R.id.rl_wx_friend, R.id.rl_wx_comments, R.id.tv_check_version})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_wx_friend:
                // Both rows need the WeChat client, Moments included, so each checks isInstall and
                // otherwise passes the install tip string to b.
                if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    shareToWeixin();
                } else {
                    b(getResources().getString(R.string.about_share_tips_install_wechat));
                }

                break;
            case R.id.rl_wx_comments:
                if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    shareToWeixinCircle();
                } else {
                    b(getResources().getString(R.string.about_share_tips_install_wechat));
                }
                break;
            case R.id.tv_check_version:
                // Calls saveVersion with null, then checkVersion with the second argument true, in
                // that order, on each tap.
                VersionChecker.getInstance().saveVersion(null);
                VersionChecker.getInstance().checkVersion(this, true);
                break;
            default:
                break;
        }
    }

    private void shareToWeixin() {

        new ShareAction(this).withMedia(webMedia)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(shareListener).share();
    }

    public void shareToWeixinCircle() {

        new ShareAction(this).withMedia(webMedia)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareListener).share();
    }


    /**
     * After the framework handling, the same request code, result code and intent go to UMShareAPI
     * so the share SDK receives results of activities it launched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.tv_service_agreement, R.id.tv_privacy_policy, R.id.tv_official_website})
    public void onViewClickedBottom(View v) {

        // Only three ids reach this method, and each case assigns url, so the empty default is
        // replaced before WebActivity starts.
        String url = "";
        switch (v.getId()) {
            case R.id.tv_service_agreement:
                // Read from DataManager's system config; the privacy and website links are fixed
                // string resources.
                url = DataManager.getInstance().getCommonData().getSysConfig(CommonDataImpl.SysConfigType.serviceAgreement);
                break;
            case R.id.tv_privacy_policy:
                url = getString(R.string.about_privacy_policy_url);
                break;
            case R.id.tv_official_website:
                url = getString(R.string.about_official_website_https);
                break;
        }
        WebActivity.start(this, url);
    }
}
