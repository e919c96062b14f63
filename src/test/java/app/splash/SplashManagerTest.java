/*
 * Drives the launch splash through a booted app and MainActivity, advancing Robolectric's paused
 * main looper with idle and idleFor. Each test writes a splash config, opens the main activity,
 * and checks SplashManager's dialog, its views and the counters kept in the health_splash_data
 * preferences. A null dialog means the splash has ended. Guide tests use the one guide named
 * spring, and ad tests set first_login_time so that ads are allowed.
 */
package app.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.cmcm.health.main.MainActivity;
import com.cmcm.health.splash.util.SplashSPUtils;
import com.facebook.react.bridge.ReactContext;
import com.qq.e.comm.managers.GDTSettings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.splash.ad.SplashAdDisplayer;
import splash.ad.load.s;
import testing.BootedApp;

public class SplashManagerTest extends BootedApp {
    /**
     * One guide, spring, with no show or click interval, up to 5 shows a day, and a 30 s
     * background interval before the splash may show again.
     */
    static final String GUIDE = "{\"time_interval\":30,\"show_jump_btn_delay_time\":0,\"guide_list\":[{\"name\":\"spring\","
            + "\"url\":\"health://spring\",\"switch\":1,\"show_interval_hour\":0,\"click_interval_hour\":0,\"show_times\":5}]}";

    private void idle() {
        // Runs everything due on the main looper at the current fake time, without moving the
        // clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void guideCountsDownAndSkipRecordsTheShow() throws Exception {
        writeConfig(GUIDE);
        // Guide pictures are read from the guidePic external files folder as <name>.png; a 4x4 PNG
        // is enough.
        File pic = new File(app.getExternalFilesDir("guidePic"), "spring.png");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        openMain();
        idle();
        assertTrue(SplashManager.INSTANCE.getSplashDialog().isShowing());
        assertEquals(View.VISIBLE, SplashManager.INSTANCE.getSplashHolder().getVisibility());
        // The skip label starts at 5 s.
        assertEquals("5s | 跳过 ", SplashManager.INSTANCE.getSkipView().getText().toString());
        // The picture loads off the main thread, so the test polls up to 100 times at 50 ms,
        // running posted work each time.
        for (int i = 0; i < 100 && SplashManager.INSTANCE.getSplashHolder().getDrawable() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertNotNull(SplashManager.INSTANCE.getSplashHolder().getDrawable());

        // One second of looper time takes the countdown from 5 to 4.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals("4s | 跳过 ", SplashManager.INSTANCE.getSkipView().getText().toString());
        SplashManager.INSTANCE.getSkipView().performClick();
        idle();
        assertNull(SplashManager.INSTANCE.getSplashDialog());
        // Skipping still counts as a show, so today's count for spring is 1.
        assertEquals(1, SplashSPUtils.getInt(app, "health_splash_data", "spring_today_show_times", 0));
    }

    @Test
    public void guideClickGoesToJsAndIsRecorded() throws Exception {
        writeConfig(GUIDE);
        List<Object[]> events = new ArrayList<>();
        // Collects the args of each event sent to JS: args[0] is the event name and args[1] its
        // map.
        ReactContext.jsEventListener = (module, method, args) -> events.add(args);
        openMain();
        idle();
        SplashManager.INSTANCE.getSplashHolder().performClick();
        idle();
        assertNull(SplashManager.INSTANCE.getSplashDialog());
        assertEquals("splashEvent", events.get(0)[0]);
        assertEquals("health://spring", ((com.facebook.react.bridge.ReadableMap) events.get(0)[1]).getString("splash_guide_url"));
        // A click stores a last click time, which SplashStrategyTest shows being checked against
        // click_interval_hour.
        assertTrue(SplashSPUtils.getLong(app, "health_splash_data", "spring_last_click_time", 0) > 0);
    }

    @Test
    public void gdtAdWithNoFillEndsAtOnce() throws Exception {
        writeConfig("{\"ad_max_show_times\":3,\"ad_list\":[{\"ad_provider_name\":\"gdt_splash\",\"ad_id\":\"9\"}]}");
        // A first_login_time of 1 ms after the epoch puts any wait after the first login long
        // past.
        SplashSPUtils.putLong(app, "health_splash_data", "first_login_time", 1);
        // Ad id 9 is made to fail with error 5004. The finally block clears it so it cannot reach
        // other tests.
        GDTSettings.errors.put("9", 5004);
        try {
            openMain();
            idle();
        } finally {
            GDTSettings.errors.clear();
        }
        // The GDT branch shows the logo bar and the skip view; the ad's failure ends the splash at once.
        assertEquals(View.VISIBLE, SplashManager.INSTANCE.getAppLogo().getVisibility());
        assertEquals(View.VISIBLE, SplashManager.INSTANCE.getSkipView().getVisibility());
        assertNull(SplashManager.INSTANCE.getSplashDialog());
    }

    @Test
    public void ttAdShowsInTheContainerAndEndsWhenItsTimeIsOver() throws Exception {
        writeConfig("{\"ad_list\":[{\"ad_provider_name\":\"tt_splash\",\"ad_id\":\"7\"}]}");
        SplashSPUtils.putLong(app, "health_splash_data", "first_login_time", 1);
        openMain();
        idle();
        // The ad's view is the container's one child.
        assertEquals(1, SplashManager.INSTANCE.getSplashContainer().getChildCount());
        // After 5 s of looper time the splash must have ended.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertNull(SplashManager.INSTANCE.getSplashDialog());
    }

    @Test
    public void ttVideoAdThatCannotPlayEndsTheSplash() throws Exception {
        writeConfig("{\"ad_list\":[{\"ad_provider_name\":\"tt_splash\",\"ad_id\":\"7\"}]}");
        SplashSPUtils.putLong(app, "health_splash_data", "first_login_time", 1);
        MainActivity main = openMain();
        // the SDK answers with a video splash whose cached video is gone
        b.h.a.b.e.d.l item = new b.h.a.b.e.d.l();
        item.t = "http://127.0.0.1/splash.mp4";
        s ad = new s(main, item);
        // Points the ad at a cache file that was never written.
        ad.j = new File(app.getCacheDir(), "splash.mp4").getPath();
        // The ad is shown directly rather than through the load path, and the splash must end when
        // its video cannot play.
        new SplashAdDisplayer(main, SplashManager.INSTANCE.getSplashContainer()).a(ad);
        idle();
        assertNull(SplashManager.INSTANCE.getSplashDialog());
    }

    @Test
    public void noConfigEndsAtOnce() throws Exception {
        // No config is written, so no dialog may survive the first idle.
        openMain();
        idle();
        assertNull(SplashManager.INSTANCE.getSplashDialog());
    }

    @Test
    public void showsAgainAfterTheBackgroundInterval() throws Exception {
        writeConfig(GUIDE);
        awaitBoot();
        // Kept as a controller so the same activity can be paused and resumed.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        SplashManager.INSTANCE.getSkipView().performClick();
        idle();
        assertNull(SplashManager.INSTANCE.getSplashDialog());

        main.pause();
        // After pausing, background_time must already be stored.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // 31 s in the background, past time_interval 30
        long back = SplashSPUtils.getLong(app, "health_splash_data", "background_time", 0);
        assertTrue(back > 0);
        // Moving the stored time 31 s back makes the resume see 31 s away, without waiting in real
        // time.
        SplashSPUtils.putLong(app, "health_splash_data", "background_time", back - 31_000);
        main.resume();
        idle();
        assertTrue(SplashManager.INSTANCE.getSplashDialog().isShowing());
    }
}
