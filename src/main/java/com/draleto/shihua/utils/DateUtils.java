/*
 * Formats timestamps for display with Joda-Time, choosing the form by how many calendar days
 * separate the time from now. Today shows the clock time, one day shows the yesterday label,
 * within a year shows month and day, and beyond that shows the full date. Day and year gaps are
 * counted between both dates set to midnight in the default time zone. Absolute values are taken,
 * so future times are handled like past ones.
 */
package com.draleto.shihua.utils;

import android.support.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.Years;

public class DateUtils {

    public static String formatSmartTime(long millis) {
        DateTime now = new DateTime();
        DateTime dt = new DateTime(millis);
        // Both ends are moved to midnight so the count is in calendar days. From 23:50 yesterday
        // to 00:10 today is d = 1, though the two times are only 20 minutes apart.
        int d = Math.abs(Days.daysBetween(dt.withMillisOfDay(0), now.withMillisOfDay(0)).getDays());
        // Counts whole years, so a date 13 months back gets the full-year form while one 11 months
        // back gets month and day.
        int y = Math.abs(Years.yearsBetween(dt.withMillisOfDay(0), now.withMillisOfDay(0)).getYears());
        String dtStr = "";
        if (d < 1) {
            dtStr = formatHourMinute(dt);
        } else if (d == 1) {
            dtStr = "昨天 " + formatHourMinute(dt);
        } else {
            if (y < 1) {
                // The hour and minute are formatted first and placed into the pattern as literal
                // text. Digits and the colon are not pattern letters, so they pass through
                // unchanged.
                dtStr = dt.toString("MM月dd日 " + formatHourMinute(dt));
            } else {
                dtStr = dt.toString("YYYY年MM月dd日 " + formatHourMinute(dt));
            }
        }
        return dtStr;
    }


    @NonNull
    private static String formatHourMinute(DateTime dt) {
        return dt.toString("HH:mm");
    }

    public static String formatRelativeDate(long millis) {
        DateTime now = new DateTime();
        DateTime dt = new DateTime(millis);
        int d = Math.abs(Days.daysBetween(dt.withMillisOfDay(0), now.withMillisOfDay(0)).getDays());
        int y = Math.abs(Years.yearsBetween(dt.withMillisOfDay(0), now.withMillisOfDay(0)).getYears());
        String dtStr = "";
        if (d < 1) {
            dtStr = dt.toString("HH:mm");
        } else if (d == 1) {
            dtStr = "昨天";
        } else {
            if (y < 1) {
                dtStr = dt.toString("MM月dd日");
            } else {
                dtStr = dt.toString("YYYY年MM月dd日");
            }
        }
        return dtStr;
    }

    public static String formatChatTime(long millis) {
        DateTime now = new DateTime();
        DateTime dt = new DateTime(millis);
        int d = Math.abs(Days.daysBetween(dt.withMillisOfDay(0), now.withMillisOfDay(0)).getDays());
        String dtStr = "";
        if (d < 1) {
            dtStr = formatHourMinute(dt);
        } else {
            // Any time that is not today shows the full date and the time on two lines.
            dtStr = dt.toString("YYYY/MM/dd\nHH:mm");
        }

        return dtStr;
    }


    /**
     * Whole hours are truncated, so a 59-minute gap gives 0 and true, while a 60-minute gap gives
     * false. The order of start and end does not matter.
     */
    public static boolean isWithinOneHour(DateTime start, DateTime end) {
        int h = Math.abs(Hours.hoursBetween(start, end).getHours());
        return h < 1;
    }

    /**
     * A new SimpleDateFormat is created per call because that class is not thread-safe.
     */
    public static String formatDate(Date date, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());

        return formatter.format(date);
    }
}
