/*
 * Initializes the SDK once from an AdConfig and returns the shared manager. The first call stores
 * mediation info globally, bootstraps through AdManagerProvider, then casts the manager to
 * AdManagerImpl and copies each config field onto it. The flag is set only after all of that, so a
 * call that throws leaves it false and a later call runs setup again. Later calls skip setup and
 * ignore their config.
 */
package ad.sdk;

import ad.sdk.config.GlobalAdConfig;
import ad.sdk.core.AdManagerImpl;
import android.content.Context;
import base.sdk.common.SdkCommon;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AdSdkInitializer {

    public static AtomicBoolean initialized = new AtomicBoolean(false);


    public static AdManager initialize(Context context, AdConfig config) {
        SdkCommon.checkNotNull(context, "Context is null, please check.");
        SdkCommon.checkNotNull(config, "TTAdConfig is null, please check.");
        if (!initialized.get()) {
            // A null mediation info keeps whatever GlobalAdConfig already holds.
            if (config.getMediationInfo() != null) {
                GlobalAdConfig.mediationInfo = config.getMediationInfo();
            }
            AdManager adManager = AdManagerProvider.createManager(context, config.multiProcess);
            // Mediation is enabled before the other setters, and only when the config asks for it.
            if (config.useMediation) {
                ((AdManagerImpl) adManager).enableMediation();
            }
            ((AdManagerImpl) adManager).setAppId(config.appId);
            ((AdManagerImpl) adManager).setAppName(config.appName);
            ((AdManagerImpl) adManager).setAllowShowNotify(config.allowShowNotify);
            ((AdManagerImpl) adManager).setThemeStatus(config.themeStatus);
            ((AdManagerImpl) adManager).setAllowedNetworkType(config.allowedNetworkType);
            ((AdManagerImpl) adManager).setChannel(config.channel);
            ((AdManagerImpl) adManager).setCustomData(config.customData);
            ((AdManagerImpl) adManager).setDebugMode(config.debugMode);
            ((AdManagerImpl) adManager).setUseTextureView(config.useTextureView);
            ((AdManagerImpl) adManager).setDebugLog(config.debugLog);
            ((AdManagerImpl) adManager).setSupportedAdTypes(config.supportedAdTypes);
            ((AdManagerImpl) adManager).setAllowPangleLog(config.allowPangleLog);
            ((AdManagerImpl) adManager).setAdSdkHook(null);

            initialized.set(true);
        }
        // Both paths return the same instance that AdManagerProvider holds.
        return getManager();
    }


    public static AdManager getManager() {
        return AdManagerProvider.manager;
    }
}
