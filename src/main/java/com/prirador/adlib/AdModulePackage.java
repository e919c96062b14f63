/*
 * Bridges the ad layer to React Native. createNativeModules first hands the React context to
 * AdModuleImpl and then exposes MGBAdModule, whose methods let JS set position configs, pass the
 * current activity and show an ad. showAd tries a cached ad first, falls back to loading one and
 * trying again, and reports the outcome through the JS Promise.
 */
package com.prirador.adlib;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.uimanager.ViewManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirador.adlib.framework.AdCallbackWrapper;
import com.prirador.adlib.framework.AdCmd;
import com.prirador.adlib.framework.AdConfigBean;
import com.prirador.adlib.framework.IAd;
import com.prirador.adlib.framework.IAdLoadCallback;
import com.prirador.adlib.framework.ParamAdFetch;
import com.prirador.adlib.framework.ParamAdLoad;
import com.prirador.adlib.framework.ResultFetchAd;
import com.prirador.adlib.views.AdViewRootMgr;

import java.util.Collections;
import java.util.List;

import app.log.AppLog;

/**
 * The ad module for React Native: the native module "MGBAdModule" and the "RNBannerView" view
 * manager.
 */
public class AdModulePackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // The context is set here so the singleton has one before any JS call reaches the module.
        AdModuleImpl.getInstance().setContext(reactContext);
        return Collections.<NativeModule>singletonList(new MGBAdModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.<ViewManager>singletonList(new AdViewRootMgr());
    }

    public static class MGBAdModule extends ReactContextBaseJavaModule {
        private final ReactApplicationContext mContext;

        public MGBAdModule(ReactApplicationContext context) {
            super(context);
            mContext = context;
        }

        @Override
        public String getName() {
            return "MGBAdModule";
        }

        /** The position configs: a JSON array of AdConfigBean. */
        @ReactMethod
        public void setAdConfig(String json) {
            // Gson needs the TypeToken to keep the list's element type. A malformed json string
            // makes fromJson throw.
            List<AdConfigBean> beans = new Gson().fromJson(json, new TypeToken<List<AdConfigBean>>() { }.getType());
            AdModuleImpl.getInstance().setAdConfigs(beans);
        }

        /** Hands the current activity to the ad module (GDT feed ads are made with it). */
        @ReactMethod
        public void setActivity() {
            AdModuleImpl.getInstance().setActivity(mContext.getCurrentActivity());
        }

        /**
         * Shows an ad of the position (loading one first when none is cached); the Promise gets
         * 1 closed, -5 skipped, -2 failed.
         */
        @ReactMethod
        public void showAd(final String posId, final Promise promise) {
            // A cached ad is shown at once, and no load is started.
            if (show(posId, promise)) {
                return;
            }
            AdModuleImpl.getInstance().loadAd(posId, new ParamAdLoad(), new IAdLoadCallback() {
                @Override
                public void onFailed(int errCode, Object arg, Object out) {
                    AppLog.d("[MGBAdModule]", "showAd load failed: " + errCode);
                    // The Promise gets -2 for any load error code; the code itself goes only to
                    // the log.
                    promise.resolve(-2);
                }

                @Override
                public void onSuccessed() {
                    // After a successful load the ad is fetched again, and the Promise gets -2 if
                    // that fetch still comes back empty.
                    if (!show(posId, promise)) {
                        promise.resolve(-2);
                    }
                }
            });
        }

        private boolean show(String posId, Promise promise) {
            ResultFetchAd ret = AdModuleImpl.getInstance().fetchAd(posId, new ParamAdFetch(1));
            // Any fetch error or empty result returns false so the caller can load instead. The
            // Promise is untouched in that case.
            if (ret == null || ret.mErrCode != 0 || ret.isEmpty()) {
                return false;
            }
            IAd ad = ret.mAdListRet.get(0);
            // From here the Promise is passed into the AdCallbackWrapper, and show itself never
            // resolves it.
            ad.doCommand(AdCmd.AD_CMD_SHOW_AD, mContext.getCurrentActivity(), new AdCallbackWrapper(promise));
            return true;
        }
    }
}
