/*
 * Stand-in for the TT ad SDK (an ad service): part of its splash-cache code that splash.ad.* builds on.
 */
package app.ad.sdk.core.stats;

import java.util.ArrayList;
import java.util.List;

import app.ad.sdk.core.stats.event.AdEvent;

/** Collects load and error events; the real SDK uploads them to its maker, the stand-in keeps them. */
public class StatsReporter {
    private static final StatsReporter INSTANCE = new StatsReporter();
    public final List<AdEvent> loadEvents = new ArrayList<>();
    public final List<AdEvent> errorEvents = new ArrayList<>();

    public static StatsReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void reportLoadEvent(AdEvent event) {
        loadEvents.add(event);
    }

    public synchronized void reportErrorEvent(AdEvent event) {
        errorEvents.add(event);
    }
}
