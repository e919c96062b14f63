package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cmcm.health.common.UserAccount;
import com.cmcm.health.main.MainActivity;
import com.cmcm.health.main.SplashActivity;
import com.cmcm.health.splash.Foreground;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.theweflex.react.WeChatModule;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

import app.async.ipc.AsyncQueue;
import app.common.core.process.Logger;
import app.downloaddb.DownloadManager;
import app.infoc.InfocState;
import app.infoc.InfocClient;
import app.infoc.ReportManager;
import app.splash.SplashConfigHolder;
import app.splash.SplashManager;
import app.stepcount.StepCounter;
import base.report.client.core.common.util.CommonUtils;
import binder.pool.BinderPoolClient;
import health.app.config.ConfigPaths;
import health.eye.FloatViewManager;
import host.AppHost;
import infoc.sdk.impl.ConfigStore;

/**
 * The app booted as the start boots it (host.AppHost.App: MainApplication with the device). Each
 * test starts as a new process would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHost.App.class)
public abstract class BootedApp {
    protected Application app;

    @Before
    public void boot() {
        app = RuntimeEnvironment.getApplication();
    }

    /** Waits for the end of the main process's boot: it marks the splash ready last. */
    protected void awaitBoot() throws Exception {
        settle(() -> SplashActivity.readyToProceed);
    }

    /** Opens MainActivity as the splash does once the boot has ended; its creation makes the React modules. */
    protected MainActivity openMain() throws Exception {
        awaitBoot();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected ReactInstanceManager react() {
        return ((ReactApplication) app).getReactNativeHost().getReactInstanceManager();
    }

    /** The module that the app made, by the name JS knows it by. */
    @SuppressWarnings("unchecked")
    protected <T> T module(String name) {
        return (T) react().nativeModules.get(name);
    }

    /** Runs the main looper until done holds (10 s at most). */
    public static void settle(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !done.call() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static boolean reportsIdle() {
        AsyncQueue<?> reports = ReportManager.getInstance().queue;
        return InfocState.getInstance().initialized && reports.queue.isEmpty()
                && (reports.worker == null || reports.worker.getState() == Thread.State.TIMED_WAITING);
    }

    /** Writes the cloud file "splash_config" as the config sync would. */
    protected static void writeConfig(String json) throws IOException {
        File file = new File(ConfigPaths.getConfigPath("splash_config"));
        file.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(file)) {
            w.write(json);
        }
    }

    /**
     * Lets the main process's boot end, then clears what a process holds in static fields: the
     * next test starts as a new process would.
     */
    @After
    public void newProcess() throws Exception {
        if (Logger.isMainProcess()) {
            awaitBoot();
        }
        // Its reporting has started and nothing of it is pending (a report waiting for the start
        // looks every 200 ms), so none of it reaches the next process.
        settle(BootedApp::reportsIdle);
        Thread.sleep(300);
        settle(BootedApp::reportsIdle);
        SplashActivity.instance = null;
        SplashActivity.readyToProceed = false;
        MainActivity.initialized = false;
        SplashManager.INSTANCE.setInitialized(false);
        SplashManager.INSTANCE.setInBackground(false);
        SplashConfigHolder.INSTANCE.setLoaded(false);
        SplashConfigHolder.INSTANCE.setSettings(null);
        SplashConfigHolder.INSTANCE.setGuideList(null);
        ReflectionHelpers.setStaticField(Foreground.class, "instance", null);
        ConfigPaths.cacheDir = null;
        UserAccount.instance.value = null;
        StepCounter.instanceProvider.value = null;
        FloatViewManager.instanceFactory.value = null;
        BinderPoolClient.instance = null;
        DownloadManager.instance = null;
        InfocState.instance = null;
        InfocClient.instance = null;
        InfocClient.initialized = false;
        ConfigStore.instance = null;
        ReportManager.instance = null;
        CommonUtils.appContext = null;
        CommonUtils.providerUri = null;
        ((List<?>) ReflectionHelpers.getStaticField(WeChatModule.class, "listeners")).clear();
    }
}
