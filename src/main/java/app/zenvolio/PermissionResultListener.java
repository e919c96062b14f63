/*
 * Completes a pending overlay-permission request: when an activity returns with OK or cancelled,
 * whatever the request code, it waits 500 ms on a scheduled executor. It then resolves the
 * module's promise with whether overlay permission is now granted.
 */
package app.zenvolio;

import android.app.Activity;
import android.content.Intent;

import app.common.core.process.Logger;
import base.sdk.common.core.util.device.CommonUtils;

import com.cmcm.health.reactnativepackage.EyeFloatModule;
import com.facebook.react.bridge.BaseActivityEventListener;

import java.util.concurrent.TimeUnit;

/**
 * 权限结果监听器
 */
public class PermissionResultListener extends BaseActivityEventListener {

    public final EyeFloatModule module;

    public PermissionResultListener(EyeFloatModule module) {
        this.module = module;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED || resultCode == Activity.RESULT_OK) {
            Logger.executor.schedule(() -> module.mAskPermissionPromise.resolve(CommonUtils.hasOverlayPermission(module.mContext.getCurrentActivity())), 500, TimeUnit.MILLISECONDS);
        }
    }
}
