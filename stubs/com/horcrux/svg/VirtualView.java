// Stands in for react-native-svg's com.horcrux.svg.VirtualView (not served; it runs under React Native, and
// its classes are package-private, so the app's copies in app.svg could not reach them). Only the
// members that app.svg calls, with plain bodies.
package com.horcrux.svg;

import android.view.ViewParent;
import android.widget.FrameLayout;

import com.facebook.react.bridge.ReactContext;

/** A node of an svg tree. */
public abstract class VirtualView extends FrameLayout {
    public VirtualView(ReactContext reactContext) {
        super(reactContext);
    }

    /** The SvgView this node belongs to (the nearest one above it), or null. */
    public SvgView getSvgView() {
        ViewParent parent = getParent();
        while (parent != null && !(parent instanceof SvgView)) {
            parent = parent.getParent();
        }
        return (SvgView) parent;
    }
}
