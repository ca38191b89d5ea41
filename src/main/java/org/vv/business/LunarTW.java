/*
 * Converts Lunar's festival, solar term and date strings to traditional characters by swapping
 * single characters through a fixed table.
 */
package org.vv.business;

import java.util.Date;

/**
 * Lunar with its names in traditional characters.
 */
public class LunarTW extends Lunar {
    /**
     * The two strings are aligned by position: the character at each index of SIMPLIFIED becomes
     * the one at the same index of TRADITIONAL, so both must keep the same length.
     */
    private static final String SIMPLIFIED = "节龙头阳腊闰处满惊蛰种谷";
    private static final String TRADITIONAL = "節龍頭陽臘閏處滿驚蟄種穀";

    public LunarTW(Date date) {
        super(date);
    }

    @Override
    public String getName() {
        return toTraditional(super.getName());
    }

    @Override
    public String getLunarDateSimpleString() {
        return toTraditional(super.getLunarDateSimpleString());
    }

    private static String toTraditional(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text);
        for (int i = 0; i < sb.length(); i++) {
            int index = SIMPLIFIED.indexOf(sb.charAt(i));
            if (index >= 0) {
                sb.setCharAt(i, TRADITIONAL.charAt(index));
            }
        }
        return sb.toString();
    }
}
