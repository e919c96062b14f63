/*
 * Stand-in for the TT ad SDK (an ad service): the splash ad's view, here a solid placeholder with
 * a container for the splash video.
 */
package com.bytedance.sdk.openadsdk.core.splash;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class TsView extends FrameLayout {
    public final FrameLayout videoContainer;

    public TsView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0x4a, 0x90, 0xe2));
        videoContainer = new FrameLayout(context);
        addView(videoContainer, new LayoutParams(-1, -1));
    }
}
