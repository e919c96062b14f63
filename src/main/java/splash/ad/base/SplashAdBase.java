/*
 * Splash ad holder base whose constructor passes nulls and zero to BaseAdHolder.
 */
package splash.ad.base;

import app.ad.sdk.core.splash.holder.BaseAdHolder;

/**
 * <pre>
 *     desc : 开屏广告基类
 * </pre>
 */
public class SplashAdBase extends BaseAdHolder {

    protected SplashAdBase() {
        super(null, null,null, 0);
    }
}
