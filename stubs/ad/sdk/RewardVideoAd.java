/*
 * Stand-in for the TT ad SDK (an ad service): a loaded reward video (implemented by
 * RewardVideoAdImpl) and its interaction listener.
 */
package ad.sdk;

public interface RewardVideoAd {

    interface InteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardValid, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}
