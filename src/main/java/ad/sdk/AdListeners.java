package ad.sdk;

import ad.sdk.callback.AdCallback;
import androidx.annotation.MainThread;

import java.util.List;

/**
 * Load results and errors are declared for delivery on the main thread.
 */
public interface AdListeners {


    /**
     * 信息流回调
     */

    interface FeedAdListener extends AdCallback {

        /**
         * Re-declared only to add the main-thread annotation.
         */
        @Override
        @MainThread
        void onError(int code, String message);

        /**
         * Called when the native ad is loaded.
         */
        @MainThread
        void onFeedAdLoad(List<FeedAd> ad);
    }

    /**
     * 原生广告回调
     */

    interface NativeAdListener extends AdCallback {

        @Override
        @MainThread
        void onError(int code, String message);

        /**
         * Called when the native ad is loaded.
         */
        @MainThread
        void onNativeAdLoad(List<NativeAd> ad);
    }


    /**
     * 横幅广告
     */
    interface BannerAdListener extends AdCallback {
        /**
         * Banner load delivers a single AdInteraction, not a list.
         */
        @MainThread
        void onBannerAdLoad(AdInteraction ad);

        @Override
        @MainThread
        void onError(int code, String message);
    }


    /**
     * Adds nothing to AdCallback.
     */
    interface InteractionAdListener extends AdCallback {
    }


    /**
     * 激励视频
     */

    interface RewardVideoListener extends AdCallback {
        /**
         * The cached callback that follows carries no main-thread annotation, unlike onError and
         * load.
         */
        @Override
        @MainThread
        void onError(int code, String message);

        /**
         * Called when the material is loaded
         */
        @MainThread
        void onRewardVideoAdLoad(RewardVideoAd ad);

        /**
         * Called when the media file is cached successfully
         */
        void onRewardVideoCached();
    }

    /**
     * 全屏视频
     */

    interface FullScreenVideoListener extends AdCallback {
        /**
         * As with reward video, the cached callback has no main-thread annotation.
         */
        @Override
        @MainThread
        void onError(int code, String message);

        /**
         * Called when the material is loaded
         */
        @MainThread
        void onFullScreenVideoAdLoad(FullScreenVideoAd ad);

        /**
         * Called when the media file is cached successfully
         */
        void onFullScreenVideoCached();
    }
}
