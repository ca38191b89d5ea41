// Stand-in for the Tencent ad SDK class of the same name (not served by any registry): an empty
// FrameLayout that never shows a banner; loadAD answers "no ad" through onNoAD.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    /** Refresh interval in seconds; ignored, there is nothing to refresh. */
    public void setRefresh(int seconds) {
    }

    /** Answers "no ad" synchronously. */
    public void loadAD() {
        if (listener != null) {
            listener.onNoAD(new AdError(5004, "no ad (stand-in SDK)"));
        }
    }

    public void destroy() {
    }
}
