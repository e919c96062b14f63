/*
 * Queue consumer for InfocReporter: a RecommendTask with a callback and a retryCount of exactly 2
 * is answered through the reporter's sendPrivateData, and every other task is dropped.
 */
package infoc.sdk.impl;

import app.async.ipc.AsyncQueue;
import com.cm.base.infoc.base.RecommendManager;

public class ReportListener implements AsyncQueue.Consumer {

    public final InfocReporter reporter;

    public ReportListener(InfocReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void accept(Object arg) {
        // A null argument passes the cast; any other type throws ClassCastException.
        RecommendManager.RecommendTask task = (RecommendManager.RecommendTask) arg;
        if (task == null) {
            return;
        }
        RecommendManager.RecommendCallback featureCallback = task.callback;
        if (featureCallback == null || task.retryCount != 2) {
            return;
        }
        reporter.sendPrivateData(featureCallback);
    }
}
