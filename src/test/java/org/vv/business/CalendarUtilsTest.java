/*
 * Checks CalendarUtils.getDates against a calendar stepped one day at a time from 1 January of the
 * current year.
 */
package org.vv.business;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** CalendarUtils.getDates: type 0 the whole current year, other types 1 January through today. */
public class CalendarUtilsTest {

    private static void assertConsecutiveFromJanuaryFirst(List<Date> dates, int size) {
        Calendar expected = Calendar.getInstance();
        int year = expected.get(Calendar.YEAR);
        // clear() zeroes the time fields, so each expected date is local midnight, matching the
        // dates getDates builds the same way.
        expected.clear();
        expected.set(year, Calendar.JANUARY, 1);
        assertEquals(size, dates.size());
        for (Date date : dates) {
            assertEquals(expected.getTime(), date);
            expected.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    @Test
    public void wholeYearAndYearToToday() {
        Calendar today = Calendar.getInstance();
        List<Date> year = new CalendarUtils().getDates(0);
        // getActualMaximum gives 365, or 366 in a leap year, so the whole-year list must end on 31
        // December either way.
        assertConsecutiveFromJanuaryFirst(year, today.getActualMaximum(Calendar.DAY_OF_YEAR));
        Calendar last = Calendar.getInstance();
        last.setTime(year.get(year.size() - 1));
        assertEquals(Calendar.DECEMBER, last.get(Calendar.MONTH));
        assertEquals(31, last.get(Calendar.DAY_OF_MONTH));

        List<Date> toToday = new CalendarUtils().getDates(4);
        // A non-zero type stops at today's day of the year: on 1 February that is 32 dates, the
        // last of them today.
        assertConsecutiveFromJanuaryFirst(toToday, today.get(Calendar.DAY_OF_YEAR));
        last.setTime(toToday.get(toToday.size() - 1));
        assertEquals(today.get(Calendar.YEAR), last.get(Calendar.YEAR));
        assertEquals(today.get(Calendar.DAY_OF_YEAR), last.get(Calendar.DAY_OF_YEAR));
    }
}
