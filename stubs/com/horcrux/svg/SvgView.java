// Stands in for react-native-svg's com.horcrux.svg.SvgView (not served; it runs under React Native, and
// its classes are package-private, so the app's copies in app.svg could not reach them). Only the
// members that app.svg calls, with plain bodies.
package com.horcrux.svg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;

/** The root of an svg tree. */
public class SvgView extends FrameLayout {
    public SvgView(Context context) {
        super(context);
    }

    /** True until the view has been laid out. */
    public boolean h() {
        return !isLaidOut();
    }

    /** Runs the task on the view's thread. */
    public void setToDataUrlTask(Runnable task) {
        post(task);
    }

    /** The view's drawing at its size, as base64 PNG. */
    public String i() {
        return a(getWidth(), getHeight());
    }

    /** The view's drawing scaled to width x height, as base64 PNG. */
    public String a(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale((float) width / getWidth(), (float) height / getHeight());
        draw(canvas);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    /** The node defined under name: a node of this tree tagged with it. */
    public VirtualView d(String name) {
        View view = findViewWithTag(name);
        return view instanceof VirtualView ? (VirtualView) view : null;
    }
}
