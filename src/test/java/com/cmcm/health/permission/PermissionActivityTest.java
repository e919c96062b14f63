/*
 * Robolectric tests of PermissionActivity on a plain Application. The activity is driven only by
 * intent extras: a "permissions" list of PermissionInfo and the "show_rationale" and
 * "guide_sys_setting" flags. Each test reads the latest rationale dialog, presses one of its
 * buttons and then checks where the activity goes. Accepting leads to the system permission
 * request. Cancelling ends the activity. A lasting denial with "guide_sys_setting" set opens the
 * easypermissions app-settings dialog.
 */
package com.cmcm.health.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PermissionActivityTest {
    static final String PHONE = "android.permission.READ_PHONE_STATE";
    static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    /**
     * Builds a PermissionInfo through its CREATOR, so the three strings go in the order it reads
     * them: permission, title, then description. For "Phone" the description is "Phone needed".
     * `setDataPosition(0)` rewinds the parcel; without it, reading would start after the last
     * write.
     */
    static PermissionInfo info(String permission, String title) {
        Parcel p = Parcel.obtain();
        p.writeString(permission);
        p.writeString(title);
        p.writeString(title + " needed");
        p.setDataPosition(0);
        return PermissionInfo.CREATOR.createFromParcel(p);
    }

    /** Rationale accepted, then one of the two denied for good: the settings dialog, then the end. */
    @Test
    public void oneDeniedGoesToSettingsThenEnds() {
        ArrayList<PermissionInfo> infos = new ArrayList<>();
        infos.add(info(PHONE, "Phone"));
        infos.add(info(STORAGE, "Storage"));
        Intent intent = new Intent().putParcelableArrayListExtra("permissions", infos)
                .putExtra("show_rationale", true).putExtra("guide_sys_setting", true);
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        // Each line holds a title, a full-width colon, a space and a description, in the order of
        // the list, and ends with a newline.
        assertEquals("Phone： Phone needed\nStorage： Storage needed\n", shadowOf(rationale).getMessage().toString());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Both permissions are asked for in one request, in list order.
        assertArrayEquals(new String[]{PHONE, STORAGE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertTrue(activity.isFinishing());

        // Only PHONE is granted in the shadow, so STORAGE is the single permission denied for good
        // in the result below.
        shadowOf(activity.getApplication()).grantPermissions(PHONE);
        // Request code 1001 with results 0 (granted) for PHONE and -1 (denied) for STORAGE.
        activity.onRequestPermissionsResult(1001, new String[]{PHONE, STORAGE}, new int[]{0, -1});
        assertEquals(AppSettingsDialogHolderActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Without show_rationale the rationale is the library's own text; cancel ends the activity. */
    @Test
    public void defaultRationaleThenCancelEnds() {
        ArrayList<PermissionInfo> infos = new ArrayList<>();
        infos.add(info(PHONE, "Phone"));
        Intent intent = new Intent().putParcelableArrayListExtra("permissions", infos);
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        // Without "show_rationale" the message is the easypermissions `rationale_ask` string, not
        // one built from the PermissionInfo list.
        assertEquals(activity.getString(pub.devrel.easypermissions.R.string.rationale_ask),
                shadowOf(rationale).getMessage().toString());
        rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
