/*
 * Stand-in for the GDT ad SDK (an ad service; its real client fetches from its maker's servers,
 * which no run here may reach). loadAD answers on the main looper with placeholder express ad
 * views or the error GDTSettings.errors names for the position id. A request that takes videos
 * (a maximum video duration set) gets video ads (pattern type 2), else image ads (type 1).
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.managers.GDTSettings;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {
    private final Context context;
    private final String posId;
    private final NativeExpressADListener listener;
    private int maxVideoDuration;

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> views);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onADOpenOverlay(NativeExpressADView view);

        void onADCloseOverlay(NativeExpressADView view);
    }

    public NativeExpressAD(Context context, ADSize adSize, String appId, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    /** How videos play: the placeholder plays one way only. */
    public void setVideoOption(VideoOption option) {
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void setMaxVideoDuration(int seconds) {
        maxVideoDuration = seconds;
    }

    public void loadAD(final int count) {
        new Handler(Looper.getMainLooper()).post(() -> {
            int error = GDTSettings.errorFor(posId);
            if (error != 0) {
                listener.onNoAD(new AdError(error, "no ad for " + posId));
                return;
            }
            List<NativeExpressADView> views = new ArrayList<>();
            for (int n = 0; n < count; n++) {
                views.add(new NativeExpressADView(context, new AdData(maxVideoDuration > 0 ? 2 : 1, "Ad " + posId, "Placeholder ad"), listener));
            }
            listener.onADLoaded(views);
        });
    }
}
