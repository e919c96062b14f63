/*
 * Singleton hub of the ad layer. The constructor registers provider classes by name and view
 * classes by show style. setAdConfigs turns an AdConfigBean list into position configs. loadAd and
 * fetchAd both go through the same lazily made AdDepot for a position id, so an ad loaded by one
 * is found by the other. setAdConfigs drops every depot, so positions are rebuilt from the new
 * configs on next use. Context and activity are plain fields that callers set.
 */
package com.prirador.adlib;

import android.app.Activity;
import android.content.Context;

import com.prirador.adlib.adproviders.AdProvider4InteractionAd;
import com.prirador.adlib.adproviders.AdProvider4TTFeedAd;
import com.prirador.adlib.adproviders.AdProvider4TTFullScreenVideoAd;
import com.prirador.adlib.adproviders.AdProvider4TTNativeBanner;
import com.prirador.adlib.adproviders.AdProvider4TTOriginBanner;
import com.prirador.adlib.adproviders.AdProvider4TTRVideo;
import com.prirador.adlib.adproviders.gdt.AdProvider4GDTFeedAd;
import com.prirador.adlib.adproviders.gdt.AdProvider4GDTVideo;
import com.prirador.adlib.adrptimpl.AdReport4Infoc;
import com.prirador.adlib.framework.AdCallbackWrapper;
import com.prirador.adlib.framework.AdConfigBean;
import com.prirador.adlib.framework.AdDepot;
import com.prirador.adlib.framework.AdEnvCfg;
import com.prirador.adlib.framework.AdErrCode;
import com.prirador.adlib.framework.AdPosIdCfg;
import com.prirador.adlib.framework.AdPosIdCfgDepot;
import com.prirador.adlib.framework.AdViewFactory;
import com.prirador.adlib.framework.IAd;
import com.prirador.adlib.framework.IAdLoadCallback;
import com.prirador.adlib.framework.ParamAdCreateView;
import com.prirador.adlib.framework.ParamAdFetch;
import com.prirador.adlib.framework.ParamAdLoad;
import com.prirador.adlib.framework.ResultCreateAdView;
import com.prirador.adlib.framework.ResultFetchAd;
import com.prirador.adlib.selector.AdSelector4Manual;
import com.prirador.adlib.views.Ad4GDTExpressBanner;
import com.prirador.adlib.views.AdView4Banner;
import com.prirador.adlib.views.AdView4TTOriginBanner;
import com.prirador.adlib.views.AdViewStyle;
import com.prirador.adlib.views.InteractionAdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The ad module: position configs, one AdDepot per position (load and fetch reach the same
 * provider cache), the environment config with the providers by name, and the view factory.
 */
public class AdModuleImpl {
    /**
     * The instance is created eagerly, so getInstance needs no locking.
     */
    private static final AdModuleImpl sInstance = new AdModuleImpl();

    private Context mContext;
    private Activity mActivity;
    private AdPosIdCfgDepot mPosIdCfgDepot = new AdPosIdCfgDepot(null);
    /**
     * Depots are keyed by position id. They are read and written only inside the synchronized
     * getDepot and setAdConfigs.
     */
    private final Map<String, AdDepot> mDepots = new HashMap<>();
    private final AdEnvCfg mAdEnvCfg;
    private final AdViewFactory mAdViewFactory = new AdViewFactory();
    private AdCallbackWrapper mAdCallbackWrapper;

    private AdModuleImpl() {
        // Provider names map to provider classes. AdEnvCfg is given this map so a provider can be
        // found by the name a position config carries under KEY_ADPROVIDER_NAME.
        Map<String, Class> providers = new HashMap<>();
        providers.put(AdProvider4TTFeedAd.PROVIDER_NAME, AdProvider4TTFeedAd.class);
        providers.put(AdProvider4InteractionAd.PROVIDER_NAME, AdProvider4InteractionAd.class);
        providers.put(AdProvider4TTFullScreenVideoAd.PROVIDER_NAME, AdProvider4TTFullScreenVideoAd.class);
        providers.put(AdProvider4TTRVideo.PROVIDER_NAME, AdProvider4TTRVideo.class);
        providers.put(AdProvider4TTNativeBanner.PROVIDER_NAME, AdProvider4TTNativeBanner.class);
        providers.put(AdProvider4TTOriginBanner.PROVIDER_NAME, AdProvider4TTOriginBanner.class);
        providers.put(AdProvider4GDTVideo.PROVIDER_NAME, AdProvider4GDTVideo.class);
        providers.put(AdProvider4GDTFeedAd.PROVIDER_NAME, AdProvider4GDTFeedAd.class);
        mAdEnvCfg = new AdEnvCfg(providers);
        mAdEnvCfg.setObject(AdEnvCfg.KEY_AD_REPORTER_CLASS_INFOC, AdReport4Infoc.class);
        // Each show style maps to the view class the factory uses for that style in createAdView.
        mAdViewFactory.regAdViewClass(AdViewStyle.AD_SHOWSTYLE_BANNER, AdView4Banner.class);
        mAdViewFactory.regAdViewClass(AdViewStyle.AD_SHOWSTYLE_INTERACTION, InteractionAdView.class);
        mAdViewFactory.regAdViewClass(AdViewStyle.AD_SHOWSTYLE_ORIGIN_BANNER, AdView4TTOriginBanner.class);
        mAdViewFactory.regAdViewClass(AdViewStyle.AD_SHOWSTYLE_NATIVE_BANNER, Ad4GDTExpressBanner.class);
    }

