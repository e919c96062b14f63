/*
 * Records how a shown splash guide ended and then leaves the splash screen. It reads the current
 * guide from SplashStrategy.sGuideBean and writes click and show keys, prefixed with the guide
 * name, into the health_splash_data store. On a click it also sends the guide URL to React Native
 * through GuideCommunication. The guide is cleared and jumpToMain runs even when no guide was set.
 */
package app.splash.guide

import android.app.Activity
import app.splash.SplashManager
import com.cmcm.health.splash.SplashStrategy
import com.cmcm.health.splash.guide.GuideCommunication
import com.cmcm.health.splash.util.SplashSPUtils
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.WritableNativeMap

object SplashGuideHelper {
    fun recordShow(activity: Activity, isClick: Boolean = false, isHide: Boolean = false) {
        val splashBean = SplashStrategy.sGuideBean
        splashBean?.let {
            // One timestamp serves both the click key and the show key, so both record the same
            // moment.
            val showTime = System.currentTimeMillis()

            if (isClick) {
                SplashSPUtils.putLong(
                    activity,
                    "health_splash_data",
                    splashBean.name + "_last_click_time",
                    showTime
                )
                val event: WritableMap = WritableNativeMap()
                event.putString("splash_guide_url", splashBean.url)
                GuideCommunication.InnerInstance.instance.sendSplashEventToRN(event)
                // This key has no name prefix, so each click overwrites it, whichever guide was
                // clicked.
                SplashSPUtils.putString(
                    activity,
                    "health_splash_data",
                    "_last_click_url",
                    splashBean.url
                )
            } else {
                // A show without a click resets the guide's click time to 0, so a nonzero value
                // always comes from the latest show.
                SplashSPUtils.putLong(
                    activity,
                    "health_splash_data",
                    splashBean.name + "_last_click_time",
                    0
                )
            }

            SplashSPUtils.putLong(
                activity,
                "health_splash_data",
                splashBean.name + "_last_show_time",
                showTime
            )

            // A missing count reads as 0, so the first show of a guide named x stores 1 under
            // x_today_show_times.
            val showTimes = SplashSPUtils.getInt(
                activity,
                "health_splash_data",
                splashBean.name + "_today_show_times",
                0
            )
            SplashSPUtils.putInt(
                activity,
                "health_splash_data",
                splashBean.name + "_today_show_times",
                showTimes + 1
            )
        }

        // Clearing the guide before the jump means a second call finds null and records nothing
        // again.
        SplashStrategy.sGuideBean = null

        SplashManager.helper.jumpToMain(activity)
    }
}
