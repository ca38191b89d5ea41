/*
 * Reads a collection of poems from an encrypted XML resource bundled on the classpath and serves
 * it as lists of Poem objects or as name-to-count tallies, and keeps a set of favourite poem ids
 * in Android SharedPreferences. Every loader method builds a fresh DOM parser, decrypts the
 * resource through the one Cipher made in the constructor, walks all "node" elements and then
 * filters or counts them. The language chosen at construction picks which resource is read.
 * Nothing is cached, so each call parses the whole document again. The favourite methods share the
 * "favorite1" key in the "config" preferences, and getFavoriteList joins those ids back to the
 * parsed nodes.
 */
package org.vv.business;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.vv.vo.Poem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * The only instance state is the language flag and the cipher, both set once in the constructor
 * and read by every parsing method.
 */
public class DataLoader {

    /**
     * Only the value 1 is tested; 1 selects the "_tw" resource, and every other value, including
     * this default of 0, selects the plain resource.
     */
    private int language = 0;
    /**
     * These three values are the only ones search treats as filters; any other int passed as its
     * type matches every poem.
     */
    public final static int SEARCH_TITLE = 0x1234;
    public final static int SEARCH_CONTENT = 0x1235;
    public final static int SEARCH_DESC = 0x1236;
    /**
     * Built once in the constructor and wrapped in a new CipherInputStream on each parse; it stays
     * null if getDecodeAESCipher throws, because the exception is only printed.
     */
    Cipher cipher;

