/*
 * Stand-in for the TT ad SDK (an ad service): the splash load that splash.ad.load's cache pieces
 * report to; the members they call, with plain bodies (no load runs here to hear the results).
 */
package splash.ad.load;

import java.io.File;

import app.ad.sdk.core.splash.model.AdItem;
import app.ad.sdk.core.splash.model.AdResponse;
import app.ad.sdk.core.stats.event.LoadStats;
import app.ad.sdk.net.http.Response;

public class SplashAdLoader {
    public final SplashAdCacheManager cacheManager = new SplashAdCacheManager();
    public final LoadStats loadStats = new LoadStats();

    public void onDownloadResult(boolean success, AdItem item, int code, Response<File> response) {
    }

    public void onImageFailed(AdResponse response, AdItem item) {
    }

    public void dispatchResult(LoadResult result) {
    }

    public void finishLoad() {
    }

    public class LoadResult {
        public LoadResult(int type, int code, String message, File file) {
        }
    }
}
