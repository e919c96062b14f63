// Stands in for react-native-svg's com.horcrux.svg.SvgViewManager (not served; it runs under React Native, and
// its classes are package-private, so the app's copies in app.svg could not reach them). Only the
// members that app.svg calls, with plain bodies.
package com.horcrux.svg;

import android.util.SparseArray;

/**
 * The svg views by React tag, and what is to run once a tag's view is there. Nothing here makes an
 * svg view (no JS renders one and no package serves its view manager), so no tag has one.
 */
public class SvgViewManager {
    public static final SparseArray<Runnable> mTagToRunnable = new SparseArray<>();

    public static SvgView getSvgViewByTag(int tag) {
        return null;
    }
}
