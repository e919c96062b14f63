/*
 * Binds a GDT express feed ad to a banner slot. bindAdData validates its input and takes the fill
 * callback, close listener and banner-click listener from the creation parameters. It puts the
 * first two on the position config, runs the ad's show handling and show reporting, then renders
 * the NativeExpressADView at a size converted from pixels to dp. getView returns that same raw
 * view, so it only gives a view once an ad has been stored. The event hooks are empty.
 */
package com.prirador.adlib.views;

import android.content.Context;
import android.view.View;

import com.prirador.adlib.adproviders.gdt.CMAdGDTFeedAd;
import com.prirador.adlib.framework.AdErrCode;
import com.prirador.adlib.framework.AdPosIdCfg;
import com.prirador.adlib.framework.IAd;
import com.prirador.adlib.framework.IAdView;
import com.prirador.adlib.framework.IAdViewEventCallback;
import com.prirador.adlib.framework.ParamAdCreateView;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressADView;

public class Ad4GDTExpressBanner implements IAdView {

    public CMAdGDTFeedAd mAdObj = null;
    public AdPosIdCfg mPosIdCfg = null;
    public IFillAdCallback iFillAdCallback;
    public View.OnClickListener mCloseListener;//用于关闭广告

    @Override
    public int bindAdData(Context context, IAd adObj, ParamAdCreateView param, AdPosIdCfg pos) {
        if (adObj == null || !(adObj instanceof CMAdGDTFeedAd) || pos == null) {
            return AdErrCode.ADERR_ADVIEW_BINDDATA_NO_ARGS;
        }
        mAdObj = (CMAdGDTFeedAd) adObj;
        mPosIdCfg = pos;
        // mAdObj and mPosIdCfg are already assigned when this returns an error, so a later getView
        // can still return the raw view.
        if (param == null) return AdErrCode.ADERR_ADVIEW_BINDDATA_NO_ARGS;
        int adWidth = param.getInt(ParamAdCreateView.KEY_STYLE_WIDTH, 640);
        int adHeight = param.getInt(ParamAdCreateView.KEY_STYLE_HEIGHT, 360);
        // Both dimensions fall back together, so a width of 0 with a height of 200 becomes
        // 640x360.
        if (adWidth <= 0 || adHeight <= 0) {
            adWidth = 640;
            adHeight = 360;
        }
        iFillAdCallback = (IFillAdCallback) param.getObject(ParamAdCreateView.KEY_FILLAD_CALLBACK, null);
        mCloseListener = (View.OnClickListener) param.getObject(ParamAdCreateView.KEY_CLOSE_BUTTON_CLICK, null);
        mAdObj.setOnClickListener((OnBannerClickListener) param.getObject(ParamAdCreateView.KEY_BANNER_CLICK, null));
        if (mAdObj.getRawData() == null) {
            return AdErrCode.ADERR_ADVIEW_BINDDATA_NO_ARGS;
        }
        // Keys 21 and 22 put the fill callback and close listener, either of which may be null, on
        // the config that is passed into the show handling call below.
        mPosIdCfg.setObject(21, iFillAdCallback);
        mPosIdCfg.setObject(22, mCloseListener);
        mAdObj.doHandleShow(mPosIdCfg, mAdObj.getRawData());
        mAdObj.doReportAdShow(mPosIdCfg, mAdObj.getRawData(), 0);
        NativeExpressADView rawData = mAdObj.getRawData();
        rawData.render();
        rawData.setAdSize(new ADSize(px2dip(context, adWidth), px2dip(context, adHeight)));
        return 0;
    }

    /**
     * Rounds to the nearest dp. At density 2.0, 640 px gives 320 + 0.5, truncated to 320, and 641
     * px gives 320.5 + 0.5, which is 321.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    @Override
    public void onEvent(int eventName, Object arg1, Object arg2) {

    }

    @Override
    public void setAdEventCallback(IAdViewEventCallback cb) {

    }

    @Override
    public View getView(boolean isVisibleToUser) {
        if (mAdObj == null) return null;
        NativeExpressADView view = mAdObj.getRawData();
        return view != null ? view : null;
    }
}
