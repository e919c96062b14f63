/*
 * Stand-in for the GDT ad SDK (an ad service; its real client fetches from its maker's servers,
 * which no run here may reach). fetchAndShowIn answers on the main looper with a local placeholder
 * splash (a solid view) counting down 5 s, or with the error that GDTSettings.errors names for
 * the position id. The skip view ends the ad early, a click on the ad reports onADClicked.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTSettings;
import com.qq.e.comm.util.AdError;

public class SplashAD {
    public static final long DURATION_MS = 5000;
    private final Activity activity;
    private final View skipContainer;
    private final String posId;
    private final SplashADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long left = DURATION_MS;
    private boolean dismissed;

    public SplashAD(Activity activity, View skipContainer, String appId, String posId,
                    SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.skipContainer = skipContainer;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                int error = GDTSettings.errorFor(posId);
                if (error != 0) {
                    listener.onNoAD(new AdError(error, "no ad for " + posId));
                    return;
                }
                View ad = new View(activity);
                ad.setBackgroundColor(Color.rgb(0x4a, 0x90, 0xe2));
                ad.setOnClickListener(v -> listener.onADClicked());
                container.addView(ad, new ViewGroup.LayoutParams(-1, -1));
                if (skipContainer != null) {
                    skipContainer.setOnClickListener(v -> dismiss());
                }
                listener.onADPresent();
                listener.onADExposure();
                tick();
            }
        });
    }

    private void tick() {
        if (dismissed) {
            return;
        }
        if (left <= 0) {
            dismiss();
            return;
        }
        listener.onADTick(left);
        left -= 1000;
        handler.postDelayed(this::tick, 1000);
    }

    private void dismiss() {
        if (!dismissed) {
            dismissed = true;
            handler.removeCallbacksAndMessages(null);
            listener.onADDismissed();
        }
    }
}
