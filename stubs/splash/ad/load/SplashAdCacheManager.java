/*
 * Stand-in for the TT ad SDK (an ad service): the splash cache of one load, with its main-looper
 * handler. The stand-in requests no splash response, so it has none.
 */
package splash.ad.load;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

import app.ad.sdk.core.splash.model.AdMessageData;
import app.ad.sdk.core.splash.model.AdResponse;

public class SplashAdCacheManager {
    private final CacheHandler handler = new CacheHandler();

    public static CacheHandler getHandler(SplashAdCacheManager manager) {
        return manager.handler;
    }

    public static AdResponse getAdResponse(SplashAdCacheManager manager) {
        return null;
    }

    public static class CacheHandler extends Handler {
        CacheHandler() {
            super(Looper.getMainLooper());
        }

        public void addCacheFile(File file) {
        }

        public void sendCacheData(AdMessageData data) {
        }
    }
}
