// Stands in for React Native 0.61's com.facebook.react.bridge.ActivityEventListener
// (native bridge / JS engine can't run on the JVM).
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Intent;

/** Hears the activity results that the ReactActivity receives. */
public interface ActivityEventListener {
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
