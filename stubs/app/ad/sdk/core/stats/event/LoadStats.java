/*
 * Stand-in for the TT ad SDK (an ad service): part of its splash-cache code that splash.ad.* builds on.
 */
package app.ad.sdk.core.stats.event;

import java.util.LinkedHashMap;
import java.util.Map;

/** The state of one load, with the time each state was reached. */
public class LoadStats {
    public int state;
    public final Map<Integer, Long> stateTimes = new LinkedHashMap<>();

    public void updateState(int state) {
        this.state = state;
        stateTimes.put(state, System.currentTimeMillis());
    }
}
