// Stands in for React Native 0.61's com.facebook.react.uimanager.LayoutShadowNode (native bridge
// / JS engine can't run on the JVM). No yoga layout runs and no style props reach the node here.
package com.facebook.react.uimanager;

import com.facebook.yoga.YogaValue;

/**
 * The layout side of one native view: its React tag, set by the view manager as it makes the
 * view, and its style height; the style width is undefined (NaN), as no style gives one.
 */
public class LayoutShadowNode {
    int reactTag;
    private float styleHeight = Float.NaN;

    public int getReactTag() {
        return reactTag;
    }

    public YogaValue getStyleWidth() {
        return new YogaValue(Float.NaN);
    }

    /** NaN until set (JS gave no height). */
    public YogaValue getStyleHeight() {
        return new YogaValue(styleHeight);
    }

    public void setStyleHeight(float height) {
        styleHeight = height;
    }
}
