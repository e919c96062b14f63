/*
 * Reports which runtime permissions are still missing before different ad requests, and can ask an
 * Activity for storage permission. Each lookup method returns null when the context is null or the
 * device is below API 23 (M), where runtime permissions are granted at install time. Otherwise it
 * returns a list that is empty once everything checked is granted. getGameRewardAdPermissions
 * picks one of two lookups by a flag, and checkGDTPermissions turns the GDT lookup into a
 * yes-or-no answer.
 */
package com.prirador.adlib.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {
    public static final String LAST_ASK_TIME = "last_ask_time";
    public static final int REQUEST_CODE_GDT = 11;
    public static final int REQUEST_CODE_TT = 12;
  public static final int REQUEST_FROM_HOME_PAGE = 1;
  /**
   * 头条广告请求需要的权限
   * */
  @TargetApi(Build.VERSION_CODES.M)
  public static List<String> getTTPermissionLacked(Context context) {
    if (context == null) return null;
    // Null here means there is nothing to check, which is not the same as an empty list, so
    // callers have to handle both.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return null;
    List<String> mPermissionList = new ArrayList<>();
    if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
      mPermissionList.add(Manifest.permission.READ_PHONE_STATE);
    }
    // Holds at most one entry, and it is empty when READ_PHONE_STATE is already granted.
    return mPermissionList;
  }

  /**
   * 头条广告请求必需的权限
   * */
  @TargetApi(Build.VERSION_CODES.M)
  public static List<String> getTTRequiredPermissionLacked(Context context) {
    if (context == null) return null;
    // Checks the same single permission, READ_PHONE_STATE, as getTTPermissionLacked, with the same
    // null returns.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return null;
    List<String> mPermissionList = new ArrayList<>();
    if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
      mPermissionList.add(Manifest.permission.READ_PHONE_STATE);
    }
    return mPermissionList;
  }
    /**
     * 广点通广告请求需要的权限
     * */
    @TargetApi(Build.VERSION_CODES.M)
    public static List<String> getGDTPermissionLacked(Context context) {
        if (context == null) return null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return null;
        // Permissions are added in a fixed order: phone state, storage, fine location. If only
        // storage is granted, the result is [READ_PHONE_STATE, ACCESS_FINE_LOCATION].
        List<String> mPermissionList = new ArrayList<>();
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        return mPermissionList;
    }

    public static boolean checkGDTPermissions(Context context) {
        List<String> gdtPermissionLacked = getGDTPermissionLacked(context);
        // Null and an empty list both count as granted, so a null context or a pre-M device makes
        // this return true.
        return gdtPermissionLacked == null || gdtPermissionLacked.size() == 0;
    }



    /**
     * 广点通和头条的激励广告请求需要的权限
     * */
    public static List<String> getGDTAndTTPermissionLacked(Context context) {
        if (context == null) return null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return null;
        // Does the same checks as the GDT lookup but leaves out location, so the result holds at
        // most phone state and storage, in that order.
        List<String> mPermissionList = new ArrayList<>();
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return mPermissionList;
    }

    /**
     * Asks only for WRITE_EXTERNAL_STORAGE. True means a system request was actually started.
     * False means a null activity, a pre-M device or storage already granted, and in those cases
     * no result callback will follow.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean requestPermissions(Activity activity, int request_code) {
        if (activity == null) return false;
        List<String> mPermissionList = new ArrayList<>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;
        if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (mPermissionList.size() == 0) return false;
        String[] permissions = new String[mPermissionList.size()];
        mPermissionList.toArray(permissions);
        if (permissions.length <= 0) return false;
        // The user's answer arrives later, through the Activity's onRequestPermissionsResult,
        // carrying this request_code.
        activity.requestPermissions(permissions, request_code);
        return true;
    }

  /**
   * 激励广告所需权限统一收口
   */
    public static List<String> getGameRewardAdPermissions(Context context, boolean isGdt){
      // When isGdt is true, the storage check is added to the phone-state check; when false, only
      // phone state is checked.
      if(isGdt){
        return getGDTAndTTPermissionLacked(context);
      }else{
        return getTTRequiredPermissionLacked(context);
      }
    }
}
