package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSensor;

import app.stepcount.StepCounter;
import app.stepcount.StepCounterFactory;
import binder.pool.BinderPoolClient;
import com.cmcm.health.service.binderpool.BinderPoolService;
import health.eye.FloatViewFactory;
import health.eye.FloatViewManager;

/** Starts the worker's parts and binds the pool as the main process does, in one Robolectric process. */
public class BinderPoolSetup {
    /** The worker's start: a device with a step counter, StepCounter.start, FloatViewManager.init. */
    public static StepCounter startWorker(Context context) {
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        StepCounter.instanceProvider = new StepCounterFactory();
        StepCounter.getInstance().start(context);
        FloatViewManager.instanceFactory = new FloatViewFactory();
        FloatViewManager.getInstance().init(context);
        return StepCounter.getInstance();
    }

    /** Creates BinderPoolService, serves its binder and runs BinderPoolClient.init off the main thread. */
    public static BinderPoolService connect(Context context) throws InterruptedException {
        BinderPoolService service = Robolectric.buildService(BinderPoolService.class).create().get();
        shadowOf((Application) context).setComponentNameAndServiceForBindService(
                new ComponentName(context, BinderPoolService.class),
                service.onBind(new Intent(context, BinderPoolService.class)));
        BinderPoolClient.instance = null;
        Thread init = new Thread(() -> BinderPoolClient.getInstance().init(context));
        init.start();
        while (init.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            init.join(10);
        }
        return service;
    }
}
