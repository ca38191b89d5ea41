// Stand-in for the Tencent ad SDK class of the same name (not served by any registry): an
// interstitial ad that never shows; loadAD answers "no ad" through onNoAD and show does nothing.
package com.qq.e.ads.interstitial;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

public class InterstitialAD {
    private AbstractInterstitialADListener listener;

    public InterstitialAD(Activity activity, String appId, String posId) {
    }

    public void setADListener(AbstractInterstitialADListener listener) {
        this.listener = listener;
    }

    /** Answers "no ad" synchronously. */
    public void loadAD() {
        if (listener != null) {
            listener.onNoAD(new AdError(5004, "no ad (stand-in SDK)"));
        }
    }

    public void show() {
    }
}
