/*
 * OkHttp logging sink that forwards each HTTP log line to the app log under the CloudAPI tag,
 * through one shared instance.
 */
package health.cloud.net;

import app.log.AppLog;

import okhttp3.logging.HttpLoggingInterceptor;

public final class CloudLogger implements HttpLoggingInterceptor.Logger {
    public static final CloudLogger instance;

    @Override
    public final void log(String message) {
        AppLog.log("CloudAPI", message);
    }

    private CloudLogger() {
    }

    static {
        instance = new CloudLogger();
    }
}
