/*
 * Adapts one SDK FeedAd to the IMMFeedAd interface used by the ad framework. Text, image and mode
 * getters read through a cast of mRawData to TTNativeAdImpl. Most other members return fixed
 * values, since this ad needs no local download or real-time fetch. doHandleShow registers the
 * given view with the SDK. A creative click then calls the listener set through setOnClickListener
 * and reports the click, which doReportAdClick lets through only once per instance.
 */
package com.prirador.adlib.adproviders;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import ad.sdk.AdImage;
import ad.sdk.NativeAd;
import ad.sdk.FeedAd;
import app.log.AppLog;

import com.prirador.adlib.framework.AdPosIdCfg;
import com.prirador.adlib.framework.AdTimeTag;
import com.prirador.adlib.framework.IAd;
import com.prirador.adlib.framework.IAdView;
import com.prirador.adlib.framework.IMMFeedAd;
import com.prirador.adlib.framework.ResultAdCommand;
import com.prirador.adlib.utils.Helper4AdReport;
import com.prirador.adlib.views.OnBannerClickListener;

import vendor.ad.sdk.api.internal.nativead.TTNativeAdImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps one FeedAd. When mRawData is null, getters return "" or -1 and the show and view calls do
 * nothing.
 */
public class CMAdTTFeedAd implements IMMFeedAd {
    /**
     * Created in the constructor and returned by getTimeTagCreate, so it marks when this wrapper
     * was built.
     */
    public AdTimeTag mAdTimeTag = null;
    public FeedAd mRawData = null;
    /**
     * Set after the first click report and never cleared, so each wrapper reports at most one
     * click.
     */
    public boolean   mbRptClick = false;
    /**
     * Called on creative clicks only; may stay null, in which case clicks are just reported.
     */
    public OnBannerClickListener mOnClickListener = null;

    public CMAdTTFeedAd(FeedAd mRawData) {
        this.mRawData = mRawData;
        mAdTimeTag = new AdTimeTag();
    }

    /**
     * 数据是否为空，为空则说明加载的广告无效
     * @return
     */
    @Override
    public boolean isCurValid() {
        // Validity depends only on having raw data; no expiry is checked.
        return mRawData != null;
    }

    @Override
    public String getTitle() {
        // mRawData must be a TTNativeAdImpl, or this cast throws ClassCastException.
        return  mRawData == null ? "" : ((TTNativeAdImpl) mRawData).getTitle();
    }

    @Override
    public String getDesc() {
        return mRawData == null ? "" : ((TTNativeAdImpl) mRawData).getDesc();
    }

    @Override
    public String getIconUrl() {
        if(mRawData == null){
            return "";
        }
        AdImage icon = ((TTNativeAdImpl) mRawData).getIcon();
        // The icon URL is used only when icon.isValid() is true; otherwise "" is returned.
        if(icon != null && icon.isValid()){
            return icon.url;
        } else {
            return "";
        }
    }

    @Override
    public String getImageUrl() {
        if(mRawData == null){
            return "";
        }
        // Only the first image is used: an empty list or a null first entry gives "".
        List<AdImage> images = ((TTNativeAdImpl) mRawData).getImages();
        if(images.isEmpty()){
            return "";
        }
        AdImage img = images.get(0);
        return img == null ? "" : img.url;
    }

    @Override
    public String getPkgUrl() {
        return "";
    }

    @Override
    public String getPkgName() {
        String ret = "";
        if(mRawData != null){

        }
        return ret;
    }

    @Override
    public String getAdSource() {
        // Fixed source tag, the same "tt" that the providers send in their reports.
        return "tt";
    }

    /**
     * 广告内容类型
     * @return
     */
    @Override
    public int getAdType() {
        return ADTYPE_CPC;
    }

    @Override
    public int getAdShowStyle(){
        return 0;
    }

    @Override
    public boolean isRepeatValid() {
        return false;
    }

    @Override
    public int getClickOPType() {
        return 0;
    }

    /**
     * 获取上次buz上报的attachInfo信息
     * @return
     */
    @Override
    public String getBuzRptAttachInfo() {
        return "";
    }

