/*
 * Shows a banner ad inside a reused or freshly inflated banner layout. bindAdData stores the ad
 * and config, picks the root view, passes any banner-click listener on to the ad types that accept
 * one, and fills the UI. An IMMFeedAd in image mode 5 that has its own view is inserted directly.
 * Any other ad has its image URL loaded with Glide into the layout's background image, either as a
 * GIF at a target size or as a plain drawable. getView, called after binding, runs show handling
 * when the view is visible and attaches a click handler unless the ad handles clicks itself.
 */
package com.prirador.adlib.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.log.AppLog;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prirador.adlib.AdModuleImpl;
import com.prirador.adlib.R;
import com.prirador.adlib.adproviders.CMAdTTFeedAd;
import com.prirador.adlib.adproviders.CMAdTTNativeBanner;
import com.prirador.adlib.adproviders.gdt.CMAdGDTFeedAd;
import com.prirador.adlib.framework.AdErrCode;
import com.prirador.adlib.framework.AdPosIdCfg;
import com.prirador.adlib.framework.IAd;
import com.prirador.adlib.framework.IAdView;
import com.prirador.adlib.framework.IAdViewEventCallback;
import com.prirador.adlib.framework.IMMFeedAd;
import com.prirador.adlib.framework.ParamAdCreateView;
import com.prirador.adlib.utils.Helper4ParamAdCreateView;

public class AdView4Banner implements IAdView {

    public View mViewRoot = null;
    public IAd mAdObj = null;
    public AdPosIdCfg mPosIdCfg = null;

    @Override
    public int bindAdData(Context context, IAd adObj, ParamAdCreateView param, AdPosIdCfg pos) {
        // pos is not checked, so a null config is stored and passed on as is.
        if (context == null || adObj == null) {
            return AdErrCode.ADERR_ADVIEW_BINDDATA_NO_ARGS;
        }
        mAdObj = adObj;
        mPosIdCfg = pos;

        mViewRoot = getAdRootView(context, param);
        if (mViewRoot == null) return AdErrCode.ADERR_ADVIEW_BINDDATA_NO_ARGS;
        IFillAdCallback fillAdCallback = null;
        if (param != null) {
            fillAdCallback = (IFillAdCallback) param.getObject(ParamAdCreateView.KEY_FILLAD_CALLBACK, null);
            Object listener = param.getObject(ParamAdCreateView.KEY_BANNER_CLICK, null);
            // Only the three listed ad classes receive the listener; for any other IAd type it is
            // dropped without notice.
            if (listener instanceof OnBannerClickListener){
                OnBannerClickListener bannerClickListener =(OnBannerClickListener) listener;
                if(adObj instanceof CMAdTTFeedAd){
                    ((CMAdTTFeedAd) adObj).setOnClickListener(bannerClickListener);
                }else if(adObj instanceof CMAdTTNativeBanner){
                    ((CMAdTTNativeBanner) adObj).setOnClickListener(bannerClickListener);
                }else if(adObj instanceof CMAdGDTFeedAd){
                    ((CMAdGDTFeedAd) adObj).setOnClickListener(bannerClickListener);
                }
            }
        }
        // 0 only means the fill has started, because image loading finishes later and reports
        // through the fill callback.
        return fillAd2UI(adObj, param, mPosIdCfg, fillAdCallback);
    }

    @Override
    public void onEvent(int eventName, Object arg1, Object arg2) {

    }

    @Override
    public void setAdEventCallback(IAdViewEventCallback cb) {

    }

