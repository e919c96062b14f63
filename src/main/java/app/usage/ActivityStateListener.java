/*
 * Watches activity lifecycles to feed the startup step reports and the foreground time counters in
 * UseTimeTracker. Creating either configured activity class reports a step, and resuming starts a
 * foreground interval. Pausing closes that interval, saves the day's total, and one second later
 * reports a step only if no activity resumed in between. The inBackground flag is the only state
 * shared between a pause and its delayed check.
 */
package app.usage;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import app.common.core.process.Logger;
import app.common.core.storage.KvStore;

public class ActivityStateListener implements Application.ActivityLifecycleCallbacks {
    public final Class<?> mainActivityClass;
    public final Class<?> secondActivityClass;

    public boolean inBackground = false;

    public ActivityStateListener(Class<?> mainActivityClass, Class<?> secondActivityClass) {
        this.mainActivityClass = mainActivityClass;
        this.secondActivityClass = secondActivityClass;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Either class may be null, and then its check is skipped. If an activity matches both
        // classes, it reports as the main class.
        if (mainActivityClass != null && mainActivityClass.isInstance(activity)) {
            StartupReporter.reportStep((byte) 2, false);
        } else if (secondActivityClass != null && secondActivityClass.isInstance(activity)) {
            StartupReporter.reportStep((byte) 3, false);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        inBackground = false;
        UseTimeTracker.inForeground = true;
        UseTimeTracker.resumeTimestamp = SystemClock.elapsedRealtime();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        inBackground = true;
        // The interval is closed before inForeground is cleared, because updateElapsedTime adds
        // time only while that flag is true.
        UseTimeTracker.updateElapsedTime();
        UseTimeTracker.inForeground = false;
        // These keys are the ones StartupReporter.init reads, so a restart on the same date
        // carries on from the saved count.
        KvStore prefHelper = new KvStore("app_use_time");
        prefHelper.storage.putInt(prefHelper.key("per_day"), UseTimeTracker.dayTime);
        prefHelper.storage.putString(prefHelper.key("date"), UseTimeTracker.currentDate);

        // 避免跳转时启动另一个Activity导致的App短时切换至后台事件
        Logger.mainHandler.postDelayed(() -> {
            if (inBackground) {
                StartupReporter.reportStep((byte) 6, false);
            }
        }, 1000);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (secondActivityClass != null && secondActivityClass.isInstance(activity)) {
            StartupReporter.reportStep((byte) 4, false);
        }
    }
}
