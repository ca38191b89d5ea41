/*
 * Loads author introductions from an encrypted XML resource into a map from name to text, one map
 * per language, and answers lookups from that cache. The lazily created singleton and the
 * synchronized getIntro share the cache. The first call for a language parses the file, and later
 * calls only read the map.
 */
package org.vv.business;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.CipherInputStream;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Author introductions from org/vv/data/author.xml (author_tw.xml for language 1), read once per
 * language.
 */
public class AuthorUtils {
    private static AuthorUtils instance;
    private final Map<Integer, Map<String, String>> intros = new HashMap<>();

    private AuthorUtils() {
    }

    public static synchronized AuthorUtils getInstance() {
        if (instance == null) {
            instance = new AuthorUtils();
        }
        return instance;
    }

    /**
     * The author's introduction, or null when there is none.
     */
    public synchronized String getIntro(String author, int language) {
        // Any language other than 1 reads author.xml but is cached under its own key, so languages
        // 0 and 2 each parse that file once.
        Map<String, String> map = intros.get(language);
        if (map == null) {
            map = new HashMap<>();
            String fileName = language == 1 ? "org/vv/data/author_tw.xml" : "org/vv/data/author.xml";
            try {
                NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(new CipherInputStream(getClass().getClassLoader().getResourceAsStream(fileName),
                                FileEncryptUtils.getDecodeAESCipher()))
                        .getElementsByTagName("node");
                for (int i = 0; i < nodes.getLength(); i++) {
                    Element el = (Element) nodes.item(i);
                    // A repeated name attribute keeps the trimmed text of its last node.
                    map.put(el.getAttribute("name"), el.getTextContent().trim());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The map is stored even when parsing threw, so that language is not read again and
            // unknown authors give null.
            intros.put(language, map);
        }
        return map.get(author);
    }
}
