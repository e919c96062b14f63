package app.stepcount;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;

import app.common.core.storage.KvStore;
import binder.pool.BinderPoolClient;
import health.app.ServerTime;
import testing.AppSetup;
import testing.BinderPoolSetup;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StepCounterTest {
    static final long DAY = 24 * 3600 * 1000L;
    Context context;
    KvStore store;

    @Before
    public void setUp() {
        context = AppSetup.init();
        store = new KvStore("stepcount");
    }

    void step(int total) {
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensors.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(new float[] {total}).build());
    }

    int todayThroughPool() throws Exception {
        return health.ipc.StepCounter.Stub.asInterface(BinderPoolClient.getInstance().getBinder(1)).getStepCount();
    }

    @Test
    public void sensorEventsRaiseTodaysCount() throws Exception {
        BinderPoolSetup.startWorker(context);
        BinderPoolSetup.connect(context);
        step(1000);
        step(1042);
        assertEquals(42, todayThroughPool());
        String today = ServerTime.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
        assertEquals(42, store.storage.getInt(store.key("date_" + today), 0));
    }

    @Test
    public void dayChangeStartsNewDay() {
        StepCounter counter = BinderPoolSetup.startWorker(context);
        step(1000);
        // the counter as it stands when it was started yesterday, with 500 steps that day
        counter.dayStartTime -= DAY;
        counter.stepData = new StepData(counter.dayStartTime);
        counter.stepData.setDailySteps(500);
        String yesterday = counter.stepData.day;

        context.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(ServerTime.formatTime(System.currentTimeMillis(), "yyyy-MM-dd"), counter.stepData.day);
        assertEquals(0, counter.stepData.dailySteps);
        assertEquals(500, store.storage.getInt(store.key("date_" + yesterday), 0));
        step(1030);
        assertEquals(30, counter.stepData.dailySteps);
    }

    @Test
    public void rebootResetsBaselineAndKeepsTodaysTotal() {
        String today = ServerTime.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
        store.storage.putInt(store.key("date_" + today), 300);
        store.storage.putInt(store.key("step_count_last"), 10);
        // saved before a reboot: later than the clock since boot now
        store.storage.putLong(store.key("elapsed_time_last"), SystemClock.elapsedRealtime() + 60000);

        StepCounter counter = BinderPoolSetup.startWorker(context);
        // the sensor counts from the boot: 500 is no count to add to the 10 saved before it
        step(500);
        step(530);
        assertEquals(330, counter.stepData.dailySteps);
    }
}
