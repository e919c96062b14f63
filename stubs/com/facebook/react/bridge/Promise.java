// Stands in for React Native 0.61's com.facebook.react.bridge.Promise
// (native bridge / JS engine can't run on the JVM).
package com.facebook.react.bridge;

/** A JS promise handed to a native method; the host supplies it and prints what it gets. */
public interface Promise {
    void resolve(Object value);
}
