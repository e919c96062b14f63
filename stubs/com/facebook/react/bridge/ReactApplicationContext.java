// Stands in for React Native 0.61's com.facebook.react.bridge.ReactApplicationContext
// (native bridge / JS engine can't run on the JVM).
package com.facebook.react.bridge;

import android.content.Context;

/** The React context of the whole app: the one the native modules get. */
public class ReactApplicationContext extends ReactContext {
    public ReactApplicationContext(Context context) {
        super(context);
    }
}
