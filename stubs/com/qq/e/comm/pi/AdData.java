/*
 * Stand-in for the GDT ad SDK (an ad service): the data bound to an express ad view.
 */
package com.qq.e.comm.pi;

public class AdData {
    /** 2 = a video ad. */
    private final int adPatternType;
    private final String title, desc;

    public AdData(int adPatternType, String title, String desc) {
        this.adPatternType = adPatternType;
        this.title = title;
        this.desc = desc;
    }

    public int getAdPatternType() {
        return adPatternType;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
