/*
 * Load request parameters kept in the Params bag: where the load was triggered from (one of the
 * VAL_FROM_* codes), how many ads to load, and platform-specific extras. A new instance starts as
 * an out-of-SDK call that loads 3 ads.
 */
package com.prirador.adlib.framework;

/**
 * 加载AD的参数封装
 */
public class ParamAdLoad extends Params {

    public static final int KEY_LOAD_FROM = 1; // int：请用getInt/setInt
    /**
     * The VAL_FROM_* constants are values stored under KEY_LOAD_FROM, not keys.
     */
    public static final int VAL_FROM_UNKNOWN = -1; // 未知
    public static final int VAL_FROM_OUT_OF_SDK = 0; // SDK接口被调用
    public static final int VAL_FROM_FETCH = 1; // 从SDK的fetch进来
    public static final int VAL_FROM_CHECK_AND_LOADMORE = 2; // 在检查时发现缓存不够，主动补充缓存
    public static final int VAL_FROM_SCHEDULER = 3; // 调度时要加载

    public static final int KEY_LOAD_AD_COUNT = 2; // int：请用getInt/setInt
    public static final int VAL_LOAD_AD_COUNT_DEFAULT = 3;

    public static final int KEY_MIMO_LOAD_VIEWGROUP = 3; // 加载Mimo广告使用
    public static final int KEY_MIMO_LOAD_ADTYPE = 4; // int：加载MIMO广告使用
    public static final int KEY_CALL_TIME_TAG = 5; // long: 调用时的参考时间点

    /**
     * These defaults hold until a caller overwrites the same keys with setInt.
     */
    public ParamAdLoad() {
        setInt(KEY_LOAD_FROM, VAL_FROM_OUT_OF_SDK);
        setInt(KEY_LOAD_AD_COUNT, VAL_LOAD_AD_COUNT_DEFAULT);
    }
}
