/*
 * Stand-in for the TT ad SDK (an ad service): the reward video loader.
 */
package b.h.a.b.e.k.b;

import android.content.Context;

import java.util.List;

import ad.sdk.AdListeners;
import ad.sdk.b_2;
import b.h.a.b.e.p;
import b.h.a.b.e.v;
import vendor.ad.sdk.api.internal.model.AdItem;
import vendor.adsdk.core.api.impl.component.reward.RewardVideoAdImpl;

public class A {
    private final Context context;

    private A(Context context) {
        this.context = context;
    }

    public static A a(Context context) {
        return new A(context);
    }

    public void a(final b_2 slot, final AdListeners.RewardVideoListener listener) {
        new v(context).a(slot, null, 7, new p.a_2() {
            @Override
            public void a(List<AdItem> items) {
                listener.onRewardVideoAdLoad(new RewardVideoAdImpl(slot));
                // Cached follows load at once here, unlike the SDK, which waits until the video
                // file is downloaded.
                listener.onRewardVideoCached();
            }

            @Override
            public void a(int code, String message) {
                listener.onError(code, message);
            }
        });
    }
}
