/*
 * After a successful recommend request, wraps the table name and value in a ReportRecord and
 * queues it as a type 4 request. The dispatcher then reports it with the flag set to true and runs
 * checkAndReport.
 */
package app.infoc;

import com.cm.base.infoc.base.RecommendManager.RecommendCallback;
import com.cm.base.infoc.base.RecommendManager.RecommendType;

public class ImmediateReportCallback implements RecommendCallback {
    public final ReportManager manager;
    public final String name;
    public final String value;

    public ImmediateReportCallback(ReportManager manager, String name, String value) {
        this.manager = manager;
        this.name = name;
        this.value = value;
    }

    @Override
    public void onResult(RecommendType type, boolean success, String errorMessage) {
        if (!success) return;
        RequestHandler.Request req = new RequestHandler.Request();
        req.type = 4;
        // ReportRecord is an inner class, so it must be created through a ReportManager instance.
        ReportManager.ReportRecord record = manager.new ReportRecord();
        record.name = this.name;
        record.payload = this.value;
        req.payload = record;
        ReportManager.send(this.manager, req);
    }
}
