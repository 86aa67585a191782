/*
 * Turns millisecond timestamps into display strings for news, program listings and clocks. The
 * relative formatters compare calendar fields of the current time with the target time to pick a
 * localized phrase (right now, minutes or hours before or after, tomorrow, yesterday), and use a
 * plain date when no phrase fits. Strings and plurals come from the application's resources
 * through App.getInst(), so the application instance must exist before any method runs. The shared
 * formatters use the device's default time zone and locale, while unixToHoursMinuteProgram formats
 * in the Moscow zone.
 */
package ru.syvovio.client.tv.utils;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.text.format.DateUtils;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import ru.syvovio.client.tv.R;
import ru.syvovio.client.tv.common.App;

@SuppressLint("SimpleDateFormat")
public class TimeUtils extends DateUtils {
    /**
     * Compact year, month, day form used for program API dates.
     */
    private static final SimpleDateFormat sFormatProgramApi     = new SimpleDateFormat("yyyyMMdd");
    /**
     * Day, month name and time with a connecting word, used by unixToNews for dates beyond the
     * near past or future.
     */
    private static final SimpleDateFormat sFormatThisYear       = new SimpleDateFormat("d MMMM, в HH:mm");
    private static final SimpleDateFormat sFormatHours          = new SimpleDateFormat("HH:mm");
    /**
     * Same as the format above without the connecting word, used by toHoursAgo.
     */
    private static final SimpleDateFormat sFormatThisYearH      = new SimpleDateFormat("d MMMM, HH:mm");



    /**
     * Future and past timestamps take separate branches; within each, the most specific match
     * wins: same minute, same hour, same day, then the adjacent day. Deltas come from calendar
     * fields, not elapsed time, so now 10:50 and a target of 11:10 the same day give one hour, not
     * twenty minutes.
     */
    public static String unixToNews(long timestamp) {
        String result;
        Calendar destTime = Calendar.getInstance();
        destTime.setTimeInMillis(timestamp);
        Calendar dayBefore = (Calendar) destTime.clone();
        dayBefore.add(Calendar.DAY_OF_MONTH, -1);
        Calendar dayAfter = (Calendar) destTime.clone();
        dayAfter.add(Calendar.DAY_OF_MONTH, 1);
        Calendar nowTime = Calendar.getInstance();
        Resources res = App.getInst().getResources();

        // Example for a future time: now 10:05 and target 10:20 on the same day give deltaM 15,
        // passed both as plural quantity and as an argument together with 10:20.
        if (nowTime.getTimeInMillis() < destTime.getTimeInMillis()) {
            if (nowTime.get(Calendar.MINUTE) == destTime.get(Calendar.MINUTE) &&
                nowTime.get(Calendar.HOUR_OF_DAY) == destTime.get(Calendar.HOUR_OF_DAY) &&
                nowTime.get(Calendar.DAY_OF_MONTH) == destTime.get(Calendar.DAY_OF_MONTH) &&
                nowTime.get(Calendar.MONTH) == destTime.get(Calendar.MONTH) &&
                nowTime.get(Calendar.YEAR) == destTime.get(Calendar.YEAR)) {
                result = res.getString(R.string.time_right_now);

            } else if (nowTime.get(Calendar.HOUR_OF_DAY) == destTime.get(Calendar.HOUR_OF_DAY) &&
                       nowTime.get(Calendar.DAY_OF_MONTH) == destTime.get(Calendar.DAY_OF_MONTH) &&
                       nowTime.get(Calendar.MONTH) == destTime.get(Calendar.MONTH) &&
                       nowTime.get(Calendar.YEAR) == destTime.get(Calendar.YEAR)) {
                int deltaM = destTime.get(Calendar.MINUTE) - nowTime.get(Calendar.MINUTE);
                result = res.getQuantityString(R.plurals.time_m_after, deltaM, deltaM, sFormatHours.format(destTime.getTime()));
            } else if (nowTime.get(Calendar.DAY_OF_MONTH) == destTime.get(Calendar.DAY_OF_MONTH) &&
                       nowTime.get(Calendar.MONTH) == destTime.get(Calendar.MONTH) &&
                       nowTime.get(Calendar.YEAR) == destTime.get(Calendar.YEAR)) {
                int deltaH = destTime.get(Calendar.HOUR_OF_DAY) - nowTime.get(Calendar.HOUR_OF_DAY);
                result = res.getQuantityString(R.plurals.time_h_after, deltaH, deltaH, sFormatHours.format(destTime.getTime()));
            } else if (nowTime.get(Calendar.DAY_OF_MONTH) == dayBefore.get(Calendar.DAY_OF_MONTH) &&
                       nowTime.get(Calendar.MONTH) == dayBefore.get(Calendar.MONTH) &&
                       nowTime.get(Calendar.YEAR) == dayBefore.get(Calendar.YEAR)) {
                result = res.getString(R.string.time_tomorrow, sFormatHours.format(destTime.getTime()));
            } else {
                result = sFormatThisYear.format(destTime.getTime());
            }

        } else {
            if (nowTime.get(Calendar.MINUTE) == destTime.get(Calendar.MINUTE) &&
                nowTime.get(Calendar.HOUR_OF_DAY) == destTime.get(Calendar.HOUR_OF_DAY) &&
                nowTime.get(Calendar.DAY_OF_MONTH) == destTime.get(Calendar.DAY_OF_MONTH) &&
                nowTime.get(Calendar.MONTH) == destTime.get(Calendar.MONTH) &&
                nowTime.get(Calendar.YEAR) == destTime.get(Calendar.YEAR)) {
                result = res.getString(R.string.time_just);

            } else if (nowTime.get(Calendar.HOUR_OF_DAY) == destTime.get(Calendar.HOUR_OF_DAY) &&
                       nowTime.get(Calendar.DAY_OF_MONTH) == destTime.get(Calendar.DAY_OF_MONTH) &&
                       nowTime.get(Calendar.MONTH) == destTime.get(Calendar.MONTH) &&
                       nowTime.get(Calendar.YEAR) == destTime.get(Calendar.YEAR)) {
                int deltaM = nowTime.get(Calendar.MINUTE) - destTime.get(Calendar.MINUTE);
                result = res.getQuantityString(R.plurals.time_m_ago, deltaM, deltaM, sFormatHours.format(destTime.getTime()));
            } else if (nowTime.get(Calendar.DAY_OF_MONTH) == destTime.get(Calendar.DAY_OF_MONTH) &&
                       nowTime.get(Calendar.MONTH) == destTime.get(Calendar.MONTH) &&
                       nowTime.get(Calendar.YEAR) == destTime.get(Calendar.YEAR)) {
                int deltaH = nowTime.get(Calendar.HOUR_OF_DAY) - destTime.get(Calendar.HOUR_OF_DAY);
                result = res.getQuantityString(R.plurals.time_h_ago, deltaH, deltaH, sFormatHours.format(destTime.getTime()));
            } else if (nowTime.get(Calendar.DAY_OF_MONTH) == dayAfter.get(Calendar.DAY_OF_MONTH) &&
                       nowTime.get(Calendar.MONTH) == dayAfter.get(Calendar.MONTH) &&
                       nowTime.get(Calendar.YEAR) == dayAfter.get(Calendar.YEAR)) {
                result = res.getString(R.string.time_yesterday, sFormatHours.format(destTime.getTime()));
            } else {
                result = sFormatThisYear.format(destTime.getTime());

            }
        }

        return result;
    }

