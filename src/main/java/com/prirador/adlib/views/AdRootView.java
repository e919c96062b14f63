/*
 * A React Native FrameLayout that hosts one ad view for a JS-side ad component. Its shadow node
 * and position id are read from view tags. fillAd checks its input and posts doFillAd to the UI
 * thread. doFillAd builds the creation parameters (a size taken from the node's style, close and
 * click listeners, and the fill callback), asks AdModuleImpl to create the ad view, and adds the
 * result so it fills this container. A banner click is forwarded to JS as an onAdClick event on
 * this view's id.
 */
package com.prirador.adlib.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.log.AppLog;
import com.facebook.react.uimanager.LayoutShadowNode;

import com.prirador.adlib.AdModuleImpl;
import com.prirador.adlib.R;
import com.prirador.adlib.framework.IAd;
import com.prirador.adlib.framework.IAdView;
import com.prirador.adlib.framework.ParamAdCreateView;
import com.prirador.adlib.framework.ResultCreateAdView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.qq.e.ads.nativ.NativeExpressADView;

public class AdRootView extends FrameLayout {

    public static final String TAG = "AdRootView";


    public AdRootView(@NonNull ReactContext context) {
        super(context);
    }

    @Nullable
    public LayoutShadowNode getShadowNode() {
        // Returns null when no tag is stored under this key.
        return (LayoutShadowNode) getTag(R.string.ad_shadow_node);
    }

    @Nullable
    public String getPosId() {
        return (String) getTag(R.string.ad_pos_id);
    }

    @MainThread
    private void doFillAd(IAd adObj, LayoutShadowNode node, IFillAdCallback cb) {
        ParamAdCreateView param = new ParamAdCreateView();
        // When the node has no positive size, no size keys are set, and the ad views fall back to
        // their own default of 640x360.
        setStyleSize(param, node);
        // Key 6 close listener: hides the node by zeroing its style height and destroys the express
        // view; clicks on other view types are ignored.
        param.setObject(ParamAdCreateView.KEY_CLOSE_BUTTON_CLICK, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (node == null || v == null) return;
                if (!(v instanceof NativeExpressADView)) return;
                node.setStyleHeight(0.0f);
                ((NativeExpressADView) v).destroy();
            }
        });
        param.setObject(ParamAdCreateView.KEY_FILLAD_CALLBACK, cb);
        param.setObject(ParamAdCreateView.KEY_BANNER_CLICK, new OnBannerClickListener() {
            @Override
            public void onClick() {
                // Posted so that the JS event is sent from this view's UI thread, whatever thread
                // the ad reports the click on.
                post(new Runnable() {
                    @Override
                    public void run() {
                        sendEvent("onAdClick", null);
                    }
                });
            }
        });
        ResultCreateAdView result = AdModuleImpl.getInstance().createAdView(null, getPosId(), adObj, param);
        if (result == null || result.mAdErrCode != 0 || result.mAdView == null) {
            AppLog.e("[AdModule]", "doFillAd create AdView Failed.");
            return;
        }
        // Passing true marks the view as visible, which for AdView4Banner triggers show handling
        // and reporting.
        View rawAdView = result.mAdView.getView(true);
        if (rawAdView == null) {
            AppLog.e("[AdModule]", "doFillAd rawAdView == null.");
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // An exception from addView, for example when the raw view already has a parent, is
        // printed and otherwise ignored.
        try {
            addView(rawAdView, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setStyleSize(ParamAdCreateView param, LayoutShadowNode node) {
        if (node == null) return;
        // Both style dimensions must be positive; otherwise no size is passed at all.
        if (node.getStyleWidth().value <= 0 || node.getStyleHeight().value <= 0) return;
        int width = (int) node.getStyleWidth().value;
        // The height is rescaled to the truncated width to keep the aspect ratio. For example,
        // width 300.7 and height 169.2 give width 300 and height 169.2*300/300.7 = 168.8, which is
        // cast to 168.
        int height = (int) ((node.getStyleHeight().value * width) / node.getStyleWidth().value);
        param.setInt(ParamAdCreateView.KEY_STYLE_WIDTH, width);
        param.setInt(ParamAdCreateView.KEY_STYLE_HEIGHT, height);
    }

    private void sendEvent(String eventName, @Nullable WritableMap params) {
        // The constructor takes only a ReactContext, so this cast holds.
        ReactContext reactContext = (ReactContext) getContext();
        reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(getId(),
                eventName,
                params);
    }

    public void fillAd(IAd adObj, IFillAdCallback cb) {
        if (adObj == null) {
            AppLog.e("[AdModule]", "IAd Must not Null");
            return;
        }
        LayoutShadowNode node = getShadowNode();
        // The node is captured before posting, so doFillAd works on the node that was present when
        // fillAd was called.
        if (node == null) {
            AppLog.e("[AdModule]", "ShadowNode Not Valid");
            return;
        }
        // doFillAd is marked @MainThread, and posting puts it on the UI thread even when fillAd is
        // called from another thread.
        this.post(new Runnable() {
            @Override
            public void run() {
                doFillAd(adObj, node, cb);
            }
        });
    }
}
