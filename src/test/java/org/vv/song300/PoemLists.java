/*
 * Helpers shared by the poem-list tests: expected data for songci300.xml, waits for loads that run
 * on background threads, and ways to read, tap and long-press rows through the ListView's adapter.
 * Waiting works by idling the main looper again and again so that results posted from those
 * threads get delivered. The recording helpers build the file path for a poem's recording and
 * write or read its bytes.
 */
package org.vv.song300;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.vv.business.MD5Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** What the poem lists of MainActivity and FavoriteActivity show, and how a test drives them. */
final class PoemLists {

    private PoemLists() {
    }

    /** Titles of songci300.xml, ids 1..14, in data order. */
    static final List<String> TITLES = Arrays.asList(
            "水调歌头·明月几时有", "念奴娇·赤壁怀古", "江城子·乙卯正月二十日夜记梦", "浣溪沙·游蕲水清泉寺",
            "声声慢·寻寻觅觅", "如梦令·昨夜雨疏风骤", "一剪梅·红藕香残玉簟秋", "青玉案·元夕",
            "破阵子·为陈同甫赋壮词以寄之", "雨霖铃·寒蝉凄切", "满江红·写怀", "浣溪沙·一曲新词酒一杯",
            "钗头凤·红酥手", "鹊桥仙·纤云弄巧");
    /**
     * Parallel to TITLES: index i is the author of the poem with id i + 1.
     */
    static final List<String> AUTHORS = Arrays.asList(
            "苏轼", "苏轼", "苏轼", "苏轼", "李清照", "李清照", "李清照", "辛弃疾", "辛弃疾", "柳永",
            "岳飞", "晏殊", "陆游", "秦观");

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds; the loads run on real threads. */
    static void waitUntil(String what, BooleanSupplier condition) {
        // Ten-second budget. The condition is checked after each idle so that results posted to
        // the main thread are seen, and fail throws, which ends the loop.
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the action and waits until the list's adapter reports new data. */
    static void andWaitForList(ListView lv, Runnable action) {
        AtomicInteger changes = new AtomicInteger();
        DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                changes.incrementAndGet();
            }
        };
        ListAdapter adapter = lv.getAdapter();
        // The observer is registered before the action runs, so a change fired synchronously
        // inside the action is counted too. The finally removes it even when the wait times out.
        adapter.registerDataSetObserver(observer);
        try {
            action.run();
            waitUntil("the list to change", () -> changes.get() > 0);
        } finally {
            adapter.unregisterDataSetObserver(observer);
        }
    }

    /** A row as the list binds it for position (rows below the fold included). */
    static View row(ListView lv, int position) {
        // A null convertView makes the adapter bind a fresh row, whichever rows the ListView has
        // laid out.
        return lv.getAdapter().getView(position, null, lv);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static List<String> column(ListView lv, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            texts.add(text(row(lv, i), id));
        }
        return texts;
    }

    static List<String> titles(ListView lv) {
        return column(lv, R.id.tv_title);
    }

    static boolean recordIconShown(ListView lv, int position) {
        return row(lv, position).findViewById(R.id.iv_record).getVisibility() == View.VISIBLE;
    }

    static List<String> titlesOf(int... ids) {
        List<String> titles = new ArrayList<>();
        for (int id : ids) {
            // Ids are 1-based, so titlesOf(1, 5) gives TITLES entries 0 and 4; an id outside 1..14
            // throws IndexOutOfBoundsException.
            titles.add(TITLES.get(id - 1));
        }
        return titles;
    }

    /** The recording of poem id (1-based), as the record bar names it. */
    static File recording(int id) {
        // The name is MD5Utils.toMd5 of author followed by title, plus ".amr"; for id 1 the hashed
        // text is "苏轼水调歌头·明月几时有".
        return new File(RuntimeEnvironment.getApplication().getFilesDir(),
                MD5Utils.toMd5(AUTHORS.get(id - 1) + TITLES.get(id - 1)) + ".amr");
    }

    static byte[] writeRecording(File file, String body) throws IOException {
        // The body is preceded by the "#!AMR\n" header of the AMR file format. The full bytes are
        // returned so a test can compare them with what it reads back later.
        byte[] bytes = ("#!AMR\n" + body).getBytes(StandardCharsets.UTF_8);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return bytes;
    }

    static byte[] read(InputStream in) throws IOException {
        // Try-with-resources closes the caller's stream, and the loop ends when read returns -1 at
        // end of stream.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Clicks the dialog button that bears label; its listener runs from the main queue. */
    static void click(AlertDialog dialog, int which, String label) {
        // The label is checked first, so a button with unexpected text fails before anything is
        // clicked.
        assertEquals(label, dialog.getButton(which).getText().toString());
        dialog.getButton(which).performClick();
        idle();
    }

    static void tapRow(ListView lv, int position) {
        // The bound row and the adapter's id for that position are passed as the list would pass
        // them on a real tap.
        lv.performItemClick(row(lv, position), position, lv.getAdapter().getItemId(position));
    }

    /** A long press on a row reaches the list's OnItemLongClickListener. */
    static void longPress(ListView lv, int position) {
        // The listener is called directly, so the list must have an OnItemLongClickListener set;
        // idling afterwards runs whatever the listener posted.
        lv.getOnItemLongClickListener().onItemLongClick(lv, row(lv, position), position,
                lv.getAdapter().getItemId(position));
        idle();
    }
}
