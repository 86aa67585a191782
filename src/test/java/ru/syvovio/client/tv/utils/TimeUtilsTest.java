/*
 * Checks the Russian labels of TimeUtils.unixToNews for times before and after now. Robolectric
 * runs with the ru qualifier so the strings resolve to their Russian versions. localNowAt moves
 * the JVM's default time zone so that the local clock reads midday on the 15th. That keeps ±3
 * hours on the same day and ±1 day on the neighbouring days of the same month. restoreZone puts
 * the original zone back after each test.
 */
package ru.syvovio.client.tv.utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ru.syvovio.client.tv.utils.TimeUtils.unixToHoursMinute;
import static ru.syvovio.client.tv.utils.TimeUtils.unixToNews;

/** The card time labels (TimeUtils.unixToNews) against res/values/strings.xml, in Russian. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ru")
public class TimeUtilsTest {

    /**
     * In milliseconds: MIN is 60 000, HOUR is 3 600 000 and DAY is 86 400 000.
     */
    private static final long MIN = 60000, HOUR = 60 * MIN, DAY = 24 * HOUR;
    /**
     * Captured when the test instance is created, before localNowAt changes the default zone.
     */
    private final TimeZone saved = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(saved);
    }

    /** Shifts the default zone so that the local clock now reads the given date at 12:30:10; returns now. */
    private static long localNowAt(LocalDate date) {
        long now = System.currentTimeMillis();
        // The target wall-clock time is read as if it were UTC, so its difference from the real
        // now is exactly the zone offset needed.
        long target = LocalDateTime.of(date, java.time.LocalTime.of(12, 30, 10)).toEpochSecond(ZoneOffset.UTC) * 1000;
        // If UTC now reads 08:00:00 on the target date, the offset is 4 h 30 min 10 s = 16 210 000
        // ms, and the local clock reads 12:30:10. The int cast holds offsets up to about 24.8
        // days, and the date stays within one month of now.
        TimeZone.setDefault(new SimpleTimeZone((int) (target - now), "test"));
        return now;
    }

    @Test
    public void labelsPastAndFutureTimes() {
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        // Day 15 of the current UTC month, so one day before and after it stays inside the same
        // month.
        long now = localNowAt(today.withDayOfMonth(15));
        assertEquals("только что", unixToNews(now - 5000));
        assertEquals("20 минут назад, в " + unixToHoursMinute(now - 20 * MIN), unixToNews(now - 20 * MIN));
        assertEquals("3 часа назад, в " + unixToHoursMinute(now - 3 * HOUR), unixToNews(now - 3 * HOUR));
        assertEquals("вчера в " + unixToHoursMinute(now - DAY), unixToNews(now - DAY));
        // Five days away uses a day number, a month word and a time; only the shape is checked,
        // since the month word depends on the date.
        assertTrue(unixToNews(now - 5 * DAY).matches("\\d{1,2} \\S+, в \\d\\d:\\d\\d"));

        assertEquals("прямо сейчас", unixToNews(now + 5000));
        assertEquals("через 20 минут, в " + unixToHoursMinute(now + 20 * MIN), unixToNews(now + 20 * MIN));
        assertEquals("через 3 часа, в " + unixToHoursMinute(now + 3 * HOUR), unixToNews(now + 3 * HOUR));
        assertEquals("завтра в " + unixToHoursMinute(now + DAY), unixToNews(now + DAY));
        assertTrue(unixToNews(now + 5 * DAY).matches("\\d{1,2} \\S+, в \\d\\d:\\d\\d"));
    }
}
