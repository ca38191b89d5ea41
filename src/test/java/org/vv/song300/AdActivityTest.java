/*
 * Starts ExamActivity and checks its two ad slots: the banner frame must hold exactly one
 * UnifiedBannerView and the native-ad container must stay empty. Both checks run once after
 * creation and again after the activity is stopped and started again. A restart must therefore
 * swap the banner rather than add a second one.
 */
package org.vv.song300;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.vv.business.Commons;

@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {

    @Before
    public void setUp() {
        Commons.language = 0;
    }

    @Test
    public void screenGetsOneBannerAndNoNativeAd() {
        ActivityController<ExamActivity> controller = Robolectric.buildActivity(ExamActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExamActivity.class)).setup();
        ViewGroup banner = controller.get().findViewById(R.id.ad_banner);
        ViewGroup container = controller.get().findViewById(R.id.ad_container);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof UnifiedBannerView);
        assertEquals("onNoAD adds no native ad", 0, container.getChildCount());

        // restart() runs onRestart and onStart a second time on the same instance, with the views
        // built during the first setup still in place.
        controller.pause().stop().restart().start().resume();
        assertEquals("a new start replaces the banner", 1, banner.getChildCount());
        assertEquals(0, container.getChildCount());
    }
}
