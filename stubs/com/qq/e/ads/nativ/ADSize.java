/*
 * Stand-in for the GDT ad SDK (an ad service): an ad size in dp (-1 match parent, -2 wrap).
 */
package com.qq.e.ads.nativ;

public class ADSize {
    public final int width, height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
