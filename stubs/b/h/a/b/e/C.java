/*
 * Stand-in for the TT ad SDK (an ad service): the ad loader handle (AdManagerImpl.createAdNative).
 * a(listener) is the SDK's pre-check: when the SDK is not initialised it tells the listener and
 * returns true, and the caller sends no request. b/a(slot) check the slot before a request.
 */
package b.h.a.b.e;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ad.sdk.AdListeners;
import ad.sdk.AdSdkInitializer;
import ad.sdk.NativeAd;
import ad.sdk.b_2;
import ad.sdk.callback.AdCallback;
import vendor.ad.sdk.api.internal.model.AdItem;
import vendor.ad.sdk.api.internal.nativead.TTNativeAdImpl;

public class C implements ad.sdk.p {
    public final Context b_4;
    public final p a;

    public C(Context context) {
        b_4 = context;
        a = new v(context);
    }

    public boolean a(final AdCallback listener) {
        if (AdSdkInitializer.initialized.get()) {
            return false;
        }
        v.MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(4000, "sdk not initialized");
            }
        });
        return true;
    }

    public void b(b_2 slot) {
        if (TextUtils.isEmpty(slot.a)) {
            throw new IllegalArgumentException("code id is empty");
        }
    }

    public void a(b_2 slot) {
        b(slot);
    }

    /** Loads native ads (interaction and native banner). */
    public void a(b_2 slot, final AdListeners.NativeAdListener listener) {
        if (a(listener)) {
            return;
        }
        b(slot);
        ((v) a).a(slot, null, slot.m, new p.a_2() {
            @Override
            public void a(List<AdItem> items) {
                List<NativeAd> ads = new ArrayList<>();
                for (AdItem item : items) {
                    ads.add(new TTNativeAdImpl(b_4, item));
                }
                listener.onNativeAdLoad(ads);
            }

            @Override
            public void a(int code, String message) {
                listener.onError(code, message);
            }
        });
    }
}
