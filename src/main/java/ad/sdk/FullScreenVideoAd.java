/*
 * Declares no methods itself; it only nests callbacks for a full-screen video's lifecycle.
 */
package ad.sdk;

public interface FullScreenVideoAd {

    public  static interface FullScreenVideoInteraction {

        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
