/*
 * Stand-in for the TT ad SDK (an ad service; its real client talks to its maker's servers, which
 * no run here may reach). The manager takes the settings AdSdkInitializer gives it and creates
 * the ad loader handles. Loads answer with a local placeholder ad, or with an error when the run
 * or test asks for one through errors (code id -> error code; the key "*" stands for every id),
 * or with an empty ad list for the code ids in noFill.
 */
package ad.sdk.core;

import ad.sdk.AdManager;
import ad.sdk.AdSdkHook;
import ad.sdk.p;
import android.content.Context;
import b.h.a.b.e.C;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AdManagerImpl implements AdManager {
    /** Error answers the run or test chooses: code id (or "*") -> error code. */
    public static final Map<String, Integer> errors = new HashMap<>();
    /** Code ids whose loads answer with an empty ad list, as the run or test chooses. */
    public static final Set<String> noFill = new HashSet<>();

    /** The error code a load of this code id answers, 0 for a placeholder ad. */
    public static int errorFor(String codeId) {
        Integer code = errors.containsKey(codeId) ? errors.get(codeId) : errors.get("*");
        return code == null ? 0 : code;
    }

    /** The settings AdSdkInitializer gives: the placeholders answer the same whatever they are. */
    public void enableMediation() { }
    public void setAppId(String appId) { }
    public void setAppName(String appName) { }
    public void setAllowShowNotify(boolean allow) { }
    public void setThemeStatus(int status) { }
    public void setAllowedNetworkType(int type) { }
    public void setChannel(String channel) { }
    public void setCustomData(String data) { }
    public void setDebugMode(int mode) { }
    public void setUseTextureView(boolean use) { }
    public void setDebugLog(boolean debug) { }
    public void setSupportedAdTypes(int[] types) { }
    public void setAllowPangleLog(boolean allow) { }
    public void setAdSdkHook(AdSdkHook hook) { }

    /** A loader handle bound to the context. */
    public p createAdNative(Context context) {
        return new C(context);
    }

    /** The real SDK asks for the phone-state and location permissions here; the stand-in needs none. */
    public void requestPermissionIfNecessary(Context context) {
    }
}
