package org.vv.business;

import android.graphics.Typeface;

/**
 * Values read once by StartActivity and shared by every screen.
 */
public class Commons {
    /**
     * 0 simplified Chinese, 1 traditional Chinese.
     */
    public static int language = 0;
    public static boolean autoLanguage = true;
    /**
     * Null until it is set.
     */
    public static Typeface tf;
}
