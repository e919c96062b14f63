/*
 * Environment configuration for the ad library: a Params subclass whose integer keys name the
 * settings, with a constructor that seeds the provider-class map and the default selector class.
 */
package com.prirador.adlib.framework;

import com.prirador.adlib.selector.AdSelector4Manual;

import java.util.HashMap;
import java.util.Map;

public class AdEnvCfg extends Params {
    public static final int KEY_ADSDK_STEP_INFOC_REPORTER = 1;
    public static final int KEY_ADSDK_BUSSINESS_REPORTER  = 2;
    public static final int KEY_ADSDK_MAP_ADPROVIDER      = 3;
    public static final int KEY_ADSDK_PRODUCT_CFG         = 4;
    public static final int KEY_PRODUCT_CHANNEL_ID        = 5;
    public static final int KEY_MID                       = 6;
    public static final int KEY_AD_SELECTOR_CLASS_DEFAULT = 7;
    public static final int KEY_AD_REPORTER_CLASS_INFOC        = 8;
    public static final int KEY_AD_REPORTER_CLASS_BUSSINESS    = 9;
    public static final int KEY_PICKS_AD_REQUEST_VERSION_DEFAULT = 10;
    public static final int KEY_APP_CLICKOPHANDLER_LIST = 11;
    public static final int KEY_GLIDE_DISKCACHEFACTORY = 12;
    public static final int KEY_DOWNLOAD_TOOL          = 13;
    public static final int KEY_LOCALCONFIG_TOOL       = 14;

    /**
     * 构造广告环境配置项
     * @param mapName2ProviderCls       key 是广告商名字，value 是广告商的实现类
     */
    public AdEnvCfg(Map<String, Class> mapName2ProviderCls) {
        // A null map is replaced by a new empty HashMap, so KEY_ADSDK_MAP_ADPROVIDER is always
        // given a map; a non-null argument is passed as given.
        setObject(KEY_ADSDK_MAP_ADPROVIDER, mapName2ProviderCls != null ? mapName2ProviderCls : new HashMap<String, Class>());
        // The default selector class is always AdSelector4Manual, whatever map is passed in.
        setObject(KEY_AD_SELECTOR_CLASS_DEFAULT, AdSelector4Manual.class);
    }
}