    public static String unixToProgramApi(long timestamp) {
        // The timestamp is moved back by a fixed 18900000 ms before the date is taken, so times
        // shortly after midnight still format as the previous day.
        return sFormatProgramApi.format(new Date(timestamp - 18900000L));
    }


    public static String unixToHoursMinute(long timestamp) {
        return sFormatHours.format(new Date(timestamp));
    }

    public static String unixToHoursMinuteProgram(long timestamp) {
        // A new formatter is made per call so that setting the Moscow zone does not change the
        // shared sFormatHours.
        SimpleDateFormat formatHours = new SimpleDateFormat("HH:mm");
        formatHours.setTimeZone(TimeZone.getTimeZone("Europe/Moscow"));
        return formatHours.format(new Date(timestamp));
    }

    /**
     * Replaces the short month names with the resource array time_month_short.
     */
    class DateFormatShortMonth extends DateFormatSymbols {
        public DateFormatShortMonth() {
            String[] month = App.getInst().getResources().getStringArray(R.array.time_month_short);
            setShortMonths(month);
        }

    }

    /**
     * Replaces weekday names with the capitalized names from resources.
     */
    static class DateFormatCapitalized extends DateFormatSymbols {
        private static final long serialVersionUID = -3105898742090777542L;

        public DateFormatCapitalized() {
            String[] days = App.getInst().getResources()
                .getStringArray(R.array.time_days_of_week_capitalized);
            setWeekdays(days);
        }
    }

    /**
     * Same-day times give just the clock time, yesterday gives a phrase with the time, an earlier
     * day of the same month gives a day count with the time, and anything else gives day, month
     * and time. Example: now on the 20th, target the 17th at 08:00 in the same month gives deltaD
     * 3 with 08:00.
     */
    public static String toHoursAgo(long timestamp) {
        String result;
        Calendar destTime = Calendar.getInstance();
        destTime.setTimeInMillis(timestamp);
        Calendar dayAfter = (Calendar) destTime.clone();
        dayAfter.add(Calendar.DAY_OF_MONTH, 1);
        Calendar nowTime = Calendar.getInstance();
        Resources res = App.getInst().getResources();

        if (nowTime.get(Calendar.DAY_OF_MONTH) == destTime.get(Calendar.DAY_OF_MONTH) &&
            nowTime.get(Calendar.MONTH) == destTime.get(Calendar.MONTH) &&
            nowTime.get(Calendar.YEAR) == destTime.get(Calendar.YEAR)) {
            result = sFormatHours.format(destTime.getTime());
        } else if (nowTime.get(Calendar.DAY_OF_MONTH) == dayAfter.get(Calendar.DAY_OF_MONTH) &&
                   nowTime.get(Calendar.MONTH) == dayAfter.get(Calendar.MONTH) &&
                   nowTime.get(Calendar.YEAR) == dayAfter.get(Calendar.YEAR)) {
            result = res.getString(R.string.time_yesterday_h, sFormatHours.format(destTime.getTime()));
        } else if (nowTime.get(Calendar.MONTH) == destTime.get(Calendar.MONTH) &&
                   nowTime.get(Calendar.YEAR) == destTime.get(Calendar.YEAR)) {
            int deltaD = nowTime.get(Calendar.DAY_OF_MONTH) - destTime.get(Calendar.DAY_OF_MONTH);
            result = res.getQuantityString(R.plurals.time_d_h, deltaD, deltaD, sFormatHours.format(destTime.getTime()));
        } else {
            result = sFormatThisYearH.format(destTime.getTime());
        }
        return result;

    }
}