    @Override
    public View getView(boolean isVisibleToUser) {
        // Each call with isVisibleToUser set to true runs show handling and reporting again, so
        // callers decide how often a show is counted.
        if (mAdObj != null && isVisibleToUser) {
            mAdObj.doHandleShow(mPosIdCfg, mViewRoot);
            mAdObj.doReportAdShow(mPosIdCfg, mViewRoot, 0); // 上报统计
        }
        // Setting the listener on each call replaces the previous one, so repeated calls do not
        // stack handlers. This step is skipped when the ad says it needs its own click listener on
        // the raw view.
        if (mViewRoot != null && mAdObj != null && !mAdObj.isRawAdNeedClickListener()) {
            mViewRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAdObj.doHandleClick(mPosIdCfg, AdView4Banner.this);         // 激活广告
                    mAdObj.doReportAdClick(mPosIdCfg, 0); // 上报统计
                }
            });
        }
        return mViewRoot;
    }

    private int fillAd2UI(IAd adObj, ParamAdCreateView param, AdPosIdCfg adCfg, IFillAdCallback fillCB) {
        if (mViewRoot == null || adObj == null) {
            return AdErrCode.ADERR_ADVIEW_FILLAD2UI_NO_ARGS;
        }

        //视频海报类型
        if (adObj instanceof IMMFeedAd) {
            IMMFeedAd feedAd = (IMMFeedAd) adObj;
            // Mode 5 with a provider view means the ad supplies its own view. That view replaces
            // the layout's children, and the background image path is skipped.
            if (feedAd.getImageMode() == 5 && feedAd.getAdView() != null) {
                AppLog.d("[AdModule]", "fillAd2UI, TT-bannerVideo");
                if (mViewRoot instanceof ViewGroup) {
                    ViewGroup container = (ViewGroup) mViewRoot;
                    container.removeAllViews();
                    container.addView(feedAd.getAdView());
                    if (fillCB != null)
                        fillCB.onSuccess();
                    return 0;
                } else {
                    // Returned when the root is not a ViewGroup and so cannot hold the provider
                    // view.
                    return 4001;
                }
            }
        }

        String bkUrl = adObj.getImageUrl();
        AppLog.d("[AdModule]", "fillAd2UI, bkUrl:" + bkUrl);
        // If the layout has no iv_ad_bk image view, nothing is loaded and the fill callback is
        // never called, yet 0 is still returned.
        final ImageView ivBKImg = mViewRoot.findViewById(R.id.iv_ad_bk);
        if (ivBKImg != null) {
            // Loading is posted to the image view's queue, and bkUrl must be non-null because the
            // runnable calls endsWith on it.
            ivBKImg.post(new Runnable() {
                @Override
                public void run() {
                    // The path is chosen by suffix alone. ".../a.gif" takes the GIF path, while
                    // ".../a.gif?x=1" ends in "=1" and goes to the plain image path.
                    if (bkUrl.endsWith("gif")) {
                        fillAd2UIGif(ivBKImg, bkUrl, param, fillCB);
                    } else {
                        fillAd2UIImage(ivBKImg,bkUrl,param,fillCB);
                    }
                }
            });
        }

        return 0;
    }

    private void fillAd2UIGif(ImageView ivBKImg, String bkUrl, ParamAdCreateView param, IFillAdCallback fillCB) {
        // With no param, or with a non-positive dimension, the GIF is decoded at 640x360.
        int adWidth = param != null ? param.getInt(ParamAdCreateView.KEY_STYLE_WIDTH, 640) : 640;
        int adHeight = param != null ? param.getInt(ParamAdCreateView.KEY_STYLE_HEIGHT, 360) : 360;

        if (adWidth <= 0 || adHeight <= 0) {
            adWidth = 640;
            adHeight = 360;
        }

        int bannerWidth = adWidth;
        int bannerHeight = adHeight;

        DrawableRequestBuilder<String> builder = Glide
                .with(AdModuleImpl.getInstance().getContext())
                .load(bkUrl);
        // The memory cache is skipped and only the transformed result is kept on disk, so each
        // bind reloads from disk or the network.
        builder.skipMemoryCache(true);
        builder.diskCacheStrategy(DiskCacheStrategy.RESULT);
        builder.override(bannerWidth, bannerHeight);
        // The super call puts the drawable on the view and starts its animation, so the image is
        // already shown when fillCB runs.
        builder.into(new GlideDrawableImageViewTarget(ivBKImg) {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                super.onResourceReady(resource, glideAnimation);
                if(fillCB!=null){
                    fillCB.onSuccess();
                }
            }
        });
    }


    /**
     * No size override is used here. The target size of Integer.MIN_VALUE asks Glide 3 for the
     * image at its original size, and dontAnimate skips the transition.
     */
    private void fillAd2UIImage(final ImageView ivBKImg, String bkUrl, ParamAdCreateView param, IFillAdCallback fillCB) {
        DrawableRequestBuilder<String> builder = Glide
                .with(AdModuleImpl.getInstance().getContext())
                .load(bkUrl);
        builder.skipMemoryCache(true);
        builder.dontAnimate();
        builder.diskCacheStrategy(DiskCacheStrategy.RESULT);
        builder.into(new SimpleTarget<GlideDrawable>(Integer.MIN_VALUE, Integer.MIN_VALUE) {

            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                // A SimpleTarget is not tied to the view, so the drawable is set by hand. Only a
                // successful load calls fillCB.
                ivBKImg.setImageDrawable(resource);
                if(fillCB!=null){
                    fillCB.onSuccess();
                }
            }
        });
    }

    private View getAdRootView(Context context, ParamAdCreateView param) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (inflater == null) return null;
        View adRootView = null;
        if (param != null) {
            // A view supplied through the parameters is reused as is. Otherwise the banner layout
            // is inflated without a parent, and the caller must add it to a container.
            adRootView = Helper4ParamAdCreateView.getReuseView(param);
        }
        return adRootView == null ? inflater.inflate(R.layout.view_ad_banner, null) : adRootView;
    }
}
