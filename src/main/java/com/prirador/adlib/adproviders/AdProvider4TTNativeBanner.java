/*
 * Serves native banner ads from a per-instance cache filled through the third-party ad SDK.
 * Construction calls AdProvider4TTRVideo.initSdk(). doLoad then lazily creates the SDK native
 * object, builds an ad slot and registers a NativeAdListener. That listener wraps each returned
 * NativeAd as a CMAdTTNativeBanner and appends it to mAdCache. doFetch reports a fetch start and
 * takes at most one ad; when that empties the cache, it starts doLoad with a callback that ignores
 * the outcome. Load start, failure and success are reported with source "tt".
 */
package com.prirador.adlib.adproviders;

import android.content.Context;
import android.text.TextUtils;

import ad.sdk.NativeAd;
import ad.sdk.b_2;
import b.h.a.b.e.C;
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

public class AdProvider4TTNativeBanner implements IAdProvider {

    public static final String ADSOURCE = "tt";
    public static final String PROVIDER_NAME = "tt_nativebanner";

    /**
     * SDK native object, created once by prepareAndCheckTT and null until that succeeds.
     */
    public p mTTAdNative = null;
    /**
     * Ads waiting for doFetch, appended by the load listener; an empty cache is what triggers a
     * refill in doFetch.
     */
    public AdCache mAdCache = new AdCache();

    public AdProvider4TTNativeBanner() {
        AppLog.d("AdModule", "AdProvider4TTNativeBanner");
        // Initialisation goes through the static method on AdProvider4TTRVideo.
        AdProvider4TTRVideo.initSdk();
    }

    private void doReportInfoc(String placeId, int step, int errCode, String msg) {
        ParamInfocData infocData = new ParamInfocData(placeId, ADSOURCE, step, errCode, msg);
        Helper4AdReport.reportInfocAdStep(infocData);
    }

    /**
     * Creates the native object at most once. A missing manager or a null result leaves the field
     * null for a retry on the next load.
     */
    private boolean prepareAndCheckTT() {
        if (mTTAdNative != null) {
            return true;
        }

        AdManager adManager = TTAdManagerHolder.get();
        if (adManager == null) {
            return false;
        }

        Context context = AdModuleImpl.getInstance().getContext();

        mTTAdNative = ((AdManagerImpl) adManager).createAdNative(context);
        if (mTTAdNative == null) {
            return false;
        }
        return true;
    }

    @Override
    public void cleanAdCache(AdPosIdCfg adPosIdCfg, ParamAdClean paramAdClean) {
        if (mAdCache != null) {
            mAdCache.cleanAll();
        }
    }

    @Override
    public ResultFetchAd doFetch(AdPosIdCfg adPosIdCfg, String posID, ParamAdFetch paramAdFetch,
                                 IAdFetchCallback callback) {
        AppLog.d("AdModule", "enter AdProvider4TTNativeBanner.doFetch()");
        // Invalid arguments return an error result before anything is reported or popped.
        if (adPosIdCfg == null || TextUtils.isEmpty(posID) || paramAdFetch == null) {
            return new ResultFetchAd(AdErrCode.ADERR_FETCH_NO_ARGS);
        }

        doReportInfoc(adPosIdCfg.getPosId(), AdAction.ADACTION_AP_FETCH_START, 0, "");

        // Taking the last ad empties the cache: a size of 1 becomes 0, so the check below starts a
        // load; a size of 2 becomes 1 and it does not.
        List<IAd> adCache = mAdCache.popFront(1);
        boolean isNeedLoadMore = isNeedLoadMore(adPosIdCfg);
        if (isNeedLoadMore) {
            AppLog.d("[AdModule]", "AdProvider4TTNativeBanner.isNeedLoadMore");
            ParamAdLoad paramAdLoad = new ParamAdLoad();
            // The callback is empty, so the load result is neither waited for nor acted on here.
            // The ads it brings reach only a later fetch.
            doLoad(adPosIdCfg, posID, paramAdLoad, new IAdLoadCallback() {
                @Override
                public void onSuccessed() {

                }

                @Override
                public void onFailed(int errCode, Object param1, Object param2) {

                }
            });
        }

        // The fetch success step is never reported by this provider, only the fetch start.
        return new ResultFetchAd(adCache);
    }

