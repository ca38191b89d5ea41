// Stand-in for the Tencent ad SDK interface of the same name (not served by any registry):
// callbacks for a banner ad; with the stand-in SDK only onNoAD is ever called.
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onNoAD(AdError adError);

    void onADReceive();

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();

    void onADOpenOverlay();

    void onADCloseOverlay();
}
