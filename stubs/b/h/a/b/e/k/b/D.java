/*
 * Stand-in for the TT ad SDK (an ad service): a full-screen video; a(activity) shows it through
 * the same player overlay as the reward video.
 */
package b.h.a.b.e.k.b;

import android.app.Activity;

import ad.sdk.AppDownloadListener;
import ad.sdk.FullScreenVideoAd;
import vendor.ad.sdk.api.internal.model.AdItem;
import vendor.adsdk.core.api.impl.component.reward.RewardVideoAdImpl;

public class D implements FullScreenVideoAd {
    public final AdItem item;
    public FullScreenVideoAd.FullScreenVideoInteraction d;
    public AppDownloadListener downloadListener;
    public int showType;

    public D(AdItem item) {
        this.item = item;
    }

    /** Show type. */
    public void a(int type) {
        showType = type;
    }

    public void a(AppDownloadListener listener) {
        downloadListener = listener;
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
