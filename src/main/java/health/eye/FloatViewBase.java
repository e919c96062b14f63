/*
 * Shows an inflated layout as a system overlay window above other apps. The constructor inflates
 * the view and sets window type 2. show builds window parameters from windowType, touchable and
 * gravity through updateLayoutParams, then sizes the window to the real display plus 300 pixels of
 * height. It adds the window only once, and later calls just make it visible again. The attached
 * flag, which FloatViewBinder.hide also clears, records whether addView succeeded.
 */
package health.eye;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import androidx.annotation.CallSuper;

import com.cmcm.health.R;

public abstract class FloatViewBase {

    public WindowManager windowManager;
    public View floatView;
    public Context context;

    /**
     * Set only after addView succeeds. While it is true, show skips rebuilding the parameters, so
     * changes to windowType, touchable or gravity apply only once the view is removed and attached
     * is reset.
     */
    public boolean attached;
    public LayoutParams layoutParams;

    public boolean touchable = false;
    public int gravity = Gravity.CENTER;
    /** 窗口类型, 取值 1-4, 见 updateLayoutParams */
    public int windowType = 4;

    public FloatViewBase(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getApplicationContext()
            .getSystemService(Context.WINDOW_SERVICE);
        // Replaces the field default of 4 with 2, a full-screen window that does not take touches,
        // so touches reach the apps below.
        windowType = 2;
        gravity = Gravity.CENTER;
        floatView = View.inflate(context, R.layout.activity_eyefloat, null);

    }

    @CallSuper
    public synchronized void show() {

        if (null == floatView) {
            throw new IllegalStateException("FloatView can not be null");
        }

        if (attached) {
            floatView.setVisibility(View.VISIBLE);
            return;
        }

        updateLayoutParams(windowType);
        floatView.setVisibility(View.VISIBLE);

        try {

            Display display = windowManager.getDefaultDisplay();

            Point size = new Point();
            display.getRealSize(size);
            layoutParams.width = size.x;
            // The explicit size replaces the MATCH_PARENT or WRAP_CONTENT set earlier; for
            // example, a 1080x2340 display gives a 1080x2640 window.
            layoutParams.height = size.y + 300;

            windowManager.addView(floatView, layoutParams);
            attached = true;


        } catch (Exception e) {
            // addView can throw, for example without overlay permission. The failure is only
            // logged and attached stays false, so the next show tries again.
            Log.e("AbsFloatBase", "\u6dfb\u52a0\u60ac\u6d6e\u7a97\u5931\u8d25\uff01\uff01\uff01\uff01\uff01\uff01");
        }
    }

    public LayoutParams createLayoutParams(boolean hasBg, boolean touchable) {

        LayoutParams layoutParams = new LayoutParams();
        // The window type depends on the API level: 26 and later use TYPE_APPLICATION_OVERLAY, and
        // 28 and later also extend into the display cutout; 23 to 25 use TYPE_PHONE, and lower
        // levels use TYPE_TOAST.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                layoutParams.layoutInDisplayCutoutMode =
                    LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            layoutParams.type = LayoutParams.TYPE_TOAST;
        } else {
            layoutParams.type = LayoutParams.TYPE_PHONE;
        }

        layoutParams.packageName = context.getPackageName();

        layoutParams.flags |= LayoutParams.FLAG_HARDWARE_ACCELERATED;

        // A touchable window takes touches inside its bounds and passes outside touches on, while
        // an untouchable one passes every touch through. Both stay not focusable, so key input
        // keeps going to the app beneath.
        if (touchable) {
            layoutParams.flags |= LayoutParams.FLAG_NOT_FOCUSABLE
                | LayoutParams.FLAG_NOT_TOUCH_MODAL;
        } else {
            layoutParams.flags |= LayoutParams.FLAG_NOT_FOCUSABLE
                | LayoutParams.FLAG_NOT_TOUCHABLE;
        }

        // With a background the window fills the screen, ignores screen limits and hides the
        // status bar; otherwise it wraps its content.
        if (hasBg) {
            layoutParams.flags |= LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | LayoutParams.FLAG_FULLSCREEN
                | LayoutParams.FLAG_LAYOUT_INSET_DECOR;

            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.flags |= LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | LayoutParams.FLAG_LAYOUT_INSET_DECOR;

            layoutParams.width = LayoutParams.WRAP_CONTENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
        }

        // The transparent format lets the view's background alpha reveal the apps below.
        layoutParams.format = PixelFormat.TRANSPARENT;
        return layoutParams;
    }

    /**
     * A type outside 1 to 4 keeps the previous layoutParams; if none has been built yet, the lines
     * after the switch throw NullPointerException.
     */
    public void updateLayoutParams(int type) {
        switch (type) {
            case 1: // 全屏, 可触摸
                layoutParams = createLayoutParams(true, true);
                break;
            case 2: // 全屏, 不可触摸
                layoutParams = createLayoutParams(true, false);
                break;
            case 3: // 自适应大小, 可触摸
                layoutParams = createLayoutParams(false, true);
                break;
            case 4: // 自适应大小, 不可触摸
                layoutParams = createLayoutParams(false, false);
                break;
            default:
                break;
        }

        // The touchable field, separate from the touchable argument chosen by type, also drops
        // NOT_FOCUSABLE so the overlay can take key focus.
        if (touchable) {
            layoutParams.flags &= ~LayoutParams.FLAG_NOT_FOCUSABLE;
        }

        layoutParams.gravity = gravity;
    }
}
