/*
 * Serves full-screen video ads through the third-party ad SDK and keeps loaded ads in a
 * per-instance cache. doFetch reports a fetch start and takes at most one ad. If that leaves the
 * cache empty, doFetch calls doLoad with a null callback, so the refill shows only in the cache
 * and the reports. doLoad checks its arguments, SDK readiness, an empty cache and a non-null
 * context, in that order, before reporting a load start. It then sends a request whose listener
 * wraps the returned ad as a CMAdTTFullScreenVideo. A separate listener event reports when the SDK
 * signals that the video is cached.
 */
package com.prirador.adlib.adproviders;

import android.content.Context;
import android.text.TextUtils;

import ad.sdk.b_2;
import b.h.a.b.e.C;
import b.h.a.b.e.k.b.q;
import ad.sdk.core.AdManagerImpl;
import ad.sdk.AdManager;
import ad.sdk.AdListeners;
import ad.sdk.FullScreenVideoAd;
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

public class AdProvider4TTFullScreenVideoAd implements IAdProvider {
    public static final String PROVIDER_NAME = "tt_full_screen_video";

    /**
     * SDK native object, created once by prepareAndCheckTT and null until that succeeds.
     */
    public p mTTAdNative = null;
    /**
     * Ads waiting for doFetch. The load listener appends to it, and isNeedLoadMore reads its size.
     */
    public AdCache mAdCache = new AdCache();

    public AdProvider4TTFullScreenVideoAd() {
        // Initialises the SDK holder with the module context at construction; prepareAndCheckTT
        // later reads the manager from that holder.
        initSdk();
    }

    private void doReportInfoc(String displayPosId, int step, int errCode, String msg) {
        // Source is the literal "tt" here, not a constant.
        ParamInfocData infocData = new ParamInfocData(displayPosId, "tt", step, errCode, msg);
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
        AppLog.d("AdModule", "enter AdProvider4TTFullScreenVideoAd.doFetch()");
        if (adPosIdCfg == null || TextUtils.isEmpty(posID) || paramAdFetch == null) {
            return new ResultFetchAd(AdErrCode.ADERR_FETCH_NO_ARGS);
        }

        doReportInfoc(adPosIdCfg.getPosId(), AdAction.ADACTION_AP_FETCH_START, 0, "");

        // At most one ad is taken before the emptiness check, so removing the last ad triggers the
        // refill below.
        List<IAd> adCache = mAdCache.popFront(1);

        // A cache of 1 drops to 0 and a load starts; a cache of 3 drops to 2 and none does.
        boolean isNeedLoadMore = isNeedLoadMore(adPosIdCfg);
        if (isNeedLoadMore) {
            ParamAdLoad paramAdLoad = new ParamAdLoad();
            // With a null callback, the listener's callback checks skip every notification.
            doLoad(adPosIdCfg, posID, paramAdLoad, null);
        }

        // Success reflects only the ad taken from the cache; the refill started above does not
        // affect it.
        if (adCache != null && adCache.size() > 0) {
            doReportInfoc(adPosIdCfg.getPosId(), AdAction.ADACTION_AP_FETCH_SUCCESS, 0, "");
        }

        return new ResultFetchAd(adCache);
    }

