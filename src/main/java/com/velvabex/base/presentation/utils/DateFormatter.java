/*
 * Singleton that formats dates in three fixed patterns and parses the yyyy-MM-dd one back into a
 * Calendar. The three SimpleDateFormat instances are static and shared by every call. The day
 * pattern uses Locale.US, while the other two use the default locale read when the class loads.
 * Only the RFC 3339 formatter is set to UTC.
 */
package com.velvabex.base.presentation.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

/**
 * Represents the parsing or formatting of a date.
 * Support 3 patterns of date and time format
 */
public final class DateFormatter {

    public static final DateFormatter instance = new DateFormatter();
    /**
     * Fixed to Locale.US so the digits written and parsed do not depend on the device locale.
     */
    private static final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * The default locale is read once, when the class loads, so a later locale change does not
     * affect month names.
     */
    private static final SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("MMM d, HH:mm", Locale.getDefault());
    private static final SimpleDateFormat rfc3339Format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());

    static {
        // the 'Z' suffix means UTC
        rfc3339Format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
    }

    private DateFormatter() {
    }

    /**
     * month is zero-based as in Calendar, so month 0 prints as 01. Out-of-range values roll over:
     * day 32 of month 0 prints as month 02, day 01.
     */
    public final String formatYearDay(int year, int month, int day) {
        Calendar newDate = Calendar.getInstance();
        newDate.set(year, month, day);
        String format = dayFormat.format(newDate.getTime());
        Intrinsics.checkExpressionValueIsNotNull((Object) format, "yearDayFormater.format(newDate.time)");
        return format;
    }

    /**
     * On a ParseException the calendar keeps the current date and time. A successful parse gives
     * local midnight of the parsed day.
     */
    public final Calendar parseDate(String dateString) {
        Calendar calendar = Calendar.getInstance();
        try {
            Intrinsics.checkExpressionValueIsNotNull((Object) calendar, "calendar");
            calendar.setTime(dayFormat.parse(dateString));
        } catch (ParseException e) {
            Intrinsics.checkExpressionValueIsNotNull((Object) calendar, "calendar");
        }
        return calendar;
    }

    public final String formatMonthDayTime(Date date) {
        Intrinsics.checkParameterIsNotNull(date, "date");
        // format accepts the millisecond Long from getTime. The output has a short month name, an
        // unpadded day and 24-hour time.
        String format = monthDayTimeFormat.format(date.getTime());
        Intrinsics.checkExpressionValueIsNotNull((Object) format, "monthDayTimeFormater.format(date.time)");
        return format;
    }

    public final String formatRfc3339(Date date) {
        Intrinsics.checkParameterIsNotNull(date, "date");
        // Output is always UTC, with a literal Z and no milliseconds.
        String format = rfc3339Format.format(date.getTime());
        Intrinsics.checkExpressionValueIsNotNull((Object) format, "rfc3339Formater.format(date.time)");
        return format;
    }
}
