/*
 * Stand-in for the TT ad SDK (an ad service; its real client talks to its maker's servers, which
 * no run here may reach). The manager keeps the settings AdSdkInitializer gives it and creates
 * the ad loader handles. Loads answer with a local placeholder ad, or with an error when the run
 * or test asks for one through errors (code id -> error code; the key "*" stands for every id).
 */
package ad.sdk.core;

import ad.sdk.AdManager;
import ad.sdk.AdSdkHook;
import ad.sdk.p;
import android.content.Context;
import b.h.a.b.e.C;

import java.util.HashMap;
import java.util.Map;

public class AdManagerImpl implements AdManager {
    /** Error answers the run or test chooses: code id (or "*") -> error code. */
    public static final Map<String, Integer> errors = new HashMap<>();

    public String appId, appName, channel, customData;
    public boolean mediation, allowShowNotify, useTextureView, debugLog, allowPangleLog;
    public int themeStatus, allowedNetworkType, debugMode;
    public int[] supportedAdTypes;
    public AdSdkHook hook;

    /** The error code a load of this code id answers, 0 for a placeholder ad. */
    public static int errorFor(String codeId) {
        Integer code = errors.containsKey(codeId) ? errors.get(codeId) : errors.get("*");
        return code == null ? 0 : code;
    }

    public void enableMediation() { mediation = true; }
    public void setAppId(String appId) { this.appId = appId; }
    public void setAppName(String appName) { this.appName = appName; }
    public void setAllowShowNotify(boolean allow) { allowShowNotify = allow; }
    public void setThemeStatus(int status) { themeStatus = status; }
    public void setAllowedNetworkType(int type) { allowedNetworkType = type; }
    public void setChannel(String channel) { this.channel = channel; }
    public void setCustomData(String data) { customData = data; }
    public void setDebugMode(int mode) { debugMode = mode; }
    public void setUseTextureView(boolean use) { useTextureView = use; }
    public void setDebugLog(boolean debug) { debugLog = debug; }
    public void setSupportedAdTypes(int[] types) { supportedAdTypes = types; }
    public void setAllowPangleLog(boolean allow) { allowPangleLog = allow; }
    public void setAdSdkHook(AdSdkHook hook) { this.hook = hook; }

    /** A loader handle bound to the context. */
    public p createAdNative(Context context) {
        return new C(context);
    }

    /** The real SDK asks for the phone-state and location permissions here; the stand-in needs none. */
    public void requestPermissionIfNecessary(Context context) {
    }
}
