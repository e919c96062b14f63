/*
 * Wraps one rendered native express view as a framework ad and also acts as the SDK listener for
 * that view. doHandleShow stores the position config, plus the fill callback and close listener
 * taken from it. The listener methods then send render success to the fill callback, a close to
 * the close listener, and a click to the banner click listener and a single click report. The ad
 * is valid while it holds a view, and destroy releases the view and clears every captured
 * reference. Title and description come from the view's bound data; most other getters return
 * fixed empty values.
 */
package com.prirador.adlib.adproviders.gdt;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.prirador.adlib.framework.AdPosIdCfg;
import com.prirador.adlib.framework.AdTimeTag;
import com.prirador.adlib.framework.IAd;
import com.prirador.adlib.framework.IAdView;
import com.prirador.adlib.framework.ResultAdCommand;
import com.prirador.adlib.utils.Helper4AdReport;
import com.prirador.adlib.views.IFillAdCallback;
import com.prirador.adlib.views.OnBannerClickListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class CMAdGDTFeedAd implements IAd, NativeExpressAD.NativeExpressADListener {


    /**
     * Set in the constructor and returned by getTimeTagCreate as the creation time.
     */
    public AdTimeTag mAdTimeTag = null;
    public NativeExpressADView mRawData = null;

    /**
     * Set after the first click report and never reset in this class, destroy included, so each
     * instance reports at most one click.
     */
    public boolean mbRptClick = false;
    public IFillAdCallback iFillAdCallback;
    public AdPosIdCfg adPosIdCfg;
    /**
     * Taken from the config in doHandleShow and called with the closed view when the SDK reports
     * onADClosed.
     */
    public View.OnClickListener mCloseListener;
    public OnBannerClickListener mOnClickListener = null;

    public CMAdGDTFeedAd(NativeExpressADView bannerRawBase) {
        this.mRawData = bannerRawBase;
        mAdTimeTag = new AdTimeTag();
    }

    @Override
    public void doHandleClick(AdPosIdCfg cfg, IAdView onClickListener) {

    }

    @Override
    public void doHandleShow(AdPosIdCfg cfg, View raw4Task) {
        // With no view, no config is stored, so onADClicked ignores clicks until a later show
        // succeeds.
        if (null == mRawData) {
            return;
        }

        adPosIdCfg = cfg;

        if (adPosIdCfg != null) {
            // Fill callback and close listener come from config object slots 21 and 22 and are kept
            // until destroy. The casts throw ClassCastException if the slots hold other types.
            iFillAdCallback = (IFillAdCallback) adPosIdCfg.getObject(21, null);
            mCloseListener = (View.OnClickListener) adPosIdCfg.getObject(22, null);
        }
    }

    @Override
    public void doReportAdClick(AdPosIdCfg cfg, int nPosition) {
        if (mbRptClick) {
            return;
        }

        // Both flags are combined so that one call reports the click to both channels; show
        // reporting below uses only the infoc flag.
        int nReportFlag = Helper4AdReport.FLAG_REPORT_INFOC |
                Helper4AdReport.FLAG_REPORT_BUSSINESS;
        Helper4AdReport.reportAdClick(cfg.getPosId(), this, nReportFlag, nPosition);

        //在本ad回收前，不能再上报点击
        mbRptClick = true;
    }

    @Override
    public void doReportAdShow(AdPosIdCfg cfg, View raw4Task, int nPosition) {
        // A null config skips the report silently.
        if (null == cfg) {
            return;
        }

        int nReportFlag = Helper4AdReport.FLAG_REPORT_INFOC;

        Helper4AdReport.reportAdShow(null, cfg.getPosId(), this, nReportFlag, nPosition, null);
    }

    @Override
    public ResultAdCommand doCommand(int nAdCommand, Object objArg1, Object objArg2) {
        return null;
    }

    /**
     * Destroys the SDK view before dropping it; afterwards isCurValid is false and getTitle and
     * getDesc return empty strings.
     */
    public void destroy() {
        if (null != mRawData) {
            mRawData.destroy();
            mRawData = null;
        }

        mCloseListener = null;
        mOnClickListener = null;
        iFillAdCallback = null;
        adPosIdCfg = null;
    }

    @Override
    public void downloadResMaterial() {

    }

    @Override
    public int getAdShowStyle() {
        return 0;
    }

    @Override
    public String getAdSource() {
        return "gdt";
    }

    @Override
    public int getAdType() {
        return ADTYPE_CPC;
    }

    @Override
    public int getClickOPType() {
        return 0;
    }

    @Override
    public String getDesc() {
        // Empty when there is no view or the view has no bound data yet.
        if (null == mRawData || null == mRawData.getBoundData()) {
            return "";
        }
        return mRawData.getBoundData().getDesc();
    }


    @Override
    public Drawable getAdProviderLogo() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public String getImageUrl() {
        return "";
    }

    @Override
    public String getPkgName() {
        if (null != mRawData) {
            if (null == mRawData.getBoundData()) {
                return "";
            }
        }

        return "";
    }

    @Override
    public String getPkgUrl() {
        return "";
    }

    @Override
    public AdTimeTag getTimeTagCreate() {
        return mAdTimeTag;
    }

    @Override
    public String getTitle() {
        if (null == mRawData || null == mRawData.getBoundData()) {
            return "";
        }
        return mRawData.getBoundData().getTitle();
    }

    @Override
    public String url2LocalPath(String strUrl) {
        return null;
    }

    /**
     * Validity depends only on holding a view; there is no expiry check.
     */
    @Override
    public boolean isCurValid() {
        return mRawData != null;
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
        return true;
    }

    @Override
    public boolean isRepeatValid() {
        return false;
    }

    @Override
    public boolean isSameAd(IAd iAd) {
        // Null never matches; otherwise the result comes from this object's equals.
        if (null == iAd) {
            return false;
        }

        return this.equals(iAd);
    }

    @Override
    public String getBuzRptAttachInfo() {
        return "";
    }

    /**
     * Ignored until doHandleShow has stored a config. The banner listener runs on every click, but
     * the report runs only on the first because of mbRptClick.
     */
    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        if (adPosIdCfg != null) {
            onBannerClick();
            doReportAdClick(adPosIdCfg, 0);
        }
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

    }

    /**
     * The closed view is passed as the clicked View, and nothing happens if the config gave no
     * close listener.
     */
    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        if (mCloseListener != null) {
            mCloseListener.onClick(nativeExpressADView);
        }
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {

    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onNoAD(AdError adError) {

    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {

    }

    public NativeExpressADView getRawData() {
        return mRawData;
    }

    /**
     * The views are compared by reference, so a render success for any other view sharing this
     * listener does not trigger this ad's fill callback.
     */
    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        if (getRawData() == nativeExpressADView) {
            if (iFillAdCallback != null) {
                iFillAdCallback.onSuccess();
            }
        }
    }

    public void setOnClickListener(OnBannerClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * Does nothing until setOnClickListener has supplied a listener, and also after destroy clears
     * it.
     */
    public void onBannerClick() {
        if (mOnClickListener != null) {
            mOnClickListener.onClick();
        }
    }

    /**
     * Swapping the view also changes what isCurValid reports and which view onRenderSuccess
     * accepts.
     */
    public void setRawData(NativeExpressADView bannerRawBase) {
        mRawData = bannerRawBase;
    }
}
