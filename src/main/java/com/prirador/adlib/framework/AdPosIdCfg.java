/*
 * Per-ad-slot configuration: a Params subclass read through the integer keys below, plus the slot
 * id kept in a plain field. The constructor sets a value only for the selector class, and only
 * when one is given, so a null selector leaves KEY_AD_SELECTOR_CLASS unset.
 */
package com.prirador.adlib.framework;

public class AdPosIdCfg extends Params {
    public static final int KEY_INIT_CONDITION = 1;           // 广告位初始化条件
    public static final int KEY_IS_NEED_DOWNLOAD_AD_RES = 2; // 是否预下载广告的图片、视频、apk等东西，true：需要预下载
    public static final int KEY_AD_REQUEST_CNT = 3;           // 本广告位请求广告的次数
    /**
     * Key 5 is the minimum and key 4 the maximum, so the numbers do not follow declaration order.
     * Copy the constant name rather than a neighbouring value.
     */
    public static final int KEY_AD_CACHE_MIN_SIZE = 5;        // 广告缓存的最小个数，低于这个数量，将触发向广告商请求广告
    public static final int KEY_AD_CACHE_MAX_SIZE = 4;        // 广告缓存的最大个数，本用于限制：本地维护的广告缓存数量，多了扔掉
    public static final int KEY_IS_SHOW_CLICK_DOWNLOAD_TIP = 6; // 是否给点击下载，弹出一个toast，提示玩家已经开始下载
    public static final int KEY_PICKS_AD_REQUEST_VERSION = 7;           // 图咖请求广告的版本
    public static final int KEY_AD_SHOW_PROGRESS_TIME = 8;           // 广告上，进度条消失的时间
    public static final int KEY_AD_SHOWSTYLE = 9;           // 广告展示形式
    public static final int KEY_AD_SELECTOR_CLASS = 10;           // 广告选择器
    public static final int KEY_ADPROVIDER_NATIVE_POSID = 11; //  获取当前广告商对应的广告位id
    public static final int KEY_ADPROVIDER_NAME = 12; //  当前广告商名字
    public static final int KEY_IS_SUPPORT_MIUI_SHOP = 13; //  是否支持游戏商店
    public static final int KEY_SCHEDULER_LOAD_INTERVAL = 14; //  调度中心广告加载时间间隔
    public static final int KEY_LOAD_FORCE_UPDATE = 15; //  是否加载时清除广告缓存
    public static final int KEY_SCHEDULER_LOAD_TRIGGER = 16; //  调度中心广告加载触发条件
    /**
     * 当拉取广告都没有结果后，再进行轮询拉取的备选广告商名字。
     * 轮询拉取的范围，只是一次
     */
    public static final int KEY_RETRY_ADPROVIDER_LIST = 17;
    public static final int KEY_ADPROVIDER_NAME_DEFAULT = 18; //  默认广告商名字
    public static final int KEY_ADPROVIDER_NATIVE_POSID_DEFAULT = 19; //  默认广告商对应的广告位id
    public static final int KEY_AD_SHOW_STYLE_DEFAULT = 20;           // 广告展示形式默认值

    /**
     * Starts as the empty string, but the constructor overwrites it with posId, which may be null
     * or empty. AdPosIdCfgDepot skips configs whose id is null or empty, so such a config can
     * never be looked up there.
     */
    public String mPosId = "";
    public AdPosIdCfg(String posId, Class clsAdSelector) {
        mPosId = posId;
        // Only a non-null class is passed to setObject, so a config built with null has no entry
        // under KEY_AD_SELECTOR_CLASS.
        if (clsAdSelector != null) {
            setObject(KEY_AD_SELECTOR_CLASS, clsAdSelector);
        }
    }

    public String getPosId() {
        return mPosId;
    }
}
