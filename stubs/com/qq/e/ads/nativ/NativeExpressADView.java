// Stand-in for the Tencent ad SDK class of the same name (not served by any registry): a plain,
// empty View; the stand-in SDK never creates one because it never has an ad.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;

public class NativeExpressADView extends View {
    public NativeExpressADView(Context context) {
        super(context);
    }

    public void render() {
    }

    public void destroy() {
    }
}
