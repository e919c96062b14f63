/*
 * Stand-in for Tencent Bugly, a crash-report and upgrade service whose client sends to its maker's
 * servers; nothing here may send traffic off this machine. It only records that it was started.
 */
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static String appId;

    public static void init(Context context, String appId, boolean debug, Object strategy) {
        Bugly.appId = appId;
    }
}
