/*
 * Builds multiple-choice quiz material. getExams loads questions from an AES-encrypted XML
 * resource chosen by language, shuffles each question's options and then the question order, and
 * returns the first count. getOptions builds four choices for one poem line: it draws three
 * distractors from the five- or seven-character pool through randomCommon, then shuffles all four
 * with mix. The decrypting cipher is created once in the constructor and shared by every getExams
 * call.
 */
package org.vv.business;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.vv.vo.Exam;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ExamUtils {
    private int language = 0;

    /**
     * Stays null if creating the cipher fails, since the constructor only prints the exception.
     */
    Cipher cipher;

    public ExamUtils(int language) {
        this.language = language;
        try {
            cipher = FileEncryptUtils.getDecodeAESCipher();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * options[0] is the correct line sentence[randomWord]. A 5-character line draws from
     * fivewords; any other length draws from sevenwords. The pool is copied into options1, so the
     * caller's lists are not changed. sentence needs at least two entries.
     */
    public String[] getOptions(String[] sentence, int randomWord, List<String> fivewords, List<String> sevenwords) {
        String[] options = new String[4];
        options[0] = sentence[randomWord];
        List<String> options1 = new ArrayList<>();
        if (options[0].length() == 5) {
            for (String o : fivewords) {
                options1.add(o);
            }

        } else {
            for (String s : sevenwords) {
                options1.add(s);
            }
        }
        // List.remove(Object) drops only the first equal entry, so each of the poem's first two
        // lines is taken out of the pool once.
        options1.remove(sentence[0]);
        options1.remove(sentence[1]);
        // The pool must have at least 3 entries after removal, or randomCommon returns null and
        // indexing fails.
        int[] index = randomCommon(0, options1.size(), 3);
        options[1] = options1.get(index[0]);
        options[2] = options1.get(index[1]);
        options[3] = options1.get(index[2]);
        return mix(options);
    }

    /**
     * 数组随机乱序
     */
    public String[] mix(String[] origin) {
        String[] random = new String[origin.length];
        int total = origin.length;
        int index = 0;
        int i = 0;
        while (true) {
            Random randomObject = new Random();
            // Draws from the total - index entries not yet taken, then moves the last untaken
            // entry into the picked slot. Every element is therefore output exactly once, and
            // origin is overwritten along the way. An empty array makes nextInt(0) throw.
            int rand = randomObject.nextInt(total - index);
            random[i++] = origin[rand];
            origin[rand] = origin[total - index - 1];
            index++;
            if (index >= total) {
                break;
            }
        }
        return random;
    }

    /**
     * 随机数组乱序
     */
    public int[] mix(int[] origin) {
        int[] random = new int[origin.length];
        int total = origin.length;
        int index = 0;
        int i = 0;
        while (true) {
            Random randomObject = new Random();
            // Same draw as the String version: for {1,2,3} the picks come from 3 slots, then 2,
            // then 1.
            int rand = randomObject.nextInt(total - index);
            random[i++] = origin[rand];
            origin[rand] = origin[total - index - 1];
            index++;
            if (index >= total) {
                break;
            }
        }
        return random;
    }

    /**
     * 随机不重复数组
     */
    public int[] randomCommon(int min, int max, int n) {
        // Values come from [min, max), so n greater than max - min is rejected.
        if (n > (max - min) || max < min) {
            return null;
        }
        int[] result = new int[n];
        int count = 0;
        // Redraws until n distinct values are collected. For example, randomCommon(0, 5, 3) draws
        // from 0..4 and retries any repeat, so n close to max - min means more retries.
        while (count < n) {
            int num = (int) (Math.random() * (max - min)) + min;
            boolean flag = true;
            for (int j = 0; j < count; j++) {
                if (num == result[j]) {
                    flag = false;
                    break;
                }
            }
            if (flag) {
                result[count] = num;
                count++;
            }
        }
        return result;
    }

    /**
     * count must lie between 0 and the number of node elements, or subList throws. The returned
     * list is a view backed by the shuffled list. Language 0 reads sc.xml; any other value reads
     * sc_tw.xml.
     */
    public List<Exam> getExams(int count) {
        String fileName = "sc.xml";
        if (language != 0) {
            fileName = "sc_tw.xml";
        }
        List<Exam> exams = new ArrayList<>();
        Document doc = null;
        try {
            doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new CipherInputStream(getClass().getClassLoader().getResourceAsStream("org/vv/data/" + fileName), cipher));
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        NodeList nodeList = doc.getDocumentElement().getElementsByTagName("node");
        for (int i = 0; i < nodeList.getLength(); i++) {
            Element item = (Element) nodeList.item(i);
            String title = item.getAttribute("title");
            String answer = item.getAttribute("answer");
            NodeList childNodes = item.getElementsByTagName("option");
            Exam exam = new Exam();
            List<String> oStrings = new ArrayList<>();
            for (int j = 0; j < childNodes.getLength(); j++) {
                oStrings.add(((Element) childNodes.item(j)).getTextContent());
            }
            // Shuffling per question moves the correct option to varying positions. answer is
            // stored as the attribute text.
            Collections.shuffle(oStrings);
            exam.setOptions(oStrings);
            exam.setAnswer(answer);
            exam.setQuestion(title);
            exams.add(exam);
        }
        Collections.shuffle(exams);
        return exams.subList(0, count);
    }


}
