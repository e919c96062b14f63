/*
 * Static helpers for the analytics SDK encode ContentValues as k=v& strings, in insertion order or
 * sorted by key, and check connectivity. They write typed settings through a content provider
 * whose authority comes from manifest metadata, and gather the common user and device fields.
 * appContext and providerUri are shared static state; initProvider fills them lazily before each
 * insert, so settings writes work in processes where they were never set.
 */
package base.report.client.core.common.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;

import java.util.Map;
import java.util.TreeMap;

import app.async.ipc.InfocAidl;
import app.async.ipc.InfocServiceConnection;
import app.common.core.process.Logger;
import app.infoc.InfocState;
import app.infoc.LogConstants;
import app.log.AppLog;
import app.startup.info.UserInfoProvider;

/**
 * The analytics SDK's helpers: row encoding, the settings provider calls, the bound InfocService.
 */
public class CommonUtils {
    /** The bound InfocService, set by InfocServiceConnection; null while unbound. */
    public static InfocAidl infocAidl;
    public static InfocServiceConnection serviceConnection;
    public static Context appContext;
    /** content://<BASE_SDK_HOST_APP_ID>.infoc.sdk.provider */
    public static String providerUri;

    /**
     * Prints only when InfocState.debug is on, and AppLog.enabled must also be true.
     */
    public static void logDebug(String msg) {
        if (InfocState.debug) {
            AppLog.d(LogConstants.TAG, msg);
        }
    }

    public static void logReport(String category) {
        AppLog.info(LogConstants.TAG, "report: " + category);
    }

    /** "k=v&k2=v2" in the values' order; null values are written empty. */
    public static String encodeValues(ContentValues values) {
        // A null set encodes as the empty string, unlike encodeSortedValues, which returns null.
        if (values == null) {
            return "";
        }
        return join(values.valueSet());
    }

    /**
     * The values sorted by key, "k=v&k2=v2": the public data that rows are encoded with; null for
     * no values.
     */
    public static String encodeSortedValues(ContentValues values) {
        if (values == null || values.size() == 0) {
            return null;
        }
        // TreeMap orders by key, so the same values give the same string whatever their insert
        // order: {b=2, a=1} gives a=1&b=2.
        TreeMap<String, Object> sorted = new TreeMap<>();
        for (Map.Entry<String, Object> e : values.valueSet()) {
            sorted.put(e.getKey(), e.getValue());
        }
        return join(sorted.entrySet());
    }

    private static String join(Iterable<Map.Entry<String, Object>> entries) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : entries) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // A null value becomes empty after '=': a=null, b=1 gives a=&b=1.
            sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
        }
        return sb.toString();
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Ends with a separator: "/data/x" gives "/data/x/". */
    public static String normalizePath(String path) {
        // A null path throws NullPointerException.
        return path.endsWith("/") ? path : path + "/";
    }

    /** Sets appContext and providerUri when a process reads settings before ConfigStore set them. */
    public static void initProvider() {
        if (appContext == null) {
            // Requires InfocState.application to be set while appContext is still null.
            appContext = InfocState.getInstance().application.getApplicationContext();
        }
        if (providerUri == null) {
            try {
                // GET_META_DATA makes metaData available for the lookup; the authority is the
                // BASE_SDK_HOST_APP_ID value plus .infoc.sdk.provider.
                ApplicationInfo ai = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
                providerUri = "content://" + ai.metaData.getString("BASE_SDK_HOST_APP_ID") + ".infoc.sdk.provider";
            } catch (PackageManager.NameNotFoundException e) {
                // On failure providerUri stays null, and the next call tries again.
                e.printStackTrace();
            }
        }
    }

    public static void putValue(String key, long value) {
        ContentValues values = new ContentValues();
        values.put("value", value);
        // Each put stores its value under the column "value" and picks the provider path by type,
        // so key "k" with a long goes to <providerUri>/long/k.
        insert("long", key, values);
    }

    public static void putValue(String key, boolean value) {
        ContentValues values = new ContentValues();
        values.put("value", value);
        insert("boolean", key, values);
    }

    public static void putStringValue(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("value", value);
        insert("string", key, values);
    }

    private static void insert(String type, String key, ContentValues values) {
        initProvider();
        // The URI is <providerUri>/<type>/<key>, and the result of insert is ignored.
        appContext.getContentResolver().insert(Uri.parse(providerUri + "/" + type + "/" + key), values);
    }

    /**
     * The public values every analytics row is sent with: the account and device fields of
     * Logger.userInfoProvider, and uptime.
     */
    public static ContentValues getCommonValues(Context context) {
        // Logger.userInfoProvider must be non-null here.
        UserInfoProvider provider = Logger.userInfoProvider;
        ContentValues values = new ContentValues();
        values.put("user_id", provider.getUserId());
        values.put("user_level", provider.getUserLevel());
        values.put("user_token", provider.getUserToken());
        values.put("user_email", provider.getUserEmail());
        values.put("user_region", provider.getUserRegion());
        values.put("user_name", provider.getUserName());
        values.put("user_phone", provider.getUserPhone());
        values.put("device_id", provider.getDeviceId());
        values.put("device_key", provider.getDeviceKey());
        values.put("android_id", provider.getAndroidId());
        values.put("app_version", provider.getAppVersion());
        values.put("debug", provider.isDebugMode());
        values.put("log", provider.isLogEnabled());
        // uptime is the milliseconds since boot, excluding deep sleep, read at call time, so it
        // differs from call to call.
        values.put("uptime", SystemClock.uptimeMillis());
        return values;
    }
}
