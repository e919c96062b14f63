/*
 * Sends step rows to the healthgainios_startup table through InfocReporter and sets up use-time
 * tracking. init restores today's saved use time, schedules the day reset, registers the lifecycle
 * listener and reports step 1. Five seconds later it schedules a step-9 report. Each row carries
 * the process type, the step, the lifetime and day use times in whole seconds, and a new-day flag.
 */
package app.usage;

import android.app.Application;
import android.content.ContentValues;
import android.text.TextUtils;

import app.common.core.process.Logger;
import app.common.core.storage.KvStore;
import app.schedule.Scheduler;
import app.stats.InfocReporter;
import health.app.ServerTime;

public class StartupReporter {
    // 1：主进程，2：其他进程
    public static byte processType;

    public static void init(Application application, Class<?> mainActivity, Class<?> secondActivity) {
        UseTimeTracker.currentDate = ServerTime.formatTime(ServerTime.getServerTime(), "yyyy-MM-dd");
        KvStore prefHelper = new KvStore("app_use_time");
        // The saved count is restored only when its saved date equals today's server date.
        // Otherwise dayTime keeps its current value.
        if (UseTimeTracker.currentDate.equals(prefHelper.storage.getString(prefHelper.key("date"), ""))) {
            UseTimeTracker.dayTime = prefHelper.storage.getInt(prefHelper.key("per_day"), 0);
        }

        Scheduler.getInstance().scheduleAt("00:01:00", true, UseTimeTracker::resetDayStats);

        processType = Logger.isMainProcess() ? (byte) 1 : (byte) 2;

        application.registerActivityLifecycleCallbacks(new ActivityStateListener(mainActivity, secondActivity));

        reportStep((byte) 1, false);

        Logger.mainHandler.postDelayed(() -> {
            // The main process schedules step 9 at 23:59:00 with new_day_report 0. Any other
            // process schedules it at 00:01:00 with new_day_report 1.
            if (processType == 1) {
                Scheduler.getInstance().scheduleAt("23:59:00", true, () -> {
                    reportStep((byte) 9, false);
                });
            } else {
                Scheduler.getInstance().scheduleAt("00:01:00", true, () -> {
                    reportStep((byte) 9, true);
                });
            }
        }, 5000);
    }

    public static void reportStep(byte step, boolean newDayReport) {
        ContentValues values = new ContentValues();
        values.put("process_type", String.valueOf(processType));
        Logger.flush();
        values.put("app_step", String.valueOf(step));
        Logger.flush();
        UseTimeTracker.updateElapsedTime();
        // Integer division drops the part below a second, so 61999 ms is reported as 61.
        values.put("app_life_time", String.valueOf(UseTimeTracker.appLifeTime / 1000));
        Logger.flush();
        UseTimeTracker.updateElapsedTime();
        values.put("app_day_time", String.valueOf(UseTimeTracker.dayTime / 1000));
        Logger.flush();
        values.put("new_day_report", String.valueOf(newDayReport ? 1 : 0));
        Logger.flush();
        if (TextUtils.isEmpty("healthgainios_startup") || values.size() == 0) {
            Logger.flush();
        }
        InfocReporter.report("healthgainios_startup", values, true);
    }
}
