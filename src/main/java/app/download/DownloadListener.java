/*
 * Base callbacks for download events, each an empty method that subclasses override as needed;
 * mainHandler is bound to the main looper, so runnables posted to it run on the main thread.
 */
package app.download;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ThreadPoolExecutor;

public class DownloadListener {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public ThreadPoolExecutor executor = null;

    /**
     * Work goes to DownloadDefaults.defaultExecutor(), not to the executor field.
     */
    public void runOnWorker(Runnable runnable) {
        DownloadDefaults.defaultExecutor().execute(runnable);
    }

    public void onStart() {

    }

    public void onError(int errorCode, String errorMsg) {

    }

    public void onProgress(long total, long current) {

    }

    public void onFinish(String filePath, long fileSize) {

    }

    public void onStop() {

    }
}
