package app.splash

import android.app.Activity
import android.view.View
import app.splash.guide.SplashGuideHelper

/** The guide's clicks: 0 the skip view, 1 the guide image. Both record the show and end the splash. */
class SplashClickListener(private val type: Int, private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View) {
        if (type == 1) SplashGuideHelper.recordShow(activity, isClick = true)
        else SplashGuideHelper.recordShow(activity)
    }
}
