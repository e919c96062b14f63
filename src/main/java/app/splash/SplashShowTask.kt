/*
 * Builds and shows the splash dialog on the UI thread, then lets SplashStrategy choose what fills
 * it: the guide, the GDT or TT ad flow, or an immediate dismiss. Before choosing, it creates the
 * main-thread handler that later splash runnables are posted to, and it queues SplashTimeoutTask
 * as a backstop. When the strategy is null or matches no branch, the dialog stays up until a
 * dismiss, such as that timeout, takes it down.
 */
package app.splash

import android.app.Activity
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import app.splash.SplashManager.appLogo
import app.splash.SplashManager.handler
import app.splash.SplashManager.helper
import app.splash.SplashManager.skipView
import app.splash.SplashManager.splashContainer
import app.splash.SplashManager.splashDialog
import app.splash.SplashManager.splashHolder
import com.cmcm.health.splash.SplashStrategy
import com.qq.e.ads.splash.SplashAD
import com.prirador.adlib.adproviders.toutiao.TTAdManagerHolder
import ad.sdk.b_2
import b.h.a.b.e.C
import b.h.a.b.e.o
import ad.sdk.core.AdManagerImpl
import b.h.a.b.e.d.m
import splash.ad.load.k
import app.splash.ad.SplashAdDisplayer
import app.splash.ad.SplashAdListener
import app.splash.ad.SplashHolder
import launch.splash.SplashFinishHandler

class SplashShowTask(val activity: Activity, private val themeResId:Int, private val cold:Boolean) : Runnable {
    override fun run() {
        // A finishing activity gets no dialog, handler or timeout at all.
        if (!activity.isFinishing) {
            // The dialog must exist before inflateView runs, since inflateView sets its content
            // view.
            splashDialog = Dialog(activity, themeResId)
            // init views
            helper.inflateView(activity)

            if (!splashDialog!!.isShowing) {
                splashDialog!!.show()
                // Each show creates a fresh handler that replaces the shared one, so the timeout
                // and all later posts go to it.
                handler = Handler(Looper.getMainLooper())
                //100s后dismiss闪屏(备份方案)
                handler?.postDelayed(SplashTimeoutTask(this), 100000L)
                val splashStrategy = SplashStrategy.calculateSplashStrategy(activity)
                if (splashStrategy != null) {
                    when (splashStrategy) {
                        SplashStrategy.Strategy.GUIDE -> {
                            helper.showGuide(activity)
                        }
                        SplashStrategy.Strategy.GDT_AD -> {
                            // The guide image is hidden but keeps its space, while the skip view
                            // and app logo are shown over the ad container.
                            splashHolder?.visibility = View.INVISIBLE
                            skipView?.visibility = View.VISIBLE
                            appLogo?.visibility = View.VISIBLE
                            val spreadAdContainer = splashContainer!!
                            val customSkipView = skipView!!
                            var adPosId:String = "YOUR_GDT_POS_ID"
                            val sAdConfigBean = SplashStrategy.sAdConfigBean
                            // The position id keeps the default string unless the strategy's ad
                            // config supplies a non-empty ad id.
                            if (sAdConfigBean != null && !TextUtils.isEmpty(sAdConfigBean.getAd_id())) {
                                adPosId = sAdConfigBean.getAd_id()
                            }
                            // The custom skip view goes both to SplashAD and to SplashAdListener.
                            // The ad is stored in SplashHolder.splashAd before being fetched into
                            // the container.
                            SplashHolder.splashAd = SplashAD(
                                activity, customSkipView, "YOUR_GDT_APP_ID",
                                adPosId, SplashAdListener(activity, customSkipView),
                                0
                            )
                            SplashHolder.splashAd?.fetchAndShowIn(spreadAdContainer)
                        }
                        SplashStrategy.Strategy.TT_AD-> {
                            //init view
                            splashHolder?.visibility = View.INVISIBLE
                            // Unlike the GDT branch, this one removes the skip view from the
                            // layout entirely.
                            skipView?.visibility = View.GONE
                            appLogo?.visibility = View.VISIBLE
                            //init
                            val adContainer = splashContainer!!
                            var adPosId:String = "YOUR_TT_CODE_ID"
                            val sAdConfigBean = SplashStrategy.sAdConfigBean
                            if (sAdConfigBean != null && !TextUtils.isEmpty(sAdConfigBean.getAd_id())) {
                                adPosId = sAdConfigBean.getAd_id()
                            }
                            // doInit runs before the manager is read, and the ad loader is created
                            // once and reused by later shows.
                            TTAdManagerHolder.doInit(activity)
                            if (SplashHolder.adLoader == null) {
                                SplashHolder.adLoader = (TTAdManagerHolder.get() as AdManagerImpl).createAdNative(activity)
                            }
                            // The request is filled field by field with the position id and fixed
                            // values, and it is used only if the load below goes ahead.
                            val adRequest = b_2(null)
                            adRequest.a = adPosId
                            adRequest.f = 1
                            adRequest.g = true
                            adRequest.b_4 = 1080
                            adRequest.c = 1920
                            adRequest.d = 0F
                            adRequest.e = 0F
                            adRequest.h = null
                            adRequest.i = 0
                            adRequest.j = null
                            adRequest.k = null
                            adRequest.l = 0
                            adRequest.m = 0
                            val adLoader = SplashHolder.adLoader
                            //load
                            if (adLoader != null) {
                                val splashAdDisplayer= SplashAdDisplayer(activity, adContainer)
                                val nativeLoader = adLoader as C
                                // Everything below, including the message delayed by 2000 ms, runs
                                // only when the call with the displayer returns false.
                                if (!nativeLoader.a(splashAdDisplayer)) {
                                    nativeLoader.b(adRequest)
                                    val loadManager = k.a(nativeLoader.b_4)
                                    loadManager.b_4 = adRequest
                                    loadManager.d = splashAdDisplayer
                                    loadManager.h.set(false)
                                    // 2s 加载超时
                                    loadManager.g.sendEmptyMessageDelayed(2, 2000)
                                    loadManager.c = m()
                                    val eventReporter = b.h.a.b.i.d_2.a()
                                    val loadEvent = b.h.a.b.i.a.b_2<Any>()
                                    loadEvent.g = 3
                                    loadEvent.b_4 = loadManager.b_4.a
                                    loadEvent.h = loadManager.c.a
                                    // Only when eventReporter.e returns false is the event
                                    // labelled, stamped in whole seconds (for example, 12345678 ms
                                    // becomes 12345) and passed on.
                                    if (!eventReporter.e(loadEvent)) {
                                        loadEvent.a = "outer_call"
                                        loadEvent.f = System.currentTimeMillis() / 1000L
                                        o.f().a(loadEvent)
                                    }
                                    val requestEvent = b.h.a.b.i.a.c_2()
                                    requestEvent.g = 3
                                    requestEvent.b_4 = loadManager.b_4.a
                                    requestEvent.i = 1
                                    requestEvent.a(1)
                                    requestEvent.h = loadManager.c.a
                                    // The request event is attached first, and the final call on
                                    // loadManager comes last, after all its fields are set.
                                    loadManager.k = requestEvent
                                    loadManager.c()
                                }
                            }
                        }
                        SplashStrategy.Strategy.DEFAULT -> {
                            // A warm start reports the finish with the extra true flag; a cold
                            // start only dismisses, without calling SplashFinishHandler here.
                            if (!cold) {
                                SplashFinishHandler.onFinish(activity, true)
                            }
                            helper.dismiss(activity)
                        }
                        else -> {}
                    }
                }
            }
        }
    }
}
