// Stands in for React Native 0.61's com.facebook.react.bridge.WritableMap
// (native bridge / JS engine can't run on the JVM).
package com.facebook.react.bridge;

/** A JS object built by native code. */
public interface WritableMap extends ReadableMap {
    void putInt(String key, int value);

    void putString(String key, String value);
}
