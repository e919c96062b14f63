package app.infoc.callback;

/** Told whether Infoc finished initializing; see Infoc.checkInit. */
public interface ResultCallback {
    void onSuccess();

    void onFailure(String errorInfo);
}
