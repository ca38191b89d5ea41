/*
 * Checks MoreActivity's grid of apps. One sibling package is registered as installed, then the
 * test waits for eight named tiles and taps three of them. The three taps cover the three
 * outcomes: an installed package launches at its WelcomeActivity, a package that is not installed
 * opens its market details page, and the app's own package closes the screen.
 */
package org.vv.song300;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    @Test
    public void gridListsTheAppsAndTapsCloseLaunchOrOpenTheMarket() throws Exception {
        PackageInfo tang = new PackageInfo();
        tang.packageName = "org.vv.tang300";
        tang.applicationInfo = new ApplicationInfo();
        tang.applicationInfo.packageName = tang.packageName;
        // Only org.vv.tang300 is made installed, so tile 0 takes the launch path while tile 2
        // (org.vv.yuan300) has no package and falls to the market link.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(tang);

        ActivityController<MoreActivity> controller = Robolectric.buildActivity(MoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MoreActivity.class)).setup();
        MoreActivity activity = controller.get();
        GridView grid = activity.findViewById(R.id.gv_more);
        ListAdapter adapter = grid.getAdapter();
        // Tiles fill in asynchronously. Each pass sleeps 10 ms and then runs queued main-looper
        // work, giving up after 500 passes (about five seconds); the count assertion below then
        // fails.
        for (int i = 0; i < 500 && adapter.getCount() < 8; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String[] names = {"唐诗三百首", "宋词三百首", "元曲三百首", "古诗词分类赏析", "小学古诗全文赏析", "三字经",
                "宝宝图卡弟子规", "宝宝图卡三字经"};
        assertEquals(8, adapter.getCount());
        for (int i = 0; i < 8; i++) {
            // A null convertView makes the adapter inflate a fresh tile, whose child 1 holds the
            // name.
            LinearLayout tile = (LinearLayout) adapter.getView(i, null, grid);
            assertEquals(names[i], ((TextView) tile.getChildAt(1)).getText().toString());
        }

        grid.performItemClick(null, 0, 0);
        Intent launch = shadowOf(activity).getNextStartedActivity();
        assertEquals("org.vv.tang300", launch.getComponent().getPackageName());
        assertEquals("org.vv.tang300.WelcomeActivity", launch.getComponent().getClassName());

        grid.performItemClick(null, 2, 2);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=org.vv.yuan300", market.getDataString());
        assertFalse(activity.isFinishing());

        // The closing tap comes last, after the other two taps were checked not to finish the
        // activity.
        grid.performItemClick(null, 1, 1);
        assertTrue("own package closes the screen", activity.isFinishing());
    }
}
