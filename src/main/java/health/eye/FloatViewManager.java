package health.eye;

import android.content.Context;
import android.graphics.Color;

import app.common.core.process.Logger;
import app.device.LazyValue;

public class FloatViewManager {

    public static LazyValue<FloatViewManager> instanceFactory = new FloatViewFactory();
    /** 用于显示弹窗的引用 */
    public FloatView floatView;
    /** 应用上下文 */
    public Context context;

    public static FloatViewManager getInstance() {
        return instanceFactory.get();
    }

    /**
     * Does nothing until an overlay exists; colour and show run on the main thread (Logger.execute).
     */
    public synchronized void updateBackground(float a, int r, int g, int b) {

        if (null == floatView) {
            return;
        }

        Runnable action = () -> {
            // Read once: a hide() on a binder thread may have cleared the overlay since the post.
            FloatView view = floatView;
            if (view == null) {
                return;
            }

            if (view.floatView != null) {
                // Alpha is truncated from float to int; each channel is 0-255.
                view.floatView
                    .setBackgroundColor(Color.argb((int) a, r, g, b));
            }
            view.show();
        };

        Logger.execute(action);
    }

    /**
     * Must run before the first update, since new overlays are built with this context.
     */
    public void init(Context context) {
        this.context = context;
    }
}
