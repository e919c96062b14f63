// Stands in for react-native-svg's com.horcrux.svg.SvgViewModule (not served; it runs under React Native, and
// its classes are package-private, so the app's copies in app.svg could not reach them). Only the
// members that app.svg calls, with plain bodies.
package com.horcrux.svg;

import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

import app.svg.DataUrlRequest;

/** toDataURL: runs the app's request for the svg view's drawing on the main thread. */
public class SvgViewModule {
    public static void toDataURL(int tag, ReadableMap options, Callback successCallback, int attempt) {
        new Handler(Looper.getMainLooper()).post(new DataUrlRequest(tag, options, successCallback, attempt));
    }
}
