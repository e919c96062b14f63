package com.prirador.adlib.framework;

/**
 * A handler is meant for ads where isMatch returns true for the given position.
 */
public interface IAdClickHandler {
    boolean isMatch(IAd iad, AdPosIdCfg cfgAdPosId);
    /**
     * 对广告进行点击
     * @param iAd
     * @param adPosId
     * @param iAdView
     */
    void handleClick(IAd iAd, AdPosIdCfg adPosId, IAdView iAdView);
}