    /**
     * No local copies are kept: url2LocalPath gives null and downloadResMaterial does nothing,
     * while isLocalResReady returns true, so resources count as ready at once.
     */
    @Override
    public String url2LocalPath(String url) {
        return null;
    }

    @Override
    public void downloadResMaterial() {

    }

    @Override
    public boolean isLocalResReady() {
        return true;
    }

    @Override
    public boolean isNeedRealTimeFetch() {
        return false;
    }

    @Override
    public Drawable getAdProviderLogo() {
        return null;
    }

    /**
     * 给view添加广告点击事件监听
     * @param posIdCfg
     * @param view
     */
    @Override
    public void doHandleShow(final AdPosIdCfg posIdCfg, View view) {
        // Without raw data no listener is registered, so clicks on the view are never reported.
        if(mRawData == null){
            return;
        }

        // The passed view is the only click view and the creative list is empty; the view must
        // also be a ViewGroup for the registerAdView cast below.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(view);

        ArrayList<View> creativeViews = new ArrayList<>();

        NativeAd.InteractionListener interactionListener = new NativeAd.InteractionListener() {
            @Override
            public void onAdClicked(View view, NativeAd ad) {
                AppLog.d("[AdModule]", "CMAdTTFeedAd.onAdClicked");
            }

            @Override
            public void onAdCreativeClick(View view, NativeAd ad) {
                AppLog.d("[AdModule]", "CMAdTTFeedAd.onAdCreativeClick");
                // Only creative clicks notify the banner listener and report; onAdClicked and
                // onAdShow just log.
                onBannerClick();
                doReportAdClick(posIdCfg, 0);
            }

            @Override
            public void onAdShow(NativeAd ad) {
                AppLog.d("[AdModule]", "CMAdTTFeedAd.onAdShow");
            }
        };

        ((TTNativeAdImpl) mRawData).registerAdView((ViewGroup) view, clickViews,
                creativeViews, interactionListener);
    }

    @Override
    public void doReportAdShow(AdPosIdCfg curCfg, View view, int type) {
        if(curCfg == null){
            return;
        }
        // Show is reported on the infoc channel only, and a null config skips it.
        Helper4AdReport.reportAdShow(null, curCfg.getPosId(),this, Helper4AdReport.FLAG_REPORT_INFOC, type, null);
    }

    @Override
    public void doReportAdClick(AdPosIdCfg curCfg, int type) {
        // The flag is set only after the report, so repeated creative clicks yield one click
        // record; curCfg must be non-null here.
        if(mbRptClick)  return;

        // The click goes to both the infoc and business channels, unlike the show report.
        Helper4AdReport.reportAdClick(curCfg.getPosId(), this,
                Helper4AdReport.FLAG_REPORT_INFOC | Helper4AdReport.FLAG_REPORT_BUSSINESS, type);
        mbRptClick = true;
    }

    @Override
    public AdTimeTag getTimeTagCreate() {
        return mAdTimeTag;
    }

    @Override
    public void doHandleClick(AdPosIdCfg curCfg, IAdView adView) {

    }

    @Override
    public ResultAdCommand doCommand(int commandType, Object extraIn, Object extraOut) {
        return null;
    }

    @Override
    public View getAdView() {
        // Delegates to the raw ad; null when there is none.
        return mRawData != null ? mRawData.getAdView():null;
    }

    @Override
    public boolean isSameAd(IAd another) {
        if(another == null){
            return false;
        }

        // This class does not override equals, so only the very same wrapper instance counts as
        // the same ad.
        return this.equals(another);
    }

    @Override
    public boolean isRawAdNeedClickListener() {
        return true;
    }

    /**
     * 平台内容类型 视频/原生
     * @return
     */
    @Override
    public int getImageMode() {
        // -1 marks missing raw data; otherwise the SDK's mode value is passed through unchanged.
        return mRawData == null ? -1:((TTNativeAdImpl) mRawData).getImageMode();
    }

    /**
     * Replaces any earlier listener; passing null turns click notification off.
     */
    public void setOnClickListener(OnBannerClickListener onListener){
        this.mOnClickListener = onListener;
    }

    public void onBannerClick(){
        if(mOnClickListener != null){
            mOnClickListener.onClick();
        }
    }
}
