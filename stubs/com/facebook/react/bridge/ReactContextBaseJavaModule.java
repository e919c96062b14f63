// Stands in for React Native 0.61's com.facebook.react.bridge.ReactContextBaseJavaModule
// (native bridge / JS engine can't run on the JVM).
package com.facebook.react.bridge;

/** A native module made with the React context. */
public abstract class ReactContextBaseJavaModule implements NativeModule {
    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
    }
}
