/*
 * Tests the ad module through three entry points: its React module, the "RNBannerView" view
 * manager and AdModuleImpl. Each test first sets a JSON config that maps a posId to a provider, an
 * ad_id, a show style and an optional retry_pro_list. The static `AdManagerImpl.errors`,
 * `AdManagerImpl.noFill` and `GDTSettings.errors` steer the loads toward errors or empty fills.
 * The tests then check banner children, click events sent to JS, and the values passed to `showAd`
 * callbacks. Ad loads and callbacks run on the main looper, so `idle` must run before any check.
 */
package com.prirador.adlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ad.sdk.core.AdManagerImpl;
import testing.BootedApp;
import vendor.adsdk.core.api.impl.component.reward.RewardVideoAdImpl;

public class AdModuleTest extends BootedApp {
    /**
     * Holds `args[1]` of every JS event in order, for example "onAdClick".
     */
    final List<Object> events = new ArrayList<>();
    /**
     * Values passed to `showAd` callbacks: 1 on close, -5 on skip, -2 when the load is empty.
     */
    final List<Object> resolved = new ArrayList<>();
    Activity activity;
    AdModulePackage.MGBAdModule module;
    AdViewRootMgr manager;

    @Before
    public void setUp() throws Exception {
        activity = openMain();
        module = module("MGBAdModule");
        manager = (AdViewRootMgr) react().viewManagers.get("RNBannerView");
        // The JS listener is static, so each test sets a new one pointing at its own `events`
        // list.
        ReactContext.jsEventListener = (m, method, args) -> events.add(args[1]);
        // The error and no-fill tables are static and outlive a test, so they are cleared here.
        // Without this, one test's errors would leak into the next.
        AdManagerImpl.errors.clear();
        AdManagerImpl.noFill.clear();
        GDTSettings.errors.clear();
    }

    void config(String json) {
        // Configs are written with unquoted keys and single quotes, and `setAdConfig` is expected
        // to parse them.
        module.setAdConfig(json);
    }

    AdRootView banner(String posId) throws Exception {
        // Always tag 7. Idling right away lets the posted load fill the view.
        AdRootView view = bannerView(7, posId);
        idle(0);
        return view;
    }

    /** A banner as JS renders it, before the main looper runs. */
    AdRootView bannerView(int tag, String posId) throws Exception {
        AdRootView view = manager.createView(tag, new ThemedReactContext(react().getCurrentReactContext(), activity));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        // Setting posId is what starts the banner load. The load is posted, so it is still pending
        // when this method returns.
        manager.updateProperties(view, Collections.singletonMap("posId", posId));
        return view;
    }

    void grantGdtPermissions() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    void idle(long ms) {
        // Advances the looper clock by `ms` and runs the tasks that fall due. The plain `idle`
        // then runs whatever those tasks posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(String tag) {
        // Finds the view by tag anywhere under the content view, so a full-screen ad view added
        // there can be clicked by its CLOSE or SKIP tag.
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
        // Maps ad_id "tt_bad" to error code 20001 for that provider's load.
        AdManagerImpl.errors.put("tt_bad", 20001);
        config("[{posId:'b2', ad_provider_name:'tt_nativebanner', ad_id:'tt_bad', ad_show_style:101,"
                + " retry_pro_list:[{ad_provider_name:'tt_feedad', ad_id:'tt_good', ad_show_style:101}]}]");
        AdRootView view = banner("b2");
        // The first provider fails with 20001, so the child comes from the retry option with ad_id
        // "tt_good".
        assertEquals(1, view.getChildCount());
    }

    @Test
    public void rewardVideoResolvesOneOnCloseAndMinusFiveOnSkip() {
        config("[{posId:'r1', ad_provider_name:'tt_video', ad_id:'tt_rv'}]");
        module.showAd("r1", resolved::add);
        idle(0);
        // Closing resolves 1, and skipping the second show resolves -5, so the list is [1, -5].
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
        // Nothing resolves at once. The close arrives only once 4000 ms of looper time have
        // passed.
        assertTrue(resolved.isEmpty());
        idle(4000);
        assertEquals(List.of(1), resolved);
    }

    @Test
    public void gdtFeedBannerNeedsPermissions() throws Exception {
        config("[{posId:'f1', ad_provider_name:'gdt_feedad', ad_id:'gdt_f', ad_show_style:104},"
                + " {posId:'f2', ad_provider_name:'gdt_feedad', ad_id:'gdt_f', ad_show_style:104}]");
        // `setActivity` comes before any gdt banner.
        module.setActivity();
        AdRootView denied = banner("f1");
        // Without the three permissions the gdt feed banner gets no child. Granting them lets the
        // next position fill.
        assertEquals(0, denied.getChildCount());
        grantGdtPermissions();
        AdRootView granted = banner("f2");
        assertEquals(1, granted.getChildCount());
        granted.getChildAt(0).performClick();
        idle(0);
        assertEquals(Collections.singletonList("onAdClick"), events);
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
        // The second load of an ad still cached is refused without calling either callback, so
        // `loads` holds only "ok". One ad is then fetched.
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
        // The retry stops at the first option that has no ad_id, so the later "tt_good" option is
        // never tried and the banner stays empty.
        assertEquals(0, banner("b3").getChildCount());
    }

