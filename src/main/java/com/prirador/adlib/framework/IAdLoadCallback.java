/*
 * Reports a load outcome; only failure carries a code and extra objects.
 */
package com.prirador.adlib.framework;

public interface IAdLoadCallback {
    void onFailed(final int errCode, final Object objCallbackArg, final Object objArgOut); // 失败回调
    void onSuccessed();  // 成功回调
}
