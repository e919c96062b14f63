/*
 * Supplies rewarded video ads from the tt SDK through IAdProvider, with an AdCache between loading
 * and fetching. doFetch pops the front cached ad and starts doLoad when the cache is left empty.
 * doLoad refuses to run while any ad is cached, builds a request slot and registers a listener.
 * That listener wraps each loaded ad in CMAdTTRVideo and appends it to the cache. The native
 * handle is created lazily by prepareAndCheckTT, and its static initSdk also serves the banner
 * provider. Every step is reported with the posId and the source "tt".
 */
package com.prirador.adlib.adproviders;

import android.content.Context;
import android.text.TextUtils;

import ad.sdk.RewardVideoAd;
import ad.sdk.b_2;
import b.h.a.b.e.C;
import b.h.a.b.e.k.b.A;
import ad.sdk.core.AdManagerImpl;
import ad.sdk.AdManager;
import ad.sdk.AdListeners;
import ad.sdk.p;
import app.log.AppLog;

import com.prirador.adlib.AdModuleImpl;
import com.prirador.adlib.adproviders.toutiao.TTAdManagerHolder;
import com.prirador.adlib.framework.AdAction;
import com.prirador.adlib.framework.AdCache;
import com.prirador.adlib.framework.AdErrCode;
import com.prirador.adlib.framework.AdPosIdCfg;
import com.prirador.adlib.framework.IAd;
import com.prirador.adlib.framework.IAdFetchCallback;
import com.prirador.adlib.framework.IAdLoadCallback;
import com.prirador.adlib.framework.IAdProvider;
import com.prirador.adlib.framework.ParamAdClean;
import com.prirador.adlib.framework.ParamAdFetch;
import com.prirador.adlib.framework.ParamAdLoad;
import com.prirador.adlib.framework.ResultFetchAd;
import com.prirador.adlib.reports.ParamInfocData;
import com.prirador.adlib.utils.Helper4AdReport;

import java.util.List;

/**
 * 穿山甲的激励视频
 */
public class AdProvider4TTRVideo implements IAdProvider {
    public static final String PROVIDER_NAME = "tt_video";
    public static final String ADSOURCE = "tt";
    /**
     * Null until prepareAndCheckTT succeeds, then reused for every load; it is cast to C in
     * doLoad.
     */
    public p mTTAdNative = null;

    /**
     * Filled only by the load listener and drained only by doFetch and cleanAdCache.
     */
    public AdCache mAdCache = new AdCache();

    public AdProvider4TTRVideo() {
        initSdk();
    }

    /**
     * Static so other providers can make sure the SDK is initialised; it runs again on every
     * construction of this class.
     */
    public static void initSdk() {
        // 初始化常规广告SDK
        TTAdManagerHolder.doInit(AdModuleImpl.getInstance().getContext());
    }

    @Override
    public void cleanAdCache(AdPosIdCfg adPosIdCfg, ParamAdClean adCleanParam) {
        // Drops every cached ad whatever the config or clean parameters say.
        if (null != mAdCache) {
            mAdCache.cleanAll();
        }
    }

