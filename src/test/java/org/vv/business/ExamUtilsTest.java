/*
 * Checks the quiz helpers of ExamUtils. getOptions must return four distinct choices: the right
 * line plus distractors taken from the list that matches the line's length. mix must only reorder
 * its input, and randomCommon must draw distinct values in a range, or return null when the
 * request cannot be met.
 */
package org.vv.business;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ExamUtilsTest {
    private final ExamUtils utils = new ExamUtils(0);

    @Test
    public void optionsAreTheChosenLinePlusThreeOthersOfItsLength() {
        List<String> five = Arrays.asList("明月几时有", "把酒问青天", "不知天上宫", "今夕是何年", "我欲乘风去", "高处不胜寒");
        List<String> seven = Arrays.asList("十年生死两茫茫", "不思量自难忘！", "千里孤坟无处话", "纵使相逢应不识", "夜来幽梦忽还乡");
        // The options are drawn at random, so the same checks are repeated over many draws to
        // catch a distractor that only turns up now and then.
        for (int round = 0; round < 30; round++) {
            // 5 characters: distractors from fivewords, neither sentence line among them except the chosen one
            List<String> options = Arrays.asList(utils.getOptions(new String[]{"明月几时有", "把酒问青天"}, 1, five, seven));
            Set<String> set = new HashSet<>(options);
            assertEquals(4, options.size());
            // A list and a set of the same size means no option appears twice.
            assertEquals(4, set.size());
            assertTrue(set.remove("把酒问青天"));
            // five holds six lines, and dropping the two sentence lines leaves indexes 2 to 5.
            // These are the four candidates for the three distractors.
            assertTrue(set.toString(), five.subList(2, 6).containsAll(set));

            // any other length: from sevenwords; three left after removing both lines, so all of them
            options = Arrays.asList(utils.getOptions(new String[]{"十年生死两茫茫", "不思量自难忘！"}, 0, five, seven));
            assertEquals(4, options.size());
            assertEquals(new HashSet<>(Arrays.asList("十年生死两茫茫", "千里孤坟无处话", "纵使相逢应不识", "夜来幽梦忽还乡")),
                    new HashSet<>(options));
        }
    }

    /**
     * The timeout turns a draw loop that never ends into a failure instead of a hung run.
     */
    @Test(timeout = 10000)
    public void mixPermutesAndRandomCommonDrawsDistinctValues() {
        String[] mixed = utils.mix(new String[]{"a", "b", "c", "d", "e"});
        Arrays.sort(mixed);
        assertArrayEquals(new String[]{"a", "b", "c", "d", "e"}, mixed);
        int[] numbers = utils.mix(new int[]{5, 1, 4, 2, 3});
        Arrays.sort(numbers);
        assertArrayEquals(new int[]{1, 2, 3, 4, 5}, numbers);

        // Ten values asked from the ten in 5..14 must come back in full, so the upper bound 15 is
        // exclusive.
        int[] all = utils.randomCommon(5, 15, 10);
        Arrays.sort(all);
        assertArrayEquals(new int[]{5, 6, 7, 8, 9, 10, 11, 12, 13, 14}, all);
        int[] some = utils.randomCommon(0, 100, 6);
        assertEquals(6, some.length);
        Set<Integer> distinct = new HashSet<>();
        for (int n : some) {
            distinct.add(n);
            assertTrue(n >= 0 && n < 100);
        }
        assertEquals(6, distinct.size());
        // null comes back when the range holds fewer values than asked for (3 < 5, 2 < 3) and when
        // the lower bound is above the upper one (9 > 3).
        assertNull(utils.randomCommon(0, 3, 5));
        assertNull(utils.randomCommon(0, 2, 3));
        assertNull(utils.randomCommon(9, 3, 1));
    }
}
