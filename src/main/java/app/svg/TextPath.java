/*
 * Text element laid along another SVG element that href names, configured from React props. Each
 * prop setter stores or checks its value, then calls invalidate so the view redraws. The getters
 * expose side, midLine and startOffset to callers.
 */
package app.svg;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.horcrux.svg.RenderableView;
import com.horcrux.svg.SVGLength;
import com.horcrux.svg.TextProperties;
import com.horcrux.svg.TextView;
import com.horcrux.svg.VirtualView;

@SuppressLint("ViewConstructor")
public class TextPath extends TextView {
    public String href;
    public TextProperties.TextPathSide side;
    public TextProperties.TextPathMidLine midLine;
    public SVGLength startOffset;

    public TextPath(ReactContext reactContext) {
        super(reactContext);
    }

    /**
     * Passes straight to the inherited three-argument c, and path building below passes to d.
     */
    @Override
    public void a(Canvas canvas, Paint paint, float opacity) {
        c(canvas, paint, opacity);
    }

    @Override
    public Path c(Canvas canvas, Paint paint) {
        return d(canvas, paint);
    }

    /**
     * Resolves href through the SvgView's d lookup; it returns null when nothing is found or the
     * element is not a RenderableView, and otherwise returns that element's path from c.
     */
    public Path drawReferencedPath(Canvas canvas, Paint paint) {
        VirtualView template = getSvgView().d(href);
        if (!(template instanceof RenderableView)) {
            return null;
        }
        return ((RenderableView) template).c(canvas, paint);
    }

    public TextProperties.TextPathMidLine getMidLine() {
        return midLine;
    }

    @ReactProp(name = "href")
    public void setHref(String href) {
        this.href = href;
        invalidate();
    }

    @Override
    @ReactProp(name = "method")
    public void setMethod(String method) {
        // valueOf throws IllegalArgumentException for a name that is not a constant of the enum
        // before invalidate runs; the same holds for spacing below.
        TextProperties.TextPathMethod.valueOf(method);
        invalidate();
    }

    @ReactProp(name = "midLine")
    public void setSharp(String midLine) {
        this.midLine = TextProperties.TextPathMidLine.valueOf(midLine);
        invalidate();
    }

    @ReactProp(name = "side")
    public void setSide(String side) {
        // valueOf throws IllegalArgumentException for an unknown name and NullPointerException for
        // null, so the previous side is kept; setSharp treats midLine the same way.
        this.side = TextProperties.TextPathSide.valueOf(side);
        invalidate();
    }

    @ReactProp(name = "spacing")
    public void setSpacing(String spacing) {
        TextProperties.TextPathSpacing.valueOf(spacing);
        invalidate();
    }

    @ReactProp(name = "startOffset")
    public void setStartOffset(Dynamic length) {
        startOffset = SVGLength.b(length);
        invalidate();
    }

    public TextProperties.TextPathSide getSide() {
        return side;
    }

    public SVGLength getStartOffset() {
        return startOffset;
    }

    /**
     * Empty override, so m does nothing on a TextPath; n below is the same.
     */
    @Override
    public void m() {

    }

    @Override
    public void n() {

    }
}
