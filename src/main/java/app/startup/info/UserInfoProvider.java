/*
 * Answers user and device queries by forwarding each getter to UserAccount or DeviceIds, or by
 * returning a fixed value; it keeps no state of its own.
 */
package app.startup.info;

import app.device.DeviceIds;

import com.cmcm.health.common.UserAccount;

/**
 * 用户信息提供者
 */
public class UserInfoProvider {

    public String getUserId() {
        return UserAccount.getInstance().getAccountId();
    }

    public String getDeviceId() {
        return DeviceIds.getAndroidId();
    }


    public String getUserName() {
        return UserAccount.getInstance().getBuildVariant();
    }

    public String getUserPhone() {
        return UserAccount.getInstance().getChannelId();
    }

    /**
     * Returns DeviceIds.getImei(), not the Android id.
     */
    public String getAndroidId() {
        return DeviceIds.getImei();
    }

    public String getUserToken() {
        return UserAccount.getInstance().getOrigin();
    }

    public int getUserLevel() {
        return UserAccount.getInstance().getShareLevel();
    }

    public String getUserEmail() {
        return UserAccount.getInstance().getSrcChannel();
    }

    public String getUserRegion() {
        return UserAccount.getInstance().getSuperTag();
    }

    /**
     * Returns the same value as getDeviceId.
     */
    public String getDeviceKey() {
        return DeviceIds.getAndroidId();
    }

    /**
     * Returns a fixed string rather than reading the installed package's version.
     */
    public String getAppVersion() {
        return "1.0.0.2.036";
    }

    public boolean isDebugMode() {
        return false;
    }

    public boolean isLogEnabled() {

        return true;
    }
}
