/*
 * Stand-in for the TT ad SDK (an ad service): part of its splash-cache code that splash.ad.* builds on.
 */
package app.ad.sdk.core.splash.holder;

import android.content.Context;
import android.view.ViewGroup;

import app.ad.sdk.core.splash.model.AdItem;

/** Holds what one splash video is shown with. */
public class BaseVideoHolder extends BaseAdHolder {
    public BaseVideoHolder(Context context, AdItem item, ViewGroup container, int position) {
        super(context, item, container, position);
    }
}
