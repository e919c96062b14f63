/*
 * Supplies native banner ads from the tt SDK through the IAdProvider contract, keeping loaded ads
 * in an AdCache that doFetch drains and doLoad refills. doFetch takes the front cached ad and,
 * once the cache is empty, starts a doLoad whose listener later pushes a new CMAdTTOriginBanner
 * into the same cache. So a fetch usually returns an ad that an earlier call loaded. doLoad needs
 * the SDK native handle, which prepareAndCheckTT creates on first use and then reuses. Each fetch
 * and load stage is reported through doReportInfoc with the posId and the source tag "tt".
 */
package com.prirador.adlib.adproviders;

import android.content.Context;
import android.text.TextUtils;

import ad.sdk.b_2;
import b.h.a.b.e.C;
import b.h.a.b.e.b.d_2;
import b.h.a.b.e.b.f_2;
import b.h.a.b.e.v;
import ad.sdk.core.AdManagerImpl;
import ad.sdk.AdManager;
import ad.sdk.AdListeners;
import ad.sdk.p;
import ad.sdk.AdInteraction;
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
 * 功能:
 * 穿山甲的原生banner。
 */

public class AdProvider4TTOriginBanner implements IAdProvider {
    public static final String TAG = "AdModule";
    /**
     * Name returned by getAdProviderName; ADSOURCE is the source tag that doReportInfoc sends with
     * every report.
     */
    public static final String PROVIDER_NAME = "tt_banner";
    public static final String ADSOURCE = "tt";


    /**
     * SDK native handle: null until prepareAndCheckTT succeeds, then kept for the provider's
     * lifetime and cast to C in doLoad.
     */
    public p mTTAdNative = null;
    /**
     * Shared by doFetch, which takes ads from the front, and the load listener, which appends to
     * the back; isNeedLoadMore looks only at its size.
     */
    public AdCache mAdCache = new AdCache();

    /**
     * Construction only initialises the SDK; the native handle is created later, on the first
     * doLoad.
     */
    public AdProvider4TTOriginBanner() {
        AppLog.d(TAG, "AdProvider4TTOriginBanner");
        // 确保穿山甲SDK已初始化
        AdProvider4TTRVideo.initSdk();
    }

    @Override
    public void cleanAdCache(AdPosIdCfg adPosIdCfg, ParamAdClean adCleanParam) {
        // Empties the whole cache; the position config and the clean parameters are not consulted.
        if (mAdCache != null) {
            mAdCache.cleanAll();
        }
    }

    @Override
    public ResultFetchAd doFetch(AdPosIdCfg adPosIdCfg, String posidStr, ParamAdFetch paramAdFetch, final IAdFetchCallback fetchCallback) {
        AppLog.d(TAG, "AdProvider4TTOriginBanner.doFetch() call");
        // Arguments are checked before any report, so a rejected call leaves no FETCH_START
        // record.
        if (adPosIdCfg == null || TextUtils.isEmpty(posidStr) || paramAdFetch == null) {
            return new ResultFetchAd(AdErrCode.ADERR_FETCH_NO_ARGS);
        }
        doReportInfoc(adPosIdCfg.getPosId(), AdAction.ADACTION_AP_FETCH_START, 0, "");

        // 直接返回
        List<IAd> ret = mAdCache.popFront(1);

        // 缓存为空时继续加载
        if (isNeedLoadMore(adPosIdCfg)) {
            AppLog.d(TAG, "AdProvider4TTOriginBanner.isNeedLoadMore");
            // isNeedLoadMore is evaluated after the pop, so it is true when this fetch took the
            // last ad or the cache was already empty. For example, with one cached ad, that ad is
            // returned now and a new load begins for the next fetch. The callback ignores both
            // outcomes; the listener's cache push and reports are the only effects.
            IAdLoadCallback callback = new IAdLoadCallback() {
                @Override
                public void onSuccessed() {
                }

                @Override
                public void onFailed(int retCode, Object errInfo, Object extraData) {
                }
            };
            // doLoad's return code is ignored, so an SDK that is not ready does not change what
            // this fetch returns.
            doLoad(adPosIdCfg, posidStr, new ParamAdLoad(), callback);
        }
        // Returns at once with the popped list; a load started above finishes later and cannot add
        // to it.
        return new ResultFetchAd(ret);
    }

