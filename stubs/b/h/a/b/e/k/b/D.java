/*
 * Stand-in for the TT ad SDK (an ad service): a full-screen video; a(activity) shows it through
 * the same player overlay as the reward video.
 */
package b.h.a.b.e.k.b;

import android.app.Activity;

import ad.sdk.AppDownloadListener;
import ad.sdk.FullScreenVideoAd;
import vendor.adsdk.core.api.impl.component.reward.RewardVideoAdImpl;

public class D implements FullScreenVideoAd {
    public FullScreenVideoAd.FullScreenVideoInteraction d;

    /** Show type: the placeholder plays one way only. */
    public void a(int type) {
    }

    /** The download listener: the placeholder is no app to download. */
    public void a(AppDownloadListener listener) {
    }

    public void a(Activity activity) {
        final FullScreenVideoInteraction l = d;
        RewardVideoAdImpl.player(activity, () -> {
            l.onSkippedVideo();
            l.onAdClose();
        }, () -> {
            l.onVideoComplete();
            l.onAdClose();
        });
        l.onAdShow();
    }
}
