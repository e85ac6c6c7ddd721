/*
 * Builds the values used for sharing and downloads. The icon URL prefix comes from the stored
 * service address. Share and invite texts are read from the system configuration, with null or
 * empty mapped to "". Channel names are read from the channel mark of the installed package and
 * split at the hyphen.
 */
package com.draleto.shihua.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.welmerio.data.DataManager;
import com.welmerio.data.impl.CommonDataImpl;
import com.draleto.shihua.mvp.f_workbench.data.ServiceAddressStore;

public class ShareUtils {

    public static String getIconUrlPrefix() {
        // The host is read from ServiceAddressStore on each call, so a changed address takes
        // effect at once. The result ends with a slash so file names can be appended.
        return String.format("https://%s%s", ServiceAddressStore.getInstance().getAddress(), "/upload/user/icon/");
    }

    public static String appendChannel(String url, String channel) {
        // Joins the channel with a question mark, so url u and channel c give "u?channel=c".
        return String.format("%s?channel=%s", url, channel);
    }

    public static String getInviteSms() {
        String sms = DataManager.getInstance().getCommonData().getSysConfig(CommonDataImpl.SysConfigType.inviteFriendSMS);
        return TextUtils.isEmpty(sms) ? "" : sms;
    }

    public static String getDownloadUrl() {
        String url = DataManager.getInstance().getCommonData().getSysConfig(CommonDataImpl.SysConfigType.AppDownloadUrl);
        return TextUtils.isEmpty(url) ? "" : url;
    }

    public static String getShareTitle() {
        String title = DataManager.getInstance().getCommonData().getSysConfig(CommonDataImpl.SysConfigType.shareWebTitle);
        return TextUtils.isEmpty(title) ? "" : title;
    }

    public static String getShareDesc() {
        String desc = DataManager.getInstance().getCommonData().getSysConfig(CommonDataImpl.SysConfigType.shareWebDesc);
        return TextUtils.isEmpty(desc) ? "" : desc;
    }


    /**
     * A channel such as "store-12" becomes "store", and a missing channel becomes "Unknown".
     */
    public static String getChannelName() {
        String channel = com.leon.channel.helper.ChannelReaderUtil.getChannel(Utils.getApp());
        if (TextUtils.isEmpty(channel)) {
            channel = "Unknown";
        } else {
            if (channel.contains("-")) {
                String[] team = channel.split("-");
                channel = team[0];
            }
        }
        return channel;
    }

    @NonNull
    public static String getOriginChannelId() {
        String originChannelId = SharedPrefs.getInstance().getString("origin_channel_id", "");
        if (TextUtils.isEmpty(originChannelId)) {
            String channel = com.leon.channel.helper.ChannelReaderUtil.getChannel(Utils.getApp());
            if (!TextUtils.isEmpty(channel) && channel.contains("-")) {
                String[] team = channel.split("-");
                originChannelId = team[1];
                SharedPrefs.getInstance().putString("origin_channel_id", originChannelId);
            } else {
                originChannelId = "0";
            }
        }

        return originChannelId;
    }

}
