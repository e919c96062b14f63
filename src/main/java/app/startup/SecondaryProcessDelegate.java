/*
 * Starts the secondary process after the base setup. It starts step counting, gives the overlay
 * manager its context, and schedules the binder pool service on the Logger executor. On terminate
 * it runs the base teardown first and then asks ConfigPaths to schedule a sync.
 */
package app.startup;

import android.app.Application;
import android.content.Context;

import b.d.a.c.a_2;

import health.app.config.ConfigPaths;
import health.eye.FloatViewManager;
import app.stepcount.StepCounter;
import app.common.core.process.Logger;

import com.cmcm.health.service.binderpool.BinderPoolService;

import java.util.concurrent.TimeUnit;

/**
 * 对辅助进程进行初始化操作
 */
public class SecondaryProcessDelegate extends BaseAppDelegate {

    public SecondaryProcessDelegate(Application application) {
        super(application);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 计步器初始化
        StepCounter.getInstance().start(context);

        // 护眼悬浮窗初始化
        FloatViewManager.getInstance().init(context);

        a_2.a(context);

        // 延迟5秒启动Binder池服务
        Runnable runnable = () -> BinderPoolService.start(context);
        // The pool service starts only after FloatViewManager.init has stored the context that
        // FloatViewBinder.updateFloat needs to build a FloatView.
        Logger.executor.schedule(runnable, 5000, TimeUnit.MILLISECONDS);

    }

    @Override
    public void onPostCreate() {
        super.onPostCreate();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        ConfigPaths.scheduleSync();
    }
}
