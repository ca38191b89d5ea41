package org.vv.business;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The lunar calendar names of one day, from the cn.6tail lunar calendar.
 */
public class Lunar {
    private final com.nlf.calendar.Lunar lunar;

    public Lunar(Date date) {
        lunar = com.nlf.calendar.Lunar.fromDate(date);
    }

    /**
     * The traditional festival of the day, else its solar term, else null.
     */
    public String getName() {
        if (!lunar.getFestivals().isEmpty()) {
            // Only the first of several festivals is named.
            return lunar.getFestivals().get(0);
        }
        String jieQi = lunar.getJieQi();
        // A day without a solar term gives an empty string here.
        return jieQi.isEmpty() ? null : jieQi;
    }

    /**
     * The day's name when it has one, then the given "M-d" key.
     */
    public List<String> getNames(String monthDay) {
        List<String> names = new ArrayList<>();
        // getName is overridable, so a LunarTW gives its name in traditional characters; the name
        // comes first so it is looked up before the date key.
        String name = getName();
        if (name != null) {
            names.add(name);
        }
        names.add(monthDay);
        return names;
    }

    /**
     * Like "正月初一" or "闰四月初二".
     */
    public String getLunarDateSimpleString() {
        return lunar.getMonthInChinese() + "月" + lunar.getDayInChinese();
    }
}
