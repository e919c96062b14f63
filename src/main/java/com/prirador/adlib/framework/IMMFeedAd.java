/*
 * Declares the feed-ad contract: one View to show the ad, plus an image-mode code taken from the
 * IMAGE_MODE_* constants, on top of the base ad interface.
 */
package com.prirador.adlib.framework;

import android.view.View;

/**
 * 信息流广告的统一接口
 */
public interface IMMFeedAd extends IAd {
    /**
     * 获取信息流广告的 View
     */
    public View getAdView();

    public static final int IMAGE_MODE_SMALL_IMG = 2;
    public static final int IMAGE_MODE_LARGE_IMG = 3;
    public static final int IMAGE_MODE_GROUP_IMG = 4;
    public static final int IMAGE_MODE_VIDEO = 5;

    /**
     * 获取图片类型
     */
    public int getImageMode();

}
