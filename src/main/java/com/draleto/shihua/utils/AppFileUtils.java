/*
 * Static file helpers that classify a path by its ending, build per-user storage directories under
 * the app's root directory, resolve content and file URIs to filesystem paths, and format file
 * sizes. getFileType first checks that an extension exists, then runs the suffix tests in a fixed
 * order. The directory getters build a path from the logged-in phone number and create the
 * directory before returning it. getPathFromUri picks the document-provider route or the plain
 * query route by scheme and API level. Both routes end in queryDataColumn, which reads the media
 * DATA column and closes its cursor.
 */
package com.draleto.shihua.utils;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.draleto.shihua.app.AppConstants;
import com.welmerio.data.impl.LoginSession;

import java.util.Locale;

public class AppFileUtils {

    /**
     * An empty extension gives other; this covers null and a path ending in a dot, since
     * getFileExtension then returns "". The tests then run Excel, Word, PowerPoint, PDF, text, and
     * the first match wins. They compare endings rather than the extension, so a dotless
     * "notestxt" counts as txt.
     */
    public static FILE_TYPE getFileType(String url) {
        if (TextUtils.isEmpty(getFileExtension(url))) {
            return FILE_TYPE.other;
        } else if (isExcelFile(url)) {
            return FILE_TYPE.xlsx;
        } else if (isWordFile(url)) {
            return FILE_TYPE.doc;
        } else if (isPptFile(url)) {
            return FILE_TYPE.ppt;
        } else if (isPdfFile(url)) {
            return FILE_TYPE.pdf;
        } else if (isTxtFile(url)) {
            return FILE_TYPE.txt;
        } else {
            return FILE_TYPE.other;
        }
    }


    public enum FILE_TYPE {
        pdf,
        doc,
        xlsx,
        ppt,
        txt,
        other
    }

    public static boolean isExcelFile(String filePath) {
        return hasSuffix(new String[]{"xls", "xlsx"}, filePath);
    }

    public static boolean isWordFile(String filePath) {
        return hasSuffix(new String[]{"doc", "docx", "dot", "dotx"}, filePath);
    }

    public static boolean isPptFile(String filePath) {
        return hasSuffix(new String[]{"ppt", "pptx",}, filePath);
    }

    public static boolean isPdfFile(String filePath) {
        return hasSuffix(new String[]{"pdf",}, filePath);
    }

    public static boolean isTxtFile(String filePath) {
        return hasSuffix(new String[]{"txt",}, filePath);
    }

    /**
     * Lower-cases the path before comparing, so "A.PDF" matches "pdf"; the endings must therefore
     * be lower case. A null path throws NullPointerException.
     */
    public static boolean hasSuffix(String[] endings, String filePath) {
        for (String end : endings)
            if (filePath.toLowerCase().endsWith(end)) return true;
        return false;
    }

    /**
     * Returns everything after the last dot. With no dot, lastIndexOf gives -1 and the whole
     * string comes back, so "readme" gives "readme". A null argument is caught and gives "". A dot
     * in a directory counts too: "/a.b/c" gives "b/c".
     */
    public static String getFileExtension(String f) {
        String ext = "";
        try {
            int i = f.lastIndexOf(".");
            ext = f.substring(i + 1);
        } catch (Exception e) {

        }
        return ext;
    }

    /**
     * Creates the directory if it is missing and returns its path either way; the creation result
     * is not checked.
     */
    public static String getApkDir() {
        String dir = AppConstants.ROOT_DIR + "/apk";
        FileUtils.createOrExistsDir(dir);
        return dir;
    }

    /**
     * Each logged-in phone number gets its own subtree, so phone 123 with "/audio" gives
     * ROOT_DIR/123/audio. With no login, the shared "cache" folder is used.
     */
    private static String buildUserPath(String subDir) {
        String phone = LoginSession.getInstance().getLoginPhone();
        if (TextUtils.isEmpty(phone)) {
            phone = "cache";
        }
        return AppConstants.ROOT_DIR + "/" + phone + subDir;
    }

    public static String getAudioDir() {
        String dir = buildUserPath("/audio");
        FileUtils.createOrExistsDir(dir);
        return dir;
    }

    public static String getFileDir() {
        String dir = buildUserPath("/file");
        FileUtils.createOrExistsDir(dir);
        return dir;
    }

