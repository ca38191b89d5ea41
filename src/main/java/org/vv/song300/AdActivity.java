/*
 * Base activity that adds a banner ad and a native express ad to any subclass layout holding the
 * matching containers, but only once a fixed number of hours have passed after the build's release
 * time. Ads load in onStart, so each return to the foreground loads them again; the banner view is
 * kept in a field so a reload or onDestroy can remove and destroy the earlier one.
 */
package org.vv.song300;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.vv.business.GDTNativeExpress;

public class AdActivity extends AppCompatActivity {
    private ViewGroup bannerContainer;
    private UnifiedBannerView bv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            // No ads until DELAY_HOURS have passed since the release time
            Date d = sdf.parse(BuildConfig.RELEASE_TIME);
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            // Example: a release time of 10:00 with DELAY_HOURS 30 allows ads from 16:00 the next
            // day.
            c.add(Calendar.HOUR, BuildConfig.DELAY_HOURS);
            if (Calendar.getInstance().getTime().before(c.getTime())) {
                return;
            }
        } catch (ParseException e) {
        }
        loadBannerAd();
        loadNativeAd();
    }

    /**
     * Only layouts with an ad_container frame get a native ad, and a new GDTNativeExpress fills it
     * on each call.
     */
    protected void loadNativeAd() {
        FrameLayout frameLayout = findViewById(R.id.ad_container);
        if (frameLayout != null) {
            GDTNativeExpress gdtNativeExpress = new GDTNativeExpress();
            gdtNativeExpress.refreshAd(this, frameLayout);
        }
    }

    protected void loadBannerAd() {
        // The container lookup is cached; a layout without ad_banner gets no banner.
        if (bannerContainer == null) {
            bannerContainer = this.findViewById(R.id.ad_banner);
            if (bannerContainer == null) {
                return;
            }
        }
        // Any earlier banner is removed and destroyed first, so the container holds one banner at
        // a time.
        if (this.bv != null) {
            bannerContainer.removeView(this.bv);
            this.bv.destroy();
        }
        this.bv = new UnifiedBannerView(this, "YOUR_GDT_APP_ID", "YOUR_GDT_BANNER_ID", new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
            }

            @Override
            public void onADReceive() {
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADClosed() {
                // The closed banner leaves the container here, and dropping the reference lets the
                // next loadBannerAd skip removal of an already destroyed view.
                if (bv != null) {
                    bannerContainer.removeView(bv);
                    bv.destroy();
                    bv = null;
                }
            }

            @Override
            public void onADClicked() {
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADOpenOverlay() {
            }

            @Override
            public void onADCloseOverlay() {
            }
        });
        this.bv.setRefresh(30);
        bannerContainer.addView(bv);
        bv.loadAD();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The banner is destroyed only when a container was found, which is the only case in which
        // one was created.
        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
            if (bv != null) {
                bv.destroy();
                bv = null;
            }
        }
    }


}
