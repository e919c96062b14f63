/*
 * Stays open until markReady has been called and any first-start permission request has been
 * answered. Whichever of these happens last calls proceedToMain, which opens MainActivity and
 * finishes this screen. The static instance lets markReady reach a live splash, and readyToProceed
 * lets a splash created later leave at once. A touch opens ProcessLocks.readyCondition and
 * releases its file lock.
 */
package com.cmcm.health.main;

import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import health.app.AppLocalData;
import app.lock.ProcessLocks;

import java.io.IOException;
import java.nio.channels.FileLock;

public class SplashActivity extends AppCompatActivity {
    public static SplashActivity instance;
    public static boolean readyToProceed;
    public boolean awaitingPermission = false;

    /**
     * Sets the flag; a splash instance that exists leaves now, a later one in onCreate.
     */
    public static void markReady() {
        readyToProceed = true;
        if (instance != null) {
            instance.proceedToMain();
        }
    }

    public final void proceedToMain() {
        // Does nothing while a permission request is pending, and onRequestPermissionsResult calls
        // it again.
        if (!awaitingPermission) {
            MainActivity.launch(this);
            finish();
            // Zero resources turn off the exit transition animation.
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;

        if (readyToProceed) {
            proceedToMain();
            return;
        }
        // Permissions are requested only on first start and only on API 23 or higher, where
        // runtime requests exist. Otherwise awaitingPermission stays false.
        boolean permissionCall = false;
        // request permission
        if (AppLocalData.getInstance().mFirstStart) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                this.requestPermissions(
                        new String[]{
                                "android.permission.READ_PHONE_STATE",
                                "android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.READ_EXTERNAL_STORAGE"
                        }, 1);
                permissionCall = true;
            }
        }
        awaitingPermission = permissionCall;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any result clears the wait, whether granted or denied and whatever the request code.
        awaitingPermission = false;
        if (readyToProceed) {
            proceedToMain();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        if (ProcessLocks.readyCondition != null) {
            ProcessLocks.readyCondition.open();
            // Nulling the condition makes this block run only on the first touch after the
            // condition is set. The lock reference is cleared only if release succeeds.
            ProcessLocks.readyCondition = null;
            if (ProcessLocks.fileLock != null) {
                try {
                    ProcessLocks.fileLock.release();
                    ProcessLocks.fileLock = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
