package org.vv.vo;

import java.io.Serializable;

/**
 * One vertical column of a shown poem: its text, text size in sp and left margin in dp.
 */
public class ShowData implements Serializable {
    private String str;
    private float textSize;
    private int marginLeft;

    /**
     * str may hold several lines split by "\n\n", as the column grouping puts them.
     */
    public ShowData(String str, float textSize, int marginLeft) {
        this.str = str;
        this.textSize = textSize;
        this.marginLeft = marginLeft;
    }

    public String getStr() {
        return str;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getMarginLeft() {
        return marginLeft;
    }
}
