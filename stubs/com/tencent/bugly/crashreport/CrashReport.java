/* Stand-in for Bugly's CrashReport (see com.tencent.bugly.Bugly): keeps the development-device flag. */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static boolean developmentDevice;

    public static void setIsDevelopmentDevice(Context context, boolean value) {
        developmentDevice = value;
    }
}
