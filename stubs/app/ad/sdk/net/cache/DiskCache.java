/*
 * Stand-in for the TT ad SDK (an ad service): part of its splash-cache code that splash.ad.* builds on.
 */
package app.ad.sdk.net.cache;

import java.io.File;
import java.io.IOException;

/** Cached files by key inside a directory. */
public class DiskCache {
    /** The cached file of key in dir, or null when it is not cached. */
    public File get(String key, File dir) throws IOException {
        File file = new File(dir, key);
        return file.isFile() ? file : null;
    }
}
