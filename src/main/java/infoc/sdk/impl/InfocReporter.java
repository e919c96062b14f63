/*
 * Recommendation manager that answers every non-null request at once with REP_PRIVATE_DATA and a
 * true flag. It also builds an async queue with a timeout of 17000 whose ReportListener consumer
 * answers retried tasks the same way.
 */
package infoc.sdk.impl;

import app.async.ipc.AsyncQueue;
import com.cm.base.infoc.base.RecommendManager;

public class InfocReporter extends RecommendManager {

    public InfocReporter() {
        AsyncQueue.Builder builder = new AsyncQueue.Builder<>();
        builder.timeout = 17000;
        builder.listener = new ReportListener(this);
        builder.build();
    }

    @Override
    public void requestRecommend(RecommendManager.RecommendCallback featureCallback) {
        if (featureCallback == null) {
            return;
        }
        sendPrivateData(featureCallback);
    }

    public final void sendPrivateData(RecommendManager.RecommendCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onResult(RecommendManager.RecommendType.REP_PRIVATE_DATA, true, null);
    }
}
