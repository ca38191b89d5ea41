// Stand-in for the Tencent ad SDK class of the same name (not served by any registry): callbacks
// for an interstitial ad; with the stand-in SDK only onNoAD is ever called.
package com.qq.e.ads.interstitial;

import com.qq.e.comm.util.AdError;

public abstract class AbstractInterstitialADListener {
    public abstract void onADReceive();

    public abstract void onNoAD(AdError error);
}
