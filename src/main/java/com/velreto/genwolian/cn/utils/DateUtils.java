package com.velreto.genwolian.cn.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Dates to text and back, and the day of the week as a number.
 */
public class DateUtils {

    /**
     * The day of the week from 1 (Monday) to 7 (Sunday).
     */
    public static int getIntWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar counts Sunday 1 to Saturday 7, so one is taken off and Sunday moves to the end:
        // Wednesday 4 becomes 3, Sunday 1 becomes 7.
        return day == Calendar.SUNDAY ? 7 : day - 1;
    }

    /**
     * Reads a compact "yyyyMMdd" date, e.g. "19950101".
     */
    public static Date strToFormatDate(String str) throws ParseException {
        return new SimpleDateFormat("yyyyMMdd").parse(str);
    }

    /**
     * Reads a "yyyy-MM-dd" date; a time after it (as in "1995-01-01 08:00:00") is ignored.
     */
    public static Date strToDate(String str) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd").parse(str);
    }

    /**
     * A new formatter on every call, so callers on different threads never share one.
     */
    public static String dateToStr(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }
}
