/*
 * Wraps a full-screen video ad object from the ad SDK as an IAd so the ad module can show it
 * through a command. Most IAd queries return fixed values. The real work happens when doCommand
 * receives AD_CMD_SHOW_AD with an Activity and an optional AdCallbackWrapper. Showing checks those
 * arguments, attaches an interaction listener that logs and reports the show, close, bar-click and
 * skip steps, and attaches a download listener that posts toasts on the same Activity. It then
 * starts display and drops the raw ad, so a later show on the same wrapper fails with an error
 * code.
 */
package com.prirador.adlib.adproviders;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import b.h.a.b.e.k.b.D;
import ad.sdk.AppDownloadListener;
import ad.sdk.FullScreenVideoAd;
import app.log.AppLog;

import com.prirador.adlib.AdModuleImpl;
import com.prirador.adlib.adproviders.toutiao.TToast;
import com.prirador.adlib.framework.AdAction;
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

public class CMAdTTFullScreenVideo implements IAd {

    /**
     * Creation time of this wrapper, set once in the constructor and returned by getTimeTagCreate.
     */
    public AdTimeTag mAdTimeTag = null;
    /**
     * Raw SDK ad, cleared after display is started, so a second show command returns
     * ADERR_AP_SHOW_NO_RAWDATA.
     */
    public FullScreenVideoAd mRawData = null;
    /**
     * Set on the first download-active event and cleared on idle, so the first download status
     * toast appears once per download run rather than on every progress callback.
     */
    public boolean mHasShowDowloadActive = false;
    /**
     * Position id used to look up the AdPosIdCfg at show time and attached to every step report
     * sent from the listeners.
     */
    public String mPosId = null;

    public CMAdTTFullScreenVideo(FullScreenVideoAd raw, String mPosId) {
        mRawData = raw;
        mAdTimeTag = new AdTimeTag();
        this.mPosId = mPosId;
    }

    @Override
    public int getAdType() {
        return ADTYPE_CPC;
    }

    @Override
    public String getAdSource() {
        return "tt";
    }

    @Override
    public boolean isCurValid() {
        // Always reports valid, even after mRawData has been cleared; a repeated show is caught
        // inside onAD_CMD_SHOW_AD instead.
        return true;
    }

    @Override
    public boolean isNeedRealTimeFetch() {
        return false;
    }

    @Override
    public boolean isRepeatValid() {
        return false;
    }

    @Override
    public AdTimeTag getTimeTagCreate() {
        return mAdTimeTag;
    }

    @Override
    public ResultAdCommand doCommand(int cmdId, Object cmdArg1, Object cmdArg2) {
        // Only the show command is handled; any other command id returns null.
        switch (cmdId) {
            case AdCmd.AD_CMD_SHOW_AD:
                return onAD_CMD_SHOW_AD(cmdId, cmdArg1, cmdArg2);
        }
        return null;
    }

