/*
 * Stand-in for the TT ad SDK (an ad service): a reward video. show() lays the player over the
 * activity: a placeholder with a skip button and a close button (the real SDK plays the video in
 * its own activity); skip reports onSkippedVideo then onAdClose, close reports the completed
 * video, the verified reward that the request asked for (its slot's reward amount and name) and
 * onAdClose.
 */
package vendor.adsdk.core.api.impl.component.reward;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import ad.sdk.AppDownloadListener;
import ad.sdk.RewardVideoAd;
import ad.sdk.b_2;

public class RewardVideoAdImpl implements RewardVideoAd {
    public static final String SKIP = "skip", CLOSE = "close";
    private final b_2 slot;
    public RewardVideoAd.InteractionListener interactionListener;

    public RewardVideoAdImpl(b_2 slot) {
        this.slot = slot;
    }

    /** The placeholder plays one way only. */
    public void setShowType(int type) {
    }

    /** The placeholder is no app to download. */
    public void setDownloadListener(AppDownloadListener listener) {
    }

    public void show(Activity activity) {
        final RewardVideoAd.InteractionListener l = interactionListener;
        player(activity, () -> {
            l.onSkippedVideo();
            l.onAdClose();
        }, () -> {
            l.onVideoComplete();
            l.onRewardVerify(true, slot.i, slot.h);
            l.onAdClose();
        });
        l.onAdShow();
    }

    /** The player overlay with its skip and close buttons (tagged SKIP and CLOSE); each removes it. */
    public static View player(Activity activity, final Runnable onSkip, final Runnable onClose) {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final FrameLayout player = new FrameLayout(activity);
        player.setBackgroundColor(Color.BLACK);
        LinearLayout bar = new LinearLayout(activity);
        player.addView(bar);
        for (final String tag : new String[]{SKIP, CLOSE}) {
            TextView button = new TextView(activity);
            button.setText(tag);
            button.setTextColor(Color.WHITE);
            button.setTag(tag);
            button.setOnClickListener(v -> {
                content.removeView(player);
                (tag.equals(SKIP) ? onSkip : onClose).run();
            });
            bar.addView(button);
        }
        content.addView(player, new ViewGroup.LayoutParams(-1, -1));
        return player;
    }
}
