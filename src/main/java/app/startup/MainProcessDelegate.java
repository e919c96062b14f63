/*
 * Runs the main process's start-up on top of the shared base steps, so server time is already
 * enabled when these steps begin. After that it sets up the binder pool client, loads native
 * libraries through SoLoader and registers a WeChat response listener. Once all of these are done,
 * it posts SplashActivity.markReady.
 */
package app.startup;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import binder.pool.BinderPoolClient;
import app.common.core.process.Logger;

import com.cmcm.health.main.MainActivity;
import com.cmcm.health.main.SplashActivity;
import com.facebook.soloader.SoLoader;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.theweflex.react.WeChatModule;

/**
 * 对主进程进行初始化操作
 */
public class MainProcessDelegate extends BaseAppDelegate {

    public MainProcessDelegate(Application application) {
        super(application);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Binder池初始化
        BinderPoolClient.getInstance().init(context);

        // 初始化so库
        SoLoader.init(context, false);

        // 初始化微信组件
        initWeChat();

        // Marks the splash ready on the main thread (Logger.execute), after all setup above.
        Logger.execute(SplashActivity::markReady);
    }

    @Override
    public void onPostCreate() {
        super.onPostCreate();

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * 初始化微信相关支持
     */
    public final void initWeChat() {

        // The listener reacts only to mini-program launch responses and brings MainActivity
        // forward. FLAG_ACTIVITY_NEW_TASK is needed because context is the application, not an
        // activity.
        WeChatModule.addRespListener(response -> {

            if (response instanceof WXLaunchMiniProgram.Resp) {

                Intent intent = new Intent(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }
}