    public static String getImageDir() {
        String dir = buildUserPath("/image");
        FileUtils.createOrExistsDir(dir);
        return dir;
    }

    public static String getDownloadDir() {
        String dir = buildUserPath("/download");
        FileUtils.createOrExistsDir(dir);
        return dir;
    }

    /**
     * The part of the path after the last separator, e.g. "/a/b/c.pdf" -> "c.pdf". Null gives "".
     */
    public static String getFileName(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        int i = filePath.lastIndexOf('/');
        return i == -1 ? filePath : filePath.substring(i + 1);
    }

    /**
     * Cuts the path to start at the first "/volunteer", so "/x/volunteer/a.png" gives
     * "/volunteer/a.png". Null or empty input is returned unchanged.
     */
    public static String getPathFromVolunteer(String path) {
        if (!TextUtils.isEmpty(path)) {
            int index = path.indexOf("/volunteer");
            path = path.substring(index);
        }
        return path;
    }

    /**
     * Returns null for any scheme other than content or file, and for content URIs that cannot be
     * resolved.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        String filePath = null;
        // 以 content:// 开头的比如 content://com.android.providers...
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                filePath = getDocumentPath(context, uri);
            } else {
                filePath = getDataPath(context, uri);
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {//以 file:// 开头的
            filePath = uri.getPath();
        }
        return filePath;
    }

    private static String getDataPath(final Context context, final Uri uri) {
        return queryDataColumn(context, uri, null, null);
    }

    /**
     * Queries only the DATA column with the given filter and returns the first row's value. It
     * returns null when there is no row or the query throws. The finally block closes the cursor
     * on every path.
     */
    private static String queryDataColumn(final Context context, final Uri uri, final String selection, final String[] selectionArgs) {
        Cursor cursor = null;
        final String column = MediaStore.MediaColumns.DATA;
        final String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                final int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
        } catch (Exception e) {
            // the path cannot be resolved; fall through and return null
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * SuppressLint silences the API-level check for DocumentsContract, which needs KITKAT;
     * getPathFromUri only calls this method from KITKAT on.
     */
    @SuppressLint("NewApi")
    private static String getDocumentPath(final Context context, final Uri uri) {
        // Document URIs from providers other than media and downloads match neither branch and
        // return null.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            final String id = DocumentsContract.getDocumentId(uri);
            if (isMediaDocument(uri)) {
                // Media document ids have the form "type:number". The type picks the external
                // table (images by default) and the number is the row id.
                final String[] split = id.split(":");
                Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                String selection = MediaStore.Images.Media._ID + "=?";
                String[] selectionArgs = {split[1]};
                return queryDataColumn(context, contentUri, selection, selectionArgs);
            } else if (isDownloadsDocument(uri)) {
                // A "raw:" id carries the path itself; otherwise the document id is appended to the
                // public downloads URI as a numeric row id.
                if (id.startsWith("raw:")) {
                    return id.substring(4);
                }
                try {
                    // The id must parse as a long; any other id ends in the catch and gives null.
                    final Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                    return queryDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return queryDataColumn(context, uri, null, null);
        } else if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }


    /**
     * FileUtils.getFileLength returns -1 when the length cannot be read, and that case gives an
     * empty string.
     */
    public static String getFormattedFileSize(String path) {
        long fileSize = FileUtils.getFileLength(path);
        if (fileSize == -1L) {
            return "";
        } else {
            return formatSize(fileSize);
        }
    }

    /**
     * Picks the first unit under whose next threshold the size falls and prints one decimal. For
     * example, 1536 bytes is 1536 / 1024 = 1.5, giving "1.5KB", and 500 gives "500.0B". The
     * decimal separator follows the default locale.
     */
    private static String formatSize(long size) {
        if (size < 0L)
            return "shouldn't be less than zero!";
        else if (size < 1024L)
            return String.format(Locale.getDefault(), "%.1fB", (double) size);
        else if (size < 1048576L)
            return String.format(Locale.getDefault(), "%.1fKB", (double) size / 1024);
        else if (size < 1073741824L)
            return String.format(Locale.getDefault(), "%.1fMB", (double) size / 1048576);
        else
            return String.format(Locale.getDefault(), "%.1fGB", (double) size / 1073741824);
    }

}
