/*
 * Runs one auto-post cycle on its own thread. It checks the uptime limit and, when the poster is
 * idle, enabled and online, requests a recommend whose FlushCallback flushes cached data. It then
 * flushes the InfocClient and clears the task's posting flag.
 */
package app.infoc;

import base.report.client.core.common.util.CommonUtils;
import com.cm.base.infoc.base.RecommendManager;

public class ReportThread extends Thread {
    public final AutoPostTask owner;

    public ReportThread(AutoPostTask task) {
        this.owner = task;
    }

    @Override
    public void run() {
        ReportManager.getInstance().checkAndReport();
        InfocPoster poster = this.owner.owner;
        if (!poster.posting && poster.enabled
                && CommonUtils.isNetworkAvailable(poster.context)) {
            RecommendManager manager = RecommendManager.getInstance();
            manager.requestRecommend(new FlushCallback(poster));
        }

        InfocClient.getInstance().flush();

        // Clearing the flag last is what lets AutoPostTask start the next thread.
        AutoPostTask.setPosting(this.owner, false);
    }
}
