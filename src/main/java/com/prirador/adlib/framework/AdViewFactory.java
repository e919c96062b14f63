/*
 * Builds an ad view by choosing the view class registered for the ad's show style, instantiating
 * it reflectively and binding the ad to it. regAdViewClass must run for a style before
 * createAdView can succeed for it; otherwise creation fails with a no-match code. Failures return
 * a ResultCreateAdView carrying an AdErrCode, and success returns one carrying the view.
 */
package com.prirador.adlib.framework;

import android.app.Activity;
import android.content.Context;

import com.prirador.adlib.AdModuleImpl;

import java.util.HashMap;
import java.util.Map;

public class AdViewFactory {
    public Object    mLockViewMaker = new Object();
    public Map<Integer, Class> mMapST2ViewMaker = new HashMap<>();

    public AdViewFactory() {
        synchronized (mLockViewMaker) {
        }
    }

    /**
     * The slot config wins when its KEY_AD_SHOWSTYLE is non-zero; otherwise the ad's own style is
     * used. For example, config 0 with ad style 30 gives 30, so a configured 0 acts as unset.
     */
    private int getAdShowStyle(AdPosIdCfg cfgAdPosId, IAd iad) {
        if (cfgAdPosId != null) {
            int adstNatural = cfgAdPosId.getInt(AdPosIdCfg.KEY_AD_SHOWSTYLE, 0);
            if (adstNatural != 0) {
                return adstNatural;
            }
        }
        if (iad != null) {
            return iad.getAdShowStyle();
        }
        return 0;
    }

    public ResultCreateAdView createAdView(Activity actvt, AdPosIdCfg cfgAdPosId, IAd iad, ParamAdCreateView paramAdCreateView) {

        if (iad == null) {
            return new ResultCreateAdView(AdErrCode.ADERR_CREATE_ADVIEW_NO_ARGS);
        }

        int adShowStyle = getAdShowStyle(cfgAdPosId, iad);

        Class cls;
        synchronized (mLockViewMaker) {
            // Only the map lookup is locked; instantiation and binding run outside the lock, so a
            // slow view does not block registration.
            cls = mMapST2ViewMaker.get(adShowStyle);
        }

        if (cls == null) {
            return new ResultCreateAdView(AdErrCode.ADERR_CREATE_ADVIEW_NO_ADVIEW_MATCH_ADSHOWSTYLE);
        }

        Object objAdView = null;

        try {
            objAdView = cls.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
            return new ResultCreateAdView(AdErrCode.ADERR_CREATE_ADVIEW_INSTANCE_EXCEPTION);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return new ResultCreateAdView(AdErrCode.ADERR_CREATE_ADVIEW_INSTANCE_EXCEPTION);
        } catch (Exception e) {
            return new ResultCreateAdView(AdErrCode.ADERR_CREATE_ADVIEW_INSTANCE_EXCEPTION);
        }

        if (objAdView == null || !(objAdView instanceof IAdView)) {
            return new ResultCreateAdView(AdErrCode.ADERR_CREATE_ADVIEW_NOT_ADVIEW);
        }

        IAdView iAdView = (IAdView)objAdView;
        // With no Activity, binding uses the context held by AdModuleImpl.
        Context context = actvt;
        if (null == context) {
            context = AdModuleImpl.getInstance().getContext();
        }
        // Any non-success code from bindAdData is passed straight through, so callers may see
        // codes from outside the 3000 band here.
        int lastCode = iAdView.bindAdData(context, iad, paramAdCreateView, cfgAdPosId);
        if (lastCode != AdErrCode.ADERR_SUCCESS) {
            return new ResultCreateAdView(lastCode);
        }
        return new ResultCreateAdView(iAdView);
    }

    /**
     * A later registration for the same style replaces the earlier class, and a null class is
     * refused with false.
     */
    public boolean regAdViewClass(int adShowStyle, Class cls) {
        if (cls == null) {
            return false;
        }

        synchronized (mLockViewMaker) {
            mMapST2ViewMaker.put(adShowStyle, cls);
        }
        return true;
    }
}
