/*
 * Wraps an SDK banner interaction whose view the SDK supplies as an IAd. doHandleShow installs a
 * listener on the BannerAdView that reports the SDK's show and click events through
 * Helper4AdReport against the config passed at show time. getNativeView exposes that banner view.
 * The text, URL and package getters return empty strings and most other getters return fixed
 * values.
 */
package com.prirador.adlib.adproviders;

import android.graphics.drawable.Drawable;
import android.view.View;

import ad.sdk.AdInteraction;
import app.log.AppLog;
import vendor.ad.sdk.api.internal.banner.BannerAdView;

import com.prirador.adlib.framework.AdPosIdCfg;
import com.prirador.adlib.framework.AdTimeTag;
import com.prirador.adlib.framework.IAd;
import com.prirador.adlib.framework.IAdView;
import com.prirador.adlib.framework.ResultAdCommand;
import com.prirador.adlib.utils.Helper4AdReport;

public class CMAdTTOriginBanner implements IAd
{
    public final static String TAG = "AdModule";

    public AdTimeTag mAdTimeTag = null;
    /**
     * doHandleShow and getNativeView cast this to BannerAdView.
     */
    public AdInteraction mRawData = null;
    /**
     * Set after the first click report, so later clicks on this instance are not reported again.
     */
    public boolean mbRptClick = false;

    public CMAdTTOriginBanner(AdInteraction rawData)
    {
        mRawData = rawData;
        mAdTimeTag = new AdTimeTag();
    }

    @Override
    public void doHandleShow(final AdPosIdCfg posIdCfg, View view) {
        // With no raw ad, no listener is installed and no events are reported.
        if (mRawData == null) {
            return;
        }

        // The listener keeps the posIdCfg from this call, and assigning it replaces any listener
        // already on the banner.
        AdInteraction.AdInteractionListener listener = new AdInteraction.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                AppLog.debug(TAG, "CMAdTTOriginBanner.onAdClicked");
                doReportAdClick(posIdCfg, 0);
            }

            @Override
            public void onAdShow(View view, int type) {
                AppLog.debug(TAG, "CMAdTTOriginBanner.onAdShow");
                doReportAdShow(posIdCfg, view, 0);
            }
        };

        ((BannerAdView) mRawData).listener = listener;

    }

    @Override
    public ResultAdCommand doCommand(int cmd, Object param1, Object param2) {
        // Empty
        return null;
    }

    @Override
    public Drawable getAdProviderLogo() {
        return null;
    }

    @Override
    public void doHandleClick(AdPosIdCfg adPosIdCfg, IAdView adView) {
        // Empty
    }

    @Override
    public void doReportAdClick(AdPosIdCfg posIdCfg, int opType) {
        // Click reporting happens once per instance, no matter how many times the SDK reports a
        // click.
        if (mbRptClick) {
            return;
        }

        // Clicks go to both the INFOC and business channels.
        int flag = Helper4AdReport.FLAG_REPORT_INFOC | Helper4AdReport.FLAG_REPORT_BUSSINESS;
        Helper4AdReport.reportAdClick(posIdCfg.getPosId(), this, flag, opType);

        mbRptClick = true;
    }

    @Override
    public void doReportAdShow(AdPosIdCfg posIdCfg, View view, int opType) {
        if (null == posIdCfg) {
            return;
        }

        // Shows go only to the INFOC channel; the view argument is not passed on.
        int flag = Helper4AdReport.FLAG_REPORT_INFOC;
        Helper4AdReport.reportAdShow(null, posIdCfg.getPosId(), this, flag, opType,null);
    }

    @Override
    public void downloadResMaterial() {
        // Empty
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
        return "";
    }

    @Override
    public String getImageUrl() {
        return "";
    }

    @Override
    public boolean isLocalResReady() {
        return true;
    }

    @Override
    public String url2LocalPath(String url) {
        return null;
    }

    @Override
    public int getAdType() {
        return ADTYPE_CPC;
    }

    @Override
    public int getAdShowStyle() {
        return 0;
    }

    @Override
    public boolean isCurValid() {
        // Valid exactly while a raw ad is held.
        return mRawData != null;
    }

    @Override
    public boolean isSameAd(IAd adBase) {
        if (adBase == null) {
            return false;
        }
        // The class does not override equals, so this compares references.
        return this.equals(adBase);
    }

    @Override
    public boolean isRepeatValid() {
        return false;
    }

    @Override
    public String getPkgUrl() {
        return "";
    }

    @Override
    public String getPkgName() {
        return "";
    }

    @Override
    public String getAdSource() {
        return "tt";
    }

    @Override
    public AdTimeTag getTimeTagCreate() {
        return mAdTimeTag;
    }

    @Override
    public int getClickOPType() {
        return 0;
    }

    @Override
    public String getBuzRptAttachInfo() {
        // Empty
        return "";
    }

    @Override
    public boolean isRawAdNeedClickListener() {
        return true;
    }

    @Override
    public boolean isNeedRealTimeFetch() {
        return false;
    }

    /**
     * Returns the SDK-supplied banner view, or null when there is no raw ad.
     */
    public View getNativeView() {
        if (null != mRawData) {
            return ((BannerAdView) mRawData).view;
        }
        return null;
    }
}
