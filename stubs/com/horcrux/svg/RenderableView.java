// Stands in for react-native-svg's com.horcrux.svg.RenderableView (not served; it runs under React Native, and
// its classes are package-private, so the app's copies in app.svg could not reach them). Only the
// members that app.svg calls, with plain bodies.
package com.horcrux.svg;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.facebook.react.bridge.ReactContext;

/** A node with a shape. */
public abstract class RenderableView extends VirtualView {
    public RenderableView(ReactContext reactContext) {
        super(reactContext);
    }

    /** The node's path. */
    public abstract Path c(Canvas canvas, Paint paint);
}
