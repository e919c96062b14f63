/*
 * Splash video holder base; its constructor passes nulls and zero to BaseVideoHolder.
 */
package splash.ad.base;

import app.ad.sdk.core.splash.holder.BaseVideoHolder;

/**
 * <pre>
 *     desc : 开屏视频基类
 * </pre>
 */
public class SplashVideoBase extends BaseVideoHolder {

    protected SplashVideoBase() {
        super(null, null, null, 0);
    }
}
