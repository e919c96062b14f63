/*
 * Reacts to app-wide background and foreground changes. Going to the background stores the time in
 * preferences and takes down the splash on MainActivity. Coming back lets SplashHelper compare
 * that time and maybe show the splash again.
 */
package app.splash

import android.app.Activity
import app.device.AppContext
import app.splash.SplashManager.helper
import app.splash.SplashManager.inBackground
import com.cmcm.health.main.MainActivity
import com.cmcm.health.splash.Foreground
import com.cmcm.health.splash.util.SplashSPUtils

class ForegroundSplashListener:Foreground.Listener {
    override fun onBecameBackground(activity: Activity) {
        inBackground = true
        SplashSPUtils.putLong(AppContext.context, "health_splash_data", "background_time", System.currentTimeMillis())
        if (activity is MainActivity) {
            helper.dismiss(activity)
        }
    }

    override fun onBecameForeground(activity: Activity) {
        try {
            // Only the first foreground after a background pass acts, because the flag is cleared
            // right here.
            if (inBackground) {
                inBackground = false
                if (activity is MainActivity) {
                    helper.checkBackgroundTime(activity)
                }
            }
        } catch (e: Throwable) {
            helper.dismiss(activity)
        }
    }
}
