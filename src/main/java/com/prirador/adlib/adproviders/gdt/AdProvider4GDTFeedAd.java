/*
 * Loads native express feed ads through the com.qq.e SDK and passes them to the ad framework
 * through a per-provider AdCache. doLoad checks its arguments, the Activity and permissions, then
 * builds a fresh CMAdGDTFeedAd wrapper and a NativeExpressAD that requests one ad. The SDK
 * listener fills the wrapper, pushes it into the cache and tells IAdLoadCallback it succeeded, or
 * fails through onNoAD. doFetch pops at most one cached wrapper per call, and isNeedLoadMore asks
 * for a new load only when the cache is empty. Each step is reported through doReportInfoc under
 * the source "gdt".
 */
package com.prirador.adlib.adproviders.gdt;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import app.log.AppLog;

import com.prirador.adlib.AdModuleImpl;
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
import com.prirador.adlib.utils.PermissionUtil;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * 广点通信息流广告
 */
public class AdProvider4GDTFeedAd implements IAdProvider {
    /**
     * App id passed to every NativeExpressAD that doLoad creates.
     */
    public static final String AD_APP_ID = "YOUR_GDT_APP_ID";

    public static final String PROVIDER_NAME = "gdt_feedad";
    /**
     * Source tag on every step report sent by doReportInfoc.
     */
    public static final String ADSOURCE = "gdt";

    /**
     * Filled by the load listener's pushBack and drained by doFetch's popFront. It is the only
     * hand-off point between loading and fetching.
     */
    public AdCache mAdCache = new AdCache();
    public NativeExpressAD nativeExpressAD;
    /**
     * Holds the wrapper from the latest doLoad. mediaListener reads this field, while the load
     * listener uses its own captured copy.
     */
    public CMAdGDTFeedAd cmAdGDTFeedAd;

    @Override
    public void cleanAdCache(AdPosIdCfg adPosIdCfg, ParamAdClean paramAdClean) {
        // Empties the whole cache; adPosIdCfg and paramAdClean do not narrow what is removed.
        if (mAdCache != null) {
            mAdCache.cleanAll();
        }
    }

    @Override
    public ResultFetchAd doFetch(AdPosIdCfg adPosIdCfg, String adPosId, ParamAdFetch paramAdFetch, IAdFetchCallback iAdFetchCallback) {
        AppLog.log("AdModule","enter AdProvider4GDTFeedAd.doFetch()");
        // On bad arguments it returns without sending a fetch-start report.
        if( adPosIdCfg == null
                || TextUtils.isEmpty(adPosId)
                || paramAdFetch == null) {
            return new ResultFetchAd(AdErrCode.ADERR_FETCH_NO_ARGS);
        }

        doReportInfoc(adPosIdCfg.getPosId(), AdAction.ADACTION_AP_FETCH_START, 0, "");
        // Takes at most one wrapper per call. For example, with three cached wrappers one is
        // returned and two remain. A null or empty result is still wrapped and returned, just
        // without the success report.
        List<IAd> rawAdList = mAdCache.popFront(1);//一次取一个缓存的广告
        if( rawAdList != null && rawAdList.size() > 0 ) {
            doReportInfoc(adPosIdCfg.getPosId(), AdAction.ADACTION_AP_FETCH_SUCCESS, 0, "");
        }
        return new ResultFetchAd(rawAdList);
    }

