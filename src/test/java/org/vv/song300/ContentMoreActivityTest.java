/*
 * Opens ContentMoreActivity with only a poem extra, as the related-poem rows do. It checks the
 * poem text with all three labelled sections, the font-size steps and their limits, the favorite,
 * the record bar and the show-page link. It then uses the helpers shared with
 * ContentActivityRecordingTest to check that an unreadable recording or a failing recorder does
 * not crash it. Font sizes are read back from the same "config" preference keys that
 * ContentActivity writes.
 */
package org.vv.song300;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.vv.business.Commons;
import org.vv.business.DataLoader;
import org.vv.vo.Poem;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContentMoreActivityTest {

    @Before
    public void setUp() {
        Commons.language = 0;
    }

    private static String text(ContentMoreActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Each key defaults to 0, so a key the activity never saved fails the comparison.
     */
    private static float[] sizes(SharedPreferences config) {
        return new float[]{config.getFloat("title_size", 0), config.getFloat("author_size", 0),
                config.getFloat("content_size", 0), config.getFloat("desc_size", 0), config.getFloat("type_size", 0)};
    }

    @Test
    public void relatedPoemPageShowsThePoem() {
        // Index 2 of the author's list is the poem checked below.
        Poem poem = new DataLoader(0).getList("李清照").get(2);
        // As a row of ContentActivity / AuthorIntroActivity starts it: only the poem.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentMoreActivity.class);
        intent.putExtra("poem", poem);
        ContentMoreActivity activity = Robolectric.buildActivity(ContentMoreActivity.class, intent).setup().get();

        assertEquals("一剪梅·红藕香残玉簟秋", text(activity, R.id.tv_title));
        assertEquals("宋　李清照", text(activity, R.id.tv_author));
        assertEquals("婉约", text(activity, R.id.tv_type));
        assertTrue(text(activity, R.id.tv_content).startsWith("红藕香残玉簟秋。\n轻解罗裳，独上兰舟。\n云中谁寄锦书来？\n雁字回时"));
        String desc = text(activity, R.id.tv_desc);
        // This poem has a translation, so desc starts with that section, and a blank line
        // separates each section from the next.
        assertTrue(desc.startsWith("译文\n荷花凋残"));
        assertTrue(desc.contains("\n\n注释\n玉簟") && desc.contains("\n\n赏析\n写与丈夫"));

        // One press bigger: 0.5 sp more, the type size stays 14 (it used to jump to 24).
        SharedPreferences config = activity.getSharedPreferences("config", Context.MODE_PRIVATE);
        activity.findViewById(R.id.iv_font_big).performClick();
        // The step and the saved layout match ContentActivity: content tracks title and desc
        // tracks author.
        assertArrayEquals(new float[]{22.5f, 20.5f, 22.5f, 20.5f, 14}, sizes(config), 0.01f);
        assertEquals(14f, ((TextView) activity.findViewById(R.id.tv_type)).getTextSize(), 0.01f);
        assertEquals(22.5f, ((TextView) activity.findViewById(R.id.tv_content)).getTextSize(), 0.01f);
        // Forty presses clamp title and content at 32 and author and desc at 30. Forty presses
        // down then bring them to 16 and 14.
        for (int i = 0; i < 40; i++) activity.findViewById(R.id.iv_font_big).performClick();
        assertArrayEquals(new float[]{32, 30, 32, 30, 14}, sizes(config), 0.01f);
        for (int i = 0; i < 40; i++) activity.findViewById(R.id.iv_font_small).performClick();
        assertArrayEquals(new float[]{16, 14, 16, 14, 14}, sizes(config), 0.01f);
        // desc tracks author, so its view shows the 14 sp floor.
        assertEquals(14f, ((TextView) activity.findViewById(R.id.tv_desc)).getTextSize(), 0.01f);

        View favorite = activity.findViewById(R.id.btn_favorite);
        assertEquals(View.VISIBLE, favorite.getVisibility());
        favorite.performClick();
        assertEquals(List.of(poem), new DataLoader(0).getFavoriteList(activity));

        // No preference is set in this test, so the bar shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.record_bar).getVisibility());
        activity.findViewById(R.id.ib_play).performClick();
        // No take has been made yet, so play reports the missing file.
        assertEquals("录音文件不存在", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.tv_to_show).performClick();
        Intent show = shadowOf(activity).getNextStartedActivity();
        assertEquals(PoemShowActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(poem, show.getSerializableExtra("poem"));
    }

    @Test
    @Config(shadows = ContentActivityRecordingTest.DeviceRecorder.class)
    public void unreadableRecordingOrFailingRecorderDoesNotCrash() throws Exception {
        // The permission is granted before the activity is built, so record taps start takes
        // without a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentMoreActivity.class);
        intent.putExtra("poem", new DataLoader(0).getList("李清照").get(2));
        ContentMoreActivity activity = Robolectric.buildActivity(ContentMoreActivity.class, intent).setup().get();
        // The shared helpers work on this activity's own player, recording file and recorder
        // fields.
        ContentActivityRecordingTest.unreadableRecordingIsNotPlayed(activity, activity.mediaPlayer, activity.recordFile);
        ContentActivityRecordingTest.nextTakeRecordsAfterRecorderFailures(activity, () -> activity.mediaRecorder);
    }
}
