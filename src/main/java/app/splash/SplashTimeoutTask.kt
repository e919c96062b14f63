/*
 * Runs when the backup timeout fires: it dismisses the splash for the task's activity, then calls
 * SplashFinishHandler.onFinish.
 */
package app.splash

import app.splash.SplashManager.helper
import launch.splash.SplashFinishHandler

//100s后dismiss闪屏(备份方案)
class SplashTimeoutTask(private val task: SplashShowTask) : Runnable {
    override fun run() {
        helper.dismiss(task.activity)
        SplashFinishHandler.onFinish(task.activity)
    }
}
