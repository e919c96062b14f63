package com.prirador.adlib.framework;

/**
 * AdProviderFactory creates implementations by reflection, so each one needs an accessible
 * no-argument constructor.
 */
public interface IAdProvider {
    /**
     * 获取广告商名字，也是广告商shortname
     * @return      广告商名字，也是广告商shortname
     */
    String getAdProviderName ();

    /**
     * 是否需要更多广告
     * @return      true : 当前缓存中，广告个数小于最小广告缓存个数
     */
    boolean isNeedLoadMore (AdPosIdCfg cfgAdPosId);

    /**
     * 从广告商获取广告
     * 获取之后，会最大限约的缓存起来
     * @param cfgAdPosId    广告位配置
     * @param callType      本次获取广告，是在什么函数调用下发生的
     * @param paramAdFetch  触发广告获取的异步任务参数
     * @param cb            结果回调接口
     */
    ResultFetchAd doFetch(AdPosIdCfg cfgAdPosId, String callType, final ParamAdFetch paramAdFetch, final IAdFetchCallback cb);

    /**
     * 执行加载广告的指令
     * 方法本身不会去缓存最大数量的广告，而是拉取到广告之后，就仅仅是回调透传给上层使用
     * @param cfgAdPosId    广告位配置
     * @param callType      本次加载广告，是在什么函数调用下发生的
     * @param paramAdLoad   触发广告加载的异步任务参数
     * @param cb            结果回调接口
     */
    int doLoad(AdPosIdCfg cfgAdPosId, String callType, final ParamAdLoad paramAdLoad, final IAdLoadCallback cb);

    /**
     * This is the cache that isNeedLoadMore compares against the minimum size set in the position
     * config.
     */
    AdCache getAdCache();

    /**
     * 清理指定的广告缓存内容
     * @param cfgAdPosId
     * @param paramAdClean
     */
    void cleanAdCache(AdPosIdCfg cfgAdPosId, ParamAdClean paramAdClean);
}
