// Stands in for React Native 0.61's com.facebook.react.uimanager.annotations.ReactProp (native
// bridge / JS engine can't run on the JVM).
package com.facebook.react.uimanager.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks the setter of a JS prop: (view, value) on a view manager, (value) on a view. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReactProp {
    String name();
}
