/*
 * Stand-in for the TT ad SDK (an ad service): its settings store (one SharedPreferences file
 * per name), filled once the SDK is bootstrapped with a context.
 */
package ad.sdk.util.prefs;

import android.content.Context;

public class CommonUtils {
    public static Context context;

    public static void put(String name, String key, boolean value) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