    @Override
    public boolean isSameAd(IAd ad) {
        // Never matches, so each wrapper counts as a distinct ad, even when compared with itself.
        return false;
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public String getPkgUrl() {
        return null;
    }

    @Override
    public boolean isLocalResReady() {
        return true;
    }

    @Override
    public void downloadResMaterial() {
    }

    @Override
    public Drawable getAdProviderLogo() {
        return null;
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
    public String getTitle() {
        return "";
    }

    @Override
    public void doHandleClick(AdPosIdCfg posInfo, IAdView view) {
    }

    @Override
    public void doHandleShow(AdPosIdCfg posInfo, View view) {

    }

    @Override
    public String getBuzRptAttachInfo() {
        return "";
    }

    @Override
    public boolean isRawAdNeedClickListener() {
        return false;
    }

    @Override
    public String url2LocalPath(String url) {
        return null;
    }

    @Override
    public int getAdShowStyle() {
        return -1;
    }

    @Override
    public int getClickOPType() {
        return 0;
    }

    @Override
    public void doReportAdClick(AdPosIdCfg posInfo, int opType) {
        // A null position config means nothing is reported.
        if (posInfo == null) return;
        // Click reports go to both the infoc and business channels, unlike show reports below,
        // which use infoc only.
        Helper4AdReport.reportAdClick(posInfo.getPosId(), this,
                Helper4AdReport.FLAG_REPORT_INFOC | Helper4AdReport.FLAG_REPORT_BUSSINESS,
                opType);
    }

    @Override
    public void doReportAdShow(AdPosIdCfg posInfo, View adView, int opType) {
        if (posInfo == null) return;
        // Called from the interaction listener's onAdShow with a null view and opType 0.
        Helper4AdReport.reportAdShow(null,
                posInfo.getPosId(), this, Helper4AdReport.FLAG_REPORT_INFOC, opType, null);
    }

    /**
     * Returns a ResultAdCommand holding an error code when it cannot show, or code 0 once display
     * has been started. cmdArg1 must be the Activity to show on, and cmdArg2 must be an
     * AdCallbackWrapper or null.
     */
    private ResultAdCommand onAD_CMD_SHOW_AD(int cmdID, Object cmdArg1, Object cmdArg2) {
        // The checks run in this order. A null argument yields ADERR_AP_TT_SHOWAD_NOT_ACTIVITY
        // even when the raw ad is also gone. A non-null argument that is not an Activity yields
        // the separate ADERR_TT_SHOW_AD_NOT_ACTIVITY.
        if (cmdArg1 == null) {
            return new ResultAdCommand(AdErrCode.ADERR_AP_TT_SHOWAD_NOT_ACTIVITY);
        }
        if (mRawData == null) {
            return new ResultAdCommand(AdErrCode.ADERR_AP_SHOW_NO_RAWDATA);
        }
        if (!(cmdArg1 instanceof Activity)) {
            return new ResultAdCommand(AdErrCode.ADERR_TT_SHOW_AD_NOT_ACTIVITY);
        }
        // Looked up once here and captured by the listener for show reporting.
        final AdPosIdCfg posIdInfo = AdModuleImpl.getInstance().getPosIdCfg(mPosId);

        // A non-null cmdArg2 that is not an AdCallbackWrapper makes this cast throw
        // ClassCastException.
        final AdCallbackWrapper onCloseCallback = (cmdArg2 != null) ?
                (AdCallbackWrapper) cmdArg2 : null;
        final Activity activity = (Activity) cmdArg1;
        FullScreenVideoAd.FullScreenVideoInteraction interactionListener = new FullScreenVideoAd.FullScreenVideoInteraction() {
            // Set when the video is skipped, so a close that follows does not fire the callback or
            // the close report again.
            public boolean isSkipCloseButtonClicked = false;
            @Override
            public void onAdShow() {
                AppLog.d("AdModule","FullScreenVideoAd show");
                doReportAdShow(posIdInfo, null, 0);
            }

            @Override
            public void onAdClose() {
                AppLog.d("AdModule","FullScreenVideoAd close, Skip(" +
                        isSkipCloseButtonClicked + ")");
                // Example: a skip followed by a close gives the callback -5 only; a close without
                // a skip gives it 1 and reports a close step.
                if(isSkipCloseButtonClicked) return ;
                if (onCloseCallback != null) {
                    onCloseCallback.execArg1(1);
                }
                ParamInfocData data = new ParamInfocData(mPosId, CMAdTTFullScreenVideo.this, AdAction.ADACTION_AP_TT_VIDEOCLOSE_CLICK, 0);
                Helper4AdReport.reportInfocAdStep(data);
            }

            @Override
            public void onAdVideoBarClick() {
                AppLog.d("AdModule","FullScreenVideoAd bar click");
                ParamInfocData data = new ParamInfocData(mPosId, CMAdTTFullScreenVideo.this, AdAction.ADACTION_AP_TT_VIDEOBAR_CLICK, 0);
                Helper4AdReport.reportInfocAdStep(data);
            }

            @Override
            public void onSkippedVideo() {
                AppLog.d("AdModule","FullScreenVideoAd onSkippedVideo");
                ParamInfocData data = new ParamInfocData(mPosId, CMAdTTFullScreenVideo.this, AdAction.ADACTION_AP_TT_VIDEOSKIP_CLICK, 0);
                Helper4AdReport.reportInfocAdStep(data);

                isSkipCloseButtonClicked = true;
                // On a skip the caller receives -5 instead of the 1 sent on a normal close.
                if (onCloseCallback != null) {
                    onCloseCallback.execArg1(-5);
                }
            }

            @Override
            public void onVideoComplete() {
                AppLog.d("AdModule","FullScreenVideoAd complete");
            }
        };
        ((D) mRawData).d = interactionListener;
        ((D) mRawData).a(1);

        // Toasts go to the Activity passed to the show command. This listener is attached before
        // display is started.
        AppDownloadListener adDownloadListener =
                new AppDownloadListener() {
                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes,
                                                 String fileName, String appName) {
                        // Only the first active event after creation, or after onIdle, shows a
                        // toast.
                        if (!mHasShowDowloadActive) {
                            mHasShowDowloadActive = true;
                            TToast.show(activity, "下载中，点击下载区域暂停", Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes,
                                                 String fileName, String appName) {
                        TToast.show(activity, "下载暂停，点击下载区域继续", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes,
                                                 String fileName, String appName) {
                        TToast.show(activity, "下载失败，点击下载区域重新下载", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName,
                                                   String appName) {
                        TToast.show(activity, "下载完成，点击下载区域安装", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        TToast.show(activity, "安装完成，点击下载区域打开", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onIdle() {
                        // Resetting lets the next download run show its start toast again.
                        mHasShowDowloadActive = false;
                    }
                };
        ((D) mRawData).a(adDownloadListener);
        ((D) mRawData).a(activity);
        // isCurValid still returns true after this, so the null check at the start of the next
        // show call is what blocks reuse.
        mRawData = null; //ad已经显示, 置为null
        return new ResultAdCommand(0);
    }

}