    @Override
    public int doLoad(AdPosIdCfg adPosIdCfg, String posID, ParamAdLoad paramAdLoad, final IAdLoadCallback callback) {
        AppLog.d("AdModule", "enter AdProvider4TTNativeBanner.doLoad()");
        if (adPosIdCfg == null || TextUtils.isEmpty(posID) || paramAdLoad == null) {
            return AdErrCode.ADERR_LOAD_NO_ARGS;
        }

        // No callback is invoked when the SDK is not ready; only the code is returned.
        if (!prepareAndCheckTT()) {
            return AdErrCode.ADERR_AP_3RDSDK_NOT_READY;
        }

        // doLoad has no empty-cache check of its own, so a direct call loads even into a non-empty
        // cache.
        doReportInfoc(adPosIdCfg.getPosId(), AdAction.ADACTION_AP_LOAD_START, 0, "");

        // ad slot for this position id
        b_2 adSlot = new b_2(null);
        // The slot carries the caller's position id; the remaining fields are fixed values for
        // banners.
        adSlot.a = posID;
        adSlot.f = 1;
        adSlot.g = true;
        adSlot.b_4 = 600;
        adSlot.c = 257;
        adSlot.d = 0.0F;
        adSlot.e = 0.0F;
        adSlot.h = null;
        adSlot.i = 0;
        adSlot.j = null;
        adSlot.k = null;
        adSlot.l = 0;
        adSlot.m = 1;

        AdListeners.NativeAdListener listener = new AdListeners.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                AppLog.d("[AdModule]", "loadNativeAd.onError : [" + code + "], " + message);
                if (callback != null) {
                    // The callback receives the SDK's raw code and message. The report wraps them
                    // as "[code] message" under ADERR_AP_RAW_LOAD_FAILED.
                    callback.onFailed(code, message, null);
                }
                String msg = "[" + code + "] " + "" + message;
                doReportInfoc(adPosIdCfg.getPosId(), AdAction.ADACTION_AP_LOAD_FAILED, AdErrCode.ADERR_AP_RAW_LOAD_FAILED, msg);
            }

            @Override
            public void onNativeAdLoad(List<NativeAd> adList) {
                // A null or empty list or a null first element skips caching and the success
                // report, and fails the load with code -1.
                if (adList != null && !adList.isEmpty() && adList.get(0) != null) {
                    AppLog.d("AdModule", "onNativeAdLoad()");
                    // Every ad in the list is wrapped and appended in order; only the first
                    // element was checked for null.
                    for (NativeAd ad : adList) {
                        mAdCache.pushBack(new CMAdTTNativeBanner(ad));
                    }
                    if (callback != null) {
                        callback.onSuccessed();
                    }
                    doReportInfoc(adPosIdCfg.getPosId(), AdAction.ADACTION_AP_LOAD_SUCCESS, 0, "");
                } else if (callback != null) {
                    callback.onFailed(-1, null, null);
                }
            }
        };

        ((C) mTTAdNative).a(adSlot, listener);

        AppLog.d("AdModule", "after loadNativeAd()");

        // 0 means the request was sent, not that ads were loaded.
        return 0;
    }

    @Override
    public boolean isNeedLoadMore(AdPosIdCfg adPosIdCfg) {
        // True only for an empty cache; doFetch relies on this to decide on a refill.
        return mAdCache.getSize() == 0;
    }

    @Override
    public AdCache getAdCache() {
        return mAdCache;
    }

    @Override
    public String getAdProviderName() {
        return PROVIDER_NAME;
    }

}
