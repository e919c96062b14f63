/*
 * Wraps the shared RewardVideoAD as a framework ad whose availability is a flag driven by SDK
 * events: onADLoad sets it, and a successful show command, onADShow, onError and the provider's
 * cache clean reset it. The AD_CMD_SHOW_AD command checks the flag, that the video has not been
 * shown and that it is not about to expire. It then stores the caller's callback both here and in
 * AdModuleImpl before starting playback. onVideoComplete marks the playback finished, after which
 * onADClose passes 1 to the stored callback or, if that is null, to the module-wide one; onError
 * passes -2. Click, show, close and error steps are reported under this ad's position id.
 */
package com.prirador.adlib.adproviders.gdt;

import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import app.log.AppLog;

import com.prirador.adlib.AdModuleImpl;
import com.prirador.adlib.framework.AdCallbackWrapper;
import com.prirador.adlib.framework.AdCmd;
import com.prirador.adlib.framework.AdErrCode;
import com.prirador.adlib.framework.AdPosIdCfg;
import com.prirador.adlib.framework.AdTimeTag;
import com.prirador.adlib.framework.IAd;
import com.prirador.adlib.framework.IAdView;
import com.prirador.adlib.framework.ResultAdCommand;
import com.prirador.adlib.reports.ParamInfocData;
import com.prirador.adlib.utils.Helper4AdReport;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

/**
 * 广点通激励视频广告综合包装类
 */
public class CMAdGDTVideo implements IAd, RewardVideoADListener {

    public AdTimeTag mAdTimeTag = null;
    public RewardVideoAD mRawData = null;
    /**
     * Used as the position id in step reports and to look up the config when onADShow reports a
     * show.
     */
    public String mPosId = null;

    /**
     * Starts false, so a new wrapper cannot be fetched until the SDK calls onADLoad.
     */
    public boolean currentValid = false;
    /**
     * Replaced or cleared by each show command; onError passes it -2 and onADClose passes it 1.
     */
    public AdCallbackWrapper callback4ShowAd = null;
    /**
     * Cleared on onADShow and set on onVideoComplete; onADClose sends the reward result only while
     * it is true.
     */
    public boolean isFinish = false;

    public CMAdGDTVideo(RewardVideoAD rawData, String posId) {
        mRawData = rawData;
        mAdTimeTag = new AdTimeTag();
        mPosId = posId;
    }

    private void log(String strLog) {
        AppLog.log("AdModule[gdt]", strLog);
    }

    @Override
    public void doHandleClick(AdPosIdCfg cfg, IAdView onClickListener) {

    }

    @Override
    public void doHandleShow(AdPosIdCfg cfg, View raw4Task) {

    }

    @Override
    public void doReportAdClick(AdPosIdCfg cfg, int nPosition) {
        // A null config skips the click report.
        if (null == cfg) {
            return;
        }

        int nReportFlag = Helper4AdReport.FLAG_REPORT_INFOC |
                Helper4AdReport.FLAG_REPORT_BUSSINESS;
        Helper4AdReport.reportAdClick(cfg.getPosId(), this, nReportFlag, nPosition);
    }

    @Override
    public void doReportAdShow(AdPosIdCfg cfg, View raw4Task, int nPosition) {
        if (null == cfg) {
            return;
        }

        int nReportFlag = Helper4AdReport.FLAG_REPORT_INFOC;

        Helper4AdReport.reportAdShow(null, cfg.getPosId(), this, nReportFlag, nPosition, null);
    }

    @Override
    public ResultAdCommand doCommand(int nAdCommand, Object objArg1, Object objArg2) {
        // Only the show command is handled; any other command returns null.
        switch (nAdCommand) {
            case AdCmd.AD_CMD_SHOW_AD:
                return onAD_CMD_SHOW_AD(nAdCommand, objArg1, objArg2);
        }
        return null;
    }

    private ResultAdCommand onAD_CMD_SHOW_AD(int nAdCommand, Object objArg1, Object objArg2) {
        // objArg1 must be non-null but is not otherwise used here. Example for the time check
        // below: with getExpireTimestamp() at 600000, a show passes at elapsedRealtime 599000 and
        // is refused at 599001.
        if (null == objArg1) {
            return new ResultAdCommand(AdErrCode.ADERR_AP_TT_SHOWAD_NOT_ACTIVITY);
        }

        //仅在广告未展示且未过期(预留1秒)时展示
        if (mRawData != null && isCurValid() && !mRawData.hasShown() &&
                (SystemClock.elapsedRealtime() <= (mRawData.getExpireTimestamp() - 1000))) {
            // The cast throws ClassCastException for any other type; a null argument clears the
            // previous callback so that an old one cannot fire for this show.
            if (null != objArg2) {
                callback4ShowAd = (AdCallbackWrapper)objArg2;
            } else {
                callback4ShowAd = null;
            }
            // The module-wide copy is what onADClose falls back to when the local callback is
            // null.
            AdModuleImpl.getInstance().setAdCallbackWrapper(callback4ShowAd);
            mRawData.showAD();
            // Invalidated at once, so a second show command before onADShow is refused and the
            // provider's isNeedLoadMore returns true.
            currentValid = false;
            return new ResultAdCommand(0);
        } else {
            // Every failed check, including an ad already shown or expired, returns this same
            // code.
            return new ResultAdCommand(AdErrCode.ADERR_AP_SHOW_NO_RAWDATA);
        }
    }

