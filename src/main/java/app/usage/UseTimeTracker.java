/*
 * Static counters of foreground use time in milliseconds, fed by the lifecycle listener.
 * updateElapsedTime adds the time since resumeTimestamp to both counters and moves the timestamp
 * to now, so repeated calls never count the same span twice.
 */
package app.usage;

import android.os.SystemClock;

import health.app.ServerTime;

public class UseTimeTracker {
    // 应用运行时间（毫秒）
    public static int appLifeTime;
    public static long resumeTimestamp;
    public static boolean inForeground;

    // 每天运行时间（毫秒）
    public static int dayTime;
    public static String currentDate;

    public static void resetDayStats() {
        updateElapsedTime();
        dayTime = 0;
        currentDate = ServerTime.formatTime(ServerTime.getServerTime(), "yyyy-MM-dd");
    }

    public static void updateElapsedTime() {
        if (inForeground) {
            long now = SystemClock.elapsedRealtime();
            appLifeTime += now - resumeTimestamp;
            dayTime += now - resumeTimestamp;
            resumeTimestamp = now;
        }
    }
}
