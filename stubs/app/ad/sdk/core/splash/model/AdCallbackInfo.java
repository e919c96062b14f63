/*
 * Stand-in for the TT ad SDK (an ad service): part of its splash-cache code that splash.ad.* builds on.
 */
package app.ad.sdk.core.splash.model;

/** What a splash ad result carries to its callback. */
public class AdCallbackInfo {
    public AdItem item;
}
