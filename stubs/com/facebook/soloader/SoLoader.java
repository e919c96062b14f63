// Stands in for SoLoader as React Native 0.61 uses it (com.facebook.soloader.SoLoader): the native
// bridge / JS engine can't run on the JVM, so there are no native libraries to load.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
    /** Would prepare loading React Native's native libraries; nothing to do here. */
    public static void init(Context context, boolean nativeExopackage) {
    }
}
