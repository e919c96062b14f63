// Stands in for React Native 0.61's com.facebook.react.bridge.Callback
// (native bridge / JS engine can't run on the JVM).
package com.facebook.react.bridge;

/** A JS function handed to a native method; the host supplies it and prints what it gets. */
public interface Callback {
    void invoke(Object... args);
}
