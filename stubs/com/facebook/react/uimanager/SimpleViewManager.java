// Stands in for React Native 0.61's com.facebook.react.uimanager.SimpleViewManager (native bridge
// / JS engine can't run on the JVM).
package com.facebook.react.uimanager;

import android.view.View;

/** A view manager whose views use the plain layout shadow node. */
public abstract class SimpleViewManager<T extends View> extends ViewManager<T, LayoutShadowNode> {
    @Override
    public LayoutShadowNode createShadowNodeInstance() {
        return new LayoutShadowNode();
    }
}