    /**
     * 加载广告
     *
     * @param adPosIdCfg        -
     * @param posidStr          - 融合平台的posidStr
     * @param paramAdLoad       - 参数
     * @param loadAdResultHandler - 回调
     * @return 错误码
     */
    @Override
    public int doLoad(final AdPosIdCfg adPosIdCfg, String posidStr, ParamAdLoad paramAdLoad, final IAdLoadCallback loadAdResultHandler) {
        AppLog.d(TAG, "enter AdProvider4TTOriginBanner.doLoad(), POSID: " + posidStr);
        // Order of checks: arguments first, then SDK readiness, and only then the LOAD_START
        // report.
        if (adPosIdCfg == null || TextUtils.isEmpty(posidStr) || paramAdLoad == null) {
            return AdErrCode.ADERR_LOAD_NO_ARGS;
        }
        // Creates the native handle on the first call; without it no request can be built, so the
        // call ends before LOAD_START is reported.
        if (!prepareAndCheckTT()) {
            return AdErrCode.ADERR_AP_3RDSDK_NOT_READY;
        }

        doReportInfoc(adPosIdCfg.getPosId(), AdAction.ADACTION_AP_LOAD_START, 0, "");

        // The request slot takes posidStr as its only per-call value; every other field is a fixed
        // setting shared by all banner loads.
        b_2 slot = new b_2(null);
        slot.a = posidStr;
        slot.f = 1;
        slot.g = true;
        slot.b_4 = 600;
        slot.c  = 150;
        slot.d= 0.0f;
        slot.e = 0.0f;
        slot.h = null;
        slot.i = 0;
        slot.j = null;
        slot.k = null;
        slot.l = 0;
        slot.m = 0;
        // Runs after this method has returned, which is why adPosIdCfg and loadAdResultHandler are
        // captured as final.
        AdListeners.BannerAdListener callback = new AdListeners.BannerAdListener() {
            @Override
            public void onBannerAdLoad(AdInteraction bannerAdInteraction) {
                AppLog.d(TAG, "loadBannerAd.onBannerAdLoad() called");
                // The ad is cached before the handler is notified, so a caller reacting to
                // onSuccessed can already fetch it.
                mAdCache.pushBack(new CMAdTTOriginBanner(bannerAdInteraction));
                if (null != loadAdResultHandler) {
                    loadAdResultHandler.onSuccessed();
                }
                doReportInfoc(adPosIdCfg.getPosId(), AdAction.ADACTION_AP_LOAD_SUCCESS, 0, "");
            }

            @Override
            public void onError(int code, String message) {
                AppLog.d(TAG, "onBannerAdLoad.onError() called: [" + code + "] " + message);
                // Error text has the form "[code] message"; for example, code 5 and "timeout" give
                // "[5] timeout". The handler gets the generic RAW_LOAD_FAILED code, with the raw
                // SDK code and message as extras.
                String errMsg = "[" + code + "] " + message;

                if (null != loadAdResultHandler) {
                    loadAdResultHandler.onFailed(AdErrCode.ADERR_AP_RAW_LOAD_FAILED, code, message);
                }
                doReportInfoc(adPosIdCfg.getPosId(), AdAction.ADACTION_AP_LOAD_FAILED, AdErrCode.ADERR_AP_RAW_LOAD_FAILED, errMsg);
            }

        };

        // The cast relies on prepareAndCheckTT having stored a C instance; any other type throws
        // ClassCastException. The request is dispatched only when adNative.a(callback) returns
        // false.
        C adNative = (C) this.mTTAdNative;
        if (!adNative.a(callback)) {
            adNative.b(slot);
            f_2 requestor = f_2.a(adNative.b_4);
            b.h.a.b.e.p executor = requestor.c;
            d_2 requestTask = new d_2(requestor, callback, slot);
            ((v) executor).a(slot, null, 1, requestTask);
        }
        AppLog.d(TAG, "after loadBannerAd()");

        // 0 only means the call got this far; the load result arrives solely through the listener.
        return 0;
    }

    /**
     * 获取缓存池
     */
    @Override
    public AdCache getAdCache() {
        return mAdCache;
    }

    @Override
    public boolean isNeedLoadMore(AdPosIdCfg adPosIdCfg) {
        // Need is judged by cache size alone; the position config is ignored.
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
        // Bundles posId, the fixed source "tt", step, errno and message into one ParamInfocData
        // for the report helper.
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
        // Setup runs only once: after mTTAdNative is set, later calls return true without touching
        // the manager.
        if (mTTAdNative != null) {
            return true;
        }
        AdManager ttAdManager = TTAdManagerHolder.get();
        // No manager in the holder makes doLoad return ADERR_AP_3RDSDK_NOT_READY.
        if (null == ttAdManager) {
            return false;
        }
        // The permission request runs on each setup attempt that finds a manager, and never again
        // once the handle exists.
        Context appContext = AdModuleImpl.getInstance().getContext();
        ((AdManagerImpl) ttAdManager).requestPermissionIfNecessary(appContext);

        // Create the AdNative that allows you to load ads
        mTTAdNative = ((AdManagerImpl) ttAdManager).createAdNative(AdModuleImpl.getInstance().getContext());
        // A null handle leaves mTTAdNative null, so the next doLoad retries the whole setup.
        return mTTAdNative != null;
    }

}
