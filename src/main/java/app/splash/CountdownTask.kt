/*
 * Ticks the guide countdown once a second and updates the skip label. When the count passes zero
 * it calls SplashGuideHelper.recordShow.
 */
package app.splash

import android.app.Activity
import app.splash.SplashManager.countdown
import app.splash.SplashManager.countdownTask
import app.splash.SplashManager.handler
import app.splash.guide.SplashGuideHelper

class CountdownTask(private val activity: Activity) : Runnable {
    override fun run() {
        countdown--
        if (countdown == -1) {
            SplashGuideHelper.recordShow(activity, false, true)
        } else {
            SplashManager.skipView?.text = String.format("%ds | 跳过 ", countdown)
            handler?.postDelayed(countdownTask, 1000)
        }
    }
}
