/*
 * Stand-in for the TT ad SDK (an ad service): part of its splash-cache code that splash.ad.* builds on.
 */
package app.ad.sdk.core.splash.holder;

import android.content.Context;
import android.view.ViewGroup;

import app.ad.sdk.core.splash.model.AdItem;

/** Holds what one splash ad is shown with. */
public class BaseAdHolder {
    public final Context context;
    public final AdItem item;
    public final ViewGroup container;
    public final int position;

    public BaseAdHolder(Context context, AdItem item, ViewGroup container, int position) {
        this.context = context;
        this.item = item;
        this.container = container;
        this.position = position;
    }
}
