/*
 * Serves interaction ads from a per-instance cache that it refills through the third-party ad SDK.
 * doFetch takes at most one ad from the front of mAdCache. If that leaves the cache empty, doFetch
 * starts doLoad with a callback that ignores the outcome. doLoad checks its arguments and lazily
 * creates the SDK native object through prepareAndCheckTT. It refuses to load while the cache
 * still holds ads, then builds an ad slot and registers a listener that wraps each returned
 * NativeAd as a CMAdTTNativeInteractionAd and appends it to mAdCache. Load start, failure and
 * success are reported through doReportInfoc with source "tt".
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

public class AdProvider4InteractionAd implements IAdProvider {
    public static final String AD_SOURCE = "tt";
    public static final String PROVIDER_NAME = "tt_interaction";
    public static final String TAG = "AdModule";
    /**
     * SDK native object. prepareAndCheckTT creates it on the first load and reuses it afterwards.
     * It stays null until then, or while creation keeps failing.
     */
    public p mTTAdNative = null;
    /**
     * Holds ads waiting to be fetched. The listener in doLoad appends to it, doFetch removes from
     * it, and isNeedLoadMore depends only on its size.
     */
    public AdCache mAdCache = new AdCache();

    /**
     * Initialises the SDK holder with the module context at construction; prepareAndCheckTT later
     * reads the manager from that same holder.
     */
    public AdProvider4InteractionAd() {
        initSdk();
    }

    /**
     * Builds one report record for placeId with source "tt" and passes it to the shared reporting
     * helper.
     */
    private void doReportInfoc(String placeId, int step, int errCode, String msg) {
        ParamInfocData infocData = new ParamInfocData(placeId, AD_SOURCE, step, errCode, msg);
        Helper4AdReport.reportInfocAdStep(infocData);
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
        AppLog.d(TAG, "enter AdProvider4InteractionAd.doFetch()");
        // A missing config, an empty position id or null fetch params return an error result
        // before the cache is touched.
        if (adPosIdCfg == null || TextUtils.isEmpty(posID) || paramAdFetch == null) {
            return new ResultFetchAd(AdErrCode.ADERR_FETCH_NO_ARGS);
        }

        // Takes at most one ad. An empty cache still yields a result, which is wrapped and
        // returned below.
        List<IAd> adCache = mAdCache.popFront(1);

        // Checked after the pop, so taking the last ad triggers a refill. A cache of 1 drops to 0
        // and doLoad starts; a cache of 2 drops to 1 and no load is made.
        boolean isNeedLoadMore = isNeedLoadMore(adPosIdCfg);
        if (isNeedLoadMore) {
            AppLog.d(TAG, "AdProvider4InteractionAd would Load More");
            ParamAdLoad paramAdLoad = new ParamAdLoad();
            // The refill's outcome is discarded here; the ads it brings in only reach a later
            // doFetch.
            doLoad(adPosIdCfg, posID, paramAdLoad, new IAdLoadCallback() {
                @Override
                public void onSuccessed() {

                }

                @Override
                public void onFailed(int errCode, Object param1, Object param2) {

                }
            });
        }

        return new ResultFetchAd(adCache);
    }

    @Override
    public int doLoad(AdPosIdCfg adPosIdCfg, String posID, ParamAdLoad paramAdLoad, final IAdLoadCallback callback) {
        AppLog.d(TAG, "Enter AdProvider4InteractionAd.doLoad()");
        if (adPosIdCfg == null || TextUtils.isEmpty(posID) || paramAdLoad == null) {
            return AdErrCode.ADERR_LOAD_NO_ARGS;
        }

        // Fails when the holder has no manager yet or the native object could not be created. The
        // callback is not invoked on this path.
        if (!prepareAndCheckTT()) {
            return AdErrCode.ADERR_AP_3RDSDK_NOT_READY;
        }

        // Loads only into an empty cache. Otherwise it reports a failed-load step with error code
        // 22 and returns ADERR_AP_NO_CONTENT without calling the callback.
        boolean isNeedLoadMore = isNeedLoadMore(adPosIdCfg);
        if (!isNeedLoadMore) {
            doReportInfoc(adPosIdCfg.getPosId(), AdAction.ADACTION_AP_LOAD_FAILED, 22, "");
            return AdErrCode.ADERR_AP_NO_CONTENT;
        }

        doReportInfoc(adPosIdCfg.getPosId(), AdAction.ADACTION_AP_LOAD_START, 0, "");

        // ad slot for this position id
        b_2 adSlot = new b_2(null);
        // The slot carries the caller's position id; the remaining fields are fixed values for
        // this ad type.
        adSlot.a = posID;
        adSlot.f = 3;
        adSlot.g = true;
        adSlot.b_4 = 720;
        adSlot.c = 380;
        adSlot.d = 0.0F;
        adSlot.e = 0.0F;
        adSlot.h = null;
        adSlot.i = 0;
        adSlot.j = null;
        adSlot.k = "";
        adSlot.l = 0;
        adSlot.m = 2;


        // Captures adPosIdCfg and callback. This listener is the only place in the class that adds
        // ads to mAdCache.
        AdListeners.NativeAdListener listener = new AdListeners.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                AppLog.e(TAG, "SplashAdListener.onError() code: " + code + ", msg:" + message);
                if (callback != null) {
                    // Keeps the provider's own raw-load-failed code as the error, and passes the
                    // SDK code and message as the two extra parameters.
                    callback.onFailed(AdErrCode.ADERR_AP_RAW_LOAD_FAILED, code, message);
                }

                String msg = "[" + code + "] " + "" + message;
                doReportInfoc(adPosIdCfg.getPosId(), AdAction.ADACTION_AP_LOAD_FAILED, AdErrCode.ADERR_AP_RAW_LOAD_FAILED, msg);
            }

            @Override
            public void onNativeAdLoad(List<NativeAd> adList) {
                AppLog.d(TAG, "NativeAdListener.onNativeAdLoad() Called");
                // A null or empty list fails the load with code -1; nothing is cached.
                if (adList == null || adList.isEmpty()) {
                    if (callback != null) {
                        callback.onFailed(-1, null, null);
                    }
                    return;
                }
                // Every ad is cached in list order, each tagged with the configured position id.
                for (NativeAd ad : adList) {
                    mAdCache.pushBack(new CMAdTTNativeInteractionAd(ad, adPosIdCfg.getPosId()));
                }
                if (callback != null) {
                    callback.onSuccessed();
                }

                doReportInfoc(adPosIdCfg.getPosId(), AdAction.ADACTION_AP_LOAD_SUCCESS, 0, "");
            }
        };

        // 请求广告
        ((C) mTTAdNative).a(adSlot, listener);

        // 0 means the request was sent, not that any ad arrived.
        return 0;
    }

    @Override
    public boolean isNeedLoadMore(AdPosIdCfg adPosIdCfg) {
        // True only for an empty cache; the config argument is not consulted.
        return mAdCache.getSize() == 0;
    }

    @Override
    public AdCache getAdCache() {
        return mAdCache;
    }

    /**
     * Static, so it can run without a provider instance.
     */
    public static void initSdk() {
        TTAdManagerHolder.doInit(AdModuleImpl.getInstance().getContext());
    }

    @Override
    public String getAdProviderName() {
        return PROVIDER_NAME;
    }

    /**
     * The early return means the native object is created only once. A failed attempt leaves the
     * field null, and the next load retries it.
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
}
