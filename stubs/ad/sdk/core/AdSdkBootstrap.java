/*
 * Stand-in for the TT ad SDK (an ad service): binds the SDK to the application context.
 */
package ad.sdk.core;

import android.content.Context;

import ad.sdk.util.prefs.CommonUtils;

public class AdSdkBootstrap {
    public static void init(Context context) {
        CommonUtils.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
