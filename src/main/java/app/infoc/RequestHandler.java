package app.infoc;

/** Takes the requests ReportManager's queue delivers; ReportManager.ReportDispatcher handles them. */
public interface RequestHandler {
    void handle(InfocClient reporter, Request req);

    /** One queued request: type 1-5 (see ReportDispatcher) and its payload. */
    class Request {
        public int type;
        public Object payload;
    }
}
