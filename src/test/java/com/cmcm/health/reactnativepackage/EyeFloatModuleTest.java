/*
 * Tests EyeFloatModule, which draws a coloured overlay window above other apps. Without overlay
 * permission, asking opens the overlay settings screen, and the answer is read again when the
 * result comes back. With permission, `setColor` adds a single TYPE_APPLICATION_OVERLAY window and
 * then only recolours it. A hide sent through binder-pool binder 3 before the queued colour runs
 * must leave no overlay. The module and its activity come from BootedApp in `openModule`.
 */
package com.cmcm.health.reactnativepackage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import binder.pool.BinderPoolClient;
import testing.BootedApp;

public class EyeFloatModuleTest extends BootedApp {
    Activity activity;
    EyeFloatModule module;

    @Before
    public void openModule() throws Exception {
        activity = openMain();
        module = module("EyeFloatModule");
    }

    @Test
    public void withoutPermissionAskOpensSettingsThenResolvesWithResult() throws Exception {
        ShadowSettings.setCanDrawOverlays(false);
        CompletableFuture<Object> checked = new CompletableFuture<>();
        // `checkPermission` completes the future with the current overlay permission as a Boolean.
        module.checkPermission(checked::complete);
        assertEquals(false, checked.get());

        CompletableFuture<Object> asked = new CompletableFuture<>();
        module.askPermission(asked::complete);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, started.intent.getAction());
        // The settings screen is started for a result with request code 0.
        assertEquals(0, started.requestCode);

        ShadowSettings.setCanDrawOverlays(true);
        // The result code is CANCELED, yet the answer below is true. The module goes by
        // `canDrawOverlays` at that moment, not by the result code.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, new Intent());
        // The 5 s timeout keeps the test from hanging if the result is never handled.
        assertEquals(true, asked.get(5, TimeUnit.SECONDS));
    }

    /** The windows added above other apps (the activity's own window is there too). */
    static List<View> overlays(ShadowWindowManagerImpl windows) {
        List<View> overlays = new ArrayList<>();
        for (View v : windows.getViews()) {
            // Keeps only views whose layout params have the overlay window type. Any other window,
            // such as the activity's own, is dropped.
            if (((WindowManager.LayoutParams) v.getLayoutParams()).type
                    == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) overlays.add(v);
        }
        return overlays;
    }

    @Test
    public void withPermissionSetColorAddsOverlayOnceAndRecolours() {
        ShadowSettings.setCanDrawOverlays(true);
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl windows = Shadow.extract(wm);

        // Alpha is passed as a float, with red, green and blue as ints, so 128f, 255, 0, 0 must
        // come out as `Color.argb(128, 255, 0, 0)`.
        module.setColor(128f, 255, 0, 0);
        // The colour is applied on the main looper, so the looper is idled before the window list
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<View> overlays = overlays(windows);
        assertEquals(1, overlays.size());
        View overlay = overlays.get(0);
        assertEquals(Color.argb(128, 255, 0, 0), ((ColorDrawable) overlay.getBackground()).getColor());

        // The second colour must reuse the same view: the count stays 1 and the view kept from the
        // first call now shows argb(60, 0, 0, 255).
        module.setColor(60f, 0, 0, 255);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, overlays(windows).size());
        assertEquals(Color.argb(60, 0, 0, 255), ((ColorDrawable) overlay.getBackground()).getColor());
    }

    @Test
    public void hideBeforeAQueuedColourRunsLeavesNoOverlay() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        module.setColor(128f, 255, 0, 0);
        // the overlay's hide (transaction 2) comes in before the colour has run on the main thread
        IBinder eyeFloat = BinderPoolClient.getInstance().getBinder(3);
        Parcel data = Parcel.obtain();
        // The interface token must match the one the binder checks before it handles a
        // transaction.
        data.writeInterfaceToken("com.cmcm.health.IEyeFloat");
        // Transaction 2 with an empty reply parcel and flags 0 is sent before the main looper has
        // run the queued `setColor`.
        eyeFloat.transact(2, data, Parcel.obtain(), 0);
        // Idling now runs the queued colour after the hide, and the hide must still win with no
        // overlay left.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, overlays(windows).size());
    }
}
