package testing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.tencent.mmkv.MMKV;

import java.util.concurrent.ScheduledThreadPoolExecutor;

import app.common.core.process.Logger;
import app.device.AppContext;

/** Sets the shared fields as MainApplication.attachBaseContext does, for tests on a plain Application. */
public class AppSetup {
    public static Context init() {
        Context context = RuntimeEnvironment.getApplication();
        AppContext.context = context;
        MMKV.initialize(context);
        Logger.executor = new ScheduledThreadPoolExecutor(2);
        Logger.mainThread = Looper.getMainLooper().getThread();
        Logger.mainHandler = new Handler(Looper.getMainLooper());
        return context;
    }
}
