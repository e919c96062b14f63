package app.startup;

import android.app.Application;
import android.content.Context;

import androidx.annotation.CallSuper;

import b.d.a.c.a_2;

import health.app.AppLocalData;
import health.app.ServerTime;
import app.usage.StartupReporter;
import app.stats.InfocReporter;

import com.cmcm.health.main.MainActivity;
import com.cmcm.health.main.SplashActivity;

/**
 * 用来进行一些App属性的初始化.
 */
public class BaseAppDelegate {

    /** 应用级别的上下文 */
    public Context context;
    /** 应用引用 */
    public Application application;

    public BaseAppDelegate(Application application) {
        this.context = application;
        this.application = application;
    }

    @CallSuper
    public void attachBaseContext(Context base) {}

    @CallSuper
    public void onCreate() {

        // Only the main and secondary delegates set up server time.
        if (isMainProcess()) {

            a_2.b(context);

            ServerTime.setEnabled(true);
        }
    }

    @CallSuper
    public void onTerminate() {

        if (isMainProcess()) {
        }
    }

    /** 是否为主进程或辅助进程的委托 */
    public final boolean isMainProcess() {

        // True for both main and secondary delegates; the test is by subclass type.
        return (this instanceof MainProcessDelegate || this instanceof SecondaryProcessDelegate);
    }

    @CallSuper
    public void onPostCreate() {

        // 始终更新上下文
        context = application.getApplicationContext();

        // Reporters start after onCreate, once context holds the application context.
        if (isMainProcess()) {

            // 初始化本地数据: here on the main thread, so the first-start flag is set before
            // SplashActivity reads it.
            AppLocalData.getInstance().init();
            InfocReporter.init(application);
            StartupReporter.init(application, SplashActivity.class, MainActivity.class);
        }
    }
}
