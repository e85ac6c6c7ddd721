// Stand-in for the VasDolly channel reader (com.leon.channel.helper.ChannelReaderUtil): only the members this app calls.
package com.leon.channel.helper;

import android.content.Context;

import java.io.IOException;
import java.util.zip.ZipFile;

/**
 * Reads the distribution channel written into the installed APK. This stand-in takes it from
 * the APK's zip comment; an APK without one (or an unreadable one) has no channel: null.
 */
public class ChannelReaderUtil {

    public static String getChannel(Context context) {
        String apkPath = context.getApplicationInfo().sourceDir;
        if (apkPath == null) {
            return null;
        }
        try (ZipFile apk = new ZipFile(apkPath)) {
            String comment = apk.getComment();
            return comment == null || comment.trim().isEmpty() ? null : comment.trim();
        } catch (IOException e) {
            return null;
        }
    }
}
