package com.prirador.adlib.framework;

import app.log.AppLog;

import com.prirador.adlib.loaders.Task4Loader;
import com.prirador.adlib.selector.AdSelector4Manual;

/**
 * AdDepot <br/>
 * 广告仓库
 */
public class AdDepot {

    /**
     * 广告位信息
     */
    public AdPosIdCfg mPosIdCfg = null;
    /**
     * ad选取器
     */
    public IAdSelector mAdSelector = null;

    /**
     * 构造函数
     *
     * @param posIdCfg 广告位配置信息
     */
    public AdDepot(AdPosIdCfg posIdCfg){
        // A null config leaves both fields null. fetchAd and cleanAdCache then return 16,
        // getCacheSize returns -1 against 800, and doAdLoad fails with 502.
        if (null == posIdCfg) {
            return;
        }

        mPosIdCfg = posIdCfg;
        mAdSelector = new AdSelector4Manual(posIdCfg.getPosId());
    }

    /**
     * 获取广告位信息
     *
     * @return 广告位信息
     */
    public AdPosIdCfg getPosIdCfg(){
        return mPosIdCfg;
    }

    /**
     * 获取广告信息，单个
     *
     * @param param    拉取参数
     * @param callback 回调
     * @return 返回 广告src信息，及次数
     */
    public ResultFetchAd fetchAd(ParamAdFetch param, IAdFetchCallback callback){
        if(null == mAdSelector){
            return new ResultFetchAd(AdErrCode.ADERR_NO_ADSELECTOR);
        }

        if(null == param){
            // A missing param becomes ParamAdFetch(1).
            param = new ParamAdFetch(1);
        }

        // The timing tag is stored under key 5 before the selector runs, so the selector receives
        // it with the param.
        AdTimeTag4Call objTime = new AdTimeTag4Call(mPosIdCfg.getPosId(), "fetchad");
        param.setObject(ParamAdFetch.KEY_CALL_TIME_TAG, objTime);

        return mAdSelector.fetchAd(param, callback);
    }

    /**
     * 获取广告缓存的最大数和当前数
     * @return [current_pool_size]与[max_pool_size]
     *
     */
    public ResultCacheSize getCacheSize(){
        if(null == mAdSelector){
            return new ResultCacheSize(-1, AdErrCode.ADERR_CACHESIZE_NO_ADSELECTOR);
        }
        return mAdSelector.getCacheSize();
    }

    /**
     * 加载一个广告到缓存
     *
     * @param param    缓存加载的参数
     * @param callback 用于回调的callback，里面除了拉取广告结果外，还有下载和安装的事件
     * @return 0--成功; 其他--失败
     */
    public int doAdLoad(ParamAdLoad param, IAdLoadCallback callback){
        AppLog.d("AdModule", "AdDepot.doAdLoad");
        if(null == mAdSelector){
            if(null != callback){
                callback.onFailed(AdErrCode.ADERR_LOAD_NO_ADSELECTOR, null, null);
            }
            return AdErrCode.ADERR_LOAD_NO_ADSELECTOR;
        }

        if(null == param){
            param = new ParamAdLoad();
        }

        AdTimeTag4Call objTime = new AdTimeTag4Call(mPosIdCfg.getPosId(), "loadad");
        param.setObject(ParamAdLoad.KEY_CALL_TIME_TAG, objTime);

        //直接运行
        Task4Loader task = new Task4Loader(mPosIdCfg, mAdSelector, param, callback);
        // Runs on the calling thread. Results arrive through the callback, and 0 is returned
        // whatever the load outcome.
        task.run();

        return 0;
    }

    /**
     * 从缓存中删除内容
     * @param params 删除条件参数
     * @return 0--成功; 其他--失败
     */
    public int cleanAdCache(ParamAdClean params) {
        if(null == mAdSelector){
            return AdErrCode.ADERR_NO_ADSELECTOR;
        }

        return mAdSelector.cleanAdCache(params);
    }
}
