/*
 * Runs under the zh-rTW qualifier with Commons.language set to 1. It checks that the catalogue,
 * the daily poem screen, the exam questions and an author intro each match the matching _tw XML
 * file, and that a UI string has its zh-rTW value. Commons.language is static and outlives a test,
 * so it is set before each test and reset to 0 after.
 */
package org.vv.song300;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.vv.business.AuthorUtils;
import org.vv.business.Commons;
import org.vv.business.ExamUtils;
import org.vv.business.LunarTW;
import org.vv.vo.Exam;
import org.vv.vo.Poem;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

/** J15: with language 1 the data comes from the _tw files and the UI strings from values-zh-rTW. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rTW")
public class TraditionalChineseTest {

    @Before
    public void setUp() {
        // Set before any activity is built, so the loaders pick the _tw files.
        Commons.language = 1;
    }

    @After
    public void tearDown() {
        // Restores the default so later test classes in the same run see language 0.
        Commons.language = 0;
    }

    /**
     * Parses a data file from the source tree and returns all of its "node" elements; the relative
     * path needs the module directory as working directory.
     */
    private static NodeList nodes(String file) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("src/main/data/xml/" + file)).getElementsByTagName("node");
    }

    @Test
    public void dataAndStringsAreTraditional() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.lv_catelog);
        // Waits up to 100 × 50 ms, about 5 s, for the asynchronously loaded catalogue, idling the
        // looper after each sleep.
        for (int i = 0; i < 100 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        NodeList poems = nodes("songci300_tw.xml");
        // The entry count and the first title must both match songci300_tw.xml.
        assertEquals(poems.getLength(), list.getAdapter().getCount());
        assertEquals(((Element) poems.item(0)).getElementsByTagName("title").item(0).getTextContent(),
                ((Poem) list.getAdapter().getItem(0)).getTitle());
        assertEquals("譯文", main.getString(R.string.y));

        // Type 4 is the extra the start flow passes to the daily poem screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EveryDayActivity.class).putExtra("type", 4);
        EveryDayActivity daily = Robolectric.buildActivity(EveryDayActivity.class, intent).setup().get();
        Date today = new Date();
        LunarTW lunar = new LunarTW(today);
        assertEquals(lunar.getLunarDateSimpleString(), ((TextView) daily.findViewById(R.id.tv_right)).getText().toString());
        String title = null;
        NodeList days = nodes("p_tw.xml");
        // Builds the expected title by taking the names LunarTW gives for today's "M-d" key (for
        // example "3-7" for 7 March, with US-locale digits) and scanning p_tw.xml for a node whose
        // f attribute equals a name. Once a title is found, the loop condition stops later matches
        // from replacing it.
        for (String key : lunar.getNames(new SimpleDateFormat("M-d", Locale.US).format(today))) {
            for (int i = 0; i < days.getLength() && title == null; i++) {
                Element node = (Element) days.item(i);
                if (key.equals(node.getAttribute("f"))) title = node.getAttribute("t");
            }
        }
        // The adapter's last position must hold today's poem.
        assertEquals(title, daily.adapter.getEverydayPoem(daily.adapter.getCount() - 1).getT());

        Set<String> questions = new HashSet<>();
        NodeList sc = nodes("sc_tw.xml");
        for (int i = 0; i < sc.getLength(); i++) questions.add(((Element) sc.item(i)).getAttribute("title"));
        // Each of 20 generated exams must ask a question taken from a title attribute in
        // sc_tw.xml; a failure reports that question.
        for (Exam exam : new ExamUtils(1).getExams(20)) assertTrue(exam.getQuestion(), questions.contains(exam.getQuestion()));

        Element author = (Element) nodes("author_tw.xml").item(0);
        // The intro for the first author, asked for with language 1, must equal that node's
        // trimmed text.
        assertEquals(author.getTextContent().trim(), AuthorUtils.getInstance().getIntro(author.getAttribute("name"), 1));
    }
}
