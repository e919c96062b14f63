// Stands in for react-native-svg's com.horcrux.svg.TextView (not served; it runs under React Native, and
// its classes are package-private, so the app's copies in app.svg could not reach them). Only the
// members that app.svg calls, with plain bodies.
package com.horcrux.svg;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.facebook.react.bridge.ReactContext;

/** A text node; this plain renderer lays out no glyphs: its path is its child nodes' paths. */
public class TextView extends RenderableView {
    public TextView(ReactContext reactContext) {
        super(reactContext);
    }

    /** Draws the node. */
    public void a(Canvas canvas, Paint paint, float opacity) {
        c(canvas, paint, opacity);
    }

    @Override
    public Path c(Canvas canvas, Paint paint) {
        return d(canvas, paint);
    }

    /** Draws the node's path. */
    public void c(Canvas canvas, Paint paint, float opacity) {
        canvas.drawPath(d(canvas, paint), paint);
    }

    /** The child nodes' paths as one path. */
    public Path d(Canvas canvas, Paint paint) {
        Path path = new Path();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RenderableView) {
                path.addPath(((RenderableView) getChildAt(i)).c(canvas, paint));
            }
        }
        return path;
    }

    /** The "method" prop; this plain renderer places glyphs one way only. */
    public void setMethod(String method) {
        invalidate();
    }

    /** Push and pop of the glyph context; this plain renderer keeps none. */
    public void m() {
    }

    public void n() {
    }
}
