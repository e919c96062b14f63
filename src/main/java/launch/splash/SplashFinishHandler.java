package launch.splash;

import android.app.Activity;

import app.log.AppLog;

/** Called when the launch splash ends (skip, ad end, timeout, or nothing to show). */
public class SplashFinishHandler {
    public static void onFinish(Activity activity) {
        onFinish(activity, false);
    }

    public static void onFinish(Activity activity, boolean nothingShown) {
        AppLog.d("SplashFinishHandler", "splash finished on " + activity.getClass().getSimpleName()
                + (nothingShown ? ", nothing shown" : ""));
    }
}
