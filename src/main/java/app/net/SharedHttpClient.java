/*
 * Holds one OkHttpClient built at class load, with a 15-second connect and 30-second read timeout.
 */
package app.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** The one OkHttpClient of the process. */
public class SharedHttpClient {
    public static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
}
