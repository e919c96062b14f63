/*
 * Pairs a cache count with an error code, both taken as given by the only constructor.
 */
package com.prirador.adlib.framework;

/**
 * 获取广告缓存数量时的返回值封装
 */
public class ResultCacheSize {
    public int mSize = -1;
    public int mErrCode = -1;

    public ResultCacheSize(int size, int errCode) {
        mSize = size;
        mErrCode = errCode;
    }
}
