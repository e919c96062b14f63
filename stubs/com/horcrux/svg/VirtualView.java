// Stands in for react-native-svg's com.horcrux.svg.VirtualView (not served; it runs under React
// Native, and its classes are package-private, so the app's copies in app.svg could not reach
// them). A plain renderer: called members only.
package com.horcrux.svg;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.facebook.react.bridge.ReactContext;

/** A node of an svg tree: its SvgView draws it onto a canvas; it is not laid out as a view. */
public abstract class VirtualView extends ViewGroup {
    public VirtualView(ReactContext reactContext) {
        super(reactContext);
    }

    /** Draws this node. */
    public abstract void a(Canvas canvas, Paint paint, float opacity);

    /** The SvgView this node belongs to (the nearest one above it), or null. */
    public SvgView getSvgView() {
        ViewParent parent = getParent();
        while (parent != null && !(parent instanceof SvgView)) {
            parent = parent.getParent();
        }
        return (SvgView) parent;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
