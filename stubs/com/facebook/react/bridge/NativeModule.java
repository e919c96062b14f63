// Stands in for React Native 0.61's com.facebook.react.bridge.NativeModule
// (native bridge / JS engine can't run on the JVM).
package com.facebook.react.bridge;

/** A Java object that JS calls by name. */
public interface NativeModule {
    String getName();
}
