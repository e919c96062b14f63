/*
 * Holds one day's step total plus the last raw sensor reading and its elapsed-realtime stamp,
 * loaded from and written back to the "stepcount" key-value store. Each mutator changes fields
 * under the object's lock and then calls save, which writes every field. Daily totals are stored
 * under a per-day key, "date_" plus yyyy-MM-dd, so earlier days keep their saved totals.
 */
package app.stepcount;

import android.os.SystemClock;

import app.common.core.storage.KvStore;
import app.log.AppLog;
import health.app.ServerTime;

public class StepData {

    public String day;
    public String firstDay;
    public int dailySteps;
    public int lastStepCount;
    public long lastElapsedTime;

    public StepData(long startTime) {
        day = ServerTime.formatTime(startTime, "yyyy-MM-dd");

        KvStore preferences = new KvStore("stepcount");
        // firstDay defaults to the current day when nothing is stored, and save writes it back, so
        // the first day seen stays recorded.
        firstDay = preferences.storage.getString(preferences.key("first_day"), day);
        dailySteps = preferences.storage.getInt(preferences.key(new StringBuilder("date_").append(day).toString()), 0);
        lastStepCount = preferences.storage.getInt(preferences.key("step_count_last"), 0);
        lastElapsedTime = preferences.storage.getLong(preferences.key("elapsed_time_last"), 0L);
    }

    // 更新步数数据
    public void updateStepCount(int stepCount) {
        synchronized (this) {
            if (lastStepCount == 0 || lastElapsedTime == 0) {
                AppLog.log("\u3010kgddnadn\u3011", "StepDataHelper.handlerStepChanged---stepCount = " + stepCount);
            }
            // A zero baseline makes the reading only the new baseline; otherwise the difference is
            // added, e.g. dailySteps 100, last 5000 and a reading of 5030 give 130.
            dailySteps = lastStepCount == 0 ? dailySteps : dailySteps + stepCount - lastStepCount;
            lastStepCount = stepCount;
            lastElapsedTime = SystemClock.elapsedRealtime();
            save();
        }
    }

    // 重置上次步数
    public void resetLastStepCount() {
        synchronized (this) {
            lastStepCount = 0;
            lastElapsedTime = SystemClock.elapsedRealtime();
            save();
        }
    }

    // 新一天到来时重置数据
    public void onNewDay(long startTime) {
        synchronized (this) {
            day = ServerTime.formatTime(startTime, "yyyy-MM-dd");
            dailySteps = 0;
            lastElapsedTime = SystemClock.elapsedRealtime();
            save();
        }
    }

    // 保存当日数据
    public final void save() {
        KvStore preferences = new KvStore("stepcount");
        preferences.storage.putString(preferences.key("first_day"), firstDay);
        preferences.storage.putInt(preferences.key("date_" + day), dailySteps);
        preferences.storage.putInt(preferences.key("step_count_last"), lastStepCount);
        preferences.storage.putLong(preferences.key("elapsed_time_last"), lastElapsedTime);
    }

    public void setDailySteps(int value) {
        synchronized (this) {
            dailySteps = value;
            lastElapsedTime = SystemClock.elapsedRealtime();
            save();
        }
    }
}
