package com.draleto.shihua.app;

import android.os.Environment;

/**
 * App-wide constants.
 */
public class AppConstants {

    /**
     * Root folder of the app's files on external storage. AppFileUtils puts the per-user folders
     * and "apk" below it, and getPathFromVolunteer cuts paths at "/volunteer".
     */
    public static String ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/volunteer";
}
