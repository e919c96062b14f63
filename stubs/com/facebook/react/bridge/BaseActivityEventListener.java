// Stands in for React Native 0.61's com.facebook.react.bridge.BaseActivityEventListener
// (native bridge / JS engine can't run on the JVM).
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Intent;

/** An ActivityEventListener that ignores everything unless overridden. */
public class BaseActivityEventListener implements ActivityEventListener {
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
