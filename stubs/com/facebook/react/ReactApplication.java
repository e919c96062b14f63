// Stands in for React Native 0.61's com.facebook.react.ReactApplication (native bridge / JS engine
// can't run on the JVM).
package com.facebook.react;

/** An application that owns the React Native host. */
public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
