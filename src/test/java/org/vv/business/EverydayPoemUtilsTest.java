package org.vv.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.vv.vo.EverydayPoem;
import org.vv.vo.ShowData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** EverydayPoemUtils: how poem lines are grouped into columns, and which daily poem is picked. */
public class EverydayPoemUtilsTest {
    /**
     * split("") yields 14 single characters, so orderly and paired take counts up to 14, each line
     * one repeated character.
     */
    private static final String[] CHARS = "甲乙丙丁戊己庚辛壬癸子丑寅卯".split("");

    /** count lines of len characters each, joined with "，" and "。" in turn. */
    private static String orderly(int count, int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // Even lines end in "，" and odd ones in "。", so each pair of lines forms one sentence.
            sb.append(line(i, len)).append(i % 2 == 0 ? "，" : "。");
        }
        return sb.toString();
    }

    private static String line(int i, int len) {
        return String.join("", Collections.nCopies(len, CHARS[i]));
    }

    /** The lines of orderly(count, len) two a column, a last odd one alone. */
    private static String[] paired(int count, int len) {
        List<String> columns = new ArrayList<>();
        for (int i = 0; i < count; i += 2) {
            columns.add(i + 1 < count ? line(i, len) + "\n\n" + line(i + 1, len) : line(i, len));
        }
        return columns.toArray(new String[0]);
    }

    /** Checks the columns given by both fillShowData and getPoem. */
    private static void assertColumns(String content, String... expected) {
        EverydayPoemUtils utils = new EverydayPoemUtils(0);
        List<List<String>> results = new ArrayList<>();
        // Separate poem objects, so columns filled by one call cannot show up in the other's
        // result.
        EverydayPoem filled = utils.fillShowData(new EverydayPoem("1-1", "t", "c", "0", content));
        Map<String, EverydayPoem> map = new HashMap<>();
        map.put("1-1", new EverydayPoem("1-1", "t", "c", "0", content));
        // getPoem with its single key present must group the content just as fillShowData does.
        EverydayPoem picked = utils.getPoem(map, Collections.singletonList("1-1"));
        for (EverydayPoem poem : Arrays.asList(filled, picked)) {
            List<String> columns = new ArrayList<>();
            for (ShowData showData : poem.getShowDatas()) columns.add(showData.getStr());
            results.add(columns);
        }
        assertEquals(Arrays.asList(expected), results.get(0));
        assertEquals(Arrays.asList(expected), results.get(1));
    }

    @Test
    public void groupingBranches() {
        // orderly, at most 7 lines: one line a column
        assertColumns("墙角数枝梅，凌寒独自开。遥知不是雪，为有暗香来。", "墙角数枝梅", "凌寒独自开", "遥知不是雪", "为有暗香来");
        // orderly, 8 to 12 lines: two lines a column
        assertColumns(orderly(10, 5), line(0, 5) + "\n\n" + line(1, 5), line(2, 5) + "\n\n" + line(3, 5),
                line(4, 5) + "\n\n" + line(5, 5), line(6, 5) + "\n\n" + line(7, 5), line(8, 5) + "\n\n" + line(9, 5));
        // orderly, over 12 short lines: four lines a column, the remainder together
        assertColumns(orderly(14, 4),
                line(0, 4) + "\n\n" + line(1, 4) + "\n\n" + line(2, 4) + "\n\n" + line(3, 4),
                line(4, 4) + "\n\n" + line(5, 4) + "\n\n" + line(6, 4) + "\n\n" + line(7, 4),
                line(8, 4) + "\n\n" + line(9, 4) + "\n\n" + line(10, 4) + "\n\n" + line(11, 4),
                line(12, 4) + "\n\n" + line(13, 4));
        // orderly, an odd count of 8 to 12 lines, or of over 12 long lines: paired, the last one alone
        assertColumns(orderly(9, 5), paired(9, 5));
        // 13 lines of 5 count as long: six pairs and a lone 13th line, 7 columns.
        assertColumns(orderly(13, 5), paired(13, 5));
        // irregular, at most 10 sentences once the commas are gone: one a column
        assertColumns("明月几时有？把酒问青天。不知天上宫阙，今夕是何年。", "明月几时有", "把酒问青天", "不知天上宫阙今夕是何年");
        // irregular, over 10 sentences: paired, the last one alone
        assertColumns("一，二二。三。四四。五。六六。七。八八。九。十十。冬。腊腊。", "一二二\n\n三", "四四\n\n五", "六六\n\n七",
                "八八\n\n九", "十十\n\n冬", "腊腊");
    }

    @Test
    public void getPoemPicksTheFirstNamePresent() {
        Map<String, EverydayPoem> map = new HashMap<>();
        EverydayPoem festival = new EverydayPoem("中秋节", "水调歌头", "宋　苏轼", "1", "明月几时有？把酒问青天。");
        EverydayPoem september17 = new EverydayPoem("9-17", "梅花", "宋　王安石", "2", "墙角数枝梅，凌寒独自开。");
        EverydayPoem april4 = new EverydayPoem("4-4", "雪梅", "宋　卢梅坡", "3", "梅雪争春未肯降，骚人阁笔费评章。");
        map.put("中秋节", festival);
        map.put("9-17", september17);
        map.put("4-4", april4);
        EverydayPoemUtils utils = new EverydayPoemUtils(0);
        // The festival comes first in the list, so it wins over the date key that is also present.
        assertSame(festival, utils.getPoem(map, Arrays.asList("中秋节", "9-17")));
        // 清明 is absent, so the date key is used.
        assertSame(april4, utils.getPoem(map, Arrays.asList("清明", "4-4")));
        // With neither key present the result is null.
        assertNull(utils.getPoem(map, Arrays.asList("元宵节", "2-15")));
    }
}
