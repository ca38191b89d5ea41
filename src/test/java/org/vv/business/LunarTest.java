/*
 * Builds dates on the local calendar and checks each one against both the simplified-script Lunar
 * and the traditional-script LunarTW. It compares the festival or solar-term name, the list
 * getNames builds from a month-day key, and the lunar month-and-day string. The cases cover a
 * festival, the new year and its eve, two solar terms, an ordinary day with no name and a day in a
 * leap month.
 */
package org.vv.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

/** Lunar / LunarTW names on fixed dates. */
public class LunarTest {

    /**
     * clear() zeroes the time fields so the Date is local midnight, and Calendar months count from
     * zero, hence month - 1.
     */
    private static Date day(int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, dayOfMonth);
        return calendar.getTime();
    }

    private static void check(Date date, String key, String name, String nameTW, String lunarDate, String lunarDateTW) {
        Lunar lunar = new Lunar(date);
        LunarTW lunarTW = new LunarTW(date);
        assertEquals(name, lunar.getName());
        assertEquals(nameTW, lunarTW.getName());
        // getNames puts the day's name before the key, and yields the key alone when the day has
        // no name.
        assertEquals(name == null ? Collections.singletonList(key) : Arrays.asList(name, key), lunar.getNames(key));
        assertEquals(nameTW == null ? Collections.singletonList(key) : Arrays.asList(nameTW, key), lunarTW.getNames(key));
        assertEquals(lunarDate, lunar.getLunarDateSimpleString());
        assertEquals(lunarDateTW, lunarTW.getLunarDateSimpleString());
    }

    @Test
    public void festivalsSolarTermsOrdinaryAndLeapDays() {
        check(day(2024, 9, 17), "9-17", "中秋节", "中秋節", "八月十五", "八月十五");
        check(day(2024, 2, 10), "2-10", "春节", "春節", "正月初一", "正月初一");
        check(day(2024, 2, 9), "2-9", "除夕", "除夕", "腊月三十", "臘月三十");
        check(day(2024, 4, 4), "4-4", "清明", "清明", "二月廿六", "二月廿六");
        check(day(2024, 3, 5), "3-5", "惊蛰", "驚蟄", "正月廿五", "正月廿五");
        check(day(2024, 7, 1), "7-1", null, null, "五月廿六", "五月廿六");
        check(day(2023, 3, 22), "3-22", null, null, "闰二月初一", "閏二月初一");
    }
}
