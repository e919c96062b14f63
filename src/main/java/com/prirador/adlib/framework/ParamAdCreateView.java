package com.prirador.adlib.framework;

/**
 * 创建IAdView的所需数据
 */

public class ParamAdCreateView extends Params {
    /**
     * Keys only. The trailing notes give the expected type, and a value of another type reads back
     * as the getter's default.
     */
    public static final int KEY_REUSE_AD_ROOTVIEW = 1; // ViewGroup: 可选，重用的view
    public static final int KEY_MIMO_AD_VIEWGROUP = 2; // ViewGroup: mimo广告需要使用
    public static final int KEY_MIMO_AD_TYPE = 3; // int: mimo广告需要使用
    public static final int KEY_ROOT_ACTIVITY = 4; // Activity: mimo广告需要
    public static final int KEY_FILLAD_CALLBACK = 5; // 广告素材加载完成后的回调监听
    public static final int KEY_CLOSE_BUTTON_CLICK = 6; // 是否展示关闭按钮
    public static final int KEY_BANNER_CLICK = 7; // 是否支持点击
    public static final int KEY_STYLE_WIDTH = 8; // 广告样式：宽度
    public static final int KEY_STYLE_HEIGHT = 9; // 广告样式：高度
}
