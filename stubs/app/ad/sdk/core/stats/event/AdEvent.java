/*
 * Stand-in for the TT ad SDK (an ad service): part of its splash-cache code that splash.ad.* builds on.
 */
package app.ad.sdk.core.stats.event;

/** A load or error statistics event. */
public class AdEvent {
    public int code;
    public String message;
    public String adUnitId;
}
