/*
 * Runs actions at a time of day measured on the server clock, either once or every 24 hours, on
 * one shared Timer thread. scheduleAt turns an "H:M:S" string into a delay with delayUntil and
 * gives a ScheduledTask to the timer. It returns the task so the caller can cancel it.
 */
package app.schedule;

import health.app.ServerTime;
import app.device.LazyValue;

import java.util.Timer;
import java.util.TimerTask;

public class Scheduler {

    public static LazyValue<Scheduler> instanceFactory = new SchedulerFactory();
    public final Timer timer;

    public Scheduler() {

        this.timer = new Timer();
    }

    public static Scheduler getInstance() {

        return instanceFactory.get();
    }

    /**
     * 返回的是毫秒级的延推时长
     */
    private long delayUntil(String timePoint) {

        // Any string without exactly three colon-separated parts gives -1, which scheduleAt treats
        // as rejected; a non-numeric part throws NumberFormatException.
        String[] components = timePoint.split(":");
        if (components.length != 3) {

            return -1L;
        }

        int h = Integer.parseInt(components[0]);
        int m = Integer.parseInt(components[1]);
        int s = Integer.parseInt(components[2]);

        long now = ServerTime.getServerTime();
        long dayStart = ServerTime.getServerDayStart();
        long point = dayStart + h * 60 * 60 * 1000 + m * 60 * 1000 + s * 1000;

        // Moves a past point forward by whole days, so "10:00:00" at 11:00 gives a 23-hour delay;
        // a point equal to now also moves to the next day.
        while (point <= now) {
            point += 24L * 60 * 60 * 1000;
        }
        return point - now;
    }

    /**
     * 每天指定时间触发
     *
     * @param timePoint 类似于"10:00:00"之类的时间点
     */
    public TimerTask scheduleAt(String timePoint, boolean repeat, Runnable action) {

        long delay = delayUntil(timePoint);
        if (delay < 0) {
            return null;
        }

        ScheduledTask task = new ScheduledTask(this, action);

        if (repeat) {

            // Fixed-rate scheduling keeps every run tied to the first run time, so late runs do
            // not push later ones back.
            long duration = 24L * 60 * 60 * 1000;
            timer.scheduleAtFixedRate(task, delay, duration);

        } else {

            timer.schedule(task, delay);
        }

        return task;
    }
}