    @Override
    public void downloadResMaterial() {

    }

    @Override
    public int getAdShowStyle() {
        return -1;
    }

    @Override
    public int getAdType() {
        return ADTYPE_CPC;
    }

    @Override
    public String getAdSource() {
        return "gdt";
    }

    @Override
    public int getClickOPType() {
        return 0;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public String getPkgName() {
        return null;
    }

    @Override
    public String getPkgUrl() {
        return null;
    }

    @Override
    public Drawable getAdProviderLogo() {
        return null;
    }

    @Override
    public AdTimeTag getTimeTagCreate() {
        return mAdTimeTag;
    }

    @Override
    public String url2LocalPath(String strUrl) {
        return null;
    }

    @Override
    public boolean isCurValid() {
        return currentValid;
    }

    @Override
    public boolean isSameAd(IAd iAd) {
        return equals(iAd);
    }

    @Override
    public boolean isNeedRealTimeFetch() {
        return false;
    }

    @Override
    public boolean isLocalResReady() {
        return true;
    }

    @Override
    public boolean isRawAdNeedClickListener() {
        return false;
    }

    @Override
    public boolean isRepeatValid() {
        return false;
    }

    @Override
    public String getBuzRptAttachInfo() {
        return "";
    }

    @Override
    public void onADClick() {
        AppLog.log("AdModule[gdt]", "CMAdGDTVideo.onAdClick");
        //点击上报
        Helper4AdReport.reportInfocAdStep(new ParamInfocData(mPosId,
                CMAdGDTVideo.this, 403, 0));
    }

    @Override
    public void onADLoad() {
        AppLog.log("AdModule[gdt]", "CMAdGDTVideo.onADLoad");
        // The provider's listener calls this before its load callback, so the ad can be fetched as
        // soon as success is signalled.
        currentValid = true;
    }

    @Override
    public void onADShow() {
        AppLog.log("AdModule[gdt]", "CMAdGDTVideo.onAdShow");
        currentValid = false;
        // Reset so that a completion from an earlier playback cannot count for this one; the show
        // report is skipped if no config is found for mPosId.
        isFinish = false;
        doReportAdShow(AdModuleImpl.getInstance().getPosIdCfg(mPosId), null, 0);
    }

    @Override
    public void onVideoCached() {
    }

    @Override
    public void onReward() {
    }

    @Override
    public void onError(AdError adError) {
        AppLog.log("AdModule[gdt]", "CMAdGDTVideo.onError: " + (adError!=null?adError.getErrorMsg():""));
        // Error step is reported, and any stored show callback gets -2; the callback is not
        // cleared here.
        currentValid = false;
        Helper4AdReport.reportInfocAdStep(new ParamInfocData(mPosId, this,
                406, 0));
        if (callback4ShowAd != null) {
            callback4ShowAd.execArg1(-2);
        }
    }

    @Override
    public void onVideoComplete() {
        AppLog.log("AdModule[gdt]", "CMAdGDTVideo.onVideoComplete");
        isFinish = true;
    }

    @Override
    public void onADClose() {
        AppLog.log("AdModule[gdt]", "CMAdGDTVideo.onAdClose");
        // Closing before completion sends no result and no close report.
        if (isFinish) {
            if (null != callback4ShowAd) {
                callback4ShowAd.execArg1(1);
            } else {
                Log.e("ppppp", "call back is null");
                if (AdModuleImpl.getInstance().getAdCallbackWrapper() != null) {
                    AdModuleImpl.getInstance().getAdCallbackWrapper().execArg1(1);
                }
            }
            // Cleared after the result is delivered so that a later close cannot reuse the
            // module-wide callback.
            AdModuleImpl.getInstance().setAdCallbackWrapper(null);
            Helper4AdReport.reportInfocAdStep(new ParamInfocData(mPosId,
                    this, 404, 0));
        }
    }

    @Override
    public void onADExpose() {
    }

}
