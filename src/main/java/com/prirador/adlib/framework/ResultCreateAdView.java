/*
 * The outcome of creating an ad view: either the view with code 0, or a null view with the given
 * error code.
 */
package com.prirador.adlib.framework;

/**
 * 创建IAdView时的执行结果
 */

public class ResultCreateAdView {
    public IAdView mAdView;
    public int mAdErrCode;

    public ResultCreateAdView(IAdView adView) {
        mAdView = adView;
        mAdErrCode = 0;
    }

    public ResultCreateAdView(int errCode) {
        mAdView = null;
        mAdErrCode = errCode;
    }
}
