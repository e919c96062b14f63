// Stands in for React Native 0.61's com.facebook.react.bridge.ReadableMap
// (native bridge / JS engine can't run on the JVM).
package com.facebook.react.bridge;

import java.util.HashMap;

/** A JS object passed to native code. */
public interface ReadableMap {
    boolean hasKey(String name);

    String getString(String name);

    int getInt(String name);

    HashMap<String, Object> toHashMap();
}
