/*
 * Tracks daily steps from the hardware step-counter sensor through one process-wide instance
 * reached via a LazyValue provider. start must run first: it loads persisted StepData for the
 * current server day, resets the sensor baseline after a reboot, and registers receivers for
 * minute ticks, date changes, a daily alarm and shutdown, plus the sensor listener. Those
 * callbacks reach the same instance through getInstance and call checkDayRollover, which moves
 * dayStartTime forward and clears the daily total. Sensor readings flow through onStepCount into
 * StepData.
 */
package app.stepcount;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;

import app.device.LazyValue;
import com.cmcm.health.modules.stepcount.receiver.ShutdownReceiver;
import health.app.ServerTime;

import java.util.Date;

public class StepCounter {

    public static LazyValue<StepCounter> instanceProvider = new StepCounterFactory();

    // 起始时间
    public long dayStartTime;

    public boolean started = false;
    public boolean flushed = false;
    public Context context;

    /**
     * Null until start runs.
     */
    public StepData stepData;

    public StepCounter() {
    }

    public static StepCounter getInstance() {
        return instanceProvider.get();
    }

    public void start(Context context) {
        this.context = context.getApplicationContext();

        dayStartTime = ServerTime.getServerDayStart();
        stepData = new StepData(dayStartTime);
        // Set before the reboot check below, since resetSteps only resets once started.
        started = true;

        checkDayRollover(10);

        // 如果现在的elapsedRealTime比之前保存的早，说明是重启过，重置lastStepCount
        if (SystemClock.elapsedRealtime() < stepData.lastElapsedTime) {
            resetSteps(3);
        }

        // 注册监听分钟变化的事件，如监听到日期变化，保存当天数据
        IntentFilter timeTickFilter = new IntentFilter();
        timeTickFilter.addAction(Intent.ACTION_TIME_TICK);
        timeTickFilter.addAction(Intent.ACTION_DATE_CHANGED);
        BroadcastReceiver timeTickReceiver = new TimeTickReceiver(this);
        this.context.registerReceiver(timeTickReceiver, timeTickFilter);

        // 注册新一天的广播
        IntentFilter newDayFilter = new IntentFilter();
        String newDayAction = "step_count_new_day_alarm";
        newDayFilter.addAction(newDayAction);
        BroadcastReceiver newDayReceiver = new NewDayReceiver(this);
        this.context.registerReceiver(newDayReceiver, newDayFilter);

        Intent intent = new Intent(newDayAction);
        PendingIntent operation = PendingIntent.getBroadcast(this.context, 1, intent, 0);
        // 每天的0点发广播
        long intervalMillis = 24 * 60 * 60 * 1000L;
        long triggerAtMillis = dayStartTime + intervalMillis;
        AlarmManager alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtMillis, intervalMillis, operation);

        // 注册关机监听器
        IntentFilter shutdownFilter = new IntentFilter();
        shutdownFilter.addAction(Intent.ACTION_SHUTDOWN);
        BroadcastReceiver shutDownReceiver = new ShutdownReceiver();
        this.context.registerReceiver(shutDownReceiver, shutdownFilter);

        // 注册监听传感器
        SensorManager sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        StepSensorListener stepSensorListener = new StepSensorListener(this);
        sensorManager.registerListener(stepSensorListener, sensor, SensorManager.SENSOR_DELAY_FASTEST);
    }

    public static void checkDayRolloverFor(StepCounter counter, int i) {
        counter.checkDayRollover(i);
    }

    public static void onStepCount(StepCounter counter, int stepCount) {
        counter.checkDayRollover(14);
        // A reading below the stored baseline is treated as a restarted counter. When the reset
        // goes through, the zero baseline makes updateStepCount store this reading as the new
        // baseline without adding any steps.
        if (stepCount < counter.stepData.lastStepCount) {
            // 步数比上次少时，对之前步数和最后更新时间强制更新
            counter.resetSteps(4);
        }
        counter.stepData.updateStepCount(stepCount);
    }

    // 新一天，则重置今日数据
    public final void checkDayRollover(int type) {
        // 忽略时分秒，只比较日期中的日
        if (new Date(dayStartTime).getDate() == new Date(ServerTime.getServerTime()).getDate()) {
            return;
        }
        if (ServerTime.getServerTime() < dayStartTime)   // 当前时间早于起始时间时不跨天
            return;
        // Moves forward exactly one day per call, so after several missed days the rest are caught
        // up on later calls, each one clearing dailySteps again.
        dayStartTime += 24 * 3600 * 1000;
        stepData.onNewDay(dayStartTime);
    }

    public void resetSteps(int type) {
        // flushed is only ever set in this class, so the baseline reset happens at most once per
        // instance, and never before start.
        if (started && !flushed) {
            flushed = true;
            stepData.resetLastStepCount();
        }
    }
}
