// Stands in for React Native 0.61's com.facebook.react.bridge.Dynamic
// (native bridge / JS engine can't run on the JVM).
package com.facebook.react.bridge;

/** A JS value of a type known only at run time (a prop's value); nothing here reads it yet. */
public interface Dynamic {
}
