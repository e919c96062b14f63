package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import app.stepcount.StepCounter;
import health.eye.FloatViewManager;

import com.cmcm.health.main.MainApplication;
import com.cmcm.health.service.binderpool.BinderPoolService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

/**
 * MainApplication as the host runs it: the device has a step counter, the process is the one
 * named, and in the main process the binder pool's other end (the ":worker" process's step
 * counter, overlay manager and BinderPoolService) is served before the app binds it.
 */
public class HostApp extends MainApplication {
    static String processName = "com.cmcm.health";

    @Override
    public void attachBaseContext(Context base) {
        Object thread = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(
                getClass().getClassLoader(), "android.app.ActivityThread"), "currentActivityThread");
        ReflectionHelpers.setField(ReflectionHelpers.getField(thread, "mBoundApplication"), "processName", processName);
        SensorManager sensors = (SensorManager) base.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        if (!processName.contains(":")) {
            // The ":worker" process's objects that the pool's binders serve.
            StepCounter.getInstance().start(this);
            FloatViewManager.getInstance().init(this);
            BinderPoolService service = Robolectric.buildService(BinderPoolService.class).create().get();
            shadowOf(this).setComponentNameAndServiceForBindService(
                    new ComponentName(this, BinderPoolService.class), service.onBind(new Intent()));
        }
        super.onCreate();
    }

    /** The ":worker" process. */
    public static class Worker extends HostApp {
        static {
            processName = "com.cmcm.health:worker";
        }
    }
}
