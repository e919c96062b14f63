// Stands in for React Native 0.61's com.facebook.react.uimanager.LayoutShadowNode (native bridge
// / JS engine can't run on the JVM). No yoga layout runs: the style sizes are only stored.
package com.facebook.react.uimanager;

import com.facebook.yoga.YogaValue;

/** The layout side of one native view: its React tag and its style width and height. */
public class LayoutShadowNode {
    private int reactTag;
    private float styleWidth = Float.NaN;
    private float styleHeight = Float.NaN;

    public int getReactTag() {
        return reactTag;
    }

    public void setReactTag(int reactTag) {
        this.reactTag = reactTag;
    }

    /** NaN until set (JS gave no width). */
    public YogaValue getStyleWidth() {
        return new YogaValue(styleWidth);
    }

    public void setStyleWidth(float width) {
        styleWidth = width;
    }

    /** NaN until set (JS gave no height). */
    public YogaValue getStyleHeight() {
        return new YogaValue(styleHeight);
    }

    public void setStyleHeight(float height) {
        styleHeight = height;
    }
}
