/*
 * Opens SearchDialog three times on an AboutActivity, each time picking a search-scope radio,
 * typing a word and pressing search, and collects what the listener receives. The listener gets a
 * code for the chosen radio plus the word, and the dialog closes itself after reporting.
 */
package org.vv.song300;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.vv.business.Commons;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchDialogTest {

    @Test
    public void reportsTheRadioCodeAndWordThenCloses() {
        Commons.language = 0;
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class)).setup().get();
        List<String> reports = new ArrayList<>();
        int[] radios = {R.id.radio1, R.id.radio0, R.id.radio2};
        for (int radio : radios) {
            // A new dialog is built each pass because the search click dismisses the previous one.
            SearchDialog dialog = new SearchDialog(activity, R.style.TransparentDialog);
            dialog.setListener((radioid, word) -> reports.add(Integer.toHexString(radioid) + " " + word));
            dialog.show();
            dialog.findViewById(radio).performClick();
            ((EditText) dialog.findViewById(R.id.et_word)).setText("明月");
            dialog.findViewById(R.id.btn_search).performClick();
            assertFalse(dialog.isShowing());
        }
        // radio2 has no code of its own and falls back to 0x1234
        assertEquals("[1235 明月, 1234 明月, 1234 明月]", reports.toString());
    }
}
