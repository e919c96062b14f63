// Stands in for react-native-svg's com.horcrux.svg.RenderableView (not served; it runs under React
// Native, and its classes are package-private, so the app's copies in app.svg could not reach
// them). A plain renderer: called members only.
package com.horcrux.svg;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.facebook.react.bridge.ReactContext;

/** A node with a shape: draws its path with the paint. */
public abstract class RenderableView extends VirtualView {
    public RenderableView(ReactContext reactContext) {
        super(reactContext);
    }

    /** The node's path. */
    public abstract Path c(Canvas canvas, Paint paint);

    @Override
    public void a(Canvas canvas, Paint paint, float opacity) {
        Path path = c(canvas, paint);
        if (path != null) {
            int alpha = paint.getAlpha();
            paint.setAlpha(Math.round(alpha * opacity));
            canvas.drawPath(path, paint);
            paint.setAlpha(alpha);
        }
    }
}