    @Override
    public int doLoad(AdPosIdCfg adPosIdCfg, String adPosId, ParamAdLoad paramAdLoad, final IAdLoadCallback iAdLoadCallback) {
        // Bad arguments return ADERR_LOAD_NO_ARGS before any load-start report.
        if( adPosIdCfg == null
                || TextUtils.isEmpty(adPosId)
                || paramAdLoad == null ) {
            return AdErrCode.ADERR_LOAD_NO_ARGS;
        } else {
            doReportInfoc(adPosIdCfg.getPosId(), AdAction.ADACTION_AP_LOAD_START, 0, "");
        }
        final AdPosIdCfg posIdCfg = adPosIdCfg;
        posIdCfg.getStr(AdPosIdCfg.KEY_ADPROVIDER_NATIVE_POSID, "");

        // The Activity comes from AdModuleImpl; the SDK ad object cannot be built without it.
        Activity activity = AdModuleImpl.getInstance().getActivity();
        if( activity == null ) {//Activity得先通过AdModule#setActivity()主动传递
            doReportInfoc(adPosIdCfg.getPosId(), AdAction.ADACTION_AP_LOAD_FAILED, AdErrCode.ADERR_AP_NO_CONTENT,"");
            return AdErrCode.ADERR_AP_NO_CONTENT;
        }

        // A permission failure is reported with retFlag 22 and a text, but returns the same
        // ADERR_AP_NO_CONTENT as a missing Activity.
        if( !PermissionUtil.checkGDTPermissions(activity) ) {
            doReportInfoc(adPosIdCfg.getPosId(), AdAction.ADACTION_AP_LOAD_FAILED, 22,"缺乏必要权限");
            return AdErrCode.ADERR_AP_NO_CONTENT;
        }

        // 销毁上一次加载的广告, only while it is still cached: one already fetched may be on screen
        if(cmAdGDTFeedAd!=null && mAdCache.isAdInCache(cmAdGDTFeedAd)){
            cmAdGDTFeedAd.destroy();
            cmAdGDTFeedAd = null;
        }
        // Only the reference is dropped. An earlier NativeExpressAD's listener still points to the
        // wrapper it captured.
        if(nativeExpressAD!=null){
            nativeExpressAD =null;
        }

        // Created with null raw data; onADLoaded supplies the ad view through setRawData.
        cmAdGDTFeedAd=new CMAdGDTFeedAd(null);
        // The listener below serves this load's wrapper, even after a later load replaces the field.
        final CMAdGDTFeedAd cmAdGDTFeedAd = this.cmAdGDTFeedAd;
        // Requests a view as wide as its parent, with height fitted to its content.
        nativeExpressAD = new NativeExpressAD(activity, new ADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT), AD_APP_ID
        , adPosId, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                Log.i("gdt", "onADLoaded()");
                // A null list, an empty list or a null first element goes through onNoAD, so the
                // caller and the report see an ordinary load failure.
                if(list==null || list.isEmpty() || list.get(0)==null){
                    onNoAD(new AdError());
                }else{
                    if (list.get(0).getBoundData() != null && list.get(0).getBoundData().getAdPatternType() == 2) { // 视频广告
                        // mediaListener forwards onVideoReady to whatever wrapper the field holds
                        // at that moment, which can be a newer load's wrapper than the one
                        // carrying this view.
                        list.get(0).setMediaListener(mediaListener);
                    }
                    // The raw view is set before pushBack, so doFetch never hands out a wrapper
                    // without its view.
                    cmAdGDTFeedAd.setRawData(list.get(0));
                    mAdCache.pushBack(cmAdGDTFeedAd);
                    if( mAdCache != null && mAdCache.getSize() != 0 ) {
                        // The wrapper gets the whole list before IAdLoadCallback.onSuccessed, so
                        // its own state is set up when the caller reacts.
                        cmAdGDTFeedAd.onADLoaded(list);
                        if(iAdLoadCallback!=null){
                            iAdLoadCallback.onSuccessed();
                        }
                        doReportInfoc(posIdCfg.getPosId(), AdAction.ADACTION_AP_LOAD_SUCCESS, 0,"");
                    }else{
                        onNoAD(new AdError());
                    }
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                // This and the following callbacks forward render and interaction events to this
                // load's captured wrapper, never to a wrapper from a later load.
                cmAdGDTFeedAd.onRenderFail(nativeExpressADView);
                Log.i("gdt", "onRenderFail()");
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                Log.i("gdt", "onRenderSuccess()");
                cmAdGDTFeedAd.onRenderSuccess(nativeExpressADView);
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                cmAdGDTFeedAd.onADExposure(nativeExpressADView);
                Log.i("gdt", "onADExposure()");
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                cmAdGDTFeedAd.onADClicked(nativeExpressADView);
                Log.i("gdt", "onADClicked()");
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                cmAdGDTFeedAd.onADClosed(nativeExpressADView);
                Log.i("gdt", "onADClosed()");
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                cmAdGDTFeedAd.onADLeftApplication(nativeExpressADView);
                Log.i("gdt", "onADLeftApplication()");
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                cmAdGDTFeedAd.onADOpenOverlay(nativeExpressADView);
                Log.i("gdt", "onADOpenOverlay()");
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                cmAdGDTFeedAd.onADCloseOverlay(nativeExpressADView);
                Log.i("gdt", "onADCloseOverlay()");
            }

            @Override
            public void onNoAD(AdError adError) {
                cmAdGDTFeedAd.onNoAD(adError);
                // A null adError gives "-1". Otherwise the SDK error code, as a string, goes to
                // the log, the callback and the report alike.
                Log.i("gdt_onNoAD", ((adError != null ? adError.getErrorCode() : -1) + ""));
                if(iAdLoadCallback!=null){
                    // The numeric failure code is always -1; the SDK's own code travels only as
                    // the string argument.
                    iAdLoadCallback.onFailed(-1, (adError != null ? adError.getErrorCode() : -1) + "", null);
                }
                doReportInfoc(posIdCfg.getPosId(), AdAction.ADACTION_AP_LOAD_FAILED, AdErrCode.ADERR_AP_RAW_LOAD_FAILED,(adError != null ? adError.getErrorCode() : -1) + "");
            }
        });
        // Video ads auto-play muted; the policy value 1 is passed to the SDK as is.
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(1)
                .setAutoPlayMuted(true) // 自动播放时为静音
                .build());
        nativeExpressAD.setVideoPlayPolicy(1); // 视频播放策略
        nativeExpressAD.setMaxVideoDuration(60);
        // Asks for one ad and returns 0 without waiting. The load result arrives later through the
        // listener above, so 0 only means the request was started.
        nativeExpressAD.loadAD(1); // 加载一条广告数据
        return 0;
    }

    @Override
    public AdCache getAdCache() {
        return mAdCache;
    }

    @Override
    public boolean isNeedLoadMore(AdPosIdCfg adPosIdCfg) {
        // True only for an empty cache. For example, one cached wrapper makes this false, so no
        // further load is requested.
        return ( mAdCache.getSize() == 0 ? true : false );
    }

    @Override
    public String getAdProviderName() {
        return PROVIDER_NAME;
    }

    private void doReportInfoc(String posId, int step, int retFlag, String errDes) {
        // Reports go out under ADSOURCE rather than an ad object, because at provider level no
        // single wrapper may exist yet.
        Helper4AdReport.reportInfocAdStep( new ParamInfocData(posId, ADSOURCE, step, retFlag, errDes));//这里从ADPROVIDER层上传
    }

    /**
     * One instance shared by all loads and attached only to ads whose pattern type is 2. Only
     * onVideoReady does more than log.
     */
    public NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        public static final String TAG = "gdt";
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoInit: ");
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoLoading");
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
            Log.i(TAG, "onVideoReady");
            // The field can be null if doLoad has not yet reached the wrapper creation, so the
            // forward is skipped.
            if(cmAdGDTFeedAd!=null){
                cmAdGDTFeedAd.onRenderSuccess(nativeExpressADView);
            }
        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoStart: ");
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoPause: ");
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoComplete: ");
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
            Log.i(TAG, "onVideoError");
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoPageOpen");
        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoPageClose");
        }

    };
}
