/*
 * Lets JavaScript update the UserAccount singleton and its stored values by key name, and refresh
 * the common fields attached to InfocReporter reports. Each setter matches exact key names and
 * ignores any other key; the string setter also ignores empty values. The accountID path also
 * records a first-login time when no account id was stored before.
 */
package com.cmcm.health.reactnativepackage;

import android.content.ContentValues;
import android.text.TextUtils;

import app.device.AppContext;
import app.common.core.storage.KvStore;
import app.stats.InfocReporter;
import base.report.client.core.common.util.CommonUtils;

import com.cmcm.health.common.UserAccount;
import com.cmcm.health.splash.util.SplashSPUtils;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class UserAccountModule extends ReactContextBaseJavaModule {

    public UserAccountModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "UserAccountModule";
    }

    @ReactMethod
    public void setString(String key, String value) {
        // A null or empty key or value is ignored, so a stored string can't be cleared through
        // this method.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (TextUtils.isEmpty(value)) {
            return;
        }

        // Key matching is exact and case-sensitive; any key not listed below is ignored.
        if (key.equals("accountID")) {
            UserAccount mInstance = UserAccount.getInstance();
            mInstance.accountId = value;

            KvStore prefsHelper = new KvStore("user_account");
            // Reads the account id stored before this call. An empty result means no earlier login
            // was recorded, and the current time in milliseconds is then written as
            // first_login_time in the health_splash_data store.
            String userAccountId = prefsHelper.storage.getString(prefsHelper.key("accountID"), "");
            // 首次登录时记录登录时间
            if (!TextUtils.isEmpty(value) && TextUtils.isEmpty(userAccountId)) {
                SplashSPUtils.putLong(AppContext.context, "health_splash_data", "first_login_time", System.currentTimeMillis());
            }
            if (TextUtils.isEmpty(mInstance.accountId) && !TextUtils.isEmpty(value)) {
                prefsHelper = new KvStore("user_account");
                prefsHelper.storage.putString(prefsHelper.key("first_login_time"), value);
                prefsHelper.storage.apply();
            }
            // Persists accountID through UserAccount after the first-login check above has read
            // the earlier stored value.
            mInstance.saveValue("accountID", value);
        }

        if (key.equals("super")) {
            UserAccount mInstance = UserAccount.getInstance();
            mInstance.superTag = value;
            mInstance.saveValue("super", value);
        }

        if (key.equals("origin")) {
            UserAccount mInstance = UserAccount.getInstance();
            mInstance.origin = value;
            mInstance.saveValue("origin", value);
        }

        if (key.equals("srcChannel")) {
            UserAccount mInstance = UserAccount.getInstance();
            mInstance.srcChannel = value;
            mInstance.saveValue("srcChannel", value);
        }

        // userToken is only persisted; unlike the other keys, it sets no UserAccount field.
        if (key.equals("userToken")) {
            UserAccount mInstance = UserAccount.getInstance();
            mInstance.saveValue("userToken", value);
        }
    }

    @ReactMethod
    public void setInt(String key, int value) {
        // Only the shareLevel key has an effect; any other non-empty key is ignored.
        if (TextUtils.isEmpty(key)) {
            return;
        }

        // shareLevel is written through KvStore directly rather than through saveValue.
        if (key.equals("shareLevel")) {
            UserAccount mInstance = UserAccount.getInstance();
            mInstance.shareLevel = value;
            KvStore prefsHelper = new KvStore("user_account");
            prefsHelper.storage.putInt(prefsHelper.key("shareLevel"), value);
            prefsHelper.storage.apply();
        }
    }

    @ReactMethod
    public void setBoolean(String key, boolean value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Only userTestServer is handled, through setTestServer; other keys are ignored.
        if (key.equals("userTestServer")) {
            UserAccount mInstance = UserAccount.getInstance();
            mInstance.setTestServer(value);
        }
    }

    @ReactMethod
    public void updateInfocData() {
        // Requires InfocReporter.commonValues to be set, since it is compared key by key with
        // freshly computed values.
        ContentValues oldContentValues = InfocReporter.commonValues;
        ContentValues newContentValues = CommonUtils.getCommonValues(AppContext.context);
        Set<Map.Entry<String, Object>> valueSet = newContentValues.valueSet();
        Iterator<Map.Entry<String, Object>> iterator = valueSet.iterator();
        while(iterator.hasNext()){
            Map.Entry<String, Object> next = iterator.next();
            String key = next.getKey();
            // uptime is skipped, so a change in it alone never triggers a refresh.
            if (key.equals("uptime")) {
                continue;
            }
            String oldValue = oldContentValues.getAsString(key);
            String newValue = newContentValues.getAsString(key);
            // The first key whose new value is non-null and differs from the old one installs the
            // whole new set once and ends the loop. For example, if key a changed from 1 to 2, all
            // new values, uptime included, replace the old set. Keys that exist only in the old
            // set are not checked.
            if (newValue != null && !newValue.equals(oldValue)) {
                InfocReporter.setCommonValues(newContentValues);
                break;
            }
        }
    }

}
