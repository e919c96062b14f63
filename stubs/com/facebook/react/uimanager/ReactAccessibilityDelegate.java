// Stands in for React Native 0.61's com.facebook.react.uimanager.ReactAccessibilityDelegate
// (native bridge / JS engine can't run on the JVM).
package com.facebook.react.uimanager;

import android.view.View;

/** Would set a view's accessibility role and states from its JS props; there are none here. */
public class ReactAccessibilityDelegate {
    public static void setDelegate(View view) {
    }
}