    @Override
    public int doLoad(AdPosIdCfg adPosIdCfg, String posID, ParamAdLoad paramAdLoad, final IAdLoadCallback callback) {
        AppLog.d("AdModule", "enter AdProvider4TTFullScreenVideoAd.doLoad()");
        if (adPosIdCfg == null || TextUtils.isEmpty(posID) || paramAdLoad == null) {
            return AdErrCode.ADERR_LOAD_NO_ARGS;
        }

        // Returns without calling the callback, whether the manager is missing or the native
        // object could not be created.
        if (!prepareAndCheckTT()) {
            return AdErrCode.ADERR_AP_3RDSDK_NOT_READY;
        }

        // A non-empty cache stops the load with ADERR_AP_NEEDNOT_LOAD_MORE after a failed-load
        // report carrying code 22.
        boolean isNeedLoadMore = isNeedLoadMore(adPosIdCfg);
        if (!isNeedLoadMore) {
            doReportInfoc(adPosIdCfg.getPosId(), AdAction.ADACTION_AP_LOAD_FAILED, 22, "");
            return AdErrCode.ADERR_AP_NEEDNOT_LOAD_MORE;
        }

        Context context = AdModuleImpl.getInstance().getContext();
        // A null module context stops the load. ADERR_AP_NO_CONTENT serves as both the reported
        // error code and the return value.
        if (context == null) {
            doReportInfoc(adPosIdCfg.getPosId(), AdAction.ADACTION_AP_LOAD_FAILED, AdErrCode.ADERR_AP_NO_CONTENT, "");
            return AdErrCode.ADERR_AP_NO_CONTENT;
        }

        doReportInfoc(adPosIdCfg.getPosId(), AdAction.ADACTION_AP_LOAD_START, 0, "");

        // ad slot for this position id
        b_2 adSlot = new b_2(null);
        // The slot carries the caller's position id; the other fields are fixed values for this ad
        // type.
        adSlot.a = posID;
        adSlot.f = 1;
        adSlot.g = true;
        adSlot.b_4 = 1080;
        adSlot.c = 1920;
        adSlot.d = 0.0F;
        adSlot.e = 0.0F;
        adSlot.h = null;
        adSlot.i = 0;
        adSlot.j = null;
        adSlot.k = null;
        adSlot.l = 1;
        adSlot.m = 0;

        AdListeners.FullScreenVideoListener listener = new AdListeners.FullScreenVideoListener() {
            @Override
            public void onError(int code, String message) {
                AppLog.d("AdModule", "loadFullScreenVideoAd.onError() code:" + code + ", message:" + message);
                if (callback != null) {
                    // The provider's raw-load-failed code is the error, and the SDK code and
                    // message follow as the extra parameters.
                    callback.onFailed(AdErrCode.ADERR_AP_RAW_LOAD_FAILED, code, message);
                }
                String msg = "[" + code + "] " + "" + message;
                doReportInfoc(adPosIdCfg.getPosId(), AdAction.ADACTION_AP_LOAD_FAILED, AdErrCode.ADERR_AP_RAW_LOAD_FAILED, msg);
            }

            @Override
            public void onFullScreenVideoAdLoad(FullScreenVideoAd ttFullScreenVideoAd) {
                AppLog.d("AdModule", "loadFullScreenVideoAd.onFullScreenVideoAdLoad()");
                if (ttFullScreenVideoAd != null) {
                    // The wrapper is tagged with the configured position id, as in the other
                    // providers that pass it.
                    CMAdTTFullScreenVideo cmAdTTFullScreenVideo = new CMAdTTFullScreenVideo(ttFullScreenVideoAd, adPosIdCfg.getPosId());
                    mAdCache.pushBack(cmAdTTFullScreenVideo);
                }

                if (callback != null) {
                    callback.onSuccessed();
                }
                doReportInfoc(adPosIdCfg.getPosId(), AdAction.ADACTION_AP_LOAD_SUCCESS, 0, "");
            }

            @Override
            public void onFullScreenVideoCached() {
                AppLog.d("AdModule", "loadFullScreenVideoAd.onFullScreenVideoCached()");
                doReportInfoc(adPosIdCfg.getPosId(), AdAction.ADACTION_VIDEO_CACHE_SUCCESS, 0, "");
            }
        };

        // 请求广告
        C adNative = (C) mTTAdNative;
        // The request is sent only when this check on the listener returns false; doLoad returns 0
        // either way.
        if (!adNative.a(listener)) {
            adNative.a(adSlot);
            q.a(adNative.b_4).a(adSlot, listener);
        }

        return 0;
    }

    @Override
    public boolean isNeedLoadMore(AdPosIdCfg adPosIdCfg) {
        // True only for an empty cache; the config is ignored.
        return mAdCache.getSize() == 0;
    }

    @Override
    public AdCache getAdCache() {
        return mAdCache;
    }

    /**
     * Static, so it can run without an instance.
     */
    public static void initSdk() {
        TTAdManagerHolder.doInit(AdModuleImpl.getInstance().getContext());
    }

    @Override
    public String getAdProviderName() {
        return PROVIDER_NAME;
    }

    /**
     * The early return keeps a single native object per provider. A failed creation leaves null,
     * and the next load retries it.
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
