/*
 * A queue consumer that waits through InfocClient.waitForReady, then passes each Request to the
 * dispatcher together with the client singleton. A null request, a missing dispatcher or an
 * initialization timeout drops the request without notice.
 */
package app.infoc;

import app.async.ipc.AsyncQueue;

public class RequestConsumer implements AsyncQueue.Consumer {
    public final ReportManager.ReportDispatcher listener;

    public RequestConsumer(ReportManager manager, ReportManager.ReportDispatcher listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Object arg) {
        RequestHandler.Request envelope = (RequestHandler.Request) arg;
        if (envelope == null) {
            return;
        }
        if (InfocClient.waitForReady()) {
            ReportManager.ReportDispatcher listener = this.listener;
            if (listener == null) {
                return;
            }
            listener.handle(InfocClient.getInstance(), envelope);
            return;
        }
    }
}
