/*
 * Stand-in for Tencent's MMKV (a key-value store over a native library that the JVM can't load).
 * Called members only; each MMKV id persists through the platform's SharedPreferences, and every
 * put is written at once, as MMKV does.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    private static Context context;
    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static void initialize(Context ctx) {
        context = ctx;
    }

    public static MMKV mmkvWithID(String id) {
        return new MMKV(context.getSharedPreferences("mmkv_" + id, Context.MODE_PRIVATE));
    }

    public String getString(String key, String def) { return prefs.getString(key, def); }
    public int getInt(String key, int def) { return prefs.getInt(key, def); }
    public long getLong(String key, long def) { return prefs.getLong(key, def); }
    public boolean getBoolean(String key, boolean def) { return prefs.getBoolean(key, def); }

    public MMKV putString(String key, String v) { prefs.edit().putString(key, v).commit(); return this; }
    public MMKV putInt(String key, int v) { prefs.edit().putInt(key, v).commit(); return this; }
    public MMKV putLong(String key, long v) { prefs.edit().putLong(key, v).commit(); return this; }
    public MMKV putBoolean(String key, boolean v) { prefs.edit().putBoolean(key, v).commit(); return this; }

    /** Puts are already written; kept for SharedPreferences-style callers. */
    public void apply() {
    }
}
