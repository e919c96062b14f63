// Stands in for React Native 0.61's com.facebook.react.ReactActivity (native bridge / JS engine
// can't run on the JVM): it sets up the modules and view managers but renders no JS component.
package com.facebook.react;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class ReactActivity extends AppCompatActivity {

    /** The JS component this activity would run. */
    protected abstract String getMainComponentName();

    protected ReactInstanceManager getReactInstanceManager() {
        return ((ReactApplication) getApplication()).getReactNativeHost().getReactInstanceManager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getReactInstanceManager().onHostCreate(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getReactInstanceManager().getCurrentReactContext()
                .onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getReactInstanceManager().getCurrentReactContext().getCurrentActivity() == this) {
            getReactInstanceManager().getCurrentReactContext().setCurrentActivity(null);
        }
    }
}
