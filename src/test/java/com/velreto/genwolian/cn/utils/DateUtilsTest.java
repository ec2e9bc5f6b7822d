/*
 * Checks that DateUtils parses compact and full server date strings, formats them back to
 * year-month-day, and numbers weekdays with Monday as 1 and Sunday as 7.
 */
package com.velreto.genwolian.cn.utils;

import org.junit.Test;

import java.text.ParseException;

import static org.junit.Assert.assertEquals;

public class DateUtilsTest {

    @Test
    public void weekDaysRunFromMondayOneToSundaySeven() throws ParseException {
        // 1 January 2024 was a Monday, so the 6th is a Saturday and the 7th a Sunday.
        assertEquals(1, DateUtils.getIntWeek(DateUtils.strToFormatDate("20240101")));
        assertEquals(6, DateUtils.getIntWeek(DateUtils.strToFormatDate("20240106")));
        assertEquals(7, DateUtils.getIntWeek(DateUtils.strToFormatDate("20240107")));
    }

    @Test
    public void serverDatesAreShownAsYearMonthDay() throws ParseException {
        assertEquals("1995-01-01", DateUtils.dateToStr(DateUtils.strToDate("1995-01-01 08:30:00"), "yyyy-MM-dd"));
        assertEquals("1995-01-01", DateUtils.dateToStr(DateUtils.strToFormatDate("19950101"), "yyyy-MM-dd"));
    }

    @Test(expected = ParseException.class)
    public void anUnreadableDateThrows() throws ParseException {
        // Slash-separated text does not match the pattern strToDate parses, so parsing fails.
        DateUtils.strToDate("01/01/1995");
    }
}
