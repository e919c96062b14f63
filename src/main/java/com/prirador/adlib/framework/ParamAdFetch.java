/*
 * Fetch request parameters kept in the Params bag: the constructor stores the requested count and
 * an explicit false for the no-network flag.
 */
package com.prirador.adlib.framework;

/**
 * 获取广告的参数封装
 */
public class ParamAdFetch extends Params{
    public static final int KEY_FETCH_COUNT = 1; // int：使用getInt/setInt
    public static final int KEY_FETCH_NO_NETLOAD = 2; // Bool: 指示是否不需要从网络加载
    public static final int KEY_MIMO_AD_ROOT_VIEWGROUP = 3; // 加载mimo广告使用的参数
    public static final int KEY_MIMO_AD_TYPE = 4; // int: 加载mimo广告使用的参数
    public static final int KEY_CALL_TIME_TAG = 5; // long: 调用时间

    public ParamAdFetch(int fetchCount) {
        // The count is stored as an Integer, so read it with getInt; getLong on this key returns
        // its default.
        setInt(KEY_FETCH_COUNT, fetchCount);
        // 默认允许从网络加载
        setBool(KEY_FETCH_NO_NETLOAD, false);
    }
}
