/*
 * Stand-in for the TT ad SDK (an ad service): part of its splash-cache code that splash.ad.* builds on.
 */
package app.ad.sdk.core.splash;

import app.ad.sdk.net.cache.DiskCache;

/** Holds the splash disk cache. */
public class SplashAdManager {
    public static final SplashAdManager instance = new SplashAdManager();
    private final DiskCache diskCache = new DiskCache();

    public DiskCache getDiskCache() {
        return diskCache;
    }
}
