/*
 * Application entry that has Tinker load HealthApplicationLike as its delegate and serves a React
 * Native host. attachBaseContext sets shared state in a fixed order: config, context, logging,
 * MMKV, the worker pool and main-thread handles, then the process delegate chosen by process name.
 * onCreate runs the delegate's post-create step on the main thread and hands the rest to the pool.
 */
package com.cmcm.health.main;

import android.content.Context;
import android.os.Handler;

import app.common.core.AppConfig;
import app.common.core.ServiceConfig;
import app.common.core.process.Logger;
import app.common.core.storage.KvStore;
import app.device.AppContext;
import app.startup.AppModules;
import app.startup.BaseAppDelegate;
import app.startup.MainProcessDelegate;
import app.startup.SecondaryProcessDelegate;
import app.startup.info.UserInfoProvider;
import b.d.a.d_2;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.tencent.mmkv.MMKV;
import com.tencent.tinker.loader.app.TinkerApplication;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public class MainApplication extends TinkerApplication implements ReactApplication {


    public BaseAppDelegate mProcessDelegate;
    public final ReactNativeHost mReactNativeHost = new AppModules(this);

    public MainApplication() {
        // Tinker instantiates the delegate from this class name string, so renaming or moving
        // HealthApplicationLike must be matched here.
        super(7, "com.cmcm.health.main.HealthApplicationLike"
                , "com.tencent.tinker.loader.TinkerLoader", false);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ServiceConfig.Builder cfgBuilder = new ServiceConfig.Builder(false);
        cfgBuilder.debugMode = true;
        cfgBuilder.logEnabled = true;
        AppConfig.instance = new ServiceConfig(cfgBuilder, null);
        AppContext.context = base;
        Logger.userInfoProvider = new UserInfoProvider();
        b.d.a.c_2 config = d_2.b_4;
        config.b_4 = AppConfig.instance.debugMode;
        config.g = 1;
        config.d = false;

        // MMKV must be initialized before any MMKV instance is opened, and the first KvStore is
        // constructed only after it.
        MMKV.initialize(base);
        new KvStore("localkv_default");

        // One core thread per processor plus one, so 8 processors give 9.
        int maxParallelWorker = Runtime.getRuntime().availableProcessors() + 1;
        Logger.executor = new ScheduledThreadPoolExecutor(maxParallelWorker);
        // attachBaseContext runs on the main thread, so this captures that thread and a Handler on
        // its looper.
        Logger.mainThread = Thread.currentThread();
        Logger.mainHandler = new Handler();
        if (Logger.isMainProcess()) {
            mProcessDelegate = new MainProcessDelegate(this);
        } else if (Logger.isProcess("com.cmcm.health:worker")) {
            mProcessDelegate = new SecondaryProcessDelegate(this);
        } else {
            mProcessDelegate = new BaseAppDelegate(this);
        }
        mProcessDelegate.attachBaseContext(base);
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig.init();
        mProcessDelegate.onPostCreate();

        // The delegate's onCreate and onTerminate run on a pool thread, in that order, after
        // onPostCreate has returned.
        Logger.executor.execute(() -> MainApplication.this.asyncInit());
    }

    private void asyncInit() {
        mProcessDelegate.onCreate();
        mProcessDelegate.onTerminate();
    }
}
