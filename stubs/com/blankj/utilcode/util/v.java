// Stand-in for blankj utilcode (obfuscated UriUtils, com.blankj.utilcode.util.v): only the members this app calls.
package com.blankj.utilcode.util;

import android.net.Uri;

import java.io.File;

/**
 * Uri helpers: a(file) is the file's "file://" Uri (used by the app for in-process playback).
 */
public class v {

    public static Uri a(File file) {
        return Uri.fromFile(file);
    }
}
