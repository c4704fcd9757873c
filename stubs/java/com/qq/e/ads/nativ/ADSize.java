/*
 * Stand-in for the GDT (Tencent YLH) ad SDK class of the same name: only the members the app calls.
 * Ads are plain placeholders (see standin.ad.AdPlaceholder); callbacks come on the main thread.
 */
package com.qq.e.ads.nativ;

public class ADSize {
    /** Width/height values meaning "as wide as the container" and "as high as the content". */
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    private final int width;
    private final int height;

    /** Sizes in dp, or FULL_WIDTH / AUTO_HEIGHT. */
    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
