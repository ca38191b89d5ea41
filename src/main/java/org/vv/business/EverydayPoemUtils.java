/*
 * Loads poems from an AES-encrypted XML resource and prepares them for display. The language field
 * picks the resource. getPoems returns every poem in file order, while getPoemsMap keys them by
 * each node's f attribute. getPoem chooses one poem from such a map, and fillShowData then splits
 * its content at full-width ，。！？ and groups the lines into ShowData pages. convertPoem builds an
 * EverydayPoem from a Poem instead, turning its HTML content into plain text, and adds no pages.
 */
package org.vv.business;

import android.text.Html;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.vv.vo.EverydayPoem;
import org.vv.vo.Poem;
import org.vv.vo.ShowData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class EverydayPoemUtils {
    private int language = 0;

    public EverydayPoemUtils(int language) {
        this.language = language;
    }

    /**
     * setC receives the date and author joined by a full-width space. Html.fromHtml parses tags
     * and entities, so toString keeps only the visible text.
     */
    public EverydayPoem convertPoem(Poem poem) {
        EverydayPoem everydayPoem = new EverydayPoem();
        everydayPoem.setC(poem.getDate() + "　" + poem.getAuthor());
        String content = Html.fromHtml(poem.getContent()).toString();
        // The regex removes ASCII spaces and newlines, so only punctuation separates the lines
        // afterwards. Full-width spaces are kept.
        content = content.replaceAll(" |\\n", "");
        System.out.println(content);
        everydayPoem.setContent(content);
        everydayPoem.setT(poem.getTitle());
        return everydayPoem;
    }

    /**
     * Pages are appended to the poem's existing list, so a second call on the same object adds
     * them again. String.split drops trailing empty strings, so a final 。 yields no empty line.
     */
    public EverydayPoem fillShowData(EverydayPoem everydayPoem) {
        // All lines the same length: 床前明月光，疑是地上霜。举头望明月，低头思故乡。 splits into 4 five-character lines,
        // so this first branch gives 4 pages of one line each.
        if (isOrderly(everydayPoem)) {
            String[] words = everydayPoem.getContent().split("，|。|！|？");
            if (words.length <= 7) {
                for (int i = 0; i < words.length; i++) {
                    String content = words[i];
                    everydayPoem.getShowDatas().add(new ShowData(content,14f,12));
                }
            } else if (words.length >7 && words.length <= 12) {
                // Eight to twelve lines are paired, with a blank line between the two lines of a
                // page. 10 lines give 5 pages, and 9 lines give 5 pages whose last holds one line.
                for (int i = 0; i < words.length; i = i + 2) {
                    String content = words[i];
                    if (i + 1 < words.length) {
                        content = content + "\n\n" + words[i + 1];
                    }
                    everydayPoem.getShowDatas().add(new ShowData(content,14f,12));
                }
            } else {
                // More than twelve lines of at most four characters are packed four to a page. For
                // example, 14 lines give pages starting at 0, 4 and 8, plus a last page from index
                // 12 with the remaining 2 lines.
                if (words[0].length() <= 4) {
                    for (int i = 0; i < words.length; i = i + 4) {
                        if (i + 3 < words.length) {
                            String content = words[i] + "\n\n" + words[i + 1] + "\n\n" + words[i + 2] + "\n\n" + words[i + 3];
                            everydayPoem.getShowDatas().add(new ShowData(content,14f,12));
                        } else {
                            String content = words[i];
                            for (int j = i + 1; j < words.length; j = j + 1) {
                                content = content + "\n\n" + words[j];
                            }
                            everydayPoem.getShowDatas().add(new ShowData(content,14f,12));
                        }
                    }
                } else {
                    // Longer lines are paired; a leftover last line stands alone.
                    for (int i = 0; i < words.length; i = i + 2) {
                        String content = words[i];
                        if (i + 1 < words.length) {
                            content = content + "\n\n" + words[i + 1];
                        }
                        everydayPoem.getShowDatas().add(new ShowData(content,14f,12));
                    }
                }
            }
        } else {
            everydayPoem.filterComma();
            String[] words = everydayPoem.getContent().split("，|。|！|？");
            // Up to ten lines get one page each. More lines are paired, so 11 lines give 6 pages
            // and the last holds one line.
            if (words.length <= 10) {
                for (int i = 0; i < words.length; i++) {
                    String content = words[i];
                    everydayPoem.getShowDatas().add(new ShowData(content,14f,12));
                }
            } else {
                for (int i = 0; i < words.length; i = i + 2) {
                    String content = words[i];
                    if (i + 1 < words.length) {
                        content = content + "\n\n" + words[i + 1];
                    }
                    everydayPoem.getShowDatas().add(new ShowData(content,14f,12));
                }
            }
        }
        return everydayPoem;
    }

    /**
     * True when every punctuation-separated segment is as long as the first. Content with no
     * punctuation, or empty content, gives a single segment and counts as orderly.
     */
    private boolean isOrderly(EverydayPoem everydayPoem) {
        String[] sentence = everydayPoem.getContent().split("，|。|！|？");
        int length = sentence[0].length();
        for (String s : sentence) {
            if (length != s.length()) {
                return false;
            }
        }
        return true;
    }


    /**
     * Takes the first key in fs found in poemMap, so the order of fs sets priority. When none
     * match, the keys are printed and null is returned.
     */
    public EverydayPoem getPoem(Map<String, EverydayPoem> poemMap, List<String> fs) {
        EverydayPoem poem = null;
        for (String f : fs) {
            if (poemMap.containsKey(f)) {
                poem = poemMap.get(f);
                break;
            }
        }
        if (poem == null) {
            for (String f : fs) {
                System.out.println(f);
            }
        }
        // Null content is returned without pages, since fillShowData would fail splitting a null
        // string.
        if (poem == null || poem.getContent() == null) return poem;
        //把每一行已经逗号为分隔符的拆开
        return fillShowData(poem);
    }

    /**
     * Each node becomes a poem keyed by f. A later node with the same f replaces an earlier one,
     * and its id stays the node index. Only language 1 reads p_tw.xml; every other value reads
     * p.xml.
     */
    public Map<String, EverydayPoem> getPoemsMap() {
        Map<String, EverydayPoem> poems = new HashMap<>();
        Document doc = null;
        try {
            Cipher cipher = FileEncryptUtils.getDecodeAESCipher();
            if (language == 1) {
                doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new CipherInputStream(getClass().getClassLoader().getResourceAsStream("org/vv/data/p_tw.xml"), cipher));
            } else {
                doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new CipherInputStream(getClass().getClassLoader().getResourceAsStream("org/vv/data/p.xml"), cipher));
            }
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each node needs a descendant c element. item(0) takes the first one in document order.
        NodeList nodeList = doc.getDocumentElement().getElementsByTagName("node");
        for (int i = 0; i < nodeList.getLength(); i++) {
            Element item = (Element) nodeList.item(i);
            String f = item.getAttribute("f");
            String t = item.getAttribute("t");
            String c = item.getAttribute("c");
            String d = item.getAttribute("d");
            String content = item.getElementsByTagName("c").item(0).getTextContent();
            EverydayPoem poem = new EverydayPoem(f, t, c, d, content);
            poem.setId(i);
            poems.put(f, poem);
        }
        return poems;
    }

    /**
     * Parses the file the same way as getPoemsMap but keeps every node, duplicates included, with
     * id equal to the list index. Here only language 0 reads p.xml; any other value reads
     * p_tw.xml.
     */
    public List<EverydayPoem> getPoems() {
        List<EverydayPoem> poems = new ArrayList<>();
        Document doc = null;
        try {
            Cipher cipher = FileEncryptUtils.getDecodeAESCipher();
            if (language == 0) {
                doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new CipherInputStream(getClass().getClassLoader().getResourceAsStream("org/vv/data/p.xml"), cipher));
            } else {
                doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new CipherInputStream(getClass().getClassLoader().getResourceAsStream("org/vv/data/p_tw.xml"), cipher));
            }
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        NodeList nodeList = doc.getDocumentElement().getElementsByTagName("node");
        for (int i = 0; i < nodeList.getLength(); i++) {
            Element item = (Element) nodeList.item(i);
            String f = item.getAttribute("f");
            String t = item.getAttribute("t");
            String c = item.getAttribute("c");
            String d = item.getAttribute("d");
            String content = item.getElementsByTagName("c").item(0).getTextContent();
            EverydayPoem poem = new EverydayPoem(f, t, c, d, content);
            poem.setId(i);
            poems.add(poem);
        }
        return poems;
    }
}
