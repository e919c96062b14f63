/*
 * Stand-in for the GDT ad SDK (an ad service; its real client fetches from its maker's servers,
 * which no run here may reach). loadAD answers on the main looper with a placeholder video
 * (valid for 30 minutes) or the error GDTSettings.errors names; showAD plays it: shown and
 * exposed at once, then after DURATION_MS completed, rewarded and closed.
 */
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.qq.e.comm.managers.GDTSettings;
import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
    public static final long DURATION_MS = 3000, VALID_MS = 30 * 60 * 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String posId;
    private final RewardVideoADListener listener;
    private long expireTimestamp;
    private boolean shown;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        handler.post(() -> {
            int error = GDTSettings.errorFor(posId);
            if (error != 0) {
                listener.onError(new AdError(error, "no ad for " + posId));
                return;
            }
            shown = false;
            expireTimestamp = SystemClock.elapsedRealtime() + VALID_MS;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public void showAD() {
        shown = true;
        handler.post(() -> {
            listener.onADShow();
            listener.onADExpose();
        });
        handler.postDelayed(() -> {
            listener.onVideoComplete();
            listener.onReward();
            listener.onADClose();
        }, DURATION_MS);
    }
}
