/*
 * Wraps a native SDK ad as a banner IAd. The text and image getters read from the SDK object, and
 * doHandleShow registers the shown view with the SDK so clicks come back through an interaction
 * listener. A click notifies the optional OnBannerClickListener and then sends a click report,
 * which goes out at most once per wrapper. Validity depends only on whether the raw ad is still
 * held.
 */
package com.prirador.adlib.adproviders;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import ad.sdk.AdImage;
import ad.sdk.NativeAd;
import app.log.AppLog;

import com.prirador.adlib.framework.AdPosIdCfg;
import com.prirador.adlib.framework.AdTimeTag;
import com.prirador.adlib.framework.IAd;
import com.prirador.adlib.framework.IAdView;
import com.prirador.adlib.framework.ResultAdCommand;
import com.prirador.adlib.utils.Helper4AdReport;
import com.prirador.adlib.views.OnBannerClickListener;

import vendor.ad.sdk.api.internal.nativead.TTNativeAdImpl;

import java.util.ArrayList;
import java.util.List;

public class CMAdTTNativeBanner implements IAd {

    public AdTimeTag mAdTimeTag = null;
    public NativeAd mRawData = null;
    /**
     * Guards doReportAdClick so that repeated clicks on the same banner produce a single click
     * report.
     */
    public boolean mbRptClick = false;
    /**
     * Set through setOnClickListener; while it is null, clicks are only reported.
     */
    public OnBannerClickListener mOnClickListener = null;

    public CMAdTTNativeBanner(NativeAd ad) {
        mRawData = ad;
        mAdTimeTag = new AdTimeTag();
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
        // Valid exactly while a raw ad is held; a wrapper built with null is invalid from the
        // start.
        return mRawData != null;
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
        // Commands are not supported; every command id returns null.
        return null;
    }

    @Override
    public boolean isSameAd(IAd ad) {
        // The class does not override equals, so this is an identity check: only the same wrapper
        // instance matches.
        return ad != null && this.equals(ad);
    }

    @Override
    public String getDesc() {
        // Like the other getters, this falls back to "" when no raw ad is held and reads through
        // the SDK implementation type.
        return mRawData == null ? "" : ((TTNativeAdImpl) mRawData).getDesc();
    }

    @Override
    public String getPkgUrl() {
        return "";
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

    /**
     * The icon URL is returned only when image.isValid() holds; otherwise the result is "".
     */
    @Override
    public String getIconUrl() {
        if (mRawData == null) return "";
        AdImage image = ((TTNativeAdImpl) mRawData).getIcon();
        if (image != null && image.isValid()) {
            return image.url;
        }
        return "";
    }

    @Override
    public String getImageUrl() {
        if (mRawData == null) return "";
        // Only the first image is used; an empty list or a null first entry gives "".
        List<AdImage> images = ((TTNativeAdImpl) mRawData).getImages();
        if (images.isEmpty()) return "";

        AdImage image = images.get(0);
        return image == null ? "" : image.url;
    }

    @Override
    public String getPkgName() {
        if (mRawData == null) {

        }
        return "";
    }

    @Override
    public String getTitle() {
        return mRawData == null ? "" : ((TTNativeAdImpl) mRawData).getTitle();
    }

    @Override
    public void doHandleClick(AdPosIdCfg posInfo, IAdView view) {

    }

    @Override
    public void doHandleShow(final AdPosIdCfg posInfo, View view) {
        // Without a raw ad nothing is registered, so no SDK click or show events arrive.
        if (mRawData == null) return;

        // The whole shown view is the only click target, and the creative-click list stays empty.
        List<View> clicView = new ArrayList<>();
        clicView.add(view);

        List<View> creativeView = new ArrayList<>();

        // The same view also serves as the container, so the view passed in must be a ViewGroup or
        // this cast throws ClassCastException.
        ViewGroup container = (ViewGroup) view;
        NativeAd.InteractionListener adInteractionListener = new NativeAd.InteractionListener() {

            @Override
            public void onAdClicked(View view, NativeAd ad) {
                AppLog.d("[AdModule]", "CMAdTTNativeBanner.onAdClicked");
                // The app listener runs before the report, so it is notified on every click while
                // the report is sent only the first time.
                onBannerClick();
                doReportAdClick(posInfo, 0);
            }

            @Override
            public void onAdCreativeClick(View view, NativeAd ad) {
                AppLog.d("[AdModule]", "CMAdTTNativeBanner.onAdCreativeClick");
            }

            @Override
            public void onAdShow(NativeAd ad) {
                // SDK show events are only logged here; show reporting goes through
                // doReportAdShow.
                AppLog.d("[AdModule]", "CMAdTTNativeBanner.onAdShow");
            }
        };
        ((TTNativeAdImpl) mRawData).registerAdView(container, clicView,
                creativeView, adInteractionListener);
    }

    @Override
    public String getBuzRptAttachInfo() {
        return "";
    }

    @Override
    public boolean isRawAdNeedClickListener() {
        return true;
    }

    @Override
    public String url2LocalPath(String url) {
        return null;
    }

    @Override
    public int getAdShowStyle() {
        return 0;
    }

    @Override
    public int getClickOPType() {
        return 0;
    }

    @Override
    public void doReportAdClick(AdPosIdCfg posInfo, int opType) {
        // After the first report this returns early, so later clicks are not reported again.
        if (mbRptClick) return;
        Helper4AdReport.reportAdClick(posInfo.getPosId(), this,
                Helper4AdReport.FLAG_REPORT_INFOC | Helper4AdReport.FLAG_REPORT_BUSSINESS,
                opType);
        mbRptClick = true;
    }

    @Override
    public void doReportAdShow(AdPosIdCfg posInfo, View adView, int opType) {
         // Show reports use the infoc channel only, while clicks also go to the business channel.
         if (posInfo == null) return;
        Helper4AdReport.reportAdShow(null,
                posInfo.getPosId(), this, Helper4AdReport.FLAG_REPORT_INFOC, opType, null);
    }

    public void onBannerClick() {
        if (mOnClickListener != null) {
            mOnClickListener.onClick();
        }
    }

    public void setOnClickListener(OnBannerClickListener listener) {
        mOnClickListener = listener;
    }
}
