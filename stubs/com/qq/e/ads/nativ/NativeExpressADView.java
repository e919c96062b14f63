/*
 * Stand-in for the GDT ad SDK (an ad service): an express ad's view, a solid placeholder.
 * render() reports onRenderSuccess, a click onADClicked, attaching onADExposure.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

public class NativeExpressADView extends FrameLayout {
    private final AdData data;
    private final NativeExpressAD.NativeExpressADListener listener;

    public NativeExpressADView(Context context, AdData data, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.data = data;
        this.listener = listener;
        setBackgroundColor(Color.rgb(0x4a, 0x90, 0xe2));
        setOnClickListener(v -> listener.onADClicked(this));
    }

    public AdData getBoundData() {
        return data;
    }

    /** The placeholder's video is a still: it reports no video events. */
    public void setMediaListener(NativeExpressMediaListener listener) {
    }

    /** The placeholder fills what its container gives it. */
    public void setAdSize(ADSize size) {
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onRenderSuccess(this));
    }

    public void destroy() {
        setOnClickListener(null);
        removeAllViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listener.onADExposure(this);
    }
}
