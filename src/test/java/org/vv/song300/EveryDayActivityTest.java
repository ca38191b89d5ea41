/*
 * Drives EveryDayActivity with the "type" extra set to 4 or 0 and checks its pager, header texts,
 * poem columns and buttons against today's date, the lunar calendar library and p.xml read from
 * the source tree. Each test builds the activity through controller(), which runs the full
 * lifecycle and then drains the main looper, so queued work has run before any assertion. setUp
 * first resets the static language flag and clears the FileProvider root cache, because the type-0
 * tests share a cache file. Type 4 is expected to end on today's page and lead to WelcomeActivity;
 * type 0 covers the whole year, sharing and the date picker.
 */
package org.vv.song300;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.nlf.calendar.Lunar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.vv.business.Commons;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

/** J9: the daily poem, as StartActivity opens it (type 4) and as the whole year (type 0). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EveryDayActivityTest {

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Commons.language is static and survives between tests in the same JVM, so each test pins
        // it to 0 before the activity reads it.
        Commons.language = 0;
        // Needed here because the type-0 tests share shareImage.png through the FileProvider, and
        // each test gets a new cache dir.
        FileProviderRoots.forget();
    }

    /**
     * For tests that need only the running activity and not its controller.
     */
    private static EveryDayActivity start(int type) {
        return controller(type).get();
    }

    private static ActivityController<EveryDayActivity> controller(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EveryDayActivity.class);
        intent.putExtra("type", type);
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out before the looper is drained.
        ActivityController<EveryDayActivity> controller = Robolectric.buildActivity(EveryDayActivity.class, intent).setup();
        // Runs the tasks queued on the main looper during setup, so callers see the state after
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static String text(EveryDayActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The p.xml node (plain data) of the first key present: festival / solar term, then "M-d". */
    private static Element dataNode(String... keys) throws Exception {
        // The file is parsed again on each call from a path relative to the working directory, so
        // the tests must run from the module root.
        NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("src/main/data/xml/p.xml")).getElementsByTagName("node");
        // Keys are tried in argument order, so a festival or solar-term name wins over the
        // month-day key; within one key the first node whose f attribute matches is returned.
        for (String key : keys) {
            for (int i = 0; i < nodes.getLength(); i++) {
                if (key.equals(((Element) nodes.item(i)).getAttribute("f"))) return (Element) nodes.item(i);
            }
        }
        // A missing entry fails the test here instead of causing a null dereference later.
        throw new AssertionError("no node for " + String.join(",", keys));
    }

    @Test
    public void type4OpensOnTodayAndEntersWelcome() throws Exception {
        EveryDayActivity activity = start(4);
        Date today = new Date();
        Lunar lunar = Lunar.fromDate(today);
        // The expected header: the library's first lunar festival if there is one, otherwise its
        // solar-term name.
        String name = !lunar.getFestivals().isEmpty() ? lunar.getFestivals().get(0) : lunar.getJieQi();

        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Pager positions are zero-based while DAY_OF_YEAR starts at 1, so day 100 of the year is
        // item 99.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) - 1, pager.getCurrentItem());
        // With the line above, type 4 is expected to page only up to today: today's page is the
        // adapter's last item.
        assertEquals(pager.getAdapter().getCount() - 1, pager.getCurrentItem());
        assertEquals(new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(today), text(activity, R.id.tv_left));
        // The right header is checked against the app's own org.vv.business.Lunar, not the library
        // class imported above.
        assertEquals(new org.vv.business.Lunar(today).getLunarDateSimpleString(), text(activity, R.id.tv_right));
        assertEquals(name, text(activity, R.id.tv_center));

        // The page shows today's poem: title column at the far right, then the "date　author" line.
        Element node = dataNode(name, new SimpleDateFormat("M-d", Locale.US).format(today));
        // The current page's fragment comes from the activity's adapter; in its v_poem layout the
        // last child should hold the t attribute, the one before it the c attribute, and the third
        // from the end the poem's text.
        LinearLayout columns = activity.adapter.getFragment(pager.getCurrentItem()).getView().findViewById(R.id.v_poem);
        int n = columns.getChildCount();
        assertEquals(node.getAttribute("t"), ((TextView) columns.getChildAt(n - 1)).getText().toString());
        assertEquals(node.getAttribute("c"), ((TextView) columns.getChildAt(n - 2)).getText().toString());
        // Splits on full-width comma, period, exclamation and question marks and keeps the first
        // clause; startsWith allows the column to hold more than that clause.
        String first = node.getTextContent().split("，|。|！|？")[0];
        assertTrue(((TextView) columns.getChildAt(n - 3)).getText().toString().startsWith(first));

        ImageView enter = activity.findViewById(R.id.iv_enter);
        // In type 4 only the enter button is visible; share and date picking are hidden.
        assertEquals(View.VISIBLE, enter.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_share).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_date).getVisibility());
        // Comparing constant states checks which drawable resource is shown, since getDrawable
        // returns a new Drawable each call; after 100 ms of looper time the icon is expected to
        // have switched from enter_0 to enter_1.
        assertSame(activity.getDrawable(R.drawable.enter_0).getConstantState(), enter.getDrawable().getConstantState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertSame(activity.getDrawable(R.drawable.enter_1).getConstantState(), enter.getDrawable().getConstantState());

        // A tap is expected to start WelcomeActivity and finish this activity.
        enter.performClick();
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A second instance checks that the back key also leads to WelcomeActivity.
        EveryDayActivity other = start(4);
        other.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void type0ShowsTheYearSharesAndJumpsToThePickedDate() throws Exception {
        EveryDayActivity activity = start(0);
        Calendar now = Calendar.getInstance();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // In type 0 the adapter holds every day of the current year: 365 pages, or 366 in a leap
        // year.
        assertEquals(now.getActualMaximum(Calendar.DAY_OF_YEAR), pager.getAdapter().getCount());
        assertEquals(now.get(Calendar.DAY_OF_YEAR) - 1, pager.getCurrentItem());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_enter).getVisibility());

        // The image has a fixed name in the cache dir; deleting it first makes the length check
        // prove that this click wrote it.
        File image = new File(activity.getCacheDir(), "shareImage.png");
        image.delete();
        activity.findViewById(R.id.iv_share).performClick();
        assertTrue(image.length() > 0);
        // Sharing is expected to wrap an ACTION_SEND carrying the image as EXTRA_STREAM in a
        // chooser.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("shareImage.png", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());

        // Pick a date 100 days away from today (within this year) in the date picker.
        int target = (now.get(Calendar.DAY_OF_YEAR) - 1 + 100) % pager.getAdapter().getCount();
        // The target wraps modulo the year's length so it stays a valid page: on day 300 of a
        // 365-day year, (299 + 100) % 365 = 34, which is day 35 of the same year.
        Calendar day = Calendar.getInstance();
        // DAY_OF_YEAR is one-based, hence target + 1.
        day.set(Calendar.DAY_OF_YEAR, target + 1);
        activity.findViewById(R.id.iv_date).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // updateDate sets the picker as a user would; the positive button then passes that date to
        // the dialog's OnDateSetListener.
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The page jump and the header update are checked only after the looper has run queued
        // work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(target, pager.getCurrentItem());
        assertEquals(new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(day.getTime()), text(activity, R.id.tv_left));
    }

    @Test
    public void sharesTheCurrentPageAfterTheScreenIsRecreated() {
        // The share click goes to a recreated instance, whose pager and fragments were restored
        // rather than built as in the other tests.
        ActivityController<EveryDayActivity> controller = controller(0);
        controller.recreate(); // e.g. the device is rotated
        shadowOf(Looper.getMainLooper()).idle();
        EveryDayActivity activity = controller.get();
        File image = new File(activity.getCacheDir(), "shareImage.png");
        image.delete();
        activity.findViewById(R.id.iv_share).performClick();
        assertTrue(image.length() > 0);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
