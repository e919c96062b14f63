/*
 * Stand-in for the TT ad SDK (an ad service): turns the materials of a feed request into feed ads.
 */
package b.h.a.b.e;

import java.util.ArrayList;
import java.util.List;

import ad.sdk.AdListeners;
import ad.sdk.FeedAd;
import vendor.ad.sdk.api.internal.model.AdItem;
import vendor.ad.sdk.api.internal.nativead.TTNativeAdImpl;

public class z implements p.a_2 {
    private final C owner;
    private final AdListeners.FeedAdListener listener;

    public z(C owner, AdListeners.FeedAdListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void a(List<AdItem> items) {
        List<FeedAd> ads = new ArrayList<>();
        for (AdItem item : items) {
            ads.add(new TTNativeAdImpl(owner.b_4, item));
        }
        listener.onFeedAdLoad(ads);
    }

    @Override
    public void a(int code, String message) {
        listener.onError(code, message);
    }
}
