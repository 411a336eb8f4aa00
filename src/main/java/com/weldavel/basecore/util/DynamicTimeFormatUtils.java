/*
 * SimpleDateFormat subclass that picks one of three patterns by how close the date is to now, then
 * puts that text into the caller's format string with String.format. The year is compared first,
 * then the day of the year.
 */
package com.weldavel.basecore.util;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 动态时间格式：把日期填入格式串的 %s，今天只显示时间，今年显示月日和时间，更早显示完整日期
 */
public class DynamicTimeFormatUtils extends SimpleDateFormat {
    private String mFormat;
    private DateFormat mTodayFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
    private DateFormat mYearFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
    private DateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    public DynamicTimeFormatUtils(String format) {
        mFormat = format;
    }

    @Override
    public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        DateFormat dateFormat;
        // The year check must come first, because day 45 of last year and day 45 of this year have
        // the same day number but must not count as today.
        if (then.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            dateFormat = mDateFormat;
        } else if (then.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR)) {
            dateFormat = mYearFormat;
        } else {
            dateFormat = mTodayFormat;
        }
        // mFormat must contain one %s. For example, "updated %s" with a time of 09:05 today gives
        // "updated 09:05".
        return toAppendTo.append(String.format(mFormat, dateFormat.format(date)));
    }
}
