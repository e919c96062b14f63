/*
 * Stand-in for the TT ad SDK (an ad service): the splash load manager. c() requests the slot b_4
 * through the request executor (placeholder ad or error, see AdManagerImpl.errors); the first of
 * result and timeout (message 2 on g) wins, tracked by h, and goes to the listener d.
 */
package splash.ad.load;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import ad.sdk.b_2;
import ad.sdk.p;
import b.h.a.b.e.o;
import b.h.a.b.e.v;
import b.h.a.b.e.d.m;
import b.h.a.b.i.a.c_2;
import vendor.ad.sdk.api.internal.model.AdItem;

public class k {
    public final Context a;
    public b_2 b_4;
    public m c;
    public p.f_2 d;
    public final AtomicBoolean h = new AtomicBoolean(false);
    public c_2 k;
    public final Handler g = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == 2 && !h.getAndSet(true)) {
            d.a();
        }
        return true;
    });

    private k(Context context) {
        a = context;
    }

    public static k a(Context context) {
        return new k(context);
    }

    public void c() {
        if (k != null) {
            o.f().a(k);
        }
        new v(a).a(b_4, null, 3, new b.h.a.b.e.p.a_2() {
            @Override
            public void a(List<AdItem> items) {
                if (h.getAndSet(true)) {
                    return;
                }
                g.removeMessages(2);
                b.h.a.b.e.d.l item = new b.h.a.b.e.d.l();
                item.p = items.get(0).imageUrl;
                d.a(new s(a, item));
            }

            @Override
            public void a(int code, String message) {
                if (!h.getAndSet(true)) {
                    g.removeMessages(2);
                    d.onError(code, message);
                }
            }
        });
    }
}
