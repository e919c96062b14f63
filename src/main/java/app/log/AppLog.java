package app.log;

import android.util.Log;

/**
 * The app's log printer. It prints only while enabled (AppConfig.init sets it).
 */
public class AppLog {
    public static boolean enabled = true;

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (enabled) Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (enabled) Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        if (enabled) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (enabled) Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    /** Runs the action and logs what it throws instead of passing it on. */
    public static void runSafely(Runnable action) {
        try {
            action.run();
        } catch (Throwable t) {
            e("AppLog", Log.getStackTraceString(t));
        }
    }
}
