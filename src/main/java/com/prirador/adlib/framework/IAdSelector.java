package com.prirador.adlib.framework;

import java.util.List;

/**
 * loadAd and cleanAdCache return AdErrCode values. fetchAd wraps its outcome in ResultFetchAd.
 */
public interface IAdSelector {

    ResultCacheSize getCacheSize();
    /**
     * 获取广告，并缓存到本地。
     * @param paramAdLoad   触发广告加载的异步任务参数
     * @param rc            结果回调接口
     * @return              广告加载异步任务是否添加成功
     */
    int loadAd(ParamAdLoad paramAdLoad, IAdLoadCallback rc);

    /**
     * 获取广告，并返回到调用者
     *
     * @param paramAdFetch  触发广告获取的异步任务参数
     * @param rc            结果回调接口
     * @return              广告加载异步任务是否添加成功
     */
    ResultFetchAd fetchAd(ParamAdFetch paramAdFetch, IAdFetchCallback rc);

    /**
     * These are the providers this selector draws ads from.
     */
    List<IAdProvider> getAdProviders();

    /**
     * 清理指定的广告缓存内容
     * @param paramAdClean
     */
    int cleanAdCache(ParamAdClean paramAdClean);
}
