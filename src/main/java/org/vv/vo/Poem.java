/*
 * Holds one catalogue poem in fields that are set only by the constructor. It builds an HTML
 * description from the translation, notes and appreciation, and it identifies poems by id alone.
 */
package org.vv.vo;

import java.io.Serializable;

/**
 * One poem of the catalogue; y, z and s are its translation, notes and appreciation.
 */
public class Poem implements Serializable {
    private String id;
    private String title;
    private String author;
    private String date;
    private String type;
    private String content;
    private String y;
    private String z;
    private String s;

    public Poem(String id, String title, String author, String date, String type, String content,
                String y, String z, String s) {
        this.id = id;
        this.title = title;
        this.author = author;
        this.date = date;
        this.type = type;
        this.content = content;
        this.y = y;
        this.z = z;
        this.s = s;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getDate() {
        return date;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    /**
     * HTML of the non-empty parts y, z and s, each under its bold label.
     */
    public String getDesc(String yLabel, String zLabel, String sLabel) {
        StringBuilder sb = new StringBuilder();
        String[][] parts = {{yLabel, y}, {zLabel, z}, {sLabel, s}};
        for (String[] part : parts) {
            // A null or whitespace-only part is skipped with its label. With labels Y, Z, S and
            // parts y "a", z " ", s "b", the result is "<b>Y</b><br/>a<br/><br/><b>S</b><br/>b";
            // all three empty gives "".
            if (part[1] != null && part[1].trim().length() > 0) {
                if (sb.length() > 0) {
                    sb.append("<br/><br/>");
                }
                sb.append("<b>").append(part[0]).append("</b><br/>").append(part[1]);
            }
        }
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        // Only ids are compared, so two poems with the same id but different text are equal, and a
        // poem with a null id equals none.
        return o instanceof Poem && id != null && id.equals(((Poem) o).id);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: equal ids give equal hashes.
        return id == null ? 0 : id.hashCode();
    }
}
