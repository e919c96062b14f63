/*
 * Hands out one shared manager instance, recording the multi-process flags when requested and
 * running the bootstrap on every call.
 */
package ad.sdk;

import ad.sdk.core.AdManagerImpl;
import ad.sdk.core.AdSdkBootstrap;
import ad.sdk.util.prefs.CommonUtils;
import android.content.Context;
import base.sdk.common.SdkCommon;

@Deprecated
public class AdManagerProvider {

    public static final AdManager manager = new AdManagerImpl();


    public static AdManager createManager(Context context, boolean multiProcess) {
        // Flags are only set here and never cleared, so passing false later leaves them on.
        if (multiProcess) {
            CommonUtils.put("sp_multi_info", "is_support_multi_process", true);
            SdkCommon.isMultiProcess = true;
            SdkCommon.isSupportMultiProcess = true;
        }
        AdSdkBootstrap.init(context);
        return manager;
    }


}
