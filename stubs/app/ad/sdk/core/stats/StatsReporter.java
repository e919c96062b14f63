/*
 * Stand-in for the TT ad SDK (an ad service): part of its splash-cache code that splash.ad.* builds on.
 */
package app.ad.sdk.core.stats;

import app.ad.sdk.core.stats.event.AdEvent;

/** Reports load and error events; the real SDK uploads them to its maker, the stand-in sends nothing. */
public class StatsReporter {
    private static final StatsReporter INSTANCE = new StatsReporter();

    public static StatsReporter getInstance() {
        return INSTANCE;
    }

    public void reportLoadEvent(AdEvent event) {
    }

    public void reportErrorEvent(AdEvent event) {
    }
}
