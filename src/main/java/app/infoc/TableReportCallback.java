/*
 * Turns a successful recommend result into a type-1 Request whose payload is a ReportRecord
 * holding the stored table name and data, then sends it with ReportManager.send. Failed results
 * send nothing, and the result string and type are not used.
 */
package app.infoc;

import com.cm.base.infoc.base.RecommendManager;

public class TableReportCallback implements RecommendManager.RecommendCallback {
    public final ReportManager owner;
    public final String table;
    public final String data;

    public TableReportCallback(ReportManager manager, String tableName, String dataString) {
        this.owner = manager;
        this.table = tableName;
        this.data = dataString;
    }

    @Override
    public void onResult(RecommendManager.RecommendType type, boolean success, String result) {
        if (!success) {
            return;
        }
        RequestHandler.Request envelope = new RequestHandler.Request();
        envelope.type = 1;
        // ReportRecord is an inner class, so each record is bound to the owning manager.
        ReportManager.ReportRecord record = owner.new ReportRecord();
        record.name = table;
        record.payload = data;
        envelope.payload = record;
        ReportManager.send(owner, envelope);
    }
}
