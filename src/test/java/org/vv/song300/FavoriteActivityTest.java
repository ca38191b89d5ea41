/*
 * Checks FavoriteActivity reached through the catalogue's favorites button: which poems it lists
 * and in what order, the recording icon per row, opening a poem, and the long-press menu that
 * shares or deletes a recording or removes a favorite. Favorites are added through DataLoader
 * before the screen opens; open() builds MainActivity, waits for its list, clicks the button and
 * builds FavoriteActivity from the intent that click started. The second test stops the activity
 * at create() to check that the adapter's contents and the list's announced count change together.
 */
package org.vv.song300;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.vv.song300.PoemLists.AUTHORS;
import static org.vv.song300.PoemLists.click;
import static org.vv.song300.PoemLists.column;
import static org.vv.song300.PoemLists.idle;
import static org.vv.song300.PoemLists.latestDialog;
import static org.vv.song300.PoemLists.longPress;
import static org.vv.song300.PoemLists.read;
import static org.vv.song300.PoemLists.recordIconShown;
import static org.vv.song300.PoemLists.recording;
import static org.vv.song300.PoemLists.tapRow;
import static org.vv.song300.PoemLists.titles;
import static org.vv.song300.PoemLists.titlesOf;
import static org.vv.song300.PoemLists.waitUntil;
import static org.vv.song300.PoemLists.writeRecording;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.vv.business.Commons;
import org.vv.business.DataLoader;
import org.vv.vo.Poem;

import java.util.Arrays;
import java.util.List;

/** J5: the favorites, opened from the catalogue's favorites button. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {

    /**
     * Used to add favorites and to read shared content back through its ContentResolver.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Commons.language = 0;
        // Cleared per test because the share test serves a recording through the FileProvider.
        FileProviderRoots.forget();
    }

    /** Opens the favorites the way the catalogue does and waits for them to load. */
    private FavoriteActivity open() {
        // Going through MainActivity tests the intent the catalogue actually sends, not one built
        // by the test.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class))
                .setup().get();
        ListView catalogue = main.findViewById(R.id.lv_catelog);
        waitUntil("the catalogue to load", () -> catalogue.getAdapter().getCount() > 0);
        main.findViewById(R.id.btn_favorite).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FavoriteActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records started intents and launches nothing, so the recorded intent is
        // replayed into a new activity.
        FavoriteActivity favorites = Robolectric.buildActivity(FavoriteActivity.class, intent).setup().get();
        ListView list = favorites.findViewById(R.id.lv_catelog);
        // The list fills asynchronously, so open() returns only once the adapter has a row.
        waitUntil("the favorites to load", () -> list.getAdapter().getCount() > 0);
        return favorites;
    }

    @Test
    @Config(shadows = ShadowIntentAsSent.class) // the share flags as the app set them
    public void listsFavoritesOpensThemAndRemovesThem() throws Exception {
        // added as ContentActivity's favorite button adds them, not in data order
        DataLoader loader = new DataLoader(0);
        List<Poem> poems = loader.getList();
        // Ids are one-based and list indexes zero-based, so id 12 is poems.get(11); adding in the
        // order 12, 2, 9 lets the assertion below show the list sorted back to 2, 9, 12.
        for (int id : new int[]{12, 2, 9}) {
            loader.addFavorite(app, poems.get(id - 1));
        }
        // Only poem 12 gets a recording, so only the third row should show the icon.
        byte[] recording12 = writeRecording(recording(12), "frames of 12");

        FavoriteActivity activity = open();
        ListView list = activity.findViewById(R.id.lv_catelog);
        assertEquals(titlesOf(2, 9, 12), titles(list));
        // AUTHORS is zero-based, so poem 2's author is AUTHORS.get(1).
        assertEquals(Arrays.asList("宋：" + AUTHORS.get(1), "宋：" + AUTHORS.get(8), "宋：" + AUTHORS.get(11)),
                column(list, R.id.tv_auth));
        assertFalse(recordIconShown(list, 0));
        assertFalse(recordIconShown(list, 1));
        assertTrue(recordIconShown(list, 2));

        // a tap opens the poem page, without its favorite button
        tapRow(list, 1);
        // The poem page is started for a result; row 1 is poem 9, passed as a serialized Poem with
        // isShowFavorite false.
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ContentActivity.class.getName(), opened.intent.getComponent().getClassName());
        Poem poem = (Poem) opened.intent.getSerializableExtra("poem");
        assertEquals("9", poem.getId());
        assertEquals(titlesOf(9).get(0), poem.getTitle());
        assertFalse(opened.intent.getBooleanExtra("isShowFavorite", true));

        // with a recording: share it through the FileProvider, readable by the app chosen
        longPress(list, 2);
        // On this screen the neutral button exports the recording and the positive button deletes
        // it.
        click(latestDialog(), DialogInterface.BUTTON_NEUTRAL, "录音导出");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Without FLAG_GRANT_READ_URI_PERMISSION the receiving app could not open the content URI.
        assertTrue("the share Intent grants read on the recording",
                (send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("org.vv.song300.fileprovider", stream.getAuthority());
        // Reading the URI back through the ContentResolver proves the provider serves the exact
        // recorded bytes.
        assertArrayEquals(recording12, read(app.getContentResolver().openInputStream(stream)));

        // ... and delete it
        longPress(list, 2);
        click(latestDialog(), DialogInterface.BUTTON_POSITIVE, "删除录音");
        // Deleting must remove both the file and the row's icon.
        assertFalse(recording(12).exists());
        assertFalse(recordIconShown(list, 2));

        // without a recording only "remove from favorites" is offered
        longPress(list, 0);
        AlertDialog menu = latestDialog();
        // A row without a recording keeps only the negative button.
        assertEquals(View.GONE, menu.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        assertEquals(View.GONE, menu.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        click(menu, DialogInterface.BUTTON_NEGATIVE, "取消收藏");
        assertFalse(menu.isShowing());
        // Poem 2 disappears at once, without reopening the screen.
        assertEquals(titlesOf(9, 12), titles(list));

        // it stays removed when the favorites are opened again
        ListView again = open().findViewById(R.id.lv_catelog);
        // A freshly opened screen shows the same two poems, so the removal was stored and not only
        // dropped from the adapter.
        assertEquals(titlesOf(9, 12), titles(again));
    }

    @Test
    public void loadedFavoritesReachTheListOnlyWithTheirNotice() throws Exception {
        DataLoader loader = new DataLoader(0);
        // Index 4 is poem 5.
        loader.addFavorite(app, loader.getList().get(4));
        // create() alone stops before resume, so the test decides when main-looper work runs.
        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class,
                new Intent(app, FavoriteActivity.class)).create().get();
        ListView list = activity.findViewById(R.id.lv_catelog);
        idle();
        // the load is done once its result waits in the main queue
        for (int i = 0; i < 2000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(5);
        }
        // ListView keeps the count from its adapter's last change notice, so equal counts show
        // that the data was not swapped ahead of that notice.
        assertEquals("the adapter changed unannounced", list.getCount(), list.getAdapter().getCount());
        idle();
        // Poem 5 appears only after the queued result has run.
        assertEquals(titlesOf(5), titles(list));
    }
}
