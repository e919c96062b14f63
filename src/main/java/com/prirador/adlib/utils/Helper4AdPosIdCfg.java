/*
 * Reads and writes named entries of a position config with per-key defaults. Most getters tolerate
 * a null config and return a neutral value, and most setters return false without writing when
 * given a null config or an empty or non-positive value.
 */
package com.prirador.adlib.utils;

import android.text.TextUtils;

import com.prirador.adlib.framework.AdPosIdCfg;
import com.prirador.adlib.framework.IAdSelector;
import com.prirador.adlib.framework.ICondition;

public class Helper4AdPosIdCfg {

    /**
     * Minimum cache size is 1 when the config is null or the key is absent.
     */
    static public int getAdCacheMin(AdPosIdCfg adPosIdCfg) {
        if (null == adPosIdCfg) {
            return 1;
        }

        return adPosIdCfg.getInt(AdPosIdCfg.KEY_AD_CACHE_MIN_SIZE, 1);
    }

    static public boolean isNeedForceUpdate(AdPosIdCfg adPosIdCfg) {
        if (null == adPosIdCfg) {
            return false;
        }

        return adPosIdCfg.getBool(AdPosIdCfg.KEY_LOAD_FORCE_UPDATE, false);
    }

    /**
     * Empty names are rejected, so this setter cannot clear a stored name; the same rule holds for
     * the other string setters here.
     */
    static public boolean setAdProviderName(AdPosIdCfg adPosIdCfg,String strAdProvider) {
        if (null == adPosIdCfg) {
            return false;
        }

        if (TextUtils.isEmpty(strAdProvider)) {
            return false;
        }

        adPosIdCfg.setStr(AdPosIdCfg.KEY_ADPROVIDER_NAME, strAdProvider);
        return true;
    }

    static public String getAdProviderName(AdPosIdCfg adPosIdCfg) {
        if (null == adPosIdCfg) {
            return null;
        }

        return adPosIdCfg.getStr(AdPosIdCfg.KEY_ADPROVIDER_NAME, null);
    }

    /**
     * Requires a non-null config, unlike the other getters, since getObject is called directly. A
     * stored value that is not an ICondition is caught as ClassCastException and returned as null.
     */
    static public ICondition getInitCondition(AdPosIdCfg adPosIdCfg) {
        Object obj = adPosIdCfg.getObject(AdPosIdCfg.KEY_INIT_CONDITION,null);

        if (null == obj) { return null; }

        try {
            return (ICondition) obj;
        }
        catch (Exception ex) {
            return null;
        }
    }

    /**
     * An empty stored id is normalised to null, so callers see either null or a non-empty string.
     */
    static public String getNativePosId(AdPosIdCfg adPosIdCfg) {
        if (null == adPosIdCfg) {
            return null;
        }

        String strPosId = adPosIdCfg.getStr(AdPosIdCfg.KEY_ADPROVIDER_NATIVE_POSID, null);
        if (TextUtils.isEmpty(strPosId)) {
            return null;
        }

        return strPosId;
    }

    static public boolean setNativePosId(AdPosIdCfg adPosIdCfg,String strNativePosId) {
        if ((null == adPosIdCfg) || TextUtils.isEmpty(strNativePosId)) {
            return false;
        }

        adPosIdCfg.setStr(AdPosIdCfg.KEY_ADPROVIDER_NATIVE_POSID, strNativePosId);
        return true;
    }


    static public boolean isNeedDownloadRes(AdPosIdCfg adPosIdCfg) {
        if (null == adPosIdCfg) {
            return false;
        }

        return adPosIdCfg.getBool(AdPosIdCfg.KEY_IS_NEED_DOWNLOAD_AD_RES, false);
    }

    static public boolean setIsDownLoadRes(AdPosIdCfg adPosIdCfg,boolean bIsDownload ) {
        if (null == adPosIdCfg) {
            return false;
        }

        adPosIdCfg.setBool(AdPosIdCfg.KEY_IS_NEED_DOWNLOAD_AD_RES,bIsDownload);
        return true;
    }


    static public String getDefaultAdProviderName(AdPosIdCfg adPosIdCfg) {
        if (null == adPosIdCfg) {
            return null;
        }

        return adPosIdCfg.getStr(AdPosIdCfg.KEY_ADPROVIDER_NAME_DEFAULT, null);
    }

    static public boolean setDefaultAdProviderName(AdPosIdCfg adPosIdCfg,String strAdProviderName) {
        if ((null == adPosIdCfg) || TextUtils.isEmpty(strAdProviderName)) {
            return false;
        }

        adPosIdCfg.setStr(AdPosIdCfg.KEY_ADPROVIDER_NAME_DEFAULT, strAdProviderName);

        return true;
    }

    /**
     * Only positive styles are stored. For example, 0 or -1 returns false and leaves the old value
     * in place.
     */
    static public boolean setAdShowStyle(AdPosIdCfg adPosIdCfg,int nShowStyle) {

        if ((null == adPosIdCfg) || (nShowStyle <= 0)) {
            return false;
        }

        adPosIdCfg.setInt(AdPosIdCfg.KEY_AD_SHOWSTYLE, nShowStyle);
        return true;
    }

    /**
     * Non-positive stored values read back as 0, so a stored -3 returns 0, the same as a missing
     * key.
     */
    static public int getDefaultShowStyle(AdPosIdCfg adPosIdCfg) {
        if (null == adPosIdCfg) {
            return 0;
        }

        int nVal = adPosIdCfg.getInt(AdPosIdCfg.KEY_AD_SHOW_STYLE_DEFAULT, 0);
        if (nVal <= 0) { return 0; }

        return nVal;
    }



    static public boolean setDefaultShowStyle(AdPosIdCfg adPosIdCfg,int nShowStyle) {
        if ((null == adPosIdCfg) || (nShowStyle <= 0)) {
            return false;
        }
        adPosIdCfg.setInt(AdPosIdCfg.KEY_AD_SHOW_STYLE_DEFAULT, nShowStyle);

        return true;
    }

    static public String getDefaultNativePosId(AdPosIdCfg adPosIdCfg) {
        if (null == adPosIdCfg) {
            return null;
        }

        String strRet =  adPosIdCfg.getStr(AdPosIdCfg.KEY_ADPROVIDER_NATIVE_POSID_DEFAULT, null);
        if (TextUtils.isEmpty(strRet)) {
            return null;
        }

        return strRet;
    }

    static public boolean setDefaultNativePosId(AdPosIdCfg adPosIdCfg,String strNativePosId) {
        if ((null == adPosIdCfg) || TextUtils.isEmpty(strNativePosId)) {
            return false;
        }
        adPosIdCfg.setStr(AdPosIdCfg.KEY_ADPROVIDER_NATIVE_POSID_DEFAULT, strNativePosId);

        return true;
    }

    static public IAdSelector createAdSelector(AdPosIdCfg adPosIdCfg,boolean bFlag) {
        return null;
    }

}
