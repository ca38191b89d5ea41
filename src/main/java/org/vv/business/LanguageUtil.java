package org.vv.business;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LanguageUtil {

    /**
     * Sets the locale on the resources of the context and of the application, so the screens
     * opened afterwards use it.
     */
    public static void changeAppLanguage(Context context, Locale locale) {
        // The application's resources are set too, so texts read through the application context
        // follow the same locale.
        for (Resources resources : new Resources[]{context.getResources(), context.getApplicationContext().getResources()}) {
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }
}
