/*
 * Loads account settings from the user_account store into public fields once, when an instance is
 * built, and serves them through getters. getInstance hands out the object held by instance.
 * Channel id and build variant fall back to bundled assets when they are empty, and writes go only
 * to the store.
 */
package com.cmcm.health.common;

import android.text.TextUtils;

import app.common.core.storage.KvStore;
import app.device.AppContext;
import app.device.LazyValue;
import app.device.util.FileUtils;
import health.app.UserAccountFactory;

public class UserAccount {

    public static LazyValue<UserAccount> instance = new UserAccountFactory();

    public String accountId = "";
    public String superTag = "";
    public String origin = "";
    public String srcChannel = "";
    public String channelId = "";
    public String buildVariant = "";
    public int shareLevel = 0;

    public enum LoginState {
        NONE, LOGINING, LOGINED
    }

    public UserAccount() {
        // A key not yet stored leaves its field empty, or 0 for shareLevel.
        KvStore pref = new KvStore("user_account");
        this.accountId = pref.storage.getString(pref.key("accountID"), "");
        this.shareLevel = pref.storage.getInt(pref.key("shareLevel"), 0);
        this.superTag = pref.storage.getString(pref.key("super"), "");
        this.origin = pref.storage.getString(pref.key("origin"), "");
        this.srcChannel = pref.storage.getString(pref.key("srcChannel"), "");
        this.channelId = pref.storage.getString(pref.key("channel_id"), "");
        // Called for its side effect, which fills buildVariant from the bv asset.
        getBuildVariant();
    }

    // Constructor used by the lazy factory.
    public UserAccount(UserAccountFactory factory) {
        this();
    }

    /**
     * Writes only to the store. Fields of instances already built keep their old values until a
     * new UserAccount reads the store again.
     */
    public final void saveValue(String key, String value) {
        KvStore store = new KvStore("user_account");
        store.storage.putString(store.key(key), value);
        store.storage.apply();
    }


    public static UserAccount getInstance() {
        return instance.get();
    }


    public String getBuildVariant() {
        // Only a non-empty variant is cached, so an empty result rereads the asset on every call.
        if (!TextUtils.isEmpty(buildVariant)) {
            return buildVariant;
        }
        String variant = FileUtils.readAsset(AppContext.context, "bv");
        buildVariant = TextUtils.isEmpty(variant) ? "" : variant;
        return buildVariant;
    }


    /**
     * Looks in the field, then the store, then the cn asset, and writes the asset's result back to
     * the store. If the asset is empty, an empty id is stored and every later call repeats both
     * reads.
     */
    public String getChannelId() {
        if (!TextUtils.isEmpty(channelId)) {
            return channelId;
        }
        KvStore pref = new KvStore("user_account");
        channelId = pref.storage.getString(pref.key("channel_id"), "");
        if (!TextUtils.isEmpty(channelId)) {
            return channelId;
        }
        String channel = FileUtils.readAsset(AppContext.context, "cn");
        channelId = TextUtils.isEmpty(channel) ? "" : channel;
        pref.storage.putString(pref.key("channel_id"), channelId);
        pref.storage.apply();
        return channelId;
    }

    public String getSuperTag() {
        return superTag;
    }

    public String getOrigin() {
        return origin;
    }

    public String getSrcChannel() {
        return srcChannel;
    }

    public String getAccountId() {
        return accountId;
    }

    public int getShareLevel() {
        return shareLevel;
    }

    /**
     * Persists the flag under userTestServer, and the instance keeps no field for it.
     */
    public void setTestServer(boolean testServer) {
        KvStore store = new KvStore("user_account");
        store.storage.putBoolean(store.key("userTestServer"), testServer);
        store.storage.apply();
    }
}
