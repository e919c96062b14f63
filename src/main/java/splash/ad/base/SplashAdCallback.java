/*
 * Splash ad callbacks: onResult gives an event type with info, and onReport gives show state and
 * aspect values.
 */
package splash.ad.base;

import app.ad.sdk.core.splash.model.AdCallbackInfo;

/**
 * <pre>
 *     desc : 开屏广告接口回调
 * </pre>
 */
public interface SplashAdCallback {

    void onResult(int evenType, AdCallbackInfo info);

    void onReport(boolean isShow, double aspectX, double aspectY, String desc, int port);
}
