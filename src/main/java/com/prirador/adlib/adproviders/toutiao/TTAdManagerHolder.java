package com.prirador.adlib.adproviders.toutiao;

import android.content.Context;

import b.h.a.b.e.y;
import ad.sdk.l_2;
import ad.sdk.n_2;
import ad.sdk.q;
import app.log.AppLog;

public class TTAdManagerHolder {
    public static String TT_APPID = "YOUR_TT_APP_ID";
    public static String TT_APPNAME = "趣打卡-android";
    public static boolean sInit;

    public static void init(Context context) {
        doInit(context);
    }

    public static void doInit(Context context){
        // sInit is set only after q.a returns, so if that call throws, sInit stays false and the
        // next call tries again.
        if (!sInit) {
            q.a(context, buildConfig(context));
            // Must stay before the get() call below, which throws while sInit is false.
            sInit = true;
            AppLog.d("AdModule", "after TTAdSdk.init");
            // 主动申请必要的权限 (requestPermissionIfNecessary)
            ((y) TTAdManagerHolder.get()).c(context);
            AppLog.d("AdModule", "after call requestPermissionIfNecessary");
        }
    }

    public static l_2 buildConfig(Context context){
        String appId = TT_APPID;
        String appName = TT_APPNAME;
        context.getApplicationContext();
        // SDK 配置：app id、app name，之后依次为其余选项
        l_2 config = new l_2(null);
        config.a = appId;
        config.b = appName;
        config.c = false;
        config.d = 0;
        config.e = 0;
        config.f = null;
        config.g = null;
        config.h = 1;
        config.i = true;
        config.j = false;
        config.k = true;
        config.l = new int[]{4, 5};
        config.m = true;
        config.n = false;
        config.o = null;
        return config;
    }

    /**
     * 获取广告管理实例.
     * 必须先调用 init()，否则抛出 RuntimeException
     *
     * @return 广告管理实例
     */
    public static n_2 get() {
        // This holds until doInit has completed q.a at least once.
        if (!sInit) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return q.a();
    }
}
