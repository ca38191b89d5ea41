package org.vv.business;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarUtils {

    /**
     * Type 0: every day of the current year; any other type: the days from 1 January of this year
     * through today.
     */
    public List<Date> getDates(int type) {
        Calendar today = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        // clear() zeroes the time fields, so every date is local midnight.
        day.clear();
        day.set(today.get(Calendar.YEAR), Calendar.JANUARY, 1);
        // In a leap year type 0 gives 366 dates; on 1 March of a common year any other type gives
        // 60.
        int last = type == 0 ? day.getActualMaximum(Calendar.DAY_OF_YEAR) : today.get(Calendar.DAY_OF_YEAR);
        List<Date> dates = new ArrayList<>();
        for (int i = 0; i < last; i++) {
            dates.add(day.getTime());
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }
}
