/*
 * Stand-in for the TT ad SDK (an ad service): part of its splash-cache code that splash.ad.* builds on.
 */
package app.ad.sdk.core.splash.holder;

import android.content.Context;
import android.view.ViewGroup;

import app.ad.sdk.core.splash.model.AdItem;

/** What one splash ad is shown with. */
public class BaseAdHolder {
    public BaseAdHolder(Context context, AdItem item, ViewGroup container, int position) {
    }
}
