// Stands in for react-native-svg's com.horcrux.svg.SvgView (not served; it runs under React Native,
// and its classes are package-private, so the app's copies in app.svg could not reach them). A
// plain renderer: called members only.
package com.horcrux.svg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;

/**
 * The root of an svg tree: draws its child nodes and gives the drawing as a base64 PNG. Its id is
 * its React tag; setting it registers the view with SvgViewManager.
 */
public class SvgView extends ViewGroup {
    private boolean rendered;
    private Runnable toDataUrlTask;

    public SvgView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    @Override
    public void setId(int id) {
        super.setId(id);
        SvgViewManager.setSvgView(id, this);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        drawNodes(canvas);
        rendered = true;
        Runnable task = toDataUrlTask;
        toDataUrlTask = null;
        if (task != null) {
            task.run();
        }
    }

    private void drawNodes(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof VirtualView) {
                ((VirtualView) child).a(canvas, paint, 1f);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    /** True until the view has been drawn once. */
    public boolean h() {
        return !rendered;
    }

    /** Runs after the next drawing. */
    public void setToDataUrlTask(Runnable task) {
        toDataUrlTask = task;
    }

    /** The drawing at the view's size, as base64 PNG. */
    public String i() {
        return a(getWidth(), getHeight());
    }

    /** The drawing scaled to width x height, as base64 PNG. */
    public String a(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (getWidth() > 0 && getHeight() > 0) {
            canvas.scale((float) width / getWidth(), (float) height / getHeight());
        }
        drawNodes(canvas);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        bitmap.recycle();
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    /** The node defined under name: a node of this tree tagged with it. */
    public VirtualView d(String name) {
        View view = findViewWithTag(name);
        return view instanceof VirtualView ? (VirtualView) view : null;
    }
}
