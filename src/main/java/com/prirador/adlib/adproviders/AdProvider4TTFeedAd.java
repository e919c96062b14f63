/*
 * Serves feed ads from a per-instance cache filled through the third-party ad SDK. Construction
 * calls AdProvider4TTRVideo.initSdk() before any load happens. doLoad validates its arguments and
 * lazily creates the SDK native object. It then builds an ad slot and a FeedAdListener that wraps
 * each returned FeedAd as a CMAdTTFeedAd and appends it to mAdCache. doFetch only takes ads out
 * and starts no load itself, so the cache fills only through calls to doLoad. Fetch and load steps
 * are reported with source "tt".
 */
package com.prirador.adlib.adproviders;

import android.content.Context;
import android.text.TextUtils;

import ad.sdk.b_2;
import b.h.a.b.e.C;
import b.h.a.b.e.v;
import ad.sdk.core.AdManagerImpl;
import b.h.a.b.e.z;
import ad.sdk.AdManager;
import ad.sdk.AdListeners;
import ad.sdk.p;
import ad.sdk.FeedAd;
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

//信息流广告
public class AdProvider4TTFeedAd implements IAdProvider {

    public static final String ADSOURCE = "tt";
    public static final String PROVIDER_NAME = "tt_feedad";

    /**
     * SDK native object. prepareAndCheckTT creates it once and reuses it; it stays null until that
     * succeeds.
     */
    public p mTTAdNative = null;
    /**
     * Ads waiting for doFetch; the listener in doLoad is what appends to it.
     */
    public AdCache mAdCache = new AdCache();

    public AdProvider4TTFeedAd() {
        AppLog.d("AdModule", "AdProvider4TTFeedAd");
        // Initialisation goes through the static method on AdProvider4TTRVideo rather than one in
        // this class.
        AdProvider4TTRVideo.initSdk();
    }

    private void doReportInfoc(String displayPosId, int step, int errCode, String msg) {
        ParamInfocData infocData = new ParamInfocData(displayPosId, ADSOURCE, step, errCode, msg);
        Helper4AdReport.reportInfocAdStep(infocData);
    }

    /**
     * Creates the native object at most once. If the holder has no manager or creation returns
     * null, the field stays null and the next call retries.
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
        AppLog.d("AdModule", "enter AdProvider4TTFeedAd.doFetch()");
        if (adPosIdCfg == null || TextUtils.isEmpty(posID) || paramAdFetch == null) {
            return new ResultFetchAd(AdErrCode.ADERR_FETCH_NO_ARGS);
        }

        // Fetch start is reported on every valid call, even when the cache turns out to be empty.
        doReportInfoc(adPosIdCfg.getPosId(), AdAction.ADACTION_AP_FETCH_START, 0, "");

        List<IAd> adCache = mAdCache.popFront(1);

        // Success is reported only when an ad was actually taken; an empty cache returns without
        // any failure report.
        if (adCache != null && adCache.size() > 0) {
            doReportInfoc(adPosIdCfg.getPosId(), AdAction.ADACTION_AP_FETCH_SUCCESS, 0, "");
        }

        return new ResultFetchAd(adCache);
    }

    @Override
    public int doLoad(AdPosIdCfg adPosIdCfg, String posID, ParamAdLoad paramAdLoad, final IAdLoadCallback callback) {
        AppLog.d("AdModule", "enter AdProvider4TTFeedAd.doLoad()");
        if (adPosIdCfg == null || TextUtils.isEmpty(posID) || paramAdLoad == null) {
            return AdErrCode.ADERR_LOAD_NO_ARGS;
        }

        // Here the callback is told of the failure as well as receiving the return value. The
        // argument check above only returns a code.
        if (!prepareAndCheckTT()) {
            if (callback != null) {
                callback.onFailed(AdErrCode.ADERR_AP_3RDSDK_NOT_READY, null, null);
            }
            return AdErrCode.ADERR_AP_3RDSDK_NOT_READY;
        }

        // No empty-cache check comes before this, so every valid call requests more ads even if
        // the cache already holds some.
        doReportInfoc(adPosIdCfg.getPosId(), AdAction.ADACTION_AP_LOAD_START, 0, "");

        // ad slot for this position id
        b_2 adSlot = new b_2(null);
        // The slot carries the caller's position id; the other fields are fixed values for feed
        // ads.
        adSlot.a = posID;
        adSlot.f = 1;
        adSlot.g = true;
        adSlot.b_4 = 640;
        adSlot.c = 320;
        adSlot.d = 0.0F;
        adSlot.e = 0.0F;
        adSlot.h = null;
        adSlot.i = 0;
        adSlot.j = null;
        adSlot.k = null;
        adSlot.l = 0;
        adSlot.m = 0;

        AdListeners.FeedAdListener listener = new AdListeners.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                AppLog.d("[AdModule]", "loadNativeAd.onError : [" + code + "], " + message);
                String msg = "[" + code + "] " + "" + message;
                if (callback != null) {
                    // The callback gets the SDK's raw code and message. The report instead uses
                    // ADERR_AP_RAW_LOAD_FAILED with both folded into msg, so code 5 and message
                    // "err" give "[5] err".
                    callback.onFailed(code, message, null);
                }
                doReportInfoc(adPosIdCfg.getPosId(), AdAction.ADACTION_AP_LOAD_FAILED, AdErrCode.ADERR_AP_RAW_LOAD_FAILED, msg);
            }

            @Override
            public void onFeedAdLoad(List<FeedAd> adList) {
                // A null or empty list or a null first element counts as failure with code -1.
                // Nothing is cached or reported.
                if (adList == null || adList.isEmpty() || adList.get(0) == null) {
                    if (callback != null) {
                        callback.onFailed(-1, null, null);
                    }
                    return;
                }

                AppLog.d("AdModule", "onNativeAdLoad()");

                // Each ad is wrapped and appended in list order, after only the first element was
                // checked for null.
                for (FeedAd ad : adList) {
                    mAdCache.pushBack(new CMAdTTFeedAd(ad));
                }

                if (callback != null) {
                    callback.onSuccessed();
                }

                doReportInfoc(adPosIdCfg.getPosId(), AdAction.ADACTION_AP_LOAD_SUCCESS, 0, "");
            }
        };

        // request feed ads
        C adNative = (C) mTTAdNative;
        // The request is sent only when this check on the listener returns false. When it returns
        // true nothing is requested, and 0 is still returned.
        if (!adNative.a(listener)) {
            adNative.b(adSlot);
            b.h.a.b.e.p adRequester = adNative.a;
            z feedCallback = new z(adNative, listener);
            ((v) adRequester).a(adSlot, null, 5, feedCallback);
        }

        AppLog.d("AdModule", "after loadNativeAd()");

        // 0 means the request path finished without an early error, not that ads arrived.
        return 0;
    }

    @Override
    public boolean isNeedLoadMore(AdPosIdCfg adPosIdCfg) {
        // True only for an empty cache; nothing in this class calls it.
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
