/*
 * Stand-in for the TT ad SDK (an ad service): part of its splash-cache code that splash.ad.* builds on.
 */
package app.ad.sdk.core.util;

/** Marks tasks that run on the result of a network load. */
public interface NetworkChecker {
}
