// Stand-in for tpautoverifycode (obfuscated AutoVerifyCode, com.tpnet.tpautoverifycode.a_2): only the members this app calls.
package com.tpnet.tpautoverifycode;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.tpnet.tpautoverifycode.a.b_2;
import com.tpnet.tpautoverifycode.a.c_2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the SMS inbox while started and hands the code of each new matching message to the
 * callback. a() is the single instance; a(..) set it up; b() starts; d() stops and forgets the
 * activity and callbacks.
 */
public class a_2 {

    private static final Uri SMS = Uri.parse("content://sms/");
    private static final Uri INBOX = Uri.parse("content://sms/inbox");
    private static final int REQUEST_READ_SMS = 0x5A5;

    private static a_2 sInstance;

    private Activity activity;
    private AutoVerifyCodeConfig config;
    private c_2 smsCallBack;
    private b_2 permissionCallBack;
    private ContentObserver observer;
    private long startTime;
    private long lastHandledDate;

    public static synchronized a_2 a() {
        if (sInstance == null) {
            sInstance = new a_2();
        }
        return sInstance;
    }

    public a_2 a(Activity activity) {
        this.activity = activity;
        return this;
    }

    public a_2 a(AutoVerifyCodeConfig config) {
        this.config = config;
        return this;
    }

    public a_2 a(c_2 smsCallBack) {
        this.smsCallBack = smsCallBack;
        return this;
    }

    public a_2 a(b_2 permissionCallBack) {
        this.permissionCallBack = permissionCallBack;
        return this;
    }

    public void b() {
        if (activity == null || config == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_SMS)
                != PackageManager.PERMISSION_GRANTED) {
            if (permissionCallBack != null && permissionCallBack.b()) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_SMS}, REQUEST_READ_SMS);
            }
            return;
        }
        unregister();
        startTime = System.currentTimeMillis();
        lastHandledDate = 0;
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                readLatest();
            }
        };
        activity.getContentResolver().registerContentObserver(SMS, true, observer);
        if (permissionCallBack != null) {
            permissionCallBack.a();
        }
    }

    public void d() {
        unregister();
        activity = null;
        smsCallBack = null;
        permissionCallBack = null;
    }

    private void unregister() {
        if (observer != null && activity != null) {
            activity.getContentResolver().unregisterContentObserver(observer);
        }
        observer = null;
    }

    private void readLatest() {
        if (activity == null || config == null) {
            return;
        }
        ContentResolver resolver = activity.getContentResolver();
        Cursor cursor = resolver.query(INBOX, new String[]{"address", "body", "date"},
                "date >= ?", new String[]{String.valueOf(startTime)}, "date desc");
        if (cursor == null) {
            return;
        }
        try {
            if (!cursor.moveToFirst()) {
                return;
            }
            String sender = cursor.getString(0);
            String body = cursor.getString(1);
            long date = cursor.getLong(2);
            if (date <= lastHandledDate || body == null) {
                return;
            }
            if (!config.senderStart.isEmpty() && (sender == null || !sender.startsWith(config.senderStart))) {
                return;
            }
            if (!body.contains(config.bodyContains)) {
                return;
            }
            String code = findCode(body);
            if (code == null) {
                return;
            }
            lastHandledDate = date;
            if (smsCallBack != null) {
                smsCallBack.c(sender);
                smsCallBack.b(body);
                smsCallBack.a(code);
            }
        } finally {
            cursor.close();
        }
    }

    /** The first run of exactly codeLength code characters in the text, or null. */
    private String findCode(String body) {
        StringBuilder chars = new StringBuilder();
        if ((config.codeType & AutoVerifyCodeConfig.TYPE_DIGIT) != 0) {
            chars.append("0-9");
        }
        if ((config.codeType & AutoVerifyCodeConfig.TYPE_LOWER) != 0) {
            chars.append("a-z");
        }
        if ((config.codeType & AutoVerifyCodeConfig.TYPE_UPPER) != 0) {
            chars.append("A-Z");
        }
        if (chars.length() == 0) {
            return null;
        }
        String set = "[" + chars + "]";
        Matcher matcher = Pattern.compile("(?<!" + set + ")" + set + "{" + config.codeLength + "}(?!" + set + ")")
                .matcher(body);
        return matcher.find() ? matcher.group() : null;
    }
}
