package com.cmcm.health.splash.guide;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import app.device.AppContext;
import app.log.AppLog;

/** Passes splash guide events to the JS side as the device event "splashEvent". */
public class GuideCommunication {
    public static class InnerInstance {
        public static final GuideCommunication instance = new GuideCommunication();
    }

    public void sendSplashEventToRN(WritableMap event) {
        Object app = AppContext.context.getApplicationContext();
        ReactContext reactContext = app instanceof ReactApplication
                ? ((ReactApplication) app).getReactNativeHost().getReactInstanceManager().getCurrentReactContext()
                : null;
        // Without a React context (JS not started) the event is dropped.
        if (reactContext == null) {
            AppLog.warn("GuideCommunication", "no React context, splash event dropped");
            return;
        }
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("splashEvent", event);
    }
}
