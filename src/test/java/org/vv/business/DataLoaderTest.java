package org.vv.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.QueuedWork;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.vv.vo.Poem;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The catalogue's rules, read from the app's own encrypted songci300.xml (14 poems, ids 1..14).
 */
@RunWith(RobolectricTestRunner.class)
public class DataLoaderTest {

    private final DataLoader loader = new DataLoader(0);

    /**
     * Keeps list order, so the order assertions mean something.
     */
    private static List<String> ids(List<Poem> poems) {
        List<String> ids = new ArrayList<>();
        for (Poem poem : poems) {
            ids.add(poem.getId());
        }
        return ids;
    }

    private static List<String> names(List<Map.Entry<String, Integer>> entries) {
        List<String> names = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : entries) {
            names.add(entry.getKey());
        }
        return names;
    }

    private static List<Integer> counts(List<Map.Entry<String, Integer>> entries) {
        List<Integer> counts = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : entries) {
            counts.add(entry.getValue());
        }
        return counts;
    }

    /**
     * Drops order, for checks where only names and counts matter.
     */
    private static Map<String, Integer> asMap(List<Map.Entry<String, Integer>> entries) {
        Map<String, Integer> map = new HashMap<>();
        for (Map.Entry<String, Integer> entry : entries) {
            map.put(entry.getKey(), entry.getValue());
        }
        return map;
    }

    /**
     * Only the id counts, as Poem equality looks at nothing else.
     */
    private static Poem poem(String id) {
        return new Poem(id, "", "", "", "", "", "", "", "");
    }

    @Test
    public void searchLooksOnlyInTheFieldOfItsKind() {
        // "明月" is in the title of 1, the content of 1 and 3, the translation (y) of 1 and 2
        assertEquals(Arrays.asList("1"), ids(loader.search("明月", DataLoader.SEARCH_TITLE)));
        assertEquals(Arrays.asList("1", "3"), ids(loader.search("明月", DataLoader.SEARCH_CONTENT)));
        assertEquals(Arrays.asList("1", "2"), ids(loader.search("明月", DataLoader.SEARCH_DESC)));

        // words that stand in one field only are found by that kind alone
        assertEquals(Arrays.asList("2"), ids(loader.search("赤壁怀古", DataLoader.SEARCH_TITLE)));
        assertEquals(Arrays.asList(), ids(loader.search("赤壁怀古", DataLoader.SEARCH_CONTENT)));
        assertEquals(Arrays.asList(), ids(loader.search("赤壁怀古", DataLoader.SEARCH_DESC)));

        assertEquals(Arrays.asList(), ids(loader.search("大江东去", DataLoader.SEARCH_TITLE)));
        assertEquals(Arrays.asList("2"), ids(loader.search("大江东去", DataLoader.SEARCH_CONTENT)));
        assertEquals(Arrays.asList(), ids(loader.search("大江东去", DataLoader.SEARCH_DESC)));

        // the notes search covers each of y (translation), z (notes) and s (appreciation)
        for (String[] word : new String[][]{{"泪流千行", "3"}, {"月宫", "1"}, {"豪放词", "2"}}) {
            assertEquals(word[0], Arrays.asList(), ids(loader.search(word[0], DataLoader.SEARCH_TITLE)));
            assertEquals(word[0], Arrays.asList(), ids(loader.search(word[0], DataLoader.SEARCH_CONTENT)));
            assertEquals(word[0], Arrays.asList(word[1]), ids(loader.search(word[0], DataLoader.SEARCH_DESC)));
        }

        // a kind that is none of the three returns every poem, whatever the word
        List<Poem> all = loader.search("no such word", 0);
        // Kind 0 gives the whole catalogue in getList's order.
        assertEquals(ids(loader.getList()), ids(all));
        assertEquals(14, all.size());
        // an empty word is in every title
        assertEquals(14, loader.search("", DataLoader.SEARCH_TITLE).size());
    }

    @Test
    public void cipaiIsThePartOfTheTitleBeforeTheDot() {
        Map<String, Integer> cipai = asMap(loader.getCipai());
        Map<String, Integer> expected = new HashMap<>();
        for (String name : new String[]{"水调歌头", "念奴娇", "江城子", "声声慢", "如梦令", "一剪梅",
                "青玉案", "破阵子", "雨霖铃", "满江红", "钗头凤", "鹊桥仙"}) {
            expected.put(name, 1);
        }
        // 浣溪沙·游蕲水清泉寺 (苏轼) and 浣溪沙·一曲新词酒一杯 (晏殊)
        expected.put("浣溪沙", 2);
        // 12 names once and 浣溪沙 twice make 14, one cipai for each poem.
        assertEquals(expected, cipai);

        // by cipai: the name anywhere in the title, in data order
        assertEquals(Arrays.asList("4", "12"), ids(loader.getListByCipai("浣溪沙")));
        // The name is matched anywhere in the title, so 明月 finds poem 1 though it is no cipai.
        assertEquals(Arrays.asList("1"), ids(loader.getListByCipai("明月")));
        assertEquals(Arrays.asList(), ids(loader.getListByCipai("沁园春")));
    }

    @Test
    public void authorsSortByNameOrCountBothWays() {
        Map<String, Integer> authors = asMap(loader.getAuthors());
        // 4 + 3 + 2 plus five authors of 1 each make the 14 poems.
        assertEquals(8, authors.size());
        assertEquals(Integer.valueOf(4), authors.get("苏轼"));
        assertEquals(Integer.valueOf(3), authors.get("李清照"));
        assertEquals(Integer.valueOf(2), authors.get("辛弃疾"));

        // name, under Chinese collation rather than code points (陆 U+9646 is the largest of them
        // all, 岳 U+5CB3 the smallest): li, liu, lu, qin, su, xin, then yan and yue, which the
        // JDK's zh table (the one under Robolectric) puts the other way round from pinyin
        Collator zh = Collator.getInstance(Locale.CHINESE);
        List<Map.Entry<String, Integer>> list = loader.getAuthors();
        // sortAuthors sorts the list it is given and returns that same list.
        assertSame(list, loader.sortAuthors(list, 0, 0));
        List<String> byName = names(list);
        assertEquals(Arrays.asList("李清照", "柳永", "陆游", "秦观", "苏轼", "辛弃疾"), byName.subList(0, 6));
        assertEquals(new HashSet<>(Arrays.asList("晏殊", "岳飞")), new HashSet<>(byName.subList(6, 8)));
        // Strictly ascending, so no name appears twice.
        for (int i = 0; i + 1 < byName.size(); i++) {
            assertTrue(byName.toString(), zh.compare(byName.get(i), byName.get(i + 1)) < 0);
        }

        List<String> reversed = new ArrayList<>(byName);
        Collections.reverse(reversed);
        // Order 1 is exactly order 0 reversed.
        assertEquals(reversed, names(loader.sortAuthors(loader.getAuthors(), 0, 1)));

        // count: sort 0 is descending, sort 1 ascending
        List<Map.Entry<String, Integer>> desc = loader.sortAuthors(loader.getAuthors(), 1, 0);
        assertEquals(Arrays.asList(4, 3, 2, 1, 1, 1, 1, 1), counts(desc));
        // Only the top three have distinct counts; the order of the five 1s is left open.
        assertEquals(Arrays.asList("苏轼", "李清照", "辛弃疾"), names(desc).subList(0, 3));

        List<Map.Entry<String, Integer>> asc = loader.sortAuthors(loader.getAuthors(), 1, 1);
        assertEquals(Arrays.asList(1, 1, 1, 1, 1, 2, 3, 4), counts(asc));
        // In ascending order they are the last three, smallest count first.
        assertEquals(Arrays.asList("辛弃疾", "李清照", "苏轼"), names(asc).subList(5, 8));
    }

    @Test
    public void typesAreCountedAndListedByExactType() {
        List<Map.Entry<String, Integer>> types = loader.getTypes();
        // 豪放 (hao) before 婉约 (wan): name order, whatever the counts
        assertEquals(Arrays.asList("豪放", "婉约"), names(types));
        // 5 + 9 = 14, and the two lists below are disjoint, so each poem has exactly one of the
        // two types.
        assertEquals(Arrays.asList(5, 9), counts(types));

        assertEquals(Arrays.asList("1", "2", "4", "9", "11"), ids(loader.getListByType("豪放")));
        assertEquals(Arrays.asList("3", "5", "6", "7", "8", "10", "12", "13", "14"),
                ids(loader.getListByType("婉约")));
        // the type must match whole
        assertEquals(Arrays.asList(), ids(loader.getListByType("婉")));
    }

    @Test
    public void favoritesAreASetListedInDataOrder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences config = context.getSharedPreferences("config", Context.MODE_PRIVATE);

        // nothing stored: an empty list, and removing is harmless
        assertTrue(loader.getFavoriteList(context).isEmpty());
        loader.removeFavorite(context, poem("2"));
        // Removing from nothing must not create the key.
        assertFalse(config.contains("favorite1"));

        loader.addFavorite(context, poem("9"));
        loader.addFavorite(context, poem("2"));
        loader.addFavorite(context, poem("9"));
        loader.addFavorite(context, poem("12"));
        // A set: adding 9 twice stores it once, so four adds leave three ids.
        assertEquals(3, config.getStringSet("favorite1", null).size());
        // the file the next start of the app reads holds them all
        QueuedWork.waitToFinish();
        String saved = new String(Files.readAllBytes(new File(context.getDataDir(), "shared_prefs/config.xml").toPath()), StandardCharsets.UTF_8);
        for (String id : new String[]{"2", "9", "12"}) {
            assertTrue(saved.contains("<string>" + id + "</string>"));
        }
        List<Poem> favorites = loader.getFavoriteList(context);
        // Listed in data order, not in the order added (9, 2, 12).
        assertEquals(Arrays.asList("2", "9", "12"), ids(favorites));
        // whole poems, read from the data
        assertEquals("破阵子·为陈同甫赋壮词以寄之", favorites.get(1).getTitle());
        assertEquals("辛弃疾", favorites.get(1).getAuthor());

        // an id the data does not have is kept but not listed
        loader.addFavorite(context, poem("999"));
        // 999 stays stored but matches no poem, so the list is unchanged.
        assertEquals(Arrays.asList("2", "9", "12"), ids(loader.getFavoriteList(context)));
        loader.removeFavorite(context, poem("999"));

        loader.removeFavorite(context, poem("9"));
        // Removing an id that was never added changes nothing.
        loader.removeFavorite(context, poem("5"));
        assertEquals(Arrays.asList("2", "12"), ids(loader.getFavoriteList(context)));

        loader.removeFavorite(context, poem("2"));
        // The key stays while any id is left.
        assertTrue(config.contains("favorite1"));
        loader.removeFavorite(context, poem("12"));
        // the last one removed takes the key with it
        assertFalse(config.contains("favorite1"));
        assertTrue(loader.getFavoriteList(context).isEmpty());
    }
}
