/*
 * Opens ContentActivity the two ways the app does: from the list with the favorite button, or from
 * favorites without it. It checks the poem text and labelled notes, the font-size buttons and the
 * sizes they save, the favorite, introduction and show-page links, and the list of the author's
 * other poems. open() drains the paused background executor and then idles the main looper so
 * loaded results reach the views. Font sizes are saved in the "config" shared preferences under
 * five keys, which sizes() reads back.
 */
package org.vv.song300;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.vv.business.Commons;
import org.vv.business.DataLoader;
import org.vv.vo.Poem;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContentActivityTest {
    private final PausedExecutorService background = new PausedExecutorService();

    @Before
    public void setUp() {
        Commons.language = 0;
        // The executor is installed before any activity is built, so its AsyncTask work waits for
        // runAll.
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    /** Started as MainActivity (isShowFavorite true) or FavoriteActivity starts it. */
    private ContentActivity open(Poem poem, boolean showFavorite) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class);
        intent.putExtra("poem", poem);
        intent.putExtra("isShowFavorite", showFavorite);
        ContentActivity activity = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * This is a linear search of the full list by title, and it fails with an AssertionError if
     * the title is missing from the data.
     */
    private static Poem poem(String title) {
        for (Poem p : new DataLoader(0).getList()) {
            if (p.getTitle().equals(title)) return p;
        }
        throw new AssertionError(title);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void poemPageShowsThePoemAndLeadsOn() {
        Poem poem = poem("如梦令·昨夜雨疏风骤");
        ContentActivity activity = open(poem, true);
        View root = activity.findViewById(R.id.ll_root);

        assertEquals("如梦令·昨夜雨疏风骤", text(root, R.id.tv_title));
        assertEquals("宋　李清照", text(root, R.id.tv_author));
        assertEquals("婉约", text(root, R.id.tv_type));
        assertTrue(text(root, R.id.tv_content).startsWith("昨夜雨疏风骤，浓睡不消残酒。\n试问卷帘人，却道海棠依旧。\n知否，知否？\n应是绿肥红瘦。"));
        // No translation (y) in the data for this poem: only notes and appreciation are labelled.
        String desc = text(root, R.id.tv_desc);
        assertFalse(desc.contains("译文"));
        // Each section label is followed by a newline and then its text.
        assertTrue(desc.startsWith("注释\n雨疏风骤"));
        assertTrue(desc.contains("赏析\n短短数句"));

        // Font bigger: 0.5 sp a press, shown and saved; the type size stays.
        activity.findViewById(R.id.iv_font_big).performClick();
        // From the defaults of 22 and 20 sp, one press gives 22.5 and 20.5. The saved array shows
        // content tracks title and desc tracks author, while type stays at 14.
        assertEquals(22.5f, ((TextView) root.findViewById(R.id.tv_title)).getTextSize(), 0.01f);
        assertEquals(20.5f, ((TextView) root.findViewById(R.id.tv_desc)).getTextSize(), 0.01f);
        SharedPreferences config = activity.getSharedPreferences("config", Context.MODE_PRIVATE);
        assertArrayEquals(new float[]{22.5f, 20.5f, 22.5f, 20.5f, 14}, sizes(config), 0.01f);

        View favorite = activity.findViewById(R.id.btn_favorite);
        assertEquals(View.VISIBLE, favorite.getVisibility());
        favorite.performClick();
        // The tap stores the poem in favorites, read back here through a new DataLoader.
        assertEquals(List.of(poem), new DataLoader(0).getFavoriteList(activity));
        // The record bar shows when no preference turns it off.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.record_bar).getVisibility());

        ShadowActivity shadow = shadowOf(activity);
        // The author's arrow leads to the introduction.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_enter).getVisibility());
        activity.findViewById(R.id.iv_enter).performClick();
        Intent intro = shadow.getNextStartedActivity();
        assertEquals(AuthorIntroActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals("李清照", intro.getStringExtra("author"));
        assertTrue(intro.getStringExtra("authorIntro").startsWith("李清照（1084"));

        // The author's other poems below, without this one; a row opens ContentMoreActivity.
        LinearLayout container = activity.findViewById(R.id.container);
        int rows = container.getChildCount();
        // Seven fixed children come first, then the heading, then two rows for the author's other
        // poems, without the one that is open.
        assertEquals(7 + 1 + 2, rows);
        assertEquals("声声慢·寻寻觅觅", text(container.getChildAt(rows - 2), R.id.tv_title));
        assertEquals("宋：李清照", text(container.getChildAt(rows - 2), R.id.tv_auth));
        assertEquals("一剪梅·红藕香残玉簟秋", text(container.getChildAt(rows - 1), R.id.tv_title));
        assertEquals(activity.getString(R.string.relation_poems), ((TextView) container.getChildAt(rows - 3)).getText().toString());
        container.getChildAt(rows - 1).performClick();
        Intent more = shadow.getNextStartedActivity();
        assertEquals(ContentMoreActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("一剪梅·红藕香残玉簟秋", ((Poem) more.getSerializableExtra("poem")).getTitle());

        // tv_to_show opens PoemShowActivity with the same poem, compared with equals.
        activity.findViewById(R.id.tv_to_show).performClick();
        Intent show = shadow.getNextStartedActivity();
        assertEquals(PoemShowActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(poem, show.getSerializableExtra("poem"));
    }

    @Test
    public void fontSizesClampAndOptionalPartsHide() {
        SharedPreferences config = RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
        // commit writes synchronously, so the setting is in place before the activity is created.
        config.edit().putBoolean("record_bar_visible", false).commit();
        ContentActivity activity = open(poem("钗头凤·红酥手"), false);
        // Opened from favorites, for an author with no introduction, with the record bar off.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_favorite).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_enter).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.record_bar).getVisibility());
        // With no introduction, tapping the author line starts nothing.
        activity.findViewById(R.id.tv_author).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // 陆游 has no other poem: nothing is listed below the notes.
        LinearLayout container = activity.findViewById(R.id.container);
        // With no related poems there is no heading or row, so the notes are the last child.
        assertEquals(R.id.tv_desc, container.getChildAt(container.getChildCount() - 1).getId());

        // Forty presses of 0.5 sp add 20 sp, which is more than enough to reach the caps: 32 for
        // title and content, 30 for author and desc.
        for (int i = 0; i < 40; i++) activity.findViewById(R.id.iv_font_big).performClick();
        assertArrayEquals(new float[]{32, 30, 32, 30, 14}, sizes(config), 0.01f);
        // Forty presses down also reach the floors from the caps, since 32 to 16 takes 32 presses.
        // That leaves 16 for title and content and 14 for author and desc.
        for (int i = 0; i < 40; i++) activity.findViewById(R.id.iv_font_small).performClick();
        assertArrayEquals(new float[]{16, 14, 16, 14, 14}, sizes(config), 0.01f);
        assertEquals(16f, ((TextView) activity.findViewById(R.id.tv_content)).getTextSize(), 0.01f);
        // The views carry the clamped sizes too, not only the preferences.
        assertEquals(14f, ((TextView) activity.findViewById(R.id.tv_author)).getTextSize(), 0.01f);
    }

    /**
     * Each key defaults to 0, so a key never written reads as 0 and fails the comparison.
     */
    private static float[] sizes(SharedPreferences config) {
        return new float[]{config.getFloat("title_size", 0), config.getFloat("author_size", 0),
                config.getFloat("content_size", 0), config.getFloat("desc_size", 0), config.getFloat("type_size", 0)};
    }
}
