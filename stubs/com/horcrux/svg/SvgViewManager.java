// Stands in for react-native-svg's com.horcrux.svg.SvgViewManager (not served; it runs under React
// Native, and its classes are package-private, so the app's copies in app.svg could not reach
// them). A plain renderer: called members only.
package com.horcrux.svg;

import android.util.SparseArray;

/** The SvgViews by React tag, and what is to run once a tag's view is there. */
public class SvgViewManager {
    private static final SparseArray<SvgView> mTagToSvgView = new SparseArray<>();
    public static final SparseArray<Runnable> mTagToRunnable = new SparseArray<>();

    public static void setSvgView(int tag, SvgView svg) {
        mTagToSvgView.put(tag, svg);
        Runnable task = mTagToRunnable.get(tag);
        if (task != null) {
            mTagToRunnable.remove(tag);
            task.run();
        }
    }

    public static SvgView getSvgViewByTag(int tag) {
        return mTagToSvgView.get(tag);
    }
}
