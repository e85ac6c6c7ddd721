/*
 * Unrelated static helpers: starting a fixed-ratio image crop that writes into the user's image
 * directory, sorting index-bar lists, hashing a string, and finding the Activity behind a wrapped
 * Context. The methods share no working state, and the only call between them is sortList
 * forwarding to sortIndexList.
 */
package com.draleto.shihua.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.draleto.shihua.R;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;

import java.io.File;
import java.util.List;

public class AppUtils {

    static HanyuPinyinOutputFormat pinyinFormat = new HanyuPinyinOutputFormat();

    public static String getPinyinIndex(String sortKey) {
        return com.mcxtzhang.indexlib.IndexBar.b.c_2.a(sortKey);
    }


    /**
     * Returns the text before the first @, or the whole string when there is none, so "a@b@c"
     * gives "a". A null string throws.
     */
    public static String getPrefixBeforeAt(String str) {

        return str.split("@")[0];
    }

    /**
     * Starts UCrop for a result and returns the output path at once, before any cropping happens.
     * The file should be read only after onActivityResult reports success for requestCode. The
     * output name is the current time in milliseconds plus ".jpg".
     */
    public static String cropImage(Activity act, String fileName, int requestCode, float widthRatio, float heightRatio) {
        Uri sourceUri = Uri.fromFile(new File(fileName));
        File pDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!pDir.exists()) {
            pDir.mkdirs();
        }
        File newFile = new File(AppFileUtils.getImageDir(), System.currentTimeMillis() + ".jpg");
        String destFileName = newFile.getAbsolutePath();
        Uri destinationUri = Uri.fromFile(newFile);
        UCrop.Options options = new UCrop.Options();
        UCrop uCrop = UCrop.of(sourceUri, destinationUri);

        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        options.setHideBottomControls(true);
        options.setToolbarColor(ActivityCompat.getColor(act, R.color.colorPrimary));
        options.setStatusBarColor(ActivityCompat.getColor(act, R.color.colorPrimary));
        options.setFreeStyleCropEnabled(false);
        uCrop.withOptions(options);
        uCrop.withAspectRatio(widthRatio, heightRatio);
        uCrop.start(act, requestCode);
        return destFileName;
    }

    /**
     * Null and empty lists return early; otherwise the list is sorted in place by the library
     * helper.
     */
    public static void sortIndexList(List<? extends com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean> list) {
        if (list == null || list.isEmpty()) return;
        new com.mcxtzhang.indexlib.IndexBar.helper.IndexBarDataHelperImpl().sortSourceDatas(list);
    }

    /**
     * Same as sortIndexList.
     */
    public static void sortList(List<? extends com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean> list) {
        sortIndexList(list);
    }

    public static boolean isVolunteerVersion() {
        return "com.example.main".equals("com.example.volunteer");
    }

    public static String toPinyinLower(String str) {
        // Returns the lowercase hex MD5 digest of the string. Null or empty input is returned
        // unchanged.
        return !TextUtils.isEmpty(str) ? com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(str).toLowerCase() : str;
    }

    /**
     * Unwraps ContextWrapper layers until an Activity is found. A context with no Activity
     * underneath, such as the application context, gives null.
     */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
