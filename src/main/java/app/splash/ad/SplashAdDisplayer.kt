/*
 * Receives the splash ad loader's callbacks on the main thread and either shows the loaded ad in
 * the container or sends the user to the main screen. An error, a null view, an unplayable video
 * and the no-argument callback all end in SplashManager.helper.jumpToMain. Only a shown ad gets a
 * SplashSkipListener, which sends its own callbacks back through this activity.
 */
package app.splash.ad

import android.app.Activity
import android.view.ViewGroup
import androidx.annotation.MainThread
import app.splash.SplashManager
import ad.sdk.E
import b.h.a.b.e.d.l
import splash.ad.load.n
import splash.ad.load.s
import app.log.AppLog
import ad.sdk.p
import com.bytedance.sdk.openadsdk.core.splash.TsView

class SplashAdDisplayer(val activity: Activity, private val container: ViewGroup) :
    p.f_2 {
    @MainThread
    override fun onError(errCode: Int, errMsg: String) {
        SplashManager.helper.jumpToMain(activity)
    }

    @MainThread
    override fun a(view: E?) {
        // A null view means no ad came back, so the splash is left at once.
        if (view == null) {
            SplashManager.helper.jumpToMain(activity)
            return
        }
        // The cast throws ClassCastException if any other E implementation is passed in.
        val impl = view as s
        val adItem: l? = impl.c
        val content: TsView?
        if (adItem != null && adItem.t != null && impl.d.videoContainer != null && impl.j != null) {
            // Prepare the video of a video splash ad before its view is shown
            impl.i = b.h.a.b.e.j.l(impl.b, impl.d.videoContainer, impl.c)
            AppLog.d("wzj", "mVideoCachePath:" + impl.j)
            impl.i.g = n(impl)
            impl.l = impl.i.a(
                impl.j,
                impl.c.k,
                impl.d.videoContainer.width,
                impl.d.videoContainer.height,
                null,
                impl.c.p,
                0L,
                impl.m
            )
            // When impl.l is false, the video cannot play and content stays null.
            content = if (impl.l) impl.d else null
        } else {
            // Without video data, the view in impl.d is shown as it is.
            content = impl.d
        }
        // Nothing to show, so go straight to the main screen.
        if (content == null) {
            SplashManager.helper.jumpToMain(activity)
            return
        }
        // The container is cleared first, so it holds exactly one splash view even if this
        // callback runs more than once.
        container.removeAllViews()
        container.addView(content)
        // The listener is attached last, so only an ad that was actually put on screen can end the
        // splash through SplashSkipListener.
        impl.e = SplashSkipListener(this)
    }

    @MainThread
    override fun a() {
        // The no-argument callback also leaves the splash screen.
        SplashManager.helper.jumpToMain(activity)
    }
}
