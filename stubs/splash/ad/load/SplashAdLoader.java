/*
 * Stand-in for the TT ad SDK (an ad service): the splash load that splash.ad.load's cache pieces
 * report to. Each result goes to its listener until finishLoad; type 1 is a cached ad, 2 an error.
 */
package splash.ad.load;

import java.io.File;

import app.ad.sdk.core.splash.model.AdItem;
import app.ad.sdk.core.splash.model.AdResponse;
import app.ad.sdk.core.stats.event.LoadStats;
import app.ad.sdk.net.http.Response;
import app.base.common.error.ErrorMessages;

public class SplashAdLoader {
    public interface Listener {
        void onResult(LoadResult result);
    }

    public final SplashAdCacheManager cacheManager = new SplashAdCacheManager();
    public final LoadStats loadStats = new LoadStats();
    private final Listener listener;
    private boolean finished;

    public SplashAdLoader(Listener listener) {
        this.listener = listener;
    }

    public void onDownloadResult(boolean success, AdItem item, int code, Response<File> response) {
        dispatchResult(success ? new LoadResult(1, 0, null, response.result)
                : new LoadResult(2, code, ErrorMessages.getMessage(code), null));
    }

    /** The ad whose image failed leaves the response, so it is not offered again. */
    public void onImageFailed(AdResponse response, AdItem item) {
        if (response != null && response.ads != null) response.ads.remove(item);
    }

    public void dispatchResult(LoadResult result) {
        if (!finished) listener.onResult(result);
    }

    public void finishLoad() {
        finished = true;
        cacheManager.handler.removeCallbacksAndMessages(null);
    }

    public class LoadResult {
        public final int type, code;
        public final String message;
        public final File file;

        public LoadResult(int type, int code, String message, File file) {
            this.type = type;
            this.code = code;
            this.message = message;
            this.file = file;
        }
    }
}
