/*
 * Opens AboutActivity under Robolectric and requires its content view to show the about.txt asset
 * exactly, read here line by line from the source tree.
 */
package org.vv.song300;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.vv.business.Commons;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Before
    public void setUp() {
        // Commons.language is a static setting, and 0 is the language the expected text is written
        // in.
        Commons.language = 0;
    }

    @Test
    public void showsTheAboutText() throws Exception {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class)).setup().get();
        StringBuilder expected = new StringBuilder();
        // A separator is appended after every line, the last included, so the text the activity
        // shows must end with one too.
        for (String line : Files.readAllLines(Paths.get("src/main/assets/about.txt"), StandardCharsets.UTF_8)) {
            expected.append(line).append(System.lineSeparator());
        }
        assertEquals(expected.toString(), ((TextView) activity.findViewById(R.id.tv_content)).getText().toString());
    }
}
