/*
 * Posted with a delay by showGuide to reveal the skip view.
 */
package app.splash

import android.view.View

object SkipViewShower: Runnable {
    override fun run() {
        SplashManager.skipView?.visibility = View.VISIBLE
    }

}
