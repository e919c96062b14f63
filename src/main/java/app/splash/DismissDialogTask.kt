/*
 * Closes the shared splash dialog on the UI thread and clears the reference whenever a dialog was
 * showing.
 */
package app.splash

import android.app.Activity
import android.os.Build
import app.splash.SplashManager.splashDialog

class DismissDialogTask(private val activity: Activity) : Runnable {
    override fun run() {
        if (splashDialog != null && splashDialog!!.isShowing) {
            // The SDK check comes first so isDestroyed, added in API 17, is never called on older
            // versions.
            if (Build.VERSION.SDK_INT < 17
                || !(activity.isDestroyed || activity.isFinishing)
            ) {
                splashDialog!!.dismiss()
            }
            splashDialog = null
        }
    }
}
