/*
 * Stand-in for the TT ad SDK (an ad service): the ad loader handle that the manager creates
 * (implemented by b.h.a.b.e.C), and the splash load listener.
 */
package ad.sdk;

import ad.sdk.callback.AdCallback;

public interface p {

    /** Splash load: a(splash ad) on success, a() on timeout, onError on failure. */
    interface f_2 extends AdCallback {
        void a(E splashAd);

        void a();
    }
}
