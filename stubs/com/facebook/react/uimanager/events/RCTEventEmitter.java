// Stands in for React Native 0.61's com.facebook.react.uimanager.events.RCTEventEmitter (native
// bridge / JS engine can't run on the JVM).
package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.WritableMap;

/** The JS module that receives a view's events. */
public interface RCTEventEmitter {
    void receiveEvent(int targetTag, String eventName, WritableMap event);
}
