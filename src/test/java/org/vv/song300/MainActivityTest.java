/*
 * Exercises the catalogue MainActivity: listing every poem, filtering through the author, type and
 * cipai, and search dialogs, the back-key exit prompt, and the long-press menu for rows with a
 * recording (export, share, delete), including export after the activity is recreated. start()
 * builds the activity through its full lifecycle and waits for the list to fill; it sets
 * controller, activity and list, which each test reads afterwards. Row and dialog access go
 * through PoemLists helpers, and expected titles come from TITLES and titlesOf by poem id. The
 * type-dialog steps swap the AsyncTask executor for a paused one, so list reloads run only when
 * the test calls runAll().
 */
package org.vv.song300;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.vv.song300.PoemLists.AUTHORS;
import static org.vv.song300.PoemLists.TITLES;
import static org.vv.song300.PoemLists.andWaitForList;
import static org.vv.song300.PoemLists.click;
import static org.vv.song300.PoemLists.column;
import static org.vv.song300.PoemLists.idle;
import static org.vv.song300.PoemLists.latestDialog;
import static org.vv.song300.PoemLists.longPress;
import static org.vv.song300.PoemLists.read;
import static org.vv.song300.PoemLists.recordIconShown;
import static org.vv.song300.PoemLists.recording;
import static org.vv.song300.PoemLists.row;
import static org.vv.song300.PoemLists.tapRow;
import static org.vv.song300.PoemLists.text;
import static org.vv.song300.PoemLists.titles;
import static org.vv.song300.PoemLists.titlesOf;
import static org.vv.song300.PoemLists.waitUntil;
import static org.vv.song300.PoemLists.writeRecording;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.vv.business.Commons;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** J3: the catalogue, started as the app starts it (new Intent(app, MainActivity.class)). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Application app;
    /**
     * Kept so a test can recreate the activity; activity and list then still refer to the old
     * instance.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Commons.language = 0;
        // Cleared per test because the share tests serve a recording through the FileProvider.
        FileProviderRoots.forget();
    }

    // ---- helpers ----

    private static boolean showsText(View view, String text) {
        // A matching TextView counts only if isShown(), so text in a hidden view does not match.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view.isShown();
        }
        // Depth-first over the children; the first shown match ends the search.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Name and "(count)" rows of a dialog's list. */
    private static List<String> nameCountRows(ListView lv) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = row(lv, i);
            // Joins name and count, e.g. a name with four poems becomes that name followed by
            // "(4)".
            rows.add(text(row, R.id.tv_name) + text(row, R.id.tv_count));
        }
        return rows;
    }

    private static void tapRowNamed(ListView lv, String name) {
        // A name not in the column fails with a message instead of tapping row -1.
        int position = column(lv, R.id.tv_name).indexOf(name);
        assertTrue(name + " is listed", position >= 0);
        tapRow(lv, position);
    }

    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.lv_catelog);
        // The catalogue fills asynchronously; the tests begin only once at least one row is there.
        waitUntil("the catalogue to load", () -> list.getAdapter().getCount() > 0);
    }

    // ---- tests ----

    @Test
    public void listsEveryPoemAndFiltersByAuthorTypeCipaiAndSearch() {
        start();
        // The full catalogue is expected in data order, each author line carrying the same fixed
        // prefix.
        assertEquals(TITLES, titles(list));
        List<String> authorLines = new ArrayList<>();
        for (String author : AUTHORS) {
            authorLines.add("宋：" + author);
        }
        assertEquals(authorLines, column(list, R.id.tv_auth));

        // author dialog: by count, most first; name and count toggle their order on each tap
        activity.findViewById(R.id.btn_author).performClick();
        AlertDialog authors = latestDialog();
        assertTrue(authors.isShowing());
        ListView authorList = authors.findViewById(R.id.lv);
        List<String> byCount = nameCountRows(authorList);
        assertEquals(Arrays.asList("苏轼(4)", "李清照(3)", "辛弃疾(2)"), byCount.subList(0, 3));
        // Eight authors in all: three with more than one poem and five with one each, 4 + 3 + 2 +
        // 5 = 14 poems.
        assertEquals(8, byCount.size());
        for (String rest : byCount.subList(3, 8)) {
            assertTrue(rest, rest.endsWith("(1)"));
        }
        // Name sorting toggles: the second tap puts the asserted name first, and the first tap
        // gives exactly the reverse order.
        authors.findViewById(R.id.tv_sort_name).performClick();
        List<String> nameFirstTap = column(authorList, R.id.tv_name);
        authors.findViewById(R.id.tv_sort_name).performClick();
        List<String> nameSecondTap = column(authorList, R.id.tv_name);
        assertEquals("李清照", nameSecondTap.get(0));
        List<String> reversed = new ArrayList<>(nameSecondTap);
        Collections.reverse(reversed);
        assertEquals(reversed, nameFirstTap);
        // The first count tap sorts fewest first, so the three authors with several poems end the
        // list at positions 5 to 7; a second tap restores most first.
        authors.findViewById(R.id.tv_sort_count).performClick();
        List<String> countFirstTap = nameCountRows(authorList);
        assertEquals(Arrays.asList("辛弃疾(2)", "李清照(3)", "苏轼(4)"), countFirstTap.subList(5, 8));
        authors.findViewById(R.id.tv_sort_count).performClick();
        assertEquals(Arrays.asList("苏轼(4)", "李清照(3)", "辛弃疾(2)"), nameCountRows(authorList).subList(0, 3));

        // The tap reloads the list in the background, so it is wrapped in andWaitForList before
        // the three poems by that author are checked.
        andWaitForList(list, () -> tapRowNamed(authorList, "李清照"));
        assertFalse(authors.isShowing());
        assertEquals(titlesOf(5, 6, 7), titles(list));
        assertEquals(Arrays.asList("宋：李清照", "宋：李清照", "宋：李清照"), column(list, R.id.tv_auth));

        // "all" reloads the whole catalogue
        andWaitForList(list, () -> activity.findViewById(R.id.btn_all).performClick());
        assertEquals(TITLES, titles(list));

        // type dialog: types with counts; the radio switch lists the cipai instead
        PausedExecutorService findTasks = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(findTasks);
        try {
            activity.findViewById(R.id.btn_type).performClick();
            AlertDialog types = latestDialog();
            ListView typeList = types.findViewById(R.id.lv);
            assertEquals(Arrays.asList("豪放(5)", "婉约(9)"), nameCountRows(typeList));
            RadioButton cipai = types.findViewById(R.id.rb_cipai);
            // Marked pressed before the click, as a real touch would be.
            cipai.setPressed(true);
            cipai.performClick();
            Map<String, String> cipaiRows = new HashMap<>();
            for (int i = 0; i < typeList.getAdapter().getCount(); i++) {
                View row = row(typeList, i);
                cipaiRows.put(text(row, R.id.tv_name), text(row, R.id.tv_count));
            }
            // A map is used because the cipai row order is not asserted, only the 13 names and
            // their counts.
            assertEquals(13, cipaiRows.size());
            assertEquals("(2)", cipaiRows.get("浣溪沙"));
            assertEquals("(1)", cipaiRows.get("水调歌头"));

            tapRowNamed(typeList, "浣溪沙");
            assertFalse(types.isShowing());
            // runAll() executes the queued query; idle() then delivers its result on the main
            // looper.
            findTasks.runAll();
            idle();
            // The cipai filter leaves poems 4 and 12, matching the "(2)" count above.
            assertEquals(titlesOf(4, 12), titles(list));

            activity.findViewById(R.id.btn_type).performClick();
            AlertDialog types2 = latestDialog();
            tapRowNamed(types2.findViewById(R.id.lv), "豪放");
            findTasks.runAll();
            idle();
            // The type filter leaves the five poems of that type, matching the "(5)" count shown
            // earlier.
            assertEquals(titlesOf(1, 2, 4, 9, 11), titles(list));
        } finally {
            // Restoring the default executor in finally keeps later steps and other tests from
            // stalling on a paused queue.
            ShadowPausedAsyncTask.overrideExecutor(null);
        }

        // search dialog: "明月" is in the title of 1, the content of 1 and 3, the notes of 1 and 2
        int[][] expected = {{1}, {1, 3}, {1, 2}};
        int[] radios = {R.id.radio0, R.id.radio1, R.id.radio2};
        for (int i = 0; i < radios.length; i++) {
            // Each pass reopens the dialog, since a search with a word closes it.
            activity.findViewById(R.id.btn_search).performClick();
            AlertDialog search = latestDialog();
            ((EditText) search.findViewById(R.id.et_word)).setText("明月");
            search.findViewById(radios[i]).performClick();
            andWaitForList(list, () -> search.findViewById(R.id.btn_search).performClick());
            assertFalse(search.isShowing());
            assertEquals(titlesOf(expected[i]), titles(list));
        }

        // an empty word searches nothing: the dialog closes, the list stays as it was
        AtomicInteger changes = new AtomicInteger();
        // Attached after the last search, so any onChanged counted here can only come from the
        // empty search.
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes.incrementAndGet();
            }
        });
        activity.findViewById(R.id.btn_search).performClick();
        AlertDialog search = latestDialog();
        search.findViewById(R.id.btn_search).performClick();
        idle();
        assertFalse(search.isShowing());
        assertEquals(0, changes.get());
        // The list still holds the notes hits of the last search, poems 1 and 2.
        assertEquals(titlesOf(1, 2), titles(list));
    }

    @Test
    public void backKeyAsksBeforeLeaving() {
        start();
        // onKeyDown must consume the back key and leave the activity open until the prompt is
        // answered.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK,
                new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0)));
        AlertDialog exit = latestDialog();
        assertTrue(exit.isShowing());
        assertEquals("确定要退出宋词三百首吗？", shadowOf(exit).getMessage().toString());
        assertFalse(activity.isFinishing());

        // Confirming dismisses the prompt and finishes the activity.
        click(exit, DialogInterface.BUTTON_POSITIVE, "退出");
        assertFalse(exit.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(shadows = ShadowIntentAsSent.class) // the share flags as the app set them
    public void rowsWithARecordingOfferDeleteExportAndShare() throws Exception {
        // Recordings for poems 3 and 12 exist before start, so rows 2 and 11 (zero-based) should
        // show the icon.
        byte[] recording3 = writeRecording(recording(3), "frames of 3");
        writeRecording(recording(12), "frames of 12");
        start();

        for (int i = 0; i < TITLES.size(); i++) {
            assertEquals(TITLES.get(i), i == 2 || i == 11, recordIconShown(list, i));
        }

        // a row without a recording offers nothing
        AlertDialog before = latestDialog();
        // The dialog reference is taken first; the same reference afterwards means the long press
        // opened no dialog.
        longPress(list, 0);
        assertSame(before, latestDialog());

        // export: the user picks where to save, the recording is copied there
        longPress(list, 2);
        AlertDialog menu = latestDialog();
        assertTrue(menu.isShowing());
        click(menu, DialogInterface.BUTTON_NEGATIVE, "导出录音");
        // Export hands the choice of destination to the system document picker, expecting an
        // openable AMR file named author-title.
        ShadowActivity.IntentForResult create = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.intent.getAction());
        assertTrue(create.intent.hasCategory(Intent.CATEGORY_OPENABLE));
        assertEquals("audio/amr", create.intent.getType());
        assertEquals("苏轼-江城子·乙卯正月二十日夜记梦", create.intent.getStringExtra(Intent.EXTRA_TITLE));
        File target = new File(activity.getCacheDir(), "exported.amr");
        // The picker's reply is simulated with a file URI in the cache dir, which the activity is
        // expected to copy the recording into.
        shadowOf(activity).receiveResult(create.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(target)));
        idle();
        assertArrayEquals(recording3, Files.readAllBytes(target.toPath()));
        // The confirmation is looked for across the whole window rather than in one specific view.
        assertTrue(showsText(activity.getWindow().getDecorView(), "录音已保存"));

        // share: a chooser around ACTION_SEND whose stream is readable through the FileProvider
        longPress(list, 2);
        // Here share sits on the positive button, while the favorites screen puts delete there.
        click(latestDialog(), DialogInterface.BUTTON_POSITIVE, "分享录音");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        assertTrue("the share Intent grants read on the recording",
                (send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content URI under the app's FileProvider authority lets the receiving app read the
        // file through the granted permission.
        assertEquals("content", stream.getScheme());
        assertEquals("org.vv.song300.fileprovider", stream.getAuthority());
        assertArrayEquals(recording3, read(app.getContentResolver().openInputStream(stream)));

        // delete: the file goes, and so does the row's icon
        longPress(list, 11);
        // Deleting poem 12's recording must leave poem 3's file and icon untouched.
        click(latestDialog(), DialogInterface.BUTTON_NEUTRAL, "删除录音");
        assertFalse(recording(12).exists());
        assertFalse(recordIconShown(list, 11));
        assertTrue(recording(3).exists());
        assertTrue(recordIconShown(list, 2));
    }

    @Test
    public void exportTargetPickedAfterRecreationGetsTheRecording() throws Exception {
        byte[] recording3 = writeRecording(recording(3), "frames of 3");
        start();
        longPress(list, 2);
        click(latestDialog(), DialogInterface.BUTTON_NEGATIVE, "导出录音");
        Intent create = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The result is delivered to the recreated instance, so that instance must still know
        // which recording to export.
        controller.recreate(); // e.g. rotated while the document picker is open
        File target = new File(app.getCacheDir(), "exported.amr");
        // controller.get() is the new activity; the activity field still holds the one from
        // start().
        shadowOf(controller.get()).receiveResult(create, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(target)));
        idle();
        assertArrayEquals(recording3, Files.readAllBytes(target.toPath()));
    }
}
