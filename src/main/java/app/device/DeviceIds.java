/*
 * Reads the device's Android ID and IMEI through AppContext.context and caches each one in a
 * static field, so later calls return the stored value. An empty string means the value is not
 * read yet or is unavailable. A failed or refused lookup therefore runs again on the next call.
 */
package app.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

/**
 * 获取设备唯一标识
 */
public class DeviceIds {
    public static String androidId = "";
    public static String imei = "";

    /**
     * 获取android id
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        if (!TextUtils.isEmpty(androidId)) return androidId;
        try {
            androidId = Settings.Secure.getString(AppContext.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            androidId = "";
        }
        return androidId;
    }

    /**
     * 获取imei
     */
    @SuppressLint("HardwareIds")
    public static String getImei() {
        if (!TextUtils.isEmpty(imei)) return imei;
        // TelephonyManager.getImei exists only from API 26 (O), so older releases get an empty
        // string.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return "";
        }
        // Returning early leaves imei empty, so the lookup runs again if the permission is granted
        // later.
        if (ContextCompat.checkSelfPermission(AppContext.context, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) AppContext.context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = telephonyManager != null ? telephonyManager.getImei() : "";
        } catch (Exception e) {
            imei = "";
        }
        return imei;
    }
}
