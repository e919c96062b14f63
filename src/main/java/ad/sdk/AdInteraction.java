package ad.sdk;

import android.view.View;

/**
 * Declares no methods itself; it only nests the show and click listener.
 */
public interface AdInteraction {

    public interface AdInteractionListener {

        /**
         * 广告展示
         *
         * @param view 触发的view
         * @param type 广告类型
         */
        void onAdShow(View view, int type);

        /**
         * 广告点击
         *
         * @param view 触发的view
         * @param type 广告类型
         */
        void onAdClicked(View view, int type);

    }
}
