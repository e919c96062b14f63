/*
 * Builds the view for an interaction-style ad. bindAdData records the ad and its position config
 * and gets a root view, reused from the create parameters or inflated from the layout. It then
 * fills the image, icon, title, description, close countdown text and close click listener. A fill
 * callback from the create parameters runs once filling ends. getView returns that root and, when
 * asked, has the ad handle and report its display; before bindAdData it returns null.
 */
package com.prirador.adlib.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.log.AppLog;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import com.prirador.adlib.R;
import com.prirador.adlib.framework.AdErrCode;
import com.prirador.adlib.framework.AdPosIdCfg;
import com.prirador.adlib.framework.IAd;
import com.prirador.adlib.framework.IAdView;
import com.prirador.adlib.framework.IAdViewEventCallback;
import com.prirador.adlib.framework.ParamAdCreateView;
import com.prirador.adlib.utils.DeviceUtils;
import com.prirador.adlib.utils.Helper4ParamAdCreateView;

public class InteractionAdView implements IAdView {
    public static final String TAG = "AdModule";

    public View mViewRoot = null;

    public IAd mAdObj = null;

    public AdPosIdCfg mPosIdCfg = null;

    @Override
    public void setAdEventCallback(IAdViewEventCallback IAdViewEventCallback) {

    }

    @Override
    public int bindAdData(Context context, IAd adObj, ParamAdCreateView paramCreate, AdPosIdCfg adposCfg) {
        if (context == null || adObj == null) {
            return AdErrCode.ADERR_ADVIEW_BINDDATA_NO_ARGS;
        }

        mAdObj = adObj;
        mPosIdCfg = adposCfg;

        mViewRoot = getAdRootView(context, paramCreate);
        if (mViewRoot == null) {
            return AdErrCode.ADERR_ADVIEW_BINDDATA_NO_ARGS;
        }

        IFillAdCallback callback = null;
        if (paramCreate != null) {
            callback = (IFillAdCallback)paramCreate.getObject(ParamAdCreateView.KEY_FILLAD_CALLBACK, null);
        }

        return fillAd2UI(context, adObj, paramCreate, mPosIdCfg, callback);
    }

    @Override
    public View getView(boolean doShowAd) {
        // Every call with doShowAd true handles and reports a show again.
        if (mAdObj != null && doShowAd) {
            mAdObj.doHandleShow(mPosIdCfg, mViewRoot);
            mAdObj.doReportAdShow(mPosIdCfg, mViewRoot, 0);
        }
        return mViewRoot;
    }

    private View getAdRootView(Context context, ParamAdCreateView paramCreate) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if ( inflater == null ) {
            return null;
        }

        View view = null;
        if (paramCreate != null) {
            // A reuse view skips inflation, but it must carry the interaction layout's view ids,
            // since fillAd2UI uses them without null checks.
            view = Helper4ParamAdCreateView.getReuseView(paramCreate);
        }

        if ( view == null ) {
            view =  inflater.inflate(R.layout.activity_native_interaction_ad, null);
        }
        return view;
    }

    private int fillAd2UI(Context context, IAd adObj, ParamAdCreateView paramCreate, AdPosIdCfg adPosIdCfg, IFillAdCallback callback) {
        if (mViewRoot == null || adObj == null) {
            return AdErrCode.ADERR_ADVIEW_FILLAD2UI_NO_ARGS;
        }

        ImageView imageViewAd = mViewRoot.findViewById(R.id.image_view_ad);
        initImageTop(context, imageViewAd);
        TextView textViewAdTitle = mViewRoot.findViewById(R.id.ad_title);
        TextView textClose = mViewRoot.findViewById(R.id.text_close);
        ImageView imageViewAdIcon = mViewRoot.findViewById(R.id.icon_ad);
        TextView textViewAdDesc = mViewRoot.findViewById(R.id.text_ad);

        //1.2 setup imageview
        String strImageUrl = adObj.getImageUrl();
        setImageSrc(context, imageViewAd, strImageUrl);

        //1.3 icon image
        setImageSrc(context, imageViewAdIcon, adObj.getIconUrl());

        //1.4 desc textview
        textViewAdDesc.setText(adObj.getDesc());

        //1.5 title
        textViewAdTitle.setText(adObj.getTitle());

        //2. setup button
        Integer countDownTime = 3;
        // The close label shows the fixed count 3 formatted into the countdown string resource;
        // nothing here updates it later.
        textClose.setText( context.getResources().getString(R.string.count_down_time_tip, countDownTime) );

        if (paramCreate != null) {
            Object obj = paramCreate.getObject(ParamAdCreateView.KEY_CLOSE_BUTTON_CLICK, null);
            // Only a View.OnClickListener is attached; any other value leaves the close area
            // without a handler set here.
            if (obj instanceof View.OnClickListener) {
                mViewRoot.findViewById(R.id.close_button_area).setOnClickListener((View.OnClickListener) obj);
            }
        }

        // Runs before returning, while Glide image loads may still be pending.
        if (callback != null) {
            callback.onSuccess();
        }

        return 0;
    }

    /**
     * Sets the ad image height to 0.527 of the screen width in pixels, truncated, so a 1080-pixel
     * screen gives 569. The image must have RelativeLayout params, or the cast throws.
     */
    private void initImageTop(Context context, ImageView imageViewAd) {
        DisplayMetrics dm = DeviceUtils.getDisplayMetrics(context);
        double imageWidth = (double)dm.widthPixels*0.527;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageViewAd.getLayoutParams();
        layoutParams.height = (int)imageWidth;
        imageViewAd.setLayoutParams(layoutParams);
    }

    /**
     * Loads the URL with Glide, bypassing the memory cache; a null view, null context or empty URL
     * is logged and leaves the image unchanged.
     */
    private void setImageSrc(Context context, ImageView imageView, String src) {
        if (imageView == null || TextUtils.isEmpty(src) || context == null) {
            AppLog.e(TAG, "set image error occur: view or src must not null");
            return;
        }

        DrawableRequestBuilder<String> imageRequest = Glide.with(context).load(src);
        imageRequest.skipMemoryCache(true);
        imageRequest.into(imageView);
    }

    @Override
    public void onEvent(int event, Object paramObj, Object paramCreate) {

    }
}
