/*
 * Stand-in for the TT ad SDK (an ad service): the full-screen video loader.
 */
package b.h.a.b.e.k.b;

import android.content.Context;

import java.util.List;

import ad.sdk.AdListeners;
import ad.sdk.b_2;
import b.h.a.b.e.p;
import b.h.a.b.e.v;
import vendor.ad.sdk.api.internal.model.AdItem;

public class q {
    private final Context context;

    private q(Context context) {
        this.context = context;
    }

    public static q a(Context context) {
        return new q(context);
    }

    public void a(b_2 slot, final AdListeners.FullScreenVideoListener listener) {
        new v(context).a(slot, null, 8, new p.a_2() {
            @Override
            public void a(List<AdItem> items) {
                listener.onFullScreenVideoAdLoad(new D());
                // Cached follows load at once here, unlike the SDK, which waits for the video
                // download.
                listener.onFullScreenVideoCached();
            }

            @Override
            public void a(int code, String message) {
                listener.onError(code, message);
            }
        });
    }
}
