/*
 * Stand-in for the TT ad SDK (an ad service): part of its splash-cache code that splash.ad.* builds on.
 */
package app.ad.sdk.core.splash.model;

import java.util.List;

/** A splash ad response. */
public class AdResponse {
    public List<AdItem> ads;
}
