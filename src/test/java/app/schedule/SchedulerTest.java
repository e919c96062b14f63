/*
 * Checks that Scheduler.scheduleAt reads times of day on the synced server clock in ServerTime,
 * not on the device clock. The static ServerTime fields a test sets are reset after it, so later
 * tests see an unsynced clock.
 */
package app.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import health.app.ServerTime;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SchedulerTest {

    @After
    public void forgetServerTime() {
        ServerTime.synced = false;
        ServerTime.serverTimestamp = 0;
    }

    @Test
    public void runsTheActionAtThatServerTimeAndAPastTimeTomorrow() throws Exception {
        // The server's clock reads 09:59:58.500 on a day unlike the device's.
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(2021, Calendar.JUNE, 15);
        // This is 10 hours less 1500 ms after midnight, 09:59:58.500, so 10:00:00 is 1.5 s away.
        long serverNow = day.getTimeInMillis() + TimeUnit.HOURS.toMillis(10) - 1500;
        ServerTime.synced = true;
        ServerTime.elapsedAtSync = SystemClock.elapsedRealtimeNanos();
        // serverTimestamp is in nanoseconds and is paired with elapsedRealtimeNanos taken at sync.
        ServerTime.serverTimestamp = serverNow * 1_000_000;
        CountDownLatch ran = new CountDownLatch(1);

        Scheduler.getInstance().scheduleAt("10:00:00", false, ran::countDown);
        // 09:59:00 has already passed on the server's day, so it must be set for the next day.
        TimerTask tomorrow = Scheduler.getInstance().scheduleAt("09:59:00", false, () -> { });

        // The action must not run within 1 s, but must run within the next 3 s, around the 1.5 s
        // mark.
        assertFalse(ran.await(1000, TimeUnit.MILLISECONDS));
        assertTrue(ran.await(3000, TimeUnit.MILLISECONDS));
        long wait = tomorrow.scheduledExecutionTime() - System.currentTimeMillis();
        // From 09:59:58.500 to 09:59:00 the next day is a day less 58.5 s. About 1.5 s more has
        // passed while awaiting, and 1 s of tolerance is allowed.
        assertEquals(TimeUnit.DAYS.toMillis(1) - 58_500 - 1500, wait, 1000);
        // Cancelled so the task does not stay in the timer after the test.
        tomorrow.cancel();
    }

    @Test
    public void malformedTimeGivesNull() {
        // A time without seconds gives null rather than a task.
        assertNull(Scheduler.getInstance().scheduleAt("10:00", true, () -> { }));
    }
}
