/*
 * Abstract recommendation provider reached through a static field. getInstance returns that field
 * as is, so it is null until some code assigns instance.
 */
package com.cm.base.infoc.base;

public abstract class RecommendManager {
    public static RecommendManager instance = null;

    public static RecommendManager getInstance() {
        return instance;
    }

    public enum RecommendType {
        UNKNOWTYPE, MAINRECOMMEND, FUNCRECOMMEND, REP_PRIVATE_DATA,
    }

    public interface RecommendCallback {
        void onResult(RecommendType type, boolean success, String jsonStr);
    }

    /**
     * Inner, not static, so creating one needs a RecommendManager instance.
     */
    public class RecommendTask {
        public RecommendCallback callback;
        public int retryCount;
    }

    /**
     * Results arrive through the callback with a RecommendType and a success flag.
     */
    public abstract void requestRecommend(RecommendCallback recommendCallback);

}
