/*
 * Keeps the splash screen's state in global fields, along with the helper that drives it. start
 * keeps a weak reference to the activity and posts SplashShowTask. That task builds the dialog,
 * calls inflateView to fill the view fields, creates the handler and may then call showGuide.
 * CountdownTask, SkipViewShower and DismissDialogTask read and write these same fields, and
 * dismiss cancels everything pending on the handler before closing the dialog.
 */
package app.splash

import android.app.Activity
import android.app.Dialog
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.device.AppContext
import app.splash.guide.SplashGuideBean
import com.bumptech.glide.Glide
import app.log.AppLog
import com.cmcm.health.R
import com.cmcm.health.splash.Foreground
import com.cmcm.health.splash.SplashStrategy
import com.cmcm.health.splash.util.SplashSPUtils
import com.cmcm.health.splash.util.SplashTimeUtils
import java.io.File
import launch.splash.SplashFinishHandler
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

object SplashManager {
    var initialized:Boolean = false

    /**
     * Set when the app goes to the background and cleared on the next foreground, so only that
     * first return re-checks the splash.
     */
    var inBackground = false
    /**
     * Null until the first SplashShowTask runs; until then every handler?.postDelayed here is
     * skipped.
     */
    var handler: Handler? = null
    var splashDialog: Dialog? = null
    /**
     * Weak so that dismiss(null) can reach the last started activity without keeping it from being
     * collected.
     */
    var activityRef: WeakReference<Activity>? = null
    var splashContainer: ViewGroup? = null
    var skipView: TextView? = null
    var splashHolder: ImageView? =null
    var appLogo: RelativeLayout? = null
    var countdown = 0
    /**
     * CountdownTask reposts whatever this field holds, so it must point at the running countdown
     * while it lasts.
     */
    var countdownTask: Runnable? = null
    @JvmField val helper = SplashHelper()
    class SplashHelper{
        fun init() {
            if (initialized) return
            SplashConfigHolder.load()
            Foreground.get(AppContext.context).addListener(ForegroundSplashListener())
            initialized = true
        }

        fun start(activity: Activity, fullscreen: Boolean, cold: Boolean) {
            val themeResId =
                if (fullscreen) R.style.SplashScreen_Fullscreen else R.style.SplashScreen_SplashTheme

            activityRef = WeakReference(activity)
            activity.runOnUiThread(SplashShowTask(activity,themeResId, cold))
        }

        fun dismiss(activity: Activity?) {
            var act = activity
            if (act == null) {
                // With no activity given, the one from the last start is used; if there was no
                // start or it has been collected, nothing happens.
                act = if (activityRef != null) {
                    activityRef!!.get()
                } else {
                    return
                }
            }

            if (act == null) {
                return
            }

            // Removing every callback stops the countdown, the delayed skip view and the backup
            // timeout before the dialog closes.
            handler?.removeCallbacksAndMessages(null)
            act.runOnUiThread(DismissDialogTask(act))
        }

        // An ad or the guide has ended: like the timeout, dismiss and finish.
        fun jumpToMain(activity: Activity) {
            dismiss(activity)
            SplashFinishHandler.onFinish(activity)
        }

        // splashDialog must be set first; the casts throw if the layout's views are missing or of
        // another type.
        fun inflateView(activity: Activity) {
            val inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_splash, null)
            splashDialog!!.setContentView(inflate)
            splashDialog!!.setCancelable(false)

            splashContainer = inflate.findViewById<View>(R.id.splash_container) as ViewGroup
            skipView = inflate.findViewById<View>(R.id.skip_view) as TextView
            splashHolder = inflate.findViewById<View>(R.id.splash_holder) as ImageView
            appLogo = inflate.findViewById<View>(R.id.app_logo) as RelativeLayout
        }

        fun checkBackgroundTime(activity: Activity) {
            val backTime = SplashSPUtils.getLong(activity, "health_splash_data", "background_time", 0)
            val timeInterval:Int? = if (SplashConfigHolder.settings != null) SplashConfigHolder.settings!!.timeInterval else 0 //time interval between the background and the foreground
            // A stored time of 0 means none was recorded, and a null or 0 interval turns the check
            // off. In every case the stored time is reset to 0 afterwards, so each background
            // period is judged once.
            if (backTime!=0L && timeInterval!=null && timeInterval!=0) {
                val interval = SplashTimeUtils.getTimeInterval(backTime, System.currentTimeMillis(), TimeUnit.SECONDS)
                // For example, with timeInterval 30, being away 45 seconds exceeds it and starts a
                // fullscreen cold splash; exactly 30 does not.
                if (interval>timeInterval!!) {
                    start(activity, fullscreen = true, cold = true)
                }
            }
            //清空
            SplashSPUtils.putLong(activity, "health_splash_data", "background_time", 0)
        }

        fun showGuide(activity: Activity){
            SplashSPUtils.remove(AppContext.context, "health_splash_data", "_last_click_url")
            // 延迟显示跳过按钮
            val settings = SplashConfigHolder.settings
            if (handler != null && settings != null) {
                // A delay of 3 hides the skip view and posts SkipViewShower after 3000 ms. A null
                // or 0 delay, or a missing handler, leaves the view as the layout set it.
                if ((settings.showJumpBtnDelayTime ?: 0) > 0) {
                    skipView?.visibility = View.INVISIBLE
                    handler?.postDelayed(SkipViewShower, settings.showJumpBtnDelayTime!! * 1000L)
                }
            }
            // 倒计时
            countdownTask = CountdownTask(activity)
            countdown = 5
            skipView?.text = String.format("%ds | 跳过 ", countdown)
            val container = splashContainer!!
            //引导页
            val holder = splashHolder!!
            val guideBean:SplashGuideBean?  = SplashStrategy.sGuideBean
            if (guideBean != null) {
                val message = "name:" + guideBean.name + ", desc:"+guideBean.desc + ", background:" + guideBean.background+
                ",click_interval_hour:"+guideBean.clickIntervalHour+",show_interval_hour:"+guideBean.showIntervalHour+
                ",show_times: "+guideBean.showTimes+",switch:"+guideBean.switchState
                AppLog.log("GuideHelper", message)
                holder.visibility = View.VISIBLE
                // The guide image takes the place of the ad container. With no guide bean, neither
                // view changes and only the countdown runs.
                container.visibility = View.GONE
                val context = AppContext.context
                val guideDir = if (context != null) {
                    // getExternalFilesDir returns null when external storage is unavailable, so a
                    // folder of the same name under internal files is used.
                    val downloadDir = context.getExternalFilesDir("guidePic") ?: File(AppContext.context!!.filesDir, "guidePic")
                    downloadDir.absolutePath
                } else {
                    ""
                }
                var dir = StringBuilder().append(guideDir).append("/").append(guideBean.name).append(".png").toString()
                var path = File(dir)
                // 优先加载本地已下载的引导图
                if (path.exists()) {
                    // A downloaded copy named after the guide is preferred over the background
                    // value, and skipMemoryCache stops Glide from reusing an in-memory image.
                    Glide.with(activity).load(path).skipMemoryCache(true).into(holder)
                } else {
                    Glide.with(activity).load(guideBean.background).skipMemoryCache(true).into(holder)
                }
            }
            handler?.postDelayed(countdownTask, 1000)
            // 跳过按钮
            skipView?.setOnClickListener(SplashClickListener(0, activity))
            // 点击事件
            splashHolder?.setOnClickListener(SplashClickListener(1, activity))
        }
    }
}
