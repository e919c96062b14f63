/*
 * Stand-in for the TT ad SDK (an ad service): the splash cache of one load. Its main-looper handler
 * keeps the cached files and takes the cache data (message 1) and the result (message 2).
 */
package splash.ad.load;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ad.sdk.core.splash.model.AdMessageData;
import app.ad.sdk.core.splash.model.AdResponse;

public class SplashAdCacheManager {
    public AdResponse adResponse;
    final CacheHandler handler = new CacheHandler();

    public static CacheHandler getHandler(SplashAdCacheManager manager) {
        return manager.handler;
    }

    public static AdResponse getAdResponse(SplashAdCacheManager manager) {
        return manager.adResponse;
    }

    public static class CacheHandler extends Handler {
        public final List<File> cacheFiles = new ArrayList<>();
        public AdMessageData cacheData, result;

        CacheHandler() {
            super(Looper.getMainLooper());
        }

        public void addCacheFile(File file) {
            cacheFiles.add(file);
        }

        public void sendCacheData(AdMessageData data) {
            sendMessage(obtainMessage(1, data));
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) cacheData = (AdMessageData) msg.obj;
            else if (msg.what == 2) result = (AdMessageData) msg.obj;
        }
    }
}