    /**
     * 获取广告【被调用获取广告时执行】
     * <p>
     * NOTE 此函数直接返回缓存数据。如果缓存为空，则触发加载
     *
     * @param adPosIdCfg    融合广告配置数据
     * @param posidStr      融合平台posid
     * @param fetchAdParams 参数
     * @param callback      回调接口
     * @return 获取结果
     */
    @Override
    public ResultFetchAd doFetch(AdPosIdCfg adPosIdCfg, String posidStr, ParamAdFetch fetchAdParams, final IAdFetchCallback callback) {
        AppLog.d("AdModule", "enter AdProvider4TTRVideo.doFetch()");

        // Invalid arguments return an error result before the FETCH_START report.
        if (adPosIdCfg == null || TextUtils.isEmpty(posidStr) || fetchAdParams == null) {
            return new ResultFetchAd(AdErrCode.ADERR_FETCH_NO_ARGS);
        }

        doReportInfoc(adPosIdCfg.getPosId(), AdAction.ADACTION_AP_FETCH_START, 0, "");

        // 直接返回
        List<IAd> ads = mAdCache.popFront(1);

        // 缓存为空时继续加载
        if (isNeedLoadMore(adPosIdCfg)) {
            // Load runs with no callback, so its outcome reaches only the cache and the reports.
            // The condition is checked after the pop, so taking the last ad triggers a refill for
            // the next fetch.
            doLoad(adPosIdCfg, posidStr, new ParamAdLoad(), null);
        }

        // FETCH_SUCCESS is reported only when the pop yielded at least one ad.
        if (ads != null && ads.size() > 0) {
            doReportInfoc(adPosIdCfg.getPosId(), AdAction.ADACTION_AP_FETCH_SUCCESS, 0, "");
        }

        return new ResultFetchAd(ads);
    }

    /**
     * 加载广告
     *
     * @param adPosIdCfg    广告配置数据
     * @param posidStr      融合平台广告id
     * @param adLoadParams  参数
     * @param callback      加载回调
     * @return 错误码
     */
    @Override
    public int doLoad(final AdPosIdCfg adPosIdCfg, String posidStr, ParamAdLoad adLoadParams, final IAdLoadCallback callback) {
        AppLog.d("AdModule", "enter AdProvider4TTRVideo.doLoad()");

        // Checks run in order: arguments, SDK setup, cache occupancy, context. Only after all of
        // them pass is LOAD_START reported.
        if (adPosIdCfg == null || TextUtils.isEmpty(posidStr) || adLoadParams == null) {
            return AdErrCode.ADERR_LOAD_NO_ARGS;
        }
        if (!prepareAndCheckTT()) {
            return AdErrCode.ADERR_AP_3RDSDK_NOT_READY;
        }

        // 已存在有效广告时不再加载
        if (!isNeedLoadMore(adPosIdCfg)) {
            // While an ad is cached no request is made; the refusal is reported as a load failure
            // with errno 22 and returned as ADERR_AP_NEEDNOT_LOAD_MORE.
            doReportInfoc(adPosIdCfg.getPosId(), AdAction.ADACTION_AP_LOAD_FAILED, 22, "");
            return AdErrCode.ADERR_AP_NEEDNOT_LOAD_MORE;
        }

        // Checked after the SDK setup; a null context ends the call with ADERR_AP_NO_CONTENT and a
        // LOAD_FAILED report.
        if (AdModuleImpl.getInstance().getContext() == null) {
            doReportInfoc(adPosIdCfg.getPosId(), AdAction.ADACTION_AP_LOAD_FAILED, AdErrCode.ADERR_AP_NO_CONTENT, "");
            return AdErrCode.ADERR_AP_NO_CONTENT;
        }

        doReportInfoc(adPosIdCfg.getPosId(), AdAction.ADACTION_AP_LOAD_START, 0, "");

        // posidStr is the only per-call value in the slot; the other fields, including the
        // "RewardName" text, are the same for every load.
        b_2 adSlot = new b_2(null);
        adSlot.a = posidStr;
        adSlot.f = 1;
        adSlot.g = true;
        adSlot.b_4 = 1080;
        adSlot.c  = 1920;
        adSlot.d= 0.0f;
        adSlot.e = 0.0f;
        adSlot.h = "RewardName";// 激励内容
        adSlot.i = 8;
        adSlot.j = null;
        adSlot.k = "";
        adSlot.l = 1;
        adSlot.m = 0;
        // The three callbacks run after doLoad has returned, reporting load failure, load success
        // and video caching as separate steps.
        AdListeners.RewardVideoListener adLoadListener = new AdListeners.RewardVideoListener() {
            @Override
            public void onError(int code, String message) {
                AppLog.d("AdModule", "RewardVideoAdListener.onError() code:" + code + ", message:" + message);
                if (null != callback) {
                    callback.onFailed(AdErrCode.ADERR_AP_RAW_LOAD_FAILED, code, message);
                }
                // Formats as "[code] message", e.g. code 5 with "timeout" gives "[5] timeout"; the
                // callback instead gets RAW_LOAD_FAILED with the raw code and message as extras.
                String errMsg = "[" + code + "] " + message;
                doReportInfoc(adPosIdCfg.getPosId(), AdAction.ADACTION_AP_LOAD_FAILED, AdErrCode.ADERR_AP_RAW_LOAD_FAILED, errMsg);
            }

            @Override
            public void onRewardVideoAdLoad(RewardVideoAd ad) {
                AppLog.d("AdModule", "RewardVideoAdListener.onRewardVideoAdLoad()");
                // A null ad is not cached, yet onSuccessed and LOAD_SUCCESS still follow, so a
                // success report does not by itself mean an ad is cached.
                if (ad != null) {
                    mAdCache.pushBack(new CMAdTTRVideo(ad, adPosIdCfg.getPosId()));
                }
                if (null != callback) {
                    callback.onSuccessed();
                }
                doReportInfoc(adPosIdCfg.getPosId(), AdAction.ADACTION_AP_LOAD_SUCCESS, 0, "");
            }

            @Override
            public void onRewardVideoCached() {
                // Reported as its own VIDEO_CACHE_SUCCESS step; this class's AdCache is not
                // touched here.
                AppLog.d("AdModule", "RewardVideoAdListener.onRewardVideoCached()");
                doReportInfoc(adPosIdCfg.getPosId(), AdAction.ADACTION_VIDEO_CACHE_SUCCESS, 0, "");
            }
        };
        // The cast assumes prepareAndCheckTT stored a C instance. The slot and listener are
        // submitted only when adNative.a(adLoadListener) returns false.
        C adNative = (C) this.mTTAdNative;
        if (!adNative.a(adLoadListener)) {
            adNative.b(adSlot);
            A.a(adNative.b_4).a(adSlot, adLoadListener);
        }
        // 0 is returned whether or not the request was submitted; the result comes through the
        // listener.
        return 0;
    }

