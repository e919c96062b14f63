/*
 * Creates ad provider instances by name, using a name-to-class map taken from Helper4AdEnvCfg when
 * the singleton is built. Each createAdProvider call makes a new instance reflectively. When the
 * name, map, class or instance is unusable, it logs and returns null instead of throwing for those
 * cases.
 */
package com.prirador.adlib.framework;

import android.text.TextUtils;

import app.log.AppLog;

import com.prirador.adlib.utils.Helper4AdEnvCfg;

import java.util.HashMap;
import java.util.Map;

public class AdProviderFactory {
    public Map<String, Class> mMapName2ProviderCls = new HashMap<>();
    public static volatile AdProviderFactory sInst = null;

    /**
     * The second check inside the lock makes sure that two threads racing past the first check
     * still create only one factory; the volatile field publishes it fully built to the unlocked
     * check.
     */
    public static AdProviderFactory getInstance() {
        if (sInst != null) {
            return sInst;
        }
        synchronized (AdProviderFactory.class) {
            if (sInst != null) {
                return sInst;
            }
            sInst = new AdProviderFactory();
        }
        return sInst;
    }

    public AdProviderFactory() {
        // If the helper returns null, the map field becomes null and every later createAdProvider
        // call returns null.
        mMapName2ProviderCls = Helper4AdEnvCfg.getAdProviderClass();
    }

    public IAdProvider createAdProvider(String adProviderName) {
        Class clsProvider = null;
        Object objAdProviderNew = null;

        if (TextUtils.isEmpty(adProviderName) || mMapName2ProviderCls == null) {
            AppLog.log("[AdModule]",  "mMapName2ProviderCls == null");
            return null;
        }

        clsProvider = mMapName2ProviderCls.get(adProviderName);
        if (clsProvider == null) {
            AppLog.log("[AdModule]",  " clsProvider == null");
            return null;
        }

        try {
            // newInstance needs an accessible no-argument constructor. A missing or inaccessible
            // one lands in the two catches and yields null.
            objAdProviderNew = clsProvider.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }

        // An object whose class does not implement IAdProvider is rejected with null, so the cast
        // below cannot throw.
        if (objAdProviderNew == null || !(objAdProviderNew instanceof IAdProvider)) {
            AppLog.log("[AdModule]",  " objAdProviderNew == null");
            return null;
        }

        return (IAdProvider)objAdProviderNew;
    }
}
