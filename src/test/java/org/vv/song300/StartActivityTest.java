/*
 * Robolectric tests that drive the launch screen through its branches: the first-start consent
 * dialog and its links, agreeing and then the permissions notice, and the hand-off to the daily
 * poem screen. They also cover a later start through the welcome screen to the catalogue, the
 * return paths decided by saved settings, and leaving before the screen's delayed step runs.
 * Within a test, preferences written by one launch carry into the next launch. Each launch goes
 * through start(), which lets half a second of main-looper time pass so the delayed work runs
 * before anything is asserted.
 */
package org.vv.song300;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.vv.vo.Poem;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * The Robolectric application; used for the package manager, string resources and the shared
     * preferences the start screen reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Resolves the app's own launch intent, so each built activity starts as if opened from the
     * home screen.
     */
    private Intent launcher() {
        return app.getPackageManager().getLaunchIntentForPackage("org.vv.song300");
    }

    /**
     * setup() runs create, start and resume; the 500 ms idle then fires what the activity posted
     * with a delay on the paused main looper.
     */
    private StartActivity start() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class, launcher()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    @Test
    public void firstStartConsentsThenDailyPoemThenWelcomeThenCatalogue() throws Exception {
        StartActivity first = start();
        // The consent dialog is expected on a first start because no consent has been saved yet.
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        TextView text = consent.findViewById(R.id.tv);
        assertTrue(text.getText().toString().startsWith("欢迎使用宋词三百首"));
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        // The consent text must carry exactly two clickable spans; the first one opens the
        // agreement dialog.
        assertEquals(2, links.length);
        // The link opens a new dialog, which becomes the latest one, so the consent dialog is kept
        // in its own variable for the agree click below.
        links[0].onClick(text);
        TextView agreement = ShadowDialog.getLatestDialog().findViewById(R.id.tv);
        assertTrue(agreement.getText().toString().startsWith("用户协议"));

        consent.findViewById(R.id.btn_agree).performClick();
        Dialog permissions = ShadowDialog.getLatestDialog();
        // Agreeing must open a second dialog, the permissions notice, and not reuse the consent
        // dialog.
        assertNotSame(consent, permissions);
        TextView known = permissions.findViewById(R.id.btn_agree);
        assertEquals(app.getString(R.string.known), known.getText().toString());
        known.performClick();
        Intent daily = shadowOf(first).getNextStartedActivity();
        assertEquals(EveryDayActivity.class.getName(), daily.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the check against 4.
        assertEquals(4, daily.getIntExtra("type", 0));
        assertTrue(first.isFinishing());

        // State saved by the first run sends this second launch to WelcomeActivity, with no
        // consent dialog.
        Intent welcome = shadowOf(start()).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        WelcomeActivity welcomeActivity = Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get();
        // One second of looper time lets the welcome screen's timed hand-off to MainActivity fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent main = shadowOf(welcomeActivity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        ListView list = Robolectric.buildActivity(MainActivity.class, main).setup().get().findViewById(R.id.lv_catelog);
        // The catalogue fills asynchronously, so real time has to pass: up to 250 × 20 ms, about 5
        // s, idling the looper after each sleep so posted results land.
        for (int i = 0; i < 250 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.add(((Poem) list.getAdapter().getItem(i)).getTitle());
        }
        // The path is relative, so the tests must run from the module directory; the list must
        // match every title of the source XML, in order.
        NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("src/main/data/xml/songci300.xml")).getElementsByTagName("title");
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++) {
            titles.add(((Element) nodes.item(i)).getTextContent());
        }
        assertEquals(titles, shown);
    }

    @Test
    public void disagreeClosesTheScreen() {
        StartActivity activity = start();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_disagree).performClick();
        assertTrue(activity.isFinishing());
        // Disagreeing finishes the screen without starting any other activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void returningUserGoesByTheDailyPoemSettings() {
        // Storing true under "1.0" marks consent as given, so the start screen skips the dialogs.
        app.getSharedPreferences(StartActivity.SETTINGS_CONFIG_NAME, Context.MODE_PRIVATE).edit().putBoolean("1.0", true).apply();
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("show_diary_poem_onstart_once", false).apply();
        // With the show-once flag false, two starts in a row both go to the daily poem screen.
        assertEquals(EveryDayActivity.class.getName(), shadowOf(start()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(EveryDayActivity.class.getName(), shadowOf(start()).getNextStartedActivity().getComponent().getClassName());
        // Turning the start-up daily poem off sends the next start to WelcomeActivity.
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("show_diary_poem_onstart", false).apply();
        assertEquals(WelcomeActivity.class.getName(), shadowOf(start()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingWithinHalfASecondShowsNothingThereAndGoesOnOnce() {
        // back: the finished screen shows no consent dialog
        Robolectric.buildActivity(StartActivity.class, launcher()).setup().pause().stop().destroy();
        // The activity is destroyed before its half second is up, so when the delay passes no
        // dialog has ever been created.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(ShadowDialog.getLatestDialog());

        app.getSharedPreferences(StartActivity.SETTINGS_CONFIG_NAME, Context.MODE_PRIVATE).edit().putBoolean("1.0", true).apply();
        // rotation: only the new screen goes on
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class, launcher()).setup();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // One read finds the launch and the empty second read shows that no second launch was
        // queued.
        assertNotNull(shadowOf(controller.get()).getNextStartedActivity());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        // paused: it goes on once the screen is back
        controller = Robolectric.buildActivity(StartActivity.class, launcher()).setup().pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // While the activity stays paused through the delay, nothing is started.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotNull(shadowOf(controller.get()).getNextStartedActivity());

        // the welcome screen left within its second starts no catalogue
        Robolectric.buildActivity(WelcomeActivity.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The read above emptied the started-intent queue, so any launch from the destroyed
        // welcome screen would appear here.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
