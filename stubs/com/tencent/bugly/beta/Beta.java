/*
 * Stand-in for Bugly's Beta (upgrade and hot-fix service; see com.tencent.bugly.Bugly): the
 * settings the app writes, kept as given; no upgrade check or patch download runs here.
 */
package com.tencent.bugly.beta;

import com.tencent.bugly.beta.interfaces.BetaPatchListener;

public class Beta {
    public static int upgradeDialogLayoutId;
    public static int defaultBannerId;
    public static int smallIconId;
    public static int largeIconId;
    public static long initDelay;
    public static boolean autoCheckUpgrade;
    public static boolean enableNotification;
    public static boolean enableHotfix;
    public static boolean canAutoDownloadPatch;
    public static boolean canAutoPatch;
    public static boolean canNotifyUserRestart;
    public static BetaPatchListener betaPatchListener;

    public static void installTinker(Object applicationLike) {
    }

    public static void unInit() {
    }
}
