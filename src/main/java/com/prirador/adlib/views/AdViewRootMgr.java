/*
 * Exposes a React Native native view, registered as RNBannerView, that loads one ad for the
 * position id set from JavaScript and fills it into an AdRootView. Each shadow node the manager
 * creates waits in a queue; after props are applied, the view claims the node with its own id,
 * stores it in a tag and starts loading. Loading first resets the position config to its defaults.
 * On each failure it switches the config to the next fallback provider and reloads with the same
 * callback. On success one ad is fetched, filled on the view's thread, and the node's style height
 * is raised.
 */
package com.prirador.adlib.views;

import android.text.TextUtils;
import android.util.Log;

import app.log.AppLog;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import com.prirador.adlib.AdModuleImpl;
import com.prirador.adlib.R;
import com.prirador.adlib.framework.AdConfigBean;
import com.prirador.adlib.framework.AdPosIdCfg;
import com.prirador.adlib.framework.IAd;
import com.prirador.adlib.framework.IAdLoadCallback;
import com.prirador.adlib.framework.ParamAdFetch;
import com.prirador.adlib.framework.ParamAdLoad;
import com.prirador.adlib.framework.ResultFetchAd;
import com.prirador.adlib.utils.Helper4AdPosIdCfg;
import com.facebook.react.uimanager.ReactAccessibilityDelegate;
import com.facebook.react.uimanager.SimpleViewManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@ReactModule(name = "RNBannerView")
public class AdViewRootMgr extends SimpleViewManager<AdRootView> {

    public static final String REACT_CLASS = "RNBannerView";
    public static final String TAG = "AdViewRootMgr";
    /**
     * Native event name for an ad click; the exported constants map it to the bubbling JavaScript
     * prop onBannerClick.
     */
    public static final String EVENT_ON_CLICK = "onAdClick";

    /**
     * Queue of shadow nodes not yet attached to a view, each taken by the view whose id is its React
     * tag. Guarded by this manager: nodes are added on the layout thread, taken on the UI thread.
     */
    public List<LayoutShadowNode> mTempShadowNodes = new ArrayList<>();

    /**
     * Posts the fill to the view's message queue, so fillAd and its callback run on the UI thread
     * whichever thread the load callback used. It needs the same pos id and shadow node tags that
     * loadAd checks; without them it logs and the ad is dropped.
     */
    private void fillAdView(final AdRootView view, final IAd adBanner, final IFillAdCallback callback) {
        if (view == null) {
            AppLog.e("[AdModule]", "fillAdView: View Must Not Null");
            return;
        }

        String adPosId = (String) view.getTag(R.string.ad_pos_id);
        final LayoutShadowNode node = (LayoutShadowNode) view.getTag(R.string.ad_shadow_node);

        if (TextUtils.isEmpty(adPosId) || node == null) {
            AppLog.e("[AdModule]", "ShowNode 或者 PosId 不能为空");
            return;
        }

        view.post(new Runnable() {
            @Override
            public void run() {
                view.fillAd(adBanner, callback);
            }
        });
    }

