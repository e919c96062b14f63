/*
 * Holds the current SplashAD and loader in one process-wide place so other code can reach them.
 * Both start as null.
 */
package app.splash.ad

import ad.sdk.p
import com.qq.e.ads.splash.SplashAD

object SplashHolder {
    var splashAd: SplashAD? = null

    var adLoader: p? = null
}
