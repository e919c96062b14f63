/*
 * Connects the SDK's rewarded video to the ad framework as a provider that holds at most one
 * reserved video ad at a time. doLoad builds one RewardVideoAD and one CMAdGDTVideo wrapper, keeps
 * both in fields for later loads to reuse, and then starts an asynchronous load. The inner
 * RewardListener passes each SDK event to the wrapper and settles the pending load callback once,
 * on load or on error. doFetch and getAdCache return the wrapper only while it reports itself
 * valid, and cleanAdCache only marks it invalid. The wrapper owns the validity flag, so
 * isNeedLoadMore returns true until onADLoad arrives, and again after a show or an error.
 */
package com.prirador.adlib.adproviders.gdt;

import android.content.Context;
import android.text.TextUtils;

import app.log.AppLog;

import com.prirador.adlib.AdModuleImpl;
import com.prirador.adlib.framework.AdAction;
import com.prirador.adlib.framework.AdCache;
import com.prirador.adlib.framework.AdErrCode;
import com.prirador.adlib.framework.AdPosIdCfg;
import com.prirador.adlib.framework.IAdFetchCallback;
import com.prirador.adlib.framework.IAdLoadCallback;
import com.prirador.adlib.framework.IAdProvider;
import com.prirador.adlib.framework.ParamAdClean;
import com.prirador.adlib.framework.ParamAdFetch;
import com.prirador.adlib.framework.ParamAdLoad;
import com.prirador.adlib.framework.ResultFetchAd;
import com.prirador.adlib.reports.ParamInfocData;
import com.prirador.adlib.utils.Helper4AdReport;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Collections;

/**
 * 广点通激励视频的接入
 */
public class AdProvider4GDTVideo implements IAdProvider {

    public static final String PROVIDER_NAME = "gdt_video"; //本提供者的名字

    /**
     * Application id passed with the real position id when doLoad builds the single RewardVideoAD.
     */
    public static final String AD_APP_ID = "YOUR_GDT_APP_ID";//appid
    /**
     * Source tag put on every step report sent through doReportInfoc.
     */
    public static final String ADSOURCE = "gdt";

    /**
     * Built on the first doLoad that gets past the checks and never replaced, so later loads keep
     * the first call's position id and the config captured by its listener.
     */
    public RewardVideoAD rewardVideoAD = null;
    /**
     * The one wrapper shared with RewardListener; once created it is never cleared, so its
     * validity flag alone decides whether an ad is available.
     */
    public CMAdGDTVideo cmAdGDTVideo = null;
    /**
     * Pending load callback, replaced by each accepted doLoad and cleared by the listener after
     * the first onADLoad or onError, so it fires at most once per assignment.
     */
    public IAdLoadCallback mLoadCallback = null;

    private void doReportInfoc(String strRealPosId, int nStep,
                               int nErrCode, String strErrMsg) {
        ParamInfocData paramInfocData = new ParamInfocData(strRealPosId, ADSOURCE,
                nStep, nErrCode, strErrMsg);
        Helper4AdReport.reportInfocAdStep(paramInfocData);
    }

    private void log(String strLog) {
        AppLog.log("AdModule[GDT_Video]", strLog);
    }

    @Override
    public void cleanAdCache(AdPosIdCfg cfg, ParamAdClean cleanInfo) {
        AppLog.log("AdModule[GDT_Video]", "AdProvider4GDTVideo.cleanAdCache");
        // The wrapper object is kept, so the next doLoad reuses it, and isNeedLoadMore returns
        // true from now on.
        if (null != cmAdGDTVideo) {
            cmAdGDTVideo.currentValid = false; //设此缓存为不可用即可
        }
    }

    @Override
    public ResultFetchAd doFetch(AdPosIdCfg cfg, String strRealPosID, ParamAdFetch fetchInfo, IAdFetchCallback callback) {
        AppLog.log("AdModule[GDT_Video]", "AdProvider4GDTVideo.doFetch");
        // Only hands out an already loaded, unshown ad; no load is started here, and fetchInfo and
        // callback are not used.
        if (null != cmAdGDTVideo) {
            if (cmAdGDTVideo.isCurValid()) {
                return new ResultFetchAd(Collections.singletonList(cmAdGDTVideo));
            }
        }
        return null;
    }

