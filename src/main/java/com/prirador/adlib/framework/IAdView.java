/*
 * A view that displays one ad: AdViewFactory creates it through a no-argument constructor, calls
 * bindAdData, and treats any return other than ADERR_SUCCESS as failure. Lifecycle and ad events
 * arrive later through onEvent, using the codes below.
 */
package com.prirador.adlib.framework;

import android.content.Context;
import android.view.View;

public interface IAdView {
    int EVENT_ACTIVITY_ON_CREATE  = 1;
    int EVENT_ACTIVITY_ON_START   = 2;
    int EVENT_ACTIVITY_ON_PAUSE   = 3;
    int EVENT_ACTIVITY_ON_RESUME  = 4;
    int EVENT_ACTIVITY_ON_STOP    = 5;
    int EVENT_ACTIVITY_ON_DESTROY = 6;

    /** mimo需要处理此事件*/
    int EVENT_MIMO_DO_RECYCLE = 7;
    /** 广告view展示 */
    int EVENT_AD_SHOW_START = 8;

    /**
     * 给界面绑定广告的原材料
     * @param rawData
     */
    int bindAdData(Context context, IAd rawData,  ParamAdCreateView paramAdCreateView, AdPosIdCfg cfgAdPosId);

    View getView(boolean usePresent);

    /**
     * 界面收到activity/fragment的声明周期回调
     * @param eType
     */
    void onEvent(int eType, Object arg1, Object arg2);

    void setAdEventCallback(IAdViewEventCallback iAdViewEventCallback);
}
