/*
 * Stand-in for the TT ad SDK (an ad service): a loaded native ad (implemented by TTNativeAdImpl)
 * and its interaction listener.
 */
package ad.sdk;

import android.view.View;

public interface NativeAd {

    View getAdView();

    interface InteractionListener {
        void onAdClicked(View view, NativeAd ad);

        void onAdCreativeClick(View view, NativeAd ad);

        void onAdShow(NativeAd ad);
    }
}
