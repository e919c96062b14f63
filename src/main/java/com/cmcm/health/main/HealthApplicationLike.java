/*
 * Delegate that Tinker loads for the application. On attach it installs MultiDex and Bugly's
 * Tinker support. In the main process only, onCreate configures Beta upgrades and hot-fix patching
 * and then starts Bugly, and onTerminate undoes the Beta setup.
 */
package com.cmcm.health.main;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.multidex.MultiDex;

import app.common.core.process.Logger;
import app.health.base.startup.HotfixPatchListener;

import com.cmcm.health.R;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tinker.entry.DefaultApplicationLike;

public class HealthApplicationLike extends DefaultApplicationLike {
    public static final String TAG = "Tinker.HealthApplicationLike";

    public HealthApplicationLike(Application application, int tinkerFlags,
                                 boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime,
                                 long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag,
                applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callbacks) {
        getApplication().registerActivityLifecycleCallbacks(callbacks);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // The order is superclass attach, then MultiDex, then Tinker through Beta. All three run
        // in every process, unlike the setup in onCreate.
        MultiDex.install(base);
        Beta.installTinker(this);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Other processes skip the upgrade and crash-report setup entirely.
        if (!Logger.isMainProcess()) {
            return;
        }

        // 设置Bugly的Beta参数
        Beta.upgradeDialogLayoutId = R.layout.upgrade_dialog;
        Beta.defaultBannerId = R.mipmap.ic_launcher;
        Beta.smallIconId = R.mipmap.ic_launcher;
        Beta.largeIconId = R.mipmap.ic_launcher;

        // 8 * 1000 = 8000 ms before Beta starts its work after init.
        Beta.initDelay = 8 * 1000;
        Beta.autoCheckUpgrade = true;
        Beta.enableNotification = false;
        // Hot-fix patches download and apply without asking, and the user is not prompted to
        // restart. HotfixPatchListener receives the patch events.
        Beta.enableHotfix = true;
        Beta.canAutoDownloadPatch = true;
        Beta.canAutoPatch = true;
        Beta.canNotifyUserRestart = false;
        Beta.betaPatchListener = new HotfixPatchListener(this);

        // All Beta fields above are assigned before Bugly.init picks them up. The device is marked
        // as a development device, then Bugly starts with APP_ID, debug off and no strategy.
        CrashReport.setIsDevelopmentDevice(getApplication(), true);
        Bugly.init(getApplication(), APP_ID, false, null);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Beta.unInit();
    }

    public static final String APP_ID = "YOUR_BUGLY_APP_ID";
}
