/*
 * Loads one native express ad and shows it inside a container supplied by the caller. refreshAd
 * does nothing until 30 hours after a fixed release timestamp. After that it stores the container
 * and requests one ad. The listener then swaps the loaded view into the container and renders it,
 * and it clears and hides the container when the ad is closed. destroy releases whichever view the
 * listener last set.
 */
package org.vv.business;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GDTNativeExpress {
    private static final String TAG = "GDTNativeExpress";
    
    /**
     * Set by refreshAd before loading and read by the listener callbacks, so it must be assigned
     * before any ad arrives.
     */
    private ViewGroup container;
    /**
     * The ad view currently in the container. Each load destroys the previous view before
     * replacing it.
     */
    private NativeExpressADView nativeExpressADView;
    
    public void refreshAd(Context context, ViewGroup container) {
        // The timestamp is parsed in the device's default time zone, so the 30-hour window ends at
        // a device-local time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            Date release = sdf.parse("2021-04-12 14:51:04");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(release);
            //发布后30小时之内，不展示广告
            calendar.add(Calendar.HOUR, 30);
            Date now = Calendar.getInstance().getTime();
            // Returning here skips the whole load, so container stays unset and no callbacks fire.
            if (now.before(calendar.getTime())) {
                return;
            }
        } catch (ParseException e) {
        }
        // A ParseException is ignored above, so a failed parse lets the ad load as if the window
        // had passed.
        this.container = container;
        // FULL_WIDTH and AUTO_HEIGHT size the ad to the container's width with its own height. The
        // listener passed here receives every callback for this request.
        NativeExpressAD nativeExpressAD = new NativeExpressAD(context, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT),
                "YOUR_POS_ID", nativeExpressADListener);
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI) // WIFI 环境自动播放视频
                .setAutoPlayMuted(true) // 自动播放时为静音
                .build());

        // Requests a single ad, which is why onADLoaded uses only adList.get(0).
        nativeExpressAD.loadAD(1);
    }

    public void destroy() {
        if (nativeExpressADView != null) nativeExpressADView.destroy();
    }

    /**
     * Built when a GDTNativeExpress is created, before refreshAd can run. Apart from load and
     * close, the callbacks only log.
     */
    private NativeExpressAD.NativeExpressADListener nativeExpressADListener = new NativeExpressAD.NativeExpressADListener() {
        @Override
        public void onRenderSuccess(NativeExpressADView adView) {
            Log.i(TAG, "onRenderSuccess");
        }

        @Override
        public void onRenderFail(NativeExpressADView adView) {
            Log.i(TAG, "onRenderFail");
        }

        @Override
        public void onNoAD(AdError adError) {
            Log.i(TAG, String.format("onNoAD, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg()));
        }

        @Override
        public void onADOpenOverlay(NativeExpressADView adView) {
            Log.i(TAG, "onADOpenOverlay");
        }

        @Override
        public void onADLoaded(List<NativeExpressADView> adList) {
            Log.i(TAG, "onADLoaded: " + adList.size());
            // Destroys the previous ad view, shows the container, and clears it so only the new
            // view is displayed before render is called.
            if (nativeExpressADView != null) nativeExpressADView.destroy();
            if (container.getVisibility() != View.VISIBLE) {
                container.setVisibility(View.VISIBLE);
            }
            if (container.getChildCount() > 0) {
                container.removeAllViews();
            }
            nativeExpressADView = adList.get(0);
            container.addView(nativeExpressADView);
            nativeExpressADView.render();
        }

        @Override
        public void onADLeftApplication(NativeExpressADView adView) {
            Log.i(TAG, "onADLeftApplication");
        }

        @Override
        public void onADExposure(NativeExpressADView adView) {
            Log.i(TAG, "onADExposure");
        }

        @Override
        public void onADClosed(NativeExpressADView adView) {
            Log.i(TAG, "onADClosed");
            // GONE also removes the container's space from the layout, unlike INVISIBLE.
            if (container != null && container.getChildCount() > 0) {
                container.removeAllViews();
                container.setVisibility(View.GONE);
            }
        }

        @Override
        public void onADCloseOverlay(NativeExpressADView adView) {
            Log.i(TAG, "onADCloseOverlay");
        }

        @Override
        public void onADClicked(NativeExpressADView adView) {
            Log.i(TAG, "onADClicked");
        }
    };
}
