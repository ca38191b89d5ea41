/*
 * Decides in the constructor whether to load and show an interstitial ad. It returns early within
 * a 100-hour window after a fixed start time. Otherwise it draws a random number, continues only
 * on zero, then builds the ad, registers a listener that shows it once received, and starts
 * loading.
 */
package org.vv.business;

import android.app.Activity;
import android.util.Log;

import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.comm.util.AdError;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class GDTInterstitialAD {

    private static final String TAG = "gdt";
    private InterstitialAD interAd;
    private int seed = 8;

    public GDTInterstitialAD(final Activity act, int seed) {

        // No ads until 100 hours after the fixed start time.
        SimpleDateFormat dateSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // If parsing fails, the time check is skipped and the random draw still runs.
        try {
            Date date = dateSdf.parse("2019-09-20 20:43:24");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.HOUR, 100);
            Date date2 = calendar.getTime();
            if (Calendar.getInstance().getTime().before(date2)) {
                return;
            }
        } catch (ParseException e) {}

        // nextInt needs a positive bound, so a seed of zero or less throws here.
        this.seed = seed;
        // Show the ad with a chance of one in seed.
        int n = new Random(System.currentTimeMillis()).nextInt(this.seed);
        if (n != 0) {
            return;
        }
        interAd = new InterstitialAD(act, "YOUR_GDT_APP_ID", "YOUR_GDT_INTERSTITIAL_AD_ID");
        interAd.setADListener(new AbstractInterstitialADListener() {

            @Override
            public void onADReceive() {
                interAd.show();
            }

            @Override
            public void onNoAD(AdError error) {
                Log.i(TAG, "LoadInterstitialAd Fail:" + error);
            }
        });
        // The listener is registered before loading so that onADReceive can show the ad.
        interAd.loadAD();
    }
}
