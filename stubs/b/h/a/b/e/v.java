/*
 * Stand-in for the TT ad SDK (an ad service): the request executor. Instead of asking the ad
 * server it answers each request, on the main looper as the SDK does, with placeholder materials
 * (one solid-colour image of the requested size, generated locally: a vertical image when the
 * request asks for a taller than wide one, else one large image), with none for a code id in
 * AdManagerImpl.noFill, or with the error that AdManagerImpl.errors names.
 */
package b.h.a.b.e;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import ad.sdk.b_2;
import ad.sdk.core.AdManagerImpl;
import vendor.ad.sdk.api.internal.model.AdItem;

public class v implements p {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    public final Context context;

    public v(Context context) {
        this.context = context;
    }

    /** Requests slot.f (at least one; none in noFill) ads of the given type for the slot's code id. */
    public void a(final b_2 slot, Object extra, final int adType, final p.a_2 callback) {
        final int error = AdManagerImpl.errorFor(slot.a);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (error != 0) {
                    callback.a(error, "no ad for " + slot.a);
                    return;
                }
                List<AdItem> items = new ArrayList<>();
                int count = AdManagerImpl.noFill.contains(slot.a) ? 0 : Math.max(1, slot.f);
                for (int n = 0; n < count; n++) {
                    items.add(placeholder(slot, adType, n));
                }
                callback.a(items);
            }
        });
    }

    private AdItem placeholder(b_2 slot, int adType, int n) {
        AdItem item = new AdItem();
        item.adType = adType;
        item.title = "Ad " + slot.a;
        item.desc = "Placeholder ad " + (n + 1);
        item.imageUrl = placeholderImage(context, slot.b_4, slot.c);
        item.iconUrl = item.imageUrl;
        item.imageMode = slot.c > slot.b_4 ? 16 : 3;
        return item;
    }

    /** A local solid-colour PNG of the slot's size, as a file:// URL. */
    public static String placeholderImage(Context context, int width, int height) {
        int w = width > 0 ? width : 600, h = height > 0 ? height : 300;
        File file = new File(context.getCacheDir(), "ad_placeholder_" + w + "x" + h + ".png");
        if (!file.exists()) {
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(0x4a, 0x90, 0xe2));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                return null;
            }
        }
        return "file://" + file.getAbsolutePath();
    }
}