    @Test
    public void emptyAdListFailsTheLoad() throws Exception {
        // An ad_id in `noFill` loads an empty list. For b4, "tt_none" fails twice and the third
        // option, "tt_good", fills the banner. For i2 the empty load resolves -2.
        AdManagerImpl.noFill.add("tt_none");
        config("[{posId:'b4', ad_provider_name:'tt_feedad', ad_id:'tt_none', ad_show_style:101,"
                + " retry_pro_list:[{ad_provider_name:'tt_nativebanner', ad_id:'tt_none'}, {ad_provider_name:'tt_feedad', ad_id:'tt_good'}]},"
                + " {posId:'i2', ad_provider_name:'tt_interaction', ad_id:'tt_none', ad_show_style:102}]");
        assertEquals(1, banner("b4").getChildCount());
        module.showAd("i2", resolved::add);
        idle(0);
        assertEquals(List.of(-2), resolved);
    }

    @Test
    public void originBannerErrorReachesTheLoadCallback() {
        AdManagerImpl.errors.put("tt_ob", 20001);
        config("[{posId:'o1', ad_provider_name:'tt_banner', ad_id:'tt_ob', ad_show_style:103}]");
        List<Object> failed = new ArrayList<>();
        AdModuleImpl.getInstance().loadAd("o1", new ParamAdLoad(), new IAdLoadCallback() {
            @Override
            public void onFailed(int errCode, Object arg, Object out) {
                failed.add(errCode);
                failed.add(arg);
            }

            @Override
            public void onSuccessed() {
            }
        });
        idle(0);
        // The load callback gets 904 as its error code, with the provider's 20001 passed on as the
        // argument.
        assertEquals(List.of(904, 20001), failed);
    }

    @Test
    public void popupFinishesWithoutItsAdOrAnAdView() {
        config("[{posId:'i1', ad_provider_name:'tt_interaction', ad_id:'tt_ia', ad_show_style:102},"
                + " {posId:'i3', ad_provider_name:'tt_interaction', ad_id:'tt_ia', ad_show_style:104}]");
        module.showAd("i1", resolved::add);
        idle(0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityController<AdPopupActivity> popup = Robolectric.buildActivity(AdPopupActivity.class, intent).setup();
        assertFalse(popup.get().isFinishing());
        // On recreate the popup finishes. On first setup it does not.
        assertTrue(popup.recreate().get().isFinishing());
        module.showAd("i3", resolved::add);
        idle(0);
        intent = shadowOf(activity).getNextStartedActivity();
        // A popup for i3, with show style 104, finishes as soon as it is set up.
        assertTrue(Robolectric.buildActivity(AdPopupActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void droppedBannerLeavesAnotherBannersNode() throws Exception {
        config("[{posId:'b1', ad_provider_name:'tt_nativebanner', ad_id:'tt1', ad_show_style:101}]");
        ThemedReactContext context = new ThemedReactContext(react().getCurrentReactContext(), activity);
        AdRootView dropped = manager.createView(11, context);
        AdRootView kept = manager.createView(12, context);
        manager.updateProperties(dropped, Collections.singletonMap("posId", "b1"));
        // The view for tag 11 is dropped after its load is set up. The view for tag 12 with the
        // same posId must still fill.
        manager.onDropViewInstance(dropped);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(kept);
        manager.updateProperties(kept, Collections.singletonMap("posId", "b1"));
        idle(0);
        assertEquals(1, kept.getChildCount());
    }

    @Test
    public void gdtBannersOfOnePositionKeepTheirOwnAds() throws Exception {
        config("[{posId:'f3', ad_provider_name:'gdt_feedad', ad_id:'gdt_f', ad_show_style:104}]");
        module.setActivity();
        grantGdtPermissions();
        AdRootView first = bannerView(21, "f3");
        AdRootView second = bannerView(22, "f3");
        idle(0);
        assertEquals(1, first.getChildCount());
        assertEquals(1, second.getChildCount());
        // Loading a third banner of "f3" must not take away the second view's ad. Its child must
        // still handle a click, since `performClick` returns true only when a click listener ran.
        banner("f3");
        assertTrue(second.getChildAt(0).performClick());
    }
}
