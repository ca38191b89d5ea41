/*
 * Drives SettingsActivity against the "config" preferences that StartActivity reads at launch.
 * Toggles are saved as they are tapped. Leaving with a changed language offers a restart, whose
 * positive button starts StartActivity in a cleared new task; leaving with the language unchanged
 * just finishes. Each test first launches StartActivity so that Commons and the app locale reflect
 * the stored preferences before settings opens.
 */
package org.vv.song300;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.vv.business.Commons;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Same preferences file the activities read and write, so values can be seeded before launch
     * and checked after taps.
     */
    private final SharedPreferences config = app.getSharedPreferences("config", Context.MODE_PRIVATE);

    @Before
    public void setUp() {
        Commons.language = 0;
    }

    @Test
    public void choicesAreSavedAndLanguageChangeRestartsThroughStartActivity() {
        startApp(new Intent(app, StartActivity.class));
        SettingsActivity settings = settings();
        CompoundButton record = settings.findViewById(R.id.ckb_record_bar);
        CompoundButton onStart = settings.findViewById(R.id.switchShowDiaryPoemOnStart);
        CompoundButton once = settings.findViewById(R.id.switchShowDiaryPoemOnStartOnce);
        CompoundButton auto = settings.findViewById(R.id.switchAutoLanguage);
        CompoundButton ft = settings.findViewById(R.id.rb_ft);
        // With nothing stored, every switch starts on and simplified is selected. The traditional
        // choice stays disabled while automatic language is on.
        assertTrue(record.isChecked() && onStart.isChecked() && once.isChecked() && auto.isChecked());
        assertTrue(((CompoundButton) settings.findViewById(R.id.rb_jt)).isChecked());
        assertFalse(ft.isEnabled());

        tap(record);
        tap(once);
        // once is tapped before onStart because turning onStart off disables it.
        tap(onStart);
        assertFalse(once.isEnabled());
        tap(auto);
        assertTrue(ft.isEnabled());
        // Turning automatic language off enables the manual choice, and picking traditional stores
        // language 1.
        tap(ft);
        assertFalse(config.getBoolean("record_bar_visible", true));
        assertFalse(config.getBoolean("show_diary_poem_onstart", true));
        assertFalse(config.getBoolean("show_diary_poem_onstart_once", true));
        assertFalse(config.getBoolean("auto_language", true));
        assertEquals(1, config.getInt("language", 0));

        settings.findViewById(R.id.btn_back).performClick();
        AlertDialog restart = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("language changed: restart offered", restart);
        assertEquals(app.getString(R.string.language_change_tip), shadowOf(restart).getMessage().toString());
        restart.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), intent.getComponent().getClassName());
        // The restart intent carries exactly these two flags, so it replaces the whole task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());

        // Relaunching from the restart intent reads the saved language and automatic flag back
        // into Commons.
        startApp(intent);
        assertEquals(1, Commons.language);
        assertFalse(Commons.autoLanguage);
        settings = settings();
        assertTrue(((CompoundButton) settings.findViewById(R.id.rb_ft)).isChecked());
        assertFalse(((CompoundButton) settings.findViewById(R.id.ckb_record_bar)).isChecked());
        settings.findViewById(R.id.btn_back).performClick();
        assertTrue("traditional in use: closes", settings.isFinishing());
        // The language in use is now the stored one, so back closes without a dialog, and the
        // latest alert dialog is still the earlier restart one.
        assertSame("no second restart dialog", restart, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void resetAboutSheetsAndBackWithUnchangedLanguage() throws Exception {
        // Sizes are set off their defaults. Reset writes the defaults for all five keys, including
        // author_size and desc_size, which were never seeded.
        config.edit().putFloat("title_size", 30).putFloat("content_size", 12).putFloat("type_size", 9).commit();
        startApp(new Intent(app, StartActivity.class));
        SettingsActivity settings = settings();

        settings.findViewById(R.id.reset).performClick();
        assertEquals(22f, config.getFloat("title_size", 0), 0);
        assertEquals(20f, config.getFloat("author_size", 0), 0);
        assertEquals(22f, config.getFloat("content_size", 0), 0);
        assertEquals(20f, config.getFloat("desc_size", 0), 0);
        assertEquals(14f, config.getFloat("type_size", 0), 0);

        settings.findViewById(R.id.tv_about).performClick();
        assertEquals(AboutActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        settings.findViewById(R.id.btn_agree).performClick();
        // The agreement is read from the raw resource in the source tree, through a path relative
        // to the test's working directory, and must match the sheet exactly.
        String agreement = new String(Files.readAllBytes(Paths.get("src/main/res/raw/agreement")), StandardCharsets.UTF_8);
        assertEquals(agreement, sheetText());
        settings.findViewById(R.id.btn_safe).performClick();
        String privacy = sheetText();
        assertTrue(privacy, privacy.contains("隐私政策") && privacy.contains("我们收集的信息"));
        assertFalse("HTML rendered, not shown as tags", privacy.contains("<p>"));

        settings.findViewById(R.id.btn_back).performClick();
        // A null result here relies on no alert dialog having been shown during this test.
        assertNull("nothing changed: no restart offered", ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(settings.isFinishing());
    }

    /**
     * The zh-rTW qualifier makes the automatic language pick traditional, so language 1 is the
     * starting state and back finishes without a restart offer.
     */
    @Test
    @Config(qualifiers = "zh-rTW")
    public void backWithAutomaticTraditionalLanguageCloses() {
        startApp(new Intent(app, StartActivity.class));
        assertEquals(1, Commons.language);
        SettingsActivity settings = settings();
        settings.findViewById(R.id.btn_back).performClick();
        assertNull("nothing changed: no restart offered", ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(settings.isFinishing());
    }

    /** Starts StartActivity from the given Intent; onCreate reads the prefs and applies the locale. */
    private void startApp(Intent intent) {
        Robolectric.buildActivity(StartActivity.class, intent).create();
        // Language 1 must map to the traditional Chinese locale and any other value to simplified.
        assertEquals(Commons.language == 1 ? Locale.TRADITIONAL_CHINESE : Locale.SIMPLIFIED_CHINESE,
                app.getResources().getConfiguration().getLocales().get(0));
    }

    private SettingsActivity settings() {
        // setup() takes the activity through create, start and resume so its views are bound.
        return Robolectric.buildActivity(SettingsActivity.class, new Intent(app, SettingsActivity.class)).setup().get();
    }

    private static void tap(CompoundButton button) {
        // The button is held pressed around the click, as a finger would leave it.
        button.setPressed(true);
        button.performClick();
        button.setPressed(false);
    }

    private static String sheetText() {
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet must still be showing, and its text comes from the tv view in its layout.
        assertTrue(sheet.isShowing());
        return ((TextView) sheet.findViewById(R.id.tv)).getText().toString();
    }
}
