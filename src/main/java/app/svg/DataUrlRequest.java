/*
 * Produces an SVG view's image as a base64 string for a React callback, and defers when the view
 * for the tag is missing or h() returns true.
 */
package app.svg;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.horcrux.svg.SvgView;
import com.horcrux.svg.SvgViewManager;

public final class DataUrlRequest implements Runnable {
    public final Callback callback;
    /**
     * Carried through each retry; every DataUrlRunner pass hands toDataURL a value one higher.
     */
    public final int attempt;
    public final int tag;
    public final ReadableMap options;

    public DataUrlRequest(int tag, ReadableMap options, Callback callback, int attempt) {
        this.tag = tag;
        this.options = options;
        this.callback = callback;
        this.attempt = attempt;
    }

    @Override
    public void run() {
        SvgView view =
                SvgViewManager.getSvgViewByTag(tag);
        if (view == null) {
            // The view is not registered yet: run again once it is.
            SvgViewManager.mTagToRunnable.put(tag, new DataUrlRetry(this));
        } else if (view.h()) {
            // The view is not ready yet: try again through the view's data url task.
            view.setToDataUrlTask(new DataUrlRunner(this));
        } else {
            // With options, the width and height are read from them and passed to a; without
            // options, i() supplies the string with no size arguments.
            if (options != null) {
                String base64 = view.a(
                        options.getInt("width"),
                        options.getInt("height")
                );
                callback.invoke(base64);
            } else {
                String base64 = view.i();
                callback.invoke(base64);
            }

        }
    }
}
