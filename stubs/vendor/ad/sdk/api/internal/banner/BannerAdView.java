/*
 * Stand-in for the TT ad SDK (an ad service): a banner ad; its view shows the placeholder image,
 * reports onAdShow once attached and onAdClicked on a click.
 */
package vendor.ad.sdk.api.internal.banner;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import ad.sdk.AdInteraction;
import vendor.ad.sdk.api.internal.model.AdItem;

public class BannerAdView implements AdInteraction {
    public final ImageView view;
    public AdInteraction.AdInteractionListener listener;

    public BannerAdView(Context context, AdItem item) {
        view = new ImageView(context);
        view.setImageURI(Uri.parse(item.imageUrl));
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(v, item.adType);
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) listener.onAdShow(v, item.adType);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