    @Override
    public int doLoad(AdPosIdCfg cfg, String strRealPosID, ParamAdLoad loadInfo, IAdLoadCallback callback) {
        AppLog.log("AdModule", "enter AdProvider4GDTVideo.doLoad()");
        // A null cfg, an empty real position id or a null loadInfo is rejected before anything is
        // reported or stored.
        if (null == cfg || TextUtils.isEmpty(strRealPosID) || null == loadInfo) {
            return AdErrCode.ADERR_LOAD_NO_ARGS;
        }

        // When a valid ad is already held, the load is refused and reported as a failed load step,
        // and no state changes.
        if (!isNeedLoadMore(cfg)) {
            doReportInfoc(cfg.getPosId(), AdAction.ADACTION_AP_LOAD_FAILED, 22, "");
            return AdErrCode.ADERR_AP_NEEDNOT_LOAD_MORE;
        }

        mLoadCallback = callback;
        Context context = AdModuleImpl.getInstance().getContext();
        if (context == null) {
            doReportInfoc(cfg.getPosId(), AdAction.ADACTION_AP_LOAD_FAILED, AdErrCode.ADERR_AP_NO_CONTENT, "");
            return AdErrCode.ADERR_AP_NO_CONTENT;
        }
        doReportInfoc(cfg.getPosId(), AdAction.ADACTION_AP_LOAD_START, 0, "");
        // Only the first call creates the SDK object, together with the listener that carries this
        // call's cfg.
        if (null == rewardVideoAD) {
            RewardVideoADListener listener = new RewardListener(cfg);
            rewardVideoAD = new RewardVideoAD(context, AD_APP_ID, strRealPosID, listener);
        }
        // Created once, so the wrapper's mPosId stays that of the first cfg that reached this
        // point.
        boolean freshable = null == cmAdGDTVideo;
        if (freshable) {
            cmAdGDTVideo = new CMAdGDTVideo(rewardVideoAD, cfg.getPosId());
        }
        // Loading is asynchronous; returning 0 means it started, and the result arrives later
        // through RewardListener.
        rewardVideoAD.loadAD();
        return 0;
    }

    @Override
    public AdCache getAdCache() {
        AppLog.log("AdModule[GDT_Video]", "AdProvider4GDTVideo.getAdCache");
        if (null != cmAdGDTVideo) {
            if (cmAdGDTVideo.isCurValid()) {
                AdCache adCache = new AdCache();
                adCache.pushBack(cmAdGDTVideo);
                return adCache;
            }
        }
        return null;
    }

    /**
     * Example: after doLoad but before onADLoad, currentValid is still false, so this returns true
     * and a second doLoad calls loadAD again.
     */
    @Override
    public boolean isNeedLoadMore(AdPosIdCfg cfg) {
        //同时只能只能有一条视频广告预留加载
        boolean bNeedLoad = null == cmAdGDTVideo ||
                (!cmAdGDTVideo.isCurValid());

        return bNeedLoad;
    }

    @Override
    public String getAdProviderName() {
        return PROVIDER_NAME;
    }


    /**
     * Relays SDK events to the current wrapper and completes the pending load callback; posId is
     * used only in log lines and is empty when cfg is null.
     */
    private class RewardListener implements RewardVideoADListener {
        public final AdPosIdCfg mAdPosIdCfg;
        public final String posId;

        public RewardListener(AdPosIdCfg mAdPosIdCfg) {
            this.mAdPosIdCfg = mAdPosIdCfg;
            this.posId = mAdPosIdCfg != null ? mAdPosIdCfg.getPosId() : "";
        }

        @Override
        public void onADLoad() {
            log("RewardAdListener.onAdShow[" + posId + "]");
            // The wrapper is marked valid before onSuccessed runs, so a caller that fetches inside
            // the callback already finds the ad.
            if (cmAdGDTVideo != null) {
                cmAdGDTVideo.onADLoad();
            }
            if (mLoadCallback != null) {
                mLoadCallback.onSuccessed();
                mLoadCallback = null;
            }
        }

        @Override
        public void onVideoCached() {
            log("RewardAdListener.onAdShow[" + posId + "]");
            if (cmAdGDTVideo != null) {
                cmAdGDTVideo.onVideoCached();
            }
        }

        @Override
        public void onADShow() {
            log("RewardAdListener.onAdShow[" + posId + "]");
            if (cmAdGDTVideo != null) {
                cmAdGDTVideo.onADShow();
            }
        }

        @Override
        public void onReward() {
            log("RewardAdListener.onAdShow[" + posId + "]");
            if (cmAdGDTVideo != null) {
                cmAdGDTVideo.onReward();
            }
        }

        @Override
        public void onADClick() {
            log("RewardAdListener.onAdShow[" + posId + "]");
            if (cmAdGDTVideo != null) {
                cmAdGDTVideo.onADClick();
            }
        }

        @Override
        public void onVideoComplete() {
            log("RewardAdListener.onAdShow[" + posId + "]");
            if (cmAdGDTVideo != null) {
                cmAdGDTVideo.onVideoComplete();
            }
        }

        @Override
        public void onADClose() {
            log("RewardAdListener.onAdShow[" + posId + "]");
            if (cmAdGDTVideo != null) {
                cmAdGDTVideo.onADClose();
            }
        }

        @Override
        public void onADExpose() {
            log("RewardAdListener.onAdShow[" + posId + "]");
            if (cmAdGDTVideo != null) {
                cmAdGDTVideo.onADExpose();
            }
        }

        @Override
        public void onError(AdError adError) {
            // The wrapper first reports the error to any show callback; the load callback then
            // fails with -2 and null extras.
            log("RewardAdListener.onAdShow[" + posId + "]");
            if (cmAdGDTVideo != null) {
                cmAdGDTVideo.onError(adError);
            }
            if (mLoadCallback != null) {
                mLoadCallback.onFailed(-2, null, null);
                mLoadCallback = null;
            }
        }
    }

}
