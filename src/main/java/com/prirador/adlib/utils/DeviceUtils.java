/*
 * Reads a context's display metrics through its resources in one static call.
 */
package com.prirador.adlib.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DeviceUtils {
    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
