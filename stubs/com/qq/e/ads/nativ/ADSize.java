// Stand-in for the Tencent ad SDK class of the same name (not served by any registry): the
// requested size of a native express ad; only stored, never used to lay anything out.
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    private final int width;
    private final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
