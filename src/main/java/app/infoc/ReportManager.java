/*
 * Sends report requests through one asynchronous queue. Callers build typed Request objects, the
 * queue's listener (a RequestConsumer built with the dispatcher) receives them, and
 * ReportDispatcher calls the reporter for each type. report and reportImmediately first make a
 * recommend request and queue their data from its callback. checkAndReport limits the uptime
 * request (type 3) to at most one per six hours for this instance, checked both in memory and
 * against the time stored in ConfigStore.
 */
package app.infoc;

import app.async.ipc.AsyncQueue;
import base.report.client.core.common.util.CommonUtils;
import com.cm.base.infoc.base.RecommendManager;
import infoc.sdk.impl.ConfigStore;

public class ReportManager {
    /**
     * Carries a table name and its text as the payload of requests of types 1, 4 and 5.
     */
    class ReportRecord {
        public String name = null;
        public String payload = null;
    }

    class ReportDispatcher implements RequestHandler {
        private ReportDispatcher() {
        }

        /**
         * Type 1 reports a table with the flag false, 2 filters an InfocBase, 3 reports uptime, 4
         * reports a table with the flag true, and 5 calls reportData. Types 2, 4 and 5 then run
         * checkAndReport; other types are ignored.
         */
        public void handle(InfocClient reporter, RequestHandler.Request req) {
            if (reporter != null && req != null) {
                Object par;
                switch (req.type) {
                    case 1:
                        par = req.payload;
                        if (par != null) {
                            String table = ((ReportRecord) par).name;
                            String text = ((ReportRecord) par).payload;
                            // A null text, or a reporter without a context, skips the report
                            // without any error.
                            if (reporter.context != null && text != null) {
                                reporter.reportTable(table, text, false);
                            }
                        }
                        break;
                    case 2:
                        InfocBase base = (InfocBase) req.payload;
                        if (base != null) {
                            reporter.reportFilter(base);
                            ReportManager.this.checkAndReport();
                        }
                        break;
                    case 3:
                        if (req.payload != null) {
                            // The payload is only tested for null; its contents are not read.
                            reporter.reportUptime();
                        }
                        break;
                    case 4:
                        par = req.payload;
                        if (par != null) {
                            String table = ((ReportRecord) par).name;
                            String text = ((ReportRecord) par).payload;
                            if (reporter.context != null && text != null) {
                                reporter.reportTable(table, text, true);
                            }

                            ReportManager.this.checkAndReport();
                        }
                        break;
                    case 5:
                        par = req.payload;
                        if (par != null) {
                            String table = ((ReportRecord) par).name;
                            String text = ((ReportRecord) par).payload;
                            if (reporter.context != null && text != null) {
                                reporter.reportData(table, text, true, true, null);
                            }

                            ReportManager.this.checkAndReport();
                        }
                }

            }
        }
    }

    /**
     * volatile makes the double-checked locking in getInstance see a fully built instance.
     */
    public static volatile ReportManager instance;
    /**
     * Starts at 0, so the first call always passes the in-memory check.
     */
    public volatile long lastReportTime = 0L;
    public AsyncQueue<RequestHandler.Request> queue = null;

    public static ReportManager getInstance() {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }

        return instance;
    }

    public ReportManager() {
        ReportDispatcher dispatcher = new ReportDispatcher();
        AsyncQueue.Builder<RequestHandler.Request> builder = new AsyncQueue.Builder<>();
        builder.timeout = 17000;
        builder.listener = new RequestConsumer(this, dispatcher);
        this.queue = builder.build();
    }

    public synchronized void checkAndReport() {
        InfocState infoc = InfocState.getInstance();
        // Runs only in a single-process setup or in the service process.
        if (!infoc.multiProcess || infoc.serviceProcess) {
            long now = System.currentTimeMillis();
            // 21600000 ms is six hours. lastReportTime is set before the ConfigStore check, so
            // even when the stored time blocks the report, the next attempt here waits another six
            // hours.
            if (now - this.lastReportTime > 21600000L) {
                this.lastReportTime = now;
                ConfigStore config = ConfigStore.getInstance();
                long lastTime = config.getLongValue("report_service_time", 0L);
                CommonUtils.logDebug("=======currentTimeMillis:" + now);
                CommonUtils.logDebug("=======longValue:" + lastTime);

                // For example, a stored time of 1,000 and now = 21,601,001 give a gap of
                // 21,600,001 ms, just over six hours, so a type 3 request is queued. This method
                // only reads report_service_time.
                if (now - lastTime > 21600000L) {
                    RequestHandler.Request req = new RequestHandler.Request();
                    req.type = 3;
                    req.payload = new InfocBase();
                    this.queue.enqueue(req);
                }
            }

        }
    }

    /**
     * Null arguments are ignored; otherwise the pair goes to a TableReportCallback through a
     * recommend request.
     */
    public void report(String tableName, String pairs) {
        if (tableName != null && pairs != null) {
            RecommendManager manager = RecommendManager.getInstance();
            manager.requestRecommend(new TableReportCallback(this, tableName, pairs));
        }
    }

    /**
     * Nulls are passed on; a null value is later skipped by the dispatcher's text check.
     */
    public void reportImmediately(String tableName, String pairs) {
        RecommendManager manager = RecommendManager.getInstance();
        manager.requestRecommend(new ImmediateReportCallback(this, tableName, pairs));
    }

    /**
     * Lets the callbacks queue a request directly once their recommend request has succeeded.
     */
    public static void send(ReportManager manager, RequestHandler.Request msg) {
        manager.queue.enqueue(msg);
    }
}
