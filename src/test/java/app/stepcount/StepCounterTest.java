/*
 * Feeds step-counter sensor events through Robolectric and checks three things: StepCounter's
 * daily count, the counts kept per day in the stepcount KvStore, and the count served through the
 * binder pool. The sensor reports a running total, so the first value seen acts as a baseline and
 * later values add their difference. The tests cover a day change, a reboot, a shutdown and a
 * worker restart.
 */
package app.stepcount;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;

import java.util.ArrayList;
import java.util.List;

import app.common.core.storage.KvStore;
import binder.pool.BinderPoolClient;
import com.cmcm.health.service.binderpool.BinderPoolService;
import health.app.ServerTime;
import host.AppHost;
import testing.BootedApp;

public class StepCounterTest extends BootedApp {
    static final long DAY = 24 * 3600 * 1000L;

    void step(int total) {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensors.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // Delivers one cumulative reading to every registered listener.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(new float[] {total}).build());
    }

    int todayThroughPool() throws Exception {
        // The test takes binder 1 from the pool as the step counter's interface.
        return health.ipc.StepCounter.Stub.asInterface(BinderPoolClient.getInstance().getBinder(1)).getStepCount();
    }

    static int stored(String day) {
        KvStore store = new KvStore("stepcount");
        // Per-day counts live under date_<yyyy-MM-dd>, with 0 when none is stored.
        return store.storage.getInt(store.key("date_" + day), 0);
    }

    @Test
    public void sensorEventsRaiseTodaysCount() throws Exception {
        awaitBoot();
        step(1000);
        step(1042);
        // 1000 is the baseline, so 1042 adds 42, and the same count is stored under today's server
        // date.
        assertEquals(42, todayThroughPool());
        assertEquals(42, stored(ServerTime.formatTime(System.currentTimeMillis(), "yyyy-MM-dd")));
    }

    @Test
    public void dayChangeStartsNewDay() {
        StepCounter counter = StepCounter.getInstance();
        step(1000);
        // the counter as it stands when it was started yesterday, with 500 steps that day
        counter.dayStartTime -= DAY;
        // A fresh StepData for the day before, so the next tick sees a day boundary.
        counter.stepData = new StepData(counter.dayStartTime);
        counter.stepData.setDailySteps(500);
        String yesterday = counter.stepData.day;

        // The time tick broadcast is what makes the counter check the day.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(ServerTime.formatTime(System.currentTimeMillis(), "yyyy-MM-dd"), counter.stepData.day);
        assertEquals(0, counter.stepData.dailySteps);
        // Yesterday's 500 is stored, and the baseline of 1000 carries over, so 1030 gives 30.
        assertEquals(500, stored(yesterday));
        step(1030);
        assertEquals(30, counter.stepData.dailySteps);
    }

    /** A phone that rebooted: the store holds today's count and the clock saved before the reboot. */
    public static class Rebooted extends AppHost.App {
        @Override
        public void attachBaseContext(Context base) {
            super.attachBaseContext(base);
            KvStore store = new KvStore("stepcount");
            // Written in attachBaseContext so the values are in the store before the counter
            // starts.
            store.storage.putInt(store.key("date_" + ServerTime.formatTime(System.currentTimeMillis(), "yyyy-MM-dd")), 300);
            store.storage.putInt(store.key("step_count_last"), 10);
            // The saved elapsed time lies 60 s ahead of the current one.
            store.storage.putLong(store.key("elapsed_time_last"), SystemClock.elapsedRealtime() + 60000);
        }
    }

    @Test
    @Config(application = Rebooted.class)
    public void rebootResetsBaselineAndKeepsTodaysTotal() {
        // the sensor counts from the boot: 500 is no count to add to the 10 saved before it
        step(500);
        step(530);
        // The stored 300 plus 530 - 500 = 330; the saved last count of 10 plays no part.
        assertEquals(330, StepCounter.getInstance().stepData.dailySteps);
    }

    @Test
    public void shutdownResetsBaselineAndKeepsTodaysTotal() {
        StepCounter counter = StepCounter.getInstance();
        step(1000);
        step(1030);
        app.sendBroadcast(new Intent(Intent.ACTION_SHUTDOWN));
        shadowOf(Looper.getMainLooper()).idle();
        // the sensor counts from the boot: 2000 is no count to add to the 1030 before the shutdown
        step(2000);
        step(2030);
        // 30 before the shutdown plus 2030 - 2000 = 60.
        assertEquals(60, counter.stepData.dailySteps);
    }

    @Test
    public void workerRestartKeepsOneBindingAndThePoolServes() throws Exception {
        awaitBoot();
        // the worker died: the death watcher binds again, off the main thread
        Thread reconnect = new Thread(BinderPoolClient.getInstance()::connect);
        reconnect.start();
        settle(() -> !reconnect.isAlive());
        List<ServiceConnection> bound = new ArrayList<>(shadowOf(app).getBoundServiceConnections());
        // Reconnecting must not leave a second binding.
        assertEquals(1, bound.size());
        // the system restarts the worker's service and connects each binding again
        for (ServiceConnection connection : bound) {
            connection.onServiceConnected(new ComponentName(app, BinderPoolService.class),
                    Robolectric.buildService(BinderPoolService.class).create().get().onBind(new Intent()));
        }
        step(1000);
        step(1042);
        // Counting must still reach the pool through the rebuilt binding.
        assertEquals(42, todayThroughPool());
    }
}