    /**
     * 获取缓存池
     */
    @Override
    public AdCache getAdCache() {
        return mAdCache;
    }

    /**
     * 判断是否需要加载更多广告（缓存为空时需要）
     * @param adPosIdCfg
     * @return
     */
    @Override
    public boolean isNeedLoadMore(AdPosIdCfg adPosIdCfg) {
        // One cached ad, of any age, is enough to block further loads.
        return getAdCache().getSize() == 0;
    }

    @Override
    public String getAdProviderName() {
        return PROVIDER_NAME;
    }

    /**
     * 以下是辅助函数
     */
    private void doReportInfoc(String posIdStr, int step, int errno, String errMsg) {
        // Packs the posId, source "tt", step, errno and message into ParamInfocData for the report
        // helper.
        ParamInfocData paramInfocData = new ParamInfocData(posIdStr, ADSOURCE, step, errno, errMsg);
        Helper4AdReport.reportInfocAdStep(paramInfocData);
    }

    /**
     * 0、检测adman是否有效
     * 1、创建TTAdNative
     *
     * @return adman init status: true-success, false-failure
     */
    private boolean prepareAndCheckTT() {
        // Once the handle exists, later calls skip the manager lookup entirely.
        if (mTTAdNative != null) {
            return true;
        }
        AdManager ttAdManager = TTAdManagerHolder.get();
        // A missing manager turns into ADERR_AP_3RDSDK_NOT_READY in doLoad.
        if (null == ttAdManager) {
            return false;
        }

        // Create the AdNative that allows you to load ads
        Context appContext = AdModuleImpl.getInstance().getContext();
        // Unlike the banner provider, no permission request is made before the handle is created;
        // a null result leaves the field null, so the next load retries.
        mTTAdNative = ((AdManagerImpl) ttAdManager).createAdNative(appContext);
        return mTTAdNative != null;
    }
}
