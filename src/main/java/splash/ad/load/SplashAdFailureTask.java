/*
 * Handles a failed splash image load on the main thread. The loader is always told of the image
 * failure. Only while the task is not finished does it also set load stats to state 13, report
 * load and error events with code -7, dispatch a failure result and finish the load.
 */
package splash.ad.load;

import androidx.annotation.MainThread;
import app.log.AppLog;

import app.ad.sdk.core.splash.model.AdItem;
import app.ad.sdk.core.splash.model.AdResponse;
import app.ad.sdk.core.stats.StatsReporter;
import app.ad.sdk.core.stats.event.AdEvent;
import app.ad.sdk.core.stats.event.LoadStats;
import app.ad.sdk.core.util.NetworkChecker;
import app.base.common.error.ErrorMessages;

/**
 * <pre>
 *     desc : 开屏广告：图片加载失败任务
 * </pre>
 */
public class SplashAdFailureTask implements NetworkChecker {

    public final SplashAdTask task;
    public final AdResponse adResponse;
    public final AdItem adItem;
    public final String adUnitId;

    public SplashAdFailureTask(SplashAdTask task, AdResponse adResponse, AdItem adItem, String adUnitId) {
        this.task = task;
        this.adResponse = adResponse;
        this.adItem = adItem;
        this.adUnitId = adUnitId;
    }

    @MainThread
    public void handleLoadFailure() {
        task.loader.onImageFailed(adResponse, this.adItem);
        // The finished check stops a task that is already settled from reporting or dispatching a
        // second result.
        if (!task.finished) {
            final String adFailureMsg = ErrorMessages.getMessage(-7);
            LoadStats loadStatistic = task.loader.loadStats;
            loadStatistic.state = 13;
            loadStatistic.updateState(13);
            StatsReporter loadReporter = StatsReporter.getInstance();
            AdEvent loadEvent = task.event;
            loadEvent.code = -7;
            loadEvent.message = adFailureMsg;
            loadEvent.adUnitId = adUnitId;
            loadReporter.reportLoadEvent(loadEvent);
            StatsReporter errorReporter = StatsReporter.getInstance();
            // This is the same event object as above, so the error event also carries the adUnitId
            // set for the load event.
            AdEvent errorEvent = task.event;
            errorEvent.code = -7;
            errorEvent.message = adFailureMsg;
            errorReporter.reportErrorEvent(errorEvent);
            SplashAdLoader loader = task.loader;
            // LoadResult is an inner class, so it is created through the loader instance with 2,
            // -7, the failure message and no data.
            loader.dispatchResult(loader.new LoadResult(2, -7, adFailureMsg, null));
            task.loader.finishLoad();
        }
        AppLog.log("SplashAdLoadManager", "图片加载失败");
    }
}
