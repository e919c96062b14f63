/*
 * Stand-in for the TT ad SDK (an ad service): turns the materials of a banner request into a
 * banner ad.
 */
package b.h.a.b.e.b;

import java.util.List;

import ad.sdk.AdListeners;
import ad.sdk.b_2;
import b.h.a.b.e.p;
import vendor.ad.sdk.api.internal.banner.BannerAdView;
import vendor.ad.sdk.api.internal.model.AdItem;

public class d_2 implements p.a_2 {
    private final f_2 requestor;
    private final AdListeners.BannerAdListener listener;

    public d_2(f_2 requestor, AdListeners.BannerAdListener listener, b_2 slot) {
        this.requestor = requestor;
        this.listener = listener;
    }

    @Override
    public void a(List<AdItem> items) {
        listener.onBannerAdLoad(new BannerAdView(requestor.a, items.get(0)));
    }

    @Override
    public void a(int code, String message) {
        listener.onError(code, message);
    }
}
