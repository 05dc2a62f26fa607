/*
 * Turns dates to and from text and compares two dates by calendar year, month or day in the
 * default time zone. The bill cycle relies on these comparisons to tell when a day, month or year
 * has rolled over.
 */
package com.admin.stock.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers for the bill cycle. Days are "yyyy-MM-dd"; the cloud's createdAt and updatedAt are
 * "yyyy-MM-dd HH:mm:ss".
 */
public class DateDef {
    private static final String DAY = "yyyy-MM-dd";
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    public static String getToday() {
        return format(new Date(), DAY);
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * Reads either form; null when the text is neither.
     */
    public static Date stringToDate(String str) {
        // The longer pattern is tried first because DateFormat.parse accepts a leading match. With
        // the day pattern first, "2026-03-05 23:59:59" would parse as midnight and lose its time.
        try {
            return new SimpleDateFormat(TIME).parse(str);
        } catch (ParseException e) {
            try {
                return new SimpleDateFormat(DAY).parse(str);
            } catch (ParseException e1) {
                return null;
            }
        }
    }

    public static boolean isSameDate(Date d1, Date d2) {
        // The year is compared first because day-of-year alone would match 5 March 2025 with 5
        // March 2026.
        return isSameYear(d1, d2) && get(d1, Calendar.DAY_OF_YEAR) == get(d2, Calendar.DAY_OF_YEAR);
    }

    public static boolean isSameMonth(Date d1, Date d2) {
        return isSameYear(d1, d2) && get(d1, Calendar.MONTH) == get(d2, Calendar.MONTH);
    }

    public static boolean isSameYear(Date d1, Date d2) {
        return get(d1, Calendar.YEAR) == get(d2, Calendar.YEAR);
    }

    private static int get(Date date, int field) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(field);
    }
}
