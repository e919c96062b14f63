// Stands in for React Native 0.61's com.facebook.react.bridge.ReactContext
// (native bridge / JS engine can't run on the JVM).
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A context that knows the current activity, passes activity results to its listeners and hands
 * out the JS modules; a JS module here passes each call to jsEventListener.
 */
public class ReactContext extends ContextWrapper {
    /** Receives what native code sends to JS (module, method, arguments). */
    public interface JSEventListener {
        void onEvent(String module, String method, Object... args);
    }

    /** Set by a host that prints the events; by default they go nowhere. */
    public static JSEventListener jsEventListener = (module, method, args) -> { };

    private final List<ActivityEventListener> activityEventListeners = new CopyOnWriteArrayList<>();
    private Activity currentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public void addActivityEventListener(ActivityEventListener listener) {
        activityEventListeners.add(listener);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (ActivityEventListener listener : activityEventListeners) {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public <T> T getJSModule(Class<T> jsModule) {
        Object module;
        if (jsModule == RCTEventEmitter.class) {
            module = (RCTEventEmitter) (targetTag, eventName, event) ->
                    jsEventListener.onEvent("RCTEventEmitter", "receiveEvent", targetTag, eventName,
                            event);
        } else if (jsModule == DeviceEventManagerModule.RCTDeviceEventEmitter.class) {
            module = (DeviceEventManagerModule.RCTDeviceEventEmitter) (eventName, data) ->
                    jsEventListener.onEvent("RCTDeviceEventEmitter", "emit", eventName, data);
        } else {
            throw new IllegalArgumentException("no JS module " + jsModule.getName());
        }
        return jsModule.cast(module);
    }
}
