/*
 * Requests a set of runtime permissions through EasyPermissions and finishes without animation
 * once the request is settled. The permissions arrive in the launching intent as a list of
 * PermissionInfo entries. onCreate closes at once if everything is already granted. Otherwise it
 * shows a rationale before the system prompt, built from the entries' titles and descriptions when
 * show_rationale is set. Results come back through onRequestPermissionsResult into
 * EasyPermissions, which calls the granted or denied callbacks here. When guide_sys_setting is
 * set, a permission the system will no longer prompt for leads to an app-settings dialog, and the
 * return from settings closes the activity.
 */
package com.cmcm.health.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.cmcm.health.R;

import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.helper.PermissionHelper;

public class PermissionActivity extends Activity implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {
    public List<PermissionInfo> permissionInfos;
    public String[] permissions;
    public boolean showRationale = false;
    public boolean guideSysSetting = false;
    /**
     * Set by either rationale callback; the next granted or denied callback then only clears it
     * and returns.
     */
    public boolean returnedFromSettings = false;

    @Override
    public void onRationaleDenied(int requestCode) {
        // Marks the next permission callback to be skipped, then closes the activity.
        returnedFromSettings = true;
        closeActivity();
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
        returnedFromSettings = true;
        closeActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the return from the app-settings screen opened by AppSettingsDialog closes the
        // activity; other request codes are ignored.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            closeActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);

        Intent intent = getIntent();
        // The permissions extra is required: if it is missing, the size() call below throws.
        permissionInfos = intent.getParcelableArrayListExtra("permissions");
        showRationale = intent.getBooleanExtra("show_rationale", false);
        guideSysSetting = intent.getBooleanExtra("guide_sys_setting", false);

        int permSize = permissionInfos.size();
        permissions = new String[permSize];
        // Copies just the permission names, in list order, for the EasyPermissions checks and the
        // request.
        for (int i = 0; i < permSize; ++i) {
            permissions[i] = permissionInfos.get(i).permission;
        }

        if (EasyPermissions.hasPermissions(this, permissions)) {
            closeActivity();
            return;
        }
        // Stays null, for the library's default text, unless show_rationale is set.
        String rationale = null;
        if (showRationale) {
            rationale = buildRationaleMessage(Arrays.asList(permissions));
        }

        PermissionHelper<? extends Activity> helper = PermissionHelper.newInstance(this);
        // Falls back to the library's own rationale string when no custom message was built.
        String rationaleText = rationale == null ? helper.getContext().getString(pub.devrel.easypermissions.R.string.rationale_ask) : rationale;
        String positiveText = helper.getContext().getString(android.R.string.ok);
        String negativeText = helper.getContext().getString(android.R.string.cancel);
        String[] requestPerms = permissions.clone();
        if (EasyPermissions.hasPermissions(helper.getContext(), requestPerms.clone())) {
            // Already granted: report every permission as granted
            Object host = helper.getHost();
            String[] grantedPerms = requestPerms.clone();
            int[] grantResults = new int[grantedPerms.length];
            for (int i = 0; i < grantedPerms.length; i++) {
                grantResults[i] = PackageManager.PERMISSION_GRANTED;
            }
            // Uses request code 1001, the same code as the request below, so the callbacks see one
            // code either way.
            EasyPermissions.onRequestPermissionsResult(1001, grantedPerms, grantResults, host);
        } else {
            // Hands the rationale, the ok/cancel labels and request code 1001 to the helper; the
            // outcome reaches this activity through the rationale callbacks or
            // onRequestPermissionsResult.
            helper.showRequestPermissionRationale(rationaleText, positiveText, negativeText, -1, 1001, requestPerms.clone());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions with this activity as the callback receiver.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Skips exactly this one callback after a rationale button was pressed.
        if (returnedFromSettings) {
            returnedFromSettings = false;
            return;
        }
        boolean needGuideSysSetting = false;
        if (guideSysSetting) {
            PermissionHelper<? extends Activity> helper = PermissionHelper.newInstance(this);
            for (String perm : perms) {
                // The system returns false here for a denied permission once the user has chosen
                // not to be asked again, so a single such permission is enough to send the user to
                // settings.
                if (!helper.shouldShowRequestPermissionRationale(perm)) {
                    needGuideSysSetting = true;
                    break;
                }
            }
        }
        // The dialog's rationale lists only the denied permissions; leaving the settings screen
        // comes back through onActivityResult.
        if (needGuideSysSetting) {
            new AppSettingsDialog
                    .Builder(this)
                    .setTitle("请求权限")
                    .setRationale(buildRationaleMessage(perms))
                    .setPositiveButton("确定")
                    .setNegativeButton("取消")
                    .build()
                    .show();
        } else {
            closeActivity();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (returnedFromSettings) {
            returnedFromSettings = false;
            return;
        }
        // EasyPermissions may report a partial grant here, so the activity closes only when every
        // requested permission is held; otherwise it waits for the denied callback.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            closeActivity();
        }
    }

    /**
     * Builds one line per permission, in the order of the given list: the matching entry's title,
     * a full-width colon and space, then its description and a newline. Permissions with no
     * matching entry are skipped, and an empty list gives an empty string; for example, one entry
     * titled T with description D gives T： D followed by a newline.
     */
    public final String buildRationaleMessage(List<String> permissions) {
        StringBuilder sb = new StringBuilder();
        for (String perm : permissions) {
            for (PermissionInfo info : permissionInfos) {
                if (perm.equals(info.permission)) {
                    sb.append(info.title).append("： ").append(info.description).append("\n");
                    break;
                }
            }
        }
        return sb.toString();
    }

    public final void closeActivity() {
        finish();
        // Passing 0 for both animations finishes without a transition animation.
        overridePendingTransition(0, 0);
    }

}
