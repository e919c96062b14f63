/*
 * Checks which Strategy SplashStrategy picks from the config and the counters in
 * health_splash_data. pick writes a config, forces SplashConfigHolder to load it again, and asks
 * for a strategy on an activity that is built but not started. Calls made straight to
 * calculateSplashStrategy after pick reuse that loaded config with changed counters.
 */
package app.splash;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.cmcm.health.splash.SplashStrategy;
import com.cmcm.health.splash.SplashStrategy.Strategy;
import com.cmcm.health.splash.util.SplashSPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.TimeUnit;

import testing.BootedApp;

public class SplashStrategyTest extends BootedApp {
    static final String DATA = "health_splash_data";
    static final long HOUR = TimeUnit.HOURS.toMillis(1);

    private Strategy pick(String json) throws Exception {
        writeConfig(json);
        // Without clearing loaded, load would keep the config read earlier.
        SplashConfigHolder.INSTANCE.setLoaded(false);
        SplashConfigHolder.INSTANCE.load();
        return SplashStrategy.calculateSplashStrategy(Robolectric.buildActivity(Activity.class).get());
    }

    private String guide(String fields) {
        // One guide, g, switched on with 2 shows a day, whose counters sit under g_ keys. The
        // fields are appended inside its object, so they start with a comma.
        return "{\"guide_list\":[{\"name\":\"g\",\"switch\":1,\"show_times\":2" + fields + "}]}";
    }

    private void put(String key, long value) {
        SplashSPUtils.putLong(app, DATA, key, value);
    }

    @Test
    public void guideNeedsItsSwitchOn() throws Exception {
        assertEquals(Strategy.DEFAULT, pick("{\"guide_list\":[{\"name\":\"g\",\"switch\":0,\"show_times\":2}]}"));
        assertEquals(Strategy.GUIDE, pick(guide("")));
    }

    @Test
    public void guideWaitsForItsShowAndClickIntervals() throws Exception {
        // Shown 2 h ago with a 3 h show interval is too soon.
        put("g_last_show_time", System.currentTimeMillis() - 2 * HOUR);
        assertEquals(Strategy.DEFAULT, pick(guide(",\"show_interval_hour\":3")));
        // The show interval is now 1 h and has passed, but a click 2 h ago against a 3 h click
        // interval is still too soon.
        put("g_last_click_time", System.currentTimeMillis() - 2 * HOUR);
        assertEquals(Strategy.DEFAULT, pick(guide(",\"show_interval_hour\":1,\"click_interval_hour\":3")));
    }

    @Test
    public void guideShowTimesCountOnlyToday() throws Exception {
        // Two shows against show_times 2 use up the day's quota.
        SplashSPUtils.putInt(app, DATA, "g_today_show_times", 2);
        put("g_last_show_time", System.currentTimeMillis());
        assertEquals(Strategy.DEFAULT, pick(guide("")));
        // With the last show two days back, the stored count of 2 belongs to another day and no
        // longer counts.
        put("g_last_show_time", System.currentTimeMillis() - 48 * HOUR);
        assertEquals(Strategy.GUIDE, SplashStrategy.calculateSplashStrategy(Robolectric.buildActivity(Activity.class).get()));
    }

    @Test
    public void adsWaitNodaysAfterTheFirstLogin() throws Exception {
        String ads = "{\"nodays\":3,\"ad_max_show_times\":1,\"ad_list\":[{\"ad_provider_name\":\"gdt_splash\",\"ad_id\":\"1\"}]}";
        // No first_login_time is stored yet, so no ad is picked.
        assertEquals(Strategy.DEFAULT, pick(ads));
        // One day is inside nodays 3; four days is past it.
        put("first_login_time", System.currentTimeMillis() - 24 * HOUR);
        assertEquals(Strategy.DEFAULT, SplashStrategy.calculateSplashStrategy(Robolectric.buildActivity(Activity.class).get()));
        put("first_login_time", System.currentTimeMillis() - 4 * 24 * HOUR);
        assertEquals(Strategy.GDT_AD, SplashStrategy.calculateSplashStrategy(Robolectric.buildActivity(Activity.class).get()));
    }

    @Test
    public void gdtPastItsDailyMaxGivesWayToTheNextAd() throws Exception {
        // gdt was already shown once today against ad_max_show_times 1, so the next entry in
        // ad_list, tt_splash, is picked.
        put("first_login_time", 1);
        put("gdt_last_show_time", System.currentTimeMillis());
        SplashSPUtils.putInt(app, DATA, "gdt_today_show_times", 1);
        assertEquals(Strategy.TT_AD, pick("{\"ad_max_show_times\":1,\"ad_list\":[{\"ad_provider_name\":\"gdt_splash\"},"
                + "{\"ad_provider_name\":\"tt_splash\"}]}"));
    }
}
