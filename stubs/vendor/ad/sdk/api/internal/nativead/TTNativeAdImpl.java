/*
 * Stand-in for the TT ad SDK (an ad service): a native (feed) ad over the placeholder materials.
 * registerAdView makes its click views report onAdClicked and its creative views
 * onAdCreativeClick, and reports onAdShow once the container is attached.
 */
package vendor.ad.sdk.api.internal.nativead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Collections;
import java.util.List;

import ad.sdk.AdImage;
import ad.sdk.AppDownloadListener;
import ad.sdk.FeedAd;
import ad.sdk.NativeAd;
import vendor.ad.sdk.api.internal.model.AdItem;

public class TTNativeAdImpl implements FeedAd {
    public final Context context;
    public final AdItem adItem;

    public TTNativeAdImpl(Context context, AdItem adItem) {
        this.context = context;
        this.adItem = adItem;
    }

    public String getTitle() {
        return adItem.title;
    }

    public String getDesc() {
        return adItem.desc;
    }

    public AdImage getIcon() {
        return new AdImage(adItem.iconUrl);
    }

    public List<AdImage> getImages() {
        return Collections.singletonList(new AdImage(adItem.imageUrl));
    }

    /** The image mode of the ad's materials (see AdItem.imageMode). */
    public int getImageMode() {
        return adItem.imageMode;
    }

    /** The ad's own view: its image. */
    @Override
    public View getAdView() {
        ImageView view = new ImageView(context);
        view.setImageURI(android.net.Uri.parse(adItem.imageUrl));
        return view;
    }

    /** The placeholder is no app to download. */
    public void setDownloadListener(AppDownloadListener listener) {
    }

    public void registerAdView(ViewGroup container, final List<View> clickViews,
                               final List<View> creativeViews, final NativeAd.InteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(this.click(clickViews, creativeViews, listener));
        }
        for (View view : creativeViews) {
            view.setOnClickListener(this.click(clickViews, creativeViews, listener));
        }
        container.post(() -> listener.onAdShow(this));
    }

    private View.OnClickListener click(final List<View> clickViews, final List<View> creativeViews,
                                       final NativeAd.InteractionListener listener) {
        return view -> {
            if (clickViews.contains(view)) listener.onAdClicked(view, this);
            if (creativeViews.contains(view)) listener.onAdCreativeClick(view, this);
        };
    }
}
