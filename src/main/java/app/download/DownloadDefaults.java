package app.download;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.net.SharedHttpClient;
import okhttp3.Call;

/**
 * Defaults of the download code: the worker pool that downloads run on and the HTTP client.
 */
public class DownloadDefaults {
    private static ThreadPoolExecutor executor;

    public static synchronized ThreadPoolExecutor defaultExecutor() {
        if (executor == null) {
            executor = new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
            executor.allowCoreThreadTimeOut(true);
        }
        return executor;
    }

    public static Call.Factory defaultCallFactory() {
        return SharedHttpClient.client;
    }
}
