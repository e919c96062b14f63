/*
 * Stand-in for the TT ad SDK (an ad service): part of its splash-cache code that splash.ad.* builds on.
 */
package app.ad.sdk.net.cache;

import java.io.File;

import app.ad.sdk.net.http.Response;

/** Downloads a file; its Listener names the cache and target files and hears the result. */
public class FileLoader {
    public interface Listener {
        File getCachedFile(String url);

        File getTargetFile(String url);

        void onFailure(Response<File> response);

        void onCached(String url, File file);

        void onResponse(Response<File> response);

        void onProgress(long totalSize, long loadedSize);
    }
}
