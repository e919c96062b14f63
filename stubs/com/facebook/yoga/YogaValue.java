// Stands in for React Native 0.61's com.facebook.yoga.YogaValue (native bridge / JS engine can't
// run on the JVM; yoga is a native layout library).
package com.facebook.yoga;

/** A style length in points; NaN when undefined. */
public class YogaValue {
    public final float value;

    public YogaValue(float value) {
        this.value = value;
    }
}
