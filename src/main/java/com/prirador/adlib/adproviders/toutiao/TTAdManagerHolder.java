package com.prirador.adlib.adproviders.toutiao;

import android.content.Context;

import ad.sdk.AdConfig;
import ad.sdk.AdManager;
import ad.sdk.AdSdkInitializer;
import ad.sdk.core.AdManagerImpl;
import app.log.AppLog;

public class TTAdManagerHolder {
    public static String TT_APPID = "YOUR_TT_APP_ID";
    public static String TT_APPNAME = "趣打卡-android";
    public static boolean sInit;

    public static void init(Context context) {
        doInit(context);
    }

    public static void doInit(Context context){
        // sInit is set only after AdSdkInitializer.initialize returns, so if that call throws,
        // sInit stays false and the next call tries again.
        if (!sInit) {
            AdSdkInitializer.initialize(context, buildConfig(context));
            // Must stay before the get() call below, which throws while sInit is false.
            sInit = true;
            AppLog.d("AdModule", "after TTAdSdk.init");
            // 主动申请必要的权限 (requestPermissionIfNecessary)
            ((AdManagerImpl) TTAdManagerHolder.get()).requestPermissionIfNecessary(context);
            AppLog.d("AdModule", "after call requestPermissionIfNecessary");
        }
    }

    public static AdConfig buildConfig(Context context){
        String appId = TT_APPID;
        String appName = TT_APPNAME;
        context.getApplicationContext();
        // SDK 配置：app id、app name，之后依次为其余选项
        AdConfig config = new AdConfig(null);
        config.appId = appId;
        config.appName = appName;
        config.allowShowNotify = false;
        config.themeStatus = 0;
        config.allowedNetworkType = 0;
        config.channel = null;
        config.customData = null;
        config.debugMode = 1;
        config.useTextureView = true;
        config.debugLog = false;
        config.allowPangleLog = true;
        config.supportedAdTypes = new int[]{4, 5};
        config.useMediation = true;
        config.multiProcess = false;
        config.mediationInfo = null;
        return config;
    }

    /**
     * 获取广告管理实例.
     * 必须先调用 init()，否则抛出 RuntimeException
     *
     * @return 广告管理实例
     */
    public static AdManager get() {
        // This holds until doInit has completed AdSdkInitializer.initialize at least once.
        if (!sInit) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return AdSdkInitializer.getManager();
    }
}
