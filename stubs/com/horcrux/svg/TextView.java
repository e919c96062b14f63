// Stands in for react-native-svg's com.horcrux.svg.TextView (not served; it runs under React
// Native, and its classes are package-private, so the app's copies in app.svg could not reach
// them). A plain renderer: called members only.
package com.horcrux.svg;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.facebook.react.bridge.ReactContext;

/** A text node: a group of child nodes drawn between m() and n() (push and pop of the glyph context). */
public class TextView extends RenderableView {
    public TextView(ReactContext reactContext) {
        super(reactContext);
    }

    @Override
    public void a(Canvas canvas, Paint paint, float opacity) {
        m();
        c(canvas, paint, opacity);
        n();
    }

    @Override
    public Path c(Canvas canvas, Paint paint) {
        return d(canvas, paint);
    }

    /** Draws the child nodes. */
    public void c(Canvas canvas, Paint paint, float opacity) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof VirtualView) {
                ((VirtualView) child).a(canvas, paint, opacity);
            }
        }
    }

    /** The children's paths as one path. */
    public Path d(Canvas canvas, Paint paint) {
        Path path = new Path();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RenderableView) {
                Path childPath = ((RenderableView) child).c(canvas, paint);
                if (childPath != null) {
                    path.addPath(childPath);
                }
            }
        }
        return path;
    }

    /** The "method" prop; this plain renderer places glyphs one way only. */
    public void setMethod(String method) {
        invalidate();
    }

    /** Hooks around drawing; this plain renderer keeps no glyph context. */
    public void m() {
    }

    public void n() {
    }
}
