/*
 * Thin static wrappers over SharedPreferences. Each call opens the named file in private mode, and
 * every write commits with apply, so it returns before the value reaches disk while later reads in
 * the process already see it.
 */
package com.cmcm.health.splash.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The splash counts and times, kept in the named SharedPreferences file. */
public class SplashSPUtils {
    private static SharedPreferences sp(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static void putLong(Context context, String file, String key, long value) {
        sp(context, file).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String file, String key, long def) {
        // The def value is returned when the key is absent.
        return sp(context, file).getLong(key, def);
    }

    public static void putInt(Context context, String file, String key, int value) {
        sp(context, file).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String file, String key, int def) {
        return sp(context, file).getInt(key, def);
    }

    public static void putString(Context context, String file, String key, String value) {
        sp(context, file).edit().putString(key, value).apply();
    }

    public static void remove(Context context, String file, String key) {
        // Removing a key makes the matching getter return its default again.
        sp(context, file).edit().remove(key).apply();
    }
}
