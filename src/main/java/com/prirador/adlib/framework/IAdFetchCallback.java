/*
 * Reports a fetch outcome: an AdErrCode on failure, or the ad list plus two opaque objects.
 */
package com.prirador.adlib.framework;

import java.util.List;

public interface IAdFetchCallback {
    void onFailed(final int errCode);  // 失败回调 , 整体逻辑失败了

    void onSuccessed(final List<IAd> listAd,   // 成功回调
                     final Object     callbackObject,
                     final Object  args);

}
