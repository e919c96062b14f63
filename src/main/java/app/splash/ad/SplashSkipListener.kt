/*
 * Maps all three E.a_2 callbacks to a single action: whatever its arguments, each one leaves the
 * splash through the owning displayer's activity.
 */
package app.splash.ad

import android.view.View
import app.splash.SplashManager
import ad.sdk.E

class SplashSkipListener(private val owner: SplashAdDisplayer) : E.a_2 {
    override fun a(view: View, position: Int) {
        SplashManager.helper.jumpToMain(owner.activity);
    }

    override fun b() {
        SplashManager.helper.jumpToMain(owner.activity);
    }

    override fun a() {
        SplashManager.helper.jumpToMain(owner.activity);
    }
}
