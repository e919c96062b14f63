package com.cmcm.health.splash;

import android.app.Activity;
import android.content.Context;

import com.cmcm.health.splash.util.SplashSPUtils;
import com.cmcm.health.splash.util.SplashTimeUtils;
import com.prirador.adlib.framework.AdConfigBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.splash.SplashConfigHolder;
import app.splash.guide.SplashGuideBean;

/**
 * Picks what the splash shows from the cloud "splash_config" and the counts in "health_splash_data":
 * the first guide of guide_list that is switched on (switch 1), last shown at least
 * show_interval_hour ago, last clicked at least click_interval_hour ago and shown fewer than
 * show_times today; else, once nodays days have passed since the first login, the first ad of
 * ad_list by its provider name ("gdt..." while GDT shows today stay under ad_max_show_times,
 * "tt..."); else nothing.
 */
public class SplashStrategy {
    public enum Strategy {GUIDE, GDT_AD, TT_AD, DEFAULT}

    private static final String DATA = "health_splash_data";

    public static SplashGuideBean sGuideBean;
    public static AdConfigBean sAdConfigBean;

    public static Strategy calculateSplashStrategy(Activity activity) {
        sGuideBean = null;
        sAdConfigBean = null;
        SplashConfigHolder.SplashSettings settings = SplashConfigHolder.INSTANCE.getSettings();
        if (settings == null) return Strategy.DEFAULT;
        long now = System.currentTimeMillis();
        List<SplashGuideBean> guides = SplashConfigHolder.INSTANCE.getGuideList();
        if (guides != null) {
            for (SplashGuideBean guide : guides) {
                if (guideFits(activity, guide, now)) {
                    sGuideBean = guide;
                    return Strategy.GUIDE;
                }
            }
        }
        long firstLogin = SplashSPUtils.getLong(activity, DATA, "first_login_time", 0);
        if (firstLogin == 0
                || SplashTimeUtils.getTimeInterval(firstLogin, now, TimeUnit.DAYS) < orZero(settings.getNoDays())) {
            return Strategy.DEFAULT;
        }
        List<AdConfigBean> ads = settings.getAdList();
        if (ads != null) {
            for (AdConfigBean ad : ads) {
                String provider = ad.getAd_provider_name();
                if (provider == null) continue;
                if (provider.startsWith("gdt")
                        && todayShowTimes(activity, "gdt", now) < orZero(settings.getAdMaxShowTimes())) {
                    sAdConfigBean = ad;
                    return Strategy.GDT_AD;
                }
                if (provider.startsWith("tt")) {
                    sAdConfigBean = ad;
                    return Strategy.TT_AD;
                }
            }
        }
        return Strategy.DEFAULT;
    }

    private static boolean guideFits(Context context, SplashGuideBean guide, long now) {
        if (orZero(guide.getSwitchState()) != 1) return false;
        String name = guide.getName();
        long lastShow = SplashSPUtils.getLong(context, DATA, name + "_last_show_time", 0);
        if (lastShow != 0 && SplashTimeUtils.getTimeInterval(lastShow, now, TimeUnit.HOURS) < orZero(guide.getShowIntervalHour())) {
            return false;
        }
        long lastClick = SplashSPUtils.getLong(context, DATA, name + "_last_click_time", 0);
        if (lastClick != 0 && SplashTimeUtils.getTimeInterval(lastClick, now, TimeUnit.HOURS) < orZero(guide.getClickIntervalHour())) {
            return false;
        }
        return todayShowTimes(context, name, now) < orZero(guide.getShowTimes());
    }

    /** The <prefix>_today_show_times count, set back to 0 when the last show was not today. */
    private static int todayShowTimes(Context context, String prefix, long now) {
        long lastShow = SplashSPUtils.getLong(context, DATA, prefix + "_last_show_time", 0);
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
        if (!day.format(new Date(lastShow)).equals(day.format(new Date(now)))) {
            SplashSPUtils.putInt(context, DATA, prefix + "_today_show_times", 0);
            return 0;
        }
        return SplashSPUtils.getInt(context, DATA, prefix + "_today_show_times", 0);
    }

    private static int orZero(Integer value) {
        return value == null ? 0 : value;
    }
}
