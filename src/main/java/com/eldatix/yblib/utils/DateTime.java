package com.eldatix.yblib.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Message times: {@link #toStringDate} reads a server time text into milliseconds (as text) and
 * {@link #getTimePoint} turns milliseconds into a short time for a list.
 */
public class DateTime {

    /**
     * "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd HH:mm", or a number of ms) to ms as text; "0" when the
     * text cannot be read.
     */
    public String toStringDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return "0";
        }
        String text = date.trim();
        if (text.matches("\\d+")) {
            return text;
        }
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return String.valueOf(new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime());
            } catch (ParseException ignored) {
            }
        }
        return "0";
    }

    /** "HH:mm" for today, "昨天 HH:mm" for yesterday, "MM-dd" this year, else "yyyy-MM-dd". */
    public String getTimePoint(Long millis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        String pattern;
        if (sameDay(now, then)) {
            pattern = "HH:mm";
        } else {
            now.add(Calendar.DAY_OF_YEAR, -1);
            if (sameDay(now, then)) {
                return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(then.getTime());
            }
            now.add(Calendar.DAY_OF_YEAR, 1);
            pattern = now.get(Calendar.YEAR) == then.get(Calendar.YEAR) ? "MM-dd" : "yyyy-MM-dd";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(then.getTime());
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
