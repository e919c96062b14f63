/*
 * Stand-in for the TT ad SDK (an ad service): the ad request executor (implemented by v) and the
 * callback that gets the ad materials or an error of one request.
 */
package b.h.a.b.e;

import java.util.List;

import vendor.ad.sdk.api.internal.model.AdItem;

public interface p {

    interface a_2 {
        void a(List<AdItem> items);

        void a(int code, String message);
    }
}
