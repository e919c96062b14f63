// Stands in for React Native 0.61's com.facebook.react.uimanager.LayoutShadowNode (native bridge
// / JS engine can't run on the JVM). No yoga layout runs; the style's width and height reach the node.
package com.facebook.react.uimanager;

import com.facebook.yoga.YogaValue;

import java.util.Map;

/**
 * The layout side of one native view: its React tag, set by the view manager as it makes the
 * view, and its style width and height (NaN until JS gives them).
 */
public class LayoutShadowNode {
    int reactTag;
    private float styleWidth = Float.NaN;
    private float styleHeight = Float.NaN;

    public int getReactTag() {
        return reactTag;
    }

    public YogaValue getStyleWidth() {
        return new YogaValue(styleWidth);
    }

    public YogaValue getStyleHeight() {
        return new YogaValue(styleHeight);
    }

    public void setStyleHeight(float height) {
        styleHeight = height;
    }

    /** The style's numeric width and height props, as the UI manager hands them to the node. */
    void setStyle(Map<String, Object> props) {
        if (props.get("width") instanceof Number) {
            styleWidth = ((Number) props.get("width")).floatValue();
        }
        if (props.get("height") instanceof Number) {
            styleHeight = ((Number) props.get("height")).floatValue();
        }
    }
}