    /**
     * Stores the language and obtains the decrypting cipher; failures are printed rather than
     * thrown, so construction always completes.
     */
    public DataLoader(int language) {

        this.language = language;
        try {
            cipher = FileEncryptUtils.getDecodeAESCipher();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns one Poem per "node" element, in document order, with no filtering; the id, author
     * and date come from attributes and the rest from child element text.
     */
    public List<Poem> getList() {
        List<Poem> data = new ArrayList<Poem>();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = null;
        Document doc = null;

        try {
            builder = factory.newDocumentBuilder();
            // The resource stream is decrypted as the parser reads it, so the XML is never held in
            // plain form on disk.
            if (language == 1) {
                doc = builder.parse(new CipherInputStream(getClass().getClassLoader().getResourceAsStream("org/vv/data/songci300_tw.xml"), cipher));
            } else {
                doc = builder.parse(new CipherInputStream(getClass().getClassLoader().getResourceAsStream("org/vv/data/songci300.xml"), cipher));
            }

        } catch (ParserConfigurationException | SAXException | IOException e) {
            e.printStackTrace();
        }

        // getElementsByTagName searches all descendants, so every "node" element at any depth is
        // included, in document order.
        NodeList nodes = doc.getElementsByTagName("node");
        int size = nodes.getLength();
        Poem poem;
        for (int i = 0; i < size; i++) {

            Element el = (Element) nodes.item(i);

            String id = el.getAttribute("id");
            // Each node is expected to contain title, type, content, y, z and s elements; item(0)
            // takes the first one found among its descendants.
            String title = el.getElementsByTagName("title").item(0).getTextContent();
            String author = el.getAttribute("auth");
            String date = el.getAttribute("date");
            String type = el.getElementsByTagName("type").item(0).getTextContent();
            String content = el.getElementsByTagName("content").item(0).getTextContent();

            String y = el.getElementsByTagName("y").item(0).getTextContent();
            String z = el.getElementsByTagName("z").item(0).getTextContent();
            String s = el.getElementsByTagName("s").item(0).getTextContent();

            poem = new Poem(id, title, author, date, type, content,y,z,s);
            data.add(poem);
        }
        return data;
    }

    /**
     * Counts poems per name taken from the part of the title before the first "·"; titles without
     * that character are not counted at all.
     */
    public List<Map.Entry<String, Integer>> getCipai() {
        Map<String, Integer> data = new HashMap<String, Integer>();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = null;
        Document doc = null;

        try {
            builder = factory.newDocumentBuilder();
            if (language == 1) {
                doc = builder.parse(new CipherInputStream(getClass().getClassLoader().getResourceAsStream("org/vv/data/songci300_tw.xml"), cipher));
            } else {
                doc = builder.parse(new CipherInputStream(getClass().getClassLoader().getResourceAsStream("org/vv/data/songci300.xml"), cipher));
            }

        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        NodeList nodes = doc.getElementsByTagName("node");
        int size = nodes.getLength();

        for (int i = 0; i < size; i++) {
            Element el = (Element) nodes.item(i);
            String title = el.getElementsByTagName("title").item(0).getTextContent();
            if (title.indexOf("·") != -1) {
                // The split limit of 2 keeps only the first separator: a title "A·B·C" splits to
                // "A" and "B·C", and "A" is counted.
                String cipaiName = title.split("·", 2)[0];
                if (data.containsKey(cipaiName)) {
                    data.put(cipaiName, data.get(cipaiName) + 1);
                } else {
                    data.put(cipaiName, 1);
                }
            }
        }

        // The entries come from a HashMap, so their order is unspecified; callers sort them, for
        // example with sortAuthors.
        List<Map.Entry<String, Integer>> mapList = new ArrayList<Map.Entry<String, Integer>>(data.entrySet());
        return mapList;
    }

    /**
     * Tallies how many poems each author has, keyed by the "auth" attribute, and returns the
     * entries in HashMap order.
     */
    public List<Map.Entry<String, Integer>> getAuthors() {
        Map<String, Integer> data = new HashMap<String, Integer>();

        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = null;
        Document doc = null;

        try {
            builder = factory.newDocumentBuilder();
            if (language == 1) {
                doc = builder.parse(new CipherInputStream(getClass().getClassLoader().getResourceAsStream("org/vv/data/songci300_tw.xml"), cipher));
            } else {
                doc = builder.parse(new CipherInputStream(getClass().getClassLoader().getResourceAsStream("org/vv/data/songci300.xml"), cipher));
            }

        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        NodeList nodes = doc.getElementsByTagName("node");
        int size = nodes.getLength();

        for (int i = 0; i < size; i++) {
            Element el = (Element) nodes.item(i);
            // getAttribute returns an empty string when the attribute is absent, so such poems are
            // counted together under the key "".
            String auth = el.getAttribute("auth");
            if (data.containsKey(auth)) {
                data.put(auth, data.get(auth) + 1);
            } else {
                data.put(auth, 1);
            }
        }

        List<Map.Entry<String, Integer>> mapList = new ArrayList<Map.Entry<String, Integer>>(data.entrySet());
        return mapList;
    }

    /**
     * Sorts the given list in place and returns the same list. Type 0 orders by key using Chinese
     * collation, with sort 0 ascending and any other sort descending; any other type orders by
     * count, with sort 0 largest first and any other sort smallest first.
     */
    public List<Map.Entry<String, Integer>> sortAuthors(List<Map.Entry<String, Integer>> list, int type, int sort) {
        if (type == 0) {
            if (sort == 0) {
                Collections.sort(list, new Comparator<Map.Entry<String, Integer>>() {
                    // Each comparator gets its own collator from Locale.CHINESE, so names are
                    // ordered by that locale's collation rules rather than by raw char values.
                    Collator cmp = Collator.getInstance(Locale.CHINESE);

                    @Override
                    public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
                        return cmp.compare(o1.getKey(), o2.getKey());
                    }
                });
            } else {
                Collections.sort(list, new Comparator<Map.Entry<String, Integer>>() {
                    Collator cmp = Collator.getInstance(Locale.CHINESE);

                    @Override
                    public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
                        // Negating the collator result reverses the order: if "A" sorts before "B"
                        // ascending, it comes after it here.
                        return 0 - cmp.compare(o1.getKey(), o2.getKey());
                    }
                });
            }
        } else {
            if (sort == 0) {
                // For counts 3 and 5, obj2 minus obj1 puts the entry with 5 first, giving
                // descending order.
                Collections.sort(list, (obj1, obj2) -> obj2.getValue() - obj1.getValue());
            } else {
                Collections.sort(list, (obj1, obj2) -> obj1.getValue() - obj2.getValue());
            }
        }
        return list;
    }

    /**
     * Returns every poem whose "auth" attribute equals author_param exactly, in document order;
     * other fields are read only for matching nodes.
     */
    public List<Poem> getList(String author_param) {
        List<Poem> data = new ArrayList<Poem>();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = null;
        Document doc = null;

        try {
            builder = factory.newDocumentBuilder();
            if (language == 1) {
                doc = builder.parse(new CipherInputStream(getClass().getClassLoader().getResourceAsStream("org/vv/data/songci300_tw.xml"), cipher));
            } else {
                doc = builder.parse(new CipherInputStream(getClass().getClassLoader().getResourceAsStream("org/vv/data/songci300.xml"), cipher));
            }
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        NodeList nodes = doc.getElementsByTagName("node");
        int size = nodes.getLength();


        Poem poem;
        for (int i = 0; i < size; i++) {

            Element el = (Element) nodes.item(i);
            String author = el.getAttribute("auth");
            // Matching is case-sensitive and whole-string; a null author_param makes equals return
            // false for every node, so the list comes back empty.
            if (author.equals(author_param)) {
                String id = el.getAttribute("id");
                String date = el.getAttribute("date");
                String title = el.getElementsByTagName("title").item(0).getTextContent();

                String type = el.getElementsByTagName("type").item(0).getTextContent();
                String content = el.getElementsByTagName("content").item(0).getTextContent();
                String y = el.getElementsByTagName("y").item(0).getTextContent();
                String z = el.getElementsByTagName("z").item(0).getTextContent();
                String s = el.getElementsByTagName("s").item(0).getTextContent();

                poem = new Poem(id, title, author, date, type, content, y, z, s);
                data.add(poem);
            }
        }
        return data;
    }

    /**
     * Counts poems per text of the "type" element and returns the entries sorted.
     */
    public List<Map.Entry<String, Integer>> getTypes() {
        Map<String, Integer> data = new HashMap<String, Integer>();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = null;
        Document doc = null;

        try {
            builder = factory.newDocumentBuilder();
            if (language == 1) {
                doc = builder.parse(new CipherInputStream(getClass().getClassLoader().getResourceAsStream("org/vv/data/songci300_tw.xml"), cipher));
            } else {
                doc = builder.parse(new CipherInputStream(getClass().getClassLoader().getResourceAsStream("org/vv/data/songci300.xml"), cipher));
            }

        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        NodeList nodes = doc.getElementsByTagName("node");
        int size = nodes.getLength();

        for (int i = 0; i < size; i++) {
            Element el = (Element) nodes.item(i);
            String type = el.getElementsByTagName("type").item(0).getTextContent();
            if (data.containsKey(type)) {
                data.put(type, data.get(type) + 1);
            } else {
                data.put(type, 1);
            }
        }

        List<Map.Entry<String, Integer>> list = new ArrayList<Map.Entry<String, Integer>>(data.entrySet());

        // Collections.sort is stable, but the two sorts run one after the other, so the list
        // returned is ordered by c2, the Chinese collation of the type name.
        Comparator<Map.Entry<String, Integer>> c1 = new Comparator<Map.Entry<String, Integer>>() {
            @Override
            public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
                return o2.getValue() - o1.getValue();
            }
        };
        Collections.sort(list, c1);
        Comparator<Map.Entry<String, Integer>> c2 = new Comparator<Map.Entry<String, Integer>>() {
            Collator cmp = Collator.getInstance(Locale.CHINESE);

            @Override
            public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
                return cmp.compare(o1.getKey(), o2.getKey());
            }
        };
        Collections.sort(list, c2);
        return list;
    }

    /**
     * Returns the poems whose chosen field contains key as a substring, in document order. All
     * fields are read before the switch, because a match on y, z or s must still build the full
     * Poem.
     */
    public List<Poem> search(String key, int type) {
        List<Poem> data = new ArrayList<Poem>();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = null;
        Document doc = null;

        try {
            builder = factory.newDocumentBuilder();
             if (language == 1) {
                doc = builder.parse(new CipherInputStream(getClass().getClassLoader().getResourceAsStream("org/vv/data/songci300_tw.xml"), cipher));
            } else {
                doc = builder.parse(new CipherInputStream(getClass().getClassLoader().getResourceAsStream("org/vv/data/songci300.xml"), cipher));
            }

        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        NodeList nodes = doc.getElementsByTagName("node");
        int size = nodes.getLength();

        Poem poem;
        for (int i = 0; i < size; i++) {

            Element el = (Element) nodes.item(i);
            String id = el.getAttribute("id");
            String auth = el.getAttribute("auth");
            String date = el.getAttribute("date");
            String title = el.getElementsByTagName("title").item(0).getTextContent();
            String content = el.getElementsByTagName("content").item(0).getTextContent();

            String _type = el.getElementsByTagName("type").item(0).getTextContent();
            String y = el.getElementsByTagName("y").item(0).getTextContent();
            String z = el.getElementsByTagName("z").item(0).getTextContent();
            String s = el.getElementsByTagName("s").item(0).getTextContent();

            boolean flag = false;
            switch (type) {
                case SEARCH_TITLE:
                    // indexOf of an empty key returns 0, so an empty key matches every poem for
                    // the three filter types.
                    if (title.indexOf(key) != -1) {
                        flag = true;
                    }
                    break;
                case SEARCH_CONTENT:
                    if (content.indexOf(key) != -1) {
                        flag = true;
                    }
                    break;
                case SEARCH_DESC:
                    // A description search matches when any one of the y, z or s texts contains
                    // the key.
                    if (y.indexOf(key) != -1 || z.indexOf(key) != -1 || s.indexOf(key) != -1) {
                        flag = true;
                    }
                    break;
                default:
                    // unknown search type matches every poem
                    flag = true;
                    break;
            }
            if (flag) {
                poem = new Poem(id, title, auth, date, _type, content, y, z, s);
                data.add(poem);
            }
        }

        return data;
    }

    /**
     * Returns the poems whose title contains the given name anywhere, in document order.
     */
    public List<Poem> getListByCipai(String cipai) {
        List<Poem> data = new ArrayList<Poem>();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = null;
        Document doc = null;

        try {
            builder = factory.newDocumentBuilder();
            if (language == 1) {
                doc = builder.parse(new CipherInputStream(getClass().getClassLoader().getResourceAsStream("org/vv/data/songci300_tw.xml"), cipher));
            } else {
                doc = builder.parse(new CipherInputStream(getClass().getClassLoader().getResourceAsStream("org/vv/data/songci300.xml"), cipher));
            }

        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        NodeList nodes = doc.getElementsByTagName("node");
        int size = nodes.getLength();

        Poem poem;
        for (int i = 0; i < size; i++) {

            Element el = (Element) nodes.item(i);
            String title = el.getElementsByTagName("title").item(0).getTextContent();
            // The test is a substring match, not a prefix match: a name "X" selects both "X·Y" and
            // a title such as "Y X".
            if (title.indexOf(cipai) != -1) {
                String id = el.getAttribute("id");
                String auth = el.getAttribute("auth");
                String date = el.getAttribute("date");

                String type = el.getElementsByTagName("type").item(0).getTextContent();
                String content = el.getElementsByTagName("content").item(0).getTextContent();
                String y = el.getElementsByTagName("y").item(0).getTextContent();
                String z = el.getElementsByTagName("z").item(0).getTextContent();
                String s = el.getElementsByTagName("s").item(0).getTextContent();

                poem = new Poem(id, title, auth, date, type, content, y, z, s);
                data.add(poem);
            }
        }
        return data;
    }

    /**
     * Returns the poems whose "type" text equals type_param exactly, in document order; the names
     * match the keys produced by getTypes.
     */
    public List<Poem> getListByType(String type_param) {
        List<Poem> data = new ArrayList<Poem>();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = null;
        Document doc = null;

        try {
            builder = factory.newDocumentBuilder();
            if (language == 1) {
                doc = builder.parse(new CipherInputStream(getClass().getClassLoader().getResourceAsStream("org/vv/data/songci300_tw.xml"), cipher));
            } else {
                doc = builder.parse(new CipherInputStream(getClass().getClassLoader().getResourceAsStream("org/vv/data/songci300.xml"), cipher));
            }
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        NodeList nodes = doc.getElementsByTagName("node");
        int size = nodes.getLength();

        Poem poem;
        for (int i = 0; i < size; i++) {

            Element el = (Element) nodes.item(i);
            String type = el.getElementsByTagName("type").item(0).getTextContent();
            if (type.equals(type_param)) {
                String id = el.getAttribute("id");
                String auth = el.getAttribute("auth");
                String date = el.getAttribute("date");
                String title = el.getElementsByTagName("title").item(0).getTextContent();
                String content = el.getElementsByTagName("content").item(0).getTextContent();
                String y = el.getElementsByTagName("y").item(0).getTextContent();
                String z = el.getElementsByTagName("z").item(0).getTextContent();
                String s = el.getElementsByTagName("s").item(0).getTextContent();

                poem = new Poem(id, title, auth, date, type, content, y, z, s);
                data.add(poem);

            }
        }

        return data;
    }

    /**
     * Scans a parsed document for a node whose "id" attribute equals the poem's id and stops at
     * the first match; the cost is linear in the number of nodes.
     */
    private boolean isExist(Poem poem, Document doc) {
        NodeList nodes = doc.getElementsByTagName("node");
        int count = nodes.getLength();

        for (int i = 0; i < count; i++) {
            Element el = (Element) nodes.item(i);
            String id = el.getAttribute("id");
            if (poem.getId().equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds the poem's id to the stored favourite set and writes it back asynchronously with apply.
     */
    public void addFavorite(Context context, Poem poem) {
        SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        Set<String> data = sp.getStringSet("favorite1", null);
        // The stored set is copied: a changed set that is the preferences' own object would not
        // be written to disk.
        data = data == null ? new TreeSet<>() : new TreeSet<>(data);
        // A TreeSet ignores an id that is already present, so adding the same poem twice stores it
        // once.
        data.add(poem.getId());

        SharedPreferences.Editor editor = sp.edit();
        editor.putStringSet("favorite1", data);
        editor.apply();
    }

    /**
     * Removes the poem's id from the stored favourite set, doing nothing when no set has been
     * stored yet.
     */
    public void removeFavorite(Context context, Poem poem) {
        SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        Set<String> data = sp.getStringSet("favorite1", null);
        if (data == null) {
            return;
        }
        data = new TreeSet<>(data);
        data.remove(poem.getId());

        SharedPreferences.Editor editor = sp.edit();
        // Removing the key once the set is empty makes getFavoriteList see null and return early
        // without parsing the resource.
        if (data.size() == 0) {
            editor.remove("favorite1");
        } else {
            editor.putStringSet("favorite1", data);
        }
        editor.apply();
    }

    /**
     * Rebuilds full Poem objects for the stored favourite ids by parsing the resource and keeping
     * nodes whose id is in the set.
     */
    public List<Poem> getFavoriteList(Context context) {
        List<Poem> data = new ArrayList<Poem>();
        SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        Set<String> favoriteFile = sp.getStringSet("favorite1", null);
        // With no stored set the method returns an empty list and skips parsing entirely.
        if (favoriteFile == null) {
            return data;
        }

        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = null;
        Document doc = null;
        try {
            builder = factory.newDocumentBuilder();
            if (language == 1) {
                doc = builder.parse(new CipherInputStream(getClass().getClassLoader().getResourceAsStream("org/vv/data/songci300_tw.xml"), cipher));
            } else {
                doc = builder.parse(new CipherInputStream(getClass().getClassLoader().getResourceAsStream("org/vv/data/songci300.xml"), cipher));
            }

        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        NodeList nodes = doc.getElementsByTagName("node");
        int size = nodes.getLength();

        Poem poem;
        for (int i = 0; i < size; i++) {

            Element el = (Element) nodes.item(i);
            String id = el.getAttribute("id");
            // The result follows document order, not the TreeSet's order; ids in the set that no
            // node carries yield no entry.
            if (favoriteFile.contains(id)) {
                String auth = el.getAttribute("auth");
                String date = el.getAttribute("date");
                String title = el.getElementsByTagName("title").item(0).getTextContent();
                String type = el.getElementsByTagName("type").item(0).getTextContent();
                String content = el.getElementsByTagName("content").item(0).getTextContent();
                String y = el.getElementsByTagName("y").item(0).getTextContent();
                String z = el.getElementsByTagName("z").item(0).getTextContent();
                String s = el.getElementsByTagName("s").item(0).getTextContent();

                poem = new Poem(id, title, auth, date, type, content, y, z, s);
                data.add(poem);

            }
        }

        return data;
    }

    /**
     * Compares strings with the collator for Locale.CHINA.
     */
    class ChinaWordCompartor implements Comparator<String> {
        RuleBasedCollator collator = (RuleBasedCollator) Collator.getInstance(Locale.CHINA);

        public ChinaWordCompartor() {}

        @Override
        public int compare(String p1, String p2) {
            return collator.compare(p1, p2);
        }
    }

    /**
     * Orders map entries by ascending count: for counts 5 and 3, 5 minus 3 is positive, so the
     * entry with 3 comes first.
     */
    class CountCompartor implements Comparator<Map.Entry<String, Integer>> {
        @Override
        public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
            return o1.getValue() - o2.getValue();
        }
    }

}
