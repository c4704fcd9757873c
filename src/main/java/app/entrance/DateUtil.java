package app.entrance;

import java.util.Calendar;

public final class DateUtil {

    private DateUtil() {
    }

    /** Calendar days (device time zone) between two times in ms, whatever their order. */
    public static int daysBetween(long time1, long time2) {
        // rounded, so a daylight-saving day of 23 or 25 hours still counts as one
        return (int) Math.abs(Math.round((startOfDay(time1) - startOfDay(time2)) / (24 * 60 * 60 * 1000d)));
    }

    private static long startOfDay(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
