/*
 * Stand-in for the GDT ad SDK (an ad service): an ad size in dp (-1 match parent, -2 wrap); the
 * placeholder ad views fill what their container gives them.
 */
package com.qq.e.ads.nativ;

public class ADSize {
    public ADSize(int width, int height) {
    }
}