    /**
     * Starts the load chain for a view that holds both its pos id tag (from setPosId) and its
     * shadow node tag (from onAfterUpdateTransaction). If either tag is missing, or the module has
     * no config for the id, nothing is loaded.
     */
    private void loadAd(final AdRootView view) {
        final String posid = (String) view.getTag(R.string.ad_pos_id);
        final LayoutShadowNode node = (LayoutShadowNode) view.getTag(R.string.ad_shadow_node);
        if (TextUtils.isEmpty(posid) || node == null) {
            AppLog.e("[AdModule]", "ShowNode 或者 PosId 不能为空");
            return;
        }

        AppLog.d("[AdModule]", "posid => "+posid+", node.ReactTag => " + node.getReactTag());
        final AdPosIdCfg adPosIdCfg = AdModuleImpl.getInstance().getPosIdCfg(posid);
        if (adPosIdCfg == null) {
            return;
        }

        List<AdConfigBean.OpitonAdBean> optionsAdList = (List<AdConfigBean.OpitonAdBean>) adPosIdCfg.getObject(AdPosIdCfg.KEY_RETRY_ADPROVIDER_LIST, null);
        // Restores the default provider first, because earlier failed loads for this id may have
        // left a fallback provider written into the shared config.
        resetAdconfig(adPosIdCfg, optionsAdList);

        // A copy, so popping fallbacks leaves the list held in the config unchanged; null means no
        // fallback will be tried.
        final LinkedList<AdConfigBean.OpitonAdBean> retryList = (optionsAdList != null && !optionsAdList.isEmpty())? new LinkedList<AdConfigBean.OpitonAdBean>(optionsAdList):null;
        AdModuleImpl.getInstance().loadAd(posid, new ParamAdLoad(), new IAdLoadCallback() {
            @Override
            public void onFailed(int errCode, Object errMsg, Object extra) {
                if (retryList != null && !retryList.isEmpty()) {
                    AdConfigBean.OpitonAdBean bean = retryList.pop();
                    if (bean != null
                            && ( !TextUtils.isEmpty(bean.getAdProvide_name()) && !TextUtils.isEmpty(bean.getAd_id()) ) ) {
                        Helper4AdPosIdCfg.setAdProviderName(adPosIdCfg, bean.getAdProvide_name());
                        adPosIdCfg.setStr(AdPosIdCfg.KEY_ADPROVIDER_NATIVE_POSID, bean.getAd_id());
                        // A show style of zero or less keeps whatever style the config already
                        // has.
                        if (bean.getAd_show_style() > 0) {
                            adPosIdCfg.setInt(AdPosIdCfg.KEY_AD_SHOWSTYLE, bean.getAd_show_style());
                        }

                        AdModuleImpl.getInstance().loadAd(posid, new ParamAdLoad(), this);
                        return;
                    }
                }

                AppLog.e("[AdModule]", "loadAd.onFailed");
            }

            @Override
            public void onSuccessed() {
                AppLog.d("[AdModule]", "loadAd.onSuccessed");
                // Requests a single ad; only the first item of a non-empty, error-free result is
                // filled, otherwise the loaded ad is left unused.
                ResultFetchAd adRet = AdModuleImpl.getInstance().fetchAd(posid, new ParamAdFetch(1));
                if (adRet != null && adRet.mErrCode == 0 && !adRet.isEmpty()) {
                    IAd adItem = adRet.mAdListRet.get(0);
                    if (adItem != null) {
                        fillAdView(view, adItem, new IFillAdCallback() {
                            @Override
                            public void onSuccess() {

                                Log.i("gdt", "[before] getStyleWidth:" + node.getStyleWidth().value);
                                Log.i("gdt", "[before] styleHeight:" + node.getStyleHeight().value);

                                // The value logged as styleHeight, plus 1.5 and rounded, is passed
                                // to setStyleHeight. For example, 100.0 gives 102.
                                node.setStyleHeight(Math.round(node.getStyleHeight().value + 1.5));

                                Log.i("gdt", "[after] styleHeight:" + node.getStyleHeight().value);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Removes and returns the queued node whose React tag is viewid, or null when there is none or
     * iteration throws.
     */
    private synchronized LayoutShadowNode removeTempNode(int viewid) {
        try {
            Iterator<LayoutShadowNode> iterator = mTempShadowNodes.iterator();
            while (iterator.hasNext()) {
                LayoutShadowNode node = iterator.next();
                // Matching is by React tag because React Native gives each view the same id as its
                // tag.
                if (node.getReactTag() != viewid) continue;
                iterator.remove();
                return node;
            }
        } catch (Throwable e) {

        }
        return null;
    }

    /**
     * Writes the default provider name, native pos id and, when positive, show style back into the
     * config. It is skipped when there is no fallback list, since no retry then changes the
     * config, or when either default string is empty.
     */
    private void resetAdconfig(AdPosIdCfg adPosIdCfg, List<AdConfigBean.OpitonAdBean> optionsAdList) {
        String defAdProName = Helper4AdPosIdCfg.getDefaultAdProviderName(adPosIdCfg);
        String defAdPosId = Helper4AdPosIdCfg.getDefaultNativePosId(adPosIdCfg);
        int defAdShowStyle = Helper4AdPosIdCfg.getDefaultShowStyle(adPosIdCfg);

        if (optionsAdList == null
                || TextUtils.isEmpty(defAdProName)
                || TextUtils.isEmpty(defAdPosId) ) {
            return;
        }

        Helper4AdPosIdCfg.setAdProviderName(adPosIdCfg, defAdProName);
        Helper4AdPosIdCfg.setNativePosId(adPosIdCfg, defAdPosId);
        if (defAdShowStyle > 0) {
            Helper4AdPosIdCfg.setAdShowStyle(adPosIdCfg, defAdShowStyle);
        }
    }

    /************************************************************************************
     * 重载父类接口
     ************************************************************************************/

    /**
     * 重载父类接口, 当前组件名称, 组件跟JS组件关联起来
     */
    @Override
    public String getName() {
        return REACT_CLASS;
    }

    /**
     * Every node created here waits in the queue until the view with its React tag takes it.
     */
    @Override
    public synchronized LayoutShadowNode createShadowNodeInstance() {
        // default shadow node, kept until a view picks it up
        LayoutShadowNode tempNode = new LayoutShadowNode();
        mTempShadowNodes.add(tempNode);
        return tempNode;
    }

    /**
     * 重载父类接口, 需考虑，自定义的事件采用何种反馈机制
     */
    @Override
    public Map getExportedCustomBubblingEventTypeConstants() {
        // Registers onAdClick as a bubbling event whose handler prop on the JavaScript side is
        // onBannerClick.
        MapBuilder.Builder builder = MapBuilder.builder();
        builder.put(EVENT_ON_CLICK,
                MapBuilder.of(
                        "phasedRegistrationNames",
                        MapBuilder.of("bubbled", "onBannerClick")));
        return builder.build();
    }


    /************************************************************************************
     * 重载父类接口 View instance handlers
     ************************************************************************************/

    /**
     * 重载父类接口, 当前组件内真实负责显示的View
     * @param context 一个ThemeContext
     * @return ViewMgr自定义的继承自本View组件
     */
    @Override
    public AdRootView createViewInstance(ThemedReactContext context) {
        return new AdRootView(context);
    }

    /**
     * 重载父类接口, 当View创建完，属性设置回调
     */
    @Override
    public void onAfterUpdateTransaction(AdRootView view) {
        ReactAccessibilityDelegate.setDelegate(view);
        // A view that already owns a node is past its first transaction; returning here keeps
        // later prop updates, including a new posId, from starting another load.
        if (view.getTag(R.string.ad_shadow_node) != null) {
            return;
        }

        // Props are applied before this callback, so the pos id tag set by setPosId is in place
        // when loadAd reads it. A view with no queued node gets no load.
        LayoutShadowNode find = removeTempNode(view.getId());
        if (find != null) {
            view.setTag(R.string.ad_shadow_node, find);

            loadAd(view);
        } else {
            AppLog.warn(TAG, "No Temp Node");
        }
    }

    @Override
    public void onDropViewInstance(AdRootView view) {
        // Removes this view's node if it is still queued. The view's own node tag is left in place.
        removeTempNode(view.getId());
    }


    @ReactProp(name = "posId")
    public void setPosId(AdRootView view, String posId) {
        AppLog.e(TAG, "SetPosId: " + posId);
        // Only stored here; the load reads it from the tag during the view's first transaction.
        view.setTag(R.string.ad_pos_id, posId);
    }
}
