/*
 * React Native bridge that checks or requests the draw-over-apps permission for the current
 * activity and forwards alpha and RGB values to the EyeFloat interface obtained from binder pool
 * slot 3. askPermission stores its promise and opens the system overlay-permission screen when
 * permission is missing. The activity result goes to the listener registered in the constructor.
 * setColor does nothing without the permission or without a binder.
 */
package com.cmcm.health.reactnativepackage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.Settings;
import android.widget.Toast;

import health.ipc.EyeFloat;
import binder.pool.BinderPoolClient;
import app.zenvolio.PermissionResultListener;
import base.sdk.common.core.util.device.CommonUtils;

import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class EyeFloatModule extends ReactContextBaseJavaModule {

    /**
     * Promise of the latest askPermission call; each call replaces it, so an earlier pending
     * promise is no longer held here.
     */
    public Promise mAskPermissionPromise;
    public final BaseActivityEventListener mActivityEventListener = new PermissionResultListener(this);
    public ReactApplicationContext mContext;

    public EyeFloatModule (ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
        // Registered once per module instance, so activity results, including the return from the
        // overlay settings screen, reach the listener.
        mContext.addActivityEventListener(mActivityEventListener);
    }

    @Override
    public String getName() {
        return "EyeFloatModule";
    }

    @ReactMethod
    public void askPermission(Promise promise) {
        mAskPermissionPromise = promise;
        Activity activity = mContext.getCurrentActivity();
        if (CommonUtils.hasOverlayPermission(activity)) {
            // Already granted: resolves true at once and opens no settings screen.
            mAskPermissionPromise.resolve(true);
            return;
        }
        if (!CommonUtils.hasOverlayPermission(activity)) {
            Toast.makeText(activity, "当前无权限，请授权", Toast.LENGTH_SHORT).show();
            // Opens the system overlay screen for this package with request code 0; on this path
            // the promise is not settled within this method.
            activity.startActivityForResult(new Intent(
                            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + activity.getPackageName())),
                    0);
        }
    }

    @ReactMethod
    public void checkPermission(Promise promise) {
        Activity activity = mContext.getCurrentActivity();
        promise.resolve(CommonUtils.hasOverlayPermission(activity));
    }

    @ReactMethod
    public void setColor(float alpha, int red, int green, int blue) {
        Activity activity = mContext.getCurrentActivity();
        if (!CommonUtils.hasOverlayPermission(activity)) {
            return;
        }
        // Pool index 3 selects the binder; asInterface yields null for a null binder, and the
        // update is then skipped.
        EyeFloat eyeFloat = EyeFloat.Stub.asInterface(BinderPoolClient.getInstance().getBinder(3));
        if (eyeFloat == null) {
            return;
        }
        try {
            eyeFloat.updateFloat(alpha, red, green, blue);
        } catch (RemoteException e) {
            // Remote failures are only printed; JavaScript gets no result from this method in any
            // case.
            e.printStackTrace();
        }
    }



}
