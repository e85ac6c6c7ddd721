/*
 * Small string helpers: URLs built on the icon prefix from ShareUtils, truncation with an
 * ellipsis, string-resource lookup, keyword highlighting and grouped number formatting.
 */
package com.draleto.shihua.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.blankj.utilcode.util.Utils;

import java.text.DecimalFormat;

public class FormatUtils {

    public static String buildUrlWithPath(String path, String url) {
        return String.format("%s%s%s", ShareUtils.getIconUrlPrefix(), path, url);
    }

    public static String buildUrl(String url) {
        return String.format("%s%s", ShareUtils.getIconUrlPrefix(), url);
    }

    /**
     * Keeps end - 1 characters and adds "...", so truncate("abcdef", 4) gives "abc...". Strings of
     * length end or less come back unchanged, and null gives "".
     */
    public static String truncate(String str, int end) {
        String s = "";
        if (str == null) {
            s = "";
        } else if (str.length() <= end) {
            s = str;
        } else {
            s = str.substring(0, end - 1) + "...";
        }
        return s;
    }

    public static String getString2(int resId) {
        return Utils.getApp().getString(resId);
    }
    /**
     * Keywords are searched in the given order, each search starting after the end of the previous
     * match, so they must appear in the text in that order. A keyword that is not found is skipped
     * without moving the search position. Only the first occurrence of each keyword is coloured.
     */
    public static SpannableStringBuilder highlightKeywords(int color, CharSequence seq, String... keywords) {
        if (seq == null || keywords == null) {
            return null;
        }
        SpannableStringBuilder sb = new SpannableStringBuilder(seq);
        int lastIndex = 0;
        for (int i = 0; i < keywords.length; i++) {
            String keyword = keywords[i];
            int startPos = seq.toString().indexOf(keyword, lastIndex);
            if (startPos > -1) {
                int endPos = startPos + keyword.length();
                sb.setSpan(new ForegroundColorSpan(color), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                lastIndex = endPos;
            }
        }
        return sb;
    }

    /**
     * Always shows two decimals with grouping, so 1234.5 gives "1,234.50" using the default
     * locale's separators. The value must be a Number, or DecimalFormat throws
     * IllegalArgumentException.
     */
    public static String formatMoney(Object value) {
        DecimalFormat df = new DecimalFormat("###,##0.00");
        return df.format(value);
    }

    /**
     * Rounds half-even to a whole number with grouping, so 1234567 gives "1,234,567".
     */
    public static String formatInteger(Object value) {
        DecimalFormat df = new DecimalFormat("###,###");
        return df.format(value);
    }
}
