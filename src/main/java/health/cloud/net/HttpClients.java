/*
 * create hands back SharedHttpClient's client field rather than constructing an OkHttpClient.
 */
package health.cloud.net;

import app.net.SharedHttpClient;
import okhttp3.OkHttpClient;

public class HttpClients {
    public static OkHttpClient create() {
        return SharedHttpClient.client;
    }
}
