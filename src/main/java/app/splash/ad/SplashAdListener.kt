/*
 * Listens to a SplashAD and keeps the countdown label and the stored show statistics up to date.
 * onADTick rewrites the skip label on each tick. onADPresent stamps the show time and raises a
 * counter in the health_splash_data store. Dismissal and a missing ad both hand control to
 * SplashManager.helper.jumpToMain.
 */
package app.splash.ad

import android.app.Activity
import android.widget.TextView
import app.splash.SplashManager
import com.cmcm.health.splash.util.SplashSPUtils
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError

class SplashAdListener(private val activity: Activity, private val skipView: TextView?) :
    SplashADListener {
    override fun onADClicked() {}

    override fun onADTick(millisUntilFinished: Long) {
        skipView?.let {
            // Rounds to whole seconds, so 1499 ms shows 1s and 1500 ms shows 2s. A null skipView
            // skips the update.
            it.text = String.format(
                "%ds | 跳过 ",
                Math.round(millisUntilFinished / 1000f)
            )
        }
    }

    override fun onADExposure() {}

    override fun onADPresent() {
        SplashSPUtils.putLong(
            activity,
            "health_splash_data",
            "gdt_last_show_time",
            System.currentTimeMillis()
        )

        // An absent key reads as 0, so the first present stores 1 and a stored 2 becomes 3.
        val showTime = SplashSPUtils.getInt(
            activity,
            "health_splash_data",
            "gdt_today_show_times",
            0
        )
        SplashSPUtils.putInt(
            activity,
            "health_splash_data",
            "gdt_today_show_times",
            showTime + 1
        )
    }

    override fun onADDismissed() {
        SplashManager.helper.jumpToMain(activity)
    }

    override fun onNoAD(adError: AdError?) {
        SplashManager.helper.jumpToMain(activity)
    }
}
