package com.prirador.adlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.prirador.adlib.framework.IAdLoadCallback;
import com.prirador.adlib.framework.ParamAdFetch;
import com.prirador.adlib.framework.ParamAdLoad;
import com.prirador.adlib.views.AdRootView;
import com.prirador.adlib.views.AdViewRootMgr;
import com.prirador.adlib.views.activities.AdPopupActivity;
import com.qq.e.comm.managers.GDTSettings;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ad.sdk.core.AdManagerImpl;
import testing.BootedApp;
import vendor.adsdk.core.api.impl.component.reward.RewardVideoAdImpl;

public class AdModuleTest extends BootedApp {
    final List<Object> events = new ArrayList<>();
    final List<Object> resolved = new ArrayList<>();
    Activity activity;
    AdModulePackage.MGBAdModule module;
    AdViewRootMgr manager;

    @Before
    public void setUp() throws Exception {
        activity = openMain();
        module = module("MGBAdModule");
        manager = (AdViewRootMgr) react().viewManagers.get("RNBannerView");
        ReactContext.jsEventListener = (m, method, args) -> events.add(args[1]);
        AdManagerImpl.errors.clear();
        GDTSettings.errors.clear();
    }

    void config(String json) {
        module.setAdConfig(json);
    }

    AdRootView banner(String posId) throws Exception {
        AdRootView view = manager.createView(7, new ThemedReactContext(react().getCurrentReactContext(), activity));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        manager.updateProperties(view, Collections.singletonMap("posId", posId));
        idle(0);
        return view;
    }

    void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(String tag) {
        activity.findViewById(android.R.id.content).findViewWithTag(tag).performClick();
        idle(0);
    }

    @Test
    public void ttBannerFillsTheViewAndReportsClick() throws Exception {
        config("[{posId:'b1', ad_provider_name:'tt_nativebanner', ad_id:'tt1', ad_show_style:101}]");
        AdRootView view = banner("b1");
        assertEquals(1, view.getChildCount());
        view.getChildAt(0).performClick();
        idle(0);
        assertEquals(Collections.singletonList("onAdClick"), events);
    }

    @Test
    public void failedProviderGoesOnToTheRetryList() throws Exception {
        AdManagerImpl.errors.put("tt_bad", 20001);
        config("[{posId:'b2', ad_provider_name:'tt_nativebanner', ad_id:'tt_bad', ad_show_style:101,"
                + " retry_pro_list:[{ad_provider_name:'tt_feedad', ad_id:'tt_good', ad_show_style:101}]}]");
        AdRootView view = banner("b2");
        assertEquals(1, view.getChildCount());
    }

    @Test
    public void rewardVideoResolvesOneOnCloseAndMinusFiveOnSkip() {
        config("[{posId:'r1', ad_provider_name:'tt_video', ad_id:'tt_rv'}]");
        module.showAd("r1", resolved::add);
        idle(0);
        click(RewardVideoAdImpl.CLOSE);
        module.showAd("r1", resolved::add);
        idle(0);
        click(RewardVideoAdImpl.SKIP);
        assertEquals(List.of(1, -5), resolved);
    }

    @Test
    public void interactionAdOpensThePopup() {
        config("[{posId:'i1', ad_provider_name:'tt_interaction', ad_id:'tt_ia', ad_show_style:102}]");
        module.showAd("i1", resolved::add);
        idle(0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdPopupActivity.class.getName(), intent.getComponent().getClassName());
        AdPopupActivity popup = Robolectric.buildActivity(AdPopupActivity.class, intent).setup().get();
        assertEquals("Ad tt_ia", ((TextView) popup.findViewById(R.id.ad_title)).getText().toString());
    }

    @Test
    public void gdtVideoResolvesOnClose() {
        config("[{posId:'g1', ad_provider_name:'gdt_video', ad_id:'gdt_rv'}]");
        module.showAd("g1", resolved::add);
        idle(0);
        assertTrue(resolved.isEmpty());
        idle(4000);
        assertEquals(List.of(1), resolved);
    }

    @Test
    public void gdtFeedBannerNeedsPermissions() throws Exception {
        config("[{posId:'f1', ad_provider_name:'gdt_feedad', ad_id:'gdt_f', ad_show_style:104},"
                + " {posId:'f2', ad_provider_name:'gdt_feedad', ad_id:'gdt_f', ad_show_style:104}]");
        module.setActivity();
        AdRootView denied = banner("f1");
        assertEquals(0, denied.getChildCount());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        AdRootView granted = banner("f2");
        assertEquals(1, granted.getChildCount());
    }

    @Test
    public void cachedAdRefusesReloadUntilFetched() {
        config("[{posId:'c1', ad_provider_name:'tt_video', ad_id:'tt_rv'}]");
        List<String> loads = new ArrayList<>();
        IAdLoadCallback callback = new IAdLoadCallback() {
            @Override
            public void onFailed(int errCode, Object arg, Object out) {
                loads.add("failed " + errCode);
            }

            @Override
            public void onSuccessed() {
                loads.add("ok");
            }
        };
        AdModuleImpl.getInstance().loadAd("c1", new ParamAdLoad(), callback);
        idle(0);
        AdModuleImpl.getInstance().loadAd("c1", new ParamAdLoad(), callback);
        idle(0);
        assertEquals(List.of("ok"), loads);
        assertEquals(1, AdModuleImpl.getInstance().fetchAd("c1", new ParamAdFetch(1)).mAdListRet.size());
    }

    @Test
    public void retryStopsAtAnOptionWithoutAdId() throws Exception {
        AdManagerImpl.errors.put("tt_bad", 20001);
        config("[{posId:'b3', ad_provider_name:'tt_nativebanner', ad_id:'tt_bad', ad_show_style:101,"
                + " retry_pro_list:[{ad_provider_name:'tt_feedad'}, {ad_provider_name:'tt_feedad', ad_id:'tt_good'}]}]");
        assertEquals(0, banner("b3").getChildCount());
    }
}
