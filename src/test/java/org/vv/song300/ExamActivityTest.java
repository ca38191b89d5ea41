/*
 * Plays ExamActivity's twenty-question quiz as a user would and checks each question, its options,
 * the feedback and the final score against sc.xml read from the source tree. setUp indexes every
 * quiz node by title into data, then starts the activity; start() presses the start button and
 * waits for the question view, and tap() clicks an option chosen by whether it matches the answer.
 * Questions are looked up by their displayed text, so two nodes with the same title would leave
 * only the later one in data.
 */
package org.vv.song300;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.vv.business.Commons;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

@RunWith(RobolectricTestRunner.class)
public class ExamActivityTest {
    /** question -> [answer, option1..option4], from the plain quiz data. */
    private final Map<String, List<String>> data = new HashMap<>();
    /**
     * Built fresh in setUp, so each test starts from the start panel.
     */
    private ExamActivity activity;

    @Before
    public void setUp() throws Exception {
        // Reset because the static language setting persists between tests.
        Commons.language = 0;
        NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("src/main/data/xml/sc.xml")).getElementsByTagName("node");
        for (int i = 0; i < nodes.getLength(); i++) {
            Element e = (Element) nodes.item(i);
            // Index 0 is the answer and the following entries are the options in file order; the
            // tests rely on exactly four option elements per node.
            List<String> v = new ArrayList<>();
            v.add(e.getAttribute("answer"));
            NodeList options = e.getElementsByTagName("option");
            for (int j = 0; j < options.getLength(); j++) v.add(options.item(j).getTextContent());
            data.put(e.getAttribute("title"), v);
        }
        // setup() takes the activity to resumed; no question shows until start() is called.
        activity = Robolectric.buildActivity(ExamActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExamActivity.class)).setup().get();
    }

    @Test
    public void quizShowsTwentyQuestionsGradesTapsAndScoresTheRound() throws Exception {
        TextView verify = activity.findViewById(R.id.tv_verify);
        TextView next = activity.findViewById(R.id.tv_next);
        TextView score = activity.findViewById(R.id.tv_score);
        RadioGroup group = activity.findViewById(R.id.rdg_option);
        start();
        HashSet<String> seen = new HashSet<>();
        // Twenty rounds form one quiz; seen checks that no question repeats within it.
        for (int i = 0; i < 20; i++) {
            String question = text(R.id.tv_sentence);
            List<String> v = data.get(question);
            assertNotNull("question from sc.xml: " + question, v);
            assertTrue("no question twice", seen.add(question));
            // The counter reads "n/20" with n one-based.
            assertEquals((i + 1) + "/20", score.getText().toString());
            assertEquals(View.INVISIBLE, next.getVisibility());
            assertEquals(4, group.getChildCount());
            HashSet<String> shown = new HashSet<>();
            for (int j = 0; j < 4; j++) shown.add(((RadioButton) group.getChildAt(j)).getText().toString());
            // Options may be shown in any order, so only the set of labels is compared with
            // entries 1 to 4.
            assertEquals(new HashSet<>(v.subList(1, 5)), shown);

            // Alternating right and wrong taps gives 10 right answers out of 20, which later
            // yields the 50-point total.
            boolean right = i % 2 == 0;
            tap(v.get(0), right);
            // A wrong tap is expected to show the wrong-answer text followed by the correct
            // answer.
            assertEquals(right ? activity.getString(R.string.verify_right)
                    : activity.getString(R.string.verify_wrong) + v.get(0), verify.getText().toString());
            // After any tap all four options are disabled, so the choice cannot be changed.
            for (int j = 0; j < 4; j++) assertFalse(group.getChildAt(j).isEnabled());
            assertEquals(View.VISIBLE, next.getVisibility());
            // The last round labels the button with the complete string instead of next.
            assertEquals(activity.getString(i == 19 ? R.string.complete : R.string.next), next.getText().toString());
            next.performClick();
        }
        // After the last question the start panel reappears with the score: 10 right × 5 points =
        // 50.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_start).getVisibility());
        assertEquals("50分\n\n" + activity.getString(R.string.rate20), text(R.id.tv_tip));
    }

    @Test
    public void scoreBandsFollowTheRightCountAndStartResetsIt() throws Exception {
        // Each right answer is worth 5 points; the pairs show the band edges: 7 right gives
        // rate15, 8 and 10 give rate20, 11 and 12 rate25, 13 and 15 rate30, 16 and 17 rate35, 18
        // and 20 rate40.
        int[] rights = {7, 8, 10, 11, 12, 13, 15, 16, 17, 18, 20};
        int[] bands = {R.string.rate15, R.string.rate20, R.string.rate20, R.string.rate25, R.string.rate25,
                R.string.rate30, R.string.rate30, R.string.rate35, R.string.rate35, R.string.rate40, R.string.rate40};
        for (int r = 0; r < rights.length; r++) {
            // Each pass calls start() again, which is expected to reset the counts; otherwise the
            // tip would show a running total.
            start();
            for (int i = 0; i < 20; i++) {
                // The first rights[r] questions are answered right and the rest wrong, e.g. 13
                // right gives 65 points.
                tap(data.get(text(R.id.tv_sentence)).get(0), i < rights[r]);
                activity.findViewById(R.id.tv_next).performClick();
            }
            assertEquals(rights[r] * 5 + "分\n\n" + activity.getString(bands[r]), text(R.id.tv_tip));
        }
    }

    /** Taps btn_start and waits (bounded) for the worker thread's questions to show. */
    private void start() throws InterruptedException {
        activity.findViewById(R.id.btn_start).performClick();
        View sv = activity.findViewById(R.id.sv);
        // Polls at most 500 times at 10 ms, about five seconds, because the questions load on
        // another thread and show only once the main looper runs their result.
        for (int i = 0; i < 500 && sv.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, sv.getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ll_start).getVisibility());
    }

    /** A user tap on the option that is (or is not) the answer. */
    private void tap(String answer, boolean right) {
        RadioGroup group = activity.findViewById(R.id.rdg_option);
        for (int j = 0; j < group.getChildCount(); j++) {
            RadioButton rb = (RadioButton) group.getChildAt(j);
            // Picks the first option whose match with the answer equals right: the answer itself
            // when right is true, any other option when it is false.
            if (rb.getText().toString().equals(answer) == right) {
                // Marks the button pressed before clicking, as a real touch would.
                rb.setPressed(true);
                rb.performClick();
                return;
            }
        }
        // Reached only when no option fits, e.g. right is true but the answer is not among the
        // labels.
        throw new AssertionError("no option to tap for " + answer);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
