/*
 * Wraps a TT origin banner ad that builds its own native view. bindAdData only checks the type and
 * stores the ad and config. getView returns the ad's view and runs show handling when the view is
 * visible.
 */
package com.prirador.adlib.views;

import android.content.Context;
import android.view.View;

import com.prirador.adlib.adproviders.CMAdTTOriginBanner;
import com.prirador.adlib.framework.AdErrCode;
import com.prirador.adlib.framework.AdPosIdCfg;
import com.prirador.adlib.framework.IAd;
import com.prirador.adlib.framework.IAdView;
import com.prirador.adlib.framework.IAdViewEventCallback;
import com.prirador.adlib.framework.ParamAdCreateView;

public class AdView4TTOriginBanner implements IAdView {
    public CMAdTTOriginBanner mAdObj = null;
    public AdPosIdCfg mPosIdCfg = null;

    @Override
    public int bindAdData(Context context, IAd obj, ParamAdCreateView param, AdPosIdCfg pos) {
        // instanceof also rejects null, so a null ad fails here. pos is stored unchecked and may
        // be null.
        if (!(obj instanceof CMAdTTOriginBanner)) {
            return AdErrCode.ADERR_ADVIEW_BINDDATA_NO_ARGS;
        }

        mAdObj = (CMAdTTOriginBanner) obj;
        mPosIdCfg = pos;

        return 0;
    }

    @Override
    public void onEvent(int eventName, Object arg1, Object arg2) {

    }

    @Override
    public void setAdEventCallback(IAdViewEventCallback cb) {

    }

    @Override
    public View getView(boolean isVisibleToUser) {
        if (mAdObj == null) {
            return null;
        }
        View result = mAdObj.getNativeView();
        // Show handling runs on each call where the view is visible. Before a successful
        // bindAdData, getView returns null.
        if (isVisibleToUser) mAdObj.doHandleShow(mPosIdCfg, result);
        return result;
    }
}
