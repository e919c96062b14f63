/*
 * Key-value settings store for the SDK, used as a lazily created singleton. At construction it
 * picks one of two backends from InfocState's multiProcess flag: a content provider reached
 * through CommonUtils, or a SharedPreferences file named after the package. Every put and get
 * checks the same flag and routes to the matching backend, so callers use one API either way.
 * Longs written through setLong and read through getLong carry a "_2" suffix on the key, while
 * putLong and getLongValue use the key as given.
 */
package infoc.sdk.impl;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import app.infoc.InfocState;
import base.report.client.core.common.util.CommonUtils;

public class ConfigStore {

    public static Context context;
    public static ConfigStore instance;
    public SharedPreferences prefs = null;

    public static ConfigStore getInstance() {
        // The constructor dereferences InfocState's application, so that field must be set before
        // the first call.
        if (instance == null) {
            instance = new ConfigStore();
        }
        return instance;
    }

    public ConfigStore() {
        context = InfocState.getInstance().application;
        // prefs is only set when multiProcess is false here, so the SharedPreferences branches
        // below depend on the flag keeping that value.
        if (useProvider()) {
            CommonUtils.appContext = context.getApplicationContext();

            // The provider URI is shared static state, built once; an existing value is kept.
            if (CommonUtils.providerUri == null) {
                ApplicationInfo ai;
                try {
                    ai = CommonUtils.appContext.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    String appId = ai.metaData.getString("BASE_SDK_HOST_APP_ID");
                    CommonUtils.providerUri = "content://" + appId + ".infoc.sdk.provider";
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }

        } else {
            prefs = context.getSharedPreferences(context.getPackageName() + "infoc_sdk_preferences", Context.MODE_MULTI_PROCESS);
        }
    }

    public void reportServiceTime() {
        // Written under the bare key, so getLong, which adds "_2", does not read it back;
        // getLongValue with the same key does.
        putLong("report_service_time", System.currentTimeMillis());
    }

    public final boolean useProvider() {
        return InfocState.getInstance().multiProcess;
    }

    public void setSoVersion(String soVersion) {
        // Null or empty versions are ignored, leaving any stored one in place.
        if (soVersion == null || soVersion.length() == 0) {
            return;
        }
        putString("SoVersion_new", soVersion);

    }

    public void putLong(String key, long value) {
        if (useProvider()) {
            CommonUtils.putValue(key, value);
        } else {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(key, value);
            editor.apply();
        }
    }

    public void putString(String key, String value) {
        if (useProvider()) {
            CommonUtils.putStringValue(key, value);
        } else {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, value);
            editor.apply();
        }
    }

    public long getLong(String key) {
        return getLongValue(key + "_2", 0L);
    }

    public long getLongValue(String key, long defaultValue) {
        if (useProvider()) {
            CommonUtils.initProvider();
            ContentResolver resolver = CommonUtils.appContext.getContentResolver();
            // The value comes back as the MIME-type string for a URI such as
            // <providerUri>/long/<key>; null and the text "null" both mean absent.
            String value = resolver.getType(Uri.parse(CommonUtils.providerUri + "/" + "long" + "/" + key));
            if (value == null || value.equals("null")) {
                return defaultValue;
            }
            // Text that is not a decimal long makes Long.parseLong throw NumberFormatException.
            return Long.parseLong(value);
        }
        return prefs.getLong(key, defaultValue);
    }

    public void setLong(String key, long value) {
        putLong(key + "_2", value);
    }

    public boolean getBool(String key, boolean defaultValue) {
        if (useProvider()) {
            CommonUtils.initProvider();
            ContentResolver resolver = CommonUtils.appContext.getContentResolver();
            String value = resolver.getType(Uri.parse(CommonUtils.providerUri + "/" + "boolean" + "/" + key));
            if (value == null || value.equals("null")) {
                return defaultValue;
            }
            // Boolean.parseBoolean yields true only for "true" in any case, so any other stored
            // text reads as false, not as the default.
            return Boolean.parseBoolean(value);
        }
        return prefs.getBoolean(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        if (useProvider()) {
            CommonUtils.initProvider();
            ContentResolver resolver = CommonUtils.appContext.getContentResolver();
            String value = resolver.getType(Uri.parse(CommonUtils.providerUri + "/" + "string" + "/" + key));

            if (value == null || value.equals("null")) {
                return defaultValue;
            }
            return value;
        }

        // 单进程
        return prefs.getString(key, defaultValue);
    }
}
