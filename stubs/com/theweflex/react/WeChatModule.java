/*
 * Stand-in for react-native-wechat's WeChatModule: the real module talks to the WeChat app through
 * the WeChat SDK, a sign-in service outside this machine. Called members only: it keeps the
 * response listeners, and a run hands it a response with onResp, as the WeChat app's answer would
 * arrive, and every listener gets it.
 */
package com.theweflex.react;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WeChatModule {
    public interface RespListener {
        void onResp(BaseResp resp);
    }

    private static final List<RespListener> listeners = new CopyOnWriteArrayList<>();

    public static void addRespListener(RespListener listener) {
        listeners.add(listener);
    }

    /** Delivers a response from the WeChat app to every listener. */
    public static void onResp(BaseResp resp) {
        for (RespListener listener : listeners) {
            listener.onResp(resp);
        }
    }
}
