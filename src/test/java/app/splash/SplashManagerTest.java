package app.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.cmcm.health.main.MainActivity;
import com.cmcm.health.splash.util.SplashSPUtils;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = SplashManagerTest.App.class)
public class SplashManagerTest extends SplashTestBase {
    /** A plain application that hosts React Native with no packages, so MainActivity can run. */
    public static class App extends Application implements ReactApplication {
        private final ReactNativeHost host = new ReactNativeHost(this) {
            @Override protected List<ReactPackage> getPackages() { return Collections.emptyList(); }
            @Override public boolean getUseDeveloperSupport() { return false; }
        };
        @Override public ReactNativeHost getReactNativeHost() { return host; }
    }

    static final String GUIDE = "{\"time_interval\":30,\"show_jump_btn_delay_time\":0,\"guide_list\":[{\"name\":\"spring\","
            + "\"url\":\"health://spring\",\"switch\":1,\"show_interval_hour\":0,\"click_interval_hour\":0,\"show_times\":5}]}";

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AppCompatActivity startOn() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SplashManager.helper.init();
        SplashManager.helper.start(activity, true, false);
        idle();
        return activity;
    }

    @Test
    public void guideCountsDownAndSkipRecordsTheShow() throws Exception {
        writeConfig(GUIDE);
        File pic = new File(context.getExternalFilesDir("guidePic"), "spring.png");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        startOn();
        assertTrue(SplashManager.INSTANCE.getSplashDialog().isShowing());
        assertEquals(View.VISIBLE, SplashManager.INSTANCE.getSplashHolder().getVisibility());
        assertEquals("5s | 跳过 ", SplashManager.INSTANCE.getSkipView().getText().toString());
        for (int i = 0; i < 100 && SplashManager.INSTANCE.getSplashHolder().getDrawable() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertNotNull(SplashManager.INSTANCE.getSplashHolder().getDrawable());

        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals("4s | 跳过 ", SplashManager.INSTANCE.getSkipView().getText().toString());
        SplashManager.INSTANCE.getSkipView().performClick();
        idle();
        assertNull(SplashManager.INSTANCE.getSplashDialog());
        assertEquals(1, SplashSPUtils.getInt(context, "health_splash_data", "spring_today_show_times", 0));
    }

    @Test
    public void noConfigEndsAtOnce() {
        startOn();
        assertNull(SplashManager.INSTANCE.getSplashDialog());
    }

    @Test
    public void showsAgainAfterTheBackgroundInterval() throws Exception {
        writeConfig(GUIDE);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        SplashManager.INSTANCE.getSkipView().performClick();
        idle();
        assertNull(SplashManager.INSTANCE.getSplashDialog());

        main.pause();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // 31 s in the background, past time_interval 30
        long back = SplashSPUtils.getLong(context, "health_splash_data", "background_time", 0);
        assertTrue(back > 0);
        SplashSPUtils.putLong(context, "health_splash_data", "background_time", back - 31_000);
        main.resume();
        idle();
        assertTrue(SplashManager.INSTANCE.getSplashDialog().isShowing());
    }
}
