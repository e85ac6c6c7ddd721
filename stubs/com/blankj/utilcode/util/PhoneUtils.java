// Stand-in for blankj utilcode (com.blankj.utilcode.util.PhoneUtils): only the members this app calls.
package com.blankj.utilcode.util;

import android.content.Intent;
import android.net.Uri;

/**
 * Phone helpers: sendSms(phone, text) opens the messaging app with the text ready to send.
 */
public class PhoneUtils {

    public static void sendSms(String phoneNumber, String content) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
        intent.putExtra("sms_body", content);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }
}
