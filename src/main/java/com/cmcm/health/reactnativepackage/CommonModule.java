/*
 * Exposes a React Native method that sends fixed version values and device identifiers to
 * JavaScript in one map.
 */
package com.cmcm.health.reactnativepackage;

import app.common.core.process.Logger;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

public class CommonModule extends ReactContextBaseJavaModule {

    public CommonModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "CommonModule";
    }

    @ReactMethod
    public void getVersionChannoInfo(Callback callBack) {
        // Passes the map to the callback once. versionCode and versionName are constants here,
        // while channelNo, deviceID and androidId come from Logger.userInfoProvider, with
        // channelNo taken from getUserPhone.
        WritableMap deviceInfo = new WritableNativeMap();
        deviceInfo.putInt("versionCode", 10002);
        deviceInfo.putString("channelNo", Logger.userInfoProvider.getUserPhone());
        deviceInfo.putString("versionName", "1.0.0.2.036");
        deviceInfo.putString("deviceID", Logger.userInfoProvider.getDeviceId());
        deviceInfo.putString("androidId", Logger.userInfoProvider.getAndroidId());
        callBack.invoke(deviceInfo);
    }

}
