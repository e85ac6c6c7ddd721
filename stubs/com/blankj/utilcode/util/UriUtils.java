// Stand-in for blankj utilcode (com.blankj.utilcode.util.UriUtils): only the members this app calls.
package com.blankj.utilcode.util;

import android.net.Uri;

import java.io.File;

/**
 * Uri helpers: file2Uri(file) is the file's "file://" Uri (used by the app for in-process playback).
 */
public class UriUtils {

    public static Uri file2Uri(File file) {
        return Uri.fromFile(file);
    }
}
