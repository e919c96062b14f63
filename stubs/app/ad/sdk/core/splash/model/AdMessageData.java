/*
 * Stand-in for the TT ad SDK (an ad service): part of its splash-cache code that splash.ad.* builds on.
 */
package app.ad.sdk.core.splash.model;

import java.io.File;

/** A response, the ad of it and its cached file, as handed between the loader's threads. */
public class AdMessageData {
    public AdItem item;

    public AdMessageData(AdResponse response, AdItem item, File file) {
        this.item = item;
    }
}
