/*
 * Holds one daily poem: its text, the columns it is laid out in, and the festival, date and lunar
 * names shown with it. Fields are filled through the constructor and setters. showDatas starts
 * empty and grows through the list its getter returns. ShowData and the ArrayList are Serializable
 * too, so the whole object, columns included, can be serialized.
 */
package org.vv.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The poem of one day: f is its key, t the title, c the "date　author" line, d the background
 * number; showDatas are the columns it is shown in.
 */
public class EverydayPoem implements Serializable {
    private int id;
    private String f;
    private String t;
    private String c;
    private String d;
    private String content;
    private List<ShowData> showDatas = new ArrayList<>();
    private String festivalName;
    private String dateName;
    private String lunarName;

    public EverydayPoem() {
    }

    /**
     * showDatas stays empty and the three names stay null until they are set.
     */
    public EverydayPoem(String f, String t, String c, String d, String content) {
        this.f = f;
        this.t = t;
        this.c = c;
        this.d = d;
        this.content = content;
    }

    /**
     * Removes the full-width commas from the content.
     */
    public void filterComma() {
        if (content != null) {
            // Only the full-width comma is removed; "。" and "？" stay, so "不知天上宫阙，今夕是何年" becomes
            // "不知天上宫阙今夕是何年".
            content = content.replace("，", "");
        }
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public String getD() {
        return d;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<ShowData> getShowDatas() {
        return showDatas;
    }

    public String getFestivalName() {
        return festivalName;
    }

    public void setFestivalName(String festivalName) {
        this.festivalName = festivalName;
    }

    public String getDateName() {
        return dateName;
    }

    public void setDateName(String dateName) {
        this.dateName = dateName;
    }

    public String getLunarName() {
        return lunarName;
    }

    public void setLunarName(String lunarName) {
        this.lunarName = lunarName;
    }
}
