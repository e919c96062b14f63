// Stands in for React Native 0.61's com.facebook.react.modules.core.DeviceEventManagerModule
// (native bridge / JS engine can't run on the JVM): only its JS module interface.
package com.facebook.react.modules.core;

public class DeviceEventManagerModule {
    /** The JS module that receives app-wide events (DeviceEventEmitter on the JS side). */
    public interface RCTDeviceEventEmitter {
        void emit(String eventName, Object data);
    }
}