    public static AdModuleImpl getInstance() {
        return sInstance;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        // The application context is kept when there is one, so the module holds neither an
        // activity nor the passed context itself.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /** Sets the position configs: provider, slot and style of each, and its retry list. */
    public synchronized void setAdConfigs(List<AdConfigBean> beans) {
        // Each bean becomes one config with the manual selector. The same provider name, slot id
        // and show style are set both as current values and as defaults.
        List<AdPosIdCfg> cfgs = new ArrayList<>();
        for (AdConfigBean bean : beans) {
            AdPosIdCfg cfg = new AdPosIdCfg(bean.getPosId(), AdSelector4Manual.class);
            cfg.setStr(AdPosIdCfg.KEY_ADPROVIDER_NAME, bean.getAd_provider_name());
            cfg.setStr(AdPosIdCfg.KEY_ADPROVIDER_NATIVE_POSID, bean.getAd_id());
            cfg.setInt(AdPosIdCfg.KEY_AD_SHOWSTYLE, bean.getAd_show_style());
            cfg.setStr(AdPosIdCfg.KEY_ADPROVIDER_NAME_DEFAULT, bean.getAd_provider_name());
            cfg.setStr(AdPosIdCfg.KEY_ADPROVIDER_NATIVE_POSID_DEFAULT, bean.getAd_id());
            cfg.setInt(AdPosIdCfg.KEY_AD_SHOW_STYLE_DEFAULT, bean.getAd_show_style());
            cfg.setObject(AdPosIdCfg.KEY_RETRY_ADPROVIDER_LIST, bean.getRetry_pro_list());
            cfgs.add(cfg);
        }
        // The config depot is replaced whole, not merged, so positions absent from beans no longer
        // resolve.
        mPosIdCfgDepot = new AdPosIdCfgDepot(cfgs);
        // Cached depots were built from the old configs, so they are cleared here and recreated by
        // getDepot on next use.
        mDepots.clear();
    }

    public AdPosIdCfg getPosIdCfg(String posId) {
        return mPosIdCfgDepot.getPosIdCfg(posId);
    }

    public AdEnvCfg getAdEnvCfg() {
        return mAdEnvCfg;
    }

    /**
     * Returns the position's depot, creating and caching one on first use. It returns null when
     * the position has no config, and caches nothing in that case, so a config set later still
     * takes effect.
     */
    private synchronized AdDepot getDepot(String posId) {
        AdDepot depot = mDepots.get(posId);
        if (depot == null) {
            AdPosIdCfg cfg = getPosIdCfg(posId);
            if (cfg == null) {
                return null;
            }
            depot = new AdDepot(cfg);
            mDepots.put(posId, depot);
        }
        return depot;
    }

    /**
     * Returns the depot's load result. When the position has no config, it reports
     * ADERR_NO_POSIDCFG to the callback and also returns that code.
     */
    public int loadAd(String posId, ParamAdLoad param, IAdLoadCallback callback) {
        AdDepot depot = getDepot(posId);
        if (depot == null) {
            if (callback != null) {
                callback.onFailed(AdErrCode.ADERR_NO_POSIDCFG, null, null);
            }
            return AdErrCode.ADERR_NO_POSIDCFG;
        }
        return depot.doAdLoad(param, callback);
    }

    /**
     * With no config, the caller gets a result holding ADERR_NO_POSIDCFG rather than null.
     */
    public ResultFetchAd fetchAd(String posId, ParamAdFetch param) {
        AdDepot depot = getDepot(posId);
        if (depot == null) {
            return new ResultFetchAd(AdErrCode.ADERR_NO_POSIDCFG);
        }
        return depot.fetchAd(param, null);
    }

    public ResultCreateAdView createAdView(Activity activity, String posId, IAd ad, ParamAdCreateView param) {
        // The position's config may be null here, because getPosIdCfg is called directly rather
        // than through getDepot.
        return mAdViewFactory.createAdView(activity, getPosIdCfg(posId), ad, param);
    }

    public AdCallbackWrapper getAdCallbackWrapper() {
        return mAdCallbackWrapper;
    }

    public void setAdCallbackWrapper(AdCallbackWrapper wrapper) {
        mAdCallbackWrapper = wrapper;
    }
}
