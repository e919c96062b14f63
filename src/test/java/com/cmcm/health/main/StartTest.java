package com.cmcm.health.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.os.Looper;

import com.cmcm.health.service.binderpool.BinderPoolService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.common.core.process.Logger;
import host.AppHost;
import testing.BootedApp;

/** The app's start in each process, as MainApplication boots it (host.AppHost.App: the host's part). */
public class StartTest extends BootedApp {
    /**
     * The permissions handed to `onRequestPermissionsResult`, in the same order as the result
     * codes there.
     */
    static final String[] ASKED = {"android.permission.READ_PHONE_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    @Test
    public void mainProcessLeavesTheSplashForMainActivityWhichShowsTheLaunchSplash() throws Exception {
        // The splash config is written before SplashActivity is built. It sets a jump-button delay
        // of 0 and has one guide entry.
        writeConfig("{\"time_interval\":30,\"show_jump_btn_delay_time\":0,\"guide_list\":[{\"name\":\"spring\","
                + "\"url\":\"health://spring\",\"switch\":1,\"show_interval_hour\":0,\"click_interval_hour\":0,\"show_times\":5}]}");
        assertTrue(Logger.isMainProcess());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // First start: the splash waits for its permission answer, whatever the init does meanwhile.
        assertNull(settle(app, 3000));
        // Request code 1, with results 0 (granted) for the first two permissions and -1 (denied)
        // for the third. The splash still moves on even with one denial.
        splash.onRequestPermissionsResult(1, ASKED, new int[]{0, 0, -1});
        Intent next = settle(app, 5000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, next).setup();
        // Runs work MainActivity posted during setup, so the launch dialog has a chance to show
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    @Config(application = AppHost.WorkerApp.class)
    public void workerProcessCountsStepsAndStartsTheBinderPool() throws Exception {
        assertTrue(Logger.isProcess("com.cmcm.health:worker"));
        Intent service = null;
        // Polls for up to 10 s. Each pass idles the main looper, takes the next started service
        // and then sleeps 50 ms in real time, so work from other threads can post back. `service`
        // stays null until the first start is seen.
        for (long end = System.currentTimeMillis() + 10000; service == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            service = shadowOf(app).getNextStartedService();
        }
        assertEquals(BinderPoolService.class.getName(), service.getComponent().getClassName());
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        assertEquals(1, shadowOf(sensors).getListeners().size());
    }

    @Test
    public void markReadyBeforeTheSplashExistsStillLeavesForMain() throws Exception {
        awaitBoot();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // There is no `settle` here: the start of MainActivity must already be recorded once
        // `setup()` returns.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Runs the main looper for up to ms, returning the first activity that the app starts. */
    static Intent settle(Application app, long ms) throws InterruptedException {
        // Each pass idles the main looper and then sleeps 20 ms, giving background work time to
        // post. Intents with no component are skipped. The method returns null when `ms` runs out
        // with no explicit start.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) return next;
        }
        return null;
    }
}
