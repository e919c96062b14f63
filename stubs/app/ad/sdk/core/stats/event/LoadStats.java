/*
 * Stand-in for the TT ad SDK (an ad service): part of its splash-cache code that splash.ad.* builds on.
 */
package app.ad.sdk.core.stats.event;

/** The state of one load. */
public class LoadStats {
    public int state;

    public void updateState(int state) {
    }
}
