/*
 * Reads typed settings from the ad environment config, returning a default or null when the config
 * or value is absent. The provider-class map is read from the module's global environment config
 * instead of an argument. The click-handler lookup scans the configured handler list in order and
 * returns the first handler that accepts the ad.
 */
package com.prirador.adlib.utils;

import android.text.TextUtils;

import com.prirador.adlib.AdModuleImpl;
import com.prirador.adlib.framework.AdEnvCfg;
import com.prirador.adlib.framework.AdPosIdCfg;
import com.prirador.adlib.framework.IAd;
import com.prirador.adlib.framework.IAdClickHandler;
import com.prirador.adlib.framework.Params;

import java.util.List;
import java.util.Map;

public class Helper4AdEnvCfg {

    /**
     * Missing key yields "0", while a null config or an empty stored value yields null; getMID
     * returns "0" in all three cases instead.
     */
    public static String getChannelId(AdEnvCfg adEnvCfgBase) {
        if (null == adEnvCfgBase) {
            return null;
        }

        String strRet = adEnvCfgBase.getStr(AdEnvCfg.KEY_PRODUCT_CHANNEL_ID, "0");
        if (TextUtils.isEmpty(strRet)) {
            return null;
        }

        return strRet;
    }

    public static String getMID(AdEnvCfg adEnvCfgBase) {
        if (null == adEnvCfgBase) {
            return "0";
        }

        String strRet = adEnvCfgBase.getStr(AdEnvCfg.KEY_MID, "0");
        if (TextUtils.isEmpty(strRet)) {
            return "0";
        }

        return strRet;
    }

    public static int getPicksAdReqVerDefault(AdEnvCfg adCfgEnv) {
        if (null == adCfgEnv) {
            return 0;
        }

        return adCfgEnv.getInt(AdEnvCfg.KEY_PICKS_AD_REQUEST_VERSION_DEFAULT, 0);
    }

    /**
     * A value that is not a Map throws ClassCastException, which is caught and returned as null.
     * The generic key and value types are not checked at runtime.
     */
    public static Map<String,Class> getAdProviderClass() {
        Params adEnvCfg = AdModuleImpl.getInstance().getAdEnvCfg();
        if (null == adEnvCfg ) { return null; }

        Object objMap = adEnvCfg.getObject(AdEnvCfg.KEY_ADSDK_MAP_ADPROVIDER,null);
        if (null == objMap) { return null; }

        Map<String,Class> mapProvider = null;

        try {
            mapProvider = (Map<String,Class>)objMap;
        } catch (Exception ex) {
            return null;
        }

        return mapProvider;
    }

    /**
     * Returns the first non-null handler whose isMatch accepts the ad and position config, so list
     * order sets priority. The scan holds cfg's monitor and excludes only other code that also
     * synchronizes on cfg.
     */
    public static IAdClickHandler getClickHandler(AdEnvCfg cfg,IAd ad,AdPosIdCfg infoPosBase) {
        if ((null == cfg) || (null == ad) || (null == infoPosBase)) {
            return null;
        }

        IAdClickHandler retObj = null;
        Object objList = cfg.getObject(AdEnvCfg.KEY_APP_CLICKOPHANDLER_LIST,null);
        if ((null == objList) || !(objList instanceof List)) {
            return null;
        }

        synchronized (cfg) {
            List<IAdClickHandler> list = (List<IAdClickHandler>)objList;
            for (IAdClickHandler handler : list) {
                if (null == handler) {continue;}

                boolean ok = handler.isMatch(ad,infoPosBase);
                if (!ok) {continue;}

                retObj = handler;
                break;
            }
        }

        return retObj;
    }

}
