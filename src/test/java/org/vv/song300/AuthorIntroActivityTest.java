/*
 * Opens AuthorIntroActivity with the extras ContentActivity would send for one author. It checks
 * the introduction text and the list of that author's poems. It also checks that tapping a row
 * opens ContentMoreActivity with that row's poem. AsyncTask work is held in a paused executor so
 * the test decides when it runs: setup builds the views, runAll performs the background loading,
 * and idling the main looper delivers the results to the UI.
 */
package org.vv.song300;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.vv.business.AuthorUtils;
import org.vv.business.Commons;
import org.vv.vo.Poem;

@RunWith(RobolectricTestRunner.class)
public class AuthorIntroActivityTest {
    private final PausedExecutorService background = new PausedExecutorService();

    @Before
    public void setUp() {
        Commons.language = 0;
        // This has to happen before the activity is built, so that its task lands on the paused
        // executor.
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheIntroductionAndTheAuthorsPoems() {
        // The extras ContentActivity sends when the author is tapped.
        String intro = AuthorUtils.getInstance().getIntro("苏轼", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthorIntroActivity.class);
        intent.putExtra("authorIntro", intro);
        intent.putExtra("author", "苏轼");
        AuthorIntroActivity activity = Robolectric.buildActivity(AuthorIntroActivity.class, intent).setup().get();
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();

        TextView content = activity.findViewById(R.id.tv_content);
        assertEquals(intro, content.getText().toString());
        // This pins the fixture to real data, since the equality above would also pass if getIntro
        // returned an empty string.
        assertEquals("苏轼（1037—1101），字子瞻", intro.substring(0, 17));

        // tv_content, ad_container, the heading, then the author's four poems in data order.
        LinearLayout container = activity.findViewById(R.id.container);
        // Three fixed children come first, so the four poem rows sit at indexes 3 to 6.
        assertEquals(7, container.getChildCount());
        assertEquals(activity.getString(R.string.relation_poems), ((TextView) container.getChildAt(2)).getText().toString());
        String[] titles = {"水调歌头·明月几时有", "念奴娇·赤壁怀古", "江城子·乙卯正月二十日夜记梦", "浣溪沙·游蕲水清泉寺"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], text(container.getChildAt(3 + i), R.id.tv_title));
            assertEquals("宋：苏轼", text(container.getChildAt(3 + i), R.id.tv_auth));
        }

        // Child 4 is the second poem row, and its Poem carries the id "2" from the data.
        container.getChildAt(4).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContentMoreActivity.class.getName(), more.getComponent().getClassName());
        Poem poem = (Poem) more.getSerializableExtra("poem");
        assertEquals("念奴娇·赤壁怀古", poem.getTitle());
        assertEquals("2", poem.getId());
    }
}
